/*
 * Reads and writes RealmPictureDetails through Realm, mostly using the instance that
 * RealmRepository obtains when this repository is constructed, and Realm instances belong to the
 * thread that opened them. Date queries snap to local midnight with Calendar and filter the
 * timestamp field over a whole-day window sorted by time. Each row is then converted to an
 * ImageInfo, so callers get plain values rather than managed objects. Writes run inside
 * executeTransaction with copyToRealmOrUpdate, so saving a path that already exists replaces the
 * stored row. A few methods call Realm.getDefaultInstance() themselves instead of using the shared
 * field.
 */
package mobi.cylerix.photowheater.data.imageinfo.impl

import io.realm.Realm
import io.realm.RealmQuery
import io.realm.kotlin.oneOf

import java.util.Calendar
import java.util.Date

import mobi.cylerix.photowheater.data.imageinfo.ImageInfo
import mobi.cylerix.photowheater.data.imageinfo.ImageInfoRepository

import org.apache.commons.lang3.time.DateUtils

class PictureDetailsRepository : RealmRepository(), ImageInfoRepository {
    override fun findAllByDay(date: Date): List<ImageInfo> {
        val calendar = Calendar.getInstance()
        calendar.time = date
        // Clearing hour through millisecond moves the instant to midnight of the given day in the
        // default time zone.
        calendar.set(Calendar.HOUR_OF_DAY, 0)
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MILLISECOND, 0)
        val startDate = calendar.time
        // The window runs from that midnight to the next; for example, 14:30 on a day becomes
        // 00:00 that day through 00:00 the following day.
        val endDate = DateUtils.addDays(startDate, 1)
        return realm.where(RealmPictureDetails::class.java)
                .between(RealmPictureDetails.FIELD_TIMESTAMP, startDate.time, endDate.time)
                .sort(RealmPictureDetails.FIELD_TIMESTAMP)
                .findAll()
                .map { it.toImageInfo() }
    }

    // Covers whole days, from the start of fromDate up to the end of toDate.
    override fun findAllBetween(fromDate: Date, toDate: Date): List<ImageInfo> {
        val calendar = Calendar.getInstance()
        calendar.time = fromDate
        calendar.set(Calendar.HOUR_OF_DAY, 0)
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MILLISECOND, 0)
        val start = calendar.timeInMillis
        calendar.time = toDate
        calendar.set(Calendar.HOUR_OF_DAY, 0)
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MILLISECOND, 0)
        // Adding a day makes the end the midnight after toDate, with add rolling over month and
        // year ends; for example, toDate 31 Dec 09:00 gives an end of 1 Jan 00:00, so all of 31
        // Dec is covered.
        calendar.add(Calendar.DAY_OF_YEAR, 1)
        val end = calendar.timeInMillis
        return realm.where(RealmPictureDetails::class.java)
                .between(RealmPictureDetails.FIELD_TIMESTAMP, start, end)
                .sort(RealmPictureDetails.FIELD_TIMESTAMP)
                .findAll()
                .map { it.toImageInfo() }
    }

    override fun deleteAll() {
        realm.executeTransaction { realm -> realm.delete(RealmPictureDetails::class.java) }
    }

    override fun save(data: List<RealmPictureDetails>) {
        // copyToRealmOrUpdate matches on the path primary key, so an existing row with the same
        // path is overwritten rather than duplicated.
        realm.executeTransaction { realm -> realm.copyToRealmOrUpdate(data) }
    }

    override fun save(vararg data: RealmPictureDetails) {
        // The varargs array is turned into a list so it takes the same bulk copy path as the list
        // overload.
        realm.executeTransaction { realm -> realm.copyToRealmOrUpdate(data.toList()) }
    }

    override fun save(data: RealmPictureDetails) {
        // This uses an instance opened on the calling thread, not the shared field.
        Realm.getDefaultInstance().executeTransaction { realm ->
            realm.copyToRealmOrUpdate(data)
        }
    }

    override fun getAllPicturesCount(): Long {
        // The count runs in the database without loading any rows.
        return realm.where(RealmPictureDetails::class.java)
                .count()
    }

    override fun getAllPicturesInfo(): List<ImageInfo> {
        return realm.where(RealmPictureDetails::class.java)
                .sort(RealmPictureDetails.FIELD_TIMESTAMP)
                .findAll()
                .map { it.toImageInfo() }
    }

    override fun delete(path: String): String {
        // This removes the row with this path, at most one since path is the primary key, and
        // returns the argument unchanged whether or not a row matched.
        Realm.getDefaultInstance().executeTransaction { realm ->
            realm.where(RealmPictureDetails::class.java)
                .equalTo(RealmPictureDetails.FIELD_PATH, path)
                .findAll()
                .deleteAllFromRealm()
        }
        return path
    }

    override fun delete(paths: Array<String?>) {
        realm.executeTransaction { realm ->
            where(realm)
                    .oneOf(RealmPictureDetails.FIELD_PATH, paths)
                    .findAll()
                    .deleteAllFromRealm()
        }
    }

    override fun findAllByTag(tag: String): List<RealmPictureDetails> {
        // The tags.name path walks the linked tag list, so a picture matches when any of its tags
        // has a name containing the text; results are managed Realm objects, not ImageInfo copies.
        return where(realm)
                .contains(RealmPictureDetails.FIELD_TAGS_NAME, tag)
                .findAll()
    }

    override fun findOneByPath(path: String): RealmPictureDetails? {
        // findFirst yields null when no stored row has this path.
        return where(Realm.getDefaultInstance())
                .equalTo(RealmPictureDetails.FIELD_PATH, path)
                .findFirst()
    }

    private fun where(realm: Realm): RealmQuery<RealmPictureDetails> {
        return realm.where(RealmPictureDetails::class.java)
    }
}
