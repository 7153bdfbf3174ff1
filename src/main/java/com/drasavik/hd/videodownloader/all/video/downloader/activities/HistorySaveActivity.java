/*
 * Lists browsing history rows read from HistoryTable, grouped under date header rows. The user can
 * delete selected rows through a contextual action mode, or clear all rows or only today's rows
 * from the options menu. onCreate builds the list once and gives the same ArrayList to
 * ContentAdapter, so each later removal from historyItems is what the adapter shows after
 * notifyDataSetChanged. Selection state lives in static fields that the action mode updates and
 * onDestroyActionMode resets. Up and back both start SaverBrowserActivity and finish this screen.
 */
package com.drasavik.hd.videodownloader.all.video.downloader.activities;

import app.ui.adapters.ContentAdapter;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;

import com.drasavik.hd.videodownloader.all.video.downloader.R;
import com.drasavik.hd.videodownloader.all.video.downloader.browser.SaverBrowserActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;

import app.history.HistoryDatabaseHelper;
import app.history.HistoryItem;

public class HistorySaveActivity extends AppCompatActivity implements ActionMode.Callback, View.OnLongClickListener {
    /**
     * Static, so the selection is shared by every instance and outlives this one;
     * onDestroyActionMode resets all three together.
     */
    public static boolean isSelectionMode;
    public static final ArrayList selectedItems = new ArrayList();
    public static int selectedCount = 0;
    public ArrayList historyItems;
    public ActionMode actionMode;
    public ContentAdapter adapter;
    public RecyclerView recyclerView;
    public RelativeLayout noHistoryLayout;

    @Override
    public final boolean onSupportNavigateUp() {
        startActivity(new Intent(this, SaverBrowserActivity.class));
        finish();
        return super.onSupportNavigateUp();
    }

    public final void updateSelectionTitle() {
        ActionMode actionMode = this.actionMode;
        if (actionMode != null) {
            actionMode.setTitle(selectedCount + " Selected");
        }
    }

    @Override
    public final boolean onActionItemClicked(ActionMode actionMode, MenuItem menuItem) {
        int itemId = menuItem.getItemId();
        ArrayList selected = selectedItems;
        if (itemId == R.id.item_delete) {
            // An empty selection leaves the mode open and only shows a toast.
            if (selected.isEmpty()) {
                Toast.makeText(this, "Please, select some items first to delete", Toast.LENGTH_SHORT).show();
                return false;
            }
            // Each selected row opens its own helper and connection and is deleted by its _id
            // before it leaves the shared list, so a delete that throws stops the loop with that
            // entry still listed.
            Iterator it = selected.iterator();
            while (it.hasNext()) {
                HistoryItem item = (HistoryItem) it.next();
                SQLiteDatabase readableDatabase = new HistoryDatabaseHelper(this, 1).getReadableDatabase();
                readableDatabase.delete("HistoryTable", "_id = ?", new String[]{String.valueOf(item.id)});
                readableDatabase.close();
                this.historyItems.remove(item);
            }
            this.adapter.notifyDataSetChanged();
            // finish() makes the framework call onDestroyActionMode, which clears the selection
            // and shows the empty layout if nothing is left.
            actionMode.finish();
            Toast.makeText(this, "Deleted Successfully", Toast.LENGTH_SHORT).show();
        } else if (itemId == R.id.select_all) {
            // Both sizes are read before clear(): with 5 of 5 rows selected the selection ends
            // empty, and with 2 of 5 all 5 become selected.
            int selectedSize = selected.size();
            int totalSize = this.historyItems.size();
            selected.clear();
            // Selecting all again clears the selection
            if (selectedSize != totalSize) {
                selected.addAll(this.historyItems);
            }
            selectedCount = selected.size();
            updateSelectionTitle();
            this.adapter.notifyDataSetChanged();
        }
        return false;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_history_save);
        this.recyclerView = (RecyclerView) findViewById(R.id.history_recyclerview);
        this.noHistoryLayout = (RelativeLayout) findViewById(R.id.linearLayout_no_history);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP, ActionBar.DISPLAY_HOME_AS_UP);
        getSupportActionBar().setTitle("Browsing History");
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        ArrayList<HistoryItem> rows = new ArrayList<>();
        Cursor historyCursor = new HistoryDatabaseHelper(this, 1).getReadableDatabase().query("HistoryTable", new String[]{"_id", "title", "url", "timeInMilliSeconds"}, null, null, null, null, null);
        int idIndex = historyCursor.getColumnIndex("_id");
        int titleIndex = historyCursor.getColumnIndex("title");
        int urlIndex = historyCursor.getColumnIndex("url");
        int timeIndex = historyCursor.getColumnIndex("timeInMilliSeconds");
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MMM dd, yyyy");
        String headerDate = null;
        // The cursor is walked from its last row back to its first, so rows come out in reverse of
        // the query order; an empty table skips the loop and leaves the list empty.
        if (historyCursor.moveToLast()) {
            do {
                int id = historyCursor.getInt(idIndex);
                String title = historyCursor.getString(titleIndex);
                String url = historyCursor.getString(urlIndex);
                // Formatted as "MMM dd, yyyy" in the default locale and time zone; clearing
                // today's rows compares against this same string.
                String date = simpleDateFormat.format(Long.valueOf(historyCursor.getLong(timeIndex)));
                // A header row starts each new date
                if (headerDate == null || !TextUtils.equals(headerDate, date)) {
                    // Header rows use id 0 and carry only the date. For example, dates Mar 02, Mar
                    // 02, Mar 01 in walk order give a Mar 02 header, two entries, a Mar 01 header
                    // and one entry; a date that reappears after a different one gets a second
                    // header.
                    rows.add(new HistoryItem(0, "Date", "Date", date));
                    System.out.println("currentHeaderDate = " + date);
                    headerDate = date;
                }
                rows.add(new HistoryItem(id, title, url, date));
            } while (historyCursor.moveToPrevious());
        }
        historyCursor.close();
        this.historyItems = rows;
        this.recyclerView.setHasFixedSize(true);
        // The adapter receives this same list object, not a copy, with this activity as its
        // context.
        ContentAdapter contentAdapter = new ContentAdapter(0);
        contentAdapter.items = this.historyItems;
        contentAdapter.context = this;
        this.adapter = contentAdapter;
        this.recyclerView.setAdapter(contentAdapter);
        // The empty-state layout is hidden when rows exist; otherwise it is made visible unless it
        // is already shown.
        if (!this.historyItems.isEmpty() && this.historyItems != null) {
            this.noHistoryLayout.setVisibility(View.GONE);
        } else if (!this.noHistoryLayout.isShown()) {
            this.noHistoryLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final boolean onCreateActionMode(ActionMode actionMode, Menu menu) {
        // Returning true lets the action mode start.
        actionMode.getMenuInflater().inflate(R.menu.actiom_mode_history, menu);
        return true;
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        new MenuInflater(this).inflate(R.menu.history_save_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public final void onDestroyActionMode(ActionMode actionMode) {
        // Runs when the delete action calls finish() and when the user closes the mode; the
        // adapter is refreshed after the static state is reset.
        this.actionMode = null;
        isSelectionMode = false;
        selectedItems.clear();
        selectedCount = 0;
        this.adapter.notifyDataSetChanged();
        if (this.historyItems.isEmpty()) {
            this.noHistoryLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        int itemId = menuItem.getItemId();
        if (itemId == R.id.item_clear_all_history) {
            // Deletes with no where clause; the in-memory list is cleared only when delete returns
            // a non-zero result.
            int deleted = new HistoryDatabaseHelper(this, 1).getReadableDatabase().delete("HistoryTable", null, null);
            if (deleted == 0) {
                Toast.makeText(this, "No History", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, "History Cleared", Toast.LENGTH_SHORT).show();
                this.historyItems.clear();
                this.adapter.notifyDataSetChanged();
                if (!this.historyItems.isEmpty() && this.historyItems != null) {
                    this.noHistoryLayout.setVisibility(View.GONE);
                } else if (!this.noHistoryLayout.isShown()) {
                    this.noHistoryLayout.setVisibility(View.VISIBLE);
                }
            }
        } else if (itemId == R.id.item_clear_today_history) {
            // Today is formatted twice: as yyyy-MM-dd for the SQL date() match, and in display
            // form for matching list rows.
            SQLiteDatabase database = new HistoryDatabaseHelper(this, 1).getReadableDatabase();
            String todayIso = new SimpleDateFormat("yyyy-MM-dd").format(Long.valueOf(Calendar.getInstance().getTimeInMillis()));
            // The list rows carry their date as "MMM dd, yyyy", as onCreate formats it.
            String today = new SimpleDateFormat("MMM dd, yyyy").format(Long.valueOf(Calendar.getInstance().getTimeInMillis()));
            // Stored times are in milliseconds, and 'unixepoch' expects seconds. For example,
            // 1700000000000 ms becomes 1700000000 s. 'localtime' gives the local day, as todayIso is.
            if (database.delete("HistoryTable", "date(timeInMilliSeconds/1000, 'unixepoch', 'localtime') =?", new String[]{todayIso}) == 0) {
                Toast.makeText(this, "No History Today", Toast.LENGTH_SHORT).show();
            } else {
                // Removal goes through the iterator, since removing inside a for-each loop would
                // throw ConcurrentModificationException. Today's header row was built with the
                // same date string, so it goes with that day's entries.
                Iterator it = this.historyItems.iterator();
                while (it.hasNext()) {
                    HistoryItem item = (HistoryItem) it.next();
                    if (TextUtils.equals(item.date, today)) {
                        it.remove();
                    }
                }
                Toast.makeText(this, "Today's History Cleared", Toast.LENGTH_SHORT).show();
                this.adapter.notifyDataSetChanged();
                if (!this.historyItems.isEmpty() && this.historyItems != null) {
                    this.noHistoryLayout.setVisibility(View.GONE);
                } else if (!this.noHistoryLayout.isShown()) {
                    this.noHistoryLayout.setVisibility(View.VISIBLE);
                }
            }
        } else if (itemId == R.id.item_select_history) {
            (this.actionMode = startActionMode(this)).setTitle("0 Selected");
            // Same steps as onLongClick: start the mode with this activity as its callback, title
            // it 0 Selected, refresh the adapter and set isSelectionMode.
            this.adapter.notifyDataSetChanged();
            isSelectionMode = true;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public final void onBackPressed() {
        // Back does not return to the previous screen; like up navigation, it starts
        // SaverBrowserActivity and finishes this one.
        startActivity(new Intent(this, SaverBrowserActivity.class));
        finish();
    }

    @Override
    public final boolean onPrepareActionMode(ActionMode actionMode, Menu menu) {
        // False tells the framework the menu was not changed.
        return false;
    }

    /**
     * The pressed view is not used; returning true consumes the long click, so no plain click
     * follows it.
     */
    @Override
    public final boolean onLongClick(View view) {
        (this.actionMode = startActionMode(this)).setTitle("0 Selected");
        this.adapter.notifyDataSetChanged();
        isSelectionMode = true;
        return true;
    }
}
