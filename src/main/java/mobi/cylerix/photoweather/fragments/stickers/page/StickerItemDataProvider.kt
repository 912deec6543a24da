/*
 * Supplies catalog items by position together with their total count.
 */
package mobi.cylerix.photoweather.fragments.stickers.page

interface StickerItemDataProvider {
    fun getItem(position:Int): StickerItemData
    fun getCount(): Int
}
