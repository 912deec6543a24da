/*
 * "@color/name" is resolved through the app's resources. Any other text goes to Color.parseColor,
 * which throws IllegalArgumentException for text it cannot read, an unknown reference included.
 */
package com.example.app.processors

import android.graphics.Color
import android.view.View
import androidx.core.content.ContextCompat

/**
 * A colour attribute: "#RRGGBB", "#AARRGGBB", a colour name, or "@color/name".
 */
abstract class ColorAttributeProcessor<V : View> : AttributeProcessor<V, Int>() {

    override fun parse(value: String, view: V): Int =
        referenceId(value, "color", view).let { if (it != 0) ContextCompat.getColor(view.context, it) else Color.parseColor(value) }
}
