/*
 * A MediaPlayer prepared listener with an empty body; playback is not started from here.
 */
package app.ui;

import android.media.MediaPlayer;

public final class VideoPreparedListener implements MediaPlayer.OnPreparedListener {
  @Override
  public final void onPrepared(MediaPlayer mediaPlayer) {
  }
}
