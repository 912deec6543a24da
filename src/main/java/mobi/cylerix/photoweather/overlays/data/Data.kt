package mobi.cylerix.photoweather.overlays.data

/**
 * One entry of the skin catalog structure: a skins set id and the ids of its skins, in order.
 */
class Data(val id: String = "", val skinsIds: List<String> = emptyList())
