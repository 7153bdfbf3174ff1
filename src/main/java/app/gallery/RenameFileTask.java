/*
 * Prompts for a new name for a gallery file, as a one-shot coroutine body. It builds an alert
 * dialog in the holder's context with an EditText as its view. The Rename button gets a
 * RenameOrDeleteListener holding that field, the file, the context and the adapter's view model.
 * Cancel gets DialogButtonListener(1). The rename itself is left to that listener when Rename is
 * pressed, after this task has already returned.
 */
package app.gallery;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.EditText;

import kotlin.ResultKt;
import kotlin.jvm.internal.Intrinsics;

import gallery.dialogs.DialogButtonListener;
import gallery.dialogs.RenameOrDeleteListener;

import java.io.File;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;

public final class RenameFileTask extends SuspendLambda implements Function1<Object, Object> {
    public final GalleryViewHolder holder;
    public final GalleryAdapter adapter;
    public final File file;

    public RenameFileTask(GalleryViewHolder galleryViewHolder, GalleryAdapter galleryAdapter, File file, Continuation continuation) {
        super(1, continuation);
        this.holder = galleryViewHolder;
        this.file = file;
        this.adapter = galleryAdapter;
    }

    @Override
    public final Continuation create(Continuation continuation) {
        // Each continuation gets a new task bound to it, with the same holder, adapter and file.
        return new RenameFileTask(this.holder, this.adapter, this.file, continuation);
    }

    @Override
    public final Object invoke(Object continuation) {
        // invokeSuspend runs with Unit. There is no suspension point, so the dialog is shown
        // within this call.
        return ((RenameFileTask) create((Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        Context context = this.holder.itemView.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
        // The adapter's viewModel is checked non-null before the dialog is built.
        GalleryModuleViewModel galleryModuleViewModel = this.adapter.viewModel;
        Intrinsics.checkNotNull(galleryModuleViewModel);
        File file = this.file;
        Intrinsics.checkNotNullParameter(file, "file");
        AlertDialog.Builder builder = new AlertDialog.Builder(context, android.R.style.Theme_Material_Dialog_Alert);
        builder.setTitle("Rename File");
        builder.setMessage("Enter the new file name:");
        // The field starts empty, with no hint and without the current name filled in.
        EditText editText = new EditText(context);
        builder.setView(editText);
        // Rename hands the typed EditText, the file, the context and the view model to
        // RenameOrDeleteListener.
        builder.setPositiveButton("Rename", new RenameOrDeleteListener(editText, file, context, galleryModuleViewModel));
        builder.setNegativeButton("Cancel", new DialogButtonListener(1));
        // show builds and displays the dialog, and no result is awaited.
        builder.show();
        return Unit.INSTANCE;
    }
}
