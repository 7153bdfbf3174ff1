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

/**
 * Action selects the job: 0 opens the file, 1 shows a finished dialog, 2 shares it, 3 reloads the
 * view model and dismisses the dialog. Actions 0-2 need a GalleryViewHolder host and a File
 * subject; action 3 needs a GalleryModuleViewModel and a DialogInterface.
 */
public final class FileOpenAction extends SuspendLambda implements Function1<Object, Object> {
    public final Object host;
    public final Object subject;
    public final int action;

    public FileOpenAction(Object obj, Object obj2, Continuation continuation, int i) {
        super(1, continuation);
        this.action = i;
        this.host = obj;
        this.subject = obj2;
    }

    @Override
    public final Continuation create(Continuation continuation) {
        // Each copy keeps its action code, so the host and subject casts stay valid.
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
                // A failed prior result is rethrown before any work starts.
                ResultKt.throwOnFailure(result);
                GalleryViewHolder galleryViewHolder = (GalleryViewHolder) host;
                Context context = galleryViewHolder.itemView.getContext();
                Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
                File file = (File) subject;
                Intrinsics.checkNotNullParameter(file, "file");
                String absolutePath = file.getAbsolutePath();
                Intrinsics.checkNotNullExpressionValue(absolutePath, "getAbsolutePath(...)");
                // With no extension or no known MIME type, every branch is skipped and nothing
                // opens.
                String fileExtension = FileInfoUtils.getExtension(absolutePath);
                String mimeType = null;
                if (fileExtension != null) {
                    mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileExtension);
                }
                // Video and audio open in the player, images in the viewer, anything else in an outside app.
                if (mimeType == null || !StringsKt.startsWith(mimeType, "video/", false)) {
                    if (mimeType == null || !StringsKt.startsWith(mimeType, "audio/", false)) {
                        if (mimeType != null && StringsKt.startsWith(mimeType, "image/", false)) {
                            Intent intent = new Intent(context, ImageViewSaveActivity.class);
                            intent.putExtra("path", file.getAbsolutePath());
                            context.startActivity(intent);
                        } else if (mimeType != null) {
                            // Any failure here, such as no app handling the type, is printed and
                            // not thrown.
                            try {
                                Intent intent2 = new Intent("android.intent.action.VIEW");
                                // The file goes out through the FileProvider, with read access granted.
                                intent2.setDataAndType(FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file), mimeType);
                                intent2.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                context.startActivity(intent2);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        // Audio goes to the same player as video, under the same videoUri extra.
                        Intent intent3 = new Intent(context, MyPlayerActivity.class);
                        intent3.putExtra("videoUri", file.getAbsolutePath());
                        context.startActivity(intent3);
                    }
                } else {
                    Intent intent4 = new Intent(context, MyPlayerActivity.class);
                    intent4.putExtra("videoUri", file.getAbsolutePath());
                    context.startActivity(intent4);
                }
                return unit;
            case 1:
                ResultKt.throwOnFailure(result);
                Context context2 = ((GalleryViewHolder) host).itemView.getContext();
                Intrinsics.checkNotNullExpressionValue(context2, "getContext(...)");
                File file2 = (File) subject;
                Intrinsics.checkNotNullParameter(file2, "file");
                // A dialog that cannot be shown is ignored without notice.
                try {
                    new AlertDialog.Builder(context2, android.R.style.Theme_Material_Dialog_Alert).setCancelable(true).setCancelable(false).setTitle("Convert Finished").setMessage("Your file is saved in: " + file2).setPositiveButton("close", new DialogButtonListener(0)).show();
                } catch (Exception unused) {
                }
                return unit;
            case 2:
                ResultKt.throwOnFailure(result);
                Context context3 = ((GalleryViewHolder) host).itemView.getContext();
                Intrinsics.checkNotNullExpressionValue(context3, "getContext(...)");
                File file3 = (File) subject;
                Intrinsics.checkNotNullParameter(file3, "file");
                Intent intent5 = new Intent("android.intent.action.SEND");
                // Flag 1 grants the receiving app read access to the content URI.
                intent5.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                try {
                    // The authority is the package name plus .fileprovider and must match the
                    // declared provider.
                    Uri uri = FileProvider.getUriForFile(context3, context3.getPackageName() + ".fileprovider", file3);
                    String extension = MimeTypeMap.getFileExtensionFromUrl(file3.getAbsolutePath());
                    MimeTypeMap singleton = MimeTypeMap.getSingleton();
                    Intrinsics.checkNotNull(extension);
                    // The extension is lowercased so MP4 and mp4 map to the same MIME type.
                    String lowerCase = extension.toLowerCase(Locale.ROOT);
                    Intrinsics.checkNotNullExpressionValue(lowerCase, "toLowerCase(...)");
                    intent5.setDataAndType(uri, singleton.getMimeTypeFromExtension(lowerCase));
                    intent5.putExtra("android.intent.extra.STREAM", uri);
                    // The chooser appears only if some activity accepts the intent; otherwise
                    // nothing happens.
                    if (intent5.resolveActivity(context3.getPackageManager()) != null) {
                        context3.startActivity(Intent.createChooser(intent5, "Choose from the list to continue.."));
                    }
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
                return unit;
            default:
                // After the failure check, the reload flag is raised before the dialog is
                // dismissed.
                ResultKt.throwOnFailure(result);
                ((GalleryModuleViewModel) host).reloadEvents.setValue(Boolean.TRUE);
                ((DialogInterface) subject).dismiss();
                return unit;
        }
    }
}
