/*
 * Item implementation holding nothing but the date that Item requires.
 */
package mobi.cylerix.photoweather.features.social.journal.data

import java.util.Date

class FirstScanItem(override val date: Date) : Item {
}
