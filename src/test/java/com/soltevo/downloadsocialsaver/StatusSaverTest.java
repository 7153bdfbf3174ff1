package com.soltevo.downloadsocialsaver;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.os.Process;
import android.os.storage.StorageManager;
import android.provider.DocumentsContract;
import android.view.View;
import android.widget.VideoView;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import app.download.DownloadsFixture;
import app.gallery.ItemClickListener;
import app.gallery2.DownloadViewHolder;
import app.gallery2.StatusViewHolder;
import app.storage.FileStorage;
import app.ui.TabPagerAdapter;
import com.soltevo.downloadsocialsaver.wa_model.WhatsappStatusModel;
import fragment.WhatsappFragment;
import fragments.MediaListFragment;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.StorageVolumeBuilder;
import org.robolectric.util.ReflectionHelpers;

/** The status screen, saving a status, the status player, the saved statuses and the full view. */
@RunWith(RobolectricTestRunner.class)
public class StatusSaverTest {

    /**
     * The platform's external-storage documents authority; both the tree URIs handed to the
     * activity and the provider created in setUp use it, so resolver calls from the activity reach
     * TreeProvider.
     */
    static final String AUTHORITY = "com.android.externalstorage.documents";
    /**
     * The tree's root document ID; a child's ID is TREE + "/" + its name, and file() cuts that
     * prefix off to recover the name.
     */
    static final String TREE = "primary:Android/media/com.whatsapp/WhatsApp/Media/.Statuses";

    /**
     * The host's document tree, as the external-storage documents provider serves it: the folder
     * {@link #root} under tree/TREE/document/ID[/children]. (Robolectric's resolver calls the plain
     * query, which a DocumentsProvider refuses, so the contract is spoken by a plain provider; the
     * files' contents are registered with the resolver, as a ParcelFileDescriptor can't close on this JVM.)
     */
    public static class TreeProvider extends ContentProvider {
        /**
         * Set by each setUp before the provider is created, and read by both file() and query().
         */
        static File root;

        static File file(Uri uri) {
            // Document URIs built on a tree have the segments tree, TREE, document, ID, so index 3
            // is the document ID; for example, TREE + "/a.jpg" maps to root/a.jpg.
            String id = uri.getPathSegments().get(3);
            return id.equals(TREE) ? root : new File(root, id.substring(TREE.length() + 1));
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            // More than four segments means a children URI, so the folder's listing is returned;
            // otherwise there is one row for the document itself.
            File[] files = uri.getPathSegments().size() > 4 ? file(uri).listFiles() : new File[] {file(uri)};
            // Sorting by File fixes the order as .nomedia, a.jpg, b.jpg, c.mp4, sub, so row
            // positions in the tabs are predictable.
            Arrays.sort(files);
            for (File f : files) {
                // Adding by column name fills only the columns the caller put in the projection,
                // so a query asking for fewer columns still works.
                cursor.newRow().add("document_id", f.equals(root) ? TREE : TREE + "/" + f.getName())
                        .add("_display_name", f.getName())
                        .add("mime_type", f.isDirectory() ? DocumentsContract.Document.MIME_TYPE_DIR : "application/octet-stream");
            }
            return cursor;
        }

        /**
         * Only query is answered; the other operations are stubs that none of these tests reach.
         */
        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    private File statuses;

    /**
     * The save folder is fixed when FileStorage loads; the device's external storage never moves, so
     * every test puts Robolectric's external storage where that folder was made, and lets
     * FileProvider read its roots again.
     */
    @Before
    public void setUp() throws Exception {
        // External storage is set two directory levels above the save folder.
        ShadowEnvironment.setExternalStorageDirectory(Paths.get(FileStorage.ROOT_PATH).getParent().getParent());
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
        File saved = new File(FileStorage.ROOT_PATH);
        saved.mkdirs();
        // Emptying the save folder lets the tests count exactly the files a save produced.
        for (File f : saved.listFiles()) f.delete();

        statuses = RuntimeEnvironment.getTempDirectory().create(".Statuses").toFile();
        // Each status has distinct bytes, so a copy can be matched to its source: a.jpg holds
        // {1,2,3}, b.jpg {4,5} and c.mp4 {6,7,8,9}.
        Files.write(new File(statuses, "a.jpg").toPath(), new byte[] {1, 2, 3});
        Files.write(new File(statuses, "b.jpg").toPath(), new byte[] {4, 5});
        Files.write(new File(statuses, "c.mp4").toPath(), new byte[] {6, 7, 8, 9});
        // .nomedia and sub exist so that the tabs must leave them out: two images and one video
        // are expected.
        new File(statuses, ".nomedia").createNewFile();
        new File(statuses, "sub").mkdir();
        TreeProvider.root = statuses;
        Uri tree = DocumentsContract.buildTreeDocumentUri(AUTHORITY, TREE);
        for (File f : statuses.listFiles()) {
            shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStreamSupplier(
                    DocumentsContract.buildDocumentUriUsingTree(tree, TREE + "/" + f.getName()), () -> {
                        try {
                            return new FileInputStream(f);
                        } catch (FileNotFoundException e) {
                            return null; // gone: the resolver asks the provider, which opens no file
                        }
                    });
        }
        // The provider is created after root is set and under AUTHORITY, so the tree's queries
        // resolve to it.
        Robolectric.buildContentProvider(TreeProvider.class).create(AUTHORITY);
        StorageManager storage = RuntimeEnvironment.getApplication().getSystemService(StorageManager.class);
        // The volume list is replaced with one primary emulated volume rooted at the moved
        // external storage directory.
        shadowOf(storage).resetStorageVolumeList();
        shadowOf(storage).addStorageVolume(new StorageVolumeBuilder("primary", Environment.getExternalStorageDirectory(),
                "Internal storage", Process.myUserHandle(), Environment.MEDIA_MOUNTED).setIsPrimary(true).setIsEmulated(true).build());
    }

    private static Intent nextStarted() {
        // Each call removes the intent it returns, so successive calls read successive starts.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static <A extends Activity> A start(Class<A> cls, Intent intent) {
        // setClass overrides any component already in the intent, and setup() takes the activity
        // to resumed.
        return Robolectric.buildActivity(cls, intent.setClass(RuntimeEnvironment.getApplication(), cls)).setup().get();
    }

    /** Plays the folder picker: the allow button opens it, the host answers 2001 with the tree. */
    private WhatsappActivity openStatuses() throws InterruptedException {
        // The filter extra selects which folder is asked for; this value leads to request code
        // 2001, and "business" leads to 2002 later in the file.
        WhatsappActivity activity = start(WhatsappActivity.class, new Intent().putExtra("filter", "whatsapp"));
        activity.permissionDialog.findViewById(R.id.permission_allow).performClick();
        assertEquals(2001, shadowOf(activity).getNextStartedActivityForResult().requestCode);
        Uri tree = DocumentsContract.buildTreeDocumentUri(AUTHORITY, TREE);
        // The answer carries the tree URI as its data, the shape a folder picker returns.
        shadowOf(activity).receiveResult(new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE), Activity.RESULT_OK,
                new Intent().setData(tree));
        // The tab adapter is set only once the folder has been read off the main thread; the short
        // idle then lets posted tab work run.
        DownloadsFixture.await(() -> activity.binding.pager.getAdapter() != null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return activity;
    }

    private static MediaListFragment tab(WhatsappActivity activity, int i) {
        // getItem on the adapter returns the tab fragment; index 0 is images and index 1 is
        // videos, as the first test asserts.
        return (MediaListFragment) ((TabPagerAdapter) activity.binding.pager.getAdapter()).getItem(i);
    }

    private static <H> H holder(RecyclerView list, int position) {
        // A list that was never laid out binds no rows, so it is measured and laid out at 1000 by
        // 2000 before the holder is looked up.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 2000);
        // The cast is unchecked and the caller chooses the holder type; a position that is not
        // laid out gives null.
        @SuppressWarnings("unchecked")
        H holder = (H) list.findViewHolderForAdapterPosition(position);
        return holder;
    }

    @Test
    public void pickedFolderFillsTheImageAndVideoTabsAndTheAppOpens() throws Exception {
        WhatsappActivity activity = openStatuses();
        assertFalse(activity.progressDialog.isShowing());
        assertFalse(activity.permissionDialog.isShowing());
        assertEquals(View.GONE, activity.binding.prompt.getVisibility());
        assertEquals(2, activity.binding.tabs.getTabCount());
        assertEquals("Images", activity.binding.tabs.getTabAt(0).getText());
        // Two images and one video show that .nomedia and the subfolder were skipped.
        assertEquals(2, tab(activity, 0).items.size());
        assertEquals(1, tab(activity, 1).items.size());
        assertTrue(tab(activity, 1).items.get(0).getUri().toString().endsWith("c.mp4"));
        assertEquals(View.GONE, tab(activity, 1).binding.emptyText.getVisibility());

        activity.binding.appButton.performClick();
        // Before any launcher activity exists for the target package, the button shows the
        // not-installed toast instead of starting anything.
        assertEquals(activity.getString(com.drasavik.hd.videodownloader.all.video.downloader.R.string.app_not_installed),
                ShadowToast.getTextOfLatestToast());
        ComponentName whatsapp = new ComponentName("com.whatsapp", "com.whatsapp.Main");
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(whatsapp);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(whatsapp, launcher);
        // With a launcher filter registered for the target package, the same button starts that
        // activity.
        activity.binding.appButton.performClick();
        assertEquals(whatsapp, nextStarted().getComponent());
        activity.binding.savedButton.performClick();
        assertEquals(GalleryStatusActivity.class.getName(), nextStarted().getComponent().getClassName());

        // The folder granted once is read again on the next visit, without the dialog; rotated, the
        // screen's shown tabs still hold the statuses.
        ActivityController<WhatsappActivity> again = Robolectric.buildActivity(WhatsappActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WhatsappActivity.class).putExtra("filter", "whatsapp")).setup();
        // On the second visit no permission dialog is built, because the earlier grant is
        // remembered.
        assertNull(again.get().permissionDialog);
        DownloadsFixture.await(() -> again.get().binding.pager.getAdapter() != null);
        Configuration turned = new Configuration(again.get().getResources().getConfiguration());
        turned.orientation = Configuration.ORIENTATION_LANDSCAPE;
        again.configurationChange(turned);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        List<Fragment> shown = again.get().getSupportFragmentManager().getFragments();
        // The fragment manager's fragments are the same objects the adapter hands out, so after
        // recreation the shown tabs are the populated ones.
        assertEquals(List.of(tab(again.get(), 0), tab(again.get(), 1)), shown);
        assertEquals(2, tab(again.get(), 0).items.size());
        assertEquals(1, tab(again.get(), 1).items.size());
    }

    @Test
    public void savingAStatusCopiesItIntoTheSaveFolder() throws Exception {
        WhatsappActivity activity = openStatuses();
        // Row 1 of the image tab is b.jpg under the provider's sorted order, which is why the
        // saved bytes are {4, 5}.
        StatusViewHolder row = holder(tab(activity, 0).binding.list, 1);
        row.binding.saveText.performClick();
        String saved = activity.getString(R.string.status_saved);
        // The copy finishes off the main thread, so the test waits for the toast before reading
        // the folder.
        DownloadsFixture.await(() -> saved.equals(ShadowToast.getTextOfLatestToast()));
        File[] files = new File(FileStorage.ROOT_PATH).listFiles();
        assertEquals(1, files.length);
        // The saved name is status_Saver_ followed by digits and .png, even though the source was
        // a .jpg.
        assertTrue(files[0].getName().matches("status_Saver_\\d+\\.png"));
        assertArrayEquals(new byte[] {4, 5}, Files.readAllBytes(files[0].toPath()));
    }

    /** A status gone from the folder before its save (statuses expire): no save is reported, by URI nor, up to API 29, by path. */
    @Test
    public void savingAStatusThatIsGoneReportsNoSave() throws Exception {
        WhatsappActivity activity = openStatuses();
        StatusViewHolder row = holder(tab(activity, 0).binding.list, 1);
        new File(statuses, "b.jpg").delete();
        // The executor override runs AsyncTask work inline, so the save attempt completes within
        // the click.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        row.binding.saveText.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // This file is never created; it drives the path-based save branch on a missing file.
        File gone = new File(statuses, "4f9c2a7e1b3d5f8a0c6e.jpg");
        int sdk = Build.VERSION.SDK_INT;
        // Setting SDK_INT to 29 takes the path-based branch; finally restores the real level even
        // if the click throws.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 29);
        try {
            new ItemClickListener(2, tab(activity, 0).binding.list.getAdapter(), new WhatsappStatusModel(Uri.fromFile(gone), gone.getPath())).onClick(null);
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
        // Neither attempt shows a toast, and the save folder stays empty.
        assertNull(ShadowToast.getLatestToast());
        assertEquals(0, new File(FileStorage.ROOT_PATH).listFiles().length);
    }

    @Test
    public void tappedVideoStatusPlaysInTheStatusPlayer() throws Exception {
        WhatsappActivity activity = openStatuses();
        StatusViewHolder row = holder(tab(activity, 1).binding.list, 0);
        // The visible icon marks the row as a video, and a tap on its image starts the player with
        // the status path in "PathVideo".
        assertEquals(View.VISIBLE, row.binding.icon.getVisibility());
        row.binding.image.performClick();
        Intent intent = nextStarted();
        String path = intent.getStringExtra("PathVideo");
        assertTrue(path.endsWith("c.mp4"));

        VideoPlayerActivityStatus player = start(VideoPlayerActivityStatus.class, intent);
        VideoView video = player.findViewById(R.id.VideoView);
        // The player hands the same path string to its VideoView and starts playing it at once.
        assertEquals(path, shadowOf(video).getVideoURIString());
        assertTrue(video.isPlaying());
        player.findViewById(R.id.imageViewBack).performClick();
        assertTrue(player.isFinishing());
    }

    @Test
    public void savedStatusesAreListedNewestFirstAndOpenInTheFullView() throws Exception {
        File older = new File(FileStorage.ROOT_PATH, "old.png");
        File newer = new File(FileStorage.ROOT_PATH, "new.mp4");
        Files.write(older.toPath(), new byte[] {1});
        Files.write(newer.toPath(), new byte[] {2});
        // old.png is dated 60 seconds before new.mp4, so newest-first gives new.mp4 and then
        // old.png.
        older.setLastModified(newer.lastModified() - 60_000);

        GalleryStatusActivity activity = start(GalleryStatusActivity.class, new Intent());
        WhatsappFragment saved = (WhatsappFragment) ((TabPagerAdapter) activity.binding.pager.getAdapter()).getItem(0);
        assertEquals(Arrays.asList(newer, older), saved.files);
        DownloadViewHolder first = holder(saved.binding.list, 0);
        // The first row is new.mp4, so the video icon shows.
        assertEquals(View.VISIBLE, first.binding.icon.getVisibility());
        DownloadViewHolder second = holder(saved.binding.list, 1);
        second.binding.container.performClick();
        Intent intent = nextStarted();
        assertEquals(FullViewActivity.class.getName(), intent.getComponent().getClassName());
        // A tap passes the whole list and the tapped position, 1, to the full view.
        assertEquals(Arrays.asList(newer, older), intent.getSerializableExtra("ImageDataFile"));
        assertEquals(1, intent.getIntExtra("Position", -1));

        FullViewActivity full = start(FullViewActivity.class, intent);
        // The pager opens on the passed position.
        assertEquals(1, full.binding.pager.getCurrentItem());
        assertNull("the viewer has its own back button, no action bar", full.getSupportActionBar());
        activity.binding.backButton.performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void fullViewDeletesWithConfirmThenOpensAndSharesTheShownFile() throws Exception {
        File image = new File(FileStorage.ROOT_PATH, "a.png");
        File video = new File(FileStorage.ROOT_PATH, "b.mp4");
        Files.write(image.toPath(), new byte[] {1});
        Files.write(video.toPath(), new byte[] {2});
        FullViewActivity activity = start(FullViewActivity.class, new Intent()
                .putExtra("ImageDataFile", new ArrayList<>(Arrays.asList(image, video))).putExtra("Position", 1));

        activity.binding.deleteButton.performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // The negative button dismisses without deleting.
        assertTrue(video.exists());
        activity.binding.deleteButton.performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(video.exists());
        // After the delete, the adapter holds only a.png.
        assertEquals(1, activity.binding.pager.getAdapter().getCount());
        assertEquals(activity.getString(R.string.message_image_removed), ShadowToast.getTextOfLatestToast());
        // The removed page was the last one, so the position falls back to 0.
        assertEquals("the pager moves off the removed last page", 0, activity.position);

        activity.binding.openButton.performClick();
        Intent open = nextStarted();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("image/*", open.getType());
        activity.binding.shareButton.performClick();
        Intent send = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/*", send.getType());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The shared stream is a FileProvider content URI for a.png, not a raw file path.
        assertEquals(activity.getPackageName() + ".fileprovider", stream.getAuthority());
        assertTrue(stream.getPath().endsWith("/a.png"));
        activity.binding.backButton.performClick();
        assertTrue(activity.isFinishing());
    }

    /** A page's own buttons, on a file whose name has no dot: no play button, shared as an image, deleted last. */
    @Test
    public void pageButtonsOnAFileWithoutExtension() throws Exception {
        File plain = new File(FileStorage.ROOT_PATH, "status");
        Files.write(plain.toPath(), new byte[] {1});
        FullViewActivity activity = start(FullViewActivity.class, new Intent()
                .putExtra("ImageDataFile", new ArrayList<>(List.of(plain))).putExtra("Position", 0));
        View page = activity.binding.pager.getChildAt(0);
        // A name without a dot has no extension, so the page hides play and the share treats the
        // file as an image.
        assertEquals(View.GONE, page.findViewById(R.id.page_play).getVisibility());
        page.findViewById(R.id.page_share).performClick();
        Intent send = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/*", send.getType());
        // The page's delete removes the file without any confirm dialog, and with no page left the
        // activity finishes.
        page.findViewById(R.id.page_delete).performClick();
        assertFalse(plain.exists());
        assertTrue("the last page gone, the view closes", activity.isFinishing());
    }

    @Test
    public void permissionDialogButtonsOpenEachAppsFolderOrLeave() {
        WhatsappActivity business = start(WhatsappActivity.class, new Intent().putExtra("filter", "business"));
        assertTrue(business.permissionDialog.isShowing());
        business.permissionDialog.findViewById(R.id.permission_allow).performClick();
        IntentForResult picker = shadowOf(business).getNextStartedActivityForResult();
        // The business filter asks with request code 2002, and its picker opens at that app's
        // status folder.
        assertEquals(2002, picker.requestCode);
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, picker.intent.getAction());
        Uri initial = picker.intent.getParcelableExtra(DocumentsContract.EXTRA_INITIAL_URI);
        assertEquals("primary:Android/media/com.whatsapp.w4b/WhatsApp Business/Media/.Statuses",
                DocumentsContract.getDocumentId(initial));

        WhatsappActivity whatsapp = start(WhatsappActivity.class, new Intent().putExtra("filter", "whatsapp"));
        whatsapp.permissionDialog.findViewById(R.id.permission_allow).performClick();
        Uri initial2 = shadowOf(whatsapp).getNextStartedActivityForResult().intent.getParcelableExtra(DocumentsContract.EXTRA_INITIAL_URI);
        // The other filter opens the picker at TREE itself.
        assertEquals(TREE, DocumentsContract.getDocumentId(initial2));
        shadowOf(whatsapp).receiveResult(new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE), Activity.RESULT_CANCELED, null);
        // A cancelled pick leaves the dialog up, and only the cancel button finishes the activity.
        assertTrue("no folder picked, the dialog stays", whatsapp.permissionDialog.isShowing());
        whatsapp.permissionDialog.findViewById(R.id.permission_cancel).performClick();
        assertTrue(whatsapp.isFinishing());
    }
}
