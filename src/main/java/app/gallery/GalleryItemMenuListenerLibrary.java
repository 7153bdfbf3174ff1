/*
 * Handles a click: when the player reports h(29), it builds a new F0.i_2 from the player's current
 * Q() value, adds an e0 entry made from file and the track's b, sets g from the track's format,
 * and hands it to e0. It then updates the selection adapter with the track's c and dismisses its
 * dialog. The four Object fields are cast to fixed types on click, so a field of the wrong type
 * throws ClassCastException.
 */
package app.gallery;

import android.view.View;

import c5.E_2;

import app.media.V_2;
import app.media.e0;

import x0.x_2;

/**
 * The media3-ui track-selection click (PlayerControlView's TrackSelectionAdapter) that R8 merged into
 * GalleryItemMenuListener as its default kind; nothing builds that kind, so its body stays here, out of
 * the build (pom excludes).
 */
public final class GalleryItemMenuListenerLibrary implements View.OnClickListener {

    // Selects which of the handlers sharing this class runs on click.
    public final int kind;
    public final Object holder;
    public final Object item;
    public final Object file;
    public final Object owner;

    @Override
    public final void onClick(View view) {
        // The switch has only a default branch, so every kind value runs the same code.
        switch (kind) {
            default: {
                n1.d_2 selectionAdapter = (n1.d_2) this.holder;
                // item is cast through V_2 to A2.a_2 and later to x_2, so the object must be all
                // three types.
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
