package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Holds two images and the save text. The fields are final and set once.
 */
public abstract class ImageTextBinding extends ViewDataBinding {
  public final ImageView image;

  public final ImageView icon;

  public final TextView saveText;

  public ImageTextBinding(Object _bindingComponent, View _root,
      ImageView image, ImageView icon, TextView saveText) {
    super(_bindingComponent, _root, 0);
    this.image = image;
    this.icon = icon;
    this.saveText = saveText;
  }

  /** Public for DataBinderMapperImpl: the layout's views by slot, the tagged root at 0. */
  public static Object[] mapViews(View root, int count, SparseIntArray viewsWithIds) {
    return mapBindings(null, root, count, null, viewsWithIds);
  }
}
