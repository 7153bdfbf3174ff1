/*
 * Checks the history screen against the rows of HistoryTable: rows written by the browser when a
 * page loads, or inserted directly by record(), appear newest first under date headers in a
 * RecyclerView, and taps, the action mode and the menu delete them. row() forces a layout so view
 * holders exist, and titles() reads the adapter's backing list, where each date header carries the
 * title "Date". Tab state is cleared before each test because the browser keeps it in static
 * fields.
 */
package com.drasavik.hd.videodownloader.all.video.downloader.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import app.downloader.ui.BrowserFragment;
import app.downloader.web.SaverWebView;
import app.history.HistoryDatabaseHelper;
import app.history.HistoryItem;
import com.drasavik.hd.videodownloader.all.video.downloader.R;
import com.drasavik.hd.videodownloader.all.video.downloader.browser.SaverBrowserActivity;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

/** The browsing history. */
@RunWith(RobolectricTestRunner.class)
public class HistorySaveActivityTest {

    @Before
    public void resetTabs() {
        // Static fields keep their values from earlier tests in the same class loader, so a
        // leftover tab list or web view would be reused by the browser.
        SaverBrowserActivity.openTabs = null;
        BrowserFragment.currentWebView = null;
    }

    private static View row(HistorySaveActivity history, int position) {
        // Idling first lets posted adapter updates run before the views are bound.
        shadowOf(Looper.getMainLooper()).idle();
        // RecyclerView binds view holders only during layout, which Robolectric never runs on its
        // own; without a fixed measure and layout findViewHolderForAdapterPosition returns null.
        history.recyclerView.measure(0, 0);
        history.recyclerView.layout(0, 0, 1000, 2000);
        return history.recyclerView.findViewHolderForAdapterPosition(position).itemView;
    }

    private static List<String> titles(HistorySaveActivity history) {
        List<String> titles = new ArrayList<>();
        // Headers and page entries share one list and both are HistoryItem, the headers titled
        // "Date".
        for (Object item : history.historyItems) titles.add(((HistoryItem) item).title);
        return titles;
    }

    private static void record(String url, long time) {
        ContentValues row = new ContentValues();
        row.put("title", url);
        row.put("url", url);
        row.put("timeInMilliSeconds", time);
        // Goes straight to the table, skipping the app's own recording, with the url doubling as
        // the title.
        new HistoryDatabaseHelper(RuntimeEnvironment.getApplication(), 1).getWritableDatabase().insert("HistoryTable", null, row);
    }

    @Test
    public void aVisitedPageAppearsUnderItsDateAndATapOpensItInANewTab() {
        Robolectric.buildActivity(SaverBrowserActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        SaverWebView tab = BrowserFragment.currentWebView;
        // The client callbacks fire as after a finished load, so the visit is recorded when
        // loadUrl runs.
        shadowOf(tab).performSuccessfulPageLoadClientCallbacks();
        tab.browserFragment.loadUrl("https://example.com/");
        shadowOf(Looper.getMainLooper()).idle();

        HistorySaveActivity history = Robolectric.buildActivity(HistorySaveActivity.class).setup().get();
        // The header shows today's date formatted with this same pattern.
        String today = new SimpleDateFormat("MMM dd, yyyy").format(System.currentTimeMillis());
        View header = row(history, 0);
        assertEquals(today, ((TextView) header.findViewById(R.id.dateTitle)).getText().toString());
        View row = row(history, 1);
        assertEquals("https://example.com/", ((TextView) row.findViewById(R.id.urlText)).getText().toString());
        // Two items: one date header and one page row.
        assertEquals(2, history.adapter.getItemCount());

        row.findViewById(R.id.itemContainer).performClick();
        Intent open = shadowOf(history).getNextStartedActivity();
        assertEquals(SaverBrowserActivity.class.getName(), open.getComponent().getClassName());
        // The history screen asks the browser for a new tab rather than reusing the current one.
        assertTrue(open.getBooleanExtra("addNewTab", false));
        assertEquals("https://example.com/", open.getStringExtra("url"));
        assertTrue(history.isFinishing());
    }

    @Test
    public void deleteClearTodayAndClearAllRemoveRows() {
        long now = System.currentTimeMillis();
        // "old" is dated three days back (3 × 86,400,000 ms), so it gets its own header, while a,
        // b and c share today's.
        for (String url : new String[] {"old", "a", "b", "c"}) record(url, url.equals("old") ? now - 3 * 86400000L : now);
        HistorySaveActivity history = Robolectric.buildActivity(HistorySaveActivity.class).setup().get();
        // Newest first: c, b, a under today's header, then the older header and "old".
        assertEquals(List.of("Date", "c", "b", "a", "Date", "old"), titles(history));
        // The row's menu button on position 1 deletes c outright, without any selection.
        row(history, 1).findViewById(R.id.menuButton).performClick();
        assertEquals(List.of("Date", "b", "a", "Date", "old"), titles(history));

        // A long click starts the action mode that the menu items below are sent to.
        row(history, 1).findViewById(R.id.itemContainer).performLongClick();
        history.onActionItemClicked(history.actionMode, new RoboMenuItem(R.id.select_all));
        // Five counts every entry in the list, the two headers included.
        assertEquals(5, HistorySaveActivity.selectedCount);
        // A second select-all clears the whole selection.
        history.onActionItemClicked(history.actionMode, new RoboMenuItem(R.id.select_all));
        assertEquals(0, HistorySaveActivity.selectedCount);
        // Inside the action mode a tap selects the row (now b) instead of opening it.
        row(history, 1).findViewById(R.id.itemContainer).performClick();
        assertEquals(1, HistorySaveActivity.selectedCount);
        history.onActionItemClicked(history.actionMode, new RoboMenuItem(R.id.item_delete));
        assertEquals(List.of("Date", "a", "Date", "old"), titles(history));

        shadowOf(history).clickMenuItem(R.id.item_clear_today_history);
        assertEquals(List.of("Date", "old"), titles(history));
        // A fresh activity reloads from the table, showing the deletions were written and not only
        // applied to the list.
        history = Robolectric.buildActivity(HistorySaveActivity.class).setup().get();
        assertEquals("the rows left in the table", List.of("Date", "old"), titles(history));

        shadowOf(history).clickMenuItem(R.id.item_clear_all_history);
        assertTrue(history.historyItems.isEmpty());
        // With nothing left, the empty-state layout is shown.
        assertEquals(View.VISIBLE, history.noHistoryLayout.getVisibility());
    }
}
