/*
 * Lists the three gallery directory modes and keeps an entries list built once from values() for
 * Kotlin-style enumeration.
 */
package com.lanlevio.video.downloader.privatevideogallery.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import androidx.annotation.Keep;

@Keep
public enum  DirectoryM {
    PUBLIC,
    PRIVATE,
    SELECT;

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return entries;
    }
}
