/*
 * Media scanner client that ignores both the connection and scan-completed callbacks, doing
 * nothing for either.
 */
package app.gallery2;

import android.media.MediaScannerConnection;
import android.net.Uri;

public final class EmptyScanListener implements MediaScannerConnection.MediaScannerConnectionClient{
    @Override
    public final void onMediaScannerConnected() {
    }

    @Override
    public final void onScanCompleted(final String path, final Uri uri) {
    }
}
