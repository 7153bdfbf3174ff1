/*
 * One-argument suspend lambda that sets the view model's emptyState to true. It never suspends, so
 * invokeSuspend finishes in one pass. create and invoke build a fresh copy with the same view
 * model and mode, bound to the given continuation. invoke runs that copy at once with Unit as its
 * resume value and returns Unit.
 */
package gallery.dialogs;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.jvm.functions.Function1;

import kotlin.ResultKt;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import app.gallery.GalleryModuleViewModel;

public final class FlagResetCoroutine extends SuspendLambda implements Function1<Object, Object> {
    public final int mode;
    public final GalleryModuleViewModel viewModel;

    public FlagResetCoroutine(GalleryModuleViewModel galleryModuleViewModel, Continuation continuation, int mode) {
        // Arity 1 matches the single continuation argument that Function1 receives.
        super(1, continuation);
        this.mode = mode;
        this.viewModel = galleryModuleViewModel;
    }

    @Override
    public final Continuation create(Continuation continuation) {
        switch (this.mode) {
            case 0: {
                return new FlagResetCoroutine(viewModel, continuation, 0);
            }
            default: {
                return new FlagResetCoroutine(viewModel, continuation, 1);
            }
        }
    }

    @Override
    public final Object invoke(Object object) {
        switch (this.mode) {
            case 0: {
                // Unit is not a failure result, so throwOnFailure in invokeSuspend passes straight
                // through.
                FlagResetCoroutine coroutine = new FlagResetCoroutine(viewModel, (Continuation) object, 0);
                Unit unit = Unit.INSTANCE;
                coroutine.invokeSuspend(unit);
                return unit;
            }
            default: {
                FlagResetCoroutine coroutine = new FlagResetCoroutine(viewModel, (Continuation) object, 1);
                Unit unit = Unit.INSTANCE;
                coroutine.invokeSuspend(unit);
                return unit;
            }
        }
    }

    // Both modes raise the view model's flag after a file was renamed or deleted.
    @Override
    public final Object invokeSuspend(Object object) {
        Unit unit = Unit.INSTANCE;
        GalleryModuleViewModel galleryModuleViewModel = this.viewModel;
        switch (this.mode) {
            case 0: {
                // Rethrows if the coroutine was resumed with a failure result, before touching any
                // state.
                ResultKt.throwOnFailure(object);
                galleryModuleViewModel.emptyState.setValue(Boolean.TRUE);
                return unit;
            }
            default: {
                ResultKt.throwOnFailure(object);
                galleryModuleViewModel.emptyState.setValue(Boolean.TRUE);
                return unit;
            }
        }
    }
}
