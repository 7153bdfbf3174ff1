/*
 * Handles a tap on a download row's hide button, and acts only while a network is connected. A
 * task whose bound status was UNKNOWN is dropped, its partial file deleted and its entry removed
 * from every parallel list of Downloader_service, and its url is handed to the service again; any
 * other status resumes the task through DownloadRegistry and clears its pausedByUser flag.
 */
package app.ui.adapters;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.Toast;

import com.drasavik.hd.videodownloader.all.video.downloader.service.Downloader_service;

import java.io.File;

import convert.IdConverter;
import core.DownloadRegistry;
import util.FileUtils;

import app.downloader.ui.BrowserFragment;
import app.downloader.ui.DownloadProgressFragment;

public final class DownloadToggleListener implements View.OnClickListener {
    public final ViewGroup parent;
    /**
     * Tag captured when the row was bound, not read at click time.
     */
    public final String status;
    public final String fileName;
    public final int position;
    public final String url;
    public final Integer downloadId;
    public final ImageButton pauseButton;
    public final ImageButton resumeButton;

    public DownloadToggleListener(ViewGroup parent, String status, String fileName, int position, String url, Integer downloadId, ImageButton pauseButton, ImageButton resumeButton) {
        this.parent     = parent;
        this.status     = status;
        this.fileName   = fileName;
        this.position   = position;
        this.url        = url;
        this.downloadId = downloadId;
        this.pauseButton  = pauseButton;
        this.resumeButton = resumeButton;
    }

    @Override
    public void onClick(View view) {
        ConnectivityManager cm = (ConnectivityManager) parent.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when no network is active, which counts as
        // disconnected.
        NetworkInfo active = cm.getActiveNetworkInfo();
        boolean isConnected = active != null && active.isConnected();

        if (isConnected) {
            // Check download limit
            if (Downloader_service.runningCount >= BrowserFragment.downloadLimit && status.equals("PAUSED")) {
                // Only a PAUSED task is held back: with downloadLimit 3 and runningCount 3 the tap
                // shows a toast and stops.
                Toast.makeText(parent.getContext(), "No. of Downloads Limit Reached !!!", Toast.LENGTH_SHORT).show();
                return;
            }

            if (status.equals("UNKNOWN")) {
                // Delete temp file and requeue
                new File(new StringBuilder()
                        .append(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).toString())
                        .append("/DOWNLOADER/").append(fileName).append(".temp").toString()).delete();

                // All seven lists lose the same index so they stay aligned with taskIds; the temp
                // file deleted above sits under DOWNLOADER in the public Downloads directory, and
                // its delete result is ignored.
                Downloader_service.urls.remove(position);
                Downloader_service.taskIds.remove(position);
                Downloader_service.fileNames.remove(position);
                Downloader_service.statuses.remove(position);
                Downloader_service.tags.remove(position);
                Downloader_service.progressList.remove(position);
                Downloader_service.pausedByUser.remove(position);
                // The list adapter is reached through a static field.
                DownloadProgressFragment.adapter.notifyDataSetChanged();

                parent.getContext().startService(new Intent(parent.getContext(), Downloader_service.class).putExtra("key", url));
            } else {
                // Resume download
                DownloadRegistry.getInstance().resume(downloadId);
                // Clearing pausedByUser lets DownloadListAdapter pause or resume this row on its
                // own again; pauseButton is the row's show button.
                Downloader_service.tags.set(position, FileUtils.toTag(IdConverter.convert(downloadId)));
                Downloader_service.pausedByUser.set(position, false);
                pauseButton.setVisibility(View.VISIBLE);
                resumeButton.setVisibility(View.GONE);
            }
        } else {
            Toast.makeText(parent.getContext(), "Check Connection !!!", Toast.LENGTH_SHORT).show();
        }
    }
}
