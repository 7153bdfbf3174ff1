/*
 * Sends each player button's click, chosen by index, to the activity's shared player, binding and
 * toggle flags. A toggle first flips its flag on the activity, then applies it to the player when
 * one exists, then sets the button icon. A click with no player still changes the flag and the
 * icon. Seeks need a player and do nothing without one. The rotate case reads the current
 * orientation and asks for the other one.
 */
package listeners;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.view.View;

import androidx.media3.common.C;
import androidx.media3.common.Player;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.ui.AspectRatioFrameLayout;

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
        // The player is read again on every click, not kept here, so a player made after this
        // listener was set is the one used.
        MyPlayerActivity activity = this.activity;
        ExoPlayer player = activity.player;
        ActivityPlayerMediaBinding binding = activity.binding;
        // Every case returns right away; only the default runs to the end of the method.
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
                    player.setRepeatMode(activity.repeatOn ? Player.REPEAT_MODE_ONE : Player.REPEAT_MODE_OFF);
                }
                binding.repeatButton.setImageResource(activity.repeatOn ? R.drawable.unmute_icon : R.drawable.mute_icon);
                return;
            case 5:
                activity.cropToFill = !activity.cropToFill;
                // The view's resize mode changes with or without a player; fill goes with the
                // cropping scaling mode, and fit goes with plain fit.
                binding.playerView.setResizeMode(activity.cropToFill ? AspectRatioFrameLayout.RESIZE_MODE_FILL : AspectRatioFrameLayout.RESIZE_MODE_FIT);
                if (player != null) {
                    player.setVideoScalingMode(activity.cropToFill ? C.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING : C.VIDEO_SCALING_MODE_SCALE_TO_FIT);
                }
                binding.resizeButton.setImageResource(activity.cropToFill ? R.drawable.full_icon_off : R.drawable.full_icon);
                return;
            // Any index that is not 0 to 5, including a negative one, lands here and rotates.
            default:
                // Landscape turns to portrait, anything else to landscape.
                int orientation = activity.getResources().getConfiguration().orientation;
                activity.setRequestedOrientation(orientation == Configuration.ORIENTATION_LANDSCAPE
                        ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }
}
