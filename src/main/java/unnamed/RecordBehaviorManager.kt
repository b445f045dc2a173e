/*
 * Owns the behaviors of one device recording. initBehaviors builds them in a fixed order, calls
 * onCreate on each and then registers a state listener. Each state change is forwarded to every
 * behavior, and the Ended state destroys them all once and unregisters the listener. getBehavior
 * finds one by class.
 */
package unnamed

import com.alibaba.android.flash.record.FlashRecordState
import com.alibaba.android.flash.record.IFlashRecordSession
import com.alibaba.android.flash.record.IFlashRecordStateListener
import com.alibaba.android.flash.record.behavior.FlashContentDisplayBehavior
import com.alibaba.android.flash.record.behavior.FlashContentProcessorBehavior
import com.alibaba.android.flash.record.behavior.FlashCurrentDeviceBehavior
import com.alibaba.android.flash.record.biz.dinger.behavior.DingerBroadcastBehavior
import com.alibaba.android.flash.record.biz.dinger.behavior.DingerDeviceBehavior
import com.alibaba.android.mozisdk.conf.IConfSession

/**
 * The behaviors of a device recording: makes them (device first, so the others find it), tells
 * them of each state change of the recording, finds them by class and destroys them when the
 * recording ends.
 */
class RecordBehaviorManager(private val session: IFlashRecordSession) {
    /**
     * The list keeps creation order, which the getBehavior search and the onCreate and onDestroy
     * calls follow.
     */
    private val behaviors = ArrayList<FlashRecordBehaviorBase>()
    private var confSession: IConfSession? = null
    /**
     * Guards destroyBehaviors so onDestroy runs at most once, even if Ended arrives twice.
     */
    private var destroyed = false

    private val stateListener = object : IFlashRecordStateListener {
        override fun onStateChange(oldState: FlashRecordState, newState: FlashRecordState) {
            // The loop runs over a copy, so it is not disturbed if the list changes during a
            // callback.
            for (behavior in ArrayList(behaviors)) {
                behavior.onStateChange(oldState, newState)
            }
            // Destroying comes after the loop, so every behavior hears Ended before any of them is
            // destroyed.
            if (newState == FlashRecordState.Ended) {
                destroyBehaviors()
            }
        }
    }

    /**
     * Each call adds another full set of behaviors and registers the listener again, so a single
     * call per manager keeps one set.
     */
    fun initBehaviors() {
        behaviors.add(DingerDeviceBehavior())
        behaviors.add(FlashCurrentDeviceBehavior())
        behaviors.add(FlashContentProcessorBehavior())
        behaviors.add(FlashContentDisplayBehavior())
        behaviors.add(DingerAsrBehavior())
        behaviors.add(TranslateBehavior())
        behaviors.add(NoteBehavior())
        behaviors.add(CommerceBehavior())
        behaviors.add(RestoreBehavior())
        behaviors.add(InterpretBehavior())
        behaviors.add(DingerLanguageSettingBehavior())
        behaviors.add(DingerBroadcastBehavior())
        // Every behavior is built before any onCreate runs, and onCreate then runs in list order.
        for (behavior in behaviors) {
            behavior.onCreate(session)
        }
        // The listener is added only after every onCreate, so no state change reaches a behavior
        // before it is created.
        session.addStateListener(stateListener)
    }

    /** The first behavior of the class (or a subclass of it), or null. */
    fun <T : FlashRecordBehaviorBase> getBehavior(cls: Class<T>?): T? {
        if (cls == null) {
            return null
        }
        for (behavior in behaviors) {
            // cast returns the match as T with a runtime check instead of an unchecked cast.
            if (cls.isInstance(behavior)) {
                return cls.cast(behavior)
            }
        }
        return null
    }

    /** The meeting the recording joined. */
    fun setConfSession(confSession: IConfSession) {
        this.confSession = confSession
    }

    private fun destroyBehaviors() {
        if (destroyed) {
            return
        }
        destroyed = true
        // The listener is removed before onDestroy, so no later state change reaches a destroyed
        // behavior.
        session.removeStateListener(stateListener)
        for (behavior in behaviors) {
            behavior.onDestroy()
        }
    }
}
