/*
 * Item variant that holds only its date and no other state.
 */
package mobi.cylerix.photoweather.features.social.wsgallery.data

import java.util.Date

class MonthItem(override val date: Date) : Item
