/*
 * Plays a generated WAV through MyPlayerActivity and checks what survives stop and restart: each
 * restart builds a new ExoPlayer that takes over the old one's position, repeat mode, scaling and
 * play state. The activity gets the file's absolute path under the extra "videoUri". Because
 * Media3 reads the file on its own playback thread while the main looper stays paused,
 * waitPrepared() idles and sleeps until the file has been read.
 */
package com.lanlevio.video.downloader.privatevideogallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Looper;
import android.widget.ImageView;
import androidx.media3.common.C;
import androidx.media3.common.Player;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.ui.AspectRatioFrameLayout;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import playerbinding.ActivityPlayerMediaBinding;

/** The gallery's player, started as FileOpenAction starts it. */
@RunWith(RobolectricTestRunner.class)
public class MyPlayerActivityTest {

    /** A 20 s 8 kHz mono WAV, which Media3 plays and seeks without a codec. */
    private static File wav() throws Exception {
        // Written to the app's files directory so the activity can open it by path.
        File f = new File(RuntimeEnvironment.getApplication().getFilesDir(), "clip.wav");
        // 8000 samples a second for 20 s at one byte per sample gives 160,000 data bytes.
        int n = 8000 * 20;
        // 44 header bytes precede the samples; the RIFF format stores its numbers little-endian.
        // The sample bytes are left at zero.
        ByteBuffer b = ByteBuffer.allocate(44 + n).order(ByteOrder.LITTLE_ENDIAN);
        // The RIFF size 36 + n is the file length minus its first 8 bytes; then PCM format 1, one
        // channel, 8000 Hz, 8000 bytes a second, 1-byte blocks and 8 bits per sample.
        b.put("RIFF".getBytes()).putInt(36 + n).put("WAVEfmt ".getBytes()).putInt(16).putShort((short) 1)
                .putShort((short) 1).putInt(8000).putInt(8000).putShort((short) 1).putShort((short) 8)
                .put("data".getBytes()).putInt(n);
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(b.array());
        }
        return f;
    }

    private static ActivityController<MyPlayerActivity> start(File file) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyPlayerActivity.class)
                .putExtra("videoUri", file.getAbsolutePath());
        // setup() runs create, start and resume, so the player exists when the test reads it.
        return Robolectric.buildActivity(MyPlayerActivity.class, intent).setup();
    }

    /** Waits until the playback thread has read the file (its duration and seek map). */
    private static void waitPrepared(MyPlayerActivity activity) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        // Seekable turns true only after the playback thread has read the file's header.
        while (!activity.player.isCurrentMediaItemSeekable()) {
            // Gives up after 10 seconds instead of hanging the test.
            assertTrue("the player never read the file", System.currentTimeMillis() < end);
            // Idling delivers the events the player posted to the main looper from its own thread.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void playsTheFileAndKeepsItsPositionOverStopAndStart() throws Exception {
        File file = wav();
        ActivityController<MyPlayerActivity> controller = start(file);
        MyPlayerActivity activity = controller.get();
        ExoPlayer first = activity.player;
        assertEquals(Uri.fromFile(file), first.getCurrentMediaItem().localConfiguration.uri);
        assertEquals("clip.wav", activity.binding.titleView.getText().toString());
        assertTrue(first.getPlayWhenReady());
        // Playback starts on its own; this click pauses it, and the pause carries over to the
        // restarted player below.
        activity.binding.playPauseButton.performClick();
        waitPrepared(activity);
        // 20,000 ms: 160,000 bytes at 8000 bytes a second.
        assertEquals(20000, first.getDuration());

        first.seekTo(7000);
        // Stopping releases this player, and the restart below builds a second one.
        controller.pause().stop();
        controller.restart().resume();
        ExoPlayer second = activity.player;
        assertNotSame(first, second);
        // The new player resumes at the old player's position, 7000 ms.
        assertEquals(7000, second.getCurrentPosition());
        assertFalse(second.getPlayWhenReady());
        assertEquals(Uri.fromFile(file), second.getCurrentMediaItem().localConfiguration.uri);
        controller.pause().stop().destroy();
    }

    private static int icon(ImageView view) {
        // The shadow records the resource id the drawable was made from, so icons are compared by
        // id.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void buttonsPlaySeekRepeatResizeRotateAndGoBack() throws Exception {
        ActivityController<MyPlayerActivity> controller = start(wav());
        MyPlayerActivity activity = controller.get();
        ActivityPlayerMediaBinding b = activity.binding;
        b.playPauseButton.performClick();
        assertFalse(activity.player.getPlayWhenReady());
        assertEquals(R.drawable.play_icon, icon(b.playPauseButton));
        b.playPauseButton.performClick();
        assertTrue(activity.player.getPlayWhenReady());
        assertEquals(R.drawable.pause_icon, icon(b.playPauseButton));
        // Paused again so the seeks below run on a paused player.
        b.playPauseButton.performClick();

        waitPrepared(activity);
        activity.player.seekTo(2000);
        b.forwardButton.performClick();
        // Forward adds the player's own increment to 2000 ms, not a number fixed by the test.
        assertEquals(2000 + activity.player.getSeekForwardIncrement(), activity.player.getCurrentPosition());
        b.rewindButton.performClick();
        assertEquals(2000 + activity.player.getSeekForwardIncrement() - activity.player.getSeekBackIncrement(),
                activity.player.getCurrentPosition());

        b.repeatButton.performClick();
        b.resizeButton.performClick();
        // A full stop and restart builds a new player, which must pick up the modes just set.
        controller.pause().stop().restart().resume();
        assertEquals("repeat and crop carry over to the next player", Player.REPEAT_MODE_ONE, activity.player.getRepeatMode());
        assertEquals(C.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING, activity.player.getVideoScalingMode());
        assertEquals(AspectRatioFrameLayout.RESIZE_MODE_FILL, b.playerView.getResizeMode());
        // These are the icons the activity shows for repeat one and for crop mode.
        assertEquals(R.drawable.unmute_icon, icon(b.repeatButton));
        assertEquals(R.drawable.full_icon_off, icon(b.resizeButton));
        b.repeatButton.performClick();
        assertEquals(Player.REPEAT_MODE_OFF, activity.player.getRepeatMode());
        b.resizeButton.performClick();
        assertEquals(AspectRatioFrameLayout.RESIZE_MODE_FIT, b.playerView.getResizeMode());

        b.rotateButton.performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        b.backButton.performClick();
        assertTrue(activity.isFinishing());
    }
}
