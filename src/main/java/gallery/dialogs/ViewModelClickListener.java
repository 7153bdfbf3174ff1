package gallery.dialogs;

import checks.Intrinsics;

import dispatch.MainDispatcherHolder;

import android.content.DialogInterface;

import launcher.CoroutineLauncher;
import launcher.DispatcherProvider;

import scheduler.DefaultDispatcher;

import app.gallery.FileOpenAction;
import app.gallery.FragmentLifecycleJob;
import app.gallery.GalleryModuleViewModel;

/**
 * Launches FileOpenAction with the view model and the clicked dialog on the main dispatcher. Which
 * button was clicked is ignored.
 */
public final class ViewModelClickListener implements DialogInterface.OnClickListener {
    public final GalleryModuleViewModel viewModel;

    public ViewModelClickListener(GalleryModuleViewModel galleryModuleViewModel) {
        this.viewModel = galleryModuleViewModel;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int n) {
        GalleryModuleViewModel galleryModuleViewModel = this.viewModel;
        Intrinsics.checkNotNullParameter(galleryModuleViewModel, "$galleryModuleViewModel");
        // A null dialog fails here, before any coroutine starts.
        Intrinsics.checkNotNullParameter(dialogInterface, "dialog");
        FileOpenAction fileOpenAction = new FileOpenAction(galleryModuleViewModel, dialogInterface, null, 3);
        DefaultDispatcher defaultDispatcher = DispatcherProvider.defaultDispatcher;
        CoroutineLauncher.launch(CoroutineLauncher.scopeOf(MainDispatcherHolder.dispatcher), null, 0, new FragmentLifecycleJob(fileOpenAction, null, 1), 3);
    }
}
