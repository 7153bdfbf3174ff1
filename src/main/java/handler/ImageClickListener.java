/*
 * Click listener whose onClick ignores the clicked view and passes its activity to
 * FullViewActivity.callSuperBackPressed; nothing else happens here.
 */
package handler;

import android.view.View;

import com.soltevo.downloadsocialsaver.FullViewActivity;

/** FullViewActivity's back button (index 10): the activity's own back handling. */
public final class ImageClickListener implements View.OnClickListener {
    public final FullViewActivity activity;
    public final int index;

    public ImageClickListener(FullViewActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public final void onClick(View view) {
        FullViewActivity.callSuperBackPressed(activity);
    }
}
