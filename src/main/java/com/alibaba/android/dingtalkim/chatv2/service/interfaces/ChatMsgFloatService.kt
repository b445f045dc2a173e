package com.alibaba.android.dingtalkim.chatv2.service.interfaces

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.android.dingtalkim.chatv2.consts.ChatMsgPageType
import com.alibaba.android.dingtalkim.imtools.AnchorType
import com.alibaba.android.dingtalkim.imtools.scene.FallingView
import com.alibaba.wukong.im.Message
import unnamed.PageData
import unnamed.ScreenshotData

/**
 * 浮窗组件
 */
interface ChatMsgFloatService : IChatMsgService {

    fun showNewMsgTip()

    fun hideNewMsgTip()

    /**
     * hideArrow and messageCount are passed together, so callers supply both when hiding.
     */
    fun hideUnreadTipView(hideArrow: Boolean, messageCount: Int)

    // 更多群待办提示
    fun showMoreProcessLaterTipView()

    fun showAnchorMessageTipView(msg: String, clickListener: View.OnClickListener)

    fun initFloatView(view: View)

    fun initFullScreenFloatView(view: View)

    /**
     * Only anchorType may be null; every other argument is required.
     */
    fun showUnreadTipView(
        unreadCountTip: String,
        anchorMsg: Message,
        anchorType: AnchorType?,
        unreadStartMsgTime: Long,
        isOffscreen: Boolean,
        pageType: ChatMsgPageType
    )

    fun showScreenshotView(data: ScreenshotData, isFullScreen: Boolean)

    /**
     * The locator notifications below report page events for the page data attached here.
     */
    fun attachLocatorPageData(pageData: PageData)
    
    fun notifyLocatorFirstPageSettled()

    fun notifyLocatorIncomingMessages(messages: List<Message>)
    
    fun notifyLocatorKeyboardClosed()
    
    fun getFallingView(): FallingView

    /**
     * 快捷赞
     */
    val quickPraiseView: ImageView

    /**
     * 快捷结束庆祝
     */
    val quickCelebrateView: TextView
}
