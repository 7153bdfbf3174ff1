/*
 * Boots the app in Robolectric as a device launch would: manifest providers and shared external
 * storage first, then preset preferences, then an explicit intent to the chosen or launcher
 * activity with typed extras. The looper is then advanced, and each in-package activity that gets
 * started is built in turn, up to five hops. The last screen is reported as its class, title and
 * visible view tree, and can also be drawn to a PNG. System properties drive every choice.
 */
package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * Starts the app as Android would (not a unit test: surefire skips this name; RunApp runs it): the
 * Application, then the launcher activity or the one named by -Dapp.activity with -Dapp.extras
 * (key=value,...), following each screen it starts. Prints the screen it reaches and, with
 * -Dapp.screenshot=FILE.png, saves a PNG of it. -Dapp.prefs=key=value,... presets the default
 * SharedPreferences (for example linkResolverHost=http://127.0.0.1:8080).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class AppHost {

    @Test
    public void run() throws Exception {
        // Done before any activity is built, so its onCreate already finds them.
        Providers.createAll();
        ExternalStorage.makeOne();
        Application app = RuntimeEnvironment.getApplication();
        for (String[] kv : pairs(System.getProperty("app.prefs", ""))) {
            // commit() writes synchronously; every value is stored as a string.
            PreferenceManager.getDefaultSharedPreferences(app).edit().putString(kv[0], kv[1]).commit();
        }
        Intent intent = new Intent(Intent.ACTION_MAIN);
        String cls = System.getProperty("app.activity", "");
        if (cls.isEmpty()) {
            intent.addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
            List<ResolveInfo> launchers = app.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_ALL);
            // The first launcher returned is used; with none, get(0) throws.
            cls = launchers.get(0).activityInfo.name;
        }
        intent.setClassName(app, cls);
        for (String[] kv : pairs(System.getProperty("app.extras", ""))) {
            String v = kv[1];
            // "true"/"false" become booleans, and an optional minus with one to nine digits
            // becomes an int (always in range); anything else stays a string. So
            // id=42,n=1234567890 gives int 42 and the string "1234567890".
            if (v.equals("true") || v.equals("false")) intent.putExtra(kv[0], Boolean.parseBoolean(v));
            else if (v.matches("-?\\d{1,9}")) intent.putExtra(kv[0], Integer.parseInt(v));
            else intent.putExtra(kv[0], v);
        }
        System.out.println("application: " + app.getClass().getName());
        ActivityController<? extends Activity> controller = start(intent);
        // Five hops at most, so activities that keep starting each other cannot loop forever.
        for (int hop = 0; hop < 5; hop++) {
            settle(Long.getLong("app.settleMs", 3000));
            Intent next = shadowOf(app).getNextStartedActivity();
            // No start, an implicit intent or another package's activity ends the chain, and the
            // current screen is reported.
            if (next == null || next.getComponent() == null
                    || !next.getComponent().getPackageName().equals(app.getPackageName())) break;
            System.out.println("started:     " + next.getComponent().getClassName());
            // The previous controller is dropped without pause or destroy.
            controller = start(next);
        }
        Activity activity = controller.get();
        System.out.println("activity:    " + activity.getClass().getName());
        System.out.println("title:       " + activity.getTitle());
        View root = activity.getWindow().getDecorView();
        dump(root, 0);
        String shot = System.getProperty("app.screenshot", "");
        if (!shot.isEmpty()) {
            // A decor view that was never laid out has zero size, and createBitmap would then
            // throw.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File f = new File(shot).getAbsoluteFile();
            f.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(f)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("screenshot:  " + f + " (" + root.getWidth() + "x" + root.getHeight() + ")");
        }
    }

    @SuppressWarnings("unchecked")
    private static ActivityController<? extends Activity> start(Intent intent) throws ClassNotFoundException {
        // setup() runs create, start, postCreate, resume and visible in order.
        Class<? extends Activity> c = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(c, intent).setup();
    }

    /** Lets posted work, coroutines and the splash delay run on the main looper's clock. */
    private static void settle(long ms) throws InterruptedException {
        // Advances in 100 ms steps, so ms rounds up to a multiple of 100: 250 gives 3 steps, 0
        // gives none. The 5 ms real sleep lets background threads post their results.
        for (long t = 0; t < ms; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(5);
        }
    }

    /**
     * Splits on commas, then at the first '=', so values may hold '=' but not commas. A piece with
     * no '=' or starting with one is dropped: "a=b=c,x,=y" gives only [a, b=c].
     */
    private static List<String[]> pairs(String spec) {
        List<String[]> out = new java.util.ArrayList<>();
        for (String p : spec.split(",")) {
            int i = p.indexOf('=');
            if (i > 0) out.add(new String[] {p.substring(0, i).trim(), p.substring(i + 1).trim()});
        }
        return out;
    }

    private static void dump(View v, int depth) {
        // A view that is not visible is skipped with its whole subtree.
        if (v.getVisibility() != View.VISIBLE) return;
        StringBuilder sb = new StringBuilder("  ".repeat(depth)).append(v.getClass().getSimpleName());
        if (v.getId() != View.NO_ID) {
            try {
                sb.append(" #").append(v.getResources().getResourceEntryName(v.getId()));
            } catch (RuntimeException ignored) {
                // generated ids have no name
            }
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            sb.append(" \"").append(((TextView) v).getText()).append('"');
        }
        System.out.println(sb);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), depth + 1);
        }
    }
}
