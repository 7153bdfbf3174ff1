package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

public final class TwoTextBinding extends ViewOnlyBinding {
  /**
   * Two ids take slots 1 and 2. With the root at 0, that makes 3 slots.
   */
  public static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(2131362679, 1);
    sViewsWithIds.put(2131362681, 2);
  }

  public long mDirtyFlags = -1L;

  public TwoTextBinding(View root) {
    this(null, root, A(root, 3, sViewsWithIds));
  }

  private TwoTextBinding(Object bindingComponent, View root, Object[] bindings) {
    // No child views are kept. Only the root tag is cleared and the root is passed on.
    super(root, bindingComponent);
    ((LinearLayout) bindings[0]).setTag(null);
    C(root);
    synchronized(this) {
      // Set to 1 so y() returns true until x() runs.
      mDirtyFlags = 1L;
    }
    B();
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
