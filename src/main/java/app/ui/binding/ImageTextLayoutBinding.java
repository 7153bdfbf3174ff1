package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public final class ImageTextLayoutBinding extends ImageTextBinding {
  public static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(2131362513, 1);
    sViewsWithIds.put(2131361804, 2);
    sViewsWithIds.put(2131362444, 3);
    sViewsWithIds.put(2131362236, 4);
    sViewsWithIds.put(2131362686, 5);
  }

  /**
   * Left at 0 because the constructor never marks bindings pending, so y() is false at first.
   */
  public long mDirtyFlags;

  /**
   * Takes its views directly instead of looking them up by id. Arguments pass to the base in the
   * same order.
   */
  public ImageTextLayoutBinding(Object bindingComponent, View root, ImageView image, ImageView icon, TextView title) {
    super(bindingComponent, root, image, icon, title);
  }

  // Nothing to bind; clears the dirty flags
  @Override
  public final void x() {
    synchronized(this) {
      mDirtyFlags = 0L;
    }
  }

  // Whether the dirty flags are still set
  @Override
  public final boolean y() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }
}
