/*
 * Points Robolectric's external storage directory at the base public directory, so app code that
 * builds paths from either ends up under one root.
 */
package host;

import android.os.Environment;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * The host's part for storage: on a device getExternalStorageDirectory() holds the public folders
 * (Download, ...); Robolectric gives each its own root. This makes the public folders' root the one
 * external storage until Robolectric resets it after the test, as Android has it.
 */
public final class ExternalStorage {
    private ExternalStorage() {}

    public static void makeOne() {
        ShadowEnvironment.setExternalStorageDirectory(Environment.getExternalStoragePublicDirectory(null).toPath());
    }
}
