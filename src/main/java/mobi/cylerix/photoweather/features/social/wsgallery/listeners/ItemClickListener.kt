/*
 * Callback that receives the path string of the clicked entry.
 */
package mobi.cylerix.photoweather.features.social.wsgallery.listeners

interface ItemClickListener {
    fun onItemClick(path: String)
}
