/*
 * Asks for confirmation before deleting a gallery file, as a one-shot coroutine body. It builds an
 * alert dialog in the holder's context. The yes button gets a RenameOrDeleteListener holding the
 * file, a fresh BooleanRef, the context and the adapter's view model. The no button gets
 * DialogButtonListener(2). The task only shows the dialog; what happens on yes is left to that
 * listener.
 */
package app.gallery;

import android.app.AlertDialog;
import android.content.Context;

import kotlin.ResultKt;
import kotlin.jvm.internal.Intrinsics;

import gallery.dialogs.DialogButtonListener;
import gallery.dialogs.RenameOrDeleteListener;

import java.io.File;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Ref;

public final class DeleteEntryTask extends SuspendLambda implements Function1<Object, Object> {
    public final GalleryViewHolder holder;
    public final GalleryAdapter adapter;
    public final File file;

    public DeleteEntryTask(GalleryViewHolder galleryViewHolder, GalleryAdapter galleryAdapter, File file, Continuation continuation) {
        super(1, continuation);
        this.holder = galleryViewHolder;
        this.file = file;
        this.adapter = galleryAdapter;
    }

    @Override
    public final Continuation create(Continuation continuation) {
        // Copies the holder, adapter and file into a new task bound to the given continuation.
        return new DeleteEntryTask(this.holder, this.adapter, this.file, continuation);
    }

    @Override
    public final Object invoke(Object continuation) {
        // invokeSuspend runs with Unit as its result and returns without suspending, as soon as
        // the dialog has been shown.
        return ((DeleteEntryTask) create((Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        Context context = this.holder.itemView.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
        GalleryModuleViewModel galleryModuleViewModel = this.adapter.viewModel;
        // If the adapter has no view model yet, this throws a NullPointerException before any
        // dialog is built.
        Intrinsics.checkNotNull(galleryModuleViewModel);
        File file = this.file;
        Intrinsics.checkNotNullParameter(file, "file");
        // Each dialog gets its own new BooleanRef, passed to the yes handler.
        Ref.BooleanRef valueRef = new Ref.BooleanRef();
        AlertDialog.Builder builder = new AlertDialog.Builder(context, android.R.style.Theme_Material_Dialog_Alert);
        builder.setTitle("Delete entry");
        builder.setMessage("Are you sure you want to delete?");
        // Yes and No use platform strings, so they follow the device language.
        // Only the yes button passes the file, holder, context and view model on.
        builder.setPositiveButton(android.R.string.yes, new RenameOrDeleteListener(file, valueRef, context, galleryModuleViewModel));
        builder.setNegativeButton(android.R.string.no, new DialogButtonListener(2));
        // show creates and displays the dialog in one call, and the task returns without waiting
        // for a choice.
        builder.show();
        return Unit.INSTANCE;
    }
}
