/*
 * Reads and writes DayInfo records through the inherited Realm instance. Reads filter on the
 * timestamp field in milliseconds and return results in ascending order. Writes each run in their
 * own Realm transaction.
 */
package mobi.cylerix.photowheater.data.actions

import java.util.Calendar
import java.util.Date

import mobi.cylerix.photowheater.data.imageinfo.impl.RealmRepository

import org.apache.commons.lang3.time.DateUtils

class DayInfoRepository : RealmRepository() {

    /**
     * Finds the earliest record of the calendar day containing `date`. The day runs from local
     * midnight, in the default time zone, to the next midnight. The result is a detached copy, so
     * it can be changed without a transaction. Returns null when that day has no record.
     */
    fun findFirstByDay(date: Date): DayInfo? {
        val calendar = Calendar.getInstance()
        calendar.time = date
        calendar.set(Calendar.HOUR_OF_DAY, 0)
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MILLISECOND, 0)
        val dateFrom = calendar.time
        val dateTo = DateUtils.addDays(dateFrom, 1)
        return realm.where(DayInfo::class.java)
                .between("timestamp", dateFrom.time, dateTo.time)
                .sort("timestamp")
                .findFirst()?.let {
                    realm.copyFromRealm(it)
                }
    }

    /**
     * Unlike findFirstByDay, this returns Realm's own results without copying them, so the objects
     * stay tied to that Realm instance.
     */
    fun findAllBetween(fromDate: Date, toDate: Date): List<DayInfo> {
        return realm.where(DayInfo::class.java)
                .between("timestamp", fromDate.time, toDate.time)
                .sort("timestamp")
                .findAll()
    }

    /**
     * Inserts the record, or overwrites the stored record that has the same timestamp.
     */
    fun save(data: DayInfo) {
        realm.executeTransaction { realm ->
            realm.copyToRealmOrUpdate(data)
        }
    }

    fun deleteAll() {
        realm.executeTransaction {
            it.delete(DayInfo::class.java)
        }
    }

    /**
     * If no record has this exact timestamp, nothing is deleted.
     */
    fun delete(timestamp: Long) {
        realm.executeTransaction {
            it.where(DayInfo::class.java)
                    .equalTo("timestamp", timestamp)
                    .findAll()
                    .deleteAllFromRealm()
        }
    }
}
