package com.lanlevio.video.downloader.privatevideogallery.model;

import P6.a_2;
import P6.b_2;

import androidx.annotation.Keep;

/**
 * Fragment arguments carry these constants by name(); renaming one breaks that parsing.
 */
@Keep
public enum  DirectoryM {
    PUBLIC,
    PRIVATE,
    SELECT;

    private static final a_2 entries = new b_2(values());

    public static a_2 getEntries() {
        return entries;
    }
}
