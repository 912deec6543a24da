/*
 * Formats one fixed date with a pattern in the default locale.
 */
package mobi.cylerix.photoweather.fragments.stickers.providers

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import mobi.cylerix.commonjava.base.Getter

class DateProvider(private val date: Date, pattern: String) : Getter<String> {
    /**
     * An invalid pattern throws here, at construction, not in get.
     */
    private val formatter = SimpleDateFormat(pattern, Locale.getDefault())

    override fun get(): String = formatter.format(date)
}
