/*
 * Event class with no fields; two instances are never equal.
 */
package mobi.cylerix.photoweather.events

class OnDrawerCloseEvent
