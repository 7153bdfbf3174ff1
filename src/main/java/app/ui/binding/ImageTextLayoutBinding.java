package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.soltevo.downloadsocialsaver.R;

public final class ImageTextLayoutBinding extends ImageTextBinding {
  public static final SparseIntArray viewsWithIds;

  static {
    viewsWithIds = new SparseIntArray();
    viewsWithIds.put(R.id.status_item_container, 1);
    viewsWithIds.put(R.id.status_item_inner, 2);
    viewsWithIds.put(R.id.status_play_icon, 3);
    viewsWithIds.put(R.id.status_thumb, 4);
    viewsWithIds.put(R.id.status_save_text, 5);
  }

  /**
   * Left at 0 because the constructor never marks bindings pending, so hasPendingBindings() is
   * false at first.
   */
  public long dirtyFlags;

  /**
   * Takes its views directly instead of looking them up by id. Arguments pass to the base in the
   * same order.
   */
  public ImageTextLayoutBinding(Object bindingComponent, View root, ImageView image, ImageView icon, TextView saveText) {
    super(bindingComponent, root, image, icon, saveText);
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
