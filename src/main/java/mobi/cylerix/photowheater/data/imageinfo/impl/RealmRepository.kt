/*
 * Base for repositories sharing one default Realm taken at construction.
 */
package mobi.cylerix.photowheater.data.imageinfo.impl

import io.realm.Realm

abstract class RealmRepository {
    protected val realm = Realm.getDefaultInstance()
}
