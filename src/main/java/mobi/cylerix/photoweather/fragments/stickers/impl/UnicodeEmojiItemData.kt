/*
 * Pairs a Unicode emoji with the sticker catalog's item data type.
 */
package mobi.cylerix.photoweather.fragments.stickers.impl

import mobi.cylerix.commonjava.text.Unicode
import mobi.cylerix.photoweather.fragments.stickers.page.StickerItemData

data class UnicodeEmojiItemData(val unicode: Unicode) : StickerItemData
