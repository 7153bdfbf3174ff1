/*
 * Resets the shared AppOpenAdManager state as a shown app-open ad leaves the screen. Dismissal and
 * a failed show both clear the held ad and the showing flag before running onComplete, so the next
 * ad has to be loaded afresh and the completion step runs on either path. A successful show only
 * logs.
 */
package appopen;

import android.util.Log;

import common.IndexedAction;

/** Full-screen events of a shown app-open ad: once it is gone the ad is dropped and the action runs. */
public final class AppOpenAdContentCallback {
    public final AppOpenAdManager manager;
    public final IndexedAction onComplete;

    public AppOpenAdContentCallback(AppOpenAdManager manager, IndexedAction onComplete) {
        this.manager = manager;
        this.onComplete = onComplete;
    }

    public final void onAdShowedFullScreenContent() {
        Log.d("MyApplication", "onAdShowedFullScreenContent.");
    }

    public final void onAdDismissedFullScreenContent() {
        manager.appOpenAd = null;
        manager.isShowingAd = false;
        onComplete.run();
    }

    public final void onAdFailedToShowFullScreenContent(String error) {
        Log.d("MyApplication", "onAdFailedToShowFullScreenContent: " + error);
        manager.appOpenAd = null;
        manager.isShowingAd = false;
        onComplete.run();
    }
}
