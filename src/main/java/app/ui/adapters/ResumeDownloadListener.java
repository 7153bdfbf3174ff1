package app.ui.adapters;

import android.view.View;
import android.widget.ImageButton;

import com.drasavik.hd.videodownloader.all.video.downloader.service.Downloader_service;

import app.download.DownloadTask;
import convert.IdConverter;
import core.DownloadRegistry;
import util.FileUtils;

/**
 * Pauses the task at position. It flags a live request, refreshes the tag and sets pausedByUser
 * to true, which keeps DownloadListAdapter from resuming it automatically.
 */
public final class ResumeDownloadListener implements View.OnClickListener {
    public final Integer downloadId;
    public final int position;
    public final ImageButton showButton;
    public final ImageButton hideButton;

    public ResumeDownloadListener(Integer downloadId, int position, ImageButton showButton, ImageButton hideButton) {
        this.downloadId = downloadId;
        this.position   = position;
        this.showButton = showButton;
        this.hideButton = hideButton;
    }

    @Override
    public void onClick(View view) {
        int id = downloadId;

        DownloadTask task = DownloadRegistry.getInstance().requests.get(id);
        // With no live request entry the tag is still refreshed and the buttons still swap.
        if (task != null) {
            // mark the running request as paused
            task.state = 3;
        }

        Downloader_service.tags.set(position, FileUtils.toTag(IdConverter.convert(id)));
        Downloader_service.pausedByUser.set(position, true);
        showButton.setVisibility(View.VISIBLE);
        hideButton.setVisibility(View.GONE);
    }
}
