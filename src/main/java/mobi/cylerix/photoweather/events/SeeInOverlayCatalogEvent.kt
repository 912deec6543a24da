/*
 * Data class event pairing a collection id with an overlay id.
 */
package mobi.cylerix.photoweather.events

data class SeeInOverlayCatalogEvent(val collectionId: String, val overlayId: String)
