/*
 * Event class with no fields; receivers react to its type alone.
 */
package mobi.cylerix.photoweather.events

class UpdatePictureDetailsRepositoryEvent
