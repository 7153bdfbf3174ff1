package com.google.android.gms.internal.ads;

import android.os.Handler;
import android.os.Looper;

/**
 * The app's Handler (placed in this package by the minifier): with no argument on the current
 * thread's looper, or on the given looper; the main-looper one runs the download callbacks
 * (app.executor.ExecutorAdapter).
 */
public final class av extends Handler {
    public final int index;

    public av() {
        super();
        this.index = 0;
    }

    public av(Looper looper, int index, boolean async) {
        super(looper);
        this.index = index;
    }
}
