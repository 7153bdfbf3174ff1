/*
 * Swaps the screen shown in fc when a bottom-navigation item is picked. The item id chooses a new
 * fragment, and an unknown id returns false so the view does not mark that item selected. Pending
 * transactions run first so the check below sees what fc really holds. A replace happens only when
 * fc is empty or holds a fragment of another class. Returning true for a known item marks it
 * selected even when no replace was needed.
 */
package navigation;

import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.drasavik.hd.videodownloader.all.video.downloader.R;
import com.drasavik.hd.videodownloader.all.video.downloader.browser.SaverBrowserActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.lanlevio.video.downloader.privatevideogallery.ui.main.GalleryModuleFragment;

import app.downloader.ui.BrowserFragment;
import app.downloader.ui.DownloadProgressFragment;

/**
 * Bottom navigation of SaverBrowserActivity (index 17): the browser, the downloads in progress and
 * the gallery of downloaded videos, each put into fc.
 */
public final class NavigationItemHandler implements BottomNavigationView.OnNavigationItemSelectedListener {
    public final SaverBrowserActivity activity;
    public final int index;

    public NavigationItemHandler(SaverBrowserActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        int itemId = item.getItemId();
        Fragment fragment;
        if (itemId == R.id.browser) {
            fragment = new BrowserFragment();
        } else if (itemId == R.id.nav_downloads) {
            fragment = new DownloadProgressFragment();
        } else if (itemId == R.id.nav_gallery) {
            // The gallery always opens with the arguments 1 and "PUBLIC".
            fragment = GalleryModuleFragment.newInstance(1, "PUBLIC");
        } else {
            return false;
        }
        FragmentManager manager = activity.getSupportFragmentManager();
        // Back from another screen puts a browser into fc before it selects the browser item: a
        // screen that fc already shows is not built a second time.
        manager.executePendingTransactions();
        Fragment shown = manager.findFragmentById(R.id.fc);
        // Classes are compared, not instances, so the fragment built above is dropped when fc
        // already shows one of its class.
        if (shown == null || shown.getClass() != fragment.getClass()) {
            manager.beginTransaction().replace(R.id.fc, fragment).commit();
        }
        return true;
    }
}
