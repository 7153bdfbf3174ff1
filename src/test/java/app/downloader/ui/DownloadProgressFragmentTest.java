/*
 * Drives the downloads list of SaverBrowserActivity under Robolectric against a DownloadsFixture
 * server that sends the 400,000-byte body but holds each transfer at its halfway point until the
 * gate semaphore hands out a permit. Each test starts downloads with run, waits for half the
 * bytes, then opens the list through the bottom navigation and acts on rows: pause and resume
 * buttons, the stop dialog under options, and resume without a network. The list and the tests
 * read the same static fields of Downloader_service (progressList, tags, taskIds,
 * activeDownloadCount). For that reason setUp resets the fixture first, and tearDown lets held
 * transfers go before stopping the server.
 */
package app.downloader.ui;

import static app.download.DownloadsFixture.await;
import static app.download.DownloadsFixture.bytes;
import static app.download.DownloadsFixture.folder;
import static app.download.DownloadsFixture.run;
import static app.download.DownloadsFixture.task;
import static app.download.DownloadsFixture.url;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import app.download.DownloadTask;
import app.download.DownloadsFixture;
import com.drasavik.hd.videodownloader.all.video.downloader.R;
import com.drasavik.hd.videodownloader.all.video.downloader.browser.SaverBrowserActivity;
import com.drasavik.hd.videodownloader.all.video.downloader.service.Downloader_service;
import com.sun.net.httpserver.HttpServer;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.concurrent.Semaphore;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Downloads in progress, shown by the bottom navigation; the downloads stop half-way until the test lets them on. */
@RunWith(RobolectricTestRunner.class)
public class DownloadProgressFragmentTest {
    /**
     * Half of this is 200,000 bytes, the point where the server holds each transfer, so tests wait
     * for downloadedBytes == video.length / 2.
     */
    private final byte[] video = bytes(400_000);
    /**
     * Zero permits at first, so every transfer stops halfway; each release lets one held transfer
     * go on.
     */
    private final Semaphore gate = new Semaphore(0);
    private HttpServer server;
    private SaverBrowserActivity activity;
    private ListView list;

    @Before
    public void setUp() throws Exception {
        // Reset before the server starts, since the service keeps its queue and tags in static
        // fields that would otherwise carry over from the previous test.
        DownloadsFixture.reset();
        server = DownloadsFixture.gatedServer(video, gate);
    }

    @After
    public void tearDown() {
        // Ten permits is more than any test here holds back, so no transfer thread stays blocked
        // on the semaphore once the test is over.
        gate.release(10);
        server.stop(0);
    }

    private void openList() {
        // setup runs the activity through create, start and resume; the one-second idle that
        // follows also runs delayed main-looper posts, so the list is bound before it is looked
        // up.
        activity = Robolectric.buildActivity(SaverBrowserActivity.class).setup().get();
        activity.bottomNavigation.setSelectedItemId(R.id.nav_downloads);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        list = activity.findViewById(R.id.download_list);
    }

    /** The list binds its rows again, as a layout pass after a refresh does. */
    private View row(int position) {
        // Robolectric does no layout of its own, so rows exist only after populateItems builds
        // them from the adapter; calling it again after a click is what picks up a refreshed row.
        shadowOf(list).populateItems();
        return list.getChildAt(position);
    }

    private void stop(int position) {
        row(position).findViewById(R.id.options).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Stop Downloading", shadowOf(dialog).getTitle().toString());
        // Confirming posts the stop work to the main thread, and the idle after it runs that work
        // before the caller checks anything.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private int placeholder() {
        return activity.findViewById(R.id.drawable_view).getVisibility();
    }

    @Test
    public void pauseResumeAndStopFromTheList() throws Exception {
        run(url(server, "a.mp4"), "a");
        DownloadTask a = task(0);
        // Wait until the transfer is parked at the gate, so the row shows a part-way download.
        await(() -> a.downloadedBytes == video.length / 2);
        openList();
        assertEquals(View.GONE, placeholder());
        View row = row(0);
        assertEquals("a.mp4", ((TextView) row.findViewById(R.id.name)).getText().toString());
        // The row must show the service's own figure with a percent sign, e.g. 50 becomes "50%".
        int progress = (Integer) Downloader_service.progressList.get(0);
        assertTrue(progress > 0);
        assertEquals(progress + "%", ((TextView) row.findViewById(R.id.progressPercent)).getText().toString());

        // Pausing sets the tag to PAUSED and brings up the resume button (hide) in place of the
        // pause one.
        row.findViewById(R.id.show).performClick();
        assertEquals("PAUSED", Downloader_service.tags.get(0));
        assertEquals(View.VISIBLE, row.findViewById(R.id.hide).getVisibility());
        // One permit lets the paused transfer's thread end; the .temp part must still hold exactly
        // the 200,000 bytes it had.
        gate.release();
        await(() -> a.future.isDone());
        assertEquals("paused: the part stays", video.length / 2, new File(folder(), "a.mp4.temp").length());
        assertEquals(View.VISIBLE, row(0).findViewById(R.id.hide).getVisibility());
        // Resuming the paused row completes the whole file, and taskIds empties once nothing is
        // queued.
        row(0).findViewById(R.id.hide).performClick();
        await(Downloader_service.taskIds::isEmpty);
        assertArrayEquals(video, Files.readAllBytes(new File(folder(), "a.mp4").toPath()));
        assertEquals("nothing left (CODE 2): the empty view shows", View.VISIBLE, placeholder());

        Downloader_service service = run(url(server, "b.mp4"), "b");
        DownloadTask b = task(0);
        await(() -> b.downloadedBytes == video.length / 2);
        // Notification permission is taken away only now, so stopping is checked on the path where
        // the service cannot post its notification.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions("android.permission.POST_NOTIFICATIONS");
        stop(0);
        assertTrue("the service stops without notification permission too", shadowOf(service).isStoppedBySelf());
        assertFalse("stop removes the part", new File(folder(), "b.mp4.temp").exists());
        assertEquals(0, list.getAdapter().getCount());
        assertEquals(5, b.state);
        assertEquals(0, Downloader_service.activeDownloadCount);
        // The stopped transfer is released after the fact; the short sleep gives its thread time,
        // and no finished b.mp4 may appear.
        gate.release();
        Thread.sleep(200);
        assertFalse(new File(folder(), "b.mp4").exists());
    }

    @Test
    public void theDownloadLimitPausesTheRowsBeyondItUntilOneEnds() throws Exception {
        run(url(server, "a.mp4"), "a");
        run(url(server, "b.mp4"), "b");
        DownloadTask a = task(0);
        DownloadTask b = task(1);
        await(() -> a.downloadedBytes == video.length / 2 && b.downloadedBytes == video.length / 2);
        openList();
        // Checked on the rows that openList already bound, before any further binding pass.
        assertEquals("the row that the limit pauses offers resume", View.VISIBLE, list.getChildAt(1).findViewById(R.id.hide).getVisibility());
        // Two more binding passes happen before the states and the pause toast are checked.
        row(0);
        row(1);
        assertEquals("the limit is 1: the second row pauses", 3, b.state);
        assertEquals(2, a.state);
        assertTrue(ShadowToast.showedToast(" download paused"));
        // Resuming while the other download runs is refused with a toast, and the task's state
        // does not change.
        row(1).findViewById(R.id.hide).performClick();
        assertTrue(ShadowToast.showedToast("No. of Downloads Limit Reached !!!"));
        assertEquals(3, b.state);

        // Stopping the first row frees the slot, and the next binding pass resumes the paused row
        // with a toast.
        stop(0);
        row(0);
        assertTrue(ShadowToast.showedToast("download resumed"));
        // Two permits, one for each transfer held at the gate, so b can run to the end.
        gate.release(2);
        await(Downloader_service.taskIds::isEmpty);
        assertArrayEquals(video, Files.readAllBytes(new File(folder(), "b.mp4").toPath()));
    }

    @Test
    public void aFailureWithoutNetworkLeavesAnUnknownRowThatRestarts() throws Exception {
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkInfo network = cm.getActiveNetworkInfo();
        // With no active network, the failed download ends with the "check network" toast instead
        // of a retry.
        shadowOf(cm).setActiveNetworkInfo(null);
        File temp = new File(folder(), "lost.mp4.temp");
        // A 10-byte part left on disk, so the test can check that restarting deletes it.
        Files.write(temp.toPath(), new byte[10]);
        String url = url(server, "missing/lost.mp4");
        run(url, "lost");
        await(() -> ShadowToast.showedToast("check network"));
        openList();
        // The first pass binds the rows; the second returns the refreshed row whose tag the queue
        // has set to UNKNOWN.
        row(0);
        View row = row(0);
        assertEquals("the queue forgot it", "UNKNOWN", Downloader_service.tags.get(0));
        assertEquals(View.VISIBLE, row.findViewById(R.id.hide).getVisibility());
        // Resuming with no network only shows a toast, and the row stays.
        row.findViewById(R.id.hide).performClick();
        assertTrue(ShadowToast.showedToast("Check Connection !!!"));
        assertEquals(1, list.getAdapter().getCount());

        shadowOf(cm).setActiveNetworkInfo(network);
        // With the network back, the same button deletes the part, drops the row and starts the
        // service again with only the URL under "key" and no videoName.
        row.findViewById(R.id.hide).performClick();
        assertFalse(temp.exists());
        assertEquals(0, list.getAdapter().getCount());
        Intent restart = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(url, restart.getStringExtra("key"));
        assertNull(restart.getStringExtra("videoName"));

        Fragment downloads = activity.getSupportFragmentManager().findFragmentById(R.id.fc);
        // Detaching and attaching the fragment builds its view a second time, so the receiver
        // check below covers a view created twice.
        activity.getSupportFragmentManager().beginTransaction().detach(downloads).commitNow();
        activity.getSupportFragmentManager().beginTransaction().attach(downloads).commitNow();
        activity.findViewById(R.id.action_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("back to the browser", activity.getSupportFragmentManager().findFragmentById(R.id.fc) instanceof BrowserFragment);
        // Leaving for the browser must leave no receiver for the adapter_downloader_service
        // broadcast, even though the view was made twice.
        assertFalse("its view was made twice, yet no receiver stays",
                shadowOf(RuntimeEnvironment.getApplication()).hasReceiverForIntent(new Intent("adapter_downloader_service")));
    }
}
