package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class FabPagerLayoutBinding extends FabPagerBinding {
  /**
   * Maps view ids to slots in the bindings array. Slot 0 is the root, so the highest slot, 7,
   * needs an array of 8.
   */
  public static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(2131362500, 1);
    sViewsWithIds.put(2131362273, 2);
    sViewsWithIds.put(2131362207, 3);
    sViewsWithIds.put(2131362208, 4);
    sViewsWithIds.put(2131362205, 5);
    sViewsWithIds.put(2131362209, 6);
    sViewsWithIds.put(2131362740, 7);
  }

  /**
   * Stays -1 until the constructor sets it to 1. Only x() brings it back to 0.
   */
  public long mDirtyFlags = -1L;

  public FabPagerLayoutBinding(View root) {
    // 8 is one more than the highest slot in sViewsWithIds.
    this(null, root, A(root, 8, sViewsWithIds));
  }

  private FabPagerLayoutBinding(Object bindingComponent, View root, Object[] bindings) {
    // Slots 1 and 2 are not passed on. Each cast must match the view at its slot, or construction
    // throws ClassCastException.
    super(bindingComponent, root, (ImageView) bindings[6], (FloatingActionButton) bindings[5], (FloatingActionButton) bindings[3], (FloatingActionButton) bindings[4], (ViewPager) bindings[7]);
    ((ConstraintLayout) bindings[0]).setTag(null);
    C(root);
    synchronized(this) {
      // Written under the same lock that x() and y() use.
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
