/*
 * Data class event carrying a list of strings, compared by value.
 */
package mobi.cylerix.photoweather.events

data class InventoryUpdatedEvent(val item: List<String>)
