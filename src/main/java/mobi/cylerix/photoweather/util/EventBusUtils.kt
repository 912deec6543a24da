/*
 * Checks isRegistered before registering or unregistering on the default EventBus, so repeated
 * subscribe or unsubscribe calls do nothing instead of failing.
 */
package mobi.cylerix.photoweather.util

import org.greenrobot.eventbus.EventBus

/**
 * Registers and unregisters subscribers with the default EventBus once, however often called.
 */
object EventBusUtils {
    /**
     * JvmStatic lets Java callers call EventBusUtils.subscribe directly.
     */
    @JvmStatic
    fun subscribe(subscriber: Any) {
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber)
        }
    }

    @JvmStatic
    fun unsubscribe(subscriber: Any) {
        if (EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().unregister(subscriber)
        }
    }
}
