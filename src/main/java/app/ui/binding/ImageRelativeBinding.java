package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

/**
 * Holds two image views and a relative layout container. All are assigned once and never
 * reassigned.
 */
public abstract class ImageRelativeBinding extends ViewDataBinding {
  public final ImageView image;

  public final ImageView icon;

  public final RelativeLayout container;

  public ImageRelativeBinding(Object _bindingComponent, View _root,
      ImageView image, ImageView icon, RelativeLayout container) {
    super(_bindingComponent, _root, 0);
    this.image = image;
    this.icon = icon;
    this.container = container;
  }

  /** Public for DataBinderMapperImpl: the layout's views by slot, the tagged root at 0. */
  public static Object[] mapViews(View root, int count, SparseIntArray viewsWithIds) {
    return mapBindings(null, root, count, null, viewsWithIds);
  }
}
