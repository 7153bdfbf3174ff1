/*
 * Immutable holder for the views of one gallery row. Each view is assigned once in the
 * constructor, so callers reach it through a field instead of a findViewById call. The root
 * CardView is the row's outermost view. The class holds no logic and accepts its arguments
 * unchecked.
 */
package databinding;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

/** View binding of the gallery row (layout gallery_item_view): its root and the views it binds. */
public final class GalleryItemViewBinding {
    public final CardView root;
    public final ImageView icon;
    public final ImageView preview;
    public final ImageView thumbnail;
    public final ImageView menu;
    public final RelativeLayout container;
    public final TextView sizeText;
    public final TextView nameText;

    public GalleryItemViewBinding(CardView root, ImageView icon, ImageView preview, ImageView thumbnail, ImageView menu,
            RelativeLayout container, TextView sizeText, TextView nameText) {
        this.root = root;
        this.icon = icon;
        this.preview = preview;
        this.thumbnail = thumbnail;
        this.menu = menu;
        this.container = container;
        this.sizeText = sizeText;
        this.nameText = nameText;
    }
}
