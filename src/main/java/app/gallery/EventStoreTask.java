package app.gallery;

import android.view.MenuItem;

import androidx.appcompat.widget.PopupMenu;

import com.lanlevio.video.downloader.privatevideogallery.R;

import java.io.File;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

/**
 * Kind 0, the only kind the app builds: the gallery item's popup-menu listener. Rename, delete,
 * convert to audio and share each run as a task launched on the main dispatcher, wrapped in a
 * FragmentLifecycleJob. The library kinds merged into this class stand in EventStoreLibraryTask.
 */
public final class EventStoreTask implements PopupMenu.OnMenuItemClickListener {

    // Selects which of the handlers sharing this class runs.
    public final int kind;
    public final Object file;
    public final Object holder;
    public final Object adapter;

    /**
     * General constructor; kind selects the handler.
     */
    public EventStoreTask(Object file, Object holder, Object adapter, int kind) {
        this.kind = kind;
        this.file = file;
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        File file = (File) this.file;
        GalleryViewHolder holder = (GalleryViewHolder) this.holder;
        GalleryAdapter adapter = (GalleryAdapter) this.adapter;
        int itemId = menuItem.getItemId();
        Object task;
        if (itemId == R.id.gallery_menu_rename) {
            task = new RenameFileTask(holder, adapter, file, null);
        } else if (itemId == R.id.gallery_menu_delete) {
            task = new DeleteEntryTask(holder, adapter, file, null);
        } else if (itemId == R.id.gallery_menu_convert_audio) {
            task = new ConvertAudioTask(holder, adapter, file, null);
        } else if (itemId == R.id.gallery_menu_share) {
            task = new FileOpenAction(holder, file, null, 2);
        } else {
            return false;
        }
        BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getMain()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new FragmentLifecycleJob(task, null, 1));
        return true;
    }
}
