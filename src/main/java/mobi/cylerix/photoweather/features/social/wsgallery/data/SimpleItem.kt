package mobi.cylerix.photoweather.features.social.wsgallery.data

import java.util.Date

class SimpleItem(override val date: Date): Item {
    /**
     * Null for a journal day without a picture.
     */
    var path: String? = null
    var width: Int = 0
    var height: Int = 0
    var itemType: Int? = null
}
