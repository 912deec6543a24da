/*
 * Event class with no fields, so only its type distinguishes it.
 */
package mobi.cylerix.photoweather.events

class SocialOnNavigationClickEvent
