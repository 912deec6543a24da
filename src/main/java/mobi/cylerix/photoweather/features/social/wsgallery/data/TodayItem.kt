/*
 * Item variant that carries its date and nothing else.
 */
package mobi.cylerix.photoweather.features.social.wsgallery.data

import java.util.Date

class TodayItem(override val date: Date) : Item
