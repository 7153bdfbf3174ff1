package app.gallery;

import androidx.cardview.widget.CardView;

import x1.d0_2;

/**
 * Holds the row binding and the adapter that created it; the CardView is the item root.
 */
public final class GalleryViewHolder extends d0_2 {
    public final V3.f_2 binding;
    public final GalleryAdapter adapter;

    public GalleryViewHolder(GalleryAdapter adapter, V3.f_2 binding) {
        super((CardView) binding.root);
        this.adapter = adapter;
        this.binding = binding;
    }
}
