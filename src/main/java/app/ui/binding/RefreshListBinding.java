package app.ui.binding;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import d0.e_2;

/**
 * Pairs a recycler list with its swipe-to-refresh container. Both are final and set once.
 */
public abstract class RefreshListBinding extends e_2 {
  public final RecyclerView list;

  public final SwipeRefreshLayout refresher;

  public RefreshListBinding(Object _bindingComponent, View _root,
      RecyclerView list, SwipeRefreshLayout refresher) {
    super(_root, _bindingComponent);
    this.list = list;
    this.refresher = refresher;
  }
}
