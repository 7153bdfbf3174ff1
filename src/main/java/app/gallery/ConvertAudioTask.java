/*
 * Runs as a one-shot coroutine body. invoke builds a fresh copy through create and calls
 * invokeSuspend. invokeSuspend works out the output path, remuxes the audio tracks with
 * MediaExtractor and MediaMuxer, and shows a dialog only when the copy ran to its end. The holder
 * supplies the dialog context, and the adapter supplies the view model handed to the close button.
 * Errors inside the remux are printed and swallowed rather than rethrown.
 */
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
        // Arity 1 matches Function1, since the only argument is the completion continuation.
        super(1, continuation);
        this.file = file;
        this.holder = galleryViewHolder;
        this.adapter = galleryAdapter;
    }

    @Override
    public final Continuation create(Continuation continuation) {
        // Each call builds a new task with the same holder, adapter and file, bound to the given
        // continuation.
        return new ConvertAudioTask(this.holder, this.adapter, this.file, continuation);
    }

    @Override
    public final Object invoke(Object continuation) {
        // invokeSuspend receives Unit as its initial result. The body has no suspension point, so
        // it runs to the end within this call.
        return ((ConvertAudioTask) create((Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        String folder;
        ResultKt.throwOnFailure(result);
        File file = this.file;
        String parent = file.getParent();
        // A file with no parent gets an empty folder prefix, which gives a relative output path.
        if (parent != null) {
            folder = parent.concat("/");
        } else {
            folder = "";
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
        String outputPath = folder + name + ".m4a";
        // A source that already has that name (in any case, as shared storage ignores it) is left
        // alone: the muxer would empty it before reading it.
        if (outputPath.equalsIgnoreCase(file.getPath())) {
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
        Intrinsics.checkNotNullParameter(outputPath, "dstPath");
        // This flag is set only after the muxer stops cleanly, and it alone decides whether the
        // dialog appears.
        boolean converted = false;
        try {
            MediaExtractor mediaExtractor = new MediaExtractor();
            MediaMuxer mediaMuxer = null;
            try {
                // An IOException from opening the source lands in the IOException handler below.
                // Whether or not anything fails, the finally block releases the extractor and, if
                // it was created, the muxer.
                mediaExtractor.setDataSource(absolutePath);
                int trackCount = mediaExtractor.getTrackCount();
                mediaMuxer = new MediaMuxer(outputPath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
                // Maps each source track index to the index the muxer assigned, so every sample is
                // written to its matching output track.
                HashMap trackIndexes = new HashMap(trackCount);
                // -1 is a sentinel. If no audio track declares max-input-size, the value stays
                // negative and a 1048576-byte (1 MiB) buffer is used instead.
                int bufferSize = -1;
                // Only audio tracks are copied into the new container.
                for (int track = 0; track < trackCount; track++) {
                    MediaFormat trackFormat = mediaExtractor.getTrackFormat(track);
                    Intrinsics.checkNotNullExpressionValue(trackFormat, "getTrackFormat(...)");
                    String mime = trackFormat.getString("mime");
                    Intrinsics.checkNotNull(mime);
                    if (StringsKt.startsWith(mime, "audio/", false)) {
                        mediaExtractor.selectTrack(track);
                        trackIndexes.put(Integer.valueOf(track), Integer.valueOf(mediaMuxer.addTrack(trackFormat)));
                        if (trackFormat.containsKey("max-input-size")) {
                            // The largest declared input size among the audio tracks sizes the one
                            // shared buffer, so a sample from any selected track fits in it.
                            bufferSize = Math.max(trackFormat.getInteger("max-input-size"), bufferSize);
                        }
                    } else {
                        StringsKt.startsWith(mime, "video/", false);
                    }
                }
                if (bufferSize < 0) {
                    bufferSize = 1048576;
                }
                // Rotation metadata is read with a separate retriever. When it is present and
                // non-negative, it becomes the muxer's orientation hint, which must be set before
                // start. A non-numeric value makes parseInt throw, and the outer catch prints that
                // exception.
                MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
                mediaMetadataRetriever.setDataSource(absolutePath);
                String rotation = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
                mediaMetadataRetriever.release();
                if (rotation != null) {
                    int degrees = Integer.parseInt(rotation);
                    if (degrees >= 0) {
                        mediaMuxer.setOrientationHint(degrees);
                    }
                }
                ByteBuffer buffer = ByteBuffer.allocate(bufferSize);
                MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
                try {
                    // The muxer is started only after every track has been added and the hint has
                    // been set.
                    mediaMuxer.start();
                    while (true) {
                        bufferInfo.offset = 0;
                        // Samples are read into offset 0 of the shared buffer. A negative size
                        // means the extractor has no more samples, which ends the loop.
                        int sampleSize = mediaExtractor.readSampleData(buffer, 0);
                        bufferInfo.size = sampleSize;
                        if (sampleSize < 0) {
                            break;
                        }
                        bufferInfo.presentationTimeUs = mediaExtractor.getSampleTime();
                        bufferInfo.flags = mediaExtractor.getSampleFlags();
                        // Samples come only from selected tracks, and each of those has a map
                        // entry. The presentation time and flags are copied unchanged.
                        Object trackIndex = trackIndexes.get(Integer.valueOf(mediaExtractor.getSampleTrackIndex()));
                        Intrinsics.checkNotNull(trackIndex);
                        mediaMuxer.writeSampleData(((Number) trackIndex).intValue(), buffer, bufferInfo);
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
            // Any other exception is caught here, such as one from the metadata retriever or from
            // parsing the rotation. It is printed, and converted stays false.
            e3.printStackTrace();
        }
        // Only a completed copy shows the dialog. Any exception while building or showing the
        // dialog is ignored.
        if (converted) {
            try {
                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context, android.R.style.Theme_Material_Dialog_Alert);
                dialogBuilder.setCancelable(true);
                dialogBuilder.setTitle("Convert Finished");
                dialogBuilder.setMessage("Your file is saved in: " + outputPath);
                // The close button gets a ViewModelClickListener built on the adapter's view
                // model.
                dialogBuilder.setPositiveButton("close", new ViewModelClickListener(galleryModuleViewModel));
                dialogBuilder.create().show();
            } catch (Exception unused) {
            }
        }
        return Unit.INSTANCE;
    }
}
