package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

public final class TabPagerLayoutBinding extends TabPagerBinding {
  /**
   * Ids fill slots 1 to 7 and the root takes slot 0, so the public constructor asks for 8 slots.
   */
  public static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(2131361806, 1);
    sViewsWithIds.put(2131362204, 2);
    sViewsWithIds.put(2131361814, 3);
    sViewsWithIds.put(2131361805, 4);
    sViewsWithIds.put(2131362614, 5);
    sViewsWithIds.put(2131362729, 6);
    sViewsWithIds.put(2131362257, 7);
  }

  /**
   * Starts at -1 and is set to 1 in the constructor, so y() returns true until x() runs.
   */
  public long mDirtyFlags = -1L;

  public TabPagerLayoutBinding(View root) {
    this(null, root, A(root, 8, sViewsWithIds));
  }

  private TabPagerLayoutBinding(Object bindingComponent, View root, Object[] bindings) {
    // Only slots 2, 5 and 6 are kept as fields. Changing the id map means changing these indices
    // and casts as well.
    super(bindingComponent, root, (ImageView) bindings[2], (TabLayout) bindings[5], (ViewPager) bindings[6]);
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
