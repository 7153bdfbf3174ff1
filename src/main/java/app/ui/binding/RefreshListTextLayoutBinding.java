package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public final class RefreshListTextLayoutBinding extends RefreshListTextBinding {
  public static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(2131362684, 1);
    sViewsWithIds.put(2131362611, 2);
    sViewsWithIds.put(2131362520, 3);
  }

  /**
   * Defaults to 0 and the constructor does not change it, so y() returns false until something
   * sets it.
   */
  public long mDirtyFlags;

  /**
   * Takes its views directly, so unlike the inflating bindings nothing is looked up or tagged
   * here.
   */
  public RefreshListTextLayoutBinding(Object bindingComponent, View root, RecyclerView list, SwipeRefreshLayout refresher, TextView emptyText) {
    super(bindingComponent, root, list, refresher, emptyText);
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
