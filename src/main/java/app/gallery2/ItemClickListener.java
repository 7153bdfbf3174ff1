/*
 * Handles one click on a gallery page or history row, chosen by mode, with the payload and list
 * index fixed at construction. Mode 0 deletes the pager's file at index and, only if deletion
 * succeeds, has the activity drop that page. Mode 1 shares the file as a video or an image by its
 * extension. Any other mode treats the payload as the history list adapter: it deletes the row's
 * database record by id, removes the item and refreshes the list.
 */
package app.gallery2;

import android.database.sqlite.SQLiteDatabase;
import android.view.View;

import com.drasavik.hd.videodownloader.all.video.downloader.activities.HistorySaveActivity;

import java.io.File;

import app.ui.adapters.ContentAdapter;
import app.history.HistoryDatabaseHelper;
import app.history.HistoryItem;
import app.storage.FileStorage;

public final class ItemClickListener implements View.OnClickListener {
    public final Object payload;
    public final int index;
    public final int mode;

    @Override
    public final void onClick(final View view) {
        switch (this.mode) {
            case 0: {
                if (((File) ((GalleryPagerAdapter) payload).files.get(index)).delete())
                        ((GalleryPagerAdapter) payload).activity.removeImageAt(index);
                break;
            }
            case 1: {
                // Same extension rule as the pager: the text from the last dot, so only a
                // lower-case ".mp4" goes to shareVideo.
                if (((File) ((GalleryPagerAdapter) payload).files.get(index))
                        .getName()
                        .substring(Math.max(0, ((File) ((GalleryPagerAdapter) payload).files.get(index))
                                .getName()
                                .lastIndexOf(".")))
                                .equals(".mp4"))
                        FileStorage.shareVideo(((GalleryPagerAdapter) payload).context, ((File) ((GalleryPagerAdapter) payload).files.get(index))
                                .getPath());
                else
                        FileStorage.shareImage(((GalleryPagerAdapter) payload).context, ((File) ((GalleryPagerAdapter) payload).files.get(index))
                                .getPath());
                break;
            }
            default: {
                final ContentAdapter contentAdapter = (ContentAdapter) payload;
                contentAdapter.getClass();
                final SQLiteDatabase database = new HistoryDatabaseHelper((HistorySaveActivity) contentAdapter.context, 1).getReadableDatabase();
                // Deletes from HistoryTable by the item's id; the database is closed before the
                // in-memory list changes.
                database.delete("HistoryTable", "_id = ?", new String[]{
                                String.valueOf(((HistoryItem) contentAdapter.items.get(index)).id)
                        });
                database.close();
                contentAdapter.items.remove(index);
                contentAdapter.notifyItemRangeRemoved(index, 1);
                // Rebinding from index to the end refreshes rows that moved up, so their click
                // listeners get current indices.
                contentAdapter.notifyItemRangeChanged(index, contentAdapter.items.size());
            }
        }
    }

    public ItemClickListener(final Object payload, final int index, final int mode) {
        this.mode = mode;
        this.payload = payload;
        this.index = index;
    }
}
