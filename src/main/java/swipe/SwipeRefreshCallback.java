/*
 * Hands each swipe-refresh pull to the gallery fragment's static onSwipeRefresh, with the fragment
 * and binding captured when this callback was made. Both are final fields, so a binding created
 * later is never seen here.
 */
package swipe;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lanlevio.video.downloader.privatevideogallery.ui.main.GalleryModuleFragment;

import databinding.GalleryModuleBinding;

/** Index 6: a pull on the gallery's swipe-refresh layout reloads the list. */
public final class SwipeRefreshCallback implements SwipeRefreshLayout.OnRefreshListener {
    public final int index;
    public final GalleryModuleFragment fragment;
    public final GalleryModuleBinding binding;

    public SwipeRefreshCallback(int index, GalleryModuleFragment fragment, GalleryModuleBinding binding) {
        this.index = index;
        this.fragment = fragment;
        this.binding = binding;
    }

    @Override
    public final void onRefresh() {
        GalleryModuleFragment.onSwipeRefresh(this.fragment, this.binding);
    }
}
