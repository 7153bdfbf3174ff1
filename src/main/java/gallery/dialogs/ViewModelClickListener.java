/*
 * On a dialog click, builds a FileOpenAction for the view model and the clicked dialog and
 * launches it on the main dispatcher, wrapped in FragmentLifecycleJob. Which button was pressed is
 * not used.
 */
package gallery.dialogs;

import kotlin.jvm.internal.Intrinsics;

import android.content.DialogInterface;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

import app.gallery.FileOpenAction;
import app.gallery.FragmentLifecycleJob;
import app.gallery.GalleryModuleViewModel;

public final class ViewModelClickListener implements DialogInterface.OnClickListener {
    public final GalleryModuleViewModel viewModel;

    public ViewModelClickListener(GalleryModuleViewModel galleryModuleViewModel) {
        this.viewModel = galleryModuleViewModel;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        GalleryModuleViewModel galleryModuleViewModel = this.viewModel;
        // Fails at once if the view model or dialog is null, before anything is launched.
        Intrinsics.checkNotNullParameter(galleryModuleViewModel, "$galleryModuleViewModel");
        Intrinsics.checkNotNullParameter(dialogInterface, "dialog");
        FileOpenAction fileOpenAction = new FileOpenAction(galleryModuleViewModel, dialogInterface, null, 3);
        // Each click makes a new scope on the main dispatcher that nothing here cancels. launch
        // returns immediately and the job runs later on the main thread.
        BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getMain()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new FragmentLifecycleJob(fileOpenAction, null, 1));
    }
}
