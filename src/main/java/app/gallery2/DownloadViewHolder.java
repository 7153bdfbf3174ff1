/*
 * Holds a list row whose ImageRelativeBinding is assigned after construction by whoever creates
 * it.
 */
package app.gallery2;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.ImageRelativeBinding;

public final class DownloadViewHolder extends RecyclerView.ViewHolder {
    public ImageRelativeBinding binding;

    public DownloadViewHolder(final View view) {
        super(view);
    }
}
