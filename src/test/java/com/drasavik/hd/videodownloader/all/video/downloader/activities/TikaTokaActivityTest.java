/*
 * Exercises the screen that takes a pasted video page link, loads it in a WebView and polls the
 * page with evaluateJavascript about once a second until the script returns a video address, which
 * is then sent to Downloader_service. goAndPoll() plays the user's paste and Go, fires
 * onPageFinished by hand because the WebView loads nothing under Robolectric, and returns the
 * first poll's callback so a test can answer it. The answer is a JSON string: an empty one keeps
 * the polling going, and a non-empty one starts the service when the video permission is granted,
 * or leads to the rationale dialog or the permission request otherwise.
 */
package com.drasavik.hd.videodownloader.all.video.downloader.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.webkit.ValueCallback;
import androidx.appcompat.app.AlertDialog;
import app.download.DownloadsFixture;
import app.utils.ProgressDialogHelper;
import com.drasavik.hd.videodownloader.all.video.downloader.R;
import com.drasavik.hd.videodownloader.all.video.downloader.service.Downloader_service;
import java.time.Duration;
import java.util.Arrays;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The TikTok screen loads the typed page, polls it for its video's address and hands that to the service. */
@RunWith(RobolectricTestRunner.class)
public class TikaTokaActivityTest {
    private static final String PAGE = "https://www.tiktok.com/@someone/video/1";
    private static final String VIDEO = "https://cdn.example/v/clip.mp4";
    private final Application app = RuntimeEnvironment.getApplication();
    private TikaTokaActivity activity;

    @Before
    public void setUp() {
        // Clears state that the downloads fixture and the progress dialog helper keep in statics,
        // which earlier tests may have set.
        DownloadsFixture.reset();
        ProgressDialogHelper.progressDialog = null;
    }

    private void open() {
        activity = Robolectric.buildActivity(TikaTokaActivity.class).setup().get();
    }

    /** Pastes the page and taps Go, plays the host's part (the page loads), and returns the first poll's callback. */
    private ValueCallback<String> goAndPoll() {
        // The link goes on the clipboard before the activity starts, because the screen reads the
        // clipboard while starting.
        app.getSystemService(ClipboardManager.class).setPrimaryClip(ClipData.newPlainText("link", PAGE));
        open();
        assertEquals("a copied TikTok link fills the field", PAGE, activity.urlInput.getText().toString());
        // Emptied so the paste button is shown to fill the field by itself.
        activity.urlInput.setText("");
        activity.pasteButton.performClick();
        assertEquals(PAGE, activity.urlInput.getText().toString());
        activity.goButton.performClick();
        assertEquals(PAGE, shadowOf(activity.webView).getLastLoadedUrl());
        assertTrue(ProgressDialogHelper.progressDialog.isShowing());
        // Invoked by hand as the host would after a real load; only then does polling begin.
        shadowOf(activity.webView).getWebViewClient().onPageFinished(activity.webView, PAGE);
        // One simulated second lets the first poll run and evaluate its script.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return shadowOf(activity.webView).getLastEvaluatedJavascriptCallback();
    }

    @Test
    public void aVideoUrlFromThePageScriptReachesTheService() {
        shadowOf(app).grantPermissions("android.permission.READ_MEDIA_VIDEO");
        ValueCallback<String> first = goAndPoll();
        // The two-character JSON empty string: the page has no video yet.
        first.onReceiveValue("\"\"");
        assertNull("no video yet", shadowOf(app).getNextStartedService());
        // Another simulated second brings the next poll, which comes with a fresh callback.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ValueCallback<String> second = shadowOf(activity.webView).getLastEvaluatedJavascriptCallback();
        assertNotSame("polled again a second later", first, second);

        // The address arrives wrapped in JSON quotes, and the service gets it unquoted.
        second.onReceiveValue("\"" + VIDEO + "\"");
        Intent intent = shadowOf(app).getNextStartedService();
        assertEquals(Downloader_service.class.getName(), intent.getComponent().getClassName());
        assertEquals(VIDEO, intent.getStringExtra("key"));
        // Only the prefix of the generated name is fixed; the rest is not checked.
        assertTrue(intent.getStringExtra("videoName").startsWith("Tiktok_"));
        assertNull("the progress dialog goes", ProgressDialogHelper.progressDialog);
        // Three more seconds with no new evaluation show that a found address ends the polling.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertSame("the poll stops", second, shadowOf(activity.webView).getLastEvaluatedJavascriptCallback());
        // Answering the same callback again still starts the service, with the JSON escape for &
        // turned back into &.
        second.onReceiveValue("\"" + VIDEO + "?a=1\\u0026b=2\"");
        assertEquals("the result is JSON: its escapes are decoded", VIDEO + "?a=1&b=2",
                shadowOf(app).getNextStartedService().getStringExtra("key"));
    }

    @Test
    public void withoutStorageAccessTheRationaleOrTheRequestComes() {
        // With a rationale to show, the callback opens an explanation dialog before any request is
        // made.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale("android.permission.WRITE_EXTERNAL_STORAGE", true);
        goAndPoll().onReceiveValue("\"" + VIDEO + "\"");
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // Request code 1000 marks the storage request; the write permission is the second of the
        // requested names.
        assertEquals(1000, request.requestCode);
        assertEquals("android.permission.WRITE_EXTERNAL_STORAGE", request.requestedPermissions[1]);
        // No service is started while the permission is missing.
        assertNull(shadowOf(app).getNextStartedService());

        // Without a rationale to show, the request is made straight away.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale("android.permission.WRITE_EXTERNAL_STORAGE", false);
        goAndPoll().onReceiveValue("\"" + VIDEO + "\"");
        assertEquals("asked at once", 1000, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertTrue("Android 13 and later know only the video permission",
                Arrays.asList(shadowOf(activity).getLastRequestedPermission().requestedPermissions).contains("android.permission.READ_MEDIA_VIDEO"));
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void goWantsATikTokLinkAndTheOtherButtons() {
        open();
        activity.urlInput.setText("");
        activity.goButton.performClick();
        assertEquals("Please paste url that you want to download!!!!", ShadowToast.getTextOfLatestToast());
        activity.urlInput.setText("https://example.com/video/1");
        activity.goButton.performClick();
        // A link that does not match the expected site is refused before the WebView or the
        // progress dialog is touched.
        assertEquals("Url not exists!!!!", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity.webView).getLastLoadedUrl());
        assertNull(ProgressDialogHelper.progressDialog);

        activity.findViewById(R.id.settingsImage).performClick();
        // The settings image answers here with the not-installed message.
        assertEquals(activity.getString(R.string.app_not_installed), ShadowToast.getTextOfLatestToast());

        // A download that the page itself starts goes to the service as well.
        activity.urlInput.setText(PAGE);
        activity.goButton.performClick();
        // The listener's first argument, the address, becomes the service's key; the user agent,
        // disposition, mime type and length are not checked.
        shadowOf(activity.webView).getDownloadListener().onDownloadStart(VIDEO, "ua", null, "video/mp4", 10);
        Intent intent = shadowOf(app).getNextStartedService();
        assertEquals(VIDEO, intent.getStringExtra("key"));
        assertTrue(intent.getStringExtra("videoName").startsWith("Tiktok_"));
    }
}
