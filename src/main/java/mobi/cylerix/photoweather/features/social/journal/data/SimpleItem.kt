package mobi.cylerix.photoweather.features.social.journal.data

import java.util.Date

/**
 * One day of the journal. A day without a picture keeps path null and shows as an empty cell.
 */
class SimpleItem(override val date: Date) : Item {
    var path: String? = null
    var width: Int = 0
    var height: Int = 0
    /** 0 image, 2 gif, 3 video. */
    var itemType: Int = 0
}
