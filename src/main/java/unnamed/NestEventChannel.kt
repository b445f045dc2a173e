/*
 * An in-process publish/subscribe channel that implements UniEventPlatformDependency. Listener
 * sets and the sticky cache are both keyed by event name; the channel argument is only used for
 * logging and is stored in cached events. publish validates its input, then dispatchEvent calls
 * every current listener and, for sticky events, caches the last payload. subscribe adds a
 * listener and, when sticky is requested, replays the cached payload to that listener once.
 * unsubscribe removes listeners by their id.
 */
package unnamed

import android.os.Build
import com.alibaba.surgeon.bridge.ISurgeon
import com.alibaba.surgeon.instrument.InstrumentAPI
import com.dingtalk.nest.unified_app_service.UniEventPlatformDependency
import com.dingtalk.nest.unified_app_service.UniEventPlatformListener
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentSkipListSet
import java.util.function.Predicate

class NestEventChannel : UniEventPlatformDependency {
    /**
     * 事件订阅表,所有订阅方都会记录在此处
     */
    private val listenersByChannel: MutableMap<String, ConcurrentSkipListSet<UniEventPlatformListener>> = ConcurrentHashMap()
    /**
     * 粘性事件的缓存
     */
    private val cachedEvents: MutableMap<String, CachedEvent> = ConcurrentHashMap()

    private fun cacheEvent(channel: String, eventName: String, sticky: Boolean, data: String?) {
        if (InstrumentAPI.support(surgeonFlag, "1447290591")) {
            surgeonFlag!!.`surgeon$dispatch`("1447290591", this, channel, eventName, sticky, data)
            return
        }
        val cachedEvent = CachedEvent().apply {
            this.channel = channel
            this.eventName = eventName
            this.sticky = sticky
            // The timestamp is stored as a decimal string of epoch milliseconds. subscribe parses
            // it back, and uses 0 if it is unparsable.
            this.cacheTimestamp = System.currentTimeMillis().toString()
            this.data = JsonUtils.parse(data)
        }
        cachedEvents.put(eventName, cachedEvent)
    }

    private fun dispatchEvent(channel: String, eventName: String, sticky: Boolean, data: String?) {
        if (InstrumentAPI.support(surgeonFlag, "707434901")) {
            surgeonFlag!!.`surgeon$dispatch`("707434901", this, channel, eventName, sticky, data)
            return
        }
        if (data == null) {
            return
        }
        // Creates an empty set for an event that has never been subscribed to, so the log below
        // reports that there are no listeners.
        val listeners = listenersByChannel.getOrPut(eventName) {
            ConcurrentSkipListSet(Comparator { msg: UniEventPlatformListener?, msg2: UniEventPlatformListener? ->
                compareListenersByHash(msg, msg2)
            })
        }
        if (listeners.isEmpty()) {
            ArTraceLogger.log("UniChannel4Nest", "no listener subscribe the event : $eventName")
        } else {
            for (listener in listeners) {
                // Live deliveries always pass false for the sticky flag and the current time.
                // Replays in subscribe pass the cached flag and time instead.
                listener?.onEvent(data, false, System.currentTimeMillis())
            }
            ArTraceLogger.log("UniChannel4Nest", "dispatch event: $channel" + "_" + eventName)
        }
        // Caching happens after delivery, so current listeners get the event live and later sticky
        // subscribers get the cached copy.
        if (sticky) {
            cacheEvent(channel, eventName, sticky, data)
        }
    }

    override fun publish(channel: String?, eventName: String?, data: String?, sticky: Boolean) {
        if (InstrumentAPI.support(surgeonFlag, "177007816")) {
            surgeonFlag!!.`surgeon$dispatch`("177007816", this, channel, eventName, data, sticky)
            return
        }
        // Null or blank channel, event name or data drops the publish without any notice.
        if (channel.isNullOrBlank() || eventName.isNullOrBlank() || data.isNullOrBlank()) {
            return
        }
        dispatchEvent(channel, eventName, sticky, data)
    }

    override fun subscribe(channel: String?, eventName: String?, sticky: Boolean, listener: UniEventPlatformListener?) {
        if (InstrumentAPI.support(surgeonFlag, "-1441967514")) {
            surgeonFlag!!.`surgeon$dispatch`("-1441967514", this, channel, eventName, sticky, listener)
            return
        }
        if (listener == null || eventName.isNullOrBlank()) {
            return
        }
        val listeners = listenersByChannel.getOrPut(eventName) {
            ConcurrentSkipListSet(Comparator { msg: UniEventPlatformListener?, msg2: UniEventPlatformListener? ->
                compareListenersByHashCode(msg, msg2)
            })
        }

        // The replay only happens when the listener was newly added. Subscribing again with the
        // same listener, or one with an equal hashCode, gets no second copy.
        if (listeners.add(listener) && sticky) {
            val cachedEvent = cachedEvents.get(eventName)
            if (cachedEvent != null) {
                // A cached event whose parsed data is null is not replayed.
                val data = cachedEvent.data ?: return
                val dataStr = data.toString()
                listener.onEvent(dataStr, cachedEvent.sticky, cachedEvent.cacheTimestamp.toLongOrNull() ?: 0L)
            }
        }

    }

    override fun unsubscribe(channel: String?, eventName: String?, listener: UniEventPlatformListener?) {
        if (InstrumentAPI.support(surgeonFlag, "1909237913")) {
            surgeonFlag!!.`surgeon$dispatch`("1909237913", this, channel, eventName, listener)
            return
        }
        if (listener == null || eventName.isNullOrBlank()) {
            return
        }
        val listeners = listenersByChannel.get(eventName)
        // An unknown event, or one with no listeners, returns without changes.
        if (listeners.isNullOrEmpty()) {
            return
        }
        listeners.remove(listener)
        // On API levels below N, only the first listener with a matching id is removed. On N and
        // above, removeIf drops every listener whose id matches.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            listeners.remove(listener)
            val listeners2 = listeners.iterator()
            while (listeners2.hasNext()) {
                if (listeners2.next().id == listener.id) {
                    listeners2.remove()
                    break
                }
            }
        } else {
            listeners.removeIf(Predicate {
                hasSameId(listener, it)
            })
        }
        listenersByChannel.put(eventName, listeners)
    }

    companion object {
        @Transient
        private var surgeonFlag: ISurgeon? = null
        fun compareListenersByHash(listener: UniEventPlatformListener?, listener2: UniEventPlatformListener?): Int {
            if (InstrumentAPI.support(surgeonFlag, "1489615301")) {
                return surgeonFlag!!.`surgeon$dispatch`("1489615301", listener, listener2) as Int
            }
            // Non-null sorts after null and two nulls compare as -1; otherwise the result is the
            // order of the two hash codes.
            if (listener != null) return if (listener2 != null) listener.hashCode().compareTo(listener2.hashCode()) else 1

            return -1
        }

        fun compareListenersByHashCode(listener: UniEventPlatformListener?, listener2: UniEventPlatformListener?): Int {
            if (InstrumentAPI.support(surgeonFlag, "-1012585479")) {
                return surgeonFlag!!.`surgeon$dispatch`("-1012585479", listener, listener2) as Int
            }
            if (listener != null) return if (listener2 != null) listener.hashCode().compareTo(listener2.hashCode()) else 1

            return -1
        }

        fun hasSameId(listener: UniEventPlatformListener, msg2: UniEventPlatformListener): Boolean {
            if (InstrumentAPI.support(surgeonFlag, "-728654526")) {
                return surgeonFlag!!.`surgeon$dispatch`("-728654526", listener, msg2) as Boolean
            }
            // Identity for unsubscribing is the listener's id, not object equality.
            return msg2.id == listener.id
        }
    }
}
