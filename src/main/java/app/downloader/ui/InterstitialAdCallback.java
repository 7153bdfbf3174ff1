/*
 * Subclass of D3.b_2 that writes its results into the given BrowserFragment's interstitialAd
 * field. The d override stores the received object there and logs, and the b override logs the
 * error and clears the field to null.
 */
package app.downloader.ui;

import android.util.Log;

import androidx.annotation.NonNull;

/**
 * Callback for interstitial ad loading that updates BrowserFragment's ad reference.
 */
public final class InterstitialAdCallback extends D3.b_2 {
    public final BrowserFragment fragment;

    public InterstitialAdCallback(@NonNull BrowserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void d(@NonNull Object object) {
        // The cast throws ClassCastException if the object is not a D3.a_2.
        this.fragment.interstitialAd = (D3.a_2) object;
        Log.i("ContentValues", "onAdLoaded");
    }

    @Override
    public void b(@NonNull s3.i_2 loadAdError) {
        Log.d("ContentValues", loadAdError.toString());
        this.fragment.interstitialAd = null;
    }
}
