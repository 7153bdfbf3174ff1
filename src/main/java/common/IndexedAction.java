/*
 * A Runnable whose run only logs a debug line with its index; it changes no state, so running it
 * twice just logs twice.
 */
package common;

import android.util.Log;

/** Action group. Index 15: the app-open ad's "show complete" step; the app goes on where it was. */
public final class IndexedAction implements Runnable {
    public final int index;

    public IndexedAction(int index) {
        this.index = index;
    }

    @Override
    public final void run() {
        Log.d("MyApplication", "The app open ad is done (" + index + ").");
    }
}
