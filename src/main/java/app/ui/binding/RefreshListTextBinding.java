package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Adds a text view to the list and refresher pair. All three are final and set once.
 */
public abstract class RefreshListTextBinding extends ViewDataBinding {
  public final RecyclerView list;

  public final SwipeRefreshLayout refresher;

  public final TextView emptyText;

  public RefreshListTextBinding(Object _bindingComponent, View _root,
      RecyclerView list, SwipeRefreshLayout refresher, TextView emptyText) {
    super(_bindingComponent, _root, 0);
    this.list = list;
    this.refresher = refresher;
    this.emptyText = emptyText;
  }

  /** Public for DataBinderMapperImpl: the layout's views by slot, the tagged root at 0. */
  public static Object[] mapViews(View root, int count, SparseIntArray viewsWithIds) {
    return mapBindings(null, root, count, null, viewsWithIds);
  }
}
