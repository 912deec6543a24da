/*
 * Callback with no arguments, for a click that needs no data.
 */
package mobi.cylerix.photoweather.features.social.wsgallery.listeners

interface TodayItemClickListener {
    fun onItemClick()
}
