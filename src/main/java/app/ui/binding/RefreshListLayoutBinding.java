package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public final class RefreshListLayoutBinding extends RefreshListBinding {
  public static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(2131362684, 1);
    sViewsWithIds.put(2131362611, 2);
    sViewsWithIds.put(2131362520, 3);
  }

  /**
   * Defaults to 0 because this constructor never raises a pending flag, so y() is false at first.
   */
  public long mDirtyFlags;

  /**
   * Views are passed in directly instead of being looked up from the root, and no root tag is
   * cleared.
   */
  public RefreshListLayoutBinding(Object bindingComponent, View root, RecyclerView list, SwipeRefreshLayout refresher) {
    super(bindingComponent, root, list, refresher);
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
