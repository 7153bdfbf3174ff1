/*
 * Handles the clicks of TikaTokaActivity's buttons, one listener instance per button, chosen by
 * mode. Besides back, opening the installed TikTok app and pasting from the clipboard, there is a
 * download path. It shows a non-cancelable progress dialog kept in ProgressDialogHelper and checks
 * the typed URL. It then loads the URL in the activity's WebView with AppWebViewClient,
 * MediaWebChromeClient and TikTokDownloadListener attached. Each early exit on that path hides the
 * dialog itself; otherwise the dialog stays up while the page loads.
 */
package app.listeners;

import android.app.Dialog;
import android.content.Intent;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import app.utils.ProgressDialogHelper;

import app.downloader.web.AppWebViewClient;
import app.executor.CallbackHandler;
import com.drasavik.hd.videodownloader.all.video.downloader.R;
import com.drasavik.hd.videodownloader.all.video.downloader.activities.TikaTokaActivity;

public final class TikaTokaClickListener implements View.OnClickListener {

    // 0 = back, 1 = open TikTok, 2 = paste, otherwise = start download
    public final int mode;

    public final TikaTokaActivity activity;

    public TikaTokaClickListener(TikaTokaActivity activity, int index) {
        this.mode = index;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                activity.onBackPressed();
                return;
            case 1:

                TikaTokaActivity context = activity;
                context.getClass();
                // A null launch intent means no app with this package is installed, which falls
                // through to the toast.
                Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage("com.zhiliaoapp.musically");
                if (launchIntent != null) {
                    context.startActivity(launchIntent);
                    return;
                }
                Toast toast = Toast.makeText(context, context.getResources().getString(R.string.app_not_installed), Toast.LENGTH_SHORT);
                // The toast is centred on screen instead of at its default position.
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                return;
            case 2:
                TikaTokaActivity activity = this.activity;
                // fillUrlFromClipboard runs first, then the clipboard text overwrites whatever
                // urlInput already held.
                activity.fillUrlFromClipboard();
                activity.urlInput.setText(activity.clipboardManager.getText());
                return;
            default:

                TikaTokaActivity host = this.activity;
                host.getClass();
                System.out.println("Show");
                // A dialog left from an earlier click is dismissed and cleared first, so repeated
                // taps do not stack dialogs.
                Dialog dialog = ProgressDialogHelper.progressDialog;
                if (dialog != null) {
                    dialog.dismiss();
                    ProgressDialogHelper.progressDialog = null;
                }
                ProgressDialogHelper.progressDialog = new Dialog(host);
                View dialogView = LayoutInflater.from(host).inflate(R.layout.dialog_progress, null);
                // Not cancelable, so back or an outside tap cannot close it; it stays until code
                // dismisses it.
                ProgressDialogHelper.progressDialog.setCancelable(false);
                ProgressDialogHelper.progressDialog.setContentView(dialogView);
                // Showing a dialog on a finishing activity can fail with a window error, so that
                // case is skipped.
                if (!ProgressDialogHelper.progressDialog.isShowing() && !host.isFinishing()) {
                    ProgressDialogHelper.progressDialog.show();
                }
                // Empty or whitespace-only input, e.g. three spaces, is rejected with a toast and
                // the dialog is hidden again.
                if (host.urlInput.getText().toString().trim().length() == 0) {
                    Toast.makeText(host, "Please paste url that you want to download!!!!", Toast.LENGTH_SHORT).show();
                    ProgressDialogHelper.hideProgress();
                    return;
                }
                // pendingUrl keeps the untrimmed text, and the field is cleared before the tiktok
                // check, so a rejected URL is gone from the field too.
                host.pendingUrl = host.urlInput.getText().toString();
                host.urlInput.getText().clear();
                // A plain substring test: any text containing tiktok anywhere is loaded;
                // everything else takes the Url not exists branch below.
                if (host.pendingUrl.contains("tiktok")) {
                    Log.e("tiktok", host.pendingUrl);
                    new CallbackHandler();
                    host.webView.clearFormData();
                    host.webView.getSettings().setSaveFormData(true);
                    host.webView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
                    host.webView.setWebViewClient(new AppWebViewClient(host, 1));
                    host.webView.getSettings().setAllowFileAccess(true);
                    host.webView.getSettings().setJavaScriptEnabled(true);
                    host.webView.getSettings().setDefaultTextEncodingName("UTF-8");
                    host.webView.getSettings().setDatabaseEnabled(true);
                    host.webView.getSettings().setBuiltInZoomControls(false);
                    host.webView.getSettings().setSupportZoom(true);
                    host.webView.getSettings().setUseWideViewPort(true);
                    host.webView.getSettings().setDomStorageEnabled(true);
                    host.webView.getSettings().setAllowFileAccess(true);
                    host.webView.getSettings().setLoadWithOverviewMode(true);
                    host.webView.getSettings().setLoadsImagesAutomatically(true);
                    host.webView.getSettings().setBlockNetworkImage(false);
                    host.webView.getSettings().setBlockNetworkLoads(false);
                    host.webView.getSettings().setLoadWithOverviewMode(true);
                    host.webView.setWebChromeClient(new MediaWebChromeClient());
                    // Mode 0 sends any download the page starts straight to Downloader_service.
                    host.webView.setDownloadListener(new TikTokDownloadListener(host, 0));
                    // This replaces the client set just before. The mode 1 client is the one in
                    // effect, so progress updates reach its hide-at-1 check and permission
                    // requests get the default handling.
                    host.webView.setWebChromeClient(new MediaWebChromeClient(host));
                    host.webView.loadUrl(host.pendingUrl);
                    return;
                }
                ProgressDialogHelper.hideProgress();
                Toast.makeText(host, "Url not exists!!!!", Toast.LENGTH_SHORT).show();
                return;
        }
    }
}
