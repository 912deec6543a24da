/*
 * Contract for stored picture records, keyed by path. Date, count and listing queries hand back
 * ImageInfo values, while saves, tag search and single lookup work with the Realm entity directly.
 */
package mobi.cylerix.photowheater.data.imageinfo

import java.util.Date

import mobi.cylerix.photowheater.data.imageinfo.impl.RealmPictureDetails

interface ImageInfoRepository {
    fun findAllByDay(date: Date): List<ImageInfo>

    fun findAllBetween(fromDate: Date, toDate: Date): List<ImageInfo>

    fun deleteAll()

    fun save(data: List<RealmPictureDetails>)

    fun save(vararg data: RealmPictureDetails)

    fun save(data: RealmPictureDetails)

    fun getAllPicturesCount(): Long

    fun getAllPicturesInfo(): List<ImageInfo>

    fun delete(path: String): String

    fun delete(paths: Array<String?>)

    fun findAllByTag(tag: String): List<RealmPictureDetails>

    fun findOneByPath(path: String): RealmPictureDetails?
}
