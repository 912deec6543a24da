/*
 * Declares the contract for notification text generators, along with the shared action type names
 * and intent extra keys.
 */
package mobi.cylerix.photoweather.features.notifications.pushes

/**
 * Interface to communicate with generator of push notifications
 */
interface Push {
    /**
     * In the implementations shown, the first element is the headline and the second is the body
     * line.
     */
    fun getText(): Pair<String, String>
    companion object {
        const val TYPE_CLICK = "click"
        const val TYPE_DISMISS = "dismiss"
        const val EXTRA_TYPE = "type"
        const val EXTRA_MESSAGE = "content_description"
        const val EXTRA_TITLE = "content_name"
        const val EXTRA_TIME = "timestamp"
    }
}
