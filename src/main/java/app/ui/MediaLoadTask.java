/*
 * Runs one of two background jobs, chosen by the constructor used. Type 0 lists the direct
 * children of a folder picked through the storage access framework and appends the file Uris to
 * WhatsappActivity's mediaUris; onPostExecute then dismisses the activity's progress dialog and
 * builds two tabs from that list. Type 1 shows a blocking progress dialog in onPreExecute, fetches
 * a VideoInfo for a page URL in doInBackground, and in onPostExecute dismisses the dialog and
 * shows either a list of qualities or an error toast.
 */
package app.ui;

import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.provider.DocumentsContract;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.documentfile.provider.DocumentFile;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import app.downloader.ui.BrowserFragment;
import app.gallery2.BackgroundTask;
import app.ui.binding.TabPagerTextBinding;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.soltevo.downloadsocialsaver.R;
import com.soltevo.downloadsocialsaver.WhatsappActivity;

import compat.ItemClickListener;

import fragments.MediaListFragment;

import java.io.IOException;
import java.util.ArrayList;

import remote.ConfigFetcher;

import video.VideoInfo;
import video.VideoQuality;

public final class MediaLoadTask extends AsyncTask {
  public final int type;
  /**
   * The WhatsappActivity for type 0 and the BrowserFragment for type 1; each callback casts it
   * according to type, so the two must match.
   */
  public final Object owner;
  // Holds the picked folder Uri for type 0 and the progress dialog for type 1.
  public Object extra;

  /**
   * Type 0: the Uri is a tree Uri from the folder picker, and the task lists that tree's root.
   */
  public MediaLoadTask(WhatsappActivity whatsappActivity,
      Uri uri) {
    this.type = 0;
    this.owner = whatsappActivity;
    this.extra = uri;
  }

  /**
   * Type 1: extra stays null until onPreExecute creates the dialog, so onPostExecute relies on
   * AsyncTask running onPreExecute before the work starts.
   */
  public MediaLoadTask(BrowserFragment browserFragment) {
    this.type = 1;
    this.owner = browserFragment;
  }

  @Override
  public final Object doInBackground(Object[] params) {
    // Only type 1 reads the parameters, and it takes the first element as
    // the page URL.
    switch (this.type) {
      case 0: {
        WhatsappActivity whatsappActivity = (WhatsappActivity) this.owner;
        Context context = whatsappActivity.activity;
        Uri treeUri = (Uri) this.extra;
        // The root's document id comes from the tree Uri, and the children Uri is built from that
        // root document, so only direct children are listed, not sub-folders.
        Uri folderUri = DocumentsContract.buildDocumentUriUsingTree(treeUri,
            DocumentsContract.getTreeDocumentId(treeUri));
        ContentResolver contentResolver = context.getContentResolver();
        Uri childrenUri = DocumentsContract.buildChildDocumentsUriUsingTree(folderUri,
            DocumentsContract.getDocumentId(folderUri));
        ArrayList<Uri> children = new ArrayList<>();
        Cursor cursor = null;
        try {
          // Only the document_id column is requested. If query returns null or throws, the
          // exception is caught and logged, and the list keeps whatever was added so far, possibly
          // nothing.
          cursor = contentResolver.query(childrenUri, new String[]{"document_id"}, null, null, null);
          while (cursor.moveToNext()) {
            children.add(DocumentsContract.buildDocumentUriUsingTree(folderUri, cursor.getString(0)));
          }
        } catch (Exception e) {
          Log.w("DocumentFile", "Failed query: " + e);
        } finally {
          // A RuntimeException from close is rethrown; any other exception from close is ignored.
          if (cursor != null) {
            try {
              cursor.close();
            } catch (RuntimeException e) {
              throw e;
            } catch (Exception ignored) {
            }
          }
        }
        Uri[] uris = children.toArray(new Uri[children.size()]);
        int length = uris.length;
        DocumentFile[] documentFiles = new DocumentFile[length];
        for (int i = 0; i < uris.length; i++) {
          documentFiles[i] = DocumentFile.fromSingleUri(context, uris[i]);
        }
        // Keeps every entry that is neither a directory nor the .nomedia marker.
        for (int i = 0; i < length; i++) {
          DocumentFile documentFile = documentFiles[i];
          Uri fileUri = documentFile.getUri();
          // Each entry costs two provider queries. Matches are appended to mediaUris, which
          // WhatsappActivity clears before each run.
          if (!documentFile.isDirectory()
              && !".nomedia".equals(documentFile.getName())) {
            whatsappActivity.mediaUris.add(fileUri);
          }
        }
        return null;
      }
      default: {
        // The video id is everything after the last '/': "a/b/12345" gives "12345", and the
        // request goes to "<host>/video/12345/config". A URL ending in '/' yields an empty id.
        String pageUrl = (String) params[0];
        VideoInfo videoInfo;
        try {
          // The host comes from the videoConfigHost setting, Vimeo's player host by default.
          videoInfo = ConfigFetcher.fetch(PreferenceManager.getDefaultSharedPreferences(((BrowserFragment) this.owner).getActivity())
              .getString("videoConfigHost", "https://player.vimeo.com") + "/video/"
              + pageUrl.substring(pageUrl.lastIndexOf("/") + 1) + "/config");
        } catch (IOException iOException) {
          // Only an IOException becomes a null result; any other exception from the fetch
          // propagates out of doInBackground.
          iOException.printStackTrace();
          videoInfo = null;
        }
        return videoInfo;
      }
    }
  }

  @Override
  public void onCancelled() {
    switch (this.type) {
      case 0:
        // After a cancel, AsyncTask runs onCancelled instead of onPostExecute, so for type 0 the
        // activity's progress dialog has to be dismissed here.
        super.onCancelled();
        ((WhatsappActivity) this.owner).progressDialog.dismiss();
        return;
      default:
        super.onCancelled();
        return;
    }
  }

  @Override
  public final void onPostExecute(Object object) {
    switch (this.type) {
      case 0: {
        WhatsappActivity whatsappActivity = (WhatsappActivity) this.owner;
        whatsappActivity.progressDialog.dismiss();
        FragmentManager fragmentManager = whatsappActivity.activity.getSupportFragmentManager();
        // Both tabs get the same mediaUris list, the first through uris and the second through
        // documents; apart from that, they differ only in the type passed to MediaListFragment (0
        // and 1).
        TabPagerAdapter tabPagerAdapter = new TabPagerAdapter(fragmentManager, 1);
        MediaListFragment imagesTab = new MediaListFragment(0);
        imagesTab.uris = whatsappActivity.mediaUris;
        tabPagerAdapter.addFragment(imagesTab, whatsappActivity.getResources().getString(R.string.status_images));
        MediaListFragment videosTab = new MediaListFragment(1);
        videosTab.documents = whatsappActivity.mediaUris;
        tabPagerAdapter.addFragment(videosTab, whatsappActivity.getResources().getString(R.string.status_videos));
        whatsappActivity.binding.pager.setAdapter(tabPagerAdapter);
        // A limit of 1 keeps one page on each side of the current one, so with two tabs both
        // fragments stay alive.
        whatsappActivity.binding.pager.setOffscreenPageLimit(1);
        TabPagerTextBinding binding = whatsappActivity.binding;
        // setupWithViewPager creates one tab for each adapter page, using its title, which is why
        // the loop below runs after it and finds both tabs.
        binding.tabs.setupWithViewPager(binding.pager);
        whatsappActivity.binding.prompt.setVisibility(View.GONE);
        // Each tab gets a freshly inflated text view as its custom view.
        for (int i = 0; i < whatsappActivity.binding.tabs.getTabCount(); i++) {
          TextView textView = (TextView) LayoutInflater.from(whatsappActivity.activity).inflate(R.layout.status_tab_text, null);
          whatsappActivity.binding.tabs.getTabAt(i).setCustomView(textView);
        }
        return;
      }
      default: {
        VideoInfo videoInfo = (VideoInfo) object;
        ((ProgressDialog) this.extra).dismiss();
        BrowserFragment browserFragment = (BrowserFragment) this.owner;
        if (videoInfo != null) {
          FragmentActivity activity = browserFragment.getActivity();
          BottomSheetDialog dialog = new BottomSheetDialog(activity, 0);
          String title = videoInfo.title;
          dialog.setTitle(title);
          ViewGroup viewGroup = (ViewGroup) LayoutInflater.from(browserFragment.getActivity()).inflate(R.layout.vimeo_quality_dialog, null);
          dialog.setContentView(viewGroup);
          // One row per quality is inflated into the dialog's layout. Each row starts its own
          // BackgroundTask with the quality's URL and shows a placeholder size text.
          int i = 0;
          while (true) {
            ArrayList qualities = videoInfo.qualities;
            if (i >= qualities.size()) {
              break;
            }
            View view = (LinearLayout) LayoutInflater.from(browserFragment.getActivity()).inflate(R.layout.vimeo_quality_item, null);
            VideoQuality quality = (VideoQuality) qualities.get(i);
            AsyncTask sizeTask = new BackgroundTask(view, 1);
            sizeTask.execute(new String[]{quality.url});
            ((TextView) view.findViewById(R.id.vimeo_quality)).setText(quality.label);
            ((TextView) view.findViewById(R.id.vimeo_size)).setText("fetching file size..");
            // A row click hands this task, the chosen quality, the video title and the dialog to
            // ItemClickListener.
            view.setOnClickListener(new ItemClickListener(this, quality, title, dialog));
            ((ImageButton) view.findViewById(R.id.vimeo_download_icon)).setClickable(false);
            viewGroup.addView(view);
            i++;
          }
          dialog.show();
          // The size is set after show().
          dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
          Toast.makeText(browserFragment.hostActivity, "Something went wrong please Try again.", Toast.LENGTH_SHORT).show();
        }
        // Both the success and the failure path clear the static activeDownloadUrl and hide the
        // download bar.
        BrowserFragment.activeDownloadUrl = null;
        browserFragment.downloadBar.setVisibility(View.GONE);
        super.onPostExecute(videoInfo);
        return;
      }
    }
  }

  @Override
  public void onPreExecute() {
    switch (this.type) {
      case 1: {
        super.onPreExecute();
        // With both cancel options off, neither back nor an outside touch closes the dialog; only
        // the dismiss in onPostExecute removes it.
        ProgressDialog progressDialog = new ProgressDialog(((BrowserFragment) this.owner).getActivity());
        this.extra = progressDialog;
        progressDialog.setMessage("Processing...");
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        return;
      }
      default:
        super.onPreExecute();
        return;
    }
  }

  @Override
  public void onProgressUpdate(Object[] params) {
    switch (this.type) {
      // Type 0 ignores progress updates; other types defer to AsyncTask.
      case 0:
        return;
      default:
        super.onProgressUpdate(params);
        return;
    }
  }
}
