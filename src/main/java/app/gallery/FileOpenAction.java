/*
 * Holds four coroutine bodies, chosen by action. Action 0 opens a file according to its MIME type,
 * 1 shows a finished-save dialog for a file, 2 shares a file through a chooser, and 3 sets the
 * view model's reloadEvents to true and dismisses a dialog. For actions 0 to 2, host is a
 * GalleryViewHolder and subject is a File; for action 3, host is a GalleryModuleViewModel and
 * subject is a DialogInterface. invoke builds a fresh instance for the same action and runs
 * invokeSuspend with Unit. No branch suspends, so each one completes within that call.
 */
package app.gallery;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;

import kotlin.ResultKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import gallery.dialogs.DialogButtonListener;

import com.lanlevio.video.downloader.privatevideogallery.ImageViewSaveActivity;
import com.lanlevio.video.downloader.privatevideogallery.MyPlayerActivity;

import java.io.File;
import java.util.Locale;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;
import util.FileInfoUtils;

public final class FileOpenAction extends SuspendLambda implements Function1<Object, Object> {
    public final Object host;
    public final Object subject;
    public final int action;

    /**
     * action chooses the branch, and it must agree with the runtime types of host and subject,
     * since every later use casts them without a check.
     */
    public FileOpenAction(Object host, Object subject, Continuation continuation, int action) {
        super(1, continuation);
        this.action = action;
        this.host = host;
        this.subject = subject;
    }

    @Override
    public final Continuation create(Continuation continuation) {
        // Each branch rebuilds the task for its own action, and any value above 2 maps to action
        // 3.
        switch (this.action) {
            case 0:
                return new FileOpenAction((GalleryViewHolder) this.host, (File) this.subject, continuation, 0);
            case 1:
                return new FileOpenAction((GalleryViewHolder) this.host, (File) this.subject, continuation, 1);
            case 2:
                return new FileOpenAction((GalleryViewHolder) this.host, (File) this.subject, continuation, 2);
            default:
                return new FileOpenAction((GalleryModuleViewModel) this.host, (DialogInterface) this.subject, continuation, 3);
        }
    }

    @Override
    public final Object invoke(Object continuation) {
        // invoke returns Unit itself rather than the value of invokeSuspend; every branch of
        // invokeSuspend returns Unit as well.
        switch (this.action) {
            case 0:
                Continuation completion = (Continuation) continuation;
                FileOpenAction fileOpenAction = new FileOpenAction((GalleryViewHolder) this.host, (File) this.subject, completion, 0);
                Unit unit = Unit.INSTANCE;
                fileOpenAction.invokeSuspend(unit);
                return unit;
            case 1:
                Continuation completion2 = (Continuation) continuation;
                FileOpenAction fileOpenAction2 = new FileOpenAction((GalleryViewHolder) this.host, (File) this.subject, completion2, 1);
                Unit unit2 = Unit.INSTANCE;
                fileOpenAction2.invokeSuspend(unit2);
                return unit2;
            case 2:
                Continuation completion3 = (Continuation) continuation;
                FileOpenAction fileOpenAction3 = new FileOpenAction((GalleryViewHolder) this.host, (File) this.subject, completion3, 2);
                Unit unit3 = Unit.INSTANCE;
                fileOpenAction3.invokeSuspend(unit3);
                return unit3;
            default:
                Continuation completion4 = (Continuation) continuation;
                FileOpenAction fileOpenAction4 = new FileOpenAction((GalleryModuleViewModel) this.host, (DialogInterface) this.subject, completion4, 3);
                Unit unit4 = Unit.INSTANCE;
                fileOpenAction4.invokeSuspend(unit4);
                return unit4;
        }
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Unit unit = Unit.INSTANCE;
        Object subject = this.subject;
        Object host = this.host;
        switch (this.action) {
            case 0:
                ResultKt.throwOnFailure(result);
                GalleryViewHolder galleryViewHolder = (GalleryViewHolder) host;
                Context context = galleryViewHolder.itemView.getContext();
                Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
                File file = (File) subject;
                Intrinsics.checkNotNullParameter(file, "file");
                String absolutePath = file.getAbsolutePath();
                Intrinsics.checkNotNullExpressionValue(absolutePath, "getAbsolutePath(...)");
                // The extension comes from FileInfoUtils. With no extension, or with an extension
                // MimeTypeMap does not know, there is no MIME type, and none of the branches below
                // opens anything.
                String fileExtension = FileInfoUtils.getExtension(absolutePath);
                String mimeType = null;
                if (fileExtension != null) {
                    mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileExtension);
                }
                // Video and audio open in the player, images in the viewer, anything else in an outside app.
                if (mimeType == null || !StringsKt.startsWith(mimeType, "video/", false)) {
                    if (mimeType == null || !StringsKt.startsWith(mimeType, "audio/", false)) {
                        if (mimeType != null && StringsKt.startsWith(mimeType, "image/", false)) {
                            // The viewer receives the absolute path in the path extra.
                            Intent viewerIntent = new Intent(context, ImageViewSaveActivity.class);
                            viewerIntent.putExtra("path", file.getAbsolutePath());
                            context.startActivity(viewerIntent);
                        } else if (mimeType != null) {
                            try {
                                Intent viewIntent = new Intent("android.intent.action.VIEW");
                                // The file goes out through the FileProvider, with read access granted.
                                viewIntent.setDataAndType(FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file), mimeType);
                                viewIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                context.startActivity(viewIntent);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        // Audio uses the same player activity and the same videoUri extra as
                        // video.
                        Intent audioIntent = new Intent(context, MyPlayerActivity.class);
                        audioIntent.putExtra("videoUri", file.getAbsolutePath());
                        context.startActivity(audioIntent);
                    }
                } else {
                    Intent videoIntent = new Intent(context, MyPlayerActivity.class);
                    videoIntent.putExtra("videoUri", file.getAbsolutePath());
                    context.startActivity(videoIntent);
                }
                return unit;
            case 1:
                ResultKt.throwOnFailure(result);
                Context dialogContext = ((GalleryViewHolder) host).itemView.getContext();
                Intrinsics.checkNotNullExpressionValue(dialogContext, "getContext(...)");
                File savedFile = (File) subject;
                Intrinsics.checkNotNullParameter(savedFile, "file");
                try {
                    // The second setCancelable(false) overrides the first, so back presses and
                    // outside touches do not close the dialog; only its button does. The message
                    // shows the file as File.toString renders it. Any exception while building or
                    // showing the dialog is ignored.
                    new AlertDialog.Builder(dialogContext, android.R.style.Theme_Material_Dialog_Alert).setCancelable(true).setCancelable(false).setTitle("Convert Finished").setMessage("Your file is saved in: " + savedFile).setPositiveButton("close", new DialogButtonListener(0)).show();
                } catch (Exception unused) {
                }
                return unit;
            case 2:
                ResultKt.throwOnFailure(result);
                Context shareContext = ((GalleryViewHolder) host).itemView.getContext();
                Intrinsics.checkNotNullExpressionValue(shareContext, "getContext(...)");
                File sharedFile = (File) subject;
                Intrinsics.checkNotNullParameter(sharedFile, "file");
                Intent sendIntent = new Intent("android.intent.action.SEND");
                // Read permission is granted on the send intent so the receiving app can open the
                // content URI.
                sendIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                try {
                    Uri uri = FileProvider.getUriForFile(shareContext, shareContext.getPackageName() + ".fileprovider", sharedFile);
                    // The extension is taken from the path and lowercased with Locale.ROOT, so JPG
                    // and jpg map to the same type on any device locale. When no extension is
                    // found, the lookup gives a null type.
                    String extension = MimeTypeMap.getFileExtensionFromUrl(sharedFile.getAbsolutePath());
                    MimeTypeMap mimeTypeMap = MimeTypeMap.getSingleton();
                    Intrinsics.checkNotNull(extension);
                    String lowerCaseExtension = extension.toLowerCase(Locale.ROOT);
                    Intrinsics.checkNotNullExpressionValue(lowerCaseExtension, "toLowerCase(...)");
                    sendIntent.setDataAndType(uri, mimeTypeMap.getMimeTypeFromExtension(lowerCaseExtension));
                    sendIntent.putExtra("android.intent.extra.STREAM", uri);
                    // The chooser is started only when some activity can handle the intent;
                    // otherwise nothing visible happens.
                    if (sendIntent.resolveActivity(shareContext.getPackageManager()) != null) {
                        shareContext.startActivity(Intent.createChooser(sendIntent, "Choose from the list to continue.."));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return unit;
            default:
                // reloadEvents is set to true before the dialog passed as subject is dismissed.
                ResultKt.throwOnFailure(result);
                ((GalleryModuleViewModel) host).reloadEvents.setValue(Boolean.TRUE);
                ((DialogInterface) subject).dismiss();
                return unit;
        }
    }
}
