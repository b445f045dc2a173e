/*
 * Hosts the thread list chat page. onViewCreated asks ChatPageLoader to build a ChatMsgPage from
 * the activity intent. The interceptor switches the config into thread-list mode and hands the
 * conversation to ConvThreadActivity. onSuccess stores the page in chatMsgPage and adds its view
 * to the root ViewGroup. With the lifecycle release switch on, viewVersion is bumped on each view
 * creation and destruction, and both callbacks compare it with the value captured at load time so
 * that late results are dropped. The page is released in onDestroyView when the switch is on, and
 * in onDestroy when it is off.
 */
package com.alibaba.android.dingtalkim.thread.fragment

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import com.alibaba.android.dingtalkbase.DingtalkBaseActivity
import com.alibaba.android.dingtalkbase.DingtalkBaseFragment
import com.alibaba.android.dingtalkim.chatv2.core.IChatMsgPageConfigInterceptor
import com.alibaba.android.dingtalkim.chatv2.page.ChatMsgPage
import com.alibaba.android.dingtalkim.thread.activity.ConvThreadActivity
import com.alibaba.surgeon.bridge.ISurgeon
import com.alibaba.surgeon.instrument.InstrumentAPI
import com.alibaba.wukong.im.Conversation
import unnamed.ChatConfig
import unnamed.ChatFeatureSwitches
import unnamed.ChatPageLoader
import unnamed.ConvThreadAggregationHelper
import unnamed.ImGrayConfig
import unnamed.R
import unnamed.Logger
import unnamed.PageCallback

class ConvThreadFragment : DingtalkBaseFragment() {

    /**
     * Owned by this fragment: set in onSuccess, read by getPageExtras and onBackPressed, and
     * released in onDestroyView or onDestroy depending on the switch.
     */
    private var chatMsgPage: ChatMsgPage? = null

    /**
     * Counts view creations and destructions while the switch is on. For example, the first
     * onViewCreated makes it 1, onDestroyView makes it 2 and the next onViewCreated makes it 3, so
     * a load started at 1 no longer matches.
     */
    private var viewVersion = 0

    override fun onDestroyView() {
        if (InstrumentAPI.support(surgeonFlag, "1492629072")) {
            surgeonFlag!!.`surgeon$dispatch`("1492629072", arrayOf<Any?>(this))
            return
        }
        if (ChatFeatureSwitches.isChatV2PageLifecycleReleaseFixEnabled()) {
            // The version is bumped before the release so any callback still pending for the old
            // view sees a mismatch.
            viewVersion++
            chatMsgPage?.release()
            // Clearing the field keeps onSuccess from releasing the same page a second time.
            chatMsgPage = null
        }
        super.onDestroyView()
    }

    override fun onDestroy() {
        if (InstrumentAPI.support(surgeonFlag, "-1040091339")) {
            surgeonFlag!!.`surgeon$dispatch`("-1040091339", arrayOf<Any?>(this))
            return
        }
        super.onDestroy()
        // Only the switch-off path releases here; with the switch on, the page was already
        // released and cleared in onDestroyView.
        if (!ChatFeatureSwitches.isChatV2PageLifecycleReleaseFixEnabled()) {
            chatMsgPage?.release()
        }
    }

    private val isViewReady: Boolean
        get() {
            if (InstrumentAPI.support(surgeonFlag, "323719667")) {
                return surgeonFlag!!.`surgeon$dispatch`("323719667", arrayOf<Any?>(this)) as Boolean
            }
            // A null owner means there is no view lifecycle. Otherwise every state except
            // DESTROYED passes the INITIALIZED test.
            val lifecycleOwner = viewLifecycleOwnerLiveData.value ?: return false
            val currentState = lifecycleOwner.lifecycle.currentState
            return currentState.isAtLeast(Lifecycle.State.INITIALIZED)
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        if (InstrumentAPI.support(surgeonFlag, "-1133074738")) {
            surgeonFlag!!.`surgeon$dispatch`("-1133074738", arrayOf<Any?>(this, view, savedInstanceState))
            return
        }
        super.onViewCreated(view, savedInstanceState)
        val activity = activity as? DingtalkBaseActivity ?: return
        val container = view as? ViewGroup ?: return
        // With the switch off, the captured version is 0 and the field is left unchanged; the
        // comparisons that would use it are skipped as well.
        val viewVersion = if (ChatFeatureSwitches.isChatV2PageLifecycleReleaseFixEnabled()) ++this.viewVersion else 0
        ChatPageLoader(activity)
            .createPage(
                activity.intent, object : IChatMsgPageConfigInterceptor {

                override fun onIntercept(conversation: Conversation, builder: ChatConfig.Builder) {
                    if (InstrumentAPI.support(surgeonFlag, "1139528321")) {
                        surgeonFlag!!.`surgeon$dispatch`("1139528321", arrayOf<Any?>(this, conversation, builder))
                        return
                    }
                    // If the view was replaced, the version moved on, or the fragment is no longer
                    // added, the builder is left untouched and the activity does not receive the
                    // conversation.
                    if (ChatFeatureSwitches.isChatV2PageLifecycleReleaseFixEnabled()
                        && (this@ConvThreadFragment.view != container
                                || viewVersion != this@ConvThreadFragment.viewVersion
                                || !isAdded || !isViewReady)) {
                        return
                    }
                    builder.setThreadMode(true)
                    builder.setThreadListPage(true)
                    (this@ConvThreadFragment.activity as? ConvThreadActivity)?.setConversation(conversation)
                }
            },
                object : PageCallback<ChatMsgPage>() {

                    override fun onSuccess(newPage: ChatMsgPage) {
                        if (InstrumentAPI.support(surgeonFlag, "-1709359434")) {
                            surgeonFlag!!.`surgeon$dispatch`("-1709359434", arrayOf<Any?>(this, newPage))
                            return
                        }
                        // The same staleness test as in the interceptor, except that an outdated
                        // page is released instead of stored.
                        if (ChatFeatureSwitches.isChatV2PageLifecycleReleaseFixEnabled()
                            && (this@ConvThreadFragment.view != container
                                    || viewVersion != this@ConvThreadFragment.viewVersion
                                    || !isAdded || !isViewReady)) {
                            newPage.release()
                            return
                        }
                        if (ChatFeatureSwitches.isChatV2PageLifecycleReleaseFixEnabled()) {
                            // Releases a page kept from an earlier success before replacing it, so
                            // the fragment does not hold two pages.
                            chatMsgPage?.release()
                        }
                        if (ImGrayConfig.isConvThreadAggregation()) {
                            ConvThreadAggregationHelper.instance.onThreadPageCreated(newPage.config.conversation())
                        }
                        // The page is stored before init and getView, so even a page without a
                        // view is still held and released later.
                        chatMsgPage = newPage
                        newPage.init()
                        val pageView = newPage.getView()
                        if (pageView == null) {
                            Logger.e("ConvThreadFragment",
                                "create page success no page view")
                            return
                        }
                        container.addView(pageView)
                    }

                    // Failures are only logged; no dialog is shown and chatMsgPage keeps its
                    // previous value.
                    override fun onException(code: String, message: String) {
                        if (InstrumentAPI.support(surgeonFlag,
                                "338647650")) {
                            surgeonFlag!!.`surgeon$dispatch`("338647650",
                                arrayOf<Any?>(this, code, message))
                            return
                        }
                        Logger.e("ConvThreadFragment",
                            "create page failed code=" + code + " msg=" + message)
                    }
                })
    }

    /**
     * 获取页面参数集合
     *
     * @return 页面参数集合
     */
    fun getPageExtras(): Map<String, String>? {
        if (InstrumentAPI.support(surgeonFlag, "-1033089692")) {
            return surgeonFlag!!.`surgeon$dispatch`("-1033089692", arrayOf<Any?>(this)) as Map<String, String>?
        }
        val rsClient = chatMsgPage
        // Null until a page has loaded, and null again after onDestroyView when the switch is on.
        return rsClient?.paramsMap
    }

    override fun getLayoutId(): Int {
        return if (InstrumentAPI.support(surgeonFlag, "1950453288")) {
            surgeonFlag!!.`surgeon$dispatch`("1950453288", arrayOf<Any?>(this)) as Int
        } else R.layout.layout_chat_msg_fragment
    }

    /**
     * Returns false when no page is held, leaving the back press to the caller; otherwise the
     * page's own onBackPressed decides.
     */
    fun onBackPressed(): Boolean {
        return if (InstrumentAPI.support(surgeonFlag, "1620883800")) {
            surgeonFlag!!.`surgeon$dispatch`("1620883800", arrayOf<Any?>(this)) as Boolean
        } else chatMsgPage != null && chatMsgPage!!.onBackPressed()
    }

    companion object {
        @Transient
        private var surgeonFlag: ISurgeon? = null

        /**
         * No arguments are set, because the page is built in onViewCreated from the host
         * activity's intent.
         */
        fun newInstance(): ConvThreadFragment {
            return if (InstrumentAPI.support(surgeonFlag, "1694883308")) {
                surgeonFlag!!.`surgeon$dispatch`("1694883308", arrayOf<Any?>(this)) as ConvThreadFragment
            } else ConvThreadFragment()
        }
    }
}
