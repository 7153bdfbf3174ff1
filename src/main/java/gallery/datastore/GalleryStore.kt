/*
 * Gives every Context one shared preferences DataStore, stored under the name
 * settings_PrivateGallery.
 */
package gallery.datastore

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

val Context.dataStore: DataStore<Preferences> by preferencesDataStore(name = "settings_PrivateGallery")
