/*
 * Abstract holder for a list screen: a recycler view and its swipe-refresh layout, each stored
 * once in a final field after the base constructor runs.
 */
package app.ui.binding;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public abstract class RefreshListBinding extends StatusBinding {
  public final RecyclerView list;

  public final SwipeRefreshLayout refresher;

  public RefreshListBinding(Object _bindingComponent, View _root,
      RecyclerView list, SwipeRefreshLayout refresher) {
    super(_bindingComponent, _root);
    this.list = list;
    this.refresher = refresher;
  }
}
