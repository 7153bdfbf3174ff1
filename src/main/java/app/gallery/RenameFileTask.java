package app.gallery;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.EditText;

import app.core.UnitValue;
import app.coroutine.ContinuationHandle;
import app.function.UnaryFunction;
import app.listeners.FileDialogListener;
import app.listeners.SimpleDialogListener;
import app.result.ResultChecks;
import app.runtime.Intrinsics;
import app.suspending.SuspendBlock;

import java.io.File;

/**
 * Shows a dialog asking for a new name for the file and changes nothing itself.
 */
public final class RenameFileTask extends SuspendBlock implements UnaryFunction {
    public final GalleryViewHolder holder;
    public final GalleryAdapter adapter;
    public final File file;

    public RenameFileTask(GalleryViewHolder galleryViewHolder, GalleryAdapter galleryAdapter, File file, ContinuationHandle continuation) {
        super(1, continuation);
        this.holder = galleryViewHolder;
        this.file = file;
        this.adapter = galleryAdapter;
    }

    @Override
    public final ContinuationHandle create(ContinuationHandle continuation) {
        return new RenameFileTask(this.holder, this.adapter, this.file, continuation);
    }

    @Override
    public final Object invoke(Object continuation) {
        return ((RenameFileTask) create((ContinuationHandle) continuation)).invokeSuspend(UnitValue.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultChecks.throwOnFailure(result);
        Context context = this.holder.itemView.getContext();
        Intrinsics.checkExpressionNotNull(context, "getContext(...)");
        // The adapter's cachedTarget is checked non-null before the dialog is built.
        GalleryModuleViewModel galleryModuleViewModel = this.adapter.cachedTarget;
        Intrinsics.checkNotNull(galleryModuleViewModel);
        File file = this.file;
        Intrinsics.checkParameterNotNull(file, "file");
        AlertDialog.Builder builder = new AlertDialog.Builder(context, android.R.style.Theme_Material_Dialog_Alert);
        builder.setTitle("Rename File");
        builder.setMessage("Enter the new file name:");
        EditText editText = new EditText(context);
        builder.setView(editText);
        // Rename hands the typed EditText, the file, the context and the view model to
        // FileDialogListener.
        builder.setPositiveButton("Rename", new FileDialogListener(editText, file, context, galleryModuleViewModel));
        builder.setNegativeButton("Cancel", new SimpleDialogListener(1));
        // Returns as soon as the dialog is shown, without waiting for a choice.
        builder.show();
        return UnitValue.INSTANCE;
    }
}
