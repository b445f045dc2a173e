/*
 * Keeps one conversation's agent-task snapshot current and pushes changes to observers on the main
 * thread. Conversation service events and an explicit fetch both lead to receiveConversation,
 * which parses the private extension and runs it through the reducer. Work goes through
 * runIfAlive, which checks valid() and moves to the main looper when needed. start() must run
 * first to register listeners and do the initial fetch. close() can be called repeatedly and from
 * any thread, and valid() calls it when the account guard rejects the current user.
 */
package com.alibaba.android.dingtalkim.chat.agenttask.data

import android.os.Handler
import android.os.Looper
import android.util.Log
import com.alibaba.android.dingtalk.userbase.UserEngineInterface
import com.alibaba.wukong.Callback
import com.alibaba.wukong.im.Conversation
import com.alibaba.wukong.im.ConversationChangeListener
import com.alibaba.wukong.im.ConversationListener2
import com.alibaba.wukong.im.ConversationService
import com.alibaba.wukong.im.IMEngine
import java.util.concurrent.atomic.AtomicBoolean
import unnamed.AccountGuard
import unnamed.AgentTaskMapper
import unnamed.AgentTaskSnapshot
import unnamed.AgentTaskStateReducer
import unnamed.ObserverRegistry

/**
 * AgentTaskDataService 是会话 `private_extension`（conversation.privateExtension("agent_task_status_bar")）的数据层。
 *
 * 监听会话的变化与移除，会话被移除时关闭自身，然后把最新快照交给 UI 层。
 */

class AgentTaskDataService(
    private val accountId: Long,
    private val conversationId: String
) : AutoCloseable {
    private val handler = Handler(Looper.getMainLooper())
    private val closed = AtomicBoolean(false)
    private val reducer = AgentTaskStateReducer()
    private val accountGuard = AccountGuard(accountId)
    private val observers = ObserverRegistry()

    // state 在主线程写入，并可被 UI 主动读取；用 @Volatile 保证跨线程可见性。
    @Volatile
    private var state: AgentTaskSnapshot = AgentTaskSnapshot.empty
    private var conversationService: ConversationService? = null
    /**
     * Read and written only inside runIfAlive actions, so only on the main thread; a second
     * start() call does nothing.
     */
    private var started = false

    private val changeListener = object : ConversationChangeListener {
        override fun onPrivateExtensionChanged(list: MutableList<Conversation>?) {
            dispatch(list)
        }
    }

    private val conversationListener = object : ConversationListener2 {
        override fun onRemoved(list: MutableList<Conversation>?) {
            // Only removal of this conversation closes the service; removal of other conversations
            // is ignored.
            if (list?.any { it.conversationId() == conversationId } == true) {
                close()
            }
        }

        override fun onAdded(list: MutableList<Conversation>?) {
            dispatch(list)
        }

        override fun onRefreshed(list: MutableList<Conversation>?) {
            dispatch(list)
        }
    }

    fun start() {
        runIfAlive {
            if (started) {
                return@runIfAlive
            }
            started = true
            val service = IMEngine.getIMService(ConversationService::class.java)
            conversationService = service
            service?.addConversationChangeListener(changeListener)
            service?.addConversationListener(conversationListener)
            refresh()
        }
    }

    /**
     * Returns the empty snapshot after close. valid() can also close the service as a side effect
     * if the account changed.
     */
    fun getSnapshot(): AgentTaskSnapshot = if (valid()) state else AgentTaskSnapshot.empty

    /**
     * 注册一个状态观察者，并连同当前快照交给观察者注册表。
     * 返回的 [AutoCloseable] 用于解绑观察者。
     */
    fun observe(observer: (AgentTaskSnapshot) -> Unit): AutoCloseable {
        // Set by the returned closeable so the guarded wrapper stops delivering at once, before
        // the posted removal runs.
        val token = AtomicBoolean(false)
        val guarded: (AgentTaskSnapshot) -> Unit = { snapshot ->
            if (!token.get()) {
                observer(snapshot)
            }
        }

        runIfAlive {
            // Skips registration if the caller already closed the handle before this posted action
            // ran.
            if (token.get()) {
                return@runIfAlive
            }
            observers.addObserver(guarded, state)
        }

        return AutoCloseable {
            token.set(true)
            handler.post {
                observers.removeObserver(guarded)
            }
        }
    }

    override fun close() {
        // compareAndSet lets only the first caller proceed, so repeated or concurrent close calls
        // do nothing.
        if (!closed.compareAndSet(false, true)) {
            return
        }
        accountGuard.invalidate()
        // Teardown is always posted, even from the main thread, so it runs on the thread that
        // otherwise touches listeners, state and observers.
        handler.post {
            conversationService?.removeConversationChangeListener(changeListener)
            conversationService?.removeConversationListener(conversationListener)
            conversationService = null
            state = AgentTaskSnapshot.empty
            observers.clear()
        }
    }

    private fun dispatch(list: MutableList<Conversation>?) {
        // Event lists may hold many conversations; only the first with this id is used, and
        // nothing happens if none match.
        val conversation = list?.firstOrNull { it.conversationId() == conversationId } ?: return
        receiveConversation(conversation)
    }

    fun refresh() {
        runIfAlive {
            // Does nothing before start(), because conversationService is still null. A failed
            // fetch is only logged and leaves state unchanged.
            conversationService?.getConversation(object : Callback<Conversation> {
                override fun onProgress(conversation: Conversation?, progress: Int) {}

                override fun onSuccess(conversation: Conversation?) {
                    receiveConversation(conversation)
                }

                override fun onException(errorCode: String?, errorMessage: String?) {
                    Log.w(TAG, "agent task snapshot reconcile failed: $errorCode")
                }
            }, conversationId)
        }
    }

    private fun receiveConversation(conversation: Conversation?) {
        if (!valid()) {
            return
        }
        if (conversation == null || conversation.conversationId() != conversationId) {
            return
        }

        // The extension is read on the calling thread; parsing and the state update then run on
        // the main thread.
        val privateExtension = conversation.privateExtension(PRIVATE_EXTENSION_KEY)
        runIfAlive {
            // An unparseable extension is dropped and the previous snapshot is kept.
            val parsedSnapshot = AgentTaskMapper.parseSnapshot(privateExtension) ?: return@runIfAlive
            // Observers are notified only when the reducer reports a change, and state takes the
            // reducer's current value, not the parsed one.
            val changed = reducer.update(parsedSnapshot)
            if (changed) {
                state = reducer.current
                observers.publish(state, ::valid)
            }
        }
    }

    private fun valid(): Boolean {
        if (closed.get()) {
            return false
        }
        val currentAccountId = UserEngineInterface.getInstance().getCurrentUid()
        if (!accountGuard.accepts(currentAccountId)) {
            Log.w(TAG, "agent task service dropped by account generation")
            // close() sets closed, so later valid() calls return false at the first check and this
            // warning is logged once.
            close()
            return false
        }
        return true
    }

    private fun runIfAlive(action: () -> Unit) {
        if (!valid()) {
            return
        }
        // On the main looper the action runs synchronously. Otherwise it is posted and valid() is
        // checked again, because the service may close in between.
        if (Looper.myLooper() == handler.looper) {
            action()
        } else {
            handler.post {
                if (valid()) {
                    action()
                }
            }
        }
    }

    companion object {
        private const val TAG = "AgentTaskDataService"
        private const val PRIVATE_EXTENSION_KEY = "agent_task_status_bar"
    }
}
