package com.drasavik.hd.videodownloader.all.video.downloader;

import android.os.Bundle;

import androidx.lifecycle.h0_2;

import appopen.SplashTask;

import base.MainActivity;

import coroutines.ScopeLauncher;

public final class SplashActivity extends MainActivity {
    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_splash);
        // The layout is set first, so it is in place before SplashTask is launched.
        ScopeLauncher.launch(h0_2.f(this), null, 0, new SplashTask(this, null), 3);
    }
}
