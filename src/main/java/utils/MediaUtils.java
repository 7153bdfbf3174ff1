/*
 * Thin entry points over FileStorage and the system's view intent for saved media. open builds a
 * content URI through the FileProvider whose authority is the package name plus ".fileprovider".
 * It grants the receiving app read access to that URI and starts the view. When no app can handle
 * it, a toast is shown instead of an exception.
 */
package utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import app.storage.FileStorage;

import java.io.File;

/** Opens, shares and reports on saved media files. */
public final class MediaUtils {
    private MediaUtils() {
    }

    public static void openVideo(Context context, String path) {
        open(context, path, "video/*");
    }

    public static void openImage(Context context, String path) {
        open(context, path, "image/*");
    }

    public static void share(Context context, String path, boolean isVideo) {
        if (isVideo) {
            FileStorage.shareVideo(context, path);
        } else {
            FileStorage.shareImage(context, path);
        }
    }

    public static void showMessage(Context context, String message) {
        FileStorage.showToast(context, message);
    }

    /** Views the file in another app through the app's FileProvider. */
    private static void open(Context context, String path, String type) {
        // The authority must match the provider declared for the app, and the file must lie in one
        // of its configured paths, or getUriForFile throws IllegalArgumentException.
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", new File(path));
        Intent intent = new Intent(Intent.ACTION_VIEW).setDataAndType(uri, type)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            showMessage(context, "No app can open this file");
        }
    }
}
