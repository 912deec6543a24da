/*
 * Contract for reading the list of recommended skin identifiers.
 */
package mobi.cylerix.photoweather.overlays.repository

interface RecommendedSkinRepository {
    fun queryAll(): List<String>
}
