/*
 * Holds a skin and chooses which aspect-ratio variant to use.
 */
package mobi.cylerix.photoweather.overlays.data

/**
 * A skin as listed in the skins asset: its id (also the name of its layout) and its variants by
 * aspect ratio ("16:9", "1:1", ...; "default" serves every ratio without its own variant).
 */
class SkinDetails(
    val id: String = "",
    val variants: Map<String, VariantAspectRatio> = emptyMap()
) {
    /**
     * Tries the exact ratio, then "default", then the map's first variant, then an empty variant
     * whose className is null.
     */
    fun request(ratio: String): VariantAspectRatio =
        variants[ratio] ?: variants["default"] ?: variants.values.firstOrNull() ?: VariantAspectRatio()
}
