package mobi.cylerix.photoweather.fragments.stickers.model

import java.io.Serializable
import mobi.cylerix.commonjava.math.Vector2

/**
 * class representation of a view
 */
open class Sticker : Serializable {

    /**
     * rotation in degrees
     */
    var rotation = 0.0f

    /**
     * layout resource id
     */
    var layoutId = -1

    /**
     * horizontal bias
     * ranges from 0.0f to 1.0f
     */
    var horizontalBias = 0.5f

    /**
     * vertical bias
     * ranges from 0.0f to 1.0f
     */
    var verticalBias = 0.5f

    /**
     * scale of the sticker
     */
    var scale = Vector2(1f, 1f)

    /**
     * attributes
     * attribute name reference and value
     * fe <TextView
     *      android:tag = "3"
     *      android:text = "2"
     *  ... >
     *
     *  attributes = [(android:tag: 3), (android:text: 2)]
     */
    var attributes: MutableMap<String, String> = mutableMapOf()
}
