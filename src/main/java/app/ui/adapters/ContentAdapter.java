/*
 * Backs two RecyclerViews chosen by type: with 0 it lists HistoryItem rows mixed with date header
 * rows, otherwise SaverWebView browser tabs. getItemViewType picks a layout, onCreateViewHolder
 * inflates the matching holder, and onBindViewHolder fills it and attaches listeners that capture
 * this adapter with the row's holder, item or position. Selection state is read from static fields
 * of HistorySaveActivity and the current tab index from SaverBrowserActivity.launchCount.
 */
package app.ui.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.drasavik.hd.videodownloader.all.video.downloader.R;
import com.drasavik.hd.videodownloader.all.video.downloader.activities.HistorySaveActivity;
import com.drasavik.hd.videodownloader.all.video.downloader.browser.SaverBrowserActivity;

import java.util.ArrayList;

import app.history.HistoryItem;
import app.gallery2.ItemClickListener;
import app.downloader.web.SaverWebView;
import androidx.recyclerview.widget.RecyclerView;

public final class ContentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /** 0: history list, otherwise browser tab strip */
    public final int type;

    /**
     * Untyped and cast per mode, to HistoryItem or SaverWebView; it must be assigned before the
     * adapter is attached, and TabClickListener removes tabs from it directly.
     */
    public ArrayList items;
    /**
     * Set by this class only in tab mode; history binding and HistoryClickListener cast it to
     * HistorySaveActivity, so in that mode it must already hold that activity.
     */
    public Context context;

    public ContentAdapter(int type) {
        this.type = type;
    }

    @Override
    public int getItemViewType(int position) {
        if (type == 0) {
            HistoryItem item = (HistoryItem) items.get(position);
            // A HistoryItem titled exactly "Date" is a header row; the layout resource id doubles
            // as the view type that onCreateViewHolder compares against.
            return !TextUtils.equals(item.title, "Date")
                    ? R.layout.item_layout_history
                    : R.layout.item_layout_date_header;
        } else {
            return super.getItemViewType(position);
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (type == 0) {
            // history holder creation
            if (viewType == R.layout.item_layout_history) {
                View view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_layout_history, parent, false);
                HistoryItemViewHolder historyHolder = new HistoryItemViewHolder(view);
                historyHolder.itemContainer  = view.findViewById(R.id.itemContainer);
                historyHolder.titleText      = view.findViewById(R.id.titleText);
                historyHolder.urlText        = view.findViewById(R.id.urlText);
                historyHolder.menuButton     = view.findViewById(R.id.menuButton);
                historyHolder.checkBox       = view.findViewById(R.id.checkbox);
                return historyHolder;
            } else if (viewType == R.layout.item_layout_date_header) {
                View view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_layout_date_header, parent, false);
                DateHeaderViewHolder headerHolder = new DateHeaderViewHolder(view);
                headerHolder.titleText = view.findViewById(R.id.dateTitle);
                return headerHolder;
            }
            return null;
        } else {
            // tab‑strip holder creation
            context = parent.getContext();
            // With the context stored first, TabClickListener can send its broadcasts through
            // owner.context.
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.tab_layout, parent, false);
            TabViewHolder tabHolder = new TabViewHolder(view);
            tabHolder.titleText      = view.findViewById(R.id.tabView);
            tabHolder.itemContainer  = view.findViewById(R.id.item);
            tabHolder.closeButton    = view.findViewById(R.id.closeTab);
            tabHolder.faviconView    = view.findViewById(R.id.favicon);
            return tabHolder;
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (type == 0) {
            // history binding
            HistoryItem item = (HistoryItem) items.get(position);
            if (holder instanceof HistoryItemViewHolder) {
                // Holders are recycled, so both branches set checkbox visibility and state; in
                // selection mode the checkbox replaces the menu button and is checked when
                // selectedItems contains this item.
                if (HistorySaveActivity.isSelectionMode) {
                    HistoryItemViewHolder historyHolder = (HistoryItemViewHolder) holder;
                    historyHolder.checkBox.setVisibility(View.VISIBLE);
                    historyHolder.menuButton.setVisibility(View.GONE);
                    if (HistorySaveActivity.selectedItems.contains(item)) {
                        historyHolder.checkBox.setChecked(true);
                    } else {
                        historyHolder.checkBox.setChecked(false);
                    }
                } else {
                    HistoryItemViewHolder historyHolder = (HistoryItemViewHolder) holder;
                    historyHolder.checkBox.setVisibility(View.GONE);
                    historyHolder.checkBox.setChecked(false);
                    historyHolder.menuButton.setVisibility(View.VISIBLE);
                }
                HistoryItemViewHolder historyHolder = (HistoryItemViewHolder) holder;
                historyHolder.titleText.setText(item.title);
                historyHolder.urlText.setText(item.url);
                // The click listener gets the holder so it can toggle this row's checkbox; long
                // clicks go to the activity held in context.
                historyHolder.itemContainer.setOnClickListener(new HistoryClickListener(this, holder, item, 0));
                historyHolder.itemContainer.setOnLongClickListener((HistorySaveActivity) context);
                // The position is fixed at bind time, so rows must be rebound after items shift
                // for the menu to reach the right entry.
                historyHolder.menuButton.setOnClickListener(new ItemClickListener(this, position, 2));
            } else if (holder instanceof DateHeaderViewHolder) {
                DateHeaderViewHolder headerHolder = (DateHeaderViewHolder) holder;
                // Header rows show the date field; their title is only the "Date" marker.
                headerHolder.titleText.setText(item.date);
            }
        } else {
            // tab‑strip binding
            TabViewHolder tabHolder = (TabViewHolder) holder;
            SaverWebView tab = (SaverWebView) items.get(position);
            // The row at launchCount, the current tab, gets the darker background, so changing the
            // current tab needs a rebind to show.
            if (position == SaverBrowserActivity.launchCount) {
                tabHolder.itemContainer.setBackgroundResource(R.drawable.semidark);
            } else {
                tabHolder.itemContainer.setBackgroundResource(R.drawable.transperent_dark);
            }
            String title = tab.getTitle();
            if (title != null && !TextUtils.isEmpty(title)) {
                tabHolder.titleText.setText(title);
            } else {
                tabHolder.titleText.setText("New Tab");
            }

            Bitmap favicon = tab.getFavicon();
            // A tab titled exactly "about:blank" gets the default icon even when getFavicon
            // returns a bitmap; a null favicon does too.
            if (favicon != null && (title == null || !title.equals("about:blank"))) {
                tabHolder.faviconView.setImageBitmap(favicon);
            } else {
                tabHolder.faviconView.setImageResource(R.drawable.dock_browser);
            }
            // Mode 0 selects this tab and mode 1 closes it.
            tabHolder.itemContainer.setOnClickListener(new TabClickListener(this, position, 0));
            tabHolder.closeButton.setOnClickListener(new TabClickListener(this, position, 1));
            // An Android View can have only one parent, so the web view is detached here, leaving
            // it free to be attached elsewhere.
            if (tab.getParent() != null) {
                ((ViewGroup) tab.getParent()).removeView(tab);
            }
        }
    }

    @Override
    public final int getItemCount() {
        if (type == 0) return items.size();
        else return items.size();
    }

}
