/*
 * Date-only Item whose sole distinction is its own class.
 */
package mobi.cylerix.photoweather.features.social.journal.data

import java.util.Date

class MonthItem(override val date: Date) : Item
