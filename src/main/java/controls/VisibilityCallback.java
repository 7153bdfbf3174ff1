/*
 * Mirrors the PlayerView controller's visibility onto the activity. It records whether the
 * controls are visible and gives the top and bottom bars the same visibility. When the activity's
 * binding is null, only the flag is updated.
 */
package controls;

import android.view.View;

import androidx.media3.ui.PlayerView;

import com.lanlevio.video.downloader.privatevideogallery.MyPlayerActivity;

import playerbinding.ActivityPlayerMediaBinding;

/** Index 15: the player's own bars show and hide with the PlayerView's controller. */
public final class VisibilityCallback implements PlayerView.ControllerVisibilityListener {
    public final MyPlayerActivity activity;
    public final int index;

    public VisibilityCallback(MyPlayerActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public final void onVisibilityChanged(int visibility) {
        this.activity.controlsVisible = visibility == View.VISIBLE;
        ActivityPlayerMediaBinding binding = this.activity.binding;
        if (binding != null) {
            binding.topBar.setVisibility(visibility);
            binding.bottomBar.setVisibility(visibility);
        }
    }
}
