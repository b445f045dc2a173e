package com.alibaba.android.flash.idl.sync

import com.alibaba.wukong.WKManager
import java.util.concurrent.CopyOnWriteArrayList
import unnamed.MainHandler4
import unnamed.PushEvent
import unnamed.PushEventListener

/**
 * Hands the minutes server's pushes (topic "flash_minutes") to the registered handlers, on the
 * main thread. It listens to the IM link's pushes from its first use.
 */
class FlashPushEventDispatcher private constructor() {

    /** Handles a minutes push. */
    interface FlashPushEventHandler {
        fun onPushEvent(event: PushEvent?)
    }

    private val handlers = CopyOnWriteArrayList<FlashPushEventHandler>()

    init {
        WKManager.registerListener(object : PushEventListener(TOPIC) {
            override fun onReceived(event: PushEvent?) {
                val typed = event?.let { PushEvent.parseMinutes(it.topic, it.body) }
                MainHandler4.runOnMain { dispatch(typed) }
            }
        })
    }

    fun register(handler: FlashPushEventHandler) {
        if (!handlers.contains(handler)) {
            handlers.add(handler)
        }
    }

    fun unregister(handler: FlashPushEventHandler) {
        handlers.remove(handler)
    }

    private fun dispatch(event: PushEvent?) {
        for (handler in handlers) {
            handler.onPushEvent(event)
        }
    }

    companion object {
        const val TOPIC = "flash_minutes"
        private val INSTANCE by lazy { FlashPushEventDispatcher() }

        @JvmStatic
        fun getInstance(): FlashPushEventDispatcher = INSTANCE
    }
}
