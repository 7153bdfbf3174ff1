package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.soltevo.downloadsocialsaver.R;

public final class ToolbarTabPagerBinding extends TabPagerTextBinding {
  /**
   * Ten ids fill slots 1 to 10 after the root at 0, so 11 slots are allocated.
   */
  public static final SparseIntArray viewsWithIds;

  static {
    viewsWithIds = new SparseIntArray();
    viewsWithIds.put(R.id.status_appbar, 1);
    viewsWithIds.put(R.id.status_top_bar, 2);
    viewsWithIds.put(R.id.status_back, 3);
    viewsWithIds.put(R.id.status_toolbar, 4);
    viewsWithIds.put(R.id.status_saved_button, 5);
    viewsWithIds.put(R.id.status_app_button, 6);
    viewsWithIds.put(R.id.status_header, 7);
    viewsWithIds.put(R.id.status_tabs, 8);
    viewsWithIds.put(R.id.status_pager, 9);
    viewsWithIds.put(R.id.status_prompt, 10);
  }

  /**
   * -1 at first, then 1 after construction. executeBindings() clears it to 0.
   */
  public long dirtyFlags = -1L;

  public ToolbarTabPagerBinding(View root) {
    // 11 is one more than the highest slot, 10.
    this(null, root, mapBindings(null, root, 11, null, viewsWithIds));
  }

  private ToolbarTabPagerBinding(Object bindingComponent, View root, Object[] bindings) {
    // Slot 6 becomes appButton, slot 3 backButton and slot 5 savedButton. Indices and casts must
    // change together with the id map.
    super(bindingComponent, root, (ImageView) bindings[6], (ImageView) bindings[3], (ImageView) bindings[5], (TabLayout) bindings[8], (TextView) bindings[10], (ViewPager) bindings[9]);
    ((ConstraintLayout) bindings[0]).setTag(null);
    setRootTag(root);
    synchronized(this) {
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
