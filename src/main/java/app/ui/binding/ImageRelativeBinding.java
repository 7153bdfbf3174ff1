/*
 * Abstract holder for an item's two image views and the relative layout around them; each view is
 * stored once after StatusBinding takes the component and root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

public abstract class ImageRelativeBinding extends StatusBinding {
  public final ImageView image;

  public final ImageView icon;

  public final RelativeLayout container;

  public ImageRelativeBinding(Object _bindingComponent, View _root,
      ImageView image, ImageView icon, RelativeLayout container) {
    super(_bindingComponent, _root);
    this.image = image;
    this.icon = icon;
    this.container = container;
  }
}
