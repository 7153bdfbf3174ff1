package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.soltevo.downloadsocialsaver.R;

public final class ImageRelativeLayoutBinding extends ImageRelativeBinding {
  public static final SparseIntArray viewsWithIds;

  static {
    viewsWithIds = new SparseIntArray();
    viewsWithIds.put(R.id.status_item_container, 1);
    viewsWithIds.put(R.id.file_play_icon, 2);
    viewsWithIds.put(R.id.status_thumb, 3);
    viewsWithIds.put(R.id.file_name_text, 4);
  }

  /**
   * Left at 0 because the constructor never marks anything pending, so hasPendingBindings() is
   * false at first.
   */
  public long dirtyFlags;

  /**
   * Views arrive ready-made, and nothing is looked up from root or tagged.
   */
  public ImageRelativeLayoutBinding(Object bindingComponent, View root, ImageView image, ImageView icon, RelativeLayout container) {
    super(bindingComponent, root, image, icon, container);
  }

  // Nothing to bind; clears the dirty flags
  @Override
  public final void executeBindings() {
    synchronized(this) {
      dirtyFlags = 0L;
    }
  }

  // Whether the dirty flags are still set
  @Override
  public final boolean hasPendingBindings() {
    synchronized(this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }
}
