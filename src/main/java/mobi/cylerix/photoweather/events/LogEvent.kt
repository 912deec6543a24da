/*
 * Data class event wrapping one message string, with value-based equality.
 */
package mobi.cylerix.photoweather.events

data class LogEvent(val message: String)
