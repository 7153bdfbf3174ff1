/*
 * Drives the real SaverBrowserActivity and BrowserFragment under Robolectric and checks what they
 * visibly do: loaded URLs, view visibility, started activities and services, dialogs and toasts.
 * Each test opens a fresh activity and idles the main looper so queued fragment work and callbacks
 * run. It then acts through views, menus or shadow hooks. The browser keeps its tabs and current
 * web view in static fields, so resetStatics clears them first, and any local server a test starts
 * is stopped afterwards. The link-resolver tests point a preference at a local file server, so no
 * outside network is used.
 */
package app.downloader.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.PopupMenu;
import androidx.recyclerview.widget.RecyclerView;
import app.download.DownloadsFixture;
import app.downloader.web.SaverWebView;
import com.drasavik.hd.videodownloader.all.video.downloader.R;
import com.drasavik.hd.videodownloader.all.video.downloader.activities.HistorySaveActivity;
import com.drasavik.hd.videodownloader.all.video.downloader.activities.TikaTokaActivity;
import com.drasavik.hd.videodownloader.all.video.downloader.browser.SaverBrowserActivity;
import com.drasavik.hd.videodownloader.all.video.downloader.service.Downloader_service;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.soltevo.downloadsocialsaver.WhatsappActivity;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;
import standin.StandInServer;

/** The browser, the interstitial ads and the app side of the link resolver. */
@RunWith(RobolectricTestRunner.class)
public class BrowserFragmentTest {

    /**
     * Each test gets a fresh folder for the local server's files, deleted afterwards.
     */
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    private final Application app = RuntimeEnvironment.getApplication();
    private SaverBrowserActivity activity;
    private StandInServer server;

    @Before
    public void resetStatics() {
        SaverBrowserActivity.openTabs = null;
        SaverBrowserActivity.launchCount = 0;
        BrowserFragment.currentWebView = null;
        BrowserFragment.activeDownloadUrl = null;
    }

    @After
    public void stopServer() {
        // Tests that need no server leave it null.
        if (server != null) server.stop();
    }

    private BrowserFragment open() {
        // setup runs create, start, resume and visible, so the fragment is attached and its views
        // exist.
        activity = Robolectric.buildActivity(SaverBrowserActivity.class).setup().get();
        // Idling runs the commits and posts made during setup, so fc holds the browser by the time
        // it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        return (BrowserFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fc);
    }

    private String nextStartedActivity() {
        // Pops the next intent the app started, so each call sees a newer one.
        return shadowOf(app).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void typedUrlAndSearchLoadAndBackGoesThroughPageHistory() {
        BrowserFragment f = open();
        ShadowWebView web = shadowOf(BrowserFragment.currentWebView);
        // A new browser loads a blank page and shows the start page.
        assertEquals("about:blank", web.getLastLoadedUrl());
        assertEquals(View.VISIBLE, f.startPageLayout.getVisibility());

        EditText startSearch = f.startPageLayout.findViewById(R.id.start_page_search);
        startSearch.setText("example.com");
        startSearch.onEditorAction(EditorInfo.IME_ACTION_GO);
        assertEquals("http://example.com", web.getLastLoadedUrl());
        assertEquals(View.GONE, f.startPageLayout.getVisibility());
        assertEquals(View.VISIBLE, f.webViewContainer.getVisibility());

        f.urlEditText.setText("funny cats");
        f.urlEditText.onEditorAction(EditorInfo.IME_ACTION_GO);
        // Text that is not an address becomes a search query, left unencoded in the loaded URL.
        String search = "https://www.google.com/search?q=funny cats";
        assertEquals(search, web.getLastLoadedUrl());

        // The shadow web view has no history of its own; pushing three entries gives back two
        // steps.
        web.pushEntryToHistory("about:blank");
        web.pushEntryToHistory("http://example.com/");
        web.pushEntryToHistory(search);
        activity.onBackPressed();
        assertEquals("http://example.com/", BrowserFragment.currentWebView.getUrl());
        assertEquals(View.VISIBLE, f.webViewContainer.getVisibility());
        // Going back to the blank page hides the web view and shows the start page again, instead
        // of leaving.
        activity.onBackPressed();
        assertEquals(View.VISIBLE, f.startPageLayout.getVisibility());
        assertEquals(View.GONE, f.webViewContainer.getVisibility());
        assertFalse(activity.isFinishing());
        // With no earlier page left, back reaches the activity and finishes it.
        activity.onBackPressed();
        assertTrue("no page left to go back to", activity.isFinishing());
    }

    @Test
    public void pageEventsDriveTheStopAndReloadButton() {
        BrowserFragment f = open();
        SaverWebView tab = BrowserFragment.currentWebView;
        // The clients are called directly, because the shadow web view fires no page events
        // itself.
        tab.getWebViewClient().onPageStarted(tab, "https://example.com/", null);
        assertEquals(View.VISIBLE, f.pageProgressBar.getVisibility());
        assertEquals("https://example.com/", f.urlEditText.getText().toString());
        // While a page loads, the button stops it, so the reload count stays 0; the next click,
        // with loading over, reloads.
        f.reloadButton.performClick();
        assertEquals("a loading page is stopped, not reloaded", 0, shadowOf(tab).getReloadInvocations());
        f.reloadButton.performClick();
        assertEquals(1, shadowOf(tab).getReloadInvocations());

        tab.getWebViewClient().onPageStarted(tab, "https://example.com/next", null);
        // Progress 100 and a finished page end the load and hide the bar; the button then reloads
        // again.
        tab.getWebChromeClient().onProgressChanged(tab, 100);
        tab.getWebViewClient().onPageFinished(tab, "https://example.com/next");
        assertEquals(View.GONE, f.pageProgressBar.getVisibility());
        f.reloadButton.performClick();
        assertEquals(2, shadowOf(tab).getReloadInvocations());
    }

    @Test
    public void withNoAdFillTheShortcutsStillOpenTheirScreens() {
        BrowserFragment f = open();
        // Under Robolectric the interstitial load gets no fill, so the ad stays null and each
        // shortcut must work without it.
        assertNull("the load answered no fill", f.interstitialAd);
        f.startPageLayout.findViewById(R.id.shortcut_whatsapp).performClick();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(WhatsappActivity.class.getName(), intent.getComponent().getClassName());
        // The shortcut opens its target activity with the "filter" extra naming that target.
        assertEquals("whatsapp", intent.getStringExtra("filter"));
        f.startPageLayout.findViewById(R.id.start_page_tabs).performClick();
        // Idling commits the fragment swap so that fc can be checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fc) instanceof TabChooserFragment);
    }

    @Test
    public void checkLinkOffersTheQualitiesAndSaveDownloadsTheChosenOne() throws Exception {
        File root = tmp.newFolder();
        // The page links one clip with a relative href and the other with a root-relative video
        // src, so both forms must resolve; its title becomes the download name.
        Files.writeString(new File(root, "page.html").toPath(), "<html><title>Two clips</title>"
                + "<a href=\"clip_720p.mp4\">HD</a><video src=\"/clip_360p.mp4\"></video></html>");
        Files.write(new File(root, "clip_720p.mp4").toPath(), new byte[2048]);
        Files.write(new File(root, "clip_360p.mp4").toPath(), new byte[1024]);
        server = StandInServer.start(0, root);
        // commit writes the value before the browser opens and reads it.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("linkResolverHost", server.baseUrl()).commit();
        // With the media permission granted, Save starts the service at once instead of asking
        // first.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_VIDEO);
        BrowserFragment f = open();

        // shortcutOne pastes the clipboard into the search box, and shortcutTwo sends that link to
        // the resolver.
        f.clipboardManager.setPrimaryClip(ClipData.newPlainText("link", server.baseUrl() + "/page.html"));
        f.shortcutOne.performClick();
        assertEquals(server.baseUrl() + "/page.html", f.searchEditText.getText().toString());
        f.shortcutTwo.performClick();
        // The resolver answers off the main thread, so the test polls until the bottom sheet
        // appears.
        DownloadsFixture.await(() -> ShadowDialog.getLatestDialog() instanceof BottomSheetDialog);
        BottomSheetDialog sheet = (BottomSheetDialog) ShadowDialog.getLatestDialog();
        RecyclerView qualities = sheet.findViewById(R.id.recycler_view_bottom_sheet);
        assertEquals(2, qualities.getAdapter().getItemCount());
        // Measuring and laying out the list creates its view holders; without this,
        // findViewHolderForAdapterPosition returns null.
        qualities.measure(0, 0);
        qualities.layout(0, 0, 1000, 1000);
        // Position 1 is the 360p clip, as the service's "key" extra below shows.
        qualities.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.container).performClick();
        sheet.findViewById(R.id.download_as_file_button_bottom_sheet).performClick();

        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(Downloader_service.class.getName(), service.getComponent().getClassName());
        assertEquals(server.baseUrl() + "/clip_360p.mp4", service.getStringExtra("key"));
        assertEquals("Two clips", service.getStringExtra("videoName"));
        // Saving dismisses the sheet.
        assertFalse(sheet.isShowing());
    }

    @Test
    public void checkLinkRefusesEmptyInvalidAndYoutubeLinksAndReportsAResolverError() throws Exception {
        server = StandInServer.start(0, tmp.newFolder());
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("linkResolverHost", server.baseUrl()).commit();
        BrowserFragment f = open();
        // Each pair is an input and the toast expected for it; none of them reaches the resolver.
        String[][] cases = {
                {"", app.getString(R.string.link_empty)},
                {"just words", app.getString(R.string.link_invalid)},
                {"https://youtu.be/abc", "Sorry this video cannot be able to downloader. Due to Policy"}};
        for (String[] c : cases) {
            f.searchEditText.setText(c[0]);
            f.shortcutTwo.performClick();
            assertEquals(c[1], ShadowToast.getTextOfLatestToast());
        }
        // A refused link never opens the progress dialog.
        assertFalse("nothing was asked", ShadowDialog.getLatestDialog() instanceof ProgressDialog);

        // The file server has no such page, so the resolver fails.
        f.searchEditText.setText(server.baseUrl() + "/missing.html");
        f.shortcutTwo.performClick();
        // The test waits for the error toast, then checks that the dialog is closed.
        DownloadsFixture.await(() -> "Something went wrong, try again".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse("the progress dialog is closed", ShadowDialog.getLatestDialog().isShowing());
    }

    /** The host answers the activity's pending permission request with the app's current grants. */
    private void answerPermissionRequest() {
        Intent asked = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The activity-result permission contract sends the names under this extra and reads the
        // grants from the results extra.
        String[] names = asked.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
        int[] results = new int[names.length];
        // Each result is the app's current grant, so a test sets its grants before answering.
        for (int i = 0; i < names.length; i++) results[i] = app.checkSelfPermission(names[i]);
        shadowOf(activity).receiveResult(asked, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", names)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aGrantedPermissionRetriesThePendingDownloadAndTheRationaleAsksThroughTheFragment() {
        BrowserFragment f = open();
        answerPermissionRequest(); // the notification permission, asked by the activity
        f.startDownload("http://127.0.0.1/a.mp4", "clip");
        // Without the media permission no service starts; the download waits for the permission
        // answer.
        assertNull(shadowOf(app).getNextStartedService());
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_VIDEO);
        answerPermissionRequest();
        // Answering with the grant retries the waiting download.
        assertEquals("http://127.0.0.1/a.mp4", shadowOf(app).getNextStartedService().getStringExtra("key"));

        shadowOf(app).denyPermissions(Manifest.permission.READ_MEDIA_VIDEO);
        // With a rationale due for the storage permission, the next download shows an explaining
        // dialog first.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
        f.startDownload("http://127.0.0.1/b.mp4", "");
        // The dialog's positive button asks for the permission again, from the fragment.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        answerPermissionRequest();
        // The second request is answered as granted, so the second download starts.
        assertEquals("http://127.0.0.1/b.mp4", shadowOf(app).getNextStartedService().getStringExtra("key"));
    }

    @Test
    public void aDownloadWithNoUrlBesideAQueuedOneStillStarts() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_VIDEO);
        BrowserFragment f = open();
        // A queued URL in the service's list must not stop a download whose URL is null.
        Downloader_service.urls.add("http://127.0.0.1/queued.mp4");
        f.startDownload(null, "clip");
        // Cleared at once so later tests do not inherit it; the started intent is already
        // recorded.
        Downloader_service.urls.clear();
        assertEquals("clip", shadowOf(app).getNextStartedService().getStringExtra("videoName"));
    }

    @Test
    public void theDownloadLimitIsReadAndTheHomePageFollowed() {
        // The limit is stored as a string and read as a number when the browser opens.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("downloadLimitKey", "3").commit();
        open();
        assertEquals(3, BrowserFragment.downloadLimit);
        // Changed after opening: the browser picks up the new home page without being reopened.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("HomePageKey", "https://example.net/").commit();
        assertEquals("https://example.net/", BrowserFragment.homePageUrl);
    }

    @Test
    public void theYoutubeWarningIsShownUntilAcknowledged() {
        open();
        AlertDialog warning = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("WARNING !", shadowOf(warning).getTitle().toString());
        // The positive button acknowledges the warning.
        warning.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Forgets the first dialog so the check below sees only what the second opening shows.
        ShadowAlertDialog.reset();
        open();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void overflowOptionsAndDrawerMenusRunTheirActions() {
        BrowserFragment f = open();
        SaverWebView first = BrowserFragment.currentWebView;
        f.startPageLayout.findViewById(R.id.start_page_more).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        // The listener is called directly with the menu's items, without showing the popup.
        PopupMenu.OnMenuItemClickListener overflow = shadowOf(popup).getOnMenuItemClickListener();

        overflow.onMenuItemClick(popup.getMenu().findItem(R.id.overflow_new_tab));
        assertEquals(2, SaverBrowserActivity.openTabs.size());
        assertEquals(1, SaverBrowserActivity.launchCount);
        SaverWebView second = BrowserFragment.currentWebView;
        // The new tab's web view takes the first one's place in the container, and the first is
        // detached.
        assertTrue(second != first && second.getParent() == f.webViewContainer && first.getParent() == null);

        overflow.onMenuItemClick(popup.getMenu().findItem(R.id.overflow_desktop_mode));
        // Desktop mode sets a desktop user agent; toggling again goes back to a mobile one.
        assertTrue(second.getSettings().getUserAgentString().contains("Windows"));
        overflow.onMenuItemClick(popup.getMenu().findItem(R.id.overflow_desktop_mode));
        assertTrue(second.getSettings().getUserAgentString().contains("Mobile"));
        // Each toggle reloads the page, so two toggles give two reloads.
        assertEquals(2, shadowOf(second).getReloadInvocations());
        overflow.onMenuItemClick(popup.getMenu().findItem(R.id.overflow_forward));
        // With no forward history, the forward item only shows a toast.
        assertEquals("Already on the last page", ShadowToast.getTextOfLatestToast());

        f.loadUrl("https://example.com/");
        // With a single page loaded, the back menu item returns to the blank start page.
        shadowOf(activity).clickMenuItem(R.id.browser_back_menu_item);
        assertEquals("about:blank", shadowOf(second).getLastLoadedUrl());
        assertEquals(View.VISIBLE, f.startPageLayout.getVisibility());
        shadowOf(activity).clickMenuItem(R.id.browser_newTab_menu_item);
        assertEquals(3, SaverBrowserActivity.openTabs.size());

        // Drawer items run through the navigation view's menu.
        f.navigationView.getMenu().performIdentifierAction(R.id.drawer_tiktok, 0);
        assertEquals(TikaTokaActivity.class.getName(), nextStartedActivity());
        shadowOf(activity).clickMenuItem(R.id.browser_history_menu_item);
        assertEquals(HistorySaveActivity.class.getName(), nextStartedActivity());
        // Opening the history also finishes the browser.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aRotatedBrowserKeepsItsTabAndWithoutOneDesktopModeAndFindShowTheToast() {
        ActivityController<SaverBrowserActivity> controller = Robolectric.buildActivity(SaverBrowserActivity.class).setup();
        SaverWebView tab = BrowserFragment.currentWebView;
        // recreate destroys and rebuilds the activity, as a rotation does.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        BrowserFragment f = (BrowserFragment) controller.get().getSupportFragmentManager().findFragmentById(R.id.fc);
        f.urlEditText.setText("example.com");
        f.urlEditText.onEditorAction(EditorInfo.IME_ACTION_GO);
        // The rebuilt fragment loads into the same web view as before the rotation, since the
        // current tab lives in a static field.
        assertEquals("http://example.com", shadowOf(tab).getLastLoadedUrl());

        // A link opened from another app gets a browser of its own; closing it leaves this one without a tab.
        Robolectric.buildActivity(SaverBrowserActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("https://example.org/"))).setup().pause().stop().destroy();
        // From here on, the overflow items that need a tab must answer with a toast.
        f.startPageLayout.findViewById(R.id.start_page_more).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        for (int item : new int[] {R.id.overflow_desktop_mode, R.id.overflow_find}) {
            // Reset before each item so the toast checked is that item's own.
            ShadowToast.reset();
            shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(item));
            assertEquals("Something went wrong. Reload the page", ShadowToast.getTextOfLatestToast());
        }
        ShadowToast.reset();
        // The activity's own find menu item takes the same path.
        shadowOf(controller.get()).clickMenuItem(R.id.browser_find_menu_item);
        assertEquals("Something went wrong. Reload the page", ShadowToast.getTextOfLatestToast());
    }
}
