/*
 * Callback that reports which adapter position a cell click came from.
 */
package mobi.cylerix.photoweather.fragments.stickers.page

interface ItemClickListener {
    fun onItemClick(position: Int)
}
