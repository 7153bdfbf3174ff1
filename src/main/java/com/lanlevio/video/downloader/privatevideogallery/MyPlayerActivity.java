/*
 * Plays one local video file full screen with an ExoPlayer. onCreate inflates the bound layout,
 * reads the file path from the "videoUri" extra, and wires the buttons to PlayerClickListener
 * action codes 0 to 6. onStart always builds a fresh player through initializePlayer. onStop saves
 * the position and play-when-ready state, then releases the player and clears the field. The
 * fields playbackPosition, playWhenReady, repeatOn and cropToFill outlive each player, so every
 * rebuild restores the same position, looping mode and scaling.
 */
package com.lanlevio.video.downloader.privatevideogallery;

import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.media3.common.C;
import androidx.media3.common.MediaItem;
import androidx.media3.common.Player;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.ui.AspectRatioFrameLayout;
import androidx.media3.ui.PlayerView;

import controls.VisibilityCallback;

import display.CutoutHelper;

import events.PlayerEventListener;

import java.io.File;

import kotlin.jvm.internal.Intrinsics;

import listeners.PlayerClickListener;

import playerbinding.ActivityPlayerMediaBinding;

public final class MyPlayerActivity extends AppCompatActivity {


    public static final int DEFAULT_MODE = 0;

    public ActivityPlayerMediaBinding binding;

    public ExoPlayer player;

    /**
     * Position in milliseconds from getCurrentPosition, saved in onStop. It is handed to
     * setMediaItem on the next build and starts at 0, so the first playback begins at the start.
     */
    public long playbackPosition;

    /**
     * Starts true, so the first player plays as soon as it is ready. After that, onStop copies the
     * value from the player being released.
     */
    public boolean playWhenReady;

    public boolean repeatOn;

    public boolean cropToFill;

    public boolean controlsVisible;

    /**
     * A plain file path taken from the "videoUri" extra in onCreate. It starts as an empty string
     * until then.
     */
    public String videoPath;

    public MyPlayerActivity() {
        this.playWhenReady = true;
        this.videoPath = "";
    }

    /**
     * Builds a player for videoPath and replaces any earlier one. The earlier player is released
     * first, so at most one player from this method is alive at a time.
     */
    public final void initializePlayer() {
        ExoPlayer previousPlayer = this.player;
        if (previousPlayer != null) {
            previousPlayer.release();
        }
        ExoPlayer newPlayer = new ExoPlayer.Builder(this).build();
        ActivityPlayerMediaBinding binding = this.binding;
        PlayerView playerView = binding != null ? binding.playerView : null;
        if (playerView != null) {
            playerView.setPlayer(newPlayer);
        }
        // videoPath is a plain file path, not a Uri string.
        Uri fileUri = Uri.fromFile(new File(this.videoPath));
        // The one item starts at the position saved by the last onStop.
        newPlayer.setMediaItem(MediaItem.fromUri(fileUri), this.playbackPosition);
        // Play-when-ready and the start position are both set before prepare. The player therefore
        // starts in the saved state instead of switching after loading.
        newPlayer.setPlayWhenReady(this.playWhenReady);
        newPlayer.prepare();
        // setUpPlayer stores the player in this.player and applyPlayWhenReady reads that field, so this
        // order must hold.
        setUpPlayer(newPlayer, fileUri);

        applyPlayWhenReady(newPlayer);

    }


    /**
     * Applies the saved UI state to a new player and only then publishes it in this.player. The
     * title is the file name taken from the Uri path, so "/storage/x/clip.mp4" shows as
     * "clip.mp4".
     */
    private final void setUpPlayer(ExoPlayer newPlayer, Uri fileUri){
         ActivityPlayerMediaBinding binding  = this.binding;
         TextView titleView = binding != null ? binding.titleView : null;
         if(titleView!=null){
             Intrinsics.checkNotNull(fileUri);
             // initializePlayer builds fileUri with Uri.fromFile, which gives a "file" scheme.
             // These throws are only reached for a Uri built in some other way.
             if (!Intrinsics.areEqual(fileUri.getScheme(), "file")) {
                 throw new IllegalArgumentException(("Uri lacks 'file' scheme: " + fileUri).toString());
             }
             String path = fileUri.getPath();
             if (path == null) {
                 throw new IllegalArgumentException(("Uri path is null: " + fileUri).toString());
             }
             if(titleView!=null)
                 titleView.setText(new File(path).getName());
         }

         ActivityPlayerMediaBinding currentBinding  = this.binding;
         if(currentBinding!=null){
             TextView title = currentBinding.titleView;
             // A TextView with marquee ellipsizing only scrolls while it is selected.
             if(title!=null)
                 title.setSelected(true);


             currentBinding  = this.binding;
             boolean repeatOn = this.repeatOn;
             ImageView repeatImage = currentBinding.repeatButton;
             // REPEAT_MODE_ONE loops the single item without end. The repeat button uses the
             // unmute and mute drawables as its on and off images.
             if(repeatOn){
                 newPlayer.setRepeatMode(Player.REPEAT_MODE_ONE);
                 repeatImage.setImageResource(R.drawable.unmute_icon);

             }else{
                 newPlayer.setRepeatMode(Player.REPEAT_MODE_OFF);
                 repeatImage.setImageResource(R.drawable.mute_icon);

             }
         }

        currentBinding  = this.binding;
        if(currentBinding!=null){
            boolean cropToFill = this.cropToFill;
            ImageView resizeImage = currentBinding.resizeButton;
            PlayerView playerView = currentBinding.playerView;
            // The icon is chosen once from cropToFill. full_icon_off means cropping is on and
            // full_icon means fit.
            int resizeIcon = cropToFill ? R.drawable.full_icon_off : R.drawable.full_icon;

            // The view's resize mode and the player's scaling mode are set together, so the view
            // layout and the video scaling match.
            if(cropToFill){
                playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FILL);
                newPlayer.setVideoScalingMode(C.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING);
                resizeImage.setImageResource(resizeIcon);

            }else{
                playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT);
                newPlayer.setVideoScalingMode(C.VIDEO_SCALING_MODE_SCALE_TO_FIT);
                resizeImage.setImageResource(resizeIcon);

            }
        }

        // Each build creates a new player, so the listener is attached again every time. This line
        // runs just before the player becomes visible through this.player.
        newPlayer.addListener(new PlayerEventListener(this));
        this.player = newPlayer;
    }


    /**
     * Syncs the play/pause button with playWhenReady: the pause icon shows while the video should
     * play, and the play icon shows otherwise. It also writes the same flag to this.player, which
     * setUpPlayer has already set to newPlayer.
     */
    private void applyPlayWhenReady(ExoPlayer newPlayer){
        if (this.playWhenReady) {
            ActivityPlayerMediaBinding binding = this .binding;
            if(binding!=null){
                ImageView play = binding.playPauseButton;
                if(play!=null) {
                    play.setImageResource(R.drawable.pause_icon);
                }
            }
            ExoPlayer currentPlayer = this .player;
            if(currentPlayer!=null)
            currentPlayer.setPlayWhenReady(true);
        }else{
            ActivityPlayerMediaBinding binding = this .binding;
            if(binding!=null){
                ImageView play = binding.playPauseButton;
                if(play!=null) {
                    play.setImageResource(R.drawable.play_icon);
                }
            }
            ExoPlayer currentPlayer = this .player;
            if(currentPlayer!=null)
            currentPlayer.setPlayWhenReady(false);
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
                super.onCreate(bundle);
                // The no-title feature is requested before setContentView at 512, because window
                // features have to be set before content is added.
                getDelegate().requestWindowFeature(Window.FEATURE_NO_TITLE);
                // The cutout helper only runs on API 28 (P) or later.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    CutoutHelper.allowCutout(getWindow().getAttributes());
                }
                LayoutInflater layoutInflater = getLayoutInflater();
                DataBindingComponent defaultComponent = DataBindingUtil.getDefaultComponent();
                // Inflated with no parent and not attached. The binding's root then becomes the
                // whole content view.
                this.binding = DataBindingUtil.inflate(layoutInflater, R.layout.activity_player_media, null, false, defaultComponent);
                setContentView(this.binding != null ? this.binding.root : null);
                // checkNotNull throws when the extra is missing, so the activity cannot continue
                // without a path.
                String path = getIntent().getStringExtra("videoUri");
                Intrinsics.checkNotNull(path);
                this.videoPath = path;
                ActivityPlayerMediaBinding binding = this.binding;
                if(binding!=null) {
                    // Each button shares one listener class. The second argument picks the action:
                    // 0 back, 1 play/pause, 2 rewind, 3 forward, 4 repeat, 5 resize, 6 rotate.
                    binding.backButton.setOnClickListener(new PlayerClickListener(this, 0));
                    binding.playPauseButton.setOnClickListener(new PlayerClickListener(this, 1));
                    binding.rewindButton.setOnClickListener(new PlayerClickListener(this, 2));
                    binding.forwardButton.setOnClickListener(new PlayerClickListener(this, 3));
                    binding.repeatButton.setOnClickListener(new PlayerClickListener(this, 4));
                    binding.resizeButton.setOnClickListener(new PlayerClickListener(this, 5));
                    binding.playerView.setControllerVisibilityListener(new VisibilityCallback(this, 15));
                    binding.rotateButton.setOnClickListener(new PlayerClickListener(this, 6));
                    PlayerView playerView = binding.playerView;
                    // The on-screen controller hides after 2000 ms (2 seconds) without
                    // interaction.
                    playerView.setControllerShowTimeoutMs(2000);
                }
            }

    @Override
    public final void onResume() {
                super.onResume();
                // Content is drawn behind the system bars, which are then hidden. With this
                // behavior a swipe shows them only for a short time.
                WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
                Window window = getWindow();
                ActivityPlayerMediaBinding binding = this.binding;
                // This throws if onCreate left the binding null.
                Intrinsics.checkNotNull(binding);
                WindowInsetsControllerCompat insetsController = new WindowInsetsControllerCompat(window, binding.root);
                insetsController.hide(WindowInsetsCompat.Type.systemBars());
                insetsController.setSystemBarsBehavior(WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);


                // onStart runs before onResume and already builds a player. A player is built here
                // only when the field is still null at this point.
                if (this.player == null) {
                    initializePlayer();
                }
            }

    @Override
    public final void onStart() {
                super.onStart();
                // Every start builds a new player, because onStop released and cleared the last
                // one.
                initializePlayer();
            }

    @Override
    public final void onStop() {
                super.onStop();
                ExoPlayer currentPlayer = this.player;
                if(currentPlayer==null)
                    return;

                // The position and play-when-ready are read before release, because the released
                // player must not be used afterwards. initializePlayer then resumes from these
                // values.
                this.playbackPosition = currentPlayer.getCurrentPosition();
                currentPlayer.stop();
                this.playWhenReady = currentPlayer.getPlayWhenReady();
                currentPlayer.release();
                // Clearing the field keeps initializePlayer from releasing this player a second
                // time. It also lets onResume see that no player exists.
                this.player = null;
            }
}
