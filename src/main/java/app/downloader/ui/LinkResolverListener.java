/*
 * Handles the resolver's answer for a BrowserFragment: it closes the progress dialog, parses the
 * body and either opens the quality choice or shows a toast.
 */
package app.downloader.ui;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.drasavik.hd.videodownloader.all.video.downloader.models.RapidApiModelClass;
import com.google.gson.Gson;

import B3.r_2;

/**
 * The link resolver's answer listener (index 27): the answer is the RapidApiModelClass JSON, whose
 * media list is offered in BrowserFragment's quality sheet. A failed request, or an answer without
 * media, closes the progress dialog with a toast.
 */
public final class LinkResolverListener implements r_2.Listener {
    public final Object owner;
    public final ProgressDialog progressDialog;
    public final int index;
    public final boolean flag;

    public LinkResolverListener(Object owner, ProgressDialog progressDialog, int index, boolean flag) {
        this.owner = owner;
        this.progressDialog = progressDialog;
        this.index = index;
        this.flag = flag;
    }

    @Override
    public void onResponse(String body) {
        BrowserFragment fragment = (BrowserFragment) owner;
        // The dialog is closed before any other check, so it is closed even when the fragment is
        // gone.
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // requireActivity throws on a detached fragment, so a response arriving after leaving the
        // screen is dropped.
        if (!fragment.isAdded()) {
            return;
        }
        RapidApiModelClass model;
        // Malformed JSON makes Gson throw JsonSyntaxException, a RuntimeException, and is handled
        // like an empty answer.
        try {
            model = new Gson().fromJson(body, RapidApiModelClass.class);
        } catch (RuntimeException e) {
            model = null;
        }
        // A null model, a null list and an empty list all lead to the same toast.
        if (model == null || model.getMedias() == null || model.getMedias().isEmpty()) {
            Toast.makeText(fragment.requireActivity(), "No downloadable video found for this link", Toast.LENGTH_SHORT).show();
            return;
        }
        fragment.showDownloadOptions(model.getMedias(), fragment.requireActivity(), model);
    }

    @Override
    public void onError(Exception error) {
        BrowserFragment fragment = (BrowserFragment) owner;
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // On a detached fragment an error only closes the dialog, with no toast.
        if (fragment.isAdded()) {
            Toast.makeText(fragment.requireActivity(), "Something went wrong, try again", Toast.LENGTH_SHORT).show();
        }
    }
}
