/*
 * Shows one thread's chat detail inside a fragment container, and reshapes the header when a
 * message thread is shown as a bottom sheet. onCreate reads three display flags from the intent,
 * writes the resolved values back into the intent before super.onCreate, and then checks the
 * thread and parent conversation ids. It then reuses a restored ConvThreadDetailsFragment or adds
 * a new one. getChatMsgPage and getPageArgs read the stored fragment reference, so both return
 * null until that fragment exists. The mode-animation callbacks drive adjustHeaderLayout and
 * setScaleVisible, which do nothing unless bottom-sheet mode is on. Each function first offers its
 * call to the dispatch hook by id; when the hook supports it, the hook's result replaces the body.
 */
package com.alibaba.android.dingtalkim.activities

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.alibaba.android.dingtalkim.chatv2.activity.BaseChatMsgActivity
import com.alibaba.android.dingtalkim.chatv2.page.ChatMsgPage
import com.alibaba.android.dingtalkim.thread.fragment.ConvThreadDetailsFragment
import com.alibaba.android.dingtalkui.activity.BaseUIActivity
import com.alibaba.android.dingtalkui.bottomsheet.State
import com.alibaba.surgeon.bridge.ISurgeon
import com.alibaba.surgeon.instrument.InstrumentAPI
import unnamed.ConversationUtil
import unnamed.DensityUtils
import unnamed.R
import unnamed.FeatureSwitch2
import unnamed.ThreadDetailTopComponent

class ConvThreadDetailActivity : BaseChatMsgActivity() {

    companion object {
        // Hot-patch dispatch hook.
        @Transient
        private var `$surgeonFlag`: ISurgeon? = null
    }

    /**
     * Set either from the restored fragment or in showThreadDetailsFragment. It stays null if
     * onCreate finishes early.
     */
    var threadDetailsFragment: ConvThreadDetailsFragment? = null
    var isMessageThreadDetail: Boolean = false
    /**
     * True only when the intent asks for bottom-sheet mode and the thread is a message thread. The
     * other functions in this class read this field, not the intent.
     */
    @get:JvmName("isBottomSheetModeFlag") var isBottomSheetMode: Boolean = false
    var isNewThreadDetail: Boolean = false
    // The custom bottom sheet of the base activity (bottom-sheet mode with the max-mode touch flag).
    val isBottomSheetModeCustom: Boolean get() = isCustomBottomSheet()

    override fun onCreate(savedInstanceState: Bundle?) {
        if (InstrumentAPI.support(`$surgeonFlag`, "-554102840")) {
            `$surgeonFlag`!!.`surgeon$dispatch`("-554102840", arrayOf<Any?>(this, savedInstanceState))
            return
        }
        var activityIntent: Intent? = intent
        // A missing intent counts as false for all three flags.
        val isNewDetail = activityIntent != null && activityIntent.getBooleanExtra("bundle_key_new_thread_detail", false)
        activityIntent = intent
        val isMessageDetail = activityIntent != null && activityIntent.getBooleanExtra("bundle_key_message_thread_detail", false)
        activityIntent = intent
        val isBottomSheet = activityIntent != null && activityIntent.getBooleanExtra("mIsBottomSheetMode", false)
        isMessageThreadDetail = isMessageDetail
        // Message thread details always use the new layout.
        isNewThreadDetail = isMessageDetail || (isNewDetail && FeatureSwitch2.isTopicGroupThreadDetailEnabled())
        // A bottom-sheet request is ignored unless the thread is a message thread. Example:
        // message detail false with bottom sheet true gives false.
        val isFinalBottomSheet = isMessageDetail && isBottomSheet
        isBottomSheetMode = isFinalBottomSheet
        activityIntent = intent
        // The flags are written back before super.onCreate runs, so from then on the intent holds
        // the resolved values rather than the raw extras. Example: new-detail true with the
        // topic-group switch off is stored as false.
        activityIntent?.putExtra("bundle_key_new_thread_detail", isNewThreadDetail)
        activityIntent = intent
        activityIntent?.putExtra("bundle_key_message_thread_detail", isMessageThreadDetail)
        activityIntent = intent
        activityIntent?.putExtra("mIsBottomSheetMode", isBottomSheetMode)
        super.onCreate(savedInstanceState)
        // Without extras there are no thread or conversation ids, so the activity closes
        // immediately.
        val bundle = intent.extras
        if (bundle == null) {
            finish()
            return
        }
        // If no thread id was passed, the conversation id is used instead, but only when
        // ConversationUtil reports it as a thread conversation.
        var threadId = bundle.getString("bundle_key_thread_id")
        if (TextUtils.isEmpty(threadId)) {
            val conversationId = bundle.getString("conversation_id")
            if (ConversationUtil.isThreadConversation(conversationId)) {
                threadId = conversationId
            }
        }
        // If no parent id was passed, it is derived from the thread id resolved above. When that
        // thread id is itself empty, the check below ends the activity.
        var parentCid = bundle.getString("bundle_key_parent_cid")
        if (TextUtils.isEmpty(parentCid)) {
            parentCid = ConversationUtil.getParentCid(threadId)
        }
        // Both ids are required to build the fragment; if either is null or empty, the activity
        // finishes before any fragment is added.
        if (threadId.isNullOrEmpty() || parentCid.isNullOrEmpty()) {
            finish()
            return
        }
        // This flag goes into the bundle that is handed to the fragment.
        bundle.putBoolean("show_msg_recall", false)
        var detailsFragment: ConvThreadDetailsFragment? = null
        // After recreation the fragment manager has already restored the fragment into the
        // container. Adding a new one here would stack a second fragment on top of it, so the
        // restored one is reused.
        if (savedInstanceState != null) {
            val existingFragment: Fragment? = supportFragmentManager.findFragmentById(R.id.fl_im_topic_reply_container)
            if (existingFragment is ConvThreadDetailsFragment) {
                detailsFragment = existingFragment
            }
        }
        if (detailsFragment != null) {
            threadDetailsFragment = detailsFragment
        } else {
            showThreadDetailsFragment(threadId, parentCid, bundle)
        }
    }

    /**
     * commit() schedules the transaction rather than running it at once. The reference is stored
     * first so that getChatMsgPage and getPageArgs can reach the fragment before its views exist.
     */
    fun showThreadDetailsFragment(threadId: String, parentCid: String, extras: Bundle) {
        if (InstrumentAPI.support(`$surgeonFlag`, "-130051932")) {
            `$surgeonFlag`!!.`surgeon$dispatch`(
                "-130051932",
                arrayOf<Any?>(
                    this,
                    threadId,
                    parentCid,
                    extras,
                )
            )
            return
        }
        val fragment = ConvThreadDetailsFragment.newInstance(threadId, parentCid, extras)
        threadDetailsFragment = fragment
        supportFragmentManager.beginTransaction().add(R.id.fl_im_topic_reply_container, fragment).commit()
    }

    /**
     * The header is switched to max layout only when expanding, before the animation runs;
     * collapsing is handled in onModeAnimationEnd. In bottom-sheet mode the || returns true
     * without calling super, so the base handling of the animation start is skipped.
     */
    override fun onModeAnimationStart(activity: BaseUIActivity, targetState: State?, deltaHeight: Int): Boolean {
        val shouldSkip: Boolean
        val flag = `$surgeonFlag`
        val methodId = "1341331692"
        if (InstrumentAPI.support(flag, methodId)) {
            return flag!!.`surgeon$dispatch`(
                methodId,
                arrayOf<Any?>(
                    this,
                    activity,
                    targetState,
                    deltaHeight,
                )
            ) as Boolean
        }
        shouldSkip = targetState == State.MAX
        if (shouldSkip) {
            adjustHeaderLayout(true)
        }
        setScaleVisible(shouldSkip)
        return isBottomSheetMode || super.onModeAnimationStart(activity, targetState, deltaHeight)
    }

    /**
     * Unlike the start callback, super is always called here, and it runs first. The header is
     * then set for whichever state was reached, so a collapse to a state other than MAX removes
     * the status-bar inset.
     */
    override fun onModeAnimationEnd(activity: BaseUIActivity, targetState: State?, deltaHeight: Int): Boolean {
        val shouldSkip: Boolean
        val flag = `$surgeonFlag`
        val methodId = "500663461"
        if (InstrumentAPI.support(flag, methodId)) {
            return flag!!.`surgeon$dispatch`(
                methodId,
                arrayOf<Any?>(
                    this,
                    activity,
                    targetState,
                    deltaHeight,
                )
            ) as Boolean
        }
        val result = super.onModeAnimationEnd(activity, targetState, deltaHeight)
        shouldSkip = targetState == State.MAX
        adjustHeaderLayout(shouldSkip)
        setScaleVisible(shouldSkip)
        return result
    }

    /**
     * Has no body of its own and does not call super, so the base class's view setup does not run
     * for this screen.
     */
    override fun initViews() {
        if (InstrumentAPI.support(`$surgeonFlag`, "883901957")) {
            `$surgeonFlag`!!.`surgeon$dispatch`("883901957", arrayOf<Any>(this))
        }
    }

    override fun getLayoutId(): Int {
        if (InstrumentAPI.support(`$surgeonFlag`, "479418683")) {
            return `$surgeonFlag`!!.`surgeon$dispatch`(
                "479418683",
                arrayOf<Any>(
                    this,
                )
            ) as Int
        }
        return R.layout.activity_native_topic_reply
    }

    /**
     * This and allowsMaxModeTouchFlag both return the bottom-sheet flag, so
     * isBottomSheetModeCustom follows that flag too.
     */
    override fun allowsBottomSheetTouchFlag(): Boolean {
        if (InstrumentAPI.support(`$surgeonFlag`, "-1248200129")) {
            return `$surgeonFlag`!!.`surgeon$dispatch`(
                "-1248200129",
                arrayOf<Any>(
                    this,
                )
            ) as Boolean
        }
        return isBottomSheetMode
    }

    override fun allowsMaxModeTouchFlag(): Boolean {
        if (InstrumentAPI.support(`$surgeonFlag`, "1407541071")) {
            return `$surgeonFlag`!!.`surgeon$dispatch`(
                "1407541071",
                arrayOf<Any>(
                    this,
                )
            ) as Boolean
        }
        return isBottomSheetMode
    }

    /**
     * Worked example with a 144px header dimension, a 24px dp8 dimension and a 72px status bar: in
     * max mode the header is 216px tall with 96px top padding; collapsed it is 144px tall with
     * 24px top padding. Because the method returns early outside bottom-sheet mode, the inset
     * depends only on isMaxMode.
     */
    fun adjustHeaderLayout(isMaxMode: Boolean) {
        if (InstrumentAPI.support(`$surgeonFlag`, "2079832444")) {
            `$surgeonFlag`!!.`surgeon$dispatch`(
                "2079832444",
                arrayOf<Any>(
                    this,
                    isMaxMode,
                )
            )
            return
        }
        if (!isBottomSheetMode) {
            return
        }
        val header = findViewById<View>(R.id.thread_detail_header)
        if (header == null) {
            return
        }
        val baseHeight = resources.getDimensionPixelSize(R.dimen.im_thread_detail_header_height)
        val verticalPadding = resources.getDimensionPixelSize(R.dimen.dp8)
        // Room for the status bar, except while collapsed in bottom-sheet mode.
        val statusInset = if (isBottomSheetMode && !isMaxMode) 0 else DensityUtils.getStatusBarHeight(this)
        val headerHeight = baseHeight + statusInset
        header.setPadding(
            header.paddingLeft,
            verticalPadding + statusInset,
            header.paddingRight,
            header.paddingBottom
        )
        val headerLayoutParams = header.layoutParams
        headerLayoutParams.height = headerHeight
        header.layoutParams = headerLayoutParams
        // The chat list's top margin is kept equal to the header height so the list starts just
        // below the header. It is written back only when the value changes, and nothing happens if
        // the view is missing or its layout params have no margins.
        val chatList = findViewById<View>(R.id.chat_msg_list_container)
        val listLayoutParams = chatList?.layoutParams
        val marginParams =
            if (listLayoutParams is ViewGroup.MarginLayoutParams) listLayoutParams else null
        if (marginParams != null && marginParams.topMargin != headerHeight) {
            marginParams.topMargin = headerHeight
            chatList.layoutParams = marginParams
        }
    }

    /**
     * Forwards the state to ThreadDetailTopComponent for the scale view. In both callers, visible
     * is true only when the target state is MAX.
     */
    fun setScaleVisible(visible: Boolean) {
        if (InstrumentAPI.support(`$surgeonFlag`, "842588970")) {
            `$surgeonFlag`!!.`surgeon$dispatch`(
                "842588970",
                arrayOf<Any>(
                    this,
                    visible,
                )
            )
            return
        }
        if (!isBottomSheetMode) {
            return
        }
        val scaleView = findViewById<TextView>(R.id.thread_detail_scale)
        ThreadDetailTopComponent.updateExpandIcon(scaleView, visible)
    }

    fun getIsNewThreadDetail(): Boolean {
        if (InstrumentAPI.support(`$surgeonFlag`, "-328423513")) {
            return `$surgeonFlag`!!.`surgeon$dispatch`(
                "-328423513",
                arrayOf<Any>(
                    this,
                )
            ) as Boolean
        }
        return isNewThreadDetail
    }

    fun getIsMessageThreadDetail(): Boolean {
        if (InstrumentAPI.support(`$surgeonFlag`, "874275406")) {
            return `$surgeonFlag`!!.`surgeon$dispatch`(
                "874275406",
                arrayOf<Any>(
                    this,
                )
            ) as Boolean
        }
        return isMessageThreadDetail
    }

    fun getIsBottomSheetMode(): Boolean {
        if (InstrumentAPI.support(`$surgeonFlag`, "-1083546027")) {
            return `$surgeonFlag`!!.`surgeon$dispatch`(
                "-1083546027",
                arrayOf<Any>(
                    this,
                )
            ) as Boolean
        }
        return isBottomSheetMode
    }

    /**
     * Returns null before the fragment has been created, and also when onCreate finished early.
     */
    override fun getChatMsgPage(): ChatMsgPage? {
        if (InstrumentAPI.support(`$surgeonFlag`, "720367021")) {
            return `$surgeonFlag`!!.`surgeon$dispatch`(
                "720367021",
                arrayOf<Any>(
                    this,
                )
            ) as ChatMsgPage?
        }
        val detailsFragment = threadDetailsFragment
        return detailsFragment?.getChatMsgPage()
    }

    /**
     * A fixed page identifier; this constant and the one in getPageSpmCnt are returned exactly as
     * written.
     */
    override fun getPageName(): String? {
        if (InstrumentAPI.support(`$surgeonFlag`, "255895469")) {
            return `$surgeonFlag`!!.`surgeon$dispatch`(
                "255895469",
                arrayOf<Any>(
                    this,
                )
            ) as String?
        }
        return "Chat_ConvThread_Detail"
    }

    override fun getPageSpmCnt(): String? {
        if (InstrumentAPI.support(`$surgeonFlag`, "1769270779")) {
            return `$surgeonFlag`!!.`surgeon$dispatch`(
                "1769270779",
                arrayOf<Any>(
                    this,
                )
            ) as String?
        }
        return "a2o5v.12290095"
    }

    /**
     * The page arguments come from the fragment, so they are null until the fragment exists. The
     * cast on the hook's result is unchecked.
     */
    @Suppress("UNCHECKED_CAST")
    override fun getPageArgs(): Map<String, String>? {
        if (InstrumentAPI.support(`$surgeonFlag`, "-85665226")) {
            return `$surgeonFlag`!!.`surgeon$dispatch`(
                "-85665226",
                arrayOf<Any>(
                    this,
                )
            ) as Map<String, String>?
        }
        val detailsFragment = threadDetailsFragment
        return detailsFragment?.getPageExtras()
    }
}
