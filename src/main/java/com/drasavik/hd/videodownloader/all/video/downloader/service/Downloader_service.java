/*
 * Runs downloads as a foreground service. The constructor fills the shared DownloaderConfig
 * singleton. Each onStartCommand with a "key" URL works out a folder and file name and builds a
 * DownloadTask with progress, cancel and result listeners. It derives the task id from URL, folder
 * and name, registers the task in DownloadRegistry and submits it to the download executor.
 * Per-download state lives in static parallel lists that other code can read, and one notification
 * with id 1 is updated to show how many downloads have been started.
 */
package com.drasavik.hd.videodownloader.all.video.downloader.service;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.Environment;
import android.os.IBinder;
import android.webkit.MimeTypeMap;
import android.webkit.URLUtil;

import callback.DownloadCallback;

import com.drasavik.hd.videodownloader.all.video.downloader.R;
import com.drasavik.hd.videodownloader.all.video.downloader.browser.SaverBrowserActivity;

import convert.IdConverter;

import core.DownloadRegistry;
import core.DownloadRunnable;
import core.DownloaderConfig;

import database.DownloadEntry;

import executor.DownloadManager;

import handler.HandlerHolder;

import http.HttpClient;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import app.download.DownloadResultListener;
import app.download.DownloadTask;

import util.FileUtils;

public class Downloader_service extends Service {
    public String url;
    public NotificationManagerCompat notificationManager;

    /**
     * Sets 20 second read and connect timeouts, the user agent, the HTTP client and the download
     * entry on the global config, so tasks built later read these values.
     */
    public Downloader_service() {
        getApplication();
        HttpClient httpClient = new HttpClient();
        DownloaderConfig config = DownloaderConfig.instance;
        config.readTimeout = 20000;
        config.connectTimeout = 20000;
        config.userAgent = "PRDownloader";
        config.httpClient = httpClient;
        config.downloadEntry = new DownloadEntry();
        DownloadRegistry.getInstance();
    }

    /**
     * On the normal path of onStartCommand, each accepted download appends one entry to each of
     * these seven lists, so one index names the same download across all of them.
     */
    public static final ArrayList fileNames = new ArrayList();
    public static final ArrayList statuses = new ArrayList();
    public static final ArrayList progressList = new ArrayList();
    public static final ArrayList tags = new ArrayList();
    public static final ArrayList pausedByUser = new ArrayList();
    public static final ArrayList urls = new ArrayList();
    public static final ArrayList taskIds = new ArrayList();

    public static int activeDownloadCount = 0;
    public static int runningCount = 0;

    public final DecimalFormat twoDecimalFormat = new DecimalFormat("0.00");
    public final DecimalFormat oneDecimalFormat = new DecimalFormat("0.0");

    public final NotificationCompat.Builder createNotificationBuilder() {
        // Android 12 (API 31) and later require a PendingIntent's mutability to be stated, so
        // FLAG_IMMUTABLE is added there; FLAG_UPDATE_CURRENT refreshes an existing intent with the
        // same request code.
        int flag = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
                ? PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT
                : PendingIntent.FLAG_UPDATE_CURRENT;
        Intent browserIntent = new Intent(this, SaverBrowserActivity.class);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, browserIntent, flag);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "downloadServiceIDsynca");
        builder.setSmallIcon(R.drawable.ic_notification_download);

        builder.setContentTitle("Downloader");
        builder.setContentText("Downloading..");
        // Later notify calls reuse id 1, and this keeps each update from sounding or vibrating
        // again.
        builder.setOnlyAlertOnce(true);
        builder.setContentIntent(pendingIntent);
        return builder;
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {

        Notification baseNotification = createNotificationBuilder().build();
        // startForeground comes before any early return, so even a start that stops at once has
        // posted its foreground notification first.
        startForeground(1, baseNotification);

        // A null intent comes from the system restarting the service. Nothing is queued then, so
        // the service stops.
        if (intent == null) {
            stopForeground(true);
            stopSelf();
            return super.onStartCommand(intent, flags, startId);
        }
        if (intent.hasExtra("key")) {
            url = intent.getStringExtra("key");
        } else {
            /**
             * stop service if there is no url in the intent
             */
            stopForeground(true);
            stopSelf();
            return super.onStartCommand(intent, flags, startId);
        }

        notificationManager = NotificationManagerCompat.from(this);
        // Files go to a subfolder of the public Downloads directory, named by a string resource.
        downloadDirectory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).toString() + "/" + getResources().getString(R.string.app_download_folder_name);

        // A given video name always gets .mp4 added; otherwise the name is guessed from the URL.
        if (intent.hasExtra("videoName")) {
            fileName = intent.getStringExtra("videoName") + ".mp4";
        } else {
            String fileExtension = MimeTypeMap.getFileExtensionFromUrl(url);
            fileName = URLUtil.guessFileName(url, null, fileExtension);
        }
        progressList.add(0);
        statuses.add("Queued..");

        DownloadTask task = new DownloadTask();
        // The tag hash and the fileNames list depend on these three fields.
        task.url=url;
        task.dirPath=downloadDirectory;
        task.fileName=fileName;


        DownloaderConfig config = DownloaderConfig.instance;
        // The constructor already sets 20000 ms, so this double-checked default only matters when
        // the value is 0; the inner check keeps two threads from both writing it.
        if (config.readTimeout == 0) {
            synchronized (DownloaderConfig.class) {
                if (config.readTimeout == 0) { // check again
                    config.readTimeout = 20 * 1000;

                }
            }
        }


        // The read and connect timeouts are in milliseconds.
        task.readTimeout=config.readTimeout;



        if (config.connectTimeout == 0) {
            synchronized (DownloaderConfig.class) {
                if (config.connectTimeout == 0) { // check again
                    config.connectTimeout = 20 * 1000;
                }
            }
        }

        task.connectTimeout= config.connectTimeout;

        task.userAgent=null;

        long startTimes[] = new long[]{Calendar.getInstance().getTimeInMillis()};

        task.progressListener= new HandlerHolder(this, task, startTimes, 1);
        task.cancelListener=new DownloadCallback(this,2);
        task.downloadListener=new DownloadResultListener(1,this,task);


        // The task id is derived from the MD5 of url, directory and file name
        String tag = new StringBuilder(task.url).append(File.separator).append(task.dirPath).append(File.separator).append(task.fileName).toString();
        byte[] digest;
        try {
            digest = MessageDigest.getInstance("MD5").digest(tag.getBytes("UTF-8"));
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException("NoSuchAlgorithmException", e);
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException("UnsupportedEncodingException", e);
        }

        // Each byte is masked to 0..255 and written as two hex digits, with a leading 0 below 16,
        // so 0x0A becomes 0a and the 16-byte digest gives 32 characters.
        StringBuilder sb = new StringBuilder(2 * digest.length);
        byte[] bytes = digest;
        int length = digest.length;

        for (int index = 0; index < length; ++index) {
            byte aDigest = bytes[index];
            int b = aDigest & 255;
            if (b < 16) {
                sb.append("0");
            }

            sb.append(Integer.toHexString(b));
        }

        // The hex text is reduced to an int through String.hashCode, so the same URL, folder and
        // name always give the same id.
        task.id= sb.toString().hashCode();




        DownloadRegistry registry = DownloadRegistry.getInstance();
        registry.requests.put(task.id, task);
        task.state = 1;
        // incrementAndGet gives every submitted task a higher sequence number than the ones before
        // it.
        task.sequenceNumber = registry.sequence.incrementAndGet();
        task.future = DownloadManager.getInstance().executorSupplier.downloadExecutor.submit(new DownloadRunnable(task));

        // Add the task to the lists
        urls.add(url);
        taskIds.add(task.id);
        fileNames.add(task.fileName);
        tags.add(FileUtils.toTag(IdConverter.convert(task.id)));
        pausedByUser.add(false);
        activeDownloadCount++;
        NotificationCompat.Builder builder= createNotificationBuilder();
        // Example: the third accepted start shows "3 file(s) downloading..." on the same
        // notification id 1, replacing the earlier text.
        builder.setContentText(activeDownloadCount + " file(s) downloading...");
        notificationManager.notify(1, builder.build());


        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public final IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public final void onDestroy() {
        // Passing false ends the foreground state but leaves the last notification showing.
        stopForeground(false);
        super.onDestroy();
    }

    /**
     * Like url, these are overwritten by each start command that carries a URL, so they hold the
     * values of the most recent download.
     */
    public String downloadDirectory, fileName;
}
