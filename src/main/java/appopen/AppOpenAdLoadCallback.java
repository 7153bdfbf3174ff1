/*
 * Writes the outcome of an app-open ad load into AppOpenAdManager. Success stores the ad, clears
 * isLoadingAd and stamps loadTime in epoch milliseconds. Failure clears only the flag and leaves
 * any earlier ad and its loadTime in place.
 */
package appopen;

import android.util.Log;

import com.google.android.gms.internal.ads.P5_2;

import java.util.Date;

/** Answer of an app-open ad load: keeps the ad, or clears the loading flag so a later start retries. */
public final class AppOpenAdLoadCallback {
    public final AppOpenAdManager manager;

    public AppOpenAdLoadCallback(AppOpenAdManager manager) {
        this.manager = manager;
    }

    public final void onAdLoaded(P5_2 ad) {
        manager.appOpenAd = ad;
        manager.isLoadingAd = false;
        manager.loadTime = new Date().getTime();
        Log.d("MyApplication", "onAdLoaded.");
    }

    public final void onAdFailedToLoad(String error) {
        manager.isLoadingAd = false;
        Log.d("MyApplication", "onAdFailedToLoad: " + error);
    }
}
