/*
 * Data class event holding one position; unlike OnPageChangeEvent, it compares by value.
 */
package mobi.cylerix.photoweather.events

data class SelectPageRequestEvent(val position: Int)
