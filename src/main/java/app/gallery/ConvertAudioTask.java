package app.gallery;

import android.content.Context;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.media.MediaMuxer;
import android.util.Log;

import android.app.AlertDialog;

import kotlin.ResultKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import gallery.dialogs.ViewModelClickListener;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.HashMap;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;

/**
 * Copies the audio tracks of the file into a sibling .m4a path and, on success, shows a dialog
 * whose close button reaches the view model.
 */
public final class ConvertAudioTask extends SuspendLambda implements Function1<Object, Object> {
    public final GalleryViewHolder holder;
    public final GalleryAdapter adapter;
    public final File file;

    public ConvertAudioTask(GalleryViewHolder galleryViewHolder, GalleryAdapter galleryAdapter, File file, Continuation continuation) {
        super(1, continuation);
        this.file = file;
        this.holder = galleryViewHolder;
        this.adapter = galleryAdapter;
    }

    @Override
    public final Continuation create(Continuation continuation) {
        return new ConvertAudioTask(this.holder, this.adapter, this.file, continuation);
    }

    @Override
    public final Object invoke(Object continuation) {
        return ((ConvertAudioTask) create((Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        String str;
        ResultKt.throwOnFailure(result);
        File file = this.file;
        // A file without a parent yields a bare relative output name.
        String parent = file.getParent();
        if (parent != null) {
            str = parent.concat("/");
        } else {
            str = "";
        }
        String name = file.getName();
        Intrinsics.checkNotNullExpressionValue(name, "getName(...)");
        // Only the last dot is cut, so clip.v1.mp4 becomes clip.v1.m4a; a name without a dot is
        // kept whole.
        int dotIndex = name.lastIndexOf(".");
        if (dotIndex != -1) {
            name = name.substring(0, dotIndex);
            Intrinsics.checkNotNullExpressionValue(name, "substring(...)");
        }
        // The result is written next to the source, with the same base name and an .m4a extension:
        // the muxer writes MPEG-4, which holds the source's audio as it is.
        String concat = str + name + ".m4a";
        // A source that already has that name (in any case, as shared storage ignores it) is left
        // alone: the muxer would empty it before reading it.
        if (concat.equalsIgnoreCase(file.getPath())) {
            return Unit.INSTANCE;
        }
        GalleryViewHolder galleryViewHolder = this.holder;
        Context context = galleryViewHolder.itemView.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
        String absolutePath = file.getAbsolutePath();
        Intrinsics.checkNotNullExpressionValue(absolutePath, "getAbsolutePath(...)");
        GalleryModuleViewModel galleryModuleViewModel = this.adapter.viewModel;
        // The adapter's viewModel must be set before this runs.
        Intrinsics.checkNotNull(galleryModuleViewModel);
        Intrinsics.checkNotNullParameter(concat, "dstPath");
        boolean converted = false;
        try {
            MediaExtractor mediaExtractor = new MediaExtractor();
            MediaMuxer mediaMuxer = null;
            try {
                mediaExtractor.setDataSource(absolutePath);
                int trackCount = mediaExtractor.getTrackCount();
                // Output format 0 is MPEG-4.
                mediaMuxer = new MediaMuxer(concat, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
                // Maps extractor track index to muxer track index for the copy loop.
                HashMap hashMap = new HashMap(trackCount);
                int i2 = -1;
                // Only audio tracks are copied into the new container.
                for (int i3 = 0; i3 < trackCount; i3++) {
                    MediaFormat trackFormat = mediaExtractor.getTrackFormat(i3);
                    Intrinsics.checkNotNullExpressionValue(trackFormat, "getTrackFormat(...)");
                    String string = trackFormat.getString("mime");
                    Intrinsics.checkNotNull(string);
                    if (StringsKt.startsWith(string, "audio/", false)) {
                        mediaExtractor.selectTrack(i3);
                        hashMap.put(Integer.valueOf(i3), Integer.valueOf(mediaMuxer.addTrack(trackFormat)));
                        if (trackFormat.containsKey("max-input-size")) {
                            i2 = Math.max(trackFormat.getInteger("max-input-size"), i2);
                        }
                    } else {
                        StringsKt.startsWith(string, "video/", false);
                    }
                }
                // The buffer fits the largest max-input-size among the audio tracks; when none
                // declares one, 1048576 bytes (1 MiB) are used.
                if (i2 < 0) {
                    i2 = 1048576;
                }
                MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
                mediaMetadataRetriever.setDataSource(absolutePath);
                // Key 24 is rotation; a non-numeric value throws and is caught by the outer
                // handler, so nothing converts.
                String extractMetadata = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
                mediaMetadataRetriever.release();
                if (extractMetadata != null) {
                    int parseInt = Integer.parseInt(extractMetadata);
                    if (parseInt >= 0) {
                        mediaMuxer.setOrientationHint(parseInt);
                    }
                }
                ByteBuffer allocate = ByteBuffer.allocate(i2);
                MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
                try {
                    // start() must follow every addTrack and the orientation hint.
                    mediaMuxer.start();
                    while (true) {
                        bufferInfo.offset = 0;
                        // A negative size marks the end of input.
                        int readSampleData = mediaExtractor.readSampleData(allocate, 0);
                        bufferInfo.size = readSampleData;
                        if (readSampleData < 0) {
                            break;
                        }
                        bufferInfo.presentationTimeUs = mediaExtractor.getSampleTime();
                        bufferInfo.flags = mediaExtractor.getSampleFlags();
                        // Only audio tracks were selected and each has a map entry, so this lookup
                        // finds one.
                        Object trackIndex = hashMap.get(Integer.valueOf(mediaExtractor.getSampleTrackIndex()));
                        Intrinsics.checkNotNull(trackIndex);
                        mediaMuxer.writeSampleData(((Number) trackIndex).intValue(), allocate, bufferInfo);
                        mediaExtractor.advance();
                    }
                    Log.d("TAG", "Saw input EOS.");
                    bufferInfo.size = 0;
                    mediaMuxer.stop();
                    converted = true;
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                }
            } catch (IOException e2) {
                e2.printStackTrace();
            } finally {
                mediaExtractor.release();
                if (mediaMuxer != null) {
                    mediaMuxer.release();
                }
            }
        } catch (Exception e3) {
            e3.printStackTrace();
        }
        // The dialog shows only after stop and release completed; every failure just prints its
        // stack trace.
        if (converted) {
            try {
                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context, android.R.style.Theme_Material_Dialog_Alert);
                dialogBuilder.setCancelable(true);
                dialogBuilder.setTitle("Convert Finished");
                dialogBuilder.setMessage("Your file is saved in: " + concat);
                ViewModelClickListener closeListener = new ViewModelClickListener(galleryModuleViewModel);
                dialogBuilder.setPositiveButton("close", closeListener);
                dialogBuilder.create().show();
            } catch (Exception unused) {
            }
        }
        return Unit.INSTANCE;
    }
}
