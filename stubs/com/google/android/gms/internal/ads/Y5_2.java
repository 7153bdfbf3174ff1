package com.google.android.gms.internal.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import appopen.AppOpenAdLoadCallback;

/**
 * Stand-in for the ads SDK's app-open ad loader. There is no ad server: every load answers "no fill"
 * (error code 3) on the main thread, as the SDK delivers its callbacks.
 */
public final class Y5_2 {
    public final AppOpenAdLoadCallback callback;

    /**
     * Keeps only the callback; the SDK requests an ad with the rest.
     */
    public Y5_2(Context context, String adUnitId, Object requestData, int orientation, AppOpenAdLoadCallback callback) {
        this.callback = callback;
    }

    public final void d() {
        new Handler(Looper.getMainLooper()).post(() -> callback.onAdFailedToLoad("Error code 3: no fill"));
    }
}
