/*
 * Handles a click in one of three ways chosen by action, with owner and item cast to match. Action
 * 0 opens a gallery file by launching FileOpenAction action 0 on the main dispatcher. Action 1
 * starts VideoPlayerActivityStatus for a status file. Any other value saves a WhatsappStatusModel.
 * Up to API 29 the save copies, renames and media-scans the file directly. Later versions pick a
 * timestamped name and hand the URI to a BackgroundTask.
 */
package app.gallery;

import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.os.Build;
import android.view.View;
import android.widget.Toast;

import app.fileio.FileCopier;
import app.gallery2.BackgroundTask;
import app.gallery2.EmptyScanListener;
import app.gallery2.WhatsappStatusAdapter;
import kotlin.jvm.internal.Intrinsics;
import app.statusview.StatusVideoBinder;
import app.storage.StorageDirs;

import com.soltevo.downloadsocialsaver.R;
import com.soltevo.downloadsocialsaver.VideoPlayerActivityStatus;
import com.soltevo.downloadsocialsaver.wa_model.WhatsappStatusModel;

import java.io.File;
import java.io.IOException;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

public final class ItemClickListener implements View.OnClickListener {
    public final int action;
    public final Object owner;
    public final Object item;

    public ItemClickListener(int action, Object owner, Object item) {
        this.action = action;
        this.owner = owner;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        Object item = this.item;
        Object owner = this.owner;
        switch (this.action) {
            case 0:
                GalleryViewHolder galleryViewHolder = (GalleryViewHolder) owner;
                Intrinsics.checkNotNullParameter(galleryViewHolder, "this$0");
                File file = (File) item;
                Intrinsics.checkNotNullParameter(file, "$file");
                FileOpenAction fileOpenAction = new FileOpenAction(galleryViewHolder, file, null, 0);
                // The action is wrapped in a FragmentLifecycleJob and launched in a new scope on
                // the main dispatcher. launch does not block, so the click handler does not wait
                // for it.
                BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getMain()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new FragmentLifecycleJob(fileOpenAction, null, 1));
                return;
            case 1:
                StatusVideoBinder statusVideoBinder = (StatusVideoBinder) owner;
                statusVideoBinder.getClass();
                // The binder's context field is cast to Context and used to start the player, with
                // the file path in the PathVideo extra.
                Context playerContext = (Context) statusVideoBinder.context;
                Intent intent = new Intent(playerContext, VideoPlayerActivityStatus.class);
                intent.putExtra("PathVideo", ((File) item).getPath().toString());
                playerContext.startActivity(intent);
                return;
            default:
                WhatsappStatusAdapter whatsappStatusAdapter = (WhatsappStatusAdapter) owner;
                whatsappStatusAdapter.getClass();
                File saveDir = StorageDirs.saveDir;
                // The shared save directory is created if it is missing, before either save path
                // runs.
                if (!saveDir.exists()) {
                    saveDir.mkdirs();
                }
                WhatsappStatusModel statusModel = (WhatsappStatusModel) item;
                // Up to API 29 (Q), the model's path is copied as a File; on later versions only
                // its URI string is used.
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
                    String path = statusModel.getPath();
                    // The name is the text after the last slash. A path with no slash gives
                    // lastIndexOf -1, so the start index is 0 and the whole path is kept.
                    String fileName = path.substring(path.lastIndexOf("/") + 1);
                    File source = new File(path);
                    String savePath = whatsappStatusAdapter.savePath;
                    File saveFolder = new File(savePath);
                    try {
                        // A failed copy is printed, and no scan, rename or toast follows.
                        FileCopier.copyToDirectory(source, saveFolder);
                    } catch (IOException e) {
                        e.printStackTrace();
                        return;
                    }
                    // The saved name keeps the copied name from index 12 onward, so the name must
                    // be at least 12 characters long or substring throws.
                    String savedName = fileName.substring(12);
                    // savePath is concatenated directly, so it must end with a separator for this
                    // to name the same file as the renamed one below.
                    File savedFile = new File(savePath + savedName);
                    String mimeType = statusModel.getUri().toString().endsWith(".mp4") ? "video/*" : "image/*";
                    new File(savePath, fileName).renameTo(new File(savePath, savedName));
                    // Scanning registers the saved file with the media store, and the scan result
                    // goes to an EmptyScanListener.
                    MediaScannerConnection.scanFile(whatsappStatusAdapter.context, new String[]{savedFile.getAbsolutePath()}, new String[]{mimeType}, new EmptyScanListener());
                    Context context = whatsappStatusAdapter.context;
                    Toast.makeText(context, context.getResources().getString(R.string.status_saved_to) + savePath + savedName, Toast.LENGTH_LONG).show();
                    return;
                }
                try {
                    // The adapter's fileName is set to status_Saver_ followed by the current
                    // milliseconds, with .mp4 for a video URI and .png otherwise, for example
                    // status_Saver_<millis>.png. It is set before BackgroundTask 0 receives the
                    // URI string.
                    if (statusModel.getUri().toString().endsWith(".mp4")) {
                        whatsappStatusAdapter.fileName = "status_Saver_" + System.currentTimeMillis() + ".mp4";
                        new BackgroundTask(whatsappStatusAdapter, 0).execute(statusModel.getUri().toString());
                    } else {
                        whatsappStatusAdapter.fileName = "status_Saver_" + System.currentTimeMillis() + ".png";
                        new BackgroundTask(whatsappStatusAdapter, 0).execute(statusModel.getUri().toString());
                    }
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
        }
    }
}
