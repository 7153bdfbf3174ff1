package app.gallery;

import android.app.AlertDialog;
import android.content.Context;

import app.core.UnitValue;
import app.coroutine.ContinuationHandle;
import app.function.UnaryFunction;
import app.listeners.FileDialogListener;
import app.listeners.SimpleDialogListener;
import app.result.ResultChecks;
import app.runtime.Intrinsics;
import app.runtime.ValueRef;
import app.suspending.SuspendBlock;

import java.io.File;

/**
 * Asks for confirmation; nothing is done to the file in this task.
 */
public final class DeleteEntryTask extends SuspendBlock implements UnaryFunction {
    public final GalleryViewHolder holder;
    public final GalleryAdapter adapter;
    public final File file;

    public DeleteEntryTask(GalleryViewHolder galleryViewHolder, GalleryAdapter galleryAdapter, File file, ContinuationHandle continuation) {
        super(1, continuation);
        this.holder = galleryViewHolder;
        this.file = file;
        this.adapter = galleryAdapter;
    }

    @Override
    public final ContinuationHandle create(ContinuationHandle continuation) {
        return new DeleteEntryTask(this.holder, this.adapter, this.file, continuation);
    }

    @Override
    public final Object invoke(Object continuation) {
        return ((DeleteEntryTask) create((ContinuationHandle) continuation)).invokeSuspend(UnitValue.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultChecks.throwOnFailure(result);
        Context context = this.holder.itemView.getContext();
        Intrinsics.checkExpressionNotNull(context, "getContext(...)");
        GalleryModuleViewModel galleryModuleViewModel = this.adapter.cachedTarget;
        Intrinsics.checkNotNull(galleryModuleViewModel);
        File file = this.file;
        Intrinsics.checkParameterNotNull(file, "file");
        // Each dialog gets its own new ValueRef, passed to the yes handler.
        ValueRef valueRef = new ValueRef();
        AlertDialog.Builder builder = new AlertDialog.Builder(context, android.R.style.Theme_Material_Dialog_Alert);
        builder.setTitle("Delete entry");
        builder.setMessage("Are you sure you want to delete?");
        // Yes and No use platform strings, so they follow the device language.
        int i = android.R.string.yes;
        // Only the yes button passes the file, holder, context and view model on.
        builder.setPositiveButton(i, new FileDialogListener(file, valueRef, context, galleryModuleViewModel));
        int i2 = android.R.string.no;
        builder.setNegativeButton(i2, new SimpleDialogListener(2));
        builder.show();
        return UnitValue.INSTANCE;
    }
}
