package com.google.android.gms.internal.ads;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.drasavik.hd.videodownloader.all.video.downloader.models.RapidApiModelClass;
import com.google.gson.Gson;

import B3.r_2;
import app.downloader.ui.BrowserFragment;

/**
 * The link resolver's answer listener (index 27): the answer is the RapidApiModelClass JSON, whose
 * media list is offered in BrowserFragment's quality sheet. A failed request, or an answer without
 * media, closes the progress dialog with a toast.
 */
public final class vj implements r_2.Listener {
    public final Object a;
    public final ProgressDialog b;
    public final int c;
    public final boolean d;

    public vj(Object owner, ProgressDialog progressDialog, int index, boolean flag) {
        this.a = owner;
        this.b = progressDialog;
        this.c = index;
        this.d = flag;
    }

    @Override
    public void onResponse(String body) {
        BrowserFragment fragment = (BrowserFragment) a;
        if (b.isShowing()) {
            b.dismiss();
        }
        if (!fragment.isAdded()) {
            return;
        }
        RapidApiModelClass model;
        try {
            model = new Gson().fromJson(body, RapidApiModelClass.class);
        } catch (RuntimeException e) {
            model = null;
        }
        if (model == null || model.getMedias() == null || model.getMedias().isEmpty()) {
            Toast.makeText(fragment.requireActivity(), "No downloadable video found for this link", Toast.LENGTH_SHORT).show();
            return;
        }
        fragment.showDownloadOptions(model.getMedias(), fragment.requireActivity(), model);
    }

    @Override
    public void onError(Exception error) {
        BrowserFragment fragment = (BrowserFragment) a;
        if (b.isShowing()) {
            b.dismiss();
        }
        if (fragment.isAdded()) {
            Toast.makeText(fragment.requireActivity(), "Something went wrong, try again", Toast.LENGTH_SHORT).show();
        }
    }
}
