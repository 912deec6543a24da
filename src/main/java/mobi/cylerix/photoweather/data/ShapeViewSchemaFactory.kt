/*
 * Looks up a gradient by name in a fixed table and builds a new ShapeView.Schema from it. names
 * lists the same keys in table order, so it can serve as the choices a picker shows.
 */
package mobi.cylerix.photoweather.data

import mobi.cylerix.photoweather.presentation.ui.customviews.advanced.ShapeView

/**
 * The named backgrounds that a skin variant (backgroundName) or the background tool can give an
 * overlay's background ShapeView. An unknown name gives the "default" one.
 */
object ShapeViewSchemaFactory {
    /**
     * Colour and position arrays pair up stop by stop and have equal length: one stop for a flat
     * fill, and stops at 0 and 1 for a two-colour gradient.
     */
    private val schemas = linkedMapOf(
            "default" to (intArrayOf(0x00000000, 0x80000000.toInt()) to floatArrayOf(0f, 1f)),
            "none" to (intArrayOf(0x00000000) to floatArrayOf(0f)),
            "dark" to (intArrayOf(0xA0000000.toInt()) to floatArrayOf(0f)),
            "light" to (intArrayOf(0x80FFFFFF.toInt()) to floatArrayOf(0f)),
            "warm" to (intArrayOf(0x80FF8F00.toInt(), 0x80D81B60.toInt()) to floatArrayOf(0f, 1f)),
            "cold" to (intArrayOf(0x8000B0FF.toInt(), 0x801A237E.toInt()) to floatArrayOf(0f, 1f))
    )

    val names: List<String> get() = schemas.keys.toList()

    @JvmStatic
    fun create(name: String): ShapeView.Schema {
        val (colors, positions) = schemas[name] ?: schemas.getValue("default")
        return ShapeView.Schema().apply {
            // The copies keep the shared table unchanged if a caller edits the Schema's arrays.
            gradientColors = colors.copyOf()
            gradientPositions = positions.copyOf()
        }
    }
}
