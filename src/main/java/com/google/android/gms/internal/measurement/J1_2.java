package com.google.android.gms.internal.measurement;

/**
 * The app's download listener (index 1; placed in this package by the minifier): B is the
 * Downloader_service, A the app.download.DownloadTask. Its bodies run inline in
 * app.download.DownloadRunnable: case 0 on error, case 1 on completion.
 */
public final class J1_2 {
    public final int index;
    public final Object B;
    public final Object A;

    public J1_2(int index, Object service, Object task) {
        this.index = index;
        this.B = service;
        this.A = task;
    }
}
