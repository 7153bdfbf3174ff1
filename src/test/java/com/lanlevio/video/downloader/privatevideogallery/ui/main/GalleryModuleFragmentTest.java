/*
 * Drives the private gallery fragment end to end under Robolectric, opening it through the browser
 * activity's bottom navigation as a user would. Each test seeds the download folder with file(),
 * stores a sort key with storeSortKey(), opens the gallery, and then waits on the adapter's differ
 * list, because the folder is loaded off the main thread. names() reads the shown order, and row()
 * uses that order to find a row's holder. menu() and press() then drive the row's popup and the
 * dialog it opens. setUp must run before every test so that storage, the download folder,
 * FileProvider's roots and the granted permissions start fresh.
 */
package com.lanlevio.video.downloader.privatevideogallery.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaFormat;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import app.download.DownloadsFixture;
import app.gallery.GalleryViewHolder;
import com.drasavik.hd.videodownloader.all.video.downloader.browser.SaverBrowserActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.lanlevio.video.downloader.privatevideogallery.ImageViewSaveActivity;
import com.lanlevio.video.downloader.privatevideogallery.MyPlayerActivity;
import com.lanlevio.video.downloader.privatevideogallery.R;
import com.lanlevio.video.downloader.privatevideogallery.datastore.DataStoreGalleryManager;
import com.lanlevio.video.downloader.privatevideogallery.model.GalleryObject;
import host.ExternalStorage;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

/** The private gallery as the bottom navigation of SaverBrowserActivity shows it. */
@RunWith(RobolectricTestRunner.class)
public class GalleryModuleFragmentTest {
    /**
     * The application context that every helper shares; permissions are granted and denied on its
     * shadow, and started intents are read back from it.
     */
    private Application app;
    /**
     * The folder the gallery lists; every seeded file is written here, and the tests check
     * renames, deletes and conversions against it.
     */
    private File dir;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // External storage is made before the download folder is asked for, and this order is kept
        // so the folder lies on the fresh storage.
        ExternalStorage.makeOne();
        dir = DownloadsFixture.folder(); // where the download service writes
        // FileProvider keeps its roots in a static map: each test has its own storage folder.
        ((Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
        // With all three permissions granted up front, the ordinary tests never meet a permission
        // request; the denial test revokes READ for itself.
        shadowOf(app).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.POST_NOTIFICATIONS");
    }

    /**
     * runBlocking returns only after the key is written, so a gallery opened afterwards reads it;
     * called while a gallery is shown, it re-sorts the live list.
     */
    private void storeSortKey(String key) throws InterruptedException {
        DataStoreGalleryManager manager = new DataStoreGalleryManager(app);
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> manager.storeFilterMenuOpen(key, cont));
    }

    /**
     * createNewFile leaves an existing file untouched; the modification time, in milliseconds, is
     * what the date keys sort on.
     */
    private File file(String name, long modified) throws Exception {
        File f = new File(dir, name);
        f.createNewFile();
        f.setLastModified(modified);
        return f;
    }

    /**
     * The differ's current list is the list already submitted to the adapter, so its order is the
     * shown order even before rows are laid out.
     */
    private static List<String> names(GalleryModuleFragment fragment) {
        List<String> names = new ArrayList<>();
        for (Object o : fragment.getAdapter().differ.getCurrentList()) names.add(((GalleryObject) o).getName());
        return names;
    }

    /** The bottom navigation's gallery item puts the fragment in fc, as the app does. */
    private static GalleryModuleFragment openGallery() {
        // setup() takes the activity to resumed, so the bottom navigation exists before its item
        // is selected.
        SaverBrowserActivity activity = Robolectric.buildActivity(SaverBrowserActivity.class).setup().get();
        BottomNavigationView nav = activity.findViewById(com.drasavik.hd.videodownloader.all.video.downloader.R.id.bottomNavigation);
        nav.setSelectedItemId(com.drasavik.hd.videodownloader.all.video.downloader.R.id.nav_gallery);
        // Idling commits the pending fragment transaction; without it findFragmentById would
        // return null.
        shadowOf(Looper.getMainLooper()).idle();
        return (GalleryModuleFragment) activity.getSupportFragmentManager().findFragmentById(com.drasavik.hd.videodownloader.all.video.downloader.R.id.fc);
    }

    @Test
    public void listsTheDownloadFolderInTheStoredOrderAndShowsTheEmptyView() throws Exception {
        // With "date" the list is oldest first: b.mp4 at 1000000, then a.txt at 2000000, then
        // c.jpg at 3000000, which is the order asserted below.
        storeSortKey("date");
        // The first gallery opens on an empty folder and must show the empty view; the second
        // gallery, opened after the files exist, must hide it.
        GalleryModuleFragment empty = openGallery();
        DownloadsFixture.await(() -> empty.getBinding().emptyView.getVisibility() == View.VISIBLE);

        file("b.mp4", 1000000);
        file("c.jpg", 3000000);
        file("a.txt", 2000000);
        GalleryModuleFragment fragment = openGallery();
        // The wait is needed because rows arrive asynchronously; asserting right after openGallery
        // would see an empty list.
        DownloadsFixture.await(() -> fragment.getAdapter().differ.getCurrentList().size() == 3);
        assertEquals(List.of("b.mp4", "a.txt", "c.jpg"), names(fragment));
        assertEquals(View.GONE, fragment.getBinding().emptyView.getVisibility());
        RecyclerView list = fragment.getBinding().recyclerView;
        assertEquals(3, list.getChildCount());
        assertEquals("Gallery", ((SaverBrowserActivity) fragment.requireActivity()).getSupportActionBar().getTitle());

        // Emptied, the reload leaves no row behind the empty view.
        for (File f : dir.listFiles()) f.delete();
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(fragment.getBinding().swipeRefreshLayout, "mListener")).onRefresh();
        // Both conditions are awaited, because the empty view could appear while old rows were
        // still submitted to the adapter.
        DownloadsFixture.await(() -> fragment.getBinding().emptyView.getVisibility() == View.VISIBLE && names(fragment).isEmpty());
    }

    /**
     * indexOf gives -1 for a name that is not shown, and the holder lookup then returns null, so
     * callers pass only names already in the list.
     */
    private static GalleryViewHolder row(GalleryModuleFragment fragment, String name) {
        RecyclerView list = fragment.getBinding().recyclerView;
        return (GalleryViewHolder) list.findViewHolderForAdapterPosition(names(fragment).indexOf(name));
    }

    @Test
    public void eachKindOfFileOpensItsScreen() throws Exception {
        // Sorting by name puts a.mp4, b.mp3, c.jpg and d.pdf at indexes 0 to 3, so started[i]
        // lines up with each file's kind.
        storeSortKey("name");
        for (String n : new String[] {"a.mp4", "b.mp3", "c.jpg", "d.pdf"}) file(n, 1000);
        GalleryModuleFragment fragment = openGallery();
        DownloadsFixture.await(() -> fragment.getAdapter().differ.getCurrentList().size() == 4);
        Intent[] started = new Intent[4];
        for (int i = 0; i < 4; i++) {
            row(fragment, names(fragment).get(i)).binding.container.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // getNextStartedActivity removes the intent it returns, so each slot holds only the
            // intent from its own click.
            started[i] = shadowOf(app).getNextStartedActivity();
        }
        // Video and audio both open the player with the absolute path in "videoUri", and images
        // open the image screen with "path".
        assertEquals(MyPlayerActivity.class.getName(), started[0].getComponent().getClassName());
        assertEquals(new File(dir, "a.mp4").getAbsolutePath(), started[0].getStringExtra("videoUri"));
        assertEquals(MyPlayerActivity.class.getName(), started[1].getComponent().getClassName());
        assertEquals(new File(dir, "b.mp3").getAbsolutePath(), started[1].getStringExtra("videoUri"));
        assertEquals(ImageViewSaveActivity.class.getName(), started[2].getComponent().getClassName());
        assertEquals(new File(dir, "c.jpg").getAbsolutePath(), started[2].getStringExtra("path"));
        // Any other type goes to a system VIEW intent whose content URI comes from the app's
        // FileProvider, with read permission granted.
        assertEquals(Intent.ACTION_VIEW, started[3].getAction());
        assertEquals("application/pdf", started[3].getType());
        assertEquals("content", started[3].getData().getScheme());
        assertEquals(app.getPackageName() + ".fileprovider", started[3].getData().getAuthority());
        assertEquals(Intent.FLAG_GRANT_READ_URI_PERMISSION, started[3].getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION);
    }

    /** Opens the row's popup and clicks its item (0 rename, 1 delete, 2 convert, 3 share); returns the dialog it shows. */
    private static AlertDialog menu(GalleryModuleFragment fragment, String name, int item) {
        // The popup from the menu button is the application's latest popup window, and its content
        // is a ListView, so an item click stands in for a tap.
        row(fragment, name).binding.menu.performClick();
        ListView items = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        items.performItemClick(null, item, 0);
        shadowOf(Looper.getMainLooper()).idle();
        // The dialog returned is the latest one ever shown, which may be an older dialog when the
        // chosen item shows none, as share does.
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        // Idling lets the button's handler finish its posted work before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void renameDeleteAndShareActOnTheFileAndTheListReloads() throws Exception {
        storeSortKey("name");
        file("a.mp4", 1000);
        file("b.mp4", 2000);
        file("c.jpg", 3000);
        GalleryModuleFragment fragment = openGallery();
        DownloadsFixture.await(() -> fragment.getAdapter().differ.getCurrentList().size() == 3);

        AlertDialog rename = menu(fragment, "a.mp4", 0);
        ((EditText) shadowOf(rename).getView()).setText(" z.mp4 ");
        // The name was typed with spaces around it, yet z.mp4 exists afterwards, so the input is
        // trimmed before the rename.
        press(rename, DialogInterface.BUTTON_POSITIVE);
        assertEquals("File renamed successfully", ShadowToast.getTextOfLatestToast());
        assertTrue(new File(dir, "z.mp4").exists());
        // Under name order the renamed file moves last, which shows that the list was reloaded
        // rather than patched in place.
        DownloadsFixture.await(() -> names(fragment).equals(List.of("b.mp4", "c.jpg", "z.mp4")));

        // Item 1 is delete, and the positive button confirms it; the file leaves both the disk and
        // the list.
        press(menu(fragment, "b.mp4", 1), DialogInterface.BUTTON_POSITIVE);
        assertFalse(new File(dir, "b.mp4").exists());
        DownloadsFixture.await(() -> names(fragment).equals(List.of("c.jpg", "z.mp4")));

        ComponentName target = new ComponentName("other.app", "other.app.Share");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(target);
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
        filter.addDataType("image/*");
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        // Registering an activity that accepts image sends gives the package manager a target for
        // the share.
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(target, filter);
        menu(fragment, "c.jpg", 3);
        Intent chooser = shadowOf(app).getNextStartedActivity();
        // Share starts a chooser that wraps the send intent, and the stream extra repeats the data
        // URI of the file being shared.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
        assertEquals("image/jpeg", send.getType());
        assertEquals(send.getData(), send.getParcelableExtra(Intent.EXTRA_STREAM, Uri.class));
        assertTrue(send.getData().getPath().endsWith("/c.jpg"));
    }

    @Test
    public void convertToAudioKeepsOnlyTheAudioTrackAndTheListReloads() throws Exception {
        storeSortKey("name");
        File video = file("clip.mp4", 1000);
        DataSource source = DataSource.toDataSource(video.getAbsolutePath());
        // The extractor shadow gives clip.mp4 one video track and one audio track with their own
        // sample bytes; the output holds only "SOUND", so the video track was dropped.
        ShadowMediaExtractor.addTrack(source, MediaFormat.createVideoFormat("video/avc", 320, 240), "VIDEO".getBytes());
        ShadowMediaExtractor.addTrack(source, MediaFormat.createAudioFormat("audio/mp4a-latm", 44100, 2), "SOUND".getBytes());
        File song = new File(dir, "song.m4a");
        Files.write(song.toPath(), "TUNE".getBytes());
        // song.m4a holds "TUNE" on disk and declares one audio track, so converting it targets its
        // own name.
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(song.getAbsolutePath()), MediaFormat.createAudioFormat("audio/mp4a-latm", 44100, 2), "SOUND".getBytes());
        GalleryModuleFragment fragment = openGallery();
        DownloadsFixture.await(() -> names(fragment).equals(List.of("clip.mp4", "song.m4a")));

        AlertDialog done = menu(fragment, "clip.mp4", 2);
        // The output takes the source name with its extension swapped: clip.mp4 becomes clip.m4a.
        File audio = new File(dir, "clip.m4a");
        assertEquals("SOUND", new String(Files.readAllBytes(audio.toPath())));
        assertEquals("Your file is saved in: " + audio.getPath(), shadowOf(done).getMessage().toString());
        press(done, DialogInterface.BUTTON_POSITIVE);
        assertFalse(done.isShowing());
        // By name, clip.m4a comes before clip.mp4, which comes before song.m4a, so the converted
        // file joins the list after the reload.
        DownloadsFixture.await(() -> names(fragment).equals(List.of("clip.m4a", "clip.mp4", "song.m4a")));

        // A file that already has the output's name is not written over.
        menu(fragment, "song.m4a", 2);
        assertEquals("TUNE", new String(Files.readAllBytes(song.toPath())));
    }

    @Test
    public void theStoredSortKeyOrdersTheShownListByNameOrNewestFirst() throws Exception {
        // With "name" the order is a, b, c; "date1" then gives newest first: c.jpg at 3000000,
        // a.txt at 2000000, b.mp4 at 1000000.
        storeSortKey("name");
        file("b.mp4", 1000000);
        file("c.jpg", 3000000);
        file("a.txt", 2000000);
        GalleryModuleFragment fragment = openGallery();
        DownloadsFixture.await(() -> names(fragment).equals(List.of("a.txt", "b.mp4", "c.jpg")));
        storeSortKey("date1");
        DownloadsFixture.await(() -> names(fragment).equals(List.of("c.jpg", "a.txt", "b.mp4")));
    }

    /** The browser asks for storage when WRITE is missing; with only READ missing the gallery asks alone. */
    @Test
    public void storageDeniedBelowApi33ShowsAToastAndFromApi33StillLoads() throws Exception {
        // Only READ is denied and WRITE stays granted, so only the gallery's own request should
        // appear.
        shadowOf(app).denyPermissions("android.permission.READ_EXTERNAL_STORAGE");
        storeSortKey("name");
        file("a.mp4", 1000);
        GalleryModuleFragment fragment = openGallery();
        int sdk = Build.VERSION.SDK_INT;
        // SDK_INT is lowered only while the request is answered and is restored in finally, so
        // later steps and other tests see the real level.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 32);
        try {
            // The permission request shows up as an activity started for result, which is how it
            // is awaited.
            DownloadsFixture.await(() -> shadowOf(fragment.requireActivity()).peekNextStartedActivityForResult() != null);
            denyRead(fragment);
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
        // Below API 33 a denied READ stops the load: a toast appears and no rows are shown.
        assertEquals("Storage permissions denied", ShadowToast.getTextOfLatestToast());
        assertTrue(names(fragment).isEmpty());

        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(fragment.getBinding().swipeRefreshLayout, "mListener")).onRefresh();
        // After the refresh, with SDK_INT restored, the same denial is answered again, yet the
        // file now loads.
        denyRead(fragment);
        DownloadsFixture.await(() -> names(fragment).equals(List.of("a.mp4")));
    }

    /** The host's answer to the gallery's request: WRITE granted, READ denied. */
    private static void denyRead(GalleryModuleFragment fragment) {
        ShadowActivity host = shadowOf(fragment.requireActivity());
        ShadowActivity.IntentForResult request = host.getNextStartedActivityForResult();
        // The request must name both permissions, WRITE before READ, because the results array
        // below is matched to that order.
        String[] asked = request.intent.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
        assertEquals(List.of("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"), List.of(asked));
        host.receiveResult(request.intent, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", asked)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[] {0, -1}));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void renameRefusesAnEmptyNameATakenNameOrAMissingFileAndDeleteAFileItCannotRemove() throws Exception {
        storeSortKey("name");
        File a = file("a.mp4", 1000);
        // c.mp4 has content so that a rename which wrote over it would show up as changed bytes.
        Files.write(new File(dir, "c.mp4").toPath(), "KEPT".getBytes());
        GalleryModuleFragment fragment = openGallery();
        DownloadsFixture.await(() -> names(fragment).equals(List.of("a.mp4", "c.mp4")));

        AlertDialog rename = menu(fragment, "a.mp4", 0);
        ((EditText) shadowOf(rename).getView()).setText("  ");
        // A name that is blank after trimming is refused before any file is touched.
        press(rename, DialogInterface.BUTTON_POSITIVE);
        assertEquals("Please enter a valid file name", ShadowToast.getTextOfLatestToast());
        assertTrue(a.exists());

        rename = menu(fragment, "a.mp4", 0);
        ((EditText) shadowOf(rename).getView()).setText("c.mp4");
        press(rename, DialogInterface.BUTTON_POSITIVE);
        // A rename onto an existing name is refused, and the assertion below shows c.mp4 keeps its
        // bytes.
        assertEquals("Failed to rename the file", ShadowToast.getTextOfLatestToast());
        assertTrue(a.exists());
        assertEquals("KEPT", new String(Files.readAllBytes(new File(dir, "c.mp4").toPath())));

        rename = menu(fragment, "a.mp4", 0);
        // The file is removed after the dialog opened, so the dialog still targets a.mp4 when it
        // is confirmed.
        a.delete();
        ((EditText) shadowOf(rename).getView()).setText("b.mp4");
        press(rename, DialogInterface.BUTTON_POSITIVE);
        assertEquals("File does not exist", ShadowToast.getTextOfLatestToast());
        assertFalse(new File(dir, "b.mp4").exists());

        // a.mp4 still has a row because no reload followed its removal; deleting it fails with a
        // toast and posts no reload event.
        press(menu(fragment, "a.mp4", 1), DialogInterface.BUTTON_POSITIVE);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("You have to delete from Filemanager"));
        assertNull("no reload was asked", fragment.galleryModuleViewModel.reloadEvents.getValue());
    }
}
