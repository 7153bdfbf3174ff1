/*
 * Binds a layout with two id'd views but no view fields: it looks the views up, stores none of
 * them, and stays pending until executeBindings() clears the flag.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.soltevo.downloadsocialsaver.R;

public final class TwoTextBinding extends ViewOnlyBinding {
  public static final SparseIntArray viewsWithIds;

  static {
    viewsWithIds = new SparseIntArray();
    viewsWithIds.put(R.id.permission_allow, 1);
    viewsWithIds.put(R.id.permission_cancel, 2);
  }

  /**
   * Any nonzero value counts as pending for hasPendingBindings().
   */
  public long dirtyFlags = -1L;

  public TwoTextBinding(View root) {
    // Size 3 covers slot 0 and the two mapped slots.
    this(null, root, mapBindings(null, root, 3, null, viewsWithIds));
  }

  private TwoTextBinding(Object bindingComponent, View root, Object[] bindings) {
    // This parent takes the root first and the component second, the reverse of the other
    // bindings' parents.
    super(root, bindingComponent);
    ((LinearLayout) bindings[0]).setTag(null);
    setRootTag(root);
    synchronized(this) {
      // Set to 1 so hasPendingBindings() returns true until executeBindings() runs.
      dirtyFlags = 1L;
    }
    requestRebind();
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
