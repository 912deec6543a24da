/*
 * Event class with no fields, compared by identity because it is a plain class.
 */
package mobi.cylerix.photoweather.events

class OnDrawerOpenEvent
