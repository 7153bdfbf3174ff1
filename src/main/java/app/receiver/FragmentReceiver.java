/*
 * Broadcast receiver that handles one of two kinds of message, chosen by index. For 11, it
 * replaces the fc container with a new BrowserFragment when the "Key" extra is 1 or 2. For any
 * other index, a "CODE" of 2 shows DownloadProgressFragment's placeholder and refreshes the shared
 * static adapter.
 */
package app.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.drasavik.hd.videodownloader.all.video.downloader.R;

import app.downloader.ui.BrowserFragment;
import app.downloader.ui.DownloadProgressFragment;

/**
 * The app's fragment receivers. Index 11 (TabChooserFragment, "tabChoosed"): Key 1, a tab was chosen
 * (launchCount already points at it), Key 2, the last tab was closed; either way a new BrowserFragment
 * takes fc and shows the current tab, or a fresh one. Index 12 (DownloadProgressFragment,
 * "adapter_downloader_service"): CODE 2, nothing is downloading any more, shows the empty-state view
 * and refreshes the list.
 */
public final class FragmentReceiver extends BroadcastReceiver {
    public final Fragment fragment;
    public final int index;

    public FragmentReceiver(Fragment fragment, int index) {
        this.fragment = fragment;
        this.index = index;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (index == 11) {
            int key = intent.getIntExtra("Key", 0);
            FragmentActivity activity = fragment.getActivity();
            // A missing Key reads as 0 and is ignored, and a null activity skips fragments that
            // are no longer attached. commit() throws IllegalStateException if the activity's
            // state has already been saved.
            if ((key == 1 || key == 2) && activity != null) {
                activity.getSupportFragmentManager().beginTransaction()
                        .replace(R.id.fc, new BrowserFragment()).commit();
            }
        } else if (intent.getIntExtra("CODE", 0) == 2) {
            DownloadProgressFragment downloads = (DownloadProgressFragment) fragment;
            // This branch only ever shows the placeholder; DelayedTask index 2 can both show and
            // hide it based on the task list.
            if (downloads.placeholder != null) {
                downloads.placeholder.setVisibility(View.VISIBLE);
            }
            // adapter is static and shared by every DownloadProgressFragment, so it is checked for
            // null before use.
            if (DownloadProgressFragment.adapter != null) {
                DownloadProgressFragment.adapter.notifyDataSetChanged();
            }
        }
    }
}
