/*
 * Describes one sticker catalog page: its tab name, its sticker items and a suggested item width,
 * all Serializable.
 */
package mobi.cylerix.photoweather.fragments.stickers.catalog

import java.io.Serializable
import mobi.cylerix.photoweather.fragments.stickers.page.StickerItemData

data class StickerPageData(
    val tabName: String,
    val stickerItemDataArray: Array<StickerItemData>,
    val suggestedItemWidth: Int
) : Serializable {

    /**
     * The default data-class equality compares arrays by reference, so this override compares
     * their contents; two pages with distinct arrays of equal items are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as StickerPageData

        if (tabName != other.tabName) return false
        if (!stickerItemDataArray.contentEquals(other.stickerItemDataArray)) return false
        if (suggestedItemWidth != other.suggestedItemWidth) return false

        return true
    }

    override fun hashCode(): Int {
        var result = tabName.hashCode()
        // contentHashCode keeps the hash consistent with the content-based equals.
        result = 31 * result + stickerItemDataArray.contentHashCode()
        result = 31 * result + suggestedItemWidth
        return result
    }
}
