/*
 * Wraps a Preferences DataStore taken from the context, both for reading and for writing. The
 * constructor fetches the store and builds a flow from its data stream. storeFilterMenuOpen is a
 * Kotlin suspend call made from Java: it takes the Continuation explicitly and writes through a
 * PreferencesKt.edit transaction. Readers collect getFilterMenuFlow, and writers must call
 * storeFilterMenuOpen from inside a coroutine.
 */
package com.lanlevio.video.downloader.privatevideogallery.datastore;

import gallery.datastore.GalleryStoreKt;
import gallery.datastore.FilterMenuOpenEdit;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;

import androidx.annotation.Keep;
import androidx.datastore.core.DataStore;
import androidx.datastore.preferences.core.Preferences;
import androidx.datastore.preferences.core.PreferencesKeys;
import androidx.datastore.preferences.core.PreferencesKt;

import kotlinx.coroutines.flow.Flow;

import download.DownloadCallback;

@Keep
public final class DataStoreGalleryManager {
    /**
     * Static, so every instance and every caller refers to the same stored entry.
     */
    public static final Preferences.Key<String> Filter_Menu_Gallery = PreferencesKeys.stringKey("filtermenu");
    private final DataStore<Preferences> dataStore;

    /**
     * Raw Flow type, built once in the constructor over the store's data stream, so every caller
     * of the getter gets this same flow object.
     */
    private final Flow filterMenuFlow;

    public final Flow getFilterMenuFlow() {
        return filterMenuFlow;
    }

    /**
     * Returns the suspension marker unchanged when the edit suspends, so the caller resumes later;
     * otherwise the edit has finished and Unit is returned.
     */
    public final Object storeFilterMenuOpen(String sortKey, Continuation continuation) {
        // The edit block is a new FilterMenuOpenEdit that carries sortKey and runs inside the
        // DataStore's edit transaction.
        Object edit = PreferencesKt.edit(this.dataStore, new FilterMenuOpenEdit(sortKey, null), continuation);
        if (edit == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            return edit;
        }
        return Unit.INSTANCE;
    }

    public DataStoreGalleryManager(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.dataStore = GalleryStoreKt.getDataStore(context);
        // dataStore must be assigned first, because its getData() stream is the input this flow is
        // built on.
        this.filterMenuFlow = new DownloadCallback(this.dataStore.getData(), 5);
    }
}
