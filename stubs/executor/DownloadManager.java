/*
 * Stand-in for the download-engine library's core singleton, which holds the executors.
 */
package executor;

public final class DownloadManager {
    private static DownloadManager instance;

    public final ExecutorSupplier executorSupplier = new ExecutorSupplier();

    private DownloadManager() {
    }

    public static synchronized DownloadManager getInstance() {
        if (instance == null) {
            instance = new DownloadManager();
        }
        return instance;
    }
}
