package mobi.cylerix.photoweather.features.social.journal.data

import java.util.Date

/**
 * The interface that must be implemented by objects of type Item
 */
interface Item {
    /**
     * The date under which this entry is placed; each implementing type receives it through its
     * constructor.
     */
    val date: Date
}
