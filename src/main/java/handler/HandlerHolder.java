/*
 * Turns each progress report of one download into a percentage and a status line in the service's
 * static lists. The row is where taskIds holds the task's id. Speed is the bytes since the
 * previous report divided by the time since it, and lastBytes carries the byte count between
 * calls.
 */
package handler;

import android.widget.BaseAdapter;

import app.download.DownloadTask;
import app.downloader.ui.DownloadProgressFragment;

import com.drasavik.hd.videodownloader.all.video.downloader.service.Downloader_service;

/**
 * The progress listener of a download (index 1), called on the main thread: writes the percentage
 * and a "size, speed" status into the task's row of Downloader_service's lists, then refreshes the
 * downloads list. startTimes[0] holds the time of the previous report.
 */
public final class HandlerHolder {
    public final Downloader_service service;
    public final DownloadTask task;
    public final long[] startTimes;
    public final int index;
    private long lastBytes = -1;

    public HandlerHolder(Downloader_service service, DownloadTask task, long[] startTimes, int index) {
        this.service = service;
        this.task = task;
        this.startTimes = startTimes;
        this.index = index;
    }

    public final void onProgress(long downloadedBytes, long totalBytes) {
        int row = Downloader_service.taskIds.indexOf(task.id);
        // The task is no longer listed, so there is no row to update.
        if (row < 0) {
            return;
        }
        long now = System.currentTimeMillis();
        long elapsed = now - startTimes[0];
        // The first report after a start or resume counts from its own byte count.
        long bytes = lastBytes < 0 || downloadedBytes < lastBytes ? 0 : downloadedBytes - lastBytes;
        lastBytes = downloadedBytes;
        startTimes[0] = now;
        String status = service.twoDecimalFormat.format(downloadedBytes / 1048576.0) + " MB";
        if (totalBytes > 0) {
            // Example: 26214400 of 209715200 bytes gives 25; the multiply is done in long, so it
            // stays exact for large files.
            Downloader_service.progressList.set(row, (int) (downloadedBytes * 100 / totalBytes));
            status += " / " + service.twoDecimalFormat.format(totalBytes / 1048576.0) + " MB";
        }
        if (elapsed > 0) {
            // Example: 512000 bytes over 500 ms gives 512000*1000/500/1024 = 1000.0 KB/s.
            status += "  " + service.oneDecimalFormat.format(bytes * 1000.0 / elapsed / 1024.0) + " KB/s";
        }
        Downloader_service.statuses.set(row, status);
        BaseAdapter adapter = DownloadProgressFragment.adapter;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
