/*
 * A MediaPlayer completion listener with an empty body, so nothing happens when playback ends.
 */
package app.ui;

import android.media.MediaPlayer;

public final class VideoCompletionListener implements MediaPlayer.OnCompletionListener {
  @Override
  public final void onCompletion(MediaPlayer mediaPlayer) {
  }
}
