/*
 * Shows gallery files in a RecyclerView. An AsyncListDiffer holds the list and tells this adapter
 * about changes through an AdapterListUpdateCallback. onCreateViewHolder inflates the item layout
 * and checks each child view. onBindViewHolder fills in the name, size and thumbnail, picks
 * preview and icon drawables from the MIME type, and attaches click listeners that receive the
 * holder's adapter.
 */
package app.gallery;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.AdapterListUpdateCallback;
import androidx.recyclerview.widget.AsyncDifferConfig;
import androidx.recyclerview.widget.AsyncListDiffer;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.bumptech.glide.Glide;

import com.lanlevio.video.downloader.privatevideogallery.R;
import com.lanlevio.video.downloader.privatevideogallery.model.GalleryObject;

import databinding.GalleryItemViewBinding;

import java.io.File;

import kotlin.jvm.internal.Intrinsics;

import util.FileInfoUtils;

/**
 * The item list lives in the differ. Counts and binds read the differ's current list, not a local list.
 */
public final class GalleryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public GalleryModuleViewModel viewModel;
    /**
     * Owns the item list; the differ's results reach this adapter as insert, remove, move and
     * change notifications via the update callback.
     */
    public final AsyncListDiffer differ;

    public GalleryAdapter() {
        // DownloadEntry is the item callback the differ uses to compare old and new lists;
        // AsyncDifferConfig's builder runs that comparison on a background executor by default.
        DownloadEntry diffCallback = new DownloadEntry();
        AsyncDifferConfig differConfig = new AsyncDifferConfig.Builder(diffCallback).build();
        AdapterListUpdateCallback updateCallback = new AdapterListUpdateCallback(this);
        this.differ = new AsyncListDiffer(updateCallback, differConfig);
    }

    @Override
    public final int getItemCount() {
        // Reads the differ's current list, so the count matches the list the differ last
        // committed; before any list is submitted it is empty and the count is 0.
        return this.differ.getCurrentList().size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        GalleryViewHolder galleryViewHolder = (GalleryViewHolder) viewHolder;
        Object item = this.differ.getCurrentList().get(position);
        // A null entry fails here with a NullPointerException before any view is touched.
        Intrinsics.checkNotNull(item);
        GalleryObject galleryObject = (GalleryObject) item;
        View itemView = galleryViewHolder.itemView;
        GalleryItemViewBinding binding = galleryViewHolder.binding;
        File file = new File(galleryObject.getPath());
        String extension = FileInfoUtils.getExtension(galleryObject.getPath());
        // A missing or unmapped extension gives a null MIME type, which falls through to the
        // generic file icon below; an extension mapping to video/mp4 takes the video branch.
        String mimeType = extension != null ? MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension) : null;
        // Exceptions from setting text or starting the thumbnail load are caught, so the preview
        // and icon step below still runs.
        try {
            binding.nameText.setText(galleryObject.getName());
            binding.sizeText.setText(galleryObject.getSize());
            com.bumptech.glide.RequestManager requestManager = Glide.with(itemView.getContext());
            // Glide loads the file at the item's path into the thumbnail, with the request scoped
            // to the item view's context.
            requestManager.as(Drawable.class).load(galleryObject.getPath()).into(binding.thumbnail);
        } catch (Exception unused) {
        }
        try {
            // Branches are chosen by MIME prefix; the image branch hides the icon and loads only a
            // preview drawable.
            if (mimeType != null && mimeType.startsWith("video/")) {
                Glide.with(itemView.getContext()).load(R.drawable.gallery_video_preview).into(binding.preview);
                Glide.with(itemView.getContext()).load(R.drawable.gallery_video_icon).into(binding.icon);
            } else if (mimeType != null && mimeType.startsWith("audio/")) {
                binding.icon.setVisibility(View.VISIBLE);
                Glide.with(itemView.getContext()).load(R.drawable.gallery_audio_preview).into(binding.preview);
                Glide.with(itemView.getContext()).load(R.drawable.gallery_audio_icon).into(binding.icon);
            } else if (mimeType != null && mimeType.startsWith("image/")) {
                binding.icon.setVisibility(View.INVISIBLE);
                Glide.with(itemView.getContext()).load(R.drawable.gallery_image_preview).into(binding.preview);
            } else {
                binding.icon.setVisibility(View.VISIBLE);
                Glide.with(itemView.getContext()).load(R.drawable.gallery_file_icon).into(binding.preview);
                Glide.with(itemView.getContext()).load(R.drawable.gallery_file_icon).into(binding.icon);
            }
        } catch (Exception unused) {
        }
        // Listeners are rebuilt on each bind so they capture this row's holder and file, not those
        // of the row the view was recycled from.
        binding.container.setOnClickListener(new ItemClickListener(0, galleryViewHolder, file));
        // Kind 0 opens this item's popup menu, using the private or the regular menu depending on
        // the item's directory.
        binding.menu.setOnClickListener(new GalleryItemMenuListener(galleryViewHolder, galleryObject, file, galleryViewHolder.adapter, 0));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // missingId holds the ID being looked up and advances after each successful lookup. The
        // exception at the end therefore names the first child not found, for example
        // R.id.thumbnail when icon and preview exist but thumbnail does not.
        int missingId = R.id.icon;
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.gallery_item_view, parent, false);
        ImageView icon = ViewBindings.findChildViewById(itemView, R.id.icon);
        if (icon != null) {
            missingId = R.id.preview;
            ImageView preview = ViewBindings.findChildViewById(itemView, R.id.preview);
            if (preview != null) {
                missingId = R.id.thumbnail;
                ImageView thumbnail = ViewBindings.findChildViewById(itemView, R.id.thumbnail);
                if (thumbnail != null) {
                    missingId = R.id.menu;
                    ImageView menu = ViewBindings.findChildViewById(itemView, R.id.menu);
                    if (menu != null) {
                        missingId = R.id.container;
                        RelativeLayout container = ViewBindings.findChildViewById(itemView, R.id.container);
                        if (container != null) {
                            missingId = R.id.sizeText;
                            TextView sizeText = ViewBindings.findChildViewById(itemView, R.id.sizeText);
                            if (sizeText != null) {
                                missingId = R.id.nameText;
                                TextView nameText = ViewBindings.findChildViewById(itemView, R.id.nameText);
                                if (nameText != null) {
                                    missingId = R.id.sizeInfoContainer;
                                    // sizeInfoContainer must be present, but it is not kept in the
                                    // binding.
                                    if ((TextView) ViewBindings.findChildViewById(itemView, R.id.sizeInfoContainer) != null) {
                                        return new GalleryViewHolder(this, new GalleryItemViewBinding((CardView) itemView, icon, preview, thumbnail, menu, container, sizeText, nameText));
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returns null; getResourceName turns the recorded ID into a
        // readable name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(itemView.getResources().getResourceName(missingId)));
    }
}
