/*
 * A WebView that remembers which activity and BrowserFragment currently show it, so its clients
 * reach the live fragment after a new instance takes over the tab.
 */
package app.downloader.web;

import android.content.Context;
import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;

import app.downloader.ui.BrowserFragment;

/**
 * One browser tab. The tabs outlive their fragment (SaverBrowserActivity.openTabs), so each keeps
 * the activity and the BrowserFragment that currently show it; its clients report to that fragment.
 */
public class SaverWebView extends WebView {
    public FragmentActivity hostActivity;
    public BrowserFragment browserFragment;

    public SaverWebView(Context context) {
        super(context);
    }

    /** A restored tab is handed to the new fragment instance that shows it. */
    public void setCurruntInstanceOfBrowserFragment(BrowserFragment fragment) {
        browserFragment = fragment;
        // The activity is read from the fragment at this moment and is null if the fragment is not
        // yet attached.
        hostActivity = fragment.getActivity();
    }
}
