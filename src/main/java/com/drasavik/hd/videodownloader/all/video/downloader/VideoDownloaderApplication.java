/*
 * Each time the whole app returns to the foreground, either shows a cached app-open ad or starts
 * loading one, using the activity recorded by onActivityStarted as its host. onCreate registers
 * this object both for activity callbacks and as a process lifecycle observer. It also creates the
 * AppOpenAdManager whose flags, cached ad and load time both paths share, sets up the shared
 * ContextHolder and, from Android 8.0, a notification channel. Application.onCreate runs before
 * any activity starts, so the manager exists before the first start.
 */
package com.drasavik.hd.videodownloader.all.video.downloader;

import adsclient.AdClientConfig;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import appopen.AppOpenAdContentCallback;
import appopen.AppOpenAdLoadCallback;
import appopen.AppOpenAdManager;

import channels.NotificationSupport;

import checks.ThreadChecks;

import com.google.android.gms.internal.ads.P5_2;
import com.google.android.gms.internal.ads.S7;
import com.google.android.gms.internal.ads.Y5_2;
import com.google.android.gms.internal.ads.w7_2;

import common.IndexedAction;

import executors.AdExecutors;

import holder.ContextHolder;
import holder.ContextHolderCompanion;

import java.util.Date;

import loading.LoadRequest;

import platform.ReceiverCompat;

import request.RequestOptions;

import tasks.LoadAdTask;

public final class VideoDownloaderApplication extends Application implements Application.ActivityLifecycleCallbacks, LifecycleObserver {
    public AppOpenAdManager appOpenAdManager;
    /**
     * Null until an activity starts; while it is null, onMoveToForeground does nothing.
     */
    public Activity currentActivity;

    /**
     * Only onActivityStarted does work; the other activity callbacks are left empty.
     */
    @Override
    public final void onActivityCreated(Activity activity, Bundle bundle) {
    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
    }

    @Override
    public final void onActivityPaused(Activity activity) {
    }

    @Override
    public final void onActivityResumed(Activity activity) {
    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public final void onActivityStarted(Activity activity) {
        AppOpenAdManager manager = this.appOpenAdManager;
        // An activity started while an ad is showing is not recorded, so currentActivity keeps the
        // one seen before the ad.
        if (manager.isShowingAd) {
            return;
        }
        this.currentActivity = activity;
    }

    @Override
    public final void onActivityStopped(Activity activity) {
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
        AppOpenAdManager manager = new AppOpenAdManager();
        ContextHolderCompanion lock = ContextHolder.companion;
        Context applicationContext = getApplicationContext();
        // Create the shared holder once
        if (ContextHolder.instance == null) {
            // The outer check skips locking once the holder exists; the inner check stops two
            // threads that both passed the outer one from creating two holders.
            synchronized (lock) {
                if (ContextHolder.instance == null) {
                    ContextHolder.instance = new ContextHolder(applicationContext);
                }
            }
        }
        this.appOpenAdManager = manager;
        // NotificationChannel exists only from API 26, so older versions skip the channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationSupport.prepare();
            NotificationChannel channel = ReceiverCompat.createChannel();
            ReceiverCompat.configureChannel(channel);
            getSystemService(NotificationManager.class).createNotificationChannel(channel);
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public final void onMoveToForeground() {
        Activity activity = this.currentActivity;
        if (activity != null) {
            AppOpenAdManager manager = this.appOpenAdManager;
            IndexedAction dismissAction = new IndexedAction(15);
            // An ad counts as ready only if it is cached and its age is under 14,400,000 ms (4
            // hours); for example, an ad loaded 5 hours ago is 18,000,000 ms old, so it is not
            // shown and a new load starts.
            if (manager.isShowingAd) {
                Log.d("MyApplication", "The app open ad is already showing.");
            } else if (!(manager.appOpenAd != null && new Date().getTime() - manager.loadTime < 14400000)) {
                Log.d("MyApplication", "The app open ad is not ready yet.");
                if (!manager.isLoadingAd && (manager.appOpenAd == null || new Date().getTime() - manager.loadTime >= 14400000)) {
                    // Set before the request, so a foreground event arriving during the load
                    // starts no second load.
                    manager.isLoadingAd = true;
                    RequestOptions options = new RequestOptions(12);
                    LoadRequest loadRequest = new LoadRequest(options);
                    AppOpenAdLoadCallback loadCallback = new AppOpenAdLoadCallback(manager);
                    ThreadChecks.ensureMainThread("#008 Must be called on the main UI thread.");
                    w7_2.a(activity);
                    // When both flags read true, the load runs on the background executor and the
                    // method returns; otherwise Y5_2 gets the same request data and callback and
                    // d() runs on this thread.
                    if (((Boolean) S7.b.r()).booleanValue() && ((Boolean) AdClientConfig.instance.flags.a(w7_2.ka)).booleanValue()) {
                        AdExecutors.background.execute(new LoadAdTask(activity, loadRequest, loadCallback));
                        return;
                    }
                    new Y5_2(activity, "", loadRequest.requestData, 3, loadCallback).d();
                }
            } else {
                Log.d("MyApplication", "Will show ad.");
                P5_2 ad = manager.appOpenAd;
                if (ad != null) {
                    ad.b.z = new AppOpenAdContentCallback(manager, dismissAction);
                }
                // The content callback is attached and isShowingAd set before b(activity), so
                // onActivityStarted stops recording activities from then on.
                manager.isShowingAd = true;
                if (ad != null) {
                    ad.b(activity);
                }
            }
        }
    }
}
