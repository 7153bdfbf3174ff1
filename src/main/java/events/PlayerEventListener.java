/*
 * Copies each play-when-ready change into the activity's playWhenReady flag. It then shows the
 * pause icon while playback is requested and the play icon otherwise. The reason argument is
 * ignored, so changes the activity makes itself update the icon too. The icon is skipped when the
 * binding is null.
 */
package events;

import androidx.media3.common.Player;

import com.lanlevio.video.downloader.privatevideogallery.MyPlayerActivity;
import com.lanlevio.video.downloader.privatevideogallery.R;

import playerbinding.ActivityPlayerMediaBinding;

/**
 * Keeps the activity's play flag and the play/pause icon in step when the player changes
 * play-when-ready by itself (audio focus, headphones unplugged).
 */
public final class PlayerEventListener implements Player.Listener {
    public final MyPlayerActivity activity;

    public PlayerEventListener(MyPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {
        this.activity.playWhenReady = playWhenReady;
        ActivityPlayerMediaBinding binding = this.activity.binding;
        if (binding != null) {
            binding.playPauseButton.setImageResource(playWhenReady ? R.drawable.pause_icon : R.drawable.play_icon);
        }
    }
}
