/*
 * Dismisses the dialog it was built with on each click. Every actionId takes the same path: zero
 * and any other value both call dismiss once, so the id does not change the behaviour.
 */
package app.downloader.ui;

import android.app.Dialog;
import android.view.View;

import androidx.annotation.NonNull;

/**
 * Dismisses the given dialog.
 */
public final class DialogDismissListener implements View.OnClickListener {
    public final Dialog dialog;
    public final int actionId;

    public DialogDismissListener(@NonNull Dialog dialog, int actionId) {
        this.dialog = dialog;
        this.actionId = actionId;
    }

    @Override
    public void onClick(View v) {
        switch (actionId) {
            case 0:
                this.dialog.dismiss();
                break;
            default:
                this.dialog.dismiss();
                break;
        }
    }
}
