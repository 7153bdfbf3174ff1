package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.soltevo.downloadsocialsaver.R;

public final class RefreshListLayoutBinding extends RefreshListBinding {
  public static final SparseIntArray viewsWithIds;

  static {
    viewsWithIds = new SparseIntArray();
    viewsWithIds.put(R.id.status_empty_text, 1);
    viewsWithIds.put(R.id.status_refresher, 2);
    viewsWithIds.put(R.id.status_list, 3);
  }

  /**
   * Defaults to 0 because this constructor never raises a pending flag, so hasPendingBindings()
   * is false at first.
   */
  public long dirtyFlags;

  /**
   * Views are passed in directly instead of being looked up from the root, and no root tag is
   * cleared.
   */
  public RefreshListLayoutBinding(Object bindingComponent, View root, RecyclerView list, SwipeRefreshLayout refresher) {
    super(bindingComponent, root, list, refresher);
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
