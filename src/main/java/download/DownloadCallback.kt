/*
 * Each collect subscribes to upstream anew and passes every Preferences value to a
 * PreferenceSortCollector of kind 0 that wraps the downstream collector. No state is kept between
 * collections.
 */
package download

import androidx.datastore.preferences.core.Preferences
import gallery.datastore.PreferenceSortCollector
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * The sort-key flow of DataStoreGalleryManager (index 5): `data.map { it[filtermenu] ?: "date1" }`,
 * each Preferences passing through PreferenceSortCollector kind 0 to the collector.
 */
class DownloadCallback(
    private val upstream: Flow<Preferences>,
    @Suppress("UNUSED_PARAMETER") index: Int,
) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        upstream.collect(PreferenceSortCollector(collector, 0))
    }
}
