package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Pairs a recycler list with its swipe-to-refresh container. Both are final and set once.
 */
public abstract class RefreshListBinding extends ViewDataBinding {
  public final RecyclerView list;

  public final SwipeRefreshLayout refresher;

  public RefreshListBinding(Object _bindingComponent, View _root,
      RecyclerView list, SwipeRefreshLayout refresher) {
    super(_bindingComponent, _root, 0);
    this.list = list;
    this.refresher = refresher;
  }

  /** Public for DataBinderMapperImpl: the layout's views by slot, the tagged root at 0. */
  public static Object[] mapViews(View root, int count, SparseIntArray viewsWithIds) {
    return mapBindings(null, root, count, null, viewsWithIds);
  }
}
