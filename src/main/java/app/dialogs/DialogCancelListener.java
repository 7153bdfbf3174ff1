/*
 * Closes whichever dialog it is attached to, regardless of the button.
 */
package app.dialogs;

import android.content.DialogInterface;

/** The negative button of the app's dialogs (every index): closes the dialog. */
public final class DialogCancelListener implements DialogInterface.OnClickListener {
    public final int index;

    public DialogCancelListener(int index) {
        this.index = index;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Dismiss, unlike cancel, does not fire the dialog's cancel listener.
        dialog.dismiss();
    }
}
