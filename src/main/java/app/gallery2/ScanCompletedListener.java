/*
 * Scan callback passed when a saved status is indexed; it only reads DEFAULT_MODE and acts on
 * nothing.
 */
package app.gallery2;

import android.media.MediaScannerConnection;
import android.net.Uri;

public final class ScanCompletedListener implements MediaScannerConnection.OnScanCompletedListener {
    @Override
    public final void onScanCompleted(final String path, final Uri uri) {
        final int defaultMode = BackgroundTask.DEFAULT_MODE;
    }
}
