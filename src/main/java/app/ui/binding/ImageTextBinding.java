package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import d0.e_2;

/**
 * Holds two images and a title text. The fields are final and set once.
 */
public abstract class ImageTextBinding extends e_2 {
  public final ImageView image;

  public final ImageView icon;

  public final TextView title;

  public ImageTextBinding(Object _bindingComponent, View _root,
      ImageView image, ImageView icon, TextView title) {
    super(_root, _bindingComponent);
    this.image = image;
    this.icon = icon;
    this.title = title;
  }
}
