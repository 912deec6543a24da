/*
 * Turns a size text with an optional unit suffix into pixels for the current display.
 */
package com.example.app.processors

import android.util.TypedValue
import android.view.View

/**
 * A size attribute such as "16sp", "8dp", "8dip", "12pt" or "20px", given to handleValue in pixels.
 * A plain number is taken as sp.
 */
abstract class DimensionAttributeProcessor<V : View> : AttributeProcessor<V, Float>() {

    override fun parse(value: String, view: V): Float {
        val unit = UNITS.entries.firstOrNull { value.endsWith(it.key) }
        // For "16sp" the suffix is removed and 16 is left. With no suffix nothing is removed, so
        // "12" becomes 12 sp. Text that is no number throws NumberFormatException.
        val number = value.removeSuffix(unit?.key ?: "").trim().toFloat()
        // For example, 8dp at a display density of 2 gives 16 pixels.
        return TypedValue.applyDimension(unit?.value ?: TypedValue.COMPLEX_UNIT_SP, number, view.resources.displayMetrics)
    }

    private companion object {
        val UNITS = linkedMapOf(
            "sp" to TypedValue.COMPLEX_UNIT_SP,
            "dip" to TypedValue.COMPLEX_UNIT_DIP,
            "dp" to TypedValue.COMPLEX_UNIT_DIP,
            "pt" to TypedValue.COMPLEX_UNIT_PT,
            "px" to TypedValue.COMPLEX_UNIT_PX
        )
    }
}
