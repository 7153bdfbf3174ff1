package app.ui.adapters;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import x1.d0_2;

public final class TabViewHolder extends d0_2 {
    public TextView titleText;
    public ImageView faviconView;
    public LinearLayout itemContainer;
    public ImageButton closeButton;

    public TabViewHolder(View itemView) {
        super(itemView);
    }
}
