package app.gallery;

import androidx.lifecycle.Observer;

import kotlin.jvm.internal.Intrinsics;

public final class FunctionObserver implements Observer {
    public final GalleryStateLambda callback;

    public FunctionObserver(GalleryStateLambda lVar) {
        this.callback = lVar;
    }

    @Override
    public final void onChanged(Object obj) {
        this.callback.invoke(obj);
    }

    /**
     * Equality and hash both follow the wrapped callback, so they stay consistent with each other.
     */
    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof Observer) || !(obj instanceof FunctionObserver)) {
            return false;
        }
        return Intrinsics.areEqual(this.callback, ((FunctionObserver) obj).callback);
    }

    @Override
    public final int hashCode() {
        return this.callback.hashCode();
    }
}
