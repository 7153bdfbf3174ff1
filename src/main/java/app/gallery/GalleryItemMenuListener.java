package app.gallery;

import android.content.Context;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;

import androidx.appcompat.widget.PopupMenu;

import com.lanlevio.video.downloader.privatevideogallery.R;
import com.lanlevio.video.downloader.privatevideogallery.model.DirectoryM;
import com.lanlevio.video.downloader.privatevideogallery.model.GalleryObject;

import java.io.File;

/**
 * Click listener whose kind selects the handler; kind 0 opens a gallery item's popup menu. The four
 * untyped fields are cast for that kind, so callers must pass objects that match it.
 */
public final class GalleryItemMenuListener implements View.OnClickListener {

    // Selects which of the handlers sharing this class runs on click.
    public final int kind;
    public final Object holder;
    public final Object item;
    public final Object file;
    public final Object owner;

    public GalleryItemMenuListener(Object holder, Object item, Object file, Object owner, int kind) {
        this.kind = kind;
        this.holder = holder;
        this.item = item;
        this.file = file;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        // Kind 0 expects a GalleryViewHolder, GalleryObject, File and GalleryAdapter; no other kind
        // is built.
        switch (kind) {
            case 0: {
                Menu menu;
                MenuInflater menuInflater;
                int menuRes;
                GalleryViewHolder galleryViewHolder = (GalleryViewHolder) holder;
                GalleryObject galleryObject = (GalleryObject) item;
                File itemFile = (File) file;
                GalleryAdapter galleryAdapter = (GalleryAdapter) owner;
                Context context = galleryViewHolder.itemView.getContext();
                PopupMenu popupMenu = new PopupMenu(context, view);
                // Private items inflate a different menu resource than all other directories. Both
                // inflate into the same popup menu.
                if (galleryObject.getDirectoryM() == DirectoryM.PRIVATE) {
                    menu = popupMenu.getMenu();
                    menuInflater = popupMenu.getMenuInflater();
                    menuRes = R.menu.gallery_private_item_menu;
                } else {
                    menu = popupMenu.getMenu();
                    menuInflater = popupMenu.getMenuInflater();
                    menuRes = R.menu.gallery_item_menu;
                }
                menuInflater.inflate(menuRes, menu);
                popupMenu.setOnMenuItemClickListener(new EventStoreTask(itemFile, galleryViewHolder, galleryAdapter, 0));
                popupMenu.show();
                return;
            }
            default: {
                return;
            }
        }
    }
}
