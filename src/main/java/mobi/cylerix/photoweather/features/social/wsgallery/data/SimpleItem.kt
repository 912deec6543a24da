package mobi.cylerix.photoweather.features.social.wsgallery.data

import java.util.Date

class SimpleItem(override val date: Date): Item {
    /**
     * Must be assigned before it is read, or reading it throws.
     */
    lateinit var path: String
    var width: Int = 0
    var height: Int = 0
    var itemType: Int? = null
}
