/*
 * Sticker item carrying raw string attributes as a key-to-value map.
 */
package mobi.cylerix.photoweather.fragments.stickers.impl

import mobi.cylerix.photoweather.fragments.stickers.page.StickerItemData

class RawImageItemData(
    val attributeMap: Map<String, String>
) : StickerItemData
