/*
 * Tells the gallery list's DiffUtil that two items are one file when their paths match, and
 * unchanged when they are equal.
 */
package app.gallery;

import androidx.recyclerview.widget.DiffUtil;

import com.lanlevio.video.downloader.privatevideogallery.model.GalleryObject;

/** DiffUtil callback of the gallery list: one file is one item, and its data class says if it changed. */
public final class DownloadEntry extends DiffUtil.ItemCallback<GalleryObject> {
    @Override
    public boolean areItemsTheSame(GalleryObject oldItem, GalleryObject newItem) {
        return oldItem.getPath().equals(newItem.getPath());
    }

    @Override
    public boolean areContentsTheSame(GalleryObject oldItem, GalleryObject newItem) {
        // A renamed file has a new path, so it counts as one removal plus one insertion.
        return oldItem.equals(newItem);
    }
}
