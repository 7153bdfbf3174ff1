package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import d0.e_2;

/**
 * Holds two image views and a relative layout container. All are assigned once and never
 * reassigned.
 */
public abstract class ImageRelativeBinding extends e_2 {
  public final ImageView image;

  public final ImageView icon;

  public final RelativeLayout container;

  public ImageRelativeBinding(Object _bindingComponent, View _root,
      ImageView image, ImageView icon, RelativeLayout container) {
    super(_root, _bindingComponent);
    this.image = image;
    this.icon = icon;
    this.container = container;
  }
}
