/*
 * Adapts a GalleryStateLambda to the LiveData Observer interface: each change is handed to the
 * callback, and two wrappers count as equal when they hold equal callbacks.
 */
package app.gallery;

import androidx.lifecycle.Observer;

import kotlin.jvm.internal.Intrinsics;

public final class FunctionObserver implements Observer {
    public final GalleryStateLambda callback;

    public FunctionObserver(GalleryStateLambda callback) {
        this.callback = callback;
    }

    @Override
    public final void onChanged(Object value) {
        this.callback.invoke(value);
    }

    @Override
    public final boolean equals(Object other) {
        if (!(other instanceof Observer) || !(other instanceof FunctionObserver)) {
            return false;
        }
        // areEqual also accepts a null callback on either side.
        return Intrinsics.areEqual(this.callback, ((FunctionObserver) other).callback);
    }

    @Override
    public final int hashCode() {
        return this.callback.hashCode();
    }
}
