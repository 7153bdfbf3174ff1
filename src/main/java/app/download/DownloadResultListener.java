/*
 * Holds the index and the service and task objects as plain fields, with no behaviour of its own.
 */
package app.download;

/**
 * The app's download listener (index 1): service is the Downloader_service, task the DownloadTask.
 * Its bodies run inline in DownloadRunnable: case 0 on error, case 1 on completion.
 */
public final class DownloadResultListener {
    public final int index;
    public final Object service;
    public final Object task;

    public DownloadResultListener(int index, Object service, Object task) {
        this.index = index;
        this.service = service;
        this.task = task;
    }
}
