/*
 * Exercises the tab chooser over the static tab list that SaverBrowserActivity keeps in openTabs,
 * with BrowserFragment.currentWebView as the shown tab. setUp clears those statics and
 * launchCount, builds the activity and opens two more tabs from the menu, so every test starts
 * with three tabs. openChooser presses the start page's tabs button, and shown idles the main
 * looper before it reads the fragment in R.id.fc, so pending fragment transactions are committed
 * first. Row clicks need the RecyclerView laid out again each time.
 */
package app.downloader.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import com.drasavik.hd.videodownloader.all.video.downloader.R;
import com.drasavik.hd.videodownloader.all.video.downloader.browser.SaverBrowserActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The tab chooser. */
@RunWith(RobolectricTestRunner.class)
public class TabChooserFragmentTest {

    private SaverBrowserActivity activity;

    @Before
    public void openBrowserWithThreeTabs() {
        // These fields are static and outlive the activity, so without this reset tabs from an
        // earlier test would still be listed.
        SaverBrowserActivity.openTabs = null;
        SaverBrowserActivity.launchCount = 0;
        BrowserFragment.currentWebView = null;
        activity = Robolectric.buildActivity(SaverBrowserActivity.class).setup().get();
        // The first idle puts the browser fragment in place before the new-tab menu items are
        // clicked.
        shown();
        shadowOf(activity).clickMenuItem(R.id.browser_newTab_menu_item);
        shadowOf(activity).clickMenuItem(R.id.browser_newTab_menu_item);
    }

    private Fragment shown() {
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.fc);
    }

    private TabChooserFragment openChooser() {
        ((BrowserFragment) shown()).startPageLayout.findViewById(R.id.start_page_tabs).performClick();
        return (TabChooserFragment) shown();
    }

    private static View row(RecyclerView list, int position, int id) {
        // A RecyclerView has no view holders until it is measured and laid out; doing both here,
        // before each lookup, rebinds rows after a tab is closed.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    @Test
    public void chooseATabAndCloseTabs() {
        Object first = SaverBrowserActivity.openTabs.get(0);
        RecyclerView list = openChooser().tabList;
        assertEquals(3, list.getAdapter().getItemCount());
        // Choosing the first row goes back to the browser with that tab shown, and launchCount
        // stays 0.
        row(list, 0, R.id.item).performClick();
        assertTrue(shown() instanceof BrowserFragment);
        assertSame(first, BrowserFragment.currentWebView);
        assertEquals(0, SaverBrowserActivity.launchCount);

        list = openChooser().tabList;
        // Closing from the last position down keeps the lower positions valid; three rows become
        // one, and the chooser stays open while tabs remain.
        row(list, 2, R.id.closeTab).performClick();
        row(list, 1, R.id.closeTab).performClick();
        assertEquals(1, list.getAdapter().getItemCount());
        assertTrue("tabs left: the chooser stays", shown() instanceof TabChooserFragment);
        // Closing the last tab opens a new tab on its start page, which is not the first tab.
        row(list, 0, R.id.closeTab).performClick();
        assertTrue(shown() instanceof BrowserFragment);
        assertEquals("closing the last tab opens a fresh one", 1, SaverBrowserActivity.openTabs.size());
        assertNotSame(first, BrowserFragment.currentWebView);
        assertEquals(View.VISIBLE, ((BrowserFragment) shown()).startPageLayout.getVisibility());
    }

    @Test
    public void chooserMenuClosesOthersOpensANewTabAndClosesAll() {
        Object second = SaverBrowserActivity.openTabs.get(1);
        openChooser();
        SaverBrowserActivity.launchCount = 1;
        // tab_close leaves one tab, the second one, and shows it in the browser.
        shadowOf(activity).clickMenuItem(R.id.tab_close);
        assertTrue(shown() instanceof BrowserFragment);
        assertEquals(1, SaverBrowserActivity.openTabs.size());
        assertSame(second, BrowserFragment.currentWebView);

        openChooser();
        // tab_new adds a tab at the end of openTabs and makes it the shown one.
        shadowOf(activity).clickMenuItem(R.id.tab_new);
        shown();
        assertEquals(2, SaverBrowserActivity.openTabs.size());
        assertSame(SaverBrowserActivity.openTabs.get(1), BrowserFragment.currentWebView);

        openChooser();
        // tab_all leaves one new tab, which is not any tab from before.
        shadowOf(activity).clickMenuItem(R.id.tab_all);
        shown();
        assertEquals(1, SaverBrowserActivity.openTabs.size());
        assertNotSame(second, BrowserFragment.currentWebView);
    }
}
