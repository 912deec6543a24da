/*
 * Event class with no fields, so only its type tells receivers apart.
 */
package mobi.cylerix.photoweather.events

class GotoCameraHintDispatchEvent
