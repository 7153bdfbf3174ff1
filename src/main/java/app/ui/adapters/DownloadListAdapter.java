/*
 * Shows one ListView row per download, reading each field from parallel static lists in
 * Downloader_service indexed by the same position, so they must all stay as long as taskIds. Each
 * getView refreshes the row's tag, recounts running downloads, pauses a row beyond
 * BrowserFragment.downloadLimit or resumes one the user did not pause, then sets the hide and show
 * buttons and their listeners. context must be set before the first getView.
 */
package app.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.drasavik.hd.videodownloader.all.video.downloader.R;
import com.drasavik.hd.videodownloader.all.video.downloader.service.Downloader_service;


import app.download.DownloadTask;
import convert.IdConverter;
import core.DownloadRegistry;
import util.FileUtils;

import app.gallery2.OptionClickListener;
import app.downloader.ui.BrowserFragment;

public final class DownloadListAdapter extends BaseAdapter {
    public Context context;

    public DownloadListAdapter() {
    }

    @Override
    public final int getCount() {
        return Downloader_service.taskIds.size();
    }

    @Override
    public final Object getItem(int position) {
        // Items are file names, while ids are plain positions that change when an entry is
        // removed.
        return Downloader_service.fileNames.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int pos, View convertView, ViewGroup parent) {
        Integer taskId = (Integer) Downloader_service.taskIds.get(pos);
        String fileName = (String) Downloader_service.fileNames.get(pos);
        String url = (String) Downloader_service.urls.get(pos);
        String status = (String) Downloader_service.statuses.get(pos);
        Integer progress = (Integer) Downloader_service.progressList.get(pos);
        // Read before the refresh below, so the checks use the tag from the last bind or click.
        String currentTag = (String) Downloader_service.tags.get(pos);

        if (convertView == null) {
            convertView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                    .inflate(R.layout.item_layout_downloads, null);
        }

        TextView nameText = convertView.findViewById(R.id.name);
        TextView statusText = convertView.findViewById(R.id.result);
        TextView progressPercent = convertView.findViewById(R.id.progressPercent);
        ProgressBar progressBar = convertView.findViewById(R.id.progressBar);
        ImageButton hideButton = convertView.findViewById(R.id.hide);
        ImageButton showButton = convertView.findViewById(R.id.show);
        ImageButton optionsButton = convertView.findViewById(R.id.options);

        // Each bind refreshes this row's tag and then recounts RUNNING tags across all rows, so
        // runningCount reflects tags as last refreshed rather than live state.
        Downloader_service.tags.set(pos, FileUtils.toTag(IdConverter.convert(taskId)));
        Downloader_service.runningCount = 0;
        for (int i = 0; i < Downloader_service.taskIds.size(); i++) {
            if (((String) Downloader_service.tags.get(i)).equals("RUNNING")) {
                Downloader_service.runningCount++;
            }
        }

        // Check if download limit reached
        if (Downloader_service.runningCount > BrowserFragment.downloadLimit &&
                currentTag.equals("RUNNING") && pos + 1 > BrowserFragment.downloadLimit) {
            // Only rows whose one-based position exceeds the limit are paused: with downloadLimit
            // 2 and three RUNNING tags, pos 2 is paused while pos 0 and 1 run on. The registry
            // task, if still present, gets state 3 and the tag is read again.
            DownloadTask task = DownloadRegistry.getInstance().requests.get(taskId);
            if (task != null) {
                task.state = 3;
            }
            Toast.makeText(context, " download paused", Toast.LENGTH_SHORT).show();
            currentTag = FileUtils.toTag(IdConverter.convert(taskId));
            Downloader_service.tags.set(pos, currentTag);
            hideButton.setVisibility(View.VISIBLE);
            showButton.setVisibility(View.GONE);
        }

        // Resume paused download
        if (Downloader_service.runningCount < BrowserFragment.downloadLimit &&
                currentTag.equals("PAUSED") && !(Boolean) Downloader_service.pausedByUser.get(pos)) {
            // Reached only for a PAUSED row not paused by the user while fewer than downloadLimit
            // are running, for example one running under a limit of 2.
            DownloadRegistry.getInstance().resume(taskId);
            Toast.makeText(context, "download resumed", Toast.LENGTH_SHORT).show();
            Downloader_service.tags.set(pos, FileUtils.toTag(IdConverter.convert(taskId)));
            hideButton.setVisibility(View.GONE);
            showButton.setVisibility(View.VISIBLE);
        }

        // Update button visibility based on current status tag
        if (currentTag.equals("RUNNING")) {
            // RUNNING shows the show button, whose listener pauses; PAUSED and UNKNOWN show the
            // hide button, whose listener resumes or requeues. Other tags keep the visibility set
            // above or left by the recycled view.
            showButton.setVisibility(View.VISIBLE);
            hideButton.setVisibility(View.GONE);
        } else if (currentTag.equals("PAUSED") || currentTag.equals("UNKNOWN")) {
            hideButton.setVisibility(View.VISIBLE);
            showButton.setVisibility(View.GONE);
        }

        nameText.setText(fileName);
        statusText.setText(status);
        // For example a progress of 42 reads "42%".
        progressPercent.setText(progress.toString()+ "%");
        progressBar.setProgress(progress);

        optionsButton.setOnClickListener(new OptionClickListener(parent, taskId, pos));
        // The listener keeps currentTag as of this bind; it chooses between requeue and resume.
        hideButton.setOnClickListener(new DownloadToggleListener(parent, currentTag, fileName, pos, url, taskId, showButton, hideButton));
        // The buttons go in reverse order to the constructor's showButton and hideButton
        // parameters, so a pause makes this row's hide button visible and its show button gone.
        showButton.setOnClickListener(new ResumeDownloadListener(taskId, pos, hideButton, showButton));

        return convertView;
    }
}
