/*
 * Immutable holder of the gallery screen's views: the ConstraintLayout root, the list, its
 * swipe-to-refresh layout and an empty-state layout. Fields are set once by the constructor and
 * never reassigned, so each new inflation needs a new instance.
 */
package databinding;

import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/** View binding of the gallery fragment's layout (fragment_gallery_module). */
public final class GalleryModuleBinding {
    public final ConstraintLayout root;
    public final LinearLayout emptyView;
    public final RecyclerView recyclerView;
    public final SwipeRefreshLayout swipeRefreshLayout;

    public GalleryModuleBinding(ConstraintLayout root, LinearLayout emptyView, RecyclerView recyclerView,
            SwipeRefreshLayout swipeRefreshLayout) {
        this.root = root;
        this.emptyView = emptyView;
        this.recyclerView = recyclerView;
        this.swipeRefreshLayout = swipeRefreshLayout;
    }
}
