/*
 * Sticker item holding an image path plus its integer width and height.
 */
package mobi.cylerix.photoweather.fragments.stickers.impl

import mobi.cylerix.photoweather.fragments.stickers.page.StickerItemData

data class AssetImageItemData(
    val path: String,
    val width: Int,
    val height: Int
) : StickerItemData
