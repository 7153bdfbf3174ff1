package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.soltevo.downloadsocialsaver.R;

public final class RefreshListTextLayoutBinding extends RefreshListTextBinding {
  public static final SparseIntArray viewsWithIds;

  static {
    viewsWithIds = new SparseIntArray();
    viewsWithIds.put(R.id.status_empty_text, 1);
    viewsWithIds.put(R.id.status_refresher, 2);
    viewsWithIds.put(R.id.status_list, 3);
  }

  /**
   * Defaults to 0 and the constructor does not change it, so hasPendingBindings() returns false
   * until something sets it.
   */
  public long dirtyFlags;

  /**
   * Takes its views directly, so unlike the inflating bindings nothing is looked up or tagged
   * here.
   */
  public RefreshListTextLayoutBinding(Object bindingComponent, View root, RecyclerView list, SwipeRefreshLayout refresher, TextView emptyText) {
    super(bindingComponent, root, list, refresher, emptyText);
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
