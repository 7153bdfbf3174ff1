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

import com.lanlevio.video.downloader.privatevideogallery.R;
import com.lanlevio.video.downloader.privatevideogallery.model.GalleryObject;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import x1.A_2;
import x1.G_2;
import x1.d0_2;

/**
 * The item list lives in the differ. Counts and binds always read differ.f, not a local list.
 */
public final class GalleryAdapter extends G_2 {
    public GalleryModuleViewModel cachedTarget;
    public final x1.c_2 differ;

    public GalleryAdapter() {
        S4.DownloadEntry diffCallback = new S4.DownloadEntry();
        A_2 updateListener = new A_2(this);
        // All adapters share one two-thread executor. It is created once, under the lock, on first
        // use.
        synchronized (x1.b_2.a) {
            if (x1.b_2.b == null) {
                x1.b_2.b = Executors.newFixedThreadPool(2);
            }
        }
        ExecutorService executorService = x1.b_2.b;
        j4.d_2 differConfig = new j4.d_2(27, executorService, diffCallback);
        k1.a_2 updateCallback = new k1.a_2(this);
        Object ignored = x1.c_2.h;
        x1.c_2 listDiffer = new x1.c_2(updateCallback, differConfig);
        this.differ = listDiffer;
        // The update listener is registered only after the differ exists.
        listDiffer.d.add(updateListener);
    }

    @Override
    public final int a() {
        return this.differ.f.size();
    }

    @Override
    public final void e(d0_2 viewHolder, int position) {
        GalleryViewHolder galleryViewHolder = (GalleryViewHolder) viewHolder;
        Object item = this.differ.f.get(position);
        W6.h_2.b(item);
        GalleryObject galleryObject = (GalleryObject) item;
        View itemView = galleryViewHolder.a;
        V3.f_2 binding = galleryViewHolder.binding;
        File file = new File(galleryObject.getPath());
        String extension = J1.i_2.b(galleryObject.getPath());
        // A path without an extension gives a null MIME type, which falls through to the generic
        // icons.
        String mimeType = extension != null ? MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension) : null;
        // Load failures are swallowed so the row still gets its click listeners below.
        try {
            ((TextView) binding.nameText).setText(galleryObject.getName());
            ((TextView) binding.sizeText).setText(galleryObject.getSize());
            com.bumptech.glide.k_2 requestManager = com.bumptech.glide.b_2.d(itemView.getContext());
            requestManager.k(Drawable.class).A(galleryObject.getPath()).z((ImageView) binding.thumbnail);
        } catch (Exception unused) {
        }
        try {
            // The MIME type prefix picks the preview and icon images.
            if (mimeType != null && d7.p_2.A(mimeType, "video/", false)) {
                com.bumptech.glide.b_2.d(itemView.getContext()).m(2131231267).z((ImageView) binding.preview);
                com.bumptech.glide.b_2.d(itemView.getContext()).m(2131231215).z((ImageView) binding.icon);
            } else if (mimeType != null && d7.p_2.A(mimeType, "audio/", false)) {
                ((ImageView) binding.icon).setVisibility(0);
                com.bumptech.glide.b_2.d(itemView.getContext()).m(2131230853).z((ImageView) binding.preview);
                com.bumptech.glide.b_2.d(itemView.getContext()).m(2131231209).z((ImageView) binding.icon);
            } else if (mimeType != null && d7.p_2.A(mimeType, "image/", false)) {
                ((ImageView) binding.icon).setVisibility(4);
                com.bumptech.glide.b_2.d(itemView.getContext()).m(2131231201).z((ImageView) binding.preview);
            } else {
                ((ImageView) binding.icon).setVisibility(0);
                com.bumptech.glide.b_2.d(itemView.getContext()).m(2131231199).z((ImageView) binding.preview);
                com.bumptech.glide.b_2.d(itemView.getContext()).m(2131231199).z((ImageView) binding.icon);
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
                                        return new GalleryViewHolder(this, new V3.f_2((CardView) itemView, icon, preview, thumbnail, menu, container, sizeText, nameText, 3));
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
