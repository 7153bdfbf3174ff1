/*
 * Runnable that does one of two jobs, chosen by index. For 1, it reposts itself every second on
 * the Handler in handler, each time running a script in the activity's WebView and passing the
 * result to a VideoUrlCallback built with this task. For any other index, it runs once and brings
 * DownloadProgressFragment's placeholder and adapter in line with the download service's task
 * list. handler must be set before an index-1 run, since the constructor does not take it.
 */
package app.tasks;

import android.os.Handler;
import android.view.View;
import android.webkit.WebView;
import android.widget.BaseAdapter;

import app.downloader.ui.DownloadProgressFragment;
import app.listeners.VideoUrlCallback;

import com.drasavik.hd.videodownloader.all.video.downloader.activities.TikaTokaActivity;
import com.drasavik.hd.videodownloader.all.video.downloader.service.Downloader_service;
import app.downloader.web.AppWebViewClient;

/**
 * Runnables posted on a Handler. Index 1: the TikTok page poll (target = the TikTok WebViewClient
 * AppWebViewClient, handler = its Handler): asks the page for its video's URL every second until VideoUrlCallback
 * gets one and removes the callbacks. Index 2: DownloadProgressFragment's start (target = the
 * fragment): shows the empty view when nothing is downloading and refreshes the list.
 */
public final class DelayedTask implements Runnable {
    /** The URL of the page's first video element ("" while it has none). */
    static final String VIDEO_URL_SCRIPT = "(function(){var v=document.querySelector('video');"
            + "if(!v)return '';var s=v.querySelector('source');"
            + "return v.currentSrc||v.src||(s?s.src:'');})()";

    /**
     * Set by the caller after construction and read only in case 1, where a null handler throws
     * NullPointerException.
     */
    public Object handler;
    public Object target;
    public final int index;

    public DelayedTask(Object target, int index) {
        this.target = target;
        this.index = index;
    }

    @Override
    public final void run() {
        switch (index) {
            case 1: {
                // The AppWebViewClient's host must be a TikaTokaActivity, or the first run throws
                // ClassCastException.
                TikaTokaActivity activity = (TikaTokaActivity) ((AppWebViewClient) target).host;
                // Returning before postDelayed means a destroyed activity ends the loop, with no
                // further poll scheduled.
                if (activity.isDestroyed()) {
                    return;
                }
                // The next poll is posted first, so that a URL found now removes it.
                ((Handler) handler).postDelayed(this, 1000);
                WebView webView = activity.webView;
                // evaluateJavascript passes the script's result to the callback JSON-encoded, so a
                // found URL arrives wrapped in quotes.
                webView.evaluateJavascript(VIDEO_URL_SCRIPT, new VideoUrlCallback(this));
                return;
            }
            default: {
                DownloadProgressFragment fragment = (DownloadProgressFragment) target;
                if (fragment.placeholder != null) {
                    // The placeholder is visible when taskIds is empty and gone otherwise, so
                    // unlike the receiver's CODE 2 branch this step can also hide it.
                    fragment.placeholder.setVisibility(Downloader_service.taskIds.isEmpty() ? View.VISIBLE : View.GONE);
                }
                BaseAdapter adapter = DownloadProgressFragment.adapter;
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }
}
