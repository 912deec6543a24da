/*
 * Supplies the pager adapter with the page count and each position's page data.
 */
package mobi.cylerix.photoweather.fragments.stickers.catalog

interface StickerPageDataProvider {

    fun getCount(): Int

    fun getItem(position: Int): StickerPageData
}
