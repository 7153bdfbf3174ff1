package gallery.datastore

import androidx.datastore.preferences.core.Preferences
import androidx.lifecycle.L_2
import androidx.lifecycle.M_2
import state.PreferenceHolder
import state.PreferencesState
import app.gallery.GalleryStateLambda
import com.lanlevio.video.downloader.privatevideogallery.datastore.DataStoreGalleryManager
import com.lanlevio.video.downloader.privatevideogallery.model.GalleryObject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext
import W6.q_2
import j7.a_2

/** Flow collector whose handling of each value is selected by [kind]. */
internal class PreferenceSortCollector(
    private val target: Any,
    private val kind: Int,
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        when (kind) {
            KIND_PREFERENCE_STRING -> {
                // Each kind expects a specific target and value type; a mismatched pairing fails
                // with ClassCastException.
                val pref = value as Preferences
                // An unset filter key falls back to "date1", which DirectoryFileScanner recognizes
                // as a sort key.
                val v = pref[DataStoreGalleryManager.Filter_Menu_Gallery] ?: "date1"
                @Suppress("UNCHECKED_CAST")
                (target as FlowCollector<String>).emit(v)
            }
            KIND_LIST_TO_STATE -> {
                @Suppress("UNCHECKED_CAST")
                val list = value as List<GalleryObject>
                (target as GalleryStateLambda).invoke(list)
            }
            KIND_MAIN_LAUNCH -> {
                val vm = target as M_2
                @Suppress("UNCHECKED_CAST")
                withContext(vm.b, L_2(vm, value, null) as suspend CoroutineScope.() -> Any?)
            }
            KIND_PREFERENCE_LATEST -> {
                (target as PreferenceHolder).c.set(value as PreferencesState)
            }
            else -> {
                (target as q_2).z = value
                // The value is stored on the target before throwing, so this assignment takes
                // effect even though emit never returns normally here.
                throw a_2(this)
            }
        }
    }

    private companion object {
        const val KIND_PREFERENCE_STRING = 0
        /**
         * GalleryFlowBuilder uses this kind to pass each scanned list to its result callback.
         */
        const val KIND_LIST_TO_STATE = 1
        const val KIND_MAIN_LAUNCH = 2
        const val KIND_PREFERENCE_LATEST = 3
    }
}
