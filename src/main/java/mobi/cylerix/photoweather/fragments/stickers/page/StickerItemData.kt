/*
 * Marker type for catalog items; extends Serializable so items can be serialized.
 */
package mobi.cylerix.photoweather.fragments.stickers.page

import java.io.Serializable

interface StickerItemData : Serializable
