/*
 * Adapts a single FlowCollector to two uses chosen by kind. Kind 0 reads the Filter_Menu_Gallery
 * string from emitted Preferences and forwards it to a String collector. Kind 1 hands an emitted
 * GalleryObject list to a GalleryStateLambda. Any other kind ignores the value.
 */
package gallery.datastore

import androidx.datastore.preferences.core.Preferences
import app.gallery.GalleryStateLambda
import com.lanlevio.video.downloader.privatevideogallery.datastore.DataStoreGalleryManager
import com.lanlevio.video.downloader.privatevideogallery.model.GalleryObject
import kotlinx.coroutines.flow.FlowCollector

/** Flow collector whose handling of each value is selected by [kind]. */
internal class PreferenceSortCollector(
    private val target: Any,
    private val kind: Int,
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        when (kind) {
            KIND_PREFERENCE_STRING -> {
                val pref = value as Preferences
                // A missing key falls back to "date1", which DirectoryFileScanner maps to sort key
                // 2.
                val v = pref[DataStoreGalleryManager.Filter_Menu_Gallery] ?: "date1"
                @Suppress("UNCHECKED_CAST")
                (target as FlowCollector<String>).emit(v)
            }
            KIND_LIST_TO_STATE -> {
                @Suppress("UNCHECKED_CAST")
                val list = value as List<GalleryObject>
                (target as GalleryStateLambda).invoke(list)
            }
        }
    }

    private companion object {
        const val KIND_PREFERENCE_STRING = 0
        const val KIND_LIST_TO_STATE = 1
    }
}
