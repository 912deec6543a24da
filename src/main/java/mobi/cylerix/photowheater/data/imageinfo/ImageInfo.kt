/*
 * Plain picture record; location defaults to zero and the timestamp to the moment the object is
 * created.
 */
package mobi.cylerix.photowheater.data.imageinfo

import java.util.Date

data class ImageInfo(val path: String, val overlayId: String?, val overlayCollectionId: String?,
                     val width: Int, val height: Int) {
    var latitude: Double = 0.0
    var longitude: Double = 0.0
    var timestamp: Long = Date().time
    var originalImageUri: String? = null
}
