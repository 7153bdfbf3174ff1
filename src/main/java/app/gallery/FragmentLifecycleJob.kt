package app.gallery

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.lanlevio.video.downloader.privatevideogallery.ui.main.GalleryModuleFragment
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Coroutine block that runs either the gallery fragment's view-lifecycle block or a plain suspend
 * block, selected by [kind]; the continuation argument is unused.
 */
internal class FragmentLifecycleJob(
    private val owner: Any,
    @Suppress("UNUSED_PARAMETER") continuation: Continuation<*>?,
    private val kind: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = run()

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
                val block = FilterMenuCollector(fragment, null)
                val lifecycle = viewLifecycleOwner.lifecycle
                // The block is only started while the view lifecycle is not yet destroyed.
                @Suppress("UNCHECKED_CAST")
                lifecycle.repeatOnLifecycle(Lifecycle.State.CREATED, block as suspend CoroutineScope.() -> Unit)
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
