package tasks;

import android.content.Context;

import appopen.AppOpenAdLoadCallback;

import com.google.android.gms.internal.ads.Y5_2;

import loading.LoadRequest;

/** Stand-in for the ads SDK's background app-open load: runs the loader off the main thread. */
public final class LoadAdTask implements Runnable {
    public final Context context;
    public final LoadRequest request;
    public final AppOpenAdLoadCallback callback;

    public LoadAdTask(Context context, LoadRequest request, AppOpenAdLoadCallback callback) {
        this.context = context;
        this.request = request;
        this.callback = callback;
    }

    @Override
    public void run() {
        new Y5_2(context, "", request.requestData, 3, callback).d();
    }
}
