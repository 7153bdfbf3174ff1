/*
 * Row holder for the status grid; the status adapter's onCreateViewHolder sets its binding right
 * after creation.
 */
package app.gallery2;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.ImageTextBinding;

public final class StatusViewHolder extends RecyclerView.ViewHolder {
    public ImageTextBinding binding;

    public StatusViewHolder(final View view) {
        super(view);
    }
}
