/*
 * Creates, through Robolectric, every content provider the app's manifest declares, reading them
 * from the package info Robolectric parsed; AppHost calls this before anything else.
 */
package host;

import android.content.ContentProvider;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The host's part at start-up: Android creates the manifest's content providers before the app runs
 * (androidx.startup initialises lifecycle-process through one); Robolectric only registers them.
 */
public final class Providers {
    private Providers() {}

    @SuppressWarnings("unchecked")
    public static void createAll() {
        try {
            String pkg = RuntimeEnvironment.getApplication().getPackageName();
            ProviderInfo[] providers = RuntimeEnvironment.getApplication().getPackageManager()
                    .getPackageInfo(pkg, PackageManager.GET_PROVIDERS).providers;
            // A manifest with no providers leaves this null.
            if (providers == null) return;
            for (ProviderInfo p : providers) {
                // Matched by exact class name, so subclasses of FileProvider are still created.
                if (p.name.equals("androidx.core.content.FileProvider")) continue; // created on first use
                Class<? extends ContentProvider> c = (Class<? extends ContentProvider>) Class.forName(p.name);
                Robolectric.setupContentProvider(c, p.authority);
            }
        } catch (ReflectiveOperationException | PackageManager.NameNotFoundException e) {
            // A missing class or package becomes an unchecked failure that stops the run.
            throw new IllegalStateException(e);
        }
    }
}
