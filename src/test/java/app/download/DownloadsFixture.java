/*
 * Gives the download tests a common starting state and tools to drive the service and its network.
 * reset must run before each test, because the service, the registry and the browser keep state in
 * static fields that outlive a test. run starts Downloader_service through Robolectric, and await
 * pumps the main looper while download threads work. gatedServer serves known bytes and can hold a
 * download at the halfway point until the test releases a permit. A test can therefore act on a
 * download that is surely in progress.
 */
package app.download;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import app.downloader.ui.BrowserFragment;
import app.downloader.ui.DownloadProgressFragment;
import com.drasavik.hd.videodownloader.all.video.downloader.browser.SaverBrowserActivity;
import com.drasavik.hd.videodownloader.all.video.downloader.service.Downloader_service;
import com.sun.net.httpserver.HttpServer;
import core.DownloadRegistry;
import host.ExternalStorage;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.Random;
import java.util.concurrent.Executors;
import java.util.concurrent.Semaphore;
import java.util.function.BooleanSupplier;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Shared by the downloads tests (not a test): the app's static download state, waits, files and a gated server. */
public final class DownloadsFixture {
    private DownloadsFixture() {
    }

    /** Clears what lives on across tests in one JVM: the service's lists and counts, the queue, the tabs. */
    public static void reset() {
        for (List<?> list : List.of(Downloader_service.urls, Downloader_service.taskIds, Downloader_service.fileNames,
                Downloader_service.statuses, Downloader_service.tags, Downloader_service.progressList,
                Downloader_service.pausedByUser)) {
            list.clear();
        }
        Downloader_service.activeDownloadCount = 0;
        Downloader_service.runningCount = 0;
        DownloadRegistry.getInstance().requests.clear();
        DownloadProgressFragment.adapter = null;
        SaverBrowserActivity.openTabs = null;
        SaverBrowserActivity.launchCount = 0;
        BrowserFragment.currentWebView = null;
        BrowserFragment.activeDownloadUrl = null;
        // Set back to 1, because opening a browser reads the limit from preferences and may leave
        // another value.
        BrowserFragment.downloadLimit = 1;
        ExternalStorage.makeOne();
        // Granted for every test, so a test that needs this permission denied must deny it after
        // reset.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.POST_NOTIFICATIONS");
    }

    /** Runs the main looper until the condition holds (the downloads run on their own threads). */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        // The deadline is 10 s of wall time. Each round idles the looper so callbacks posted by
        // download threads run, checks the condition, then sleeps 10 ms.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            // Fails the test once the deadline passes, instead of looping forever.
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(10);
        }
    }

    /** The app's download folder, Downloads/DOWNLOADER. */
    public static File folder() {
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "DOWNLOADER");
        folder.mkdirs();
        return folder;
    }

    public static byte[] bytes(int length) {
        byte[] data = new byte[length];
        // Seeded by length, so equal lengths give equal bytes on every run, and a file can be
        // compared with bytes(n).
        new Random(length).nextBytes(data);
        return data;
    }

    /** Runs the service as Android would for an intent that a screen starts. */
    public static Downloader_service run(Intent intent) {
        // Flags 0 and start id 1, as for the first start of the service.
        return Robolectric.buildService(Downloader_service.class, intent).create().startCommand(0, 1).get();
    }

    public static Downloader_service run(String url, String videoName) {
        return run(new Intent(RuntimeEnvironment.getApplication(), Downloader_service.class)
                .putExtra("key", url).putExtra("videoName", videoName));
    }

    public static DownloadTask task(int row) {
        // row indexes the service's parallel lists; that row's task id, cast to Integer, is the
        // key into the registry's requests.
        return DownloadRegistry.getInstance().requests.get((Integer) Downloader_service.taskIds.get(row));
    }

    /**
     * Serves data at every path but /missing* (404), with Range. A request from the first byte sends a quarter, then a
     * second quarter after 400 ms (so that progress is reported), then waits for a permit of gate.
     */
    public static HttpServer gatedServer(byte[] data, Semaphore gate) throws IOException {
        // Port 0 lets the system pick a free port, which url reads back.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // A cached pool gives each request its own thread, so a request blocked on gate does not
        // stall the others.
        server.setExecutor(Executors.newCachedThreadPool());
        server.createContext("/", exchange -> {
            if (exchange.getRequestURI().getPath().startsWith("/missing")) {
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
            }
            String range = exchange.getRequestHeaders().getFirst("Range");
            // "bytes=2048-" becomes 2048; a request with no Range header starts at 0.
            int from = range == null ? 0 : Integer.parseInt(range.replaceAll("\\D*(\\d+)-.*", "$1"));
            if (from > 0) {
                exchange.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + (data.length - 1) + "/" + data.length);
            }
            // A resumed request gets 206 with the rest of the data; any other request gets 200
            // with all of it.
            exchange.sendResponseHeaders(from > 0 ? 206 : 200, data.length - from);
            int quarter = data.length / 4;
            try (OutputStream out = exchange.getResponseBody()) {
                if (from == 0) {
                    out.write(data, 0, quarter);
                    out.flush();
                    Thread.sleep(400);
                    out.write(data, quarter, quarter);
                    out.flush();
                    gate.acquire();
                    // With 4096 bytes, quarter is 1024: bytes 0 to 2047 go out before the gate,
                    // and the 2048 bytes from 2048 on follow once a permit is taken.
                    from = 2 * quarter;
                }
                out.write(data, from, data.length - from);
            } catch (IOException | InterruptedException e) {
                // the download was stopped or the test ended
            }
        });
        server.start();
        return server;
    }

    public static String url(HttpServer server, String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/" + path;
    }
}
