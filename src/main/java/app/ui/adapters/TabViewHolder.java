/*
 * Caches one browser tab row's views; ContentAdapter fills the fields after construction and binds
 * the current-tab highlight onto the container.
 */
package app.ui.adapters;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class TabViewHolder extends RecyclerView.ViewHolder {
    public TextView titleText;
    public ImageView faviconView;
    public LinearLayout itemContainer;
    public ImageButton closeButton;

    public TabViewHolder(View itemView) {
        super(itemView);
    }
}
