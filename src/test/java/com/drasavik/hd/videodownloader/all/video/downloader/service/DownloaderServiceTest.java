/*
 * Runs Downloader_service against a local HTTP server that serves a temporary folder holding a
 * 300,000-byte video.mp4. Each test starts downloads through the fixture's run(), waits for the
 * service's static task list to empty, then checks the saved file, any leftover .temp file, the
 * static counters and whether the service stopped itself. The static lists and counts are shared
 * by every download, so the fixture is reset before each test.
 */
package com.drasavik.hd.videodownloader.all.video.downloader.service;

import static app.download.DownloadsFixture.await;
import static app.download.DownloadsFixture.bytes;
import static app.download.DownloadsFixture.folder;
import static app.download.DownloadsFixture.run;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.net.ConnectivityManager;
import app.download.DownloadsFixture;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import standin.StandInServer;

/** The download service and its engine, against the local stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class DownloaderServiceTest {
    @Rule
    public TemporaryFolder served = new TemporaryFolder();
    private StandInServer server;
    /**
     * Generated content, compared byte by byte with the files the service saves.
     */
    private final byte[] video = bytes(300_000);

    @Before
    public void setUp() throws Exception {
        DownloadsFixture.reset();
        Files.write(new File(served.getRoot(), "video.mp4").toPath(), video);
        // Started on port 0; tests build links from baseUrl() rather than a fixed port.
        server = StandInServer.start(0, served.getRoot());
    }

    @After
    public void tearDown() {
        // Stopped after each test so the next setUp can start a fresh server.
        server.stop();
    }

    private List<Intent> broadcasts() {
        return shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
    }

    @Test
    public void aFileDownloadsWholeThenAnInterruptedOneResumesFromItsTemp() throws Exception {
        Downloader_service service = run(server.baseUrl() + "/video.mp4", "clip");
        // The extension is added to the given name before it is listed.
        assertEquals(List.of("clip.mp4"), Downloader_service.fileNames);
        // The download runs off the test thread, so the test waits until the task list empties.
        await(Downloader_service.taskIds::isEmpty);
        assertArrayEquals(video, Files.readAllBytes(new File(folder(), "clip.mp4").toPath()));
        // The .temp file is gone once the download completes.
        assertFalse(new File(folder(), "clip.mp4.temp").exists());
        assertEquals(0, Downloader_service.activeDownloadCount);
        assertTrue("nothing left: the service stops", shadowOf(service).isStoppedBySelf());
        // The last broadcast carries CODE 2 once the download has finished.
        assertEquals(2, broadcasts().get(broadcasts().size() - 1).getIntExtra("CODE", 0));
        NotificationManager nm = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        // Notification 1 is the progress notification, whose text reads zero once nothing is
        // downloading.
        assertEquals("0 file(s) downloading...",
                shadowOf(nm).getNotification(1).extras.getCharSequence("android.text").toString());

        // A partial file left by an interrupted download: only the bytes after it are asked for (Range),
        // so its own (zeroed) bytes stay in front of the rest.
        byte[] partial = new byte[100_000];
        Files.write(new File(folder(), "again.mp4.temp").toPath(), partial);
        run(server.baseUrl() + "/video.mp4", "again");
        await(Downloader_service.taskIds::isEmpty);
        // The server's bytes from offset 100,000 on follow the 100,000 zero bytes kept from the
        // partial file: byte 99,999 is 0, while byte 100,000 equals video[100000].
        byte[] expected = video.clone();
        Arrays.fill(expected, 0, partial.length, (byte) 0);
        assertArrayEquals(expected, Files.readAllBytes(new File(folder(), "again.mp4").toPath()));
    }

    @Test
    public void anHttpErrorDropsTheRowAndThePartialFile() throws Exception {
        Files.write(new File(folder(), "gone.mp4.temp").toPath(), new byte[10]);
        // The server has no such file, so the request ends in an HTTP error.
        Downloader_service service = run(server.baseUrl() + "/missing.mp4", "gone");
        // The row is queued before the request fails.
        assertEquals(1, Downloader_service.taskIds.size());
        await(Downloader_service.taskIds::isEmpty);
        assertTrue(Downloader_service.urls.isEmpty() && Downloader_service.progressList.isEmpty());
        // The partial file written before the run is removed along with the row.
        assertFalse(new File(folder(), "gone.mp4.temp").exists());
        assertFalse(new File(folder(), "gone.mp4").exists());
        assertEquals(0, Downloader_service.activeDownloadCount);
        assertTrue(shadowOf(service).isStoppedBySelf());

        // An intent without a url queues nothing and stops the service.
        service = run(new Intent(RuntimeEnvironment.getApplication(), Downloader_service.class));
        assertTrue(Downloader_service.taskIds.isEmpty());
        assertTrue(shadowOf(service).isStoppedBySelf());
        // Nor does the system's restart of the service (a null intent).
        service = Robolectric.buildService(Downloader_service.class).create().get();
        // A null intent with START_FLAG_RETRY and start id 1 is what the service receives when the
        // system restarts it.
        service.onStartCommand(null, Service.START_FLAG_RETRY, 1);
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void theLastDownloadStopsTheServiceWithoutNotificationPermissionOrNetwork() throws Exception {
        // Denied notification permission must not keep the service from stopping.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions("android.permission.POST_NOTIFICATIONS");
        Downloader_service service = run(server.baseUrl() + "/video.mp4", "clip");
        await(Downloader_service.taskIds::isEmpty);
        assertTrue("complete", shadowOf(service).isStoppedBySelf());
        service = run(server.baseUrl() + "/missing.mp4", "gone");
        await(Downloader_service.taskIds::isEmpty);
        assertTrue("failed", shadowOf(service).isStoppedBySelf());

        // A null active network makes the service see no connection.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        service = run(server.baseUrl() + "/missing.mp4", "lost");
        // The task list never empties in this case, so the wait is on the active count instead.
        await(() -> Downloader_service.activeDownloadCount == 0);
        assertEquals("the row stays for a restart", 1, Downloader_service.taskIds.size());
        assertTrue("failed without network", shadowOf(service).isStoppedBySelf());
    }
}
