/*
 * Serves one page's sticker items straight from its stickerItemDataArray, so the count and each
 * position always match that array.
 */
package mobi.cylerix.photoweather.fragments.stickers.impl

import mobi.cylerix.photoweather.fragments.stickers.catalog.StickerPageData
import mobi.cylerix.photoweather.fragments.stickers.page.StickerItemData
import mobi.cylerix.photoweather.fragments.stickers.page.StickerItemDataProvider

class StickerItemDataProviderImpl(private val data: StickerPageData
) : StickerItemDataProvider {
    override fun getItem(position: Int): StickerItemData {
        // No bounds check here, so a position outside 0 until getCount() throws.
        return data.stickerItemDataArray[position]
    }

    override fun getCount(): Int {
        return data.stickerItemDataArray.size
    }
}
