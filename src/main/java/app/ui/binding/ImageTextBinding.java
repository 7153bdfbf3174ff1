package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holds two images and the save text. The fields are final and set once.
 */
public abstract class ImageTextBinding extends StatusBinding {
  public final ImageView image;

  public final ImageView icon;

  public final TextView saveText;

  public ImageTextBinding(Object _bindingComponent, View _root,
      ImageView image, ImageView icon, TextView saveText) {
    super(_bindingComponent, _root);
    this.image = image;
    this.icon = icon;
    this.saveText = saveText;
  }
}
