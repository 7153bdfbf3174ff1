/*
 * Positive handler of the full view's delete dialog. It reads the activity's position when
 * clicked, so that index must still match the shown page. It then casts the imageFiles element at
 * that index to File and deletes it from disk.
 */
package dialogs;

import android.content.DialogInterface;

import app.ui.FullViewClickListener;

import com.soltevo.downloadsocialsaver.FullViewActivity;

import java.io.File;

/**
 * The delete confirmation of the full view (index 3): deletes the shown file and drops its page.
 */
public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final FullViewClickListener listener;
    public final int index;

    public DialogClickListener(FullViewClickListener listener, int index) {
        this.listener = listener;
        this.index = index;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        FullViewActivity activity = listener.activity;
        // The page is removed only if the file delete succeeds.
        if (((File) activity.imageFiles.get(activity.position)).delete()) {
            activity.removeImageAt(activity.position);
        }
    }
}
