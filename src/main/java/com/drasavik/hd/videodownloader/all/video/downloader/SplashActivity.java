/*
 * Shows the splash layout, then starts SplashTask as a coroutine in this activity's lifecycle
 * scope with default start, so the task is cancelled if the activity is destroyed first.
 */
package com.drasavik.hd.videodownloader.all.video.downloader;

import android.os.Bundle;

import androidx.lifecycle.LifecycleOwnerKt;

import appopen.SplashTask;

import androidx.appcompat.app.AppCompatActivity;

import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class SplashActivity extends AppCompatActivity {
    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_splash);
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SplashTask(this, null));
    }
}
