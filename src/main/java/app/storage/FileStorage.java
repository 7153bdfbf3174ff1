/*
 * Static helpers for the status saver: the save folder path, a short toast, and sharing a file as
 * video or image through a system chooser. Both share methods go through one private method that
 * wraps the path in a FileProvider content Uri and grants read access to the app that receives it.
 */
package app.storage;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import java.io.File;

/** The status saver's save folder, with its toast and its share actions. */
public final class FileStorage {
    /** Saved statuses go to Download/StatusSaver on the shared storage. */
    public static final String ROOT_PATH = Environment.getExternalStorageDirectory().getAbsolutePath()
            + File.separator + Environment.DIRECTORY_DOWNLOADS + File.separator + "StatusSaver";

    private FileStorage() {
    }

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void shareVideo(Context context, String path) {
        share(context, path, "video/*");
    }

    public static void shareImage(Context context, String path) {
        share(context, path, "image/*");
    }

    /** Sends the file through the app's FileProvider to a chooser. */
    private static void share(Context context, String path, String type) {
        // The authority is the package name plus ".fileprovider", so it must match the provider
        // declared in the manifest. The file must also lie under one of that provider's configured
        // paths, or getUriForFile throws IllegalArgumentException.
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", new File(path));
        Intent intent = new Intent(Intent.ACTION_SEND).setType(type).putExtra(Intent.EXTRA_STREAM, uri)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // FLAG_ACTIVITY_NEW_TASK on the chooser lets a context that is not an Activity start it.
        context.startActivity(Intent.createChooser(intent, "Share via").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
