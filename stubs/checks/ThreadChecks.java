package checks;

import android.os.Looper;

/** Stand-in for the Play services precondition that a call runs on the main thread. */
public final class ThreadChecks {
    private ThreadChecks() {
    }

    public static void ensureMainThread(String message) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException(message);
        }
    }
}
