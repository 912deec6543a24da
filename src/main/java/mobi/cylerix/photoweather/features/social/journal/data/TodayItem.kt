/*
 * Another date-only Item, told apart from the others solely by class.
 */
package mobi.cylerix.photoweather.features.social.journal.data

import java.util.Date

class TodayItem(override val date: Date) : Item {

}
