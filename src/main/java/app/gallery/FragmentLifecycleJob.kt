package app.gallery

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Z_2
import com.lanlevio.video.downloader.privatevideogallery.ui.main.GalleryModuleFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope

/** Runs either the gallery fragment's view-lifecycle block or a plain suspend block, selected by [kind]. */
internal class FragmentLifecycleJob(
    private val kind: Int,
    private val owner: Any,
) {
    /**
     * The owner must match the kind: the gallery fragment for KIND_CREATED, otherwise a suspend
     * function.
     */
    suspend fun run() {
        when (kind) {
            KIND_CREATED -> {
                val fragment = owner as GalleryModuleFragment
                // viewLifecycleOwner throws IllegalStateException if the fragment has no view, so
                // this must run while the view exists.
                val viewLifecycleOwner = fragment.viewLifecycleOwner
                val block = GalleryRepeatBlock(fragment, null)
                val lifecycle = viewLifecycleOwner.lifecycle
                // The block is only started while the view lifecycle is not yet destroyed.
                if (lifecycle.currentState != Lifecycle.State.DESTROYED) {
                    @Suppress("UNCHECKED_CAST")
                    coroutineScope(Z_2(lifecycle, block, null) as suspend CoroutineScope.() -> Unit)
                }
            }
            else -> {
                // Any other kind just invokes the owner as a suspend function.
                @Suppress("UNCHECKED_CAST")
                (owner as suspend () -> Unit).invoke()
            }
        }
    }

    private companion object {
        const val KIND_CREATED = 0
    }
}
