/*
 * Combines three visibility flags (select mode, chat menu and quick praise) into one value that
 * subscribed observers receive. Every flag change calls notifyObservers, which sends the OR of the
 * flags even when that value did not change. Only select mode also touches the bottom view set by
 * initView.
 */
package unnamed

import android.view.View
import android.view.ViewGroup
import com.alibaba.android.dingtalkim.chatv2.service.interfaces.ChatMsgBottomService
import com.alibaba.android.dingtalkim.chatv2.service.interfaces.ServiceLoadRestrict

/**
 * 会话底部菜单实现类
 */
@ServiceLoadRestrict(ServiceLoadRestrict.LoadMode.EAGER)
class ChatMsgBottomMenu : AbstractChatService(), ChatMsgBottomService {
    
    companion object {

    }

    private var bottomView: View? = null
    private var selectMode = false
    private var chatMenuVisible = false
    private var quickPraiseVisible = false
    private val observers = mutableSetOf<(Boolean) -> Unit>()

    override fun initView(view: View) {
        this.bottomView = view
    }

    /**
     * Observers hear of the change even when no bottom view is set. A view is added only to an
     * empty container, so a repeated call keeps the first view.
     */
    override fun enterSelectMode(view: View) {
        selectMode = true
        notifyObservers()
        val container = bottomView?.findViewById<ViewGroup>(R.id.fl_bottom_menu) ?: return
        if (container.childCount == 0) {
            container.addView(view)
        }
    }

    override fun exitSelectMode() {
        selectMode = false
        notifyObservers()
        bottomView?.findViewById<ViewGroup>(R.id.fl_bottom_menu)?.removeAllViews()
    }

    /**
     * The observer gets the current value at once, and every later value until the returned handle
     * is closed.
     */
    override fun observeExclusiveMode(observer: (selectModeVisible: Boolean) -> Unit): AutoCloseable {
        observers += observer
        observer(isAnyVisible())
        return AutoCloseable { observers.remove(observer) }
    }

    override fun setChatMenuVisible(visible: Boolean) {
        chatMenuVisible = visible
        notifyObservers()
    }

    override fun setQuickPraiseVisible(visible: Boolean) {
        quickPraiseVisible = visible
        notifyObservers()
    }

    fun isAnyVisible(): Boolean {
        return selectMode || chatMenuVisible || quickPraiseVisible
    }

    fun notifyObservers() {
        val visible = isAnyVisible()
        // A copy is iterated so that an observer may close its subscription during the callback.
        observers.toList().forEach { it(visible) }
    }

    override fun serviceName(): String {
        return "ChatMsgBottomServiceImpl"
    }
}
