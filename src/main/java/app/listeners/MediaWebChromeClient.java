/*
 * A WebChromeClient whose behaviour is fixed by the constructor that built it. The no-argument
 * constructor makes one that grants page permission requests. The activity constructor makes one
 * that hides the shared progress dialog during loading.
 */
package app.listeners;

import app.utils.ProgressDialogHelper;

import com.drasavik.hd.videodownloader.all.video.downloader.activities.TikaTokaActivity;

public final class MediaWebChromeClient extends android.webkit.WebChromeClient {

    // 0 = grants permission requests, 1 = hides the progress dialog on progress
    public final int mode;

    public MediaWebChromeClient() {
        this.mode = 0;
    }

    @Override // android.webkit.WebChromeClient
    public void onPermissionRequest(android.webkit.PermissionRequest permissionRequest) {
        switch (mode) {
            case 0:
                // Grants every resource the page asked for, with no prompt to the user.
                permissionRequest.grant(permissionRequest.getResources());
                return;
            default:
                super.onPermissionRequest(permissionRequest);
                return;
        }
    }

    @Override // android.webkit.WebChromeClient
    public void onProgressChanged(android.webkit.WebView webView, int newProgress) {
        switch (mode) {
            case 0:
                super.onProgressChanged(webView, newProgress);
                return;
            default:
                // Hides the dialog only when progress reports exactly 1; other values, including
                // 100, leave it showing.
                if (newProgress == 1) {
                    ProgressDialogHelper.hideProgress();
                    return;
                }
                return;
        }
    }

    /**
     * The activity argument is not stored; it only selects mode 1.
     */
    public MediaWebChromeClient(TikaTokaActivity activity) {
        this.mode = 1;
    }
}
