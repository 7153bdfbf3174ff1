package app.ui.base;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** Bridge: RecyclerView.ViewHolder under the invented name that the status holders extend. */
public class ViewHolderBase extends RecyclerView.ViewHolder {
    public ViewHolderBase(View itemView) {
        super(itemView);
    }
}
