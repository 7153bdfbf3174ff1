package com.google.android.gms.internal.ads;

import android.app.Activity;

import appopen.AppOpenAdContentCallback;

/**
 * Stand-in for the ads SDK's app-open ad (AppOpenAd). The stand-in loader never fills, so no
 * instance is made by the app; show() only reports the full-screen events to the content callback.
 */
public final class P5_2 {
    public final Callbacks b = new Callbacks();

    public final void b(Activity activity) {
        // Fires both at once; the SDK reports dismissal when closed.
        if (b.z != null) {
            b.z.onAdShowedFullScreenContent();
            b.z.onAdDismissedFullScreenContent();
        }
    }

    /** The ad's callback holder; z = the full-screen content callback. */
    public static final class Callbacks {
        public AppOpenAdContentCallback z;
    }
}
