package com.lanlevio.video.downloader.privatevideogallery;

import activities.MainActivity;

import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.media3.ui.PlayerView;

import bindingcore.BindingBase;
import bindingcore.BindingInflater;

import callbacks.DownloadCallback;

import com.google.android.gms.internal.ads.s3_2;
import com.google.android.gms.internal.measurement.R1_2;

import controls.VisibilityCallback;

import display.CutoutHelper;

import engine.PlaybackState;
import engine.PlayerBuilder;
import engine.Playlist;
import engine.PlaylistUpdate;
import engine.SourceHolder;
import engine.SourceInfo;
import engine.VideoPlayer;

import events.PlayerEventListener;

import immutables.FixedList;
import immutables.FixedLists;

import insets.Api26InsetsController;
import insets.Api30InsetsController;
import insets.LegacyInsetsController;

import insetsbase.InsetsController;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.UUID;

import listeners.PlayerClickListener;

import app.media.DefaultMediaOptions;
import app.media.DrmConfig;
import media.LocalMediaConfig;
import media.MediaDetails;
import media.MediaEntry;
import app.media.MediaOptionsBuilder;
import app.media.PlaybackParams;
import media.RequestInfo;

import nullsafety.NullChecks;

import playerbinding.ActivityPlayerMediaBinding;

import sources.MaskedSource;
import sources.PlayOrder;

import util.Checks;
import util.Times;

import windowutil.WindowHelper;

/**
 * Full-screen player for one local file whose path arrives as the "videoUri" extra. Position and
 * play-when-ready are kept across onStop so the next player resumes there.
 */
public final class MyPlayerActivity extends MainActivity {


    public static final int DEFAULT_MODE = 0;

    public ActivityPlayerMediaBinding binding;

    public VideoPlayer player;

    public long playbackPosition;

    public boolean playWhenReady;

    public boolean repeatOn;

    public boolean cropToFill;

    public boolean controlsVisible;

    public String videoPath;

    public MyPlayerActivity() {
        // Playback starts on its own at first launch. videoPath stays empty until onCreate reads
        // the extra.
        this.playWhenReady = true;
        this.videoPath = "";
    }

    /**
     * Builds a fresh player for videoPath after releasing any previous one, so repeated calls
     * replace the player instead of adding another.
     */
    public final void initializePlayer() {
        VideoPlayer previousPlayer = this.player;
        if (previousPlayer != null) {
            previousPlayer.release();
        }
        PlayerBuilder builder = new PlayerBuilder(this);
        // A builder may produce only one player; checkState fails if built was already set.
        Checks.checkState(!builder.built);
        builder.built = true;
        VideoPlayer newPlayer = new VideoPlayer(builder);
        ActivityPlayerMediaBinding binding = this.binding;
        PlayerView playerView = binding != null ? binding.playerView : null;
        if (playerView != null) {
            playerView.setPlayer(newPlayer);
        }
        // videoPath is a plain file path, not a Uri string. Uri.fromFile never returns null, so
        // localConfig is always built here.
        Uri fromFile = Uri.fromFile(new File(this.videoPath));
        MediaOptionsBuilder optionsBuilder = new MediaOptionsBuilder();
        R1_2 drmBuilder = new R1_2();
        List subtitles = Collections.emptyList();
        FixedList extras = FixedList.EMPTY;
        RequestInfo requestInfo = RequestInfo.EMPTY;
        // A DrmConfig is attached only when e is non-null; otherwise the entry carries no DRM
        // setup.
        Checks.checkState(drmBuilder.a == null || (UUID) drmBuilder.e != null);
        LocalMediaConfig localConfig = fromFile != null
                ? new LocalMediaConfig(fromFile, null, (UUID) drmBuilder.e != null ? new DrmConfig(drmBuilder) : null,
                subtitles, null, extras, null) : null;
        MediaEntry mediaEntry = new MediaEntry("", new DefaultMediaOptions(optionsBuilder), localConfig,
                new PlaybackParams(-9223372036854775807L, -9223372036854775807L, -9223372036854775807L, -3.4028235E38F,
                        -3.4028235E38F), MediaDetails.EMPTY, requestInfo);
        long startPosition = this.playbackPosition;
        FixedList entries = FixedLists.of(mediaEntry);
        newPlayer.verifyThread();
        ArrayList sources = new ArrayList<>();
        for (int i = 0; i < entries.count; i++) {
            MediaEntry entry = (MediaEntry) entries.get(i);
            sources.add(newPlayer.sourceFactory.createSource(entry));
        }
        newPlayer.verifyThread();
        newPlayer.currentIndex();
        newPlayer.currentPosition();
        newPlayer.pendingAcks++;
        ArrayList holders = newPlayer.sourceHolders;
        // Drop the existing entries and rebuild the play order without them
        if (!holders.isEmpty()) {
            int size = holders.size();
            for (int i = size - 1; i >= 0; i--) {
                holders.remove(i);
            }
            PlayOrder currentOrder = newPlayer.shuffleOrder;
            int[] indices = currentOrder.indices;
            // Each removed holder takes one slot out of the order, so the new array is exactly
            // size shorter.
            int[] remaining = new int[indices.length - size];
            int removed = 0;
            for (int i = 0; i < indices.length; i++) {
                int index = indices[i];
                if (index >= 0 && index < size) {
                    removed++;
                } else {
                    // Example: with size 2, indices [3,0,2,1] become [1,0]. 0 and 1 are dropped,
                    // and 3 and 2 shift down by 2. Negative indices are copied unchanged.
                    int target = i - removed;
                    if (index >= 0) {
                        index -= size;
                    }
                    remaining[target] = index;
                }
            }
            // The new order is seeded from the old Random, so the shuffle sequence still follows
            // from the original seed.
            newPlayer.shuffleOrder = new PlayOrder(remaining, new Random(currentOrder.random.nextLong()));
        }
        ArrayList added = new ArrayList<>();
        for (int i = 0; i < sources.size(); i++) {
            SourceHolder holder = new SourceHolder((MaskedSource) sources.get(i), newPlayer.lazyPreparation);
            added.add(holder);
            // holders was just emptied, so the new entries land at 0..n-1 in source order.
            // withInserted then grows the order by the same count.
            holders.add(i, new SourceInfo(holder.uid, holder.source.timeline));
        }
        newPlayer.shuffleOrder = newPlayer.shuffleOrder.withInserted(added.size());
        Playlist playlist = new Playlist(holders, newPlayer.shuffleOrder);
        boolean empty = playlist.isEmpty();
        int windowCount = playlist.windowCount;
        // A non-empty playlist that reports no windows is rejected with s3_2 before any state is
        // masked.
        if (!empty && windowCount <= 0) {
            throw new s3_2();
        }
        PlaybackState masked = newPlayer.maskTimeline(newPlayer.playbackInfo, playlist,
                newPlayer.periodPositionFor(playlist, 0, startPosition));
        // State 1 is kept. Any other state becomes 2 when the playlist has windows, else 4.
        int state = masked.state;
        if (state != 1) {
            if (!playlist.isEmpty() && windowCount > 0) {
                state = 2;
            } else {
                state = 4;
            }
        }
        PlaybackState updated = masked.withState(state);
        long startPositionUs = Times.msToUs(startPosition);
        PlayOrder updatedOrder = newPlayer.shuffleOrder;
        // The update targets window 0 at the saved position, matching the masked state computed
        // above.
        newPlayer.internalPlayer.handler.obtain(17, new PlaylistUpdate(added, updatedOrder, 0, startPositionUs)).send();
        newPlayer.updatePlaybackState(updated, 0, 1, false,
                !newPlayer.playbackInfo.periodId.periodUid.equals(updated.periodId.periodUid)
                        && !newPlayer.playbackInfo.timeline.isEmpty(),
                4, newPlayer.contentPositionOf(updated), -1, false);
        // Restores the flag saved by onStop before preparing.
        newPlayer.setPlayWhenReady(this.playWhenReady);
        newPlayer.prepare();
        // secondStage stores the player in this.player and thirdStage reads that field, so this
        // order must hold.
        secondStage(newPlayer, fromFile);

        thirdStage(newPlayer);

    }


    /**
     * Applies title, repeat and resize UI to the new player and registers its event listener. The
     * Uri must have the file scheme and a path, else IllegalArgumentException; this is checked
     * only when a title view exists.
     */
    private final void secondStage(VideoPlayer yTube3xPlayer, Uri fileUri){
         ActivityPlayerMediaBinding YFrag  = this.binding;
         TextView yPlayerName = YFrag != null ? YFrag.titleView : null;
         if(yPlayerName!=null){
             NullChecks.checkNotNull(fileUri);
             if (!NullChecks.areEqual(fileUri.getScheme(), "file")) {
                 throw new IllegalArgumentException(("Uri lacks 'file' scheme: " + fileUri).toString());
             }
             String path = fileUri.getPath();
             if (path == null) {
                 throw new IllegalArgumentException(("Uri path is null: " + fileUri).toString());
             }
             if(yPlayerName!=null)
                 yPlayerName.setText(new File(path).getName());
         }

         ActivityPlayerMediaBinding YFrag1  = this.binding;
         if(YFrag1!=null){
             TextView yPlayerName1 = YFrag1.titleView;
             if(yPlayerName1!=null)
                 yPlayerName1.setSelected(true);


             YFrag1  = this.binding;
             // repeatOn selects repeat mode 1 with the unmute icon; off selects mode 0 with the
             // mute icon.
             boolean zVolumeControl = this.repeatOn;
             ImageView volImage = YFrag1.repeatButton;
             if(zVolumeControl){
                 yTube3xPlayer.setRepeatMode(1);
                 volImage.setImageResource(R.drawable.unmute_icon);

             }else{
                 yTube3xPlayer.setRepeatMode(0);
                 volImage.setImageResource(R.drawable.mute_icon);

             }
         }

        YFrag1  = this.binding;
        if(YFrag1!=null){
            boolean fitCrop = this.cropToFill;
            ImageView fullImage = YFrag1.resizeButton;
            PlayerView plView = YFrag1.playerView;
            // Crop uses resize mode 3 with scaling mode 2, and fit uses 0 with 1. full_icon_off is
            // shown while cropping.
            int setRestImage = fitCrop ? R.drawable.full_icon_off : R.drawable.full_icon;

            if(fitCrop){
                plView.setResizeMode(3);
                yTube3xPlayer.setScalingMode(2);
                fullImage.setImageResource(setRestImage);

            }else{
                plView.setResizeMode(0);
                yTube3xPlayer.setScalingMode(1);
                fullImage.setImageResource(setRestImage);

            }
        }

        PlayerEventListener playerListner = new PlayerEventListener(this);
        yTube3xPlayer.listeners.add(playerListner);
        // Until this line, this.player still points at the player released at the start of
        // initializePlayer.
        this.player = yTube3xPlayer;
    }


    /**
     * Matches the play/pause icon to playWhenReady, showing the pause icon while playing and the
     * play icon while paused. The flag is then reapplied to this.player if one exists.
     */
    private void thirdStage(VideoPlayer iokPlayer){
        if (this.playWhenReady) {
            ActivityPlayerMediaBinding vbImage = this .binding;
            if(vbImage!=null){
                ImageView play = vbImage.playPauseButton;
                if(play!=null) {
                    play.setImageResource(R.drawable.pause_icon);
                }
            }
            VideoPlayer ioPlayer = this .player;
            if(ioPlayer!=null)
            ioPlayer.setPlayWhenReady(true);
        }else{
            ActivityPlayerMediaBinding vbImage = this .binding;
            if(vbImage!=null){
                ImageView play = vbImage.playPauseButton;
                if(play!=null) {
                    play.setImageResource(R.drawable.play_icon);
                }
            }
            VideoPlayer ioPlayer = this .player;
            if(ioPlayer!=null)
            ioPlayer.setPlayWhenReady(false);
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
                super.onCreate(bundle);
                // Window features have to be requested before setContentView below.
                delegate().requestFeature(1);
                // Cutout attributes exist only from API 28, so older devices skip this.
                if (Build.VERSION.SDK_INT >= 28) {
                    CutoutHelper.allowCutout(getWindow().getAttributes());
                }
                LayoutInflater layoutInflater = getLayoutInflater();
                int defaultFlags = ActivityPlayerMediaBinding.defaultFlags;
                this.binding = (ActivityPlayerMediaBinding) BindingInflater.inflate(R.layout.activity_player_media, layoutInflater, null);
                setContentView(this.binding != null ? this.binding.root : null);
                String stringExtra = getIntent().getStringExtra("videoUri");
                // The extra is read as a file path; initializePlayer wraps it with Uri.fromFile.
                NullChecks.checkNotNull(stringExtra);
                this.videoPath = stringExtra;
                ActivityPlayerMediaBinding treatParentheses = this.binding;
                if(treatParentheses!=null) {
                    // The second argument picks the action inside PlayerClickListener, and each
                    // control gets its own code from 0 to 6.
                    treatParentheses.backButton.setOnClickListener(new PlayerClickListener(this, 0));
                    treatParentheses.playPauseButton.setOnClickListener(new PlayerClickListener(this, 1));
                    treatParentheses.rewindButton.setOnClickListener(new PlayerClickListener(this, 2));
                    treatParentheses.forwardButton.setOnClickListener(new PlayerClickListener(this, 3));
                    treatParentheses.repeatButton.setOnClickListener(new PlayerClickListener(this, 4));
                    treatParentheses.resizeButton.setOnClickListener(new PlayerClickListener(this, 5));
                    treatParentheses.playerView.setControllerVisibilityListener(new VisibilityCallback(this, 15));
                    treatParentheses.rotateButton.setOnClickListener(new PlayerClickListener(this, 6));
                    PlayerView playerView = treatParentheses.playerView;
                    // Controls hide 2000 ms after the last interaction.
                    playerView.setControllerShowTimeoutMs(2000);
                }
            }

    @Override
    public final void onResume() {
                super.onResume();
                // Edge-to-edge layout and bar hiding are reapplied on every resume.
                WindowHelper.setDecorFits(getWindow(), false);
                Window window = getWindow();
                BindingBase treatParentheses = this.binding;
                NullChecks.checkNotNull(treatParentheses);
                DownloadCallback callback = new DownloadCallback(treatParentheses.root);
                int sdkInt = Build.VERSION.SDK_INT;
                InsetsController simpleXmlVisitor;
                // Each API range gets its own controller for the same hideBars and setBarsBehavior
                // calls.
                if (sdkInt >= 30) {
                    Api30InsetsController controller = new Api30InsetsController(window.getInsetsController(), callback);
                    simpleXmlVisitor = controller;
                    controller.window = window;
                } else if (sdkInt >= 26) {
                    simpleXmlVisitor =
                            new Api26InsetsController(window, callback);
                } else {
                    simpleXmlVisitor = new LegacyInsetsController(window, callback);
                }
                simpleXmlVisitor.hideBars();
                simpleXmlVisitor.setBarsBehavior();


                // onStart normally has built a player by now, so this runs only when none exists.
                if (this.player == null) {
                    initializePlayer();
                }
            }

    @Override
    public final void onStart() {
                super.onStart();
                // Every start builds a new player from the position and flag saved by the last
                // onStop.
                initializePlayer();
            }

    @Override
    public final void onStop() {
                super.onStop();
                VideoPlayer currentPlayer = this.player;
                if(currentPlayer==null)
                    return;

                // Position and play flag are read before release so the next initializePlayer
                // resumes from them.
                this.playbackPosition = currentPlayer.currentPosition();
                currentPlayer.stop();
                this.playWhenReady = currentPlayer.getPlayWhenReady();
                currentPlayer.release();
                this.player = null;
            }
}
