/*
 * Asks the hosting activity for read and write storage access when the rationale's button is
 * tapped.
 */
package app.dialogs;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * The "ok" button of a permission rationale. Index 4 (TikTok screen): asks for the storage
 * permissions with request code 1000.
 */
public final class DialogActionListener implements DialogInterface.OnClickListener {
    public final Activity activity;
    public final int index;

    public DialogActionListener(Activity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The answer arrives in the activity's onRequestPermissionsResult under request code 1000,
        // whichever button this listener was set on.
        activity.requestPermissions(new String[]{"android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.WRITE_EXTERNAL_STORAGE"}, 1000);
    }
}
