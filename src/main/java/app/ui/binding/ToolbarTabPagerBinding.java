package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

public final class ToolbarTabPagerBinding extends TabPagerTextBinding {
  /**
   * Ten ids fill slots 1 to 10 after the root at 0, so 11 slots are allocated.
   */
  public static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(2131361888, 1);
    sViewsWithIds.put(2131362658, 2);
    sViewsWithIds.put(2131362204, 3);
    sViewsWithIds.put(2131362501, 4);
    sViewsWithIds.put(2131362218, 5);
    sViewsWithIds.put(2131361798, 6);
    sViewsWithIds.put(2131361805, 7);
    sViewsWithIds.put(2131362614, 8);
    sViewsWithIds.put(2131362729, 9);
    sViewsWithIds.put(2131362680, 10);
  }

  /**
   * -1 at first, then 1 after construction. x() clears it to 0.
   */
  public long mDirtyFlags = -1L;

  public ToolbarTabPagerBinding(View root) {
    // 11 is one more than the highest slot, 10.
    this(null, root, A(root, 11, sViewsWithIds));
  }

  private ToolbarTabPagerBinding(Object bindingComponent, View root, Object[] bindings) {
    // Slot 6 becomes image, slot 3 icon and slot 5 avatar. Indices and casts must change together
    // with the id map.
    super(bindingComponent, root, (ImageView) bindings[6], (ImageView) bindings[3], (ImageView) bindings[5], (TabLayout) bindings[8], (TextView) bindings[10], (ViewPager) bindings[9]);
    ((ConstraintLayout) bindings[0]).setTag(null);
    C(root);
    synchronized(this) {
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
