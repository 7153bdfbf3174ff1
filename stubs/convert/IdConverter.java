/*
 * Stand-in for the download-engine library's status lookup: the state of the queued download with
 * this id (1 QUEUED, 2 RUNNING, 3 PAUSED, 4 COMPLETED, 5 CANCELLED, 6 FAILED), or 7 UNKNOWN when the
 * queue no longer holds it.
 */
package convert;

import app.download.DownloadTask;
import core.DownloadRegistry;

public final class IdConverter {
    private IdConverter() {
    }

    public static int convert(int id) {
        DownloadTask task = DownloadRegistry.getInstance().requests.get(id);
        return task == null ? 7 : task.state;
    }
}
