/*
 * Resolves a base folder from the DirectoryM value, lists its entries, optionally sorts them, and
 * turns each entry into a GalleryObject with formatted duration, size, extension and MIME type.
 * The finished list is emitted to the collector once. Subdirectories are not filtered out, so they
 * become entries too.
 */
package app.gallery

import android.content.Context
import android.media.MediaMetadataRetriever
import android.os.Environment
import android.webkit.MimeTypeMap
import com.lanlevio.video.downloader.privatevideogallery.R
import com.lanlevio.video.downloader.privatevideogallery.model.DirectoryM
import com.lanlevio.video.downloader.privatevideogallery.model.GalleryObject
import kotlinx.coroutines.flow.FlowCollector
import util.FileInfoUtils
import java.io.File
import java.util.Arrays

/** Lists the files of the selected directory, sorted by [sortOrder], and emits them as a `GalleryObject` list. */
internal class DirectoryFileScanner(
    private val owner: GalleryModuleViewModel,
    private val context: Context,
    private val directory: DirectoryM,
    private val sortOrder: String,
    private val flags: Int,
) {
    suspend operator fun invoke(collector: FlowCollector<List<GalleryObject>>) {
        // PRIVATE and PUBLIC use a Download subfolder named by a string resource, under internal
        // and external storage respectively. SELECT uses the external storage root itself.
        val baseDir = when (directory) {
            DirectoryM.PRIVATE ->
                File(
                    context.filesDir,
                    "Download/" + context.getString(R.string.download),
                )
            DirectoryM.PUBLIC ->
                File(
                    Environment.getExternalStorageDirectory().toString(),
                    "Download/" + context.getString(R.string.download),
                )
            DirectoryM.SELECT ->
                File(Environment.getExternalStorageDirectory().toString(), "")
        }
        // listFiles returns null for a missing folder. If mkdirs also fails, an empty list is
        // emitted.
        if (!baseDir.exists()) {
            baseDir.mkdirs()
        }
        val folder = baseDir
        ArrayList<Any>()
        ArrayList<Any>()
        ArrayList<Any>()
        val files = folder.listFiles()

        try {
            // Only these exact strings pick a key; for example, "date1" gives 2. Any other value
            // skips sorting, and a failure while sorting is swallowed.
            val sortByKey = when {
                sortOrder == "name" -> 0
                sortOrder == "date" -> 1
                sortOrder == "date1" -> 2
                else -> null
            }
            val comparator = if (sortByKey != null) SortComparator(sortByKey) else null
            if (files != null && comparator != null) {
                Arrays.sort(files, comparator)
            }
        } catch (_: Exception) {
        }

        val compiledList: List<GalleryObject> = if (files != null) {
            val list: MutableList<GalleryObject> = ArrayList()
            for (file in files.toList()) {
                val name = file.name
                val retriever = MediaMetadataRetriever()
                // Non-media files make setDataSource throw, and a missing duration trips the !!;
                // both cases yield an empty duration. Calling release in finally frees each
                // retriever even on failure.
                val duration = try {
                    retriever.setDataSource(file.absolutePath)
                    val time = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)!!
                    FileInfoUtils.formatDuration(time.toLong())
                } catch (e: Exception) {
                    e.printStackTrace()
                    ""
                } finally {
                    retriever.release()
                }
                var fileSize = ""
                // A size that cannot be formatted keeps the empty default instead of dropping the
                // file.
                try {
                    fileSize = FileInfoUtils.formatFileSize(file.length())
                } catch (_: Exception) {
                }
                val ext = FileInfoUtils.getExtension(file.absolutePath)
                // An extension unknown to MimeTypeMap, or no extension at all, ends as an empty
                // MIME type.
                val mimeType =
                    if (ext != null)
                        MimeTypeMap.getSingleton()
                            .getMimeTypeFromExtension(ext)
                    else
                        null
                val fileName = file.name
                // This is taken from the name, independently of ext. "clip.mp4" gives "mp4", and a
                // name without a dot such as "README" gives an empty string.
                val extension = fileName.substringAfterLast('.', "")
                val absolutePath = file.absolutePath.toString()
                val galleryObject = GalleryObject(
                    absolutePath,
                    name,
                    duration,
                    fileSize,
                    absolutePath,
                    extension,
                    "",
                    mimeType ?: "",
                )
                // directoryM is set after construction, so each object records which source it was
                // listed from.
                galleryObject.directoryM = directory
                list.add(galleryObject)
                galleryObject.mimeType
            }
            list
        } else {
            emptyList()
        }
        collector.emit(compiledList)
    }
}
