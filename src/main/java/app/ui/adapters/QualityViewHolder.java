/*
 * Caches one quality row's labels and clickable container; QualityAdapter fills the fields right
 * after construction.
 */
package app.ui.adapters;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class QualityViewHolder extends RecyclerView.ViewHolder {
    public TextView qualityText, sizeText;
    public LinearLayout container;

    public QualityViewHolder(View itemView) {
        super(itemView);
    }

}
