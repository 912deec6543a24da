/*
 * Declares a Realm library module so that the three listed model classes form one schema unit that
 * a Realm configuration can include together.
 */
package mobi.cylerix.photowheater.data.realm

import io.realm.annotations.RealmModule
import mobi.cylerix.photowheater.data.actions.DayInfo
import mobi.cylerix.photowheater.data.imageinfo.impl.RealmPictureDetails
import mobi.cylerix.photowheater.data.imageinfo.impl.Tag

/** Realm data module with RealmPictureDetails, Tag and DayInfo */
@RealmModule(
    classes = arrayOf(
        RealmPictureDetails::class,
        Tag::class,
        DayInfo::class
    ), library = true
)
class DataModule
