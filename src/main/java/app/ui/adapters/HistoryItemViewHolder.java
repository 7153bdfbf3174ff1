/*
 * Caches one history row's views so ContentAdapter binds without repeated lookups;
 * onCreateViewHolder fills the fields after construction, and selection mode swaps the menu button
 * for the checkbox.
 */
package app.ui.adapters;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class HistoryItemViewHolder extends RecyclerView.ViewHolder {
    public TextView titleText, urlText;
    public LinearLayout itemContainer;
    public ImageButton menuButton;
    public CheckBox checkBox;

    public HistoryItemViewHolder(View itemView) {
        super(itemView);

    }
}
