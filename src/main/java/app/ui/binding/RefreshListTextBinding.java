/*
 * Abstract holder for a list screen with an empty-state text: a recycler view, its swipe-refresh
 * layout and the text view.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public abstract class RefreshListTextBinding extends StatusBinding {
  public final RecyclerView list;

  public final SwipeRefreshLayout refresher;

  public final TextView emptyText;

  /**
   * The views can only be set here, after the base constructor has taken the component and root.
   */
  public RefreshListTextBinding(Object _bindingComponent, View _root,
      RecyclerView list, SwipeRefreshLayout refresher, TextView emptyText) {
    super(_bindingComponent, _root);
    this.list = list;
    this.refresher = refresher;
    this.emptyText = emptyText;
  }
}
