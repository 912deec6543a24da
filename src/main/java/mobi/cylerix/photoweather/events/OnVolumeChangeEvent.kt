/*
 * Event class with no fields, so its type alone carries meaning.
 */
package mobi.cylerix.photoweather.events

class OnVolumeChangeEvent
