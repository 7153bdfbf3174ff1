/*
 * Holds one item's view binding, with its root as itemView, and the GalleryAdapter that created
 * it, which onBindViewHolder hands to the item-menu listener.
 */
package app.gallery;

import androidx.recyclerview.widget.RecyclerView;

import databinding.GalleryItemViewBinding;

public final class GalleryViewHolder extends RecyclerView.ViewHolder {
    public final GalleryItemViewBinding binding;
    public final GalleryAdapter adapter;

    public GalleryViewHolder(GalleryAdapter adapter, GalleryItemViewBinding binding) {
        super(binding.root);
        this.adapter = adapter;
        this.binding = binding;
    }
}
