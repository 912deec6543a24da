/*
 * Event class with no fields, so receivers can match it only by type.
 */
package mobi.cylerix.photoweather.events

class LockDrawerEvent
