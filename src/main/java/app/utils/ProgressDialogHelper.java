/*
 * Keeps one shared Dialog in a static field; hideProgress dismisses it only when it is showing,
 * yet always clears the field, so repeated calls change nothing.
 */
package app.utils;

import android.app.Dialog;

/** Holds the one progress dialog of the TikTok screen, shown while its page loads. */
public final class ProgressDialogHelper {
    public static Dialog progressDialog;

    private ProgressDialogHelper() {
    }

    /** Dismisses the progress dialog when it shows, and forgets it. */
    public static void hideProgress() {
        Dialog dialog = progressDialog;
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            progressDialog = null;
        }
    }
}
