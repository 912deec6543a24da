/*
 * A text view, built on the auto-resizing text view, whose XML attributes say whether it uses
 * location and temperature data. It holds a base temperature and a base location that callers
 * assign after the view is created.
 */
package mobi.cylerix.photoweather.presentation.ui.customviews.components.labels

import android.content.Context
import android.util.AttributeSet

import mobi.cylerix.commonandroid.widget.AutoResizeTextView
import mobi.cylerix.photoweather.R

class ControllerTextView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : AutoResizeTextView(context, attrs, defStyleAttr) {
    /**
     * Starts at 0 and is never changed by this class, so callers must assign it.
     */
    var baseTemperature: Int = 0
    var baseLocation: String = ""

    /**
     * With this JvmName, Java callers read the flag through usesLocation() and not
     * getUsesLocation(); the same holds for usesTemperature below.
     */
    @get:JvmName("usesLocation")
    public val usesLocation: Boolean
    @get:JvmName("usesTemperature")
    public val usesTemperature: Boolean

    init {
        val array = context.obtainStyledAttributes(
            attrs,
            R.styleable.ControllerTextView
        )

        // Attribute indices within R.styleable.ControllerTextView
        usesLocation = array.getBoolean(0, false)
        // Both flags default to false when the layout leaves the attribute out.
        usesTemperature = array.getBoolean(1, false)

        // The TypedArray has to be recycled once both values are read, and it must not be read
        // afterwards.
        array.recycle()
    }
}
