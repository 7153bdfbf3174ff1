/*
 * Holder whose only state is the Context passed in, stored as an Object, so readers must cast it
 * back to Context.
 */
package app.statusview;

import android.content.Context;

/** Owner of the "play a status video" click (ItemClickListener case 1): the context it starts the player from. */
public final class StatusVideoBinder {
    public final Object context;

    public StatusVideoBinder(Context context) {
        this.context = context;
    }
}
