/*
 * Lists RapidApiMediaClass quality options with their sizes, highlighting the row at selectedIndex
 * and passing clicks to OptionClickListener in mode 1. The BrowserFragment given to the
 * constructor is stored statically, and the first bind writes that row's url into its lastUrl, so
 * a download can start before the user taps any row.
 */
package app.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.drasavik.hd.videodownloader.all.video.downloader.R;
import com.drasavik.hd.videodownloader.all.video.downloader.models.RapidApiMediaClass;

import java.util.ArrayList;

import app.gallery2.OptionClickListener;
import app.downloader.ui.BrowserFragment;
import androidx.recyclerview.widget.RecyclerView;

public final class QualityAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Context context;
    public final ArrayList items;
    /**
     * Starts at 0 so the first row is highlighted.
     */
    public int selectedIndex = 0;
    /**
     * One-shot flag that limits the automatic lastUrl write to a single bind per adapter instance.
     */
    public boolean autoSelectPending = true;
    public static BrowserFragment browserFragment;

    public QualityAdapter(FragmentActivity context, ArrayList items, BrowserFragment browserFragment) {
        this.context = context;
        this.items = items;
        // Static, so each new adapter replaces the fragment used by every instance.
        QualityAdapter.browserFragment = browserFragment;
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_layout_quality, parent, false);
        QualityViewHolder holder = new QualityViewHolder(view);
        holder.qualityText = view.findViewById(R.id.qualityText);
        holder.sizeText = view.findViewById(R.id.sizeText);
        holder.container = view.findViewById(R.id.container);
        return holder;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        QualityViewHolder viewHolder = (QualityViewHolder) holder;
        RapidApiMediaClass item = (RapidApiMediaClass) items.get(position);
        // A null quality or size shows an empty text, not what this recycled row showed before.
        viewHolder.qualityText.setText(item.getQuality());
        viewHolder.sizeText.setText(item.getFormattedSize());
        viewHolder.container.setOnClickListener(new OptionClickListener(this,position,item,1));
        // Both branches set the background because rows are recycled.
        if (selectedIndex == position) {
            viewHolder.container.setBackground(context.getResources().getDrawable(R.drawable.semidark));
        } else {
            viewHolder.container.setBackground(context.getResources().getDrawable(R.drawable.transperent_dark));
        }
        // Auto-select first item on initial display
        if (selectedIndex == 0 && autoSelectPending) {
            autoSelectPending = false;
            browserFragment.lastUrl = item.getUrl();
            ArrayList<String> urls = new ArrayList<>();
            urls.add(browserFragment.lastUrl);
            item.getExtension();
            item.getExtension();
        }
    }
}
