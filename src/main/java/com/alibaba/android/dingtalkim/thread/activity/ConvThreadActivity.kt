/*
 * Hosts a conversation's thread list. onCreate places a new ConvThreadFragment in the layout
 * container and attaches a settings drawer controller. The fragment and drawer references are
 * shared state used by back handling, page arguments, conversation binding and drawer opening,
 * each of which does nothing or falls through while its reference is null. Back presses go to the
 * drawer first, then the fragment, then the default behavior.
 */
package com.alibaba.android.dingtalkim.thread.activity

import android.content.res.Configuration
import android.os.Bundle
import com.alibaba.android.dingtalkim.chatv2.activity.BaseChatMsgActivity
import com.alibaba.android.dingtalkim.selectcopy.SelectCopyManager
import com.alibaba.android.dingtalkim.setting.v3.drawer.ChatSettingDrawerController
import com.alibaba.android.dingtalkim.setting.v3.drawer.IChatSettingDrawerHost
import com.alibaba.android.dingtalkim.thread.fragment.ConvThreadFragment
import com.alibaba.wukong.im.Conversation
import unnamed.ChatBubbleDrawables
import unnamed.ChatFeatureSwitches
import unnamed.ChatSessionManager
import unnamed.R

/**
 * 会话的话题列表页面
 */
class ConvThreadActivity : BaseChatMsgActivity(), IChatSettingDrawerHost {

    companion object {
        /**
         * JvmStatic exposes this as a static method to Java callers; the manager is read on every
         * call instead of caching the flag.
         */
        @JvmStatic
        fun isSelectCopyEnabled(): Boolean {
            // 开启文本选择复制
            return SelectCopyManager.getInstance().isEnabled
        }
    }

    var convThreadFragment: ConvThreadFragment? = null

    /**
     * 设置抽屉控制器
     */
    var chatSettingDrawer: ChatSettingDrawerController? = null

    override fun getPageName(): String? {
        return "Chat_ConvThreads"
    }

    override fun getPageArgs(): Map<String, String>? {
        // Null before onCreate creates the fragment, and again after onDestroy clears it when the
        // release switch is on.
        return convThreadFragment?.getPageExtras()
    }

    override fun getPageSpmCnt(): String? {
        return "a2o5v.12290095"
    }

    override fun getLayoutId(): Int {
        return R.layout.im_layout_activity_conv_thread
    }

    override fun reapplyStatusBar() {
        setImmersiveStatusBarBackgroundColor(ChatBubbleDrawables.getTitleBgColor(this))
    }

    override fun initViews() {
        // no op
    }

    fun setConversation(conversation: Conversation) {
        // Ignored before onCreate creates the drawer or after onDestroy releases it, so the
        // conversation is not bound then.
        if (chatSettingDrawer != null) {
            chatSettingDrawer!!.bindConversation(conversation)
        }
    }

    override fun onBackPressed() {
        // Each handler returns true when it consumed the press, which stops the chain.
        if (chatSettingDrawer != null && chatSettingDrawer!!.handleBackPressed()) return
        if (convThreadFragment != null && convThreadFragment!!.onBackPressed()) return
        super.onBackPressed()
    }

    override fun onDestroy() {
        // Only with this switch on are the drawer released and both references dropped; otherwise
        // they stay held after destruction.
        if (ChatFeatureSwitches.isChatV2PageLifecycleReleaseFixEnabled()) {
            if (this.chatSettingDrawer != null) {
                this.chatSettingDrawer!!.release()
                this.chatSettingDrawer = null
            }
            this.convThreadFragment = null
        }
        super.onDestroy()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        convThreadFragment = ConvThreadFragment.newInstance()
        supportFragmentManager.beginTransaction()
            .replace(R.id.conv_thread_container, convThreadFragment as ConvThreadFragment).commit()
        hideToolbar()

        // 初始化设置抽屉
        val controller = ChatSettingDrawerController(this)
        controller.initialize()
        // 开启文本选择复制
        controller.setSelectCopyProvider({ isSelectCopyEnabled() })
        chatSettingDrawer = controller
    }

    override fun tryOpenSettingDrawer(): Boolean {
        // Returns false when there is no drawer; otherwise the result of open decides.
        return chatSettingDrawer != null && chatSettingDrawer!!.open()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Forwards the change to the shared session manager after the base class has handled it.
        ChatSessionManager.getInstance().notifyConfigurationChanged()
    }
}
