/*
 * Stops one download, removes its row from the shared download lists by task id, then tells the
 * list adapter to redraw.
 */
package app.dialogs;

import android.content.DialogInterface;
import android.widget.BaseAdapter;

import app.download.DownloadTask;
import app.downloader.ui.DownloadProgressFragment;
import app.gallery2.OptionClickListener;

import com.drasavik.hd.videodownloader.all.video.downloader.service.Downloader_service;

import core.DownloadRegistry;

/**
 * The "STOP" button of the downloads list's stop dialog (index 5; owner = the row's
 * OptionClickListener, whose target is the task id): cancels the download, drops its row from
 * Downloader_service's lists and refreshes the list.
 */
public final class DialogConfirmListener implements DialogInterface.OnClickListener {
    public final OptionClickListener owner;
    public final int index;

    public DialogConfirmListener(OptionClickListener owner, int index) {
        this.owner = owner;
        this.index = index;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The owner's target must hold the task id as an Integer; any other type throws
        // ClassCastException.
        Integer taskId = (Integer) owner.target;
        DownloadTask task = DownloadRegistry.getInstance().requests.get(taskId);
        // A task already gone from the registry is skipped, but its row is still removed below.
        if (task != null) {
            task.cancel();
        }
        // Found by id: rows above it may have finished since the row was bound.
        int row = Downloader_service.taskIds.indexOf(taskId);
        // indexOf gives -1 when the row is already gone, so a second tap removes nothing.
        if (row >= 0) {
            // The seven lists are parallel, so the same index is removed from each; skipping one
            // would shift its data onto the next download's row.
            Downloader_service.urls.remove(row);
            // row is a primitive int, so this remove takes an index, not the Integer id.
            Downloader_service.taskIds.remove(row);
            Downloader_service.fileNames.remove(row);
            Downloader_service.statuses.remove(row);
            Downloader_service.tags.remove(row);
            Downloader_service.progressList.remove(row);
            Downloader_service.pausedByUser.remove(row);
        }
        // With a null adapter the refresh is skipped; the lists are still updated.
        BaseAdapter adapter = DownloadProgressFragment.adapter;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
