package app.gallery;

import android.content.Context;
import android.view.View;

import c5.E_2;

import com.lanlevio.video.downloader.privatevideogallery.model.DirectoryM;
import com.lanlevio.video.downloader.privatevideogallery.model.GalleryObject;

import java.io.File;

import p.v_2;

import app.media.V_2;
import app.media.e0;

import x0.x_2;

/**
 * One click listener for two unrelated handlers. The four untyped fields are cast differently
 * depending on kind, so callers must pass objects that match the kind they choose.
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
        // Kind 0 expects a GalleryViewHolder, GalleryObject, File and GalleryAdapter. Every other
        // kind falls to the track-selection branch and casts the same fields to other types.
        switch (kind) {
            case 0: {
                v_2 popupHelper;
                p.k_2 menu;
                o.j_2 menuInflater;
                int menuRes;
                GalleryViewHolder galleryViewHolder = (GalleryViewHolder) holder;
                GalleryObject galleryObject = (GalleryObject) item;
                File itemFile = (File) file;
                GalleryAdapter galleryAdapter = (GalleryAdapter) owner;
                Context context = galleryViewHolder.a.getContext();
                X1.g_2 popupMenu = new X1.g_2(context, view);
                // Private items inflate a different menu resource than all other directories. Both
                // inflate into the same popup menu.
                if (galleryObject.getDirectoryM() == DirectoryM.PRIVATE) {
                    menu = (p.k_2) popupMenu.A;
                    menuInflater = new o.j_2(context);
                    menuRes = 2131689477;
                } else {
                    menu = (p.k_2) popupMenu.A;
                    menuInflater = new o.j_2(context);
                    menuRes = 2131689476;
                }
                menuInflater.inflate(menuRes, menu);
                EventStoreTask eventStoreTask = new EventStoreTask(itemFile, galleryViewHolder, galleryAdapter, 0);
                popupMenu.D = eventStoreTask;
                popupHelper = (v_2) popupMenu.C;
                if (popupHelper.b()) {
                    return;
                }
                // The popup needs an anchor view before d(...) can show it. Without one this
                // throws instead of showing.
                if (popupHelper.f == null) {
                    throw new IllegalStateException("MenuPopupHelper cannot be used without an anchor");
                }
                popupHelper.d(0, 0, false, false);
                return;
            }
            default: {
                n1.d_2 selectionAdapter = (n1.d_2) this.holder;
                A2.a_2 player = (A2.a_2) ((V_2) this.item);
                // Nothing happens unless h(29) is true; in that case the dialog also stays open.
                if (player.h(29)) {
                    x_2 exoPlayer = (x_2) player;
                    F0.i_2 parameters = exoPlayer.Q();
                    F0.h_2 builder = new F0.h_2(parameters);
                    n1.m trackInfo = (n1.m) this.owner;
                    builder.e(new e0((r0.d0_2) this.file, E_2.u(trackInfo.b)));
                    builder.g(trackInfo.a.A.B);
                    exoPlayer.e0(new F0.i_2(builder));
                    // The selection is updated before the dialog is dismissed.
                    selectionAdapter.n(trackInfo.c);
                    selectionAdapter.e.J.dismiss();
                }
                return;
            }
        }
    }
}
