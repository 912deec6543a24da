/*
 * Item variant that holds only the date it was constructed with.
 */
package mobi.cylerix.photoweather.features.social.wsgallery.data

import java.util.Date

class FirstScanItem(override val date: Date) : Item
