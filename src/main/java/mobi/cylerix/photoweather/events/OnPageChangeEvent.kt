/*
 * Plain class event holding one integer position, so equality is by identity.
 */
package mobi.cylerix.photoweather.events

class OnPageChangeEvent(val position: Int)
