/*
 * Gives the status screens FileStorage's save folder and its toast. directory takes the
 * StorageDirs.saveDir reference once, when Utils is first loaded, and keeps it.
 */
package util;

import android.content.Context;

import app.storage.FileStorage;
import app.storage.StorageDirs;

import java.io.File;

/** The saved-status screens' helpers. */
public final class Utils {
    /** The folder of saved statuses: the save folder of FileStorage. */
    public static final File directory = StorageDirs.saveDir;

    private Utils() {
    }

    public static void showToast(Context context, String message) {
        FileStorage.showToast(context, message);
    }
}
