/*
 * Receives the result of a script run in the TikTok WebView and starts a download if the result
 * looks like a link. It clears pending work on the DelayedTask's handler and reaches
 * TikaTokaActivity through the task's AppWebViewClient. It then unwraps the JSON-encoded string.
 * From there it queues the URL with Downloader_service, explains why storage permission is needed,
 * or requests permissions outright. The shared progress dialog is hidden on every path past the
 * http check.
 */
package app.listeners;

import app.dialogs.DialogActionListener;
import app.dialogs.DialogCancelListener;
import app.tasks.DelayedTask;
import app.utils.ProgressDialogHelper;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.text.TextUtils;
import android.webkit.ValueCallback;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.downloader.web.AppWebViewClient;
import com.drasavik.hd.videodownloader.all.video.downloader.activities.TikaTokaActivity;
import com.drasavik.hd.videodownloader.all.video.downloader.service.Downloader_service;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONTokener;

public final class VideoUrlCallback implements ValueCallback {
    /**
     * Its handler is used as an android Handler, and its target as the AppWebViewClient whose host
     * is the TikaTokaActivity.
     */
    public final DelayedTask task;

    public VideoUrlCallback(DelayedTask task) {
        this.task = task;
    }

    @Override // android.webkit.ValueCallback
    public final void onReceiveValue(Object value) {
        // Values with no http anywhere, such as the text null, are ignored and leave both the
        // dialog and the handler's queued work untouched.
        if (value.toString() != null && value.toString().contains("http")) {
            DelayedTask task = this.task;
            ((Handler) task.handler).removeCallbacksAndMessages(null);
            AppWebViewClient client = (AppWebViewClient) task.target;
            TikaTokaActivity activity = (TikaTokaActivity) client.host;

            String result = value.toString();
            String videoUrl;
            // The script's result comes JSON-encoded: a quoted string with its escapes.
            try {
                // E.g. a quoted value with escaped slashes decodes to the bare text, with the
                // quotes removed and each \/ turned back into /.
                videoUrl = new JSONTokener(result).nextValue().toString();
            } catch (JSONException e) {
                // Text that is not valid JSON just has its quote marks stripped; any escapes stay
                // as they are.
                videoUrl = result.replace("\"", "");
            }

            String videoName     = "Tiktok_" + System.currentTimeMillis();

            activity.getClass();
            // READ_MEDIA_VIDEO is checked first, then WRITE_EXTERNAL_STORAGE; either grant leads
            // to the same duplicate check and service start.
            if (ContextCompat.checkSelfPermission(activity, "android.permission.READ_MEDIA_VIDEO") == PackageManager.PERMISSION_GRANTED) {
                // An exact text match with any entry of the static Downloader_service.urls list
                // counts as a duplicate; a null list counts as no match.
                ArrayList queuedUrls = Downloader_service.urls;
                boolean alreadyDownloading = false;
                if (queuedUrls != null) {
                    for (Object queuedUrl : queuedUrls) {
                        if (TextUtils.equals((CharSequence) queuedUrl, videoUrl)) {
                            alreadyDownloading = true;
                            break;
                        }
                    }
                }

                if (alreadyDownloading) {
                    Toast toast = Toast.makeText(activity, "this file is Already downlaoding", Toast.LENGTH_SHORT);
                    toast.show();
                } else {
                    Intent intent = new Intent(activity, Downloader_service.class);
                    // videoName always starts with Tiktok_, so it is never empty and the extra is
                    // always added.
                    if (!videoName.isEmpty()) {
                        intent.putExtra("videoName", videoName);
                    }
                    intent.putExtra("key", videoUrl);
                    activity.startService(intent);
                    Toast toast = Toast.makeText(activity, "Downloading...", Toast.LENGTH_SHORT);
                    toast.show();
                }
            } else if (ContextCompat.checkSelfPermission(activity, "android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED) {
                ArrayList queuedUrls = Downloader_service.urls;
                boolean alreadyDownloading = false;
                if (queuedUrls != null) {
                    for (Object queuedUrl : queuedUrls) {
                        if (TextUtils.equals((CharSequence) queuedUrl, videoUrl)) {
                            alreadyDownloading = true;
                            break;
                        }
                    }
                }

                if (alreadyDownloading) {
                    Toast toast = Toast.makeText(activity, "this file is Already downlaoding", Toast.LENGTH_SHORT);
                    toast.show();
                } else {
                    Intent intent = new Intent(activity, Downloader_service.class);
                    if (!videoName.isEmpty()) {
                        intent.putExtra("videoName", videoName);
                    }
                    intent.putExtra("key", videoUrl);
                    // Only this branch also toasts the raw URL before starting the service.
                    Toast.makeText(activity, "" + videoUrl, Toast.LENGTH_SHORT).show();
                    activity.startService(intent);
                    Toast toast = Toast.makeText(activity, "Downloading...", Toast.LENGTH_SHORT);
                    toast.show();
                }
            } else if (ActivityCompat.shouldShowRequestPermissionRationale(activity, "android.permission.WRITE_EXTERNAL_STORAGE")) {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity).setTitle("Write Permittion required");
                builder.setMessage("To write downlaoded Video in storage we need write permittions");

                DialogActionListener okListener = new DialogActionListener(activity, 4);

                builder.setPositiveButton("ok", okListener);

                DialogCancelListener cancelListener = new DialogCancelListener(2);
                builder.setNegativeButton("cancel", cancelListener);
                builder.create().show();
            } else {
                // All three permissions are requested together under request code 1000; granting
                // them does not resume this download, since videoUrl is only a local.
                activity.requestPermissions(new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_MEDIA_VIDEO"}, 1000);
            }

            // Runs on every path past the http check, whether a download started, was a duplicate,
            // or permission was asked for.
            ProgressDialogHelper.hideProgress();
            ((TikaTokaActivity) client.host).getClass();
            ((TikaTokaActivity) client.host).getClass();
        }
    }
}
