/*
 * Binds a tabbed pager layout by looking up seven id'd views under the root, handing the back
 * image, tabs and pager to its parent, and flagging the binding pending until executeBindings()
 * clears it under the object's lock.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.soltevo.downloadsocialsaver.R;

public final class TabPagerLayoutBinding extends TabPagerBinding {
  public static final SparseIntArray viewsWithIds;

  static {
    // Keys are view ids and values are slots in the array from mapBindings; slot 0 is kept for the
    // top ConstraintLayout cast below.
    viewsWithIds = new SparseIntArray();
    viewsWithIds.put(R.id.status_gallery_bar, 1);
    viewsWithIds.put(R.id.status_back, 2);
    viewsWithIds.put(R.id.status_gallery_title, 3);
    viewsWithIds.put(R.id.status_header, 4);
    viewsWithIds.put(R.id.status_tabs, 5);
    viewsWithIds.put(R.id.status_pager, 6);
    viewsWithIds.put(R.id.status_gallery_extra, 7);
  }

  /**
   * Starts at -1 and is set to 1 in the constructor, so hasPendingBindings() returns true until
   * executeBindings() runs.
   */
  public long dirtyFlags = -1L;

  public TabPagerLayoutBinding(View root) {
    // The size 8 is one past the highest slot, 7.
    this(null, root, mapBindings(null, root, 8, null, viewsWithIds));
  }

  private TabPagerLayoutBinding(Object bindingComponent, View root, Object[] bindings) {
    // Slots 2, 5 and 6 become the back button, tabs and pager, so a change to the id map needs
    // matching indices and casts.
    super(bindingComponent, root, (ImageView) bindings[2], (TabLayout) bindings[5], (ViewPager) bindings[6]);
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
