/*
 * Dialog click listener whose mode picks the action. Mode 0 and any unknown mode dismiss the
 * dialog, mode 2 cancels it, and mode 1 leaves it open.
 */
package gallery.dialogs;

import kotlin.jvm.internal.Intrinsics;

import android.content.DialogInterface;

public final class DialogButtonListener implements DialogInterface.OnClickListener {
    public final int mode;

    public DialogButtonListener(int mode) {
        this.mode = mode;
    }

    private final void onDialogAction(DialogInterface dialogInterface, int button) {
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int button) {
        // Only mode 0 null-checks the dialog; the other modes call it directly.
        switch (this.mode) {
            case 0: {
                Intrinsics.checkNotNullParameter(dialogInterface, "dialog");
                dialogInterface.dismiss();
                return;
            }
            case 1: {
                // Leaves the dialog as it is.
                return;
            }
            case 2: {
                dialogInterface.cancel();
                return;
            }
            default: {
                dialogInterface.dismiss();
                return;
            }
        }
    }
}
