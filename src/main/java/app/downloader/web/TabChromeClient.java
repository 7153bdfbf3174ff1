/*
 * Mirrors a tab's load progress into its fragment's progress bar, only while that tab is the one
 * on screen.
 */
package app.downloader.web;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import app.downloader.ui.BrowserFragment;

/** A browser tab's WebChromeClient: the page progress drives the fragment's progress bar. */
public final class TabChromeClient extends WebChromeClient {
    public final SaverWebView tab;

    public TabChromeClient(SaverWebView tab) {
        this.tab = tab;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        BrowserFragment fragment = tab.browserFragment;
        if (fragment == null || view != BrowserFragment.currentWebView) {
            return;
        }
        fragment.pageProgressBar.setProgress(newProgress);
        // At 100 the bar hides; AppWebViewClient's onPageStarted shows it again for the next page.
        if (newProgress >= 100) {
            fragment.pageProgressBar.setVisibility(View.GONE);
        }
    }
}
