/*
 * Handles two unrelated clicks chosen by mode, which is why the fields are plain Objects cast per
 * mode. With mode 0 they hold a ContentAdapter, a history row holder and its HistoryItem: in
 * selection mode the click toggles the row's checkbox and keeps HistorySaveActivity's
 * selectedCount and selectedItems in step, otherwise it opens the item's url in a new browser tab
 * and closes the history screen. Any other mode expects a BrowserFragment, a BottomSheetDialog and
 * a Context, dismisses the sheet and starts a download of the chosen quality.
 */
package app.ui.adapters;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.drasavik.hd.videodownloader.all.video.downloader.activities.HistorySaveActivity;
import com.drasavik.hd.videodownloader.all.video.downloader.browser.SaverBrowserActivity;

import app.history.HistoryItem;
import app.downloader.ui.BrowserFragment;
import androidx.recyclerview.widget.RecyclerView;

public final class HistoryClickListener implements View.OnClickListener {
    public final Object owner;
    public final Object holder;
    public final Object item;
    public final int   mode;

    public HistoryClickListener(Object owner, Object holder, Object item, int mode) {
        this.mode   = mode;
        this.owner  = owner;
        this.holder = holder;
        this.item   = item;
    }

    @Override
    public final void onClick(View view) {
        if (mode == 0) {
            ContentAdapter owner = (ContentAdapter) this.owner;
            RecyclerView.ViewHolder holder = (RecyclerView.ViewHolder) this.holder;
            HistoryItem historyItem = (HistoryItem) this.item;
            if (HistorySaveActivity.isSelectionMode) {
                HistoryItemViewHolder itemHolder = (HistoryItemViewHolder) holder;
                // The checkbox's current state decides the direction, so counter, selectedItems
                // and checkbox change together.
                if (itemHolder.checkBox.isChecked()) {
                    itemHolder.checkBox.setChecked(false);
                    HistorySaveActivity.selectedCount--;
                    HistorySaveActivity.selectedItems.remove(historyItem);
                } else {
                    itemHolder.checkBox.setChecked(true);
                    HistorySaveActivity.selectedCount++;
                    HistorySaveActivity.selectedItems.add(historyItem);
                }
                ((HistorySaveActivity) owner.context).updateSelectionTitle();
            } else {
                // The history activity finishes after starting the browser, so Back does not
                // return to the history list.
                Intent intent = new Intent((HistorySaveActivity) owner.context, SaverBrowserActivity.class);
                intent.putExtra("addNewTab", true).putExtra("url", historyItem.url);
                ((HistorySaveActivity) owner.context).startActivity(intent);
                ((HistorySaveActivity) owner.context).finish();
            }
        } else {
            BottomSheetDialog sheetDialog = (BottomSheetDialog) holder;
            BrowserFragment fragment = (BrowserFragment) owner;
            Context context = (Context) item;
            sheetDialog.dismiss();
            // An empty lastUrl means no quality has been chosen; QualityAdapter sets it on its
            // first bind. lastUrl must not be null here.
            if (fragment.lastUrl.isEmpty()) {
                Toast.makeText(context, "Please Select Quality First ...", Toast.LENGTH_SHORT).show();
            } else {
                fragment.startDownload(fragment.lastUrl, fragment.videoTitle);
            }
        }
    }
}
