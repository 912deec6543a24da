/*
 * Declares two parameterless, result-free callbacks; every implementer must provide both.
 */
package mobi.cylerix.photoweather.features.social

interface FirstScanItemListener {

    fun onClickClose()
    fun onClickFirstScan()
}
