/*
 * Checks the browser activity's bottom navigation, which swaps fragments in the container R.id.fc,
 * and the intents that make it open a link in a tab. open() routes a given intent to the activity
 * and idles the main looper so pending fragment transactions and page loads have run. The tab
 * list, launch count and current web view are static, so each test clears them first.
 */
package com.drasavik.hd.videodownloader.all.video.downloader.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import androidx.fragment.app.Fragment;
import app.downloader.ui.BrowserFragment;
import app.downloader.ui.DownloadProgressFragment;
import com.drasavik.hd.videodownloader.all.video.downloader.R;
import com.lanlevio.video.downloader.privatevideogallery.ui.main.GalleryModuleFragment;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The bottom navigation, and the intents that open the browser. */
@RunWith(RobolectricTestRunner.class)
public class SaverBrowserActivityTest {

    private SaverBrowserActivity activity;

    @Before
    public void resetStatics() {
        // These statics outlive one activity; leftovers would change the tab counts asserted
        // below.
        SaverBrowserActivity.openTabs = null;
        SaverBrowserActivity.launchCount = 0;
        BrowserFragment.currentWebView = null;
    }

    private void open(Intent intent) {
        activity = Robolectric.buildActivity(SaverBrowserActivity.class,
                intent.setClass(RuntimeEnvironment.getApplication(), SaverBrowserActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Fragment shown() {
        // Fragment transactions commit on the main looper, so the container holds the new fragment
        // only after idling.
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.fc);
    }

    private static String lastLoaded() {
        return shadowOf(BrowserFragment.currentWebView).getLastLoadedUrl();
    }

    @Test
    public void eachBottomItemShowsItsFragment() {
        open(new Intent());
        assertTrue(shown() instanceof BrowserFragment);
        activity.bottomNavigation.setSelectedItemId(R.id.nav_downloads);
        assertTrue(shown() instanceof DownloadProgressFragment);
        activity.bottomNavigation.setSelectedItemId(R.id.nav_gallery);
        assertTrue(shown() instanceof GalleryModuleFragment);
        activity.bottomNavigation.setSelectedItemId(R.id.browser);
        assertTrue(shown() instanceof BrowserFragment);

        activity.bottomNavigation.setSelectedItemId(R.id.nav_downloads);
        // Idled so the downloads fragment is in place before back is pressed.
        shown();
        activity.onBackPressed();
        assertTrue("back from another screen returns to the browser", shown() instanceof BrowserFragment);
        assertEquals(R.id.browser, activity.bottomNavigation.getSelectedItemId());
    }

    @Test
    public void viewIntentsAndTheAddNewTabExtraOpenTheirLinkInANewTab() {
        open(new Intent(Intent.ACTION_VIEW, Uri.parse("https://example.com/a?b=1")));
        assertEquals("https://example.com/a?b=1", lastLoaded());
        // The link opened in a new tab, the only one so far because openTabs was cleared.
        assertEquals(1, SaverBrowserActivity.openTabs.size());

        open(new Intent().putExtra("addNewTab", true).putExtra("url", "https://example.org/"));
        assertEquals("https://example.org/", lastLoaded());
        // A second open keeps the first tab, so the count grows to two.
        assertEquals(2, SaverBrowserActivity.openTabs.size());
        assertEquals(1, SaverBrowserActivity.launchCount);

        open(new Intent(Intent.ACTION_VIEW));
        assertEquals("a view without data shows the current tab", 2, SaverBrowserActivity.openTabs.size());
        // The current web view stays the last tab opened, at index 1.
        assertSame(SaverBrowserActivity.openTabs.get(1), BrowserFragment.currentWebView);
    }
}
