/*
 * Wraps a DirectoryFileScanner in a cold flow and routes exceptions from the scan to a
 * StackTraceLogger handler. The emitted list is collected through a PreferenceSortCollector of
 * kind 1, which passes it to onResult.
 */
package app.gallery

import android.content.Context
import kotlinx.coroutines.flow.catch
import com.lanlevio.video.downloader.privatevideogallery.model.DirectoryM
import com.lanlevio.video.downloader.privatevideogallery.model.GalleryObject
import gallery.datastore.PreferenceSortCollector
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow

/** Coroutine block that scans the directory and hands the resulting list to [onResult]. */
internal class GalleryFlowBuilder(
    private val owner: GalleryModuleViewModel,
    private val context: Context,
    private val directory: DirectoryM,
    private val sortOrder: String,
    private val mode: Int,
    private val onResult: GalleryStateLambda,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = run()

    suspend fun run() {
        val scanner = DirectoryFileScanner(owner, context, directory, sortOrder, mode)
        // The flow is cold, so the directory scan runs only when collect is called below, in the
        // collecting coroutine.
        val source = flow(scanner::invoke)
        @Suppress("UNCHECKED_CAST")
        val handler = StackTraceLogger(3, null) as suspend FlowCollector<List<GalleryObject>>.(Throwable) -> Unit
        // catch sits upstream of collect. It handles scanner failures but not exceptions thrown by
        // onResult.
        source.catch(handler)
            .collect(
                PreferenceSortCollector(onResult, 1),
            )
    }
}
