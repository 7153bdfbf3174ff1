package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.soltevo.downloadsocialsaver.R;

public final class FabPagerLayoutBinding extends FabPagerBinding {
  /**
   * Maps view ids to slots in the bindings array. Slot 0 is the root, so the highest slot, 7,
   * needs an array of 8.
   */
  public static final SparseIntArray viewsWithIds;

  static {
    viewsWithIds = new SparseIntArray();
    viewsWithIds.put(R.id.full_view_toolbar, 1);
    viewsWithIds.put(R.id.full_view_bar, 2);
    viewsWithIds.put(R.id.full_view_open, 3);
    viewsWithIds.put(R.id.full_view_share, 4);
    viewsWithIds.put(R.id.full_view_back, 5);
    viewsWithIds.put(R.id.full_view_delete, 6);
    viewsWithIds.put(R.id.full_view_pager, 7);
  }

  /**
   * Stays -1 until the constructor sets it to 1. Only executeBindings() brings it back to 0.
   */
  public long dirtyFlags = -1L;

  public FabPagerLayoutBinding(View root) {
    // 8 is one more than the highest slot in viewsWithIds.
    this(null, root, mapBindings(null, root, 8, null, viewsWithIds));
  }

  private FabPagerLayoutBinding(Object bindingComponent, View root, Object[] bindings) {
    // Slots 1 and 2 are not passed on. Each cast must match the view at its slot, or construction
    // throws ClassCastException.
    super(bindingComponent, root, (ImageView) bindings[6], (FloatingActionButton) bindings[5], (FloatingActionButton) bindings[3], (FloatingActionButton) bindings[4], (ViewPager) bindings[7]);
    ((ConstraintLayout) bindings[0]).setTag(null);
    setRootTag(root);
    synchronized(this) {
      // Written under the same lock that executeBindings() and hasPendingBindings() use.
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
