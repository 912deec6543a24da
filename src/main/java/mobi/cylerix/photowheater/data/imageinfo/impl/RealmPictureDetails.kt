/*
 * Realm entity for one stored picture, keyed by its file path, plus the field-name constants the
 * repository queries use.
 */
package mobi.cylerix.photowheater.data.imageinfo.impl

import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import io.realm.annotations.RealmField

import mobi.cylerix.photowheater.data.imageinfo.ImageInfo

open class RealmPictureDetails : RealmObject() {
    @PrimaryKey
    lateinit var path: String
    var width: Int = 0
    var height: Int = 0
    /**
     * These two are stored under the column names overlay_id and collection_id, so queries must
     * use the constants rather than the Kotlin property names.
     */
    @RealmField(name = FIELD_OVERLAY_ID)
    var overlayId: String? = null
    @RealmField(name = FIELD_COLLECTION_ID)
    var collectionId: String? = null
    var latitude: Double = 0.0
    var longitude: Double = 0.0
    var timestamp: Long = 0
    var tags: RealmList<Tag> = RealmList()
    var originalImageUri: String? = null

    /**
     * Copies the scalar fields into a plain ImageInfo, with collectionId becoming
     * overlayCollectionId; tags are not carried over.
     */
    fun toImageInfo(): ImageInfo {
        val imageInfo = ImageInfo(path, overlayId, collectionId, width, height)
        imageInfo.timestamp = timestamp
        imageInfo.latitude = latitude
        imageInfo.longitude = longitude
        imageInfo.originalImageUri = originalImageUri
        return imageInfo
    }

    companion object {
        const val FIELD_PATH = "path"
        const val FIELD_OVERLAY_ID = "overlay_id"
        const val FIELD_COLLECTION_ID = "collection_id"
        const val FIELD_TIMESTAMP = "timestamp"
        const val FIELD_TAGS_NAME = "tags.name"
    }
}
