/*
 * Keeps one process-wide notifying flag and passes start and stop events to the registered status
 * listeners in registration order.
 */
package unnamed

import com.alibaba.android.dingtalk.odyssey.base.manager.IFeedNotifyManager
import com.alibaba.android.dingtalk.odyssey.base.manager.IFeedNotifyStatusListener

/**
 * 推送通知状态管理
 *
 */
object FeedNotifyManager : IFeedNotifyManager {


    private val listeners = mutableListOf<IFeedNotifyStatusListener>()

    /** 是否正在通知流状态 */
    private var notifying:Boolean = false


    override fun notifyStart() {
        // The flag is set before listeners run, so isNotifying already returns true inside
        // onStartNotify.
        notifying = true
        // 通知所有监听者
        listeners.forEach { console ->
            console.onStartNotify()
        }
    }

    override fun notifyStop() {
        notifying = false
        // 通知所有监听者
        listeners.forEach { console ->
            console.onStopNotify()
        }
    }

    override fun register(listener: IFeedNotifyStatusListener) {
        // A listener equal to one already present is not added again, so it gets one callback per
        // event.
        if (listeners.contains(listener)) {
            return
        }
        listeners.add(listener)
    }

    override fun unregister(listener: IFeedNotifyStatusListener) {
        listeners.remove(listener)
    }

    override fun isNotifying(): Boolean {
        return notifying
    }
}
