package util;

import android.content.Context;

import app.storage.FileStorage;

import java.io.File;

/** The saved-status screens' helpers. */
public final class Utils {
    /** The folder of saved statuses: the save folder of FileStorage. */
    public static final File directory = new File(FileStorage.ROOT_PATH);

    private Utils() {
    }

    public static void showToast(Context context, String message) {
        FileStorage.showToast(context, message);
    }
}
