package com.google.android.gms.internal.ads;

import android.content.Context;

/** Stand-in for the ads SDK's flag registry: a(context) loads flags (none here), ka names one. */
public final class w7_2 {
    public static final String ka = "gads:app_open_ad_background_load";

    private w7_2() {
    }

    public static void a(Context context) {
    }
}
