package com.google.android.gms.internal.ads;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import app.downloader.ui.BrowserFragment;
import app.downloader.web.SaverWebView;

/** A browser tab's WebChromeClient: the page progress drives the fragment's progress bar. */
public final class Ce extends WebChromeClient {
    public final SaverWebView a;

    public Ce(SaverWebView tab) {
        this.a = tab;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        BrowserFragment fragment = a.browserFragment;
        if (fragment == null || view != BrowserFragment.currentWebView) {
            return;
        }
        fragment.pageProgressBar.setProgress(newProgress);
        if (newProgress >= 100) {
            fragment.pageProgressBar.setVisibility(View.GONE);
        }
    }
}
