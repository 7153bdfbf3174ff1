/*
 * Carries only the service object and an index; the class defines no methods, so nothing here acts
 * on a cancel.
 */
package callback;

/**
 * The cancel listener of a download (index 2). Its body runs inline in app.download.DownloadRunnable
 * (the cancel event): one download fewer in the service's count and notification, and the service
 * stops when none is left.
 */
public final class DownloadCallback {
    public final Object service;
    public final int index;

    public DownloadCallback(Object service, int index) {
        this.service = service;
        this.index = index;
    }
}
