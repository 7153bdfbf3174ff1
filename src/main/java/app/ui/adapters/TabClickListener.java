/*
 * Handles taps on a ContentAdapter tab row: mode 0 makes the tab current and broadcasts
 * "tabChoosed" with Key 1 and its position; any other mode removes the tab.
 */
package app.ui.adapters;

import android.content.Intent;
import android.view.View;

import com.drasavik.hd.videodownloader.all.video.downloader.browser.SaverBrowserActivity;

public final class TabClickListener implements View.OnClickListener {
    public final ContentAdapter owner;
    public final int position;
    public final int mode;

    public TabClickListener(ContentAdapter owner, int position, int mode) {
        this.mode     = mode;
        this.owner    = owner;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        if (mode == 0) {
            Intent intent = new Intent("tabChoosed");
            intent.putExtra("Key", 1);
            intent.putExtra("position", position);
            SaverBrowserActivity.launchCount = position;
            owner.context.sendBroadcast(intent);
        } else {
            SaverBrowserActivity.launchCount = position;
            owner.items.remove(position);
            if (owner.items.size() == 0) {
                Intent intent = new Intent("tabChoosed");
                intent.putExtra("Key", 2);
                owner.context.sendBroadcast(intent);
            } else {
                // The last remaining tab becomes current: closing index 1 of three sets
                // launchCount to 1; with none left, Key 2 is broadcast.
                SaverBrowserActivity.launchCount = owner.items.size() - 1;
            }
            owner.notifyItemRangeRemoved(position, 1);
            // Rebinding from position on gives later rows listeners with their shifted indices.
            owner.notifyItemRangeChanged(position, owner.items.size());
        }
    }
}
