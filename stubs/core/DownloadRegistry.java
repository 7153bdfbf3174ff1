/*
 * Stand-in for the download-engine library's request queue: the downloads by id, the enqueue
 * sequence, and resume, which hands a paused download to a new worker that continues from its
 * ".temp" file.
 */
package core;

import app.download.DownloadTask;
import executor.DownloadManager;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public final class DownloadRegistry {
    private static DownloadRegistry instance;

    public final ConcurrentHashMap<Integer, DownloadTask> requests = new ConcurrentHashMap<>();
    public final AtomicInteger sequence = new AtomicInteger();

    private DownloadRegistry() {
    }

    public static synchronized DownloadRegistry getInstance() {
        if (instance == null) {
            instance = new DownloadRegistry();
        }
        return instance;
    }

    /** Queues the paused download with this id again; any other state is left alone. */
    public void resume(int id) {
        DownloadTask task = requests.get(id);
        if (task != null && task.state == 3) {
            task.state = 1;
            task.future = DownloadManager.getInstance().executorSupplier.downloadExecutor.submit(new DownloadRunnable(task));
        }
    }
}
