/*
 * Stand-in for the download-engine library's error value, handed to DownloadTask.dispatch by the
 * worker (core.DownloadRunnable) when a download fails: the cause, or the server's status line.
 */
package model;

public final class DownloadEntry {
    public final String message;
    public final Throwable cause;

    public DownloadEntry(String message, Throwable cause) {
        this.message = message;
        this.cause = cause;
    }
}
