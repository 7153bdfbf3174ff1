package databinding;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

/** View binding of the gallery row (layout 2131558506), index 3: its root and the views it binds. */
public final class GalleryItemViewBinding {
    public final Object root;
    public final Object icon;
    public final Object preview;
    public final Object thumbnail;
    public final Object menu;
    public final Object container;
    public final Object sizeText;
    public final Object nameText;

    public GalleryItemViewBinding(CardView root, ImageView icon, ImageView preview, ImageView thumbnail, ImageView menu,
            RelativeLayout container, TextView sizeText, TextView nameText, int index) {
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
