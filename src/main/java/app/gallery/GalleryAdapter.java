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

import com.bumptech.glide.Glide;

import com.lanlevio.video.downloader.privatevideogallery.R;
import com.lanlevio.video.downloader.privatevideogallery.model.GalleryObject;

import databinding.GalleryItemViewBinding;

import java.io.File;

import util.FileInfoUtils;
import x1.G_2;
import x1.d0_2;

/**
 * The item list lives in the differ. Counts and binds read the differ's current list, not a local list.
 */
public final class GalleryAdapter extends G_2 {
    public GalleryModuleViewModel cachedTarget;
    public final AsyncListDiffer differ;

    public GalleryAdapter() {
        GalleryDiffCallback diffCallback = new GalleryDiffCallback();
        // All adapters share one two-thread executor. It is created once, under the lock, on first
        // use.
        AsyncDifferConfig differConfig = new AsyncDifferConfig.Builder(diffCallback).build();
        AdapterListUpdateCallback updateCallback = new AdapterListUpdateCallback(this);
        AsyncListDiffer listDiffer = new AsyncListDiffer(updateCallback, differConfig);
        this.differ = listDiffer;
    }

    @Override
    public final int a() {
        return this.differ.getCurrentList().size();
    }

    @Override
    public final void e(d0_2 viewHolder, int position) {
        GalleryViewHolder galleryViewHolder = (GalleryViewHolder) viewHolder;
        Object item = this.differ.getCurrentList().get(position);
        W6.h_2.b(item);
        GalleryObject galleryObject = (GalleryObject) item;
        View itemView = galleryViewHolder.a;
        GalleryItemViewBinding binding = galleryViewHolder.binding;
        File file = new File(galleryObject.getPath());
        String extension = FileInfoUtils.getExtension(galleryObject.getPath());
        // A path without an extension gives a null MIME type, which falls through to the generic
        // icons.
        String mimeType = extension != null ? MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension) : null;
        // Load failures are swallowed so the row still gets its click listeners below.
        try {
            ((TextView) binding.nameText).setText(galleryObject.getName());
            ((TextView) binding.sizeText).setText(galleryObject.getSize());
            com.bumptech.glide.RequestManager requestManager = Glide.with(itemView.getContext());
            requestManager.as(Drawable.class).load(galleryObject.getPath()).into((ImageView) binding.thumbnail);
        } catch (Exception unused) {
        }
        try {
            // The MIME type prefix picks the preview and icon images.
            if (mimeType != null && mimeType.startsWith("video/")) {
                Glide.with(itemView.getContext()).load(2131231267).into((ImageView) binding.preview);
                Glide.with(itemView.getContext()).load(2131231215).into((ImageView) binding.icon);
            } else if (mimeType != null && mimeType.startsWith("audio/")) {
                ((ImageView) binding.icon).setVisibility(0);
                Glide.with(itemView.getContext()).load(2131230853).into((ImageView) binding.preview);
                Glide.with(itemView.getContext()).load(2131231209).into((ImageView) binding.icon);
            } else if (mimeType != null && mimeType.startsWith("image/")) {
                ((ImageView) binding.icon).setVisibility(4);
                Glide.with(itemView.getContext()).load(2131231201).into((ImageView) binding.preview);
            } else {
                ((ImageView) binding.icon).setVisibility(0);
                Glide.with(itemView.getContext()).load(2131231199).into((ImageView) binding.preview);
                Glide.with(itemView.getContext()).load(2131231199).into((ImageView) binding.icon);
            }
        } catch (Exception unused2) {
        }
        ((RelativeLayout) binding.container).setOnClickListener(new ItemClickListener(0, galleryViewHolder, file));
        ((ImageView) binding.menu).setOnClickListener(new GalleryItemMenuListener(galleryViewHolder, galleryObject, file, galleryViewHolder.adapter, 0));
    }

    @Override
    public final d0_2 f(ViewGroup parent, int viewType) {
        // missingId always holds the id being looked up, so the exception names the first view
        // that is absent.
        int missingId = R.id.icon;
        View itemView = LayoutInflater.from(parent.getContext()).inflate(2131558506, parent, false);
        ImageView icon = (ImageView) com.bumptech.glide.c_2.n(itemView, R.id.icon);
        if (icon != null) {
            missingId = R.id.preview;
            ImageView preview = (ImageView) com.bumptech.glide.c_2.n(itemView, R.id.preview);
            if (preview != null) {
                missingId = R.id.thumbnail;
                ImageView thumbnail = (ImageView) com.bumptech.glide.c_2.n(itemView, R.id.thumbnail);
                if (thumbnail != null) {
                    missingId = R.id.menu;
                    ImageView menu = (ImageView) com.bumptech.glide.c_2.n(itemView, R.id.menu);
                    if (menu != null) {
                        missingId = R.id.container;
                        RelativeLayout container = (RelativeLayout) com.bumptech.glide.c_2.n(itemView, R.id.container);
                        if (container != null) {
                            missingId = R.id.sizeText;
                            TextView sizeText = (TextView) com.bumptech.glide.c_2.n(itemView, R.id.sizeText);
                            if (sizeText != null) {
                                missingId = R.id.nameText;
                                TextView nameText = (TextView) com.bumptech.glide.c_2.n(itemView, R.id.nameText);
                                if (nameText != null) {
                                    missingId = R.id.sizeInfoContainer;
                                    // sizeInfoContainer is only checked for presence; it is not
                                    // passed into the binding.
                                    if ((TextView) com.bumptech.glide.c_2.n(itemView, R.id.sizeInfoContainer) != null) {
                                        return new GalleryViewHolder(this, new GalleryItemViewBinding((CardView) itemView, icon, preview, thumbnail, menu, container, sizeText, nameText, 3));
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(itemView.getResources().getResourceName(missingId)));
    }
}
