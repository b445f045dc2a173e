package unnamed

import com.alibaba.android.dingtalk.classroom.biz.base.push.idl.model.AliRtcConfPushModel

/**
 * Handles one kind of the classroom meeting service's pushes: picks its part out of a push and
 * handles it; pushes without that part are ignored.
 */
abstract class PushHandler<T>(@JvmField val pushType: Int) {

    abstract fun handlePushModel(pushModel: T)

    /** The part of the push this handler handles; null when the push has none. */
    abstract fun extractStopRingingModel(pushModel: AliRtcConfPushModel?): T?

    fun onPush(pushModel: AliRtcConfPushModel?) {
        extractStopRingingModel(pushModel)?.let { handlePushModel(it) }
    }
}
