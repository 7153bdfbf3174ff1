/*
 * Holds one gallery media item's metadata as strings, plus mutable selection state and a
 * DirectoryM value that starts as PUBLIC.
 */
package com.lanlevio.video.downloader.privatevideogallery.model

import androidx.annotation.Keep

@Keep
data class GalleryObject(
    val path: String,
    val name: String,
    val duration: String,
    val size: String,
    var publicuri: String,
    val extension: String,
    val dateformat: String,
    val mimeType: String,
) {
    /**
     * Body properties are left out of the data class's equals, hashCode, copy and toString.
     */
    var isSelected = false
    var directoryM = DirectoryM.PUBLIC
}
