package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

public final class ImageRelativeLayoutBinding extends ImageRelativeBinding {
  public static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(2131362513, 1);
    sViewsWithIds.put(2131362443, 2);
    sViewsWithIds.put(2131362236, 3);
    sViewsWithIds.put(2131362687, 4);
  }

  /**
   * Left at 0 because the constructor never marks anything pending, so y() is false at first.
   */
  public long mDirtyFlags;

  /**
   * Views arrive ready-made, and nothing is looked up from root or tagged.
   */
  public ImageRelativeLayoutBinding(Object bindingComponent, View root, ImageView image, ImageView icon, RelativeLayout container) {
    super(bindingComponent, root, image, icon, container);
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
