/*
 * Feeds download events straight to the shown tab's DownloadListener and follows a video link
 * through the browser's download bar, the name dialog and Downloader_service to a saved file.
 * setUp serves a TemporaryFolder holding a 200,000-byte video.mp4 from StandInServer and adds the
 * mp4 and zip MIME mappings. The service intent the dialog starts is not run by Robolectric, so
 * the test hands it to DownloadsFixture.run. It then waits until taskIds is empty before comparing
 * the file with the served bytes.
 */
package app.listeners;

import static app.download.DownloadsFixture.await;
import static app.download.DownloadsFixture.bytes;
import static app.download.DownloadsFixture.folder;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.MimeTypeMap;
import android.widget.EditText;
import app.download.DownloadsFixture;
import app.downloader.ui.BrowserFragment;
import com.drasavik.hd.videodownloader.all.video.downloader.R;
import com.drasavik.hd.videodownloader.all.video.downloader.browser.SaverBrowserActivity;
import com.drasavik.hd.videodownloader.all.video.downloader.service.Downloader_service;
import java.io.File;
import java.nio.file.Files;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import standin.StandInServer;

/** A video that a page links to, from the tab's download listener through the download bar and the name dialog to a file. */
@RunWith(RobolectricTestRunner.class)
public class TikTokDownloadListenerTest {
    @Rule
    public TemporaryFolder served = new TemporaryFolder();
    private StandInServer server;
    private final byte[] video = bytes(200_000);

    @Before
    public void setUp() throws Exception {
        DownloadsFixture.reset();
        Files.write(new File(served.getRoot(), "video.mp4").toPath(), video);
        // Port 0 lets the system pick a free port; baseUrl gives the address the test builds its
        // links from.
        server = StandInServer.start(0, served.getRoot());
        // Android knows these types; Robolectric's table starts empty.
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("mp4", "video/mp4");
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("zip", "application/zip");
        // Both permissions are in place before the activity is built, so the flow below never
        // stops at a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_MEDIA_VIDEO",
                "android.permission.WRITE_EXTERNAL_STORAGE");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void aPageVideoLinkGoesThroughTheBarAndTheNameDialogToAFile() throws Exception {
        SaverBrowserActivity activity = Robolectric.buildActivity(SaverBrowserActivity.class).setup().get();
        BrowserFragment fragment = (BrowserFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fc);
        // The listener comes from the shadow of the static current tab, which is where the
        // fragment installed it.
        DownloadListener listener = shadowOf(BrowserFragment.currentWebView).getDownloadListener();

        // A zip link is not a video: the bar stays hidden and no download URL is remembered.
        listener.onDownloadStart(server.baseUrl() + "/file.zip", "ua", null, "application/zip", 10);
        assertEquals("no video: no bar", View.GONE, fragment.downloadBar.getVisibility());
        assertNull(BrowserFragment.activeDownloadUrl);

        String url = server.baseUrl() + "/video.mp4";
        // A video/mp4 link shows the bar and keeps its URL in the static activeDownloadUrl.
        listener.onDownloadStart(url, "ua", null, "video/mp4", video.length);
        assertEquals(View.VISIBLE, fragment.downloadBar.getVisibility());
        assertEquals(url, BrowserFragment.activeDownloadUrl);

        fragment.moreButton.performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The dialog's view is the name field, filled in with the file name less its extension
        // ("video.mp4" gives "video").
        EditText name = (EditText) shadowOf(dialog).getView();
        assertEquals("video", name.getText().toString());
        name.setText("my clip");
        // Confirming, then idling, runs the posted work that hides the bar and starts the service.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, fragment.downloadBar.getVisibility());

        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        DownloadsFixture.run(intent);
        await(Downloader_service.taskIds::isEmpty);
        // The saved file is the typed name plus the link's extension: "my clip" becomes "my
        // clip.mp4".
        assertArrayEquals(video, Files.readAllBytes(new File(folder(), "my clip.mp4").toPath()));
    }
}
