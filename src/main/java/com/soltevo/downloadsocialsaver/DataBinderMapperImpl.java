/*
 * Maps a layout resource id and an inflated root view to the generated binding object for this
 * app's eight data-bound layouts. getDataBinder first translates the resource id into a small
 * local code through INTERNAL_LAYOUT_ID_LOOKUP. It then checks that the root view carries the
 * exact tag expected for that layout. Simple layouts get their binding constructed directly, while
 * list and item layouts first have their child views collected with StatusBinding.mapViews and
 * wired into a new binding. collectDependencies hands other layouts to the base adapters mapper,
 * and the two lookup helpers translate binding ids and tags through shared static maps.
 */
package com.soltevo.downloadsocialsaver;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import ui.BrIdMap;
import app.ui.LayoutIdMap;
import app.ui.binding.FabPagerLayoutBinding;
import app.ui.binding.TabPagerLayoutBinding;
import app.ui.binding.ToolbarTabPagerBinding;
import app.ui.binding.TwoTextBinding;
import app.ui.binding.StatusBinding;
import app.ui.binding.RefreshListLayoutBinding;
import app.ui.binding.RefreshListTextLayoutBinding;
import app.ui.binding.ImageRelativeLayoutBinding;
import app.ui.binding.ImageTextLayoutBinding;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local layout codes start at 1 because SparseIntArray.get returns 0 for an absent key, so 0 can
   * mean "not one of this app's layouts".
   */
  private static final int LAYOUT_ACTIVITYFULLVIEW = 1;

  private static final int LAYOUT_ACTIVITYGALLERY = 2;

  private static final int LAYOUT_ACTIVITYWHATSAPP = 3;

  private static final int LAYOUT_DIALOGWHATSAPPPERMISSION = 4;

  private static final int LAYOUT_FRAGMENTHISTORY = 5;

  private static final int LAYOUT_FRAGMENTWHATSAPPIMAGE = 6;

  private static final int LAYOUT_ITEMSFILEVIEW = 7;

  private static final int LAYOUT_ITEMSWHATSAPPVIEW = 8;

  /**
   * Capacity 8 matches the eight layouts registered in the static block below; the table is filled
   * once at class load and only read afterwards.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(8);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.soltevo.downloadsocialsaver.R.layout.activity_full_view, LAYOUT_ACTIVITYFULLVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.soltevo.downloadsocialsaver.R.layout.activity_gallery, LAYOUT_ACTIVITYGALLERY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.soltevo.downloadsocialsaver.R.layout.activity_whatsapp, LAYOUT_ACTIVITYWHATSAPP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.soltevo.downloadsocialsaver.R.layout.dialog_whatsapp_permission, LAYOUT_DIALOGWHATSAPPPERMISSION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.soltevo.downloadsocialsaver.R.layout.fragment_history, LAYOUT_FRAGMENTHISTORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.soltevo.downloadsocialsaver.R.layout.fragment_whatsapp_image, LAYOUT_FRAGMENTWHATSAPPIMAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.soltevo.downloadsocialsaver.R.layout.items_file_view, LAYOUT_ITEMSFILEVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.soltevo.downloadsocialsaver.R.layout.items_whatsapp_view, LAYOUT_ITEMSWHATSAPPVIEW);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An unregistered resource id yields 0 here, skips the switch and ends in the null return,
    // leaving the lookup to another mapper.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Every accepted layout is identified by its root tag, so a view inflated without one is
      // rejected before the switch.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYFULLVIEW: {
          // The tag must match exactly; a root whose tag names another layout throws instead of
          // being bound to the wrong class.
          if ("layout/activity_full_view_0".equals(tag)) {
            return new FabPagerLayoutBinding(view);
          }
          throw new IllegalArgumentException("The tag for activity_full_view is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYGALLERY: {
          if ("layout/activity_gallery_0".equals(tag)) {
            return new TabPagerLayoutBinding(view);
          }
          throw new IllegalArgumentException("The tag for activity_gallery is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYWHATSAPP: {
          if ("layout/activity_whatsapp_0".equals(tag)) {
            return new ToolbarTabPagerBinding(view);
          }
          throw new IllegalArgumentException("The tag for activity_whatsapp is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGWHATSAPPPERMISSION: {
          if ("layout/dialog_whatsapp_permission_0".equals(tag)) {
            return new TwoTextBinding(view);
          }
          throw new IllegalArgumentException("The tag for dialog_whatsapp_permission is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTHISTORY: {
          if ("layout/fragment_history_0".equals(tag)) {
            // mapViews fills an array of 4 slots, and the indices read below depend on the order
            // fixed by RefreshListLayoutBinding.viewsWithIds, so changing that layout means
            // changing these casts.
            Object[] bindings = StatusBinding.mapViews(view, 4, RefreshListLayoutBinding.viewsWithIds);
            RecyclerView recyclerView = (RecyclerView) bindings[3];
            SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) bindings[2];
            TextView textView = (TextView) bindings[1];
            RefreshListLayoutBinding historyBinding = new RefreshListLayoutBinding(null, view, recyclerView, refreshLayout);
            // Flags start at -1 so every bit is set while the binding is assembled, then are
            // narrowed to 1 under the binding's monitor before requestRebind schedules the first
            // bind.
            historyBinding.dirtyFlags = -1L;
            ((RelativeLayout) bindings[0]).setTag(null);
            historyBinding.setRootTag(view);
            synchronized (historyBinding) {
              historyBinding.dirtyFlags = 1L;
            }
            historyBinding.requestRebind();
            return historyBinding;
          }
          throw new IllegalArgumentException("The tag for fragment_history is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTWHATSAPPIMAGE: {
          if ("layout/fragment_whatsapp_image_0".equals(tag)) {
            // Same construction as the history case, except this binding also receives the
            // TextView from slot 1.
            Object[] bindings = StatusBinding.mapViews(view, 4, RefreshListTextLayoutBinding.viewsWithIds);
            RecyclerView recyclerView = (RecyclerView) bindings[3];
            SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) bindings[2];
            TextView textView = (TextView) bindings[1];
            RefreshListTextLayoutBinding imageBinding = new RefreshListTextLayoutBinding(null, view, recyclerView, refreshLayout, textView);
            imageBinding.dirtyFlags = -1L;
            ((RelativeLayout) bindings[0]).setTag(null);
            imageBinding.setRootTag(view);
            synchronized (imageBinding) {
              imageBinding.dirtyFlags = 1L;
            }
            imageBinding.requestRebind();
            return imageBinding;
          }
          throw new IllegalArgumentException("The tag for fragment_whatsapp_image is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSFILEVIEW: {
          if ("layout/items_file_view_0".equals(tag)) {
            // Item layouts have a CardView root in slot 0, and the binding takes its thumbnail,
            // play icon and inner layout from slots 3, 2 and 1.
            Object[] bindings = StatusBinding.mapViews(view, 5, ImageRelativeLayoutBinding.viewsWithIds);
            ImageView thumbnail = (ImageView) bindings[3];
            ImageView playIcon = (ImageView) bindings[2];
            RelativeLayout layout = (RelativeLayout) bindings[1];
            TextView textView = (TextView) bindings[4];
            ImageRelativeLayoutBinding fileBinding = new ImageRelativeLayoutBinding(null, view, thumbnail, playIcon, layout);
            fileBinding.dirtyFlags = -1L;
            ((CardView) bindings[0]).setTag(null);
            fileBinding.setRootTag(view);
            synchronized (fileBinding) {
              fileBinding.dirtyFlags = 1L;
            }
            fileBinding.requestRebind();
            return fileBinding;
          }
          throw new IllegalArgumentException("The tag for items_file_view is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSWHATSAPPVIEW: {
          if ("layout/items_whatsapp_view_0".equals(tag)) {
            // Six slots are mapped here, and the binding takes the thumbnail, play icon and text
            // from slots 4, 3 and 5.
            Object[] bindings = StatusBinding.mapViews(view, 6, ImageTextLayoutBinding.viewsWithIds);
            RelativeLayout innerLayout = (RelativeLayout) bindings[2];
            ImageView thumbnail = (ImageView) bindings[4];
            ImageView playIcon = (ImageView) bindings[3];
            RelativeLayout outerLayout = (RelativeLayout) bindings[1];
            TextView textView = (TextView) bindings[5];
            ImageTextLayoutBinding whatsappBinding = new ImageTextLayoutBinding(null, view, thumbnail, playIcon, textView);
            whatsappBinding.dirtyFlags = -1L;
            ((CardView) bindings[0]).setTag(null);
            whatsappBinding.setRootTag(view);
            synchronized (whatsappBinding) {
              whatsappBinding.dirtyFlags = 1L;
            }
            whatsappBinding.requestRebind();
            return whatsappBinding;
          }
          throw new IllegalArgumentException("The tag for items_whatsapp_view is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for ids absent from INTERNAL_LAYOUT_ID_LOOKUP, because every registered code
    // either returns a binding or throws above.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns before any lookup, so views[0] below is never read from an
    // empty array.
    if(views == null || views.length == 0) {
      return null;
    }
    // Only the first root view's tag is examined; if a registered layout's first view has no tag,
    // this throws.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The single entry lets layouts not registered in this class be resolved by the base adapters
    // mapper.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  public String convertBrIdToString(int id) {
    // Resolves a binding id to its name through the shared BrIdMap.BR_IDS table.
    return (String) BrIdMap.BR_IDS.get(id);
  }

  public int getLayoutId(String tag) {
    // A null tag and a tag missing from LayoutIdMap.LAYOUT_IDS both yield 0, the same "unknown"
    // value used for layouts in this class.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = (Integer) LayoutIdMap.LAYOUT_IDS.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }
}
