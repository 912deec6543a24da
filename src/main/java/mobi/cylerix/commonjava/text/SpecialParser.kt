/*
 * Parses a dimension ratio string into a float, either a bare number such as "1.777" or a
 * width:height pair such as "16:9"; empty, unparsable, zero, negative or NaN results all come back
 * as 0f.
 */
package mobi.cylerix.commonjava.text

object SpecialParser {

    fun parseDimensionRatio(ratio: String): Float {
        if (ratio.isNotEmpty()) {
            val n = ratio.length
            val ll = ratio.indexOf(':')
            // A colon in the last place, as in "16:", sends the whole string, colon included, to
            // parseFloat, which fails and leaves 0.
            val r = if (ll < 0 || ll >= n - 1) {
                // simple float ratio "1.777" x/y (not able to recognize which is x, which is y)
                val w = ratio.substring(0)
                var wl = 0f
                if (w.isNotEmpty()) {
                    try {
                        wl = java.lang.Float.parseFloat(w)
                    } catch (e: NumberFormatException) {
                        // nothing to do
                    }

                }
                wl
            } else {
                // ratio expressed as "16:9" (means width:height)
                val w = ratio.substring(0, ll)
                val h = ratio.substring(ll + 1)
                var wl = 0f
                if (w.isNotEmpty() && h.isNotEmpty()) {
                    try {
                        val wf = java.lang.Float.parseFloat(w)
                        val hl = java.lang.Float.parseFloat(h)
                        // Example: "16:9" gives about 1.778; "16:0" gives Infinity, which passes
                        // the r > 0 check, while "0:0" gives NaN, which fails it.
                        wl = wf / hl
                    } catch (e: NumberFormatException) {
                        // nothing to do
                    }

                }
                wl
            }
            if (r > 0) {
                return r
            }
        }
        return 0f
    }

}
