/*
 * Click handler that climbs from the clicked view to the row directly under the enclosing
 * RecyclerView, asks the list for that row's adapter position, and passes the position to the
 * WhatsappStatusAdapter's clickListener.
 */
package app.gallery2;

import android.view.View;
import android.view.ViewParent;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The image of a status row: finds its row in the list and hands the row's position to the
 * adapter's click listener. It captures nothing, so it works from the clicked view alone.
 */
public final class ImageClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        View row = view;
        ViewParent parent = view.getParent();
        // The loop stops at the first RecyclerView ancestor, which leaves row as that list's
        // direct child, the view getChildAdapterPosition expects.
        while (parent instanceof View && !(parent instanceof RecyclerView)) {
            row = (View) parent;
            parent = parent.getParent();
        }
        // A view outside any RecyclerView ends the walk with a null or non-View parent, and the
        // click does nothing.
        if (parent instanceof RecyclerView) {
            RecyclerView list = (RecyclerView) parent;
            // The list's adapter must be a WhatsappStatusAdapter, or this cast throws
            // ClassCastException.
            WhatsappStatusAdapter adapter = (WhatsappStatusAdapter) list.getAdapter();
            int position = list.getChildAdapterPosition(row);
            // NO_POSITION comes back for a row that is being removed or is not yet laid out, so
            // those clicks are dropped.
            if (adapter != null && adapter.clickListener != null && position != RecyclerView.NO_POSITION) {
                adapter.clickListener.getPosition(position);
            }
        }
    }
}
