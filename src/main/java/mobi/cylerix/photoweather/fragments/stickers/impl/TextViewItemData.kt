/*
 * Keeps one catalog entry's attribute map unchanged; data class equality compares the maps.
 */
package mobi.cylerix.photoweather.fragments.stickers.impl

import mobi.cylerix.photoweather.fragments.stickers.page.StickerItemData

data class TextViewItemData(val attributes: Map<String, String>) : StickerItemData
