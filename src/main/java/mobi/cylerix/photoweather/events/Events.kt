/*
 * Holds one shared string key for the editor's pick-result event.
 */
package mobi.cylerix.photoweather.events

object Events {
    const val EDITOR_ON_PICK_RESULT = "editor_on_pick_result"
}
