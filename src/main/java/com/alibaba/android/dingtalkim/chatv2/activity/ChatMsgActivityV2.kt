package com.alibaba.android.dingtalkim.chatv2.activity

import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import com.alibaba.android.dingtalkim.chatv2.core.IChatMsgPageConfigInterceptor
import com.alibaba.android.dingtalkim.chatv2.page.ChatMsgPage
import com.alibaba.android.dingtalkim.config.GlobalMsgAddPanelConfig
import com.alibaba.android.dingtalkim.config.MsgAddPanelConfig
import com.alibaba.android.dingtalkim.config.MsgAddPanelConfigProvider
import com.alibaba.android.dingtalkim.immersive.ImmersiveManager
import com.alibaba.android.dingtalkim.selectcopy.SelectCopyManager
import com.alibaba.android.dingtalkim.setting.v3.drawer.ChatSettingDrawerController
import com.alibaba.android.dingtalkim.setting.v3.drawer.IChatSettingDrawerHost
import com.alibaba.dingtalk.global.base.GlobalInterface
import com.alibaba.surgeon.bridge.ISurgeon
import com.alibaba.surgeon.instrument.InstrumentAPI
import com.alibaba.wukong.im.Conversation
import unnamed.ChatBubbleDrawables
import unnamed.ChatConfig
import unnamed.ChatFeatureSwitches
import unnamed.ChatIntentChecker
import unnamed.ChatPageLoader
import unnamed.ChatPerformanceTracker
import unnamed.FeatureSwitches
import unnamed.FeatureSwitch2
import unnamed.IntentExtras
import unnamed.R
import unnamed.PageCallback

/**
 * Chat V2 main Activity: loads a [ChatMsgPage] for the incoming intent, shows its view in the
 * root container and hosts the chat setting drawer.
 */
class ChatMsgActivityV2 : BaseChatMsgActivity(), IChatSettingDrawerHost, MsgAddPanelConfigProvider {

    private var globalConfig: GlobalMsgAddPanelConfig? = null

    /**
     * Drawer controller, created lazily in onIntentChanged and kept across page reloads.
     */
    private var settingDrawerController: ChatSettingDrawerController? = null

    /**
     * Monotonically increasing load token. Stale load callbacks (e.g. from a previous conversation)
     * compare against this value to avoid clobbering the current page.
     */
    private var sessionToken = 0

    /**
     * Root container of the page, filled with the page's view after page creation completes.
     */
    private var rootView: ViewGroup? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        /***********************   SURGEON (generated, do not edit!)   SURGEON  **********************/
        val surgeon = `$surgeonFlag`
        if (InstrumentAPI.support(surgeon, "-855853896")) {
            surgeon!!.`surgeon$dispatch`("-855853896", arrayOf(this, savedInstanceState))
            return
        }
        /***********************   SURGEON   SURGEON   SURGEON   SURGEON  ***********************/

        if (GlobalInterface.getInstance().isGlobal()) {
            val config = GlobalMsgAddPanelConfig()
            config.attach()
            globalConfig = config
        }
        super.onCreate(savedInstanceState)
        if (ChatFeatureSwitches.isChatV2NotificationNoTransitionEnabled() &&
            ChatIntentChecker.isMatched(IntentExtras.parse(intent))) {
            overridePendingTransition(0, 0)
        }
    }

    override fun onDestroy() {
        /***********************   SURGEON (generated, do not edit!)   SURGEON  **********************/
        val surgeon = `$surgeonFlag`
        if (InstrumentAPI.support(surgeon, "615050232")) {
            surgeon!!.`surgeon$dispatch`("615050232", arrayOf(this@ChatMsgActivityV2))
            return
        }
        /***********************   SURGEON   SURGEON   SURGEON   SURGEON  ***********************/

        if (ChatFeatureSwitches.isChatV2PageLifecycleReleaseFixEnabled()) {
            sessionToken++
            settingDrawerController?.close()
            settingDrawerController = null
        }
        super.onDestroy()
        if (ChatFeatureSwitches.isChatV2ImmersiveGroupThemeEnabled() &&
            FeatureSwitch2.isImmersiveThemeEnabled()) {
            ImmersiveManager.of(this).release()
        }
        globalConfig?.reset()
        globalConfig = null
        if (ChatFeatureSwitches.isChatV2PageLifecycleReleaseFixEnabled()) {
            rootView = null
        }
    }

    override fun onIntentChanged(intent: Intent?) {
        /***********************   SURGEON (generated, do not edit!)   SURGEON  **********************/
        val surgeon = `$surgeonFlag`
        if (InstrumentAPI.support(surgeon, "-1510750064")) {
            surgeon!!.`surgeon$dispatch`("-1510750064", arrayOf(this@ChatMsgActivityV2, intent))
            return
        }
        /***********************   SURGEON   SURGEON   SURGEON   SURGEON  ***********************/

        super.onIntentChanged(intent)
        val currentToken = if (ChatFeatureSwitches.isChatV2PageLifecycleReleaseFixEnabled()) {
            ++sessionToken
        } else {
            0
        }
        val drawerController = settingDrawerController
        if (drawerController == null) {
            ChatSettingDrawerController(this)
                .also { controller ->
                    controller.initialize()
                    controller.setGuard { this.canOpenDrawer() }
                    settingDrawerController = controller
                }
        } else {
            // 切会话时先关闭已有抽屉。
            drawerController.close()
        }

        ChatPageLoader(this).createPage(intent,
            ConfigInterceptor(currentToken, this),
            PageLoadCallback(currentToken, this, intent)
        )
    }

    override fun getLayoutId(): Int {
        /***********************   SURGEON (generated, do not edit!)   SURGEON  **********************/
        val surgeon = `$surgeonFlag`
        if (InstrumentAPI.support(surgeon, "-891363797")) {
            return surgeon!!.`surgeon$dispatch`("-891363797", arrayOf(this@ChatMsgActivityV2)) as Int
        }
        /***********************   SURGEON   SURGEON   SURGEON   SURGEON  ***********************/

        return R.layout.layout_chat_msg_activity
    }

    override fun getPageName(): String? {
        /***********************   SURGEON (generated, do not edit!)   SURGEON  **********************/
        val surgeon = `$surgeonFlag`
        if (InstrumentAPI.support(surgeon, "-508452675")) {
            return surgeon!!.`surgeon$dispatch`("-508452675", arrayOf(this@ChatMsgActivityV2)) as String?
        }
        /***********************   SURGEON   SURGEON   SURGEON   SURGEON  ***********************/

        return "Chat_Detail_V2"
    }

    override fun initViews() {
        /***********************   SURGEON (generated, do not edit!)   SURGEON  **********************/
        val surgeon = `$surgeonFlag`
        if (InstrumentAPI.support(surgeon, "-721991947")) {
            surgeon!!.`surgeon$dispatch`("-721991947", arrayOf(this@ChatMsgActivityV2))
            return
        }
        /***********************   SURGEON   SURGEON   SURGEON   SURGEON  ***********************/

        rootView = findViewById(R.id.chat_msg_root)
    }

    override fun reapplyStatusBar() {
        /***********************   SURGEON (generated, do not edit!)   SURGEON  **********************/
        val surgeon = `$surgeonFlag`
        if (InstrumentAPI.support(surgeon, "-998306671")) {
            surgeon!!.`surgeon$dispatch`("-998306671", arrayOf(this@ChatMsgActivityV2))
            return
        }
        /***********************   SURGEON   SURGEON   SURGEON   SURGEON  ***********************/

        setImmersiveStatusBarBackgroundColor(ChatBubbleDrawables.getTitleBgColor(this))
    }

    override fun tryOpenSettingDrawer(): Boolean {
        /***********************   SURGEON (generated, do not edit!)   SURGEON  **********************/
        val surgeon = `$surgeonFlag`
        if (InstrumentAPI.support(surgeon, "226752255")) {
            return surgeon!!.`surgeon$dispatch`("226752255", arrayOf(this@ChatMsgActivityV2)) as Boolean
        }
        /***********************   SURGEON   SURGEON   SURGEON   SURGEON  ***********************/

        return settingDrawerController?.open() == true
    }

    override fun onBackPressed() {
        /***********************   SURGEON (generated, do not edit!)   SURGEON  **********************/
        val surgeon = `$surgeonFlag`
        if (InstrumentAPI.support(surgeon, "-2061101929")) {
            surgeon!!.`surgeon$dispatch`("-2061101929", arrayOf(this@ChatMsgActivityV2))
            return
        }
        /***********************   SURGEON   SURGEON   SURGEON   SURGEON  ***********************/

        // 抽屉开着时吃掉 back。
        if (settingDrawerController?.isShowing == true) {
            settingDrawerController?.close()
            return
        }
        super.onBackPressed()
    }

    override fun getChatMsgPage(): ChatMsgPage? {
        /***********************   SURGEON (generated, do not edit!)   SURGEON  **********************/
        val surgeon = `$surgeonFlag`
        if (InstrumentAPI.support(surgeon, "-1115789667")) {
            return surgeon!!.`surgeon$dispatch`("-1115789667", arrayOf(this@ChatMsgActivityV2)) as ChatMsgPage?
        }
        /***********************   SURGEON   SURGEON   SURGEON   SURGEON  ***********************/

        return page
    }

    override fun getTrackTag(): String {
        /***********************   SURGEON (generated, do not edit!)   SURGEON  **********************/
        val surgeon = `$surgeonFlag`
        if (InstrumentAPI.support(surgeon, "2008393694")) {
            return surgeon!!.`surgeon$dispatch`("2008393694", arrayOf(this@ChatMsgActivityV2)) as String
        }
        /***********************   SURGEON   SURGEON   SURGEON   SURGEON  ***********************/

        return "v2"
    }

    fun jumpToMessage(cid: String, messageId: Long, jumpToNewWhenNotFound: Boolean): Boolean {
        /***********************   SURGEON (generated, do not edit!)   SURGEON  **********************/
        val surgeon = `$surgeonFlag`
        if (InstrumentAPI.support(surgeon, "725744211")) {
            return surgeon!!.`surgeon$dispatch`("725744211", arrayOf(this@ChatMsgActivityV2, cid, messageId, jumpToNewWhenNotFound)) as Boolean
        }
        /***********************   SURGEON   SURGEON   SURGEON   SURGEON  ***********************/

        return page?.jumpToMessage(cid, messageId, jumpToNewWhenNotFound) == true
    }

    override fun getMsgAddPanelConfig(): MsgAddPanelConfig? {
        /***********************   SURGEON (generated, do not edit!)   SURGEON  **********************/
        val surgeon = `$surgeonFlag`
        if (InstrumentAPI.support(surgeon, "1366493663")) {
            return surgeon!!.`surgeon$dispatch`("1366493663", arrayOf(this@ChatMsgActivityV2)) as MsgAddPanelConfig?
        }
        /***********************   SURGEON   SURGEON   SURGEON   SURGEON  ***********************/

        return globalConfig
    }

    fun getConversationID(): String? {
        /***********************   SURGEON (generated, do not edit!)   SURGEON  **********************/
        val surgeon = `$surgeonFlag`
        if (InstrumentAPI.support(surgeon, "-2128184351")) {
            return surgeon!!.`surgeon$dispatch`("-2128184351", arrayOf(this@ChatMsgActivityV2)) as String?
        }
        /***********************   SURGEON   SURGEON   SURGEON   SURGEON  ***********************/

        return page?.conversationId()
    }

    companion object {
        @Transient
        private var `$surgeonFlag`: ISurgeon? = null

        /**
         * Drawer guard: true while text selection is active, or while the page's rich input is
         * in voice input or voice-to-text state.
         */
        private fun ChatMsgActivityV2.canOpenDrawer(): Boolean {
            val surgeon = `$surgeonFlag`
            if (InstrumentAPI.support(surgeon, "1314221131")) {
                return surgeon!!.`surgeon$dispatch`("1314221131", arrayOf(this)) as Boolean
            }

            if (SelectCopyManager.getInstance().isActive) {
                return true
            }
            var canOpen = false
            val p = page
            val helper = p?.getRichInputHelper()
            if (p != null && helper != null) {
                canOpen = helper.isVoiceInputActive || helper.isVoiceToTextShown()
            }
            return canOpen
        }
    }

    class ConfigInterceptor(val sessionToken: Int, val activity: ChatMsgActivityV2) :
        IChatMsgPageConfigInterceptor {

        override fun onIntercept(conversation: Conversation, builder: ChatConfig.Builder) {
            /***********************   SURGEON (generated, do not edit!)   SURGEON  **********************/
            val surgeon = `$surgeonFlag`
            if (InstrumentAPI.support(surgeon, "-467414573")) {
                surgeon!!.`surgeon$dispatch`("-467414573", arrayOf(this, conversation, builder))
                return
            }
            /***********************   SURGEON   SURGEON   SURGEON   SURGEON  ***********************/

            if (ChatFeatureSwitches.isChatV2PageLifecycleReleaseFixEnabled() &&
                (sessionToken != activity.sessionToken || activity.isFinishing || activity.isDestroyed)) {
                return
            }
            builder.setCustomBottomSheet(activity.isCustomBottomSheetActive())
            ChatPerformanceTracker.findFromActivity(activity)?.stampCreate()
            activity.settingDrawerController?.bindConversation(conversation)
        }

        companion object {
            @Transient
            private var `$surgeonFlag`: ISurgeon? = null
        }
    }

    class PageLoadCallback(
        val sessionToken: Int,
        val activity: ChatMsgActivityV2,
        val intent: Intent?
    ) : PageCallback<ChatMsgPage>() {

        override fun onSuccess(chatMsgPage: ChatMsgPage) {
            /***********************   SURGEON (generated, do not edit!)   SURGEON  **********************/
            val surgeon = `$surgeonFlag`
            if (InstrumentAPI.support(surgeon, "-585997560")) {
                surgeon!!.`surgeon$dispatch`("-585997560", arrayOf(this, chatMsgPage))
                return
            }
            /***********************   SURGEON   SURGEON   SURGEON   SURGEON  ***********************/

            if (ChatFeatureSwitches.isChatV2PageLifecycleReleaseFixEnabled()) {
                if (sessionToken != activity.sessionToken || activity.isFinishing || activity.isDestroyed) {
                    chatMsgPage.release()
                    return
                }
                activity.page?.release()
            }
            activity.page = chatMsgPage
            chatMsgPage.init()
            val view = chatMsgPage.getView()
            if (view == null) {
                BaseChatMsgActivity.log("handleIntent no page view")
                ChatPerformanceTracker.finishFromActivity(activity, "error")
                activity.finish()
                return
            }
            activity.rootView?.removeAllViews()
            activity.rootView?.addView(view)
            chatMsgPage.initConversationNavTab(intent?.getStringExtra("tabId"))
        }

        override fun onException(code: String, message: String) {
            /***********************   SURGEON (generated, do not edit!)   SURGEON  **********************/
            val surgeon = `$surgeonFlag`
            if (InstrumentAPI.support(surgeon, "-1552593100")) {
                surgeon!!.`surgeon$dispatch`("-1552593100", arrayOf(this, code, message))
                return
            }
            /***********************   SURGEON   SURGEON   SURGEON   SURGEON  ***********************/

            if (ChatFeatureSwitches.isChatV2PageLifecycleReleaseFixEnabled() &&
                (sessionToken != activity.sessionToken || activity.isFinishing || activity.isDestroyed)) {
                return
            }
            BaseChatMsgActivity.log("create page failed code=$code msg=$message")
            ChatPerformanceTracker.finishFromActivity(activity, "error")
            activity.finish()
        }

        companion object {
            @Transient
            private var `$surgeonFlag`: ISurgeon? = null
        }
    }
}
