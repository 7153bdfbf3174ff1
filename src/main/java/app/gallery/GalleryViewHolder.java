package app.gallery;

import androidx.cardview.widget.CardView;

import databinding.GalleryItemViewBinding;

import x1.d0_2;

/**
 * Holds the row binding and the adapter that created it; the CardView is the item root.
 */
public final class GalleryViewHolder extends d0_2 {
    public final GalleryItemViewBinding binding;
    public final GalleryAdapter adapter;

    public GalleryViewHolder(GalleryAdapter adapter, GalleryItemViewBinding binding) {
        super((CardView) binding.root);
        this.adapter = adapter;
        this.binding = binding;
    }
}
