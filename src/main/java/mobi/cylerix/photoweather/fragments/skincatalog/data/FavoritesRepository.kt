/*
 * Declares a store of favorite string ids that supports membership checks, positional or plain
 * insertion, removal, counting, clearing and an apply call.
 */
package mobi.cylerix.photoweather.fragments.skincatalog.data

interface FavoritesRepository {

    fun contains(id: String): Boolean

    fun queryAll(): List<String>

    fun insertAt(position: Int, id: String)

    fun insert(id: String)

    fun remove(id: String)

    fun count(): Int

    fun removeAll()

    fun apply()
}
