/*
 * Realm entity for a tag, unique by name, linked from the pictures' tags list.
 */
package mobi.cylerix.photowheater.data.imageinfo.impl

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class Tag() : RealmObject() {
    @PrimaryKey
    lateinit var name: String

    constructor(name: String) : this() {
        this.name = name
    }
}
