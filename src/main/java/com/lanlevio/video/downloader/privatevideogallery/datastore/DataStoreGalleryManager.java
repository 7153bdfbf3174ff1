package com.lanlevio.video.downloader.privatevideogallery.datastore;

import gallery.datastore.GalleryStore;
import gallery.datastore.GalleryStoreCompanion;
import gallery.datastore.FilterMenuOpenEdit;

import I6.i_2;

import M6.d_2;

import N6.a_2;

import W6.h_2;

import android.content.Context;

import androidx.annotation.Keep;
import androidx.datastore.core.DataStore;
import androidx.datastore.preferences.core.Preferences;
import androidx.datastore.preferences.core.PreferencesKeys;
import androidx.datastore.preferences.core.PreferencesKt;

import i7.f_2;

import download.DownloadCallback;

@Keep
public final class DataStoreGalleryManager {
    public static final GalleryStoreCompanion Companion = new GalleryStoreCompanion();
    /**
     * Preference key for the filter menu value; renaming it leaves values saved under the old name
     * unread.
     */
    public static final Preferences.Key<String> Filter_Menu_Gallery = PreferencesKeys.stringKey("filtermenu");
    private final DataStore<Preferences> dataStore;

    private final f_2 getFilterMenuFlow;

    public final f_2 getGetFilterMenuFlow() {
        return getFilterMenuFlow;
    }

    /**
     * Returns the suspension marker unchanged when the edit suspends, so the caller resumes later;
     * otherwise the edit has finished and i_2.a is returned.
     */
    public final Object storeFilterMenuOpen(String directory, d_2 continuation) {
        Object edit = PreferencesKt.edit(this.dataStore, new FilterMenuOpenEdit(directory, null), continuation);
        if (edit == a_2.COROUTINE_SUSPENDED) {
            return edit;
        }
        return i_2.a;
    }

    public DataStoreGalleryManager(Context context) {
        h_2.e(context, "context");
        this.dataStore = (DataStore) GalleryStore.dataStore.getValue(context, GalleryStore.delegateProperties[0]);
        this.getFilterMenuFlow = new DownloadCallback(this.dataStore.getData(), 5);
    }
}
