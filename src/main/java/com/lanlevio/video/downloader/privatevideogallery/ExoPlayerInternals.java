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
 * The ExoPlayerImpl internals (setMediaSources with its playlist masking) that the decompiler inlined into
 * MyPlayerActivity.initializePlayer. MyPlayerActivity now builds its player through Media3's public API
 * (ExoPlayer.Builder, setMediaItem, prepare); this body stays here, out of the build (pom excludes).
 */
final class ExoPlayerInternals {
    public VideoPlayer player;
    public ActivityPlayerMediaBinding binding;
    public String videoPath;
    public long playbackPosition;
    public boolean playWhenReady;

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
}
