/*
 * Drawer listener for the browser fragment that closes the drawer and then routes the chosen item:
 * three ids run NavClickListener with the fixed indexes 5 to 7, and every other id goes to a new
 * OverflowMenuListener as if it had been picked from the overflow menu.
 */
package app.navigation;

import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.core.view.GravityCompat;

import com.drasavik.hd.videodownloader.all.video.downloader.R;
import com.google.android.material.navigation.NavigationView;

import app.downloader.ui.BrowserFragment;
import app.downloader.ui.NavClickListener;
import app.downloader.ui.OverflowMenuListener;

/**
 * The browser drawer's items (index 20). The start page, new tab, tabs and history items carry the
 * overflow menu's ids and run its actions; the TikTok and status items run the start page's
 * shortcuts. The drawer closes after a choice.
 */
public final class NavigationItemListener implements NavigationView.OnNavigationItemSelectedListener {
    public final BrowserFragment fragment;
    public final int index;

    public NavigationItemListener(BrowserFragment fragment, int index) {
        this.fragment = fragment;
        this.index = index;
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        fragment.drawerLayout.closeDrawer(GravityCompat.START);
        int itemId = item.getItemId();
        if (itemId == R.id.drawer_tiktok) {
            // onClick gets a null view, so NavClickListener cases 5 to 7 must not use their view
            // argument.
            new NavClickListener(fragment, 5).onClick(null);
        } else if (itemId == R.id.drawer_whatsapp) {
            new NavClickListener(fragment, 6).onClick(null);
        } else if (itemId == R.id.drawer_whatsapp_business) {
            new NavClickListener(fragment, 7).onClick(null);
        } else {
            // The overflow listener's return value is ignored; true is returned in every case, so
            // the drawer always marks the item as selected.
            new OverflowMenuListener(fragment).onMenuItemClick(item);
        }
        return true;
    }
}
