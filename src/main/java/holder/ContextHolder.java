/*
 * Keeps one Context for the whole process: the constructor stores the application context of
 * whatever context it gets, never an activity itself.
 */
package holder;

import android.content.Context;

/** The process-wide holder of the application context, created once by the Application. */
public final class ContextHolder {
    public static final ContextHolderCompanion companion = new ContextHolderCompanion();
    public static volatile ContextHolder instance;

    public final Context context;

    public ContextHolder(Context context) {
        this.context = context.getApplicationContext();
    }
}
