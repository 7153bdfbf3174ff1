package com.bumptech.glide;

import android.view.View;

import androidx.viewbinding.ViewBindings;

/**
 * Bridge: androidx.viewbinding.ViewBindings under the minified name that the private gallery's
 * inlined view bindings call; n = findChildViewById.
 */
public final class c_2 {
    private c_2() {
    }

    public static View n(View rootView, int id) {
        return ViewBindings.findChildViewById(rootView, id);
    }
}
