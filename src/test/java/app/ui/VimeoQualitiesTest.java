/*
 * Checks how the browser reacts to finished vimeo.com pages and to the qualities its config host
 * offers. finishPage writes the config host to default SharedPreferences under "videoConfigHost",
 * builds the activity and replays onPageStarted and onPageFinished on the shown tab's
 * WebViewClient for each address. StandInServer serves a TemporaryFolder laid out as
 * video/76979871 with a 360p and a 720p file and a title.txt. So pressing the bar's button brings
 * up a bottom sheet whose rows fill in their sizes later, and picking one starts
 * Downloader_service with that file's URL and the title. The static fields on
 * SaverBrowserActivity, BrowserFragment and Downloader_service are cleared first because they
 * outlive each activity.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import app.download.DownloadsFixture;
import app.downloader.ui.BrowserFragment;
import app.downloader.web.SaverWebView;
import com.drasavik.hd.videodownloader.all.video.downloader.R;
import com.drasavik.hd.videodownloader.all.video.downloader.browser.SaverBrowserActivity;
import com.drasavik.hd.videodownloader.all.video.downloader.service.Downloader_service;
import com.google.android.material.bottomsheet.BottomSheetDialog;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import standin.StandInServer;

/** The app side: the download button on a Vimeo page asks the config host and offers its qualities. */
@RunWith(RobolectricTestRunner.class)
public class VimeoQualitiesTest {

    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    private final Application app = RuntimeEnvironment.getApplication();
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        SaverBrowserActivity.openTabs = null;
        SaverBrowserActivity.launchCount = 0;
        BrowserFragment.currentWebView = null;
        BrowserFragment.activeDownloadUrl = null;
        Downloader_service.urls.clear();
        File video = tmp.newFolder("video", "76979871");
        // Sizes in MiB: 1,572,864 / 1,048,576 = 1.5, shown as "01.50MB"; 2,621,440 / 1,048,576 =
        // 2.5, shown as "02.50MB".
        Files.write(new File(video, "360p.mp4").toPath(), new byte[1572864]);
        Files.write(new File(video, "720p.mp4").toPath(), new byte[2621440]);
        // This text is what the download intent carries as videoName.
        Files.writeString(new File(video, "title.txt").toPath(), "Mountain walk");
        server = StandInServer.start(0, tmp.getRoot());
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_VIDEO);
    }

    @After
    public void tearDown() {
        // The unreachable-host test stops the server itself and sets the field to null, so it is
        // not stopped twice.
        if (server != null) server.stop();
    }

    /** The browser with a page of the given address finished in its shown tab, as the WebView reports it. */
    private BrowserFragment finishPage(String configHost, String... urls) {
        // commit writes synchronously, so the host is stored before the activity that reads it is
        // built.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("videoConfigHost", configHost).commit();
        SaverBrowserActivity activity = Robolectric.buildActivity(SaverBrowserActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        SaverWebView tab = BrowserFragment.currentWebView;
        for (String url : urls) {
            // Each address goes through a start and a finish, as one page load would report it.
            tab.getWebViewClient().onPageStarted(tab, url, null);
            tab.getWebViewClient().onPageFinished(tab, url);
        }
        return (BrowserFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fc);
    }

    /** A Vimeo video page finished in the shown tab, the download bar it offers pressed. */
    private BrowserFragment pressDownload(String configHost) {
        BrowserFragment fragment = finishPage(configHost, "https://vimeo.com/76979871");
        assertEquals(View.VISIBLE, fragment.downloadBar.getVisibility());
        fragment.moreButton.performClick();
        return fragment;
    }

    @Test
    public void onlyAVimeoAddressEndingInDigitsOffersTheBar() {
        // Neither a non-Vimeo address ending in digits nor a Vimeo address without a trailing
        // number may show the bar or set a download URL.
        BrowserFragment fragment = finishPage(server.baseUrl(), "https://example.com/76979871",
                "https://vimeo.com/channels/staffpicks");
        assertEquals(View.GONE, fragment.downloadBar.getVisibility());
        assertNull(BrowserFragment.activeDownloadUrl);
    }

    @Test
    public void configQualitiesShowWithTheirSizesAndAChoiceStartsThatDownload() throws Exception {
        BrowserFragment fragment = pressDownload(server.baseUrl());
        // The sheet appears only after the config is fetched, so the test waits for it rather than
        // idling once.
        DownloadsFixture.await(() -> ShadowDialog.getLatestDialog() instanceof BottomSheetDialog);
        BottomSheetDialog sheet = (BottomSheetDialog) ShadowDialog.getLatestDialog();
        // The rows are found by climbing from one quality label to its row and then to the
        // container that holds all rows.
        ViewGroup rows = (ViewGroup) sheet.findViewById(R.id.vimeo_quality).getParent().getParent();
        assertEquals(2, rows.getChildCount());
        TextView size720 = rows.getChildAt(1).findViewById(R.id.vimeo_size);
        // Sizes arrive after the sheet is shown, so each row is awaited until its text is filled
        // in.
        DownloadsFixture.await(() -> size720.getText().toString().endsWith("MB"));
        assertEquals("720p", ((TextView) rows.getChildAt(1).findViewById(R.id.vimeo_quality)).getText().toString());
        assertEquals("02.50MB", size720.getText().toString());
        DownloadsFixture.await(() -> ((TextView) rows.getChildAt(0).findViewById(R.id.vimeo_size)).getText().toString().equals("01.50MB"));
        // Pressing the button has already hidden the bar and cleared the remembered URL.
        assertEquals(View.GONE, fragment.downloadBar.getVisibility());
        assertNull(BrowserFragment.activeDownloadUrl);

        // Picking 720p closes the sheet and starts the service with that file's served URL under
        // "key" and the page title under "videoName".
        rows.getChildAt(1).performClick();
        assertFalse(sheet.isShowing());
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(Downloader_service.class.getName(), start.getComponent().getClassName());
        assertEquals(server.baseUrl() + "/video/76979871/720p.mp4", start.getStringExtra("key"));
        assertEquals("Mountain walk", start.getStringExtra("videoName"));
    }

    @Test
    public void anUnreachableConfigHostEndsInAToastAndNoDownload() throws Exception {
        // The address is kept but the server is stopped, so the config request can only fail.
        String gone = server.baseUrl();
        server.stop();
        server = null;
        BrowserFragment fragment = pressDownload(gone);
        DownloadsFixture.await(() -> "Something went wrong please Try again.".equals(ShadowToast.getTextOfLatestToast()));
        // After the failure the last dialog shown is closed, the bar stays hidden and no service
        // is started.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(View.GONE, fragment.downloadBar.getVisibility());
        assertNull(shadowOf(app).getNextStartedService());
    }
}
