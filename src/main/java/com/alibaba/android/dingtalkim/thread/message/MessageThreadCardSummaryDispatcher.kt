/*
 * Keeps one process-wide list of weakly held listeners and passes each card summary change id from
 * IMCardSummaryManager on to every listener still alive. The first addListener that succeeds while
 * nothing is subscribed subscribes one shared change listener to the manager. It also sets the
 * manager's flow check and asks it to refresh all summaries. unregisterIfUnused drops that
 * subscription once the list is empty, and the change callback calls it after pruning. The list
 * and the listening flag live in the companion, so all callers share them through instance. Each
 * method first asks InstrumentAPI whether its key is supported; if so, the arguments go to
 * surgeon$dispatch and the local body is skipped.
 */
package com.alibaba.android.dingtalkim.thread.message

import com.alibaba.android.dingtalk.wave.card.IMCardSummaryManager
import com.alibaba.android.dingtalk.wave.card.IMCardSummaryManager.IIMCardSummaryChangeListener
import com.alibaba.surgeon.bridge.ISurgeon
import com.alibaba.surgeon.instrument.InstrumentAPI
import java.lang.ref.WeakReference
import java.util.concurrent.CopyOnWriteArrayList
import unnamed.FeatureSwitches
import unnamed.FeatureSwitch2

/**
 * The constructor is private, so instance is the only dispatcher and all its state is shared.
 */
class MessageThreadCardSummaryDispatcher private constructor() {
    fun interface Listener {
        fun onCardSummaryChanged(summaryId: Long)
    }

    /**
     * Returns false and registers nothing while FeatureSwitch2 reports card summary V2 as off;
     * otherwise it returns true.
     */
    @Synchronized
    fun addListener(listener: Listener): Boolean {
        val surgeon = surgeonFlag
        if (InstrumentAPI.support(surgeon, "-1216558176")) {
            return surgeon!!.`surgeon$dispatch`(
                "-1216558176",
                arrayOf<Any?>(this, listener)
            ) as Boolean
        }
        if (!FeatureSwitch2.isImCardSummaryV2Enabled()) {
            return false
        }
        // Purging first keeps a listener from being held twice when it is added again, and clears
        // out collected entries along the way.
        purgeListener(listener)
        listeners.add(WeakReference(listener))
        // Subscribing, the flow check and the refresh happen once per subscription period;
        // listening stays true until unregisterIfUnused sees an empty list.
        if (!listening) {
            IMCardSummaryManager.getInstance().checkFlowStatus = true
            IMCardSummaryManager.getInstance().addListener(summaryChangeListener)
            IMCardSummaryManager.getInstance().refreshAll()
            listening = true
        }
        return true
    }

    @Synchronized
    fun removeListener(listener: Listener) {
        val surgeon = surgeonFlag
        if (InstrumentAPI.support(surgeon, "-1379025205")) {
            surgeon!!.`surgeon$dispatch`("-1379025205", arrayOf<Any?>(this, listener))
        } else {
            // Removal comes before the unused check so that removing the last listener also
            // detaches from the manager.
            purgeListener(listener)
            unregisterIfUnused()
        }
    }

    /** Drops the given listener and every reference whose listener has been collected. */
    fun purgeListener(listener: Listener) {
        val surgeon = surgeonFlag
        if (InstrumentAPI.support(surgeon, "-1414355506")) {
            surgeon!!.`surgeon$dispatch`("-1414355506", arrayOf<Any?>(this, listener))
        } else {
            // Matches are gathered into a separate list and then removed as a set. For example,
            // with entries A, B and one collected reference, purging A removes A and the collected
            // one and keeps B.
            listeners.removeAll(
                (ArrayList<WeakReference<Listener>>().apply {
                    val tmpRemove = this
                    for (listenerToRemove in listeners) {
                        val listenerStub = listenerToRemove.get()
                        // Matching uses identity, so an equal but distinct listener object is
                        // kept.
                        if (listenerStub != null && listenerStub !== listener) continue
                        tmpRemove.add(listenerToRemove)
                    }
                }).toSet(),
            )
        }
    }

    @Synchronized
    fun unregisterIfUnused() {
        val surgeon = surgeonFlag
        if (InstrumentAPI.support(surgeon, "824937474")) {
            surgeon!!.`surgeon$dispatch`("824937474", arrayOf<Any?>(this))
        } else {
            // A non-empty list keeps the subscription, and when nothing is subscribed there is
            // nothing to undo.
            if (!listeners.isEmpty()) return
            if (!listening) return
            IMCardSummaryManager.getInstance().removeListener(summaryChangeListener)
            listening = false
        }
    }

    companion object {
        val instance = MessageThreadCardSummaryDispatcher()

        /**
         * CopyOnWriteArrayList lets the change callback walk a snapshot while other calls add or
         * remove entries.
         */
        private val listeners = CopyOnWriteArrayList<WeakReference<Listener>>()

        private var listening = false

        private val summaryChangeListener = IIMCardSummaryChangeListener { summaryId ->
            val surgeon = surgeonFlag
            if (InstrumentAPI.support(surgeon, "1180046810")) {
                surgeon!!.`surgeon$dispatch`("1180046810", arrayOf<Any?>(summaryId))
                return@IIMCardSummaryChangeListener
            }
            val tmpRemoveListeners: MutableList<WeakReference<Listener>> = ArrayList()
            // Live listeners are called in list order; cleared references are only collected here
            // and removed after the loop.
            for (listener in this.listeners) {
                val weakReference = listener.get()
                if (weakReference == null) {
                    tmpRemoveListeners.add(listener)
                } else {
                    weakReference.onCardSummaryChanged(summaryId)
                }
            }
            this.listeners.removeAll(tmpRemoveListeners.toSet())
            // If every listener has been collected, this prunes the list to empty and detaches
            // from the manager without an explicit removeListener.
            instance.unregisterIfUnused()
        }

        @Transient
        private var `surgeonFlag`: ISurgeon? = null
    }
}
