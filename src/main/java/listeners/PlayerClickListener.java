package listeners;

import android.view.View;

import androidx.media3.exoplayer.ExoPlayer;

import com.lanlevio.video.downloader.privatevideogallery.MyPlayerActivity;
import com.lanlevio.video.downloader.privatevideogallery.R;

import playerbinding.ActivityPlayerMediaBinding;

/**
 * The player's buttons by index: 0 back, 1 play/pause, 2 rewind, 3 forward, 4 repeat, 5 resize,
 * 6 rotate. The flags stay on the activity so a new player after onStart gets them again.
 */
public final class PlayerClickListener implements View.OnClickListener {
    public final MyPlayerActivity activity;
    public final int index;

    public PlayerClickListener(MyPlayerActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public final void onClick(View view) {
        MyPlayerActivity activity = this.activity;
        ExoPlayer player = activity.player;
        ActivityPlayerMediaBinding binding = activity.binding;
        switch (this.index) {
            case 0:
                activity.finish();
                return;
            case 1:
                activity.playWhenReady = !activity.playWhenReady;
                if (player != null) {
                    player.setPlayWhenReady(activity.playWhenReady);
                }
                binding.playPauseButton.setImageResource(activity.playWhenReady ? R.drawable.pause_icon : R.drawable.play_icon);
                return;
            case 2:
                if (player != null) {
                    player.seekBack();
                }
                return;
            case 3:
                if (player != null) {
                    player.seekForward();
                }
                return;
            case 4:
                activity.repeatOn = !activity.repeatOn;
                if (player != null) {
                    player.setRepeatMode(activity.repeatOn ? 1 : 0);
                }
                binding.repeatButton.setImageResource(activity.repeatOn ? R.drawable.unmute_icon : R.drawable.mute_icon);
                return;
            case 5:
                activity.cropToFill = !activity.cropToFill;
                binding.playerView.setResizeMode(activity.cropToFill ? 3 : 0);
                if (player != null) {
                    player.setVideoScalingMode(activity.cropToFill ? 2 : 1);
                }
                binding.resizeButton.setImageResource(activity.cropToFill ? R.drawable.full_icon_off : R.drawable.full_icon);
                return;
            default:
                // Landscape (2) turns to portrait, anything else to landscape.
                int orientation = activity.getResources().getConfiguration().orientation;
                activity.setRequestedOrientation(orientation == 2 ? 1 : 0);
        }
    }
}
