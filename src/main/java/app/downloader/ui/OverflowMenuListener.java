/*
 * Handles items chosen in the start-page overflow menu, acting on the shared BrowserFragment and
 * its static currentWebView. Each menu id maps to one branch of an if-else chain that is tested in
 * order. The null-WebView guard for desktop mode and find must stay above their own branches so
 * those branches never use a null WebView. Unmatched ids do nothing, and every click returns true,
 * which marks the item as handled.
 */
package app.downloader.ui;

import android.content.Intent;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebSettings;
import android.widget.PopupMenu;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.drasavik.hd.videodownloader.all.video.downloader.R;
import com.drasavik.hd.videodownloader.all.video.downloader.activities.HistorySaveActivity;
import com.drasavik.hd.videodownloader.all.video.downloader.browser.SaverBrowserActivity;

import app.downloader.web.SaverWebView;

/**
 * Handles overflow menu item clicks for BrowserFragment.
 */
public final class OverflowMenuListener implements PopupMenu.OnMenuItemClickListener {
    public final BrowserFragment fragment;

    public OverflowMenuListener(@NonNull BrowserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        int itemId = item.getItemId();
        BrowserFragment f = fragment;
        if (itemId == R.id.overflow_tabs) {
            // Uses the same tab-chooser transaction as the tabs button in NavClickListener, but
            // shows no interstitial afterwards.
            FragmentManager fm = f.getActivity().getSupportFragmentManager();
            fm.getClass();
            FragmentTransaction transaction = fm.beginTransaction();
            transaction.setCustomAnimations(R.anim.tab_chooser_enter, R.anim.tab_chooser_exit, 0, 0);
            transaction.replace(R.id.fc, new TabChooserFragment());
            transaction.commit();
        } else if (itemId == R.id.overflow_start_page) {
            // The start page is shown only when a WebView exists; it hides the web container,
            // shows the start layout and clears the URL field.
            boolean webViewInitialized = BrowserFragment.currentWebView != null;
            if (webViewInitialized) {
                f.webViewContainer.setVisibility(View.GONE);
                f.startPageLayout.setVisibility(View.VISIBLE);
                f.showHomePage();
                f.urlEditText.setText("");
            } else {
                Toast.makeText(f.hostActivity, "Something went wrong. Reload the page", Toast.LENGTH_SHORT).show();
            }
        } else if (itemId == R.id.overflow_new_tab) {
            // A new tab is opened in this order: detach the current WebView, create the new one
            // and register it in openTabs, store its index in launchCount, then insert it at
            // position 0 and show the start page. Because the new view is appended, launchCount
            // becomes the last index, e.g. 3 when openTabs grows from 3 to 4 entries.
            f.webViewContainer.removeView(BrowserFragment.currentWebView);
            SaverWebView newWebView = f.createWebView();
            BrowserFragment.currentWebView = newWebView;
            SaverBrowserActivity.openTabs.add(newWebView);
            SaverBrowserActivity.launchCount = SaverBrowserActivity.openTabs.indexOf(BrowserFragment.currentWebView);
            f.webViewContainer.addView(BrowserFragment.currentWebView, 0);
            BrowserFragment.currentWebView.requestFocus();
            f.webViewContainer.setVisibility(View.GONE);
            f.startPageLayout.setVisibility(View.VISIBLE);
            f.showHomePage();
            // Asks the activity to rebuild its options menu after the tab change.
            f.getActivity().invalidateOptionsMenu();
        } else if ((itemId == R.id.overflow_desktop_mode || itemId == R.id.overflow_find) && BrowserFragment.currentWebView == null) {
            // Desktop mode and find need a WebView. Without one they show the start page item's toast.
            Toast.makeText(f.hostActivity, "Something went wrong. Reload the page", Toast.LENGTH_SHORT).show();
        } else if (itemId == R.id.overflow_desktop_mode) {
            WebSettings settings;
            // The item's checked state is the only record of the mode. A checked item means
            // desktop mode, so clicking it unchecks the item and sets the mobile agent, and
            // clicking an unchecked item does the reverse. The reload afterwards applies the new
            // agent to the current page.
            if (item.isChecked()) {
                item.setChecked(false);
                settings = BrowserFragment.currentWebView.getSettings();
                settings.setUserAgentString("Mozilla/5.0 (Linux; Android 5.0; Nexus 5 Build/LPX13D) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/38.0.2125.102 Mobile Safari/537.36");
            } else {
                item.setChecked(true);
                settings = BrowserFragment.currentWebView.getSettings();
                settings.setUserAgentString("Mozilla/5.0 (Windows NT 6.1; WOW64; rv:40.0) Gecko/20100101 Firefox/40.1");
            }
            BrowserFragment.currentWebView.reload();
        } else if (itemId == R.id.overflow_find) {
            // Opens the find bar with empty search text, and showIme set to true brings up the
            // keyboard.
            BrowserFragment.currentWebView.showFindDialog("", true);
        } else if (itemId == R.id.overflow_history) {
            // Starts the history activity and finishes the host activity, so the browser screen is
            // removed from the back stack.
            f.startActivity(new Intent(f.hostActivity, HistorySaveActivity.class));
            f.getActivity().finish();
        } else if (itemId == R.id.overflow_forward) {
            // Both a null WebView and being already on the newest page lead to the same toast.
            boolean canGoForward = BrowserFragment.currentWebView != null
                    && BrowserFragment.currentWebView.canGoForward();
            if (canGoForward) {
                BrowserFragment.currentWebView.goForward();
            } else {
                Toast.makeText(f.hostActivity, "Already on the last page", Toast.LENGTH_SHORT).show();
            }
        }
        return true;
    }
}
