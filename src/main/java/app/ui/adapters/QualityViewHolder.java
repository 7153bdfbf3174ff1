package app.ui.adapters;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import x1.d0_2;

/**
 * Fields start null; QualityAdapter assigns them right after constructing the holder.
 */
public final class QualityViewHolder extends d0_2 {
    public TextView qualityText, sizeText;
    public LinearLayout container;

    public QualityViewHolder(View itemView) {
        super(itemView);
    }

}
