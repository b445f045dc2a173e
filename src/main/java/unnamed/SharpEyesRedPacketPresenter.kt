/*
 * Connects the main page's red packet view to the session's RedPacketHandler. resumed, listening,
 * released and handler together decide whether the single listener object is attached: it is added
 * only while resumed with a handler present, at most once, and removed on pause or release.
 * attachHandler and resume may come in either order; registration happens once both hold. Received
 * packets go to the view along with the handler current at that moment.
 */
package unnamed

import com.aliaba.android.dingtalk.redpackets.base.models.RedPacketsMessageBodyDo
import com.alibaba.android.sharpeyes.fragment.main.SharpEyesMainRedPacketView
import com.alibaba.android.sharpeyes.session.SharpEyesSessionManager
import com.alibaba.android.sharpeyes.session.handler.RedPacketHandler
import com.alibaba.wukong.im.Conversation
import com.alibaba.wukong.im.Message

/**
 * 主页红包 Presenter。
 *
 * 负责：
 * - 从 SharpEyesSessionManager 查找 RedPacketHandler
 * - 注册/注销红包事件监听
 * - 收到 onRedPacketReceived 后转发给 View 层
 */
class SharpEyesRedPacketPresenter(private val view: SharpEyesMainRedPacketView) {

    companion object {
        private const val TAG = "SharpEyesMainRedPacket"
    }

    /** 是否已处于 resume 状态 */
    private var resumed = false

    /** 是否已注册监听 */
    private var listening = false

    /** 是否已被 release */
    private var released = false

    /** 当前持有的 RedPacketHandler */
    private var handler: RedPacketHandler? = null

    private val listener = object : RedPacketHandler.RedPacketEventListener {
        override fun onRedPacketReceived(
            payload: RedPacketsMessageBodyDo?,
            conversation: Conversation?,
            message: Message?
        ) {
            // Calls arriving after release are dropped, as are packets without a payload or
            // conversation; message may still be null.
            if (released || payload == null || conversation == null) {
                Logger3.log(TAG, "[onRedPacketReceived] invalid data or released, skip")
                return
            }
            val currentHandler = handler ?: return
            Logger3.log(TAG, "[onRedPacketReceived] clusterId=" + payload.clusterid)
            // 转发给 View 层
            view.showRedPacket(payload, conversation, message, currentHandler)
        }

        override fun onPickResult(sessionId: String?, success: Boolean, errorCode: String?, amount: String?) {
            Logger3.log(TAG, "[onPickResult] $sessionId, success=$success, reason=$errorCode, amount=$amount")
        }

        override fun onRedPacketStateChanged(
            sessionId: String?,
            oldState: RedPacketHandler.RedPacketState?,
            newState: RedPacketHandler.RedPacketState?
        ) {
            Logger3.log(TAG, "[onRedPacketStateChanged] $sessionId, $oldState -> $newState")
        }
    }

    fun resume() {
        resumed = true
        registerListener()
    }

    fun pause() {
        resumed = false
        unregisterListener()
    }

    fun release() {
        // After release the handler stays null, so a later resume cannot register again, and
        // attachHandler returns early.
        released = true
        resumed = false
        unregisterListener()
        handler = null
    }

    /**
     * 从 SessionManager 查找 RedPacketHandler。
     *
     * 如果 handler 引用未变则只补充注册监听；
     * 如果 handler 引用变了则先注销旧监听再注册新监听。
     */
    fun attachHandler() {
        if (released) return
        val newHandler = SharpEyesSessionManager.getInstance().findService(RedPacketHandler::class.java)
        // Same reference, including null twice: only retry registration, which does nothing unless
        // resumed and not yet listening.
        if (newHandler === handler) {
            registerListener()
            return
        }
        // Must run before handler is replaced, so removeEventListener is called on the old handler
        // rather than the new one.
        unregisterListener()
        handler = newHandler
        registerListener()
    }

    fun registerListener() {
        val h = handler ?: return
        // The listening flag stops the same listener from being added twice on repeated resume or
        // attach calls.
        if (!resumed || listening) return
        h.addEventListener(listener)
        listening = true
    }

    fun unregisterListener() {
        if (listening) {
            handler?.removeEventListener(listener)
        }
        listening = false
    }
}
