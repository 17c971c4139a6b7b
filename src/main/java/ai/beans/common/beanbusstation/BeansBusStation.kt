package ai.beans.common.beanbusstation

import org.greenrobot.eventbus.EventBus

/**
 * One event bus per screen (by fragment id): the screen's children, panels and map renderers post
 * on it and the screen handles what they post.
 */
class BeansBusStation {
    companion object BusStation {
        private val buses = HashMap<String, EventBus>()

        fun getBus(fragmentId: String): EventBus? = synchronized(buses) {
            buses.getOrPut(fragmentId) { EventBus.builder().logNoSubscriberMessages(false).sendNoSubscriberEvent(false).build() }
        }

        fun removeBus(fragmentId: String) {
            synchronized(buses) { buses.remove(fragmentId) }
        }
    }
}
