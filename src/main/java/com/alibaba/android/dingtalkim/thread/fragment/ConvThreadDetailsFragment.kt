/*
 * Hosts the thread detail chat page. On view creation it builds a loader intent from the activity
 * intent, the fragment arguments and the detail-mode flags read from ConvThreadDetailActivity. It
 * then asks ChatPageLoader for a ChatMsgPage and mounts the page's view into the fragment's root
 * ViewGroup. A generation value is taken before the load and checked with isRequestValid and
 * attachPage in the callbacks, so a result for an outdated view is released or ignored. Before
 * mounting, canEnterThread rejects missing, kicked-out, disbanded or recalled threads with a tip
 * dialog, then starts a status check whose callback may show a second kick-off dialog. Each method
 * first asks InstrumentAPI whether surgeonFlag handles its key; if it does, the call is forwarded
 * there and the method's own body is skipped.
 */
package com.alibaba.android.dingtalkim.thread.fragment

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import com.alibaba.android.dingtalkbase.DingtalkBaseActivity
import com.alibaba.android.dingtalkbase.utils.StringUtils
import com.alibaba.android.dingtalkim.activities.ConvThreadDetailActivity
import com.alibaba.android.dingtalkim.chatv2.core.IChatMsgPageConfigInterceptor
import com.alibaba.android.dingtalkim.chatv2.fragment.BaseChatMsgFragment
import com.alibaba.android.dingtalkim.chatv2.page.ChatMsgPage
import com.alibaba.android.dingtalkim.utils.IMDialogUtils
import com.alibaba.surgeon.bridge.ISurgeon
import com.alibaba.surgeon.instrument.InstrumentAPI
import com.alibaba.wukong.Callback
import com.alibaba.wukong.im.ConvThreadObject
import com.alibaba.wukong.im.Conversation
import unnamed.AppLogger
import unnamed.BooleanUtils
import unnamed.ChatConfig
import unnamed.ChatFeatureSwitches
import unnamed.ChatPageLoader
import unnamed.ConvThreadAggregationHelper
import unnamed.ConversationHelper
import unnamed.DensityUtils
import unnamed.ImGrayConfig
import unnamed.ImServiceManager
import unnamed.R
import unnamed.Logger
import unnamed.MessageUtils
import unnamed.PageCallback
import unnamed.ResourceUtils

/**
 * 帖子详情Fragment
 *
 * @description ConvThreadDetailsFragment
 */
class ConvThreadDetailsFragment : BaseChatMsgFragment() {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        if (InstrumentAPI.support(surgeonFlag, "1378394236")) {
            surgeonFlag!!.`surgeon$dispatch`("1378394236", arrayOf<Any?>(this, view, savedInstanceState))
            return
        }
        super.onViewCreated(view, savedInstanceState)
        // Nothing is loaded when the host is not a DingtalkBaseActivity or the root view is not a
        // ViewGroup.
        val activity = activity as? DingtalkBaseActivity ?: return
        val container = view as? ViewGroup ?: return
        val detailActivity = activity as? ConvThreadDetailActivity
        // Comparing with true turns a null detailActivity into false, so all four flags are false
        // when the host is not a ConvThreadDetailActivity.
        val isNewThreadDetail = detailActivity?.isNewThreadDetail == true
        val isMessageThreadDetail = detailActivity?.isMessageThreadDetail == true
        val isBottomSheetMode = detailActivity?.isBottomSheetMode == true
        val isBottomSheetModeCustom = detailActivity?.isBottomSheetModeCustom == true
        //关键点1-分配page_id
        val requestGeneration = nextGeneration()
        // The Intent copy constructor leaves the activity's own intent unchanged. Fragment
        // arguments are merged in first and the three mode flags are written after them, so the
        // flags replace any same-named extras from the arguments.
        val loaderIntent = Intent(activity.intent)
        arguments?.let { loaderIntent.putExtras(it) }
        loaderIntent.putExtra("bundle_key_new_thread_detail", isNewThreadDetail)
        loaderIntent.putExtra("bundle_key_message_thread_detail", isMessageThreadDetail)
        loaderIntent.putExtra("mIsBottomSheetMode", isBottomSheetMode)
        // The callbacks capture requestGeneration and container so that, whenever they run, they
        // can test whether the result still belongs to this view.
        ChatPageLoader(activity)
        //关键点2-创建ChatMsgPage
            .createPage(
                loaderIntent, DetailInterceptor(isNewThreadDetail, isMessageThreadDetail, isBottomSheetModeCustom),
                object : PageCallback<ChatMsgPage>() {
                    // The order matters: the staleness check runs first so an outdated page is
                    // released before any dialog or aggregation call. Entry checks follow, then
                    // the aggregation notice, then attachPage, and only after that init and adding
                    // the view.
                    override fun onSuccess(newPage: ChatMsgPage) {
                        if (InstrumentAPI.support(surgeonFlag, "-2062707740")) {
                            surgeonFlag!!.`surgeon$dispatch`("-2062707740", arrayOf<Any?>(this, newPage))
                            return
                        }
                        //关键点3-生命周期检查
                        if (!isRequestValid(requestGeneration, container)) {
                            // A page that fails the generation check is released here because it
                            // will not be attached.
                            newPage.release()
                            return
                        }
                        //前置校验
                        if (!canEnterThread(newPage.config)) {
                            // canEnterThread has already shown its dialog by now; the rejected
                            // page is released only when the lifecycle release switch is on, and
                            // otherwise it is just dropped.
                            if (ChatFeatureSwitches.isChatV2PageLifecycleReleaseFixEnabled()) {
                                newPage.release()
                            }
                            return
                        }
                        // This notice runs before attachPage, so it happens even if attachPage
                        // then refuses the page.
                        if (ImGrayConfig.isConvThreadAggregation()) {
                            ConvThreadAggregationHelper.instance.onThreadPageCreated(newPage.config.conversation())
                        }
                        //关键点4-隔离挂载
                        if (!attachPage(requestGeneration, container, newPage)) {
                            // When attachPage returns false the page is neither initialized nor
                            // added to the container.
                            return
                        }
                        // init must run before getView. A null view after init is logged and the
                        // container stays empty.
                        newPage.init()
                        val pageView = newPage.getView()
                        if (pageView == null) {
                            Logger.e(
                                "ConvThreadDetailsFragment",
                                "create page success no page view"
                            )
                            return
                        }
                        container.addView(pageView)
                    }

                    // Failures for an outdated request are ignored silently. Otherwise the error
                    // is logged and shown, and a message-thread detail also finishes its activity
                    // when that activity is still alive.
                    override fun onException(code: String, message: String) {
                        if (InstrumentAPI.support(
                                surgeonFlag, "918699792")
                        ) {
                            surgeonFlag!!.`surgeon$dispatch`(
                                "918699792", arrayOf<Any?>(this, code, message)
                            )
                            return
                        }
                        if (!isRequestValid(requestGeneration, container)) {
                            return
                        }
                        Logger.e(
                            "ConvThreadDetailsFragment",
                            "create page failed code=" + code + " msg=" + message
                        )
                        DensityUtils.showErrorTip(code, message)
                        if (isMessageThreadDetail && DensityUtils.isActivityAlive(detailActivity)) {
                            detailActivity?.finish()
                        }
                    }
                })
    }

    /**
     * 消息详情页面配置拦截器，将详情页的各项开关写入页面配置
     */
    private class DetailInterceptor(
        private val threadDetail: Boolean, private val messageDetail: Boolean,
        private val bottomSheet: Boolean,
    ) : IChatMsgPageConfigInterceptor {

        /**
         * Hook passed to createPage. Thread detail is always set to true here, while the other
         * three flags come from the values captured in onViewCreated.
         */
        override fun onIntercept(conversation: Conversation, builder: ChatConfig.Builder) {
            if (InstrumentAPI.support(surgeonFlag, "1951894703")) {
                surgeonFlag!!.`surgeon$dispatch`("1951894703", arrayOf<Any?>(this, conversation, builder))
                return
            }
            builder.setThreadDetail(true)
            builder.setNewThreadDetail(threadDetail) //是否是new消息详情
            builder.setMessageThreadDetail(messageDetail)
            builder.setBottomSheetModeCustom(bottomSheet)
        }
    }

    /**
     * Checks run in a fixed order and stop at the first failure, each showing one tip. A missing
     * or kicked-out parent gives the kick-off text and a disbanded parent the disband text. A
     * missing convThread gives the kick-off text. Then, unless the config skips recall checks, a
     * recalled thread or recalled root message gives the recalled text. Only when all of them pass
     * does it start the status check and return true. The non-null assertions on
     * parentConversation are covered by the null check that comes first.
     */
    private fun canEnterThread(config: ChatConfig): Boolean {
        if (InstrumentAPI.support(surgeonFlag, "-1579881914")) {
            return surgeonFlag!!.`surgeon$dispatch`("-1579881914", arrayOf<Any?>(this, config)) as Boolean
        }
        if (config.parentConversation() == null) {
            return false.also { showConversationDialog(config.conversation(), R.string.conversation_kickoff) }
        } else if (config.parentConversation()!!.status() == Conversation.ConversationStatus.KICKOUT) {
            return false.also { showConversationDialog(config.conversation(), R.string.conversation_kickoff) }
        } else if (config.parentConversation()!!.status() == Conversation.ConversationStatus.DISBAND) {
            return false.also { showConversationDialog(config.conversation(), R.string.conversation_disband) }
        } else if (config.conversation().convThread == null) {
            return false.also { showConversationDialog(config.conversation(), R.string.conversation_kickoff) }
        }
        // For example, with isRecallCheckSkipped true, a thread whose status is RECALL still
        // passes and is entered.
        if (!config.isRecallCheckSkipped()) {
            if (config.conversation().convThread?.status == ConvThreadObject.Status.RECALL) {
                return false.also {
                    showConversationDialog(config.conversation(), R.string.dt_common_msg_has_recalled)
                }
            }
            if (MessageUtils.isRecalled(config.conversation().convThread?.rootMsg)) {
                return false.also {
                    showConversationDialog(config.conversation(), R.string.dt_common_msg_has_recalled)
                }
            }
        }
        // The status result arrives later and does not change the true returned here; it can only
        // show a dialog afterwards.
        checkConversationStatus(config.parentConversation()!!)
        return true
    }

    /**
     * 当前View生命周期是否仍然可安全用于Fragment相关提示与回调。
     *
     * @return true表示viewLifecycle已初始化，可安全使用fragment activity等依赖方法。
     */
    private fun isViewLifecycleReady(): Boolean {
        if (InstrumentAPI.support(surgeonFlag, "-249950175")) {
            return surgeonFlag!!.`surgeon$dispatch`("-249950175", arrayOf<Any?>(this)) as Boolean
        }
        // A null value means no view lifecycle exists, so the result is false. Otherwise every
        // state except DESTROYED is at least INITIALIZED and counts as ready.
        val lifecycleOwner = viewLifecycleOwnerLiveData.value ?: return false
        val currentState = lifecycleOwner.lifecycle.currentState
        return currentState.isAtLeast(Lifecycle.State.INITIALIZED)
    }

    /**
     * 二次校验 消息详情已被屏蔽、被踢出会话
     */
    private fun checkConversationStatus(conversation: Conversation) {
        // Second check on the parent conversation passed in from canEnterThread. Its outcome is
        // handled only inside the callback.
        if (InstrumentAPI.support(surgeonFlag, "-1298109027")) {
            surgeonFlag!!.`surgeon$dispatch`("-1298109027", arrayOf<Any?>(this, conversation))
            return
        }
        val callback: Callback<Boolean?> = object : Callback<Boolean?> {
            override fun onSuccess(data: Boolean?) {
                if (InstrumentAPI.support(surgeonFlag, "-819943330")) {
                    surgeonFlag!!.`surgeon$dispatch`("-819943330", arrayOf<Any?>(this, data))
                    return
                }
                // With the lifecycle release switch on, a result that arrives after the fragment
                // is detached, its view is gone, or its view lifecycle is not ready is dropped, so
                // no dialog is shown for a dead view.
                if (ChatFeatureSwitches.isChatV2PageLifecycleReleaseFixEnabled()
                    && (!this@ConvThreadDetailsFragment.isAdded
                            || this@ConvThreadDetailsFragment.view == null
                            || (!isViewLifecycleReady()))) {
                    return
                }
                // The kick-off dialog appears only when data passes BooleanUtils.isTrue and
                // ConversationHelper still judges the conversation valid; any other result does
                // nothing.
                if (BooleanUtils.isTrue(data) && ConversationHelper.isValid(conversation)) {
                    AppLogger.log("im", null, StringUtils.toLogString("check status cid:" + conversation.conversationId()))
                    showConversationDialog(
                        conversation, R.string.conversation_kickoff
                    )
                }
            }

            // Progress updates are ignored apart from the forwarding check.
            override fun onProgress(data: Boolean?, progress: Int) {
                if (InstrumentAPI.support(surgeonFlag, "-106227295")) {
                    surgeonFlag!!.`surgeon$dispatch`("-106227295", arrayOf<Any?>(this, data, progress))
                    return
                }
            }

            // A failed status check is only logged; the thread page stays open.
            override fun onException(code: String, reason: String) {
                if (InstrumentAPI.support(surgeonFlag, "383223575")) {
                    surgeonFlag!!.`surgeon$dispatch`("383223575", arrayOf<Any?>(this, code, reason))
                    return
                }
                AppLogger.log("im", null, StringUtils.toLogString("check status onException code=$code, msg=$reason"))
            }
        }
        // The query is keyed by the parent conversation's id, not by the thread conversation's id.
        ImServiceManager.getConversationService().checkStatus(conversation.conversationId(), callback)
    }

    /**
     * Resolves the string resource with the current context and shows the tip dialog on the host
     * activity; the two true flags are passed to IMDialogUtils as they are.
     */
    private fun showConversationDialog(conversation: Conversation, tips: Int) {
        if (InstrumentAPI.support(surgeonFlag, "1604642949")) {
            surgeonFlag!!.`surgeon$dispatch`("1604642949", arrayOf<Any?>(this, conversation, tips))
            return
        }
        IMDialogUtils.showConversationTipDialog(
            activity, conversation, ResourceUtils.getString(context, tips), true,
            true
        )
    }

    /**
     * 获取ChatMsgPage对象
     *
     * @return ChatMsgPage
     */
    fun getChatMsgPage(): ChatMsgPage? {
        // Returns the page field inherited from BaseChatMsgFragment; this class never assigns that
        // field itself.
        return if (InstrumentAPI.support(surgeonFlag, "-1051207032")) {
            surgeonFlag!!.`surgeon$dispatch`("-1051207032", arrayOf<Any?>(this)) as ChatMsgPage?
        } else page
    }

    /**
     * 获取页面参数集合
     *
     * @return 页面参数集合
     */
    fun getPageExtras(): Map<String, String>? {
        if (InstrumentAPI.support(surgeonFlag, "1614999826")) {
            return surgeonFlag!!.`surgeon$dispatch`("1614999826", arrayOf<Any?>(this)) as Map<String, String>?
        }
        val rsClient = page
        // Null when no page is held, so callers must handle a missing map as well as a missing
        // page.
        return rsClient?.paramsMap
    }

    override fun getLayoutId(): Int {
        return if (InstrumentAPI.support(surgeonFlag, "-536785450")) {
            surgeonFlag!!.`surgeon$dispatch`("-536785450", arrayOf<Any?>(this)) as Int
        } else R.layout.layout_chat_msg_fragment
    }

    companion object {
        /**
         * One shared value for all instances and for the companion. While it is null, or
         * InstrumentAPI.support reports no handler for a key, every method runs its own body.
         */
        @Transient
        private var surgeonFlag: ISurgeon? = null

        const val CONVERSATION_ID: String = "conversation_id"
        const val CONVERSATION_PARENT_CID: String = "key_conv_thread_details_parent_cid"
        /**
         * Either id may be null; it is stored under its key as it is.
         */
        fun createArguments(cid: String?, parentCid: String?): Bundle {
            if (InstrumentAPI.support(surgeonFlag, "-1393087354")) {
                return surgeonFlag!!.`surgeon$dispatch`("-1393087354", arrayOf<Any?>(this, cid, parentCid)) as Bundle
            }
            val bundle = Bundle()
            bundle.putString(CONVERSATION_ID, cid)
            bundle.putString(CONVERSATION_PARENT_CID, parentCid)
            return bundle
        }

        /**
         * 创建ConvThreadDetailsFragment对象
         *
         * @param conversationId 会话Id
         * @param cid            根消息的conversationId
         * @param bundle         Bundle数据集合
         * @return ConvThreadDetailsFragment公共Fragment对象
         */
        @JvmStatic
        fun newInstance(
            conversationId: String,
            cid: String, bundle: Bundle
        ): ConvThreadDetailsFragment {
            if (InstrumentAPI.support(surgeonFlag, "-163714628")) {
                return surgeonFlag!!.`surgeon$dispatch`(
                    "-163714628", arrayOf<Any?>(this, conversationId, cid, bundle)
                ) as ConvThreadDetailsFragment
            }
            val fragment = ConvThreadDetailsFragment()
            val args = createArguments(conversationId, cid)
            // createArguments runs first and bundle is merged afterwards, so a bundle entry under
            // conversation_id or key_conv_thread_details_parent_cid replaces the explicit id. The
            // cid parameter itself is stored under CONVERSATION_PARENT_CID.
            args.putAll(bundle)
            fragment.arguments = args
            return fragment
        }
    }
}
