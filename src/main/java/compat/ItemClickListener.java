/*
 * Click handler for one quality row. It dismisses the bottom sheet first, then asks the owning
 * BrowserFragment to download the row's url under the given title. The task's owner must be a
 * BrowserFragment, or the cast throws ClassCastException.
 */
package compat;

import android.view.View;

import app.downloader.ui.BrowserFragment;
import app.ui.MediaLoadTask;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import video.VideoQuality;

/** A row of the Vimeo quality sheet: closes the sheet and downloads that file under the title. */
public final class ItemClickListener implements View.OnClickListener {
    public final MediaLoadTask task;
    public final VideoQuality quality;
    public final String title;
    public final BottomSheetDialog dialog;

    public ItemClickListener(MediaLoadTask task, VideoQuality quality, String title, BottomSheetDialog dialog) {
        this.task = task;
        this.quality = quality;
        this.title = title;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
        ((BrowserFragment) task.owner).startDownload(quality.url, title);
    }
}
