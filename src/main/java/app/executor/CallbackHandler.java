/*
 * A Handler subclass whose only addition is the index it was built with, 0 for the no-argument
 * form.
 */
package app.executor;

import android.os.Handler;
import android.os.Looper;

/**
 * The app's Handler: with no argument on the current
 * thread's looper, or on the given looper; the main-looper one runs the download callbacks
 * (ExecutorAdapter).
 */
public final class CallbackHandler extends Handler {
    public final int index;

    /**
     * Handler() binds to the calling thread's looper and throws if that thread has none.
     */
    public CallbackHandler() {
        super();
        this.index = 0;
    }

    public CallbackHandler(Looper looper, int index, boolean async) {
        super(looper);
        this.index = index;
    }
}
