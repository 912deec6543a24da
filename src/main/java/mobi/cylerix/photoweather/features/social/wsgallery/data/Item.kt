/*
 * Common contract for gallery entries: each one exposes a read-only date.
 */
package mobi.cylerix.photoweather.features.social.wsgallery.data

import java.util.Date

interface Item {
    val date: Date
}
