/*
 * Reacts to page loads for two kinds of host, chosen by index. For index 1 every finished load
 * clears the pending work on a per-client main-thread Handler and posts a new DelayedTask one
 * second later. For other indices the callbacks change the browser controls only when the view is
 * the fragment's current tab, and every finished real page is inserted into HistoryTable.
 */
package app.downloader.web;

import android.content.ContentValues;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.drasavik.hd.videodownloader.all.video.downloader.R;

import app.downloader.ui.BrowserFragment;
import app.history.HistoryDatabaseHelper;
import app.tasks.DelayedTask;

/**
 * The app's WebViewClient group, by index. Index 1: the TikTok screen's page (host
 * TikaTokaActivity): once a page has loaded, DelayedTask polls it for the video address. Index 2: a
 * browser tab (host SaverWebView): the loading state, stop/reload icon, progress bar and url bar of
 * the fragment showing it, a finished Vimeo video page offered in the download bar, and each
 * finished page written to the history table.
 */
public final class AppWebViewClient extends WebViewClient {
    public final Object host;
    public final int index;
    /** Index 1: the poll's Handler, one per page client. */
    private Handler poll;

    public AppWebViewClient(Object host, int index) {
        this.host = host;
        this.index = index;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        if (index != 2) {
            return;
        }
        BrowserFragment fragment = ((SaverWebView) host).browserFragment;
        // Background tabs share the fragment's single set of controls, so only the visible tab may
        // change them.
        if (fragment == null || view != BrowserFragment.currentWebView) {
            return;
        }
        fragment.isFreshPage = true;
        fragment.isRestoredTab = false;
        // While loading, the reload button shows the close icon; onPageFinished swaps it back.
        fragment.reloadButton.setImageResource(R.drawable.close);
        // The start page (about:blank) keeps its empty url bar and shows no progress.
        if (url != null && !url.equals("about:blank")) {
            fragment.pageProgressBar.setVisibility(View.VISIBLE);
            fragment.urlEditText.setText(url);
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (index == 1) {
            // A page that finishes again (a redirect) restarts the poll rather than adding a second.
            if (poll == null) {
                // Created lazily on the main looper and kept, so a later finish can clear what the
                // earlier one posted.
                poll = new Handler(Looper.getMainLooper());
            }
            poll.removeCallbacksAndMessages(null);
            DelayedTask task = new DelayedTask(this, 1);
            task.handler = poll;
            // The first check runs one second after the page finishes.
            poll.postDelayed(task, 1000);
            return;
        }
        BrowserFragment fragment = ((SaverWebView) host).browserFragment;
        if (fragment != null && view == BrowserFragment.currentWebView) {
            fragment.isRestoredTab = true;
            fragment.isFreshPage = false;
            fragment.reloadButton.setImageResource(R.drawable.reload_page);
            fragment.pageProgressBar.setVisibility(View.GONE);
            // A Vimeo video page (its last segment all digits) is offered as NavClickListener 10 reads it.
            Uri page = Uri.parse(url == null ? "" : url);
            // This local host shadows the field host; from here on it means the URL's host name.
            String host = page.getHost();
            String id = page.getLastPathSegment();
            if (host != null && (host.equals("vimeo.com") || host.endsWith(".vimeo.com"))
                    && id != null && id.matches("\\d+")) {
                fragment.showDownloadBar("https://vimeo.com/" + id);
            }
        }
        // History is written for every finished page here, background tabs included, but never for
        // about:blank or a null url.
        if (url == null || url.equals("about:blank")) {
            return;
        }
        String title = view.getTitle();
        ContentValues values = new ContentValues();
        // A page without a title is listed under its url.
        values.put("title", title == null || title.isEmpty() ? url : title);
        values.put("url", url);
        values.put("timeInMilliSeconds", System.currentTimeMillis());
        // A helper is opened and closed per insert, so no connection outlives the call.
        HistoryDatabaseHelper history = new HistoryDatabaseHelper(view.getContext(), 1);
        history.getWritableDatabase().insert("HistoryTable", null, values);
        history.close();
    }
}
