package app.gallery

import android.content.Context
import registry.DownloadRegistry
import com.lanlevio.video.downloader.privatevideogallery.model.DirectoryM
import gallery.datastore.PreferenceSortCollector
import callback.DownloadCallback

/** Scans the directory and hands the resulting list to [onResult]. */
internal class GalleryFlowBuilder(
    private val owner: GalleryModuleViewModel,
    private val context: Context,
    private val directory: DirectoryM,
    private val sortOrder: String,
    private val mode: Int,
    private val onResult: GalleryStateLambda,
) {
    suspend fun run() {
        val scanner = DirectoryFileScanner(owner, context, directory, sortOrder, mode)
        val source = DownloadCallback(scanner::invoke, 28)
        val handler = CollectorFlow(3, null)
        // Collector kind 1 passes each emitted list to onResult unchanged.
        DownloadRegistry(23, source, handler)
            .collect(
                PreferenceSortCollector(onResult, 1),
            )
    }
}
