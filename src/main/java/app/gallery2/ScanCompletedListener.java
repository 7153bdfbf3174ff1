package app.gallery2;

import android.media.MediaScannerConnection;
import android.net.Uri;

public final class ScanCompletedListener implements MediaScannerConnection.OnScanCompletedListener {
    @Override
    public final void onScanCompleted(final String s, final Uri uri) {
        final int default_MODE = BackgroundTask.DEFAULT_MODE;
    }
}
