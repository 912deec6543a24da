/*
 * A Realm-stored weather record for one moment, keyed by its timestamp, with an optional
 * temperature and place.
 */
package mobi.cylerix.photowheater.data.actions

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import io.realm.annotations.RealmField

open class DayInfo : RealmObject() {
    /**
     * Because timestamp is the primary key, saving another record with the same timestamp replaces
     * the stored one.
     */
    @PrimaryKey
    @RealmField(name = "timestamp")
    var timestamp: Long = 0

    @RealmField(name = "temperature")
    var temperature: Int? = null

    @RealmField(name = "location")
    var place: String? = null
}
