/*
 * Holds the date label of a ContentAdapter history header row, filled after construction.
 */
package app.ui.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class DateHeaderViewHolder extends RecyclerView.ViewHolder {
    public TextView titleText;


    public DateHeaderViewHolder(View itemView) {
        super(itemView);
    }
}
