/*
 * Plain mutable state shared by the load and content callbacks, which set and clear these fields
 * directly.
 */
package appopen;

import com.google.android.gms.internal.ads.P5_2;

/** State of the app-open ad: the loaded ad, when it was loaded, and whether one loads or shows. */
public final class AppOpenAdManager {
    public P5_2 appOpenAd;
    public boolean isLoadingAd;
    public boolean isShowingAd;
    public long loadTime;
}
