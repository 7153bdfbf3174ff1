/*
 * Runs AppHost once through JUnitCore from a plain main, prints every failure's stack trace to
 * stderr and exits with 0 on success, 1 otherwise.
 */
package host;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/** `main` of the README's start command: boots Robolectric through JUnitCore and runs {@link AppHost}. */
public final class RunApp {
    private RunApp() {}

    public static void main(String[] args) {
        String shot = System.getProperty("app.screenshot", "");
        // An explicit setting is kept; this is set before JUnitCore starts Robolectric.
        if (!shot.isEmpty() && System.getProperty("robolectric.graphicsMode") == null) {
            System.setProperty("robolectric.graphicsMode", "NATIVE"); // real drawing for the PNG
        }
        Result r = new JUnitCore().run(AppHost.class);
        for (Failure f : r.getFailures()) System.err.println(f.getTrace());
        System.exit(r.wasSuccessful() ? 0 : 1);
    }
}
