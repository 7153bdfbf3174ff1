/*
 * Activity-result callback for a Boolean whose handler does nothing with it; index is stored but
 * not read here, so every instance behaves the same.
 */
package app.media;

import androidx.activity.result.ActivityResultCallback;

/**
 * Callback group. Index 16: the answer to SaverBrowserActivity's notification-permission request;
 * nothing waits on it (the download service checks the permission itself when it posts).
 */
public final class ScaledValue implements ActivityResultCallback<Boolean> {
    public final int index;

    public ScaledValue(int index) {
        this.index = index;
    }

    @Override
    public final void onActivityResult(Boolean granted) {
    }
}
