/*
 * Immutable pair of a status's document Uri and its path string, set once in the constructor and
 * exposed read-only through getters.
 */
package com.soltevo.downloadsocialsaver.wa_model;

import android.net.Uri;

/**
 * One status of the picked folder: its document Uri (read above API 29) and its path (read up to
 * API 29).
 */
public class WhatsappStatusModel {
    private final Uri uri;
    private final String path;

    public WhatsappStatusModel(Uri uri, String path) {
        this.uri = uri;
        this.path = path;
    }

    public Uri getUri() {
        return uri;
    }

    public String getPath() {
        return path;
    }
}
