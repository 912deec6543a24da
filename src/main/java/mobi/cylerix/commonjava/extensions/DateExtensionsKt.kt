/*
 * Reads a Date's month or year through a fresh Calendar in the default time zone; the month is
 * zero-based, so January is 0.
 */
package mobi.cylerix.commonjava.extensions

import java.util.Calendar
import java.util.Date

fun Date.getSupportMonth() : Int {
    return Calendar.getInstance().run {
        time = this@getSupportMonth
        get(Calendar.MONTH)
    }
}

fun Date.getSupportYear() : Int {
    return Calendar.getInstance().run {
        time = this@getSupportYear
        get(Calendar.YEAR)
    }
}
