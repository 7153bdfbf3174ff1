package app.ui.adapters;

import android.view.View;
import android.widget.TextView;

import x1.d0_2;

/**
 * titleText starts null; ContentAdapter sets it to the dateTitle view after construction.
 */
public final class DateHeaderViewHolder extends d0_2 {
    public TextView titleText;


    public DateHeaderViewHolder(View itemView) {
        super(itemView);
    }
}
