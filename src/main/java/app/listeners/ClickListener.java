/*
 * Click listener that closes a screen: for index 10 it passes a back press to the owner fragment's
 * activity, and for every other index it finishes owner as an Activity.
 */
package app.listeners;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.Fragment;

/**
 * Back buttons. Index 8 (GalleryStatusActivity) and 9 (VideoPlayerActivityStatus): the screen's back
 * icon closes it. Index 10: the downloads list's action button goes back, which takes
 * SaverBrowserActivity back to the browser.
 */
public final class ClickListener implements View.OnClickListener {
    public final Object owner;
    public final int index;

    public ClickListener(Object owner, int index) {
        this.owner = owner;
        this.index = index;
    }

    @Override
    public final void onClick(View view) {
        // Any index other than 10 casts owner to Activity, so a Fragment owner with another index
        // throws ClassCastException. requireActivity throws IllegalStateException if the fragment
        // is detached.
        if (index == 10) {
            ((Fragment) owner).requireActivity().onBackPressed();
        } else {
            ((Activity) owner).finish();
        }
    }
}
