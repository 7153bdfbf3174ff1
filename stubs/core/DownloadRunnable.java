/*
 * Stand-in for the download-engine library's worker (not served by any registry). It downloads
 * task.url into "<task.dirPath>/<task.fileName>.temp" over HTTP, asking with Range
 * for the rest of an existing ".temp" file, reports progress through task.progressListener on the main
 * thread, stops between chunks when the state turns PAUSED (3) or CANCELLED (5), and on success
 * renames the file to "<task.fileName>" and delivers the success; a failure goes to task.dispatch.
 * States: 1 QUEUED, 2 RUNNING, 3 PAUSED, 4 COMPLETED, 5 CANCELLED, 6 FAILED.
 */
package core;

import app.download.DownloadTask;
import executor.DownloadManager;
import handler.HandlerHolder;
import model.DownloadEntry;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.util.concurrent.Executor;

public final class DownloadRunnable implements Runnable {
    private static final long PROGRESS_INTERVAL_MS = 300;

    public final DownloadTask task;

    public DownloadRunnable(DownloadTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        // One worker per download at a time: a resume may queue a new worker while a paused one ends.
        synchronized (task) {
            if (task.state != 1) {
                return;
            }
            task.state = 2;
            download();
        }
    }

    private void download() {
        File dir = new File(task.dirPath);
        File temp = new File(dir, task.fileName + ".temp");
        DownloaderConfig config = DownloaderConfig.instance;
        Executor callbacks = DownloadManager.getInstance().executorSupplier.callbackExecutor;
        HttpURLConnection connection = null;
        int stop = 0;
        try {
            dir.mkdirs();
            long from = temp.exists() ? temp.length() : 0;
            String userAgent = task.userAgent != null ? task.userAgent : config.userAgent;
            connection = config.httpClient.connect(task.url, from, task.readTimeout, task.connectTimeout, userAgent);
            int code = connection.getResponseCode();
            if (code >= 300) {
                task.dispatch(new DownloadEntry("HTTP " + code, null));
                return;
            }
            // A server that ignores Range answers 200 with the whole file: start over.
            boolean append = from > 0 && code == HttpURLConnection.HTTP_PARTIAL;
            if (!append) {
                from = 0;
            }
            long length = connection.getContentLengthLong();
            task.downloadedBytes = from;
            task.totalBytes = length < 0 ? -1 : from + length;
            reportProgress(callbacks);
            try (InputStream in = connection.getInputStream();
                 OutputStream out = new FileOutputStream(temp, append)) {
                byte[] buffer = new byte[8192];
                long lastReport = System.currentTimeMillis();
                int n;
                while ((n = in.read(buffer)) != -1) {
                    int state = task.state;
                    if (state == 3 || state == 5) {
                        stop = state;
                        break;
                    }
                    out.write(buffer, 0, n);
                    task.downloadedBytes += n;
                    long now = System.currentTimeMillis();
                    if (now - lastReport >= PROGRESS_INTERVAL_MS) {
                        lastReport = now;
                        reportProgress(callbacks);
                    }
                }
            }
            if (stop == 3) {
                task.deliverPauseEvent();
                return;
            }
            if (stop == 5 || task.state == 5) {
                temp.delete();
                return;
            }
            if (task.totalBytes >= 0 && task.downloadedBytes != task.totalBytes) {
                task.dispatch(new DownloadEntry("incomplete: " + task.downloadedBytes + " of " + task.totalBytes, null));
                return;
            }
            reportProgress(callbacks);
            File target = new File(dir, task.fileName);
            target.delete();
            if (!temp.renameTo(target)) {
                task.dispatch(new DownloadEntry("cannot rename " + temp, null));
                return;
            }
            task.deliverSuccess();
        } catch (Exception e) {
            if (task.state == 3) {
                task.deliverPauseEvent();
            } else if (task.state == 5) {
                temp.delete();
            } else {
                task.dispatch(new DownloadEntry(e.toString(), e));
            }
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private void reportProgress(Executor callbacks) {
        final long downloaded = task.downloadedBytes;
        final long total = task.totalBytes;
        callbacks.execute(() -> {
            HandlerHolder listener = task.progressListener;
            if (listener != null) {
                listener.onProgress(downloaded, total);
            }
        });
    }
}
