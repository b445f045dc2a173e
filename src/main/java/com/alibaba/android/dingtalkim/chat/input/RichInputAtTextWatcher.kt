/*
 * Watches an input field and opens a member picker whenever inserted text contains "@" or the @
 * button is pressed, then turns the picker's choice into mention text at the cursor. The picker
 * answers through local broadcasts. A receiver registered at construction accepts only replies
 * that carry the at-page identifier and the current atSeed, and it increments atSeed after each
 * accepted reply. Resolved display names build up in three maps that AtContentBuilder reads and
 * fills, and callers can also fill, clear and read them. The watcher observes a lifecycle, and its
 * onDestroy unregisters the receiver.
 */
package com.alibaba.android.dingtalkim.chat.input

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.text.Editable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.TextWatcher

import androidx.lifecycle.LifecycleOwner
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.alibaba.android.dingtalk.userbase.model.UserIdentityObject
import com.alibaba.android.dingtalkbase.DingtalkBaseActivity
import com.alibaba.android.dingtalkbase.utils.DingtalkBaseConsts
import com.alibaba.android.dingtalkbase.widgets.views.richinput.BaseRichInputPanel
import com.alibaba.android.dingtalkbase.widgets.views.richinput.IInputEditText
import com.alibaba.android.dingtalkim.chat.BaseLifecycleObserverWrapper
import com.alibaba.android.dingtalkim.chat.member.customize.CustomizeAtBottomSheetDialogFragment
import com.alibaba.android.dingtalkim.chat.member.model.CustomGroupRole
import com.alibaba.android.dingtalkim.imtools.ConversationUtils
import com.alibaba.wukong.im.Conversation

import unnamed.AtContentBuilder
import unnamed.ApiCallback2
import unnamed.AbTestFlags
import unnamed.ChatFeatureSwitches
import unnamed.ChatMsgContext
import unnamed.ChatNavigator2
import unnamed.ConfigDefaults
import unnamed.DensityUtils
import unnamed.FeatureSwitch2
import unnamed.FeatureSwitches2
import unnamed.Logger
import unnamed.Logger2
import unnamed.ReleasePolicy

/**
 * Of the TextWatcher callbacks, only onTextChanged does work; beforeTextChanged and
 * afterTextChanged are empty.
 */
class RichInputAtTextWatcher(
    private val msgContext: ChatMsgContext?,
    private val host: IAtTextWatcherHost,
    private val editText: IInputEditText,
    private val interceptListener: OnInterceptNav2AtListener?
) : BaseLifecycleObserverWrapper(),
    TextWatcher {

    private val activity = host.activity()

    private val cachedNames = hashMapOf<Long, String>()
    /**
     * Insertion-ordered, so getLastAtUid reports the member added last; a key that is put again
     * keeps its original position.
     */
    private val selectedNames = linkedMapOf<Long, String>()
    private val extraNames = hashMapOf<Long, String>()

    private var receiver: BroadcastReceiver? = null
    /**
     * Starts at the construction time in milliseconds and is sent with every picker request. The
     * receiver compares it with the seed in the reply and then increments it, so a second reply to
     * the same request is ignored and the next picker carries the new value.
     */
    private var atSeed = System.currentTimeMillis()

    /**
     * 是否启用定制人体选择器
     */
    private val customizeAtEnabled =
        FeatureSwitch2.isCustomizeAtPanelEnabled() && AbTestFlags.isCustomizeAtPanelAbEnabled()
    /**
     * Read once at construction. When it is false, the keyboard is shown after the picker closes
     * however inputActive was set.
     */
    private val requireActiveInput = FeatureSwitch2.isFixAtPageDismissKeepInputInactiveEnabled()
    /**
     * Set by openAtPage before the picker opens and read when the picker closes or returns an
     * empty choice.
     */
    private var inputActive = true

    init {
        // With the leak-fix switch on and a message context present, the watcher follows that
        // context's lifecycle owner; otherwise it follows the activity.
        if (ChatFeatureSwitches.isChatPageLeakFixEnabled() && msgContext != null) {
            msgContext.lifecycleOwner.lifecycle.addObserver(this)
        } else {
            host.activity().lifecycle.addObserver(this)
        }
        registerReceiver()
    }

    private fun showKeyboardAfterAtPageDismiss() {
        if (requireActiveInput && !inputActive) {
            Logger2.log(TAG, "showEditTextKeyboardAfterAtPageDismiss return, input inactive before at page")
            return
        }
        showEditTextKeyboard()
    }

    override fun onDestroy(owner: LifecycleOwner) {
        destroy()
    }

    /**
     * The receiver is set to null after unregistering, so a repeated call skips it. The observer
     * and the selection listener are cleared only when both the release-fix switch and
     * ReleasePolicy allow it.
     */
    fun destroy() {
        if (receiver != null) {
            LocalBroadcastManager.getInstance(activity).unregisterReceiver(receiver!!)
            receiver = null
        }

        if (ChatFeatureSwitches.isChatV2PageLifecycleReleaseFixEnabled()) {
            if (ReleasePolicy.shouldRelease(msgContext?.msgId)) {
                msgContext?.lifecycleOwner?.lifecycle?.removeObserver(this)
                memberSelectedListener = null
            }
        }
    }

    /**
     * Merges rather than replaces: a null map is skipped, an existing key takes the new name, and
     * no entry is ever removed here.
     */
    fun putAtNames(cachedNames: Map<Long, String>?, selectedNames: Map<Long, String>?, extraNames: Map<Long, String>?) {
        cachedNames?.let {
            this.cachedNames.putAll(it)
        }
        selectedNames?.let {
            this.selectedNames.putAll(it)
        }
        extraNames?.let {
            this.extraNames.putAll(it)
        }
    }

    fun putAtNamesWithoutExtra(cachedNames: Map<Long, String>?, extraNames: Map<Long, String>?) {
        putAtNames(cachedNames, null, extraNames)
    }

    fun clearAtNames() {
        cachedNames.clear()
        selectedNames.clear()
        extraNames.clear()
    }

    private fun interceptNav2At(conversation: Conversation?): Boolean {
        // With no listener, navigation is never intercepted.
        return interceptListener?.onInterceptNav2At(conversation) ?: false
    }

    /**
     * 判断文本是否为空或只有 @
     */
    private fun isEmptyOrAtOnly(text: String?): Boolean {
        if (text.isNullOrEmpty()) return true
        // For example, " @ " trims to "@" and gives true, while "a@" gives false.
        val trimmed = text.trim()
        return trimmed.isEmpty() || trimmed == "@"
    }

    override fun onTextChanged(
        s: CharSequence,
        start: Int,
        before: Int,
        count: Int
    ) {
        // An invalid activity makes every edit a no-op, so no picker opens.
        if (DensityUtils.isActivityValid(activity).not()) return

        val length = s.length
        if (ConfigDefaults.isDebug()) {
            Logger2.log(
                TAG, "onTextChanged, s:", s, ", length:", length, ", start:", start,
                ", before:", before, ", count:", count
            )
        }

        val text = s.toString()
        if (start > length) {
            return
        }
        // The inserted range is clamped to the text. For example, with length 5, start 4 and count
        // 3, this takes substring(4, 5). Pasted text such as "a@b" also contains the splitter and
        // opens the picker.
        val addedStr = text.substring(start, (count + start).coerceAtMost(length))
        if (addedStr.contains(AT_SPLITTER) && !interceptNav2At(getConversation())) {
            if (FeatureSwitches2.isCloseKeyboardBeforeTextChangeFixEnabled()) {
                // The keyboard is hidden before the picker opens only when this switch is on.
                DensityUtils.hideSoftInput(activity, activity.content)
            }
            openAtPage()
        }
    }

    private fun openAtPage() {
        // An edit text that is not a BaseRichInputPanel counts as active.
        inputActive = canShowKeyboard()
        // The customized panel needs both switches read at construction and an inner group
        // conversation; any other case opens the standard at page with the current atSeed.
        if (isCustomizeAtEnabled()) {
            // 使用定制人体选择器
            showCustomizeAtPanel()
        } else {
            // 使用原生跳转
            ChatNavigator2.navToAtPage(activity, getConversation(), atSeed)
        }
    }

    private fun registerReceiver() {
        if (DensityUtils.isActivityValid(activity).not()) return

        // The receiver is registered only once. If the activity is invalid at construction, no
        // receiver exists and this watcher never hears picker replies.
        if (receiver == null) {
            receiver = object : BroadcastReceiver() {
                override fun onReceive(context: Context, intent: Intent) {
                    val action = intent.action
                    val seed = intent.getStringExtra("activity_identify")
                    // A missing extra reads as 0. That never equals atSeed, which starts at the
                    // current time and only grows.
                    val atSeed = intent.getLongExtra(CHAT_AT_SEED, 0)
                    if (!TextUtils.equals(seed, ACTIVITY_IDENTIFY_AT) || atSeed != this@RichInputAtTextWatcher.atSeed) {
                        return
                    }

                    if (TextUtils.equals(action, ACTION_WORK_APP_AT)) {
                        val userIds = intent.getParcelableArrayListExtra<UserIdentityObject>(CHAT_AT_RESULT)
                        val roleIds = intent.getParcelableArrayListExtra<CustomGroupRole>(CHAT_AT_ROLES_RESULT)
                        // AI Worker 名字修复：从 intent 中获取 AI Worker 显示名
                        val aiWorkerName = if (FeatureSwitch2.isAiWorkerAtNameFixEnabled()) {
                            intent.getStringExtra(CHAT_AI_WORKER_DISPLAY_NAME)
                        } else null
                        showAtContent(userIds, roleIds, aiWorkerName)
                    } else if (TextUtils.equals(action, ACTION_AT_PAGE_DISMISS)) {
                        showKeyboardAfterAtPageDismiss()
                    }
                    // Runs after either action is handled, so any further broadcast tagged with
                    // the old seed is dropped.
                    this@RichInputAtTextWatcher.atSeed++
                }
            }
            val filter = IntentFilter()
            filter.addAction(ACTION_WORK_APP_AT)
            filter.addAction(ACTION_AT_PAGE_DISMISS)
            LocalBroadcastManager.getInstance(activity).registerReceiver(receiver!!, filter)
        }
    }

    /**
     * Consulted only when the profile-prompt switch is on; destroy may set it to null.
     */
    private var memberSelectedListener: OnAtMemberSelectedListener? = null

    fun setOnAtMemberSelectedListener(listener: OnAtMemberSelectedListener?) {
        memberSelectedListener = listener
    }

    /**
     * 展示@内容
     *
     * @param users       选中的用户列表
     * @param roleIds     选中的角色列表
     * @param aiWorkerName AI Worker 显示名（来自 intent 中的 CHAT_AI_WORKER_DISPLAY_NAME）
     */
    private fun showAtContent(users: List<UserIdentityObject>?, roleIds: List<CustomGroupRole>?, aiWorkerName: String?) {
        val str = editText.text?.toString() ?: ""
        val length = str.length
        val index = editText.selectionStart
        // With this switch on, a cursor outside the text aborts before anything is inserted.
        if (ChatFeatureSwitches.isRichInputAtCrashFixEnabled() && (index < 0 || index > length)) {
            Logger2.log(TAG, "showAtContent, cursorIndex:", index, ", length:", length, ", text:", str)
            return
        }
        // An empty choice is handled like a dismissal: only the keyboard decision runs.
        if (users.isNullOrEmpty() && roleIds.isNullOrEmpty()) {
            showKeyboardAfterAtPageDismiss()
            return
        }
        
        // 输入框是否为空或只有 @
        val hadAtBefore = isEmptyOrAtOnly(str)
        
        // Removes the "@" just before the cursor, so "hi @|" becomes "hi |". The deletion is
        // bracketed by setIgnoreTextChanges(true) and setIgnoreTextChanges(false).
        if (index > 0) {
            val beforeChar = str.substring(index - 1, index)
            if (beforeChar.contains(AT_SPLITTER)) {
                editText.setIgnoreTextChanges(true)
                editText.delete(index - 1, index)
                editText.setIgnoreTextChanges(false)
            }
        }
        // The last argument maps the single chosen user's uid to the given display name. It is
        // null when the name is empty or the choice has no users or more than one.
        val ibr = AtContentBuilder(
            activity, getConversation(), users, roleIds,
            ConversationUtils.getNameScheme(getConversation(), DingtalkBaseConsts.NAME_SCHEME_CATEGORY.AT_CONTENT),
            // AI Worker 名字修复：有 AI Worker 显示名且只选中一个用户时，传入 uid 到显示名的映射
            if (!aiWorkerName.isNullOrEmpty() && users != null && users.size == 1) {
                mapOf(users[0].uid to aiWorkerName)
            } else null
        )
        val insertText = SpannableStringBuilder()
        // insertText is empty until this call fills it. Writing starts at offset 0, and the three
        // name maps are shared with the builder.
        ibr.dealNameInAtContentAsync(0, insertText, cachedNames, selectedNames, extraNames, object: ApiCallback2<Void>() {
            override fun onSuccess(t: Void?) {
                // The cursor is read again here instead of reusing index, because the text can
                // change before the names resolve.
                val newIndex = editText.selectionStart
                editText.insertATText(newIndex, insertText)
                
                // 根据开关决定 @ 后的行为
                if (FeatureSwitches2.isAtProfilePromptEnabled()) {
                    // 交给监听器决定是否展示画像 toast，未处理时显示键盘
                    val handled = memberSelectedListener?.tryShowPrompt(users, hadAtBefore)
                    // A null result (no listener) and false both show the keyboard.
                    if (handled != true) {
                        showEditTextKeyboard()
                    }
                } else {
                    // 使用原有逻辑：始终显示键盘
                    showEditTextKeyboard()
                }
            }

            override fun onException(code: String?, msg: String?) {
                // On failure nothing is inserted and the keyboard is not shown.
                Logger.e(TAG, "dealNameInAtContentAsync exception, code:$code, reason:$msg")
            }
        })
    }

    fun showEditTextKeyboard() {
        // 弹起键盘
        editText.showEditTextKeyboard(200)
    }

    override fun afterTextChanged(s: Editable) {}
    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
    fun getConversation(): Conversation? = host.conversation()

    /**
     * Returns the map itself, not a copy, so changes made through it affect later mentions; the
     * same holds for the other name getters.
     */
    fun getSelectedNames(): LinkedHashMap<Long, String> = selectedNames

    fun getExtraNames(): Map<Long, String> = extraNames

    fun getCachedNames(): Map<Long, String> = cachedNames

    fun getEditText(): IInputEditText = editText

    fun getAtSeed(): Long = atSeed

    /** The toolbar's @ button opens the picker as a typed "@" does. */
    fun onAtButtonClick() {
        if (DensityUtils.isActivityValid(activity).not()) return
        if (!interceptNav2At(getConversation())) {
            openAtPage()
        }
    }

    /** The members mentioned, in the order they were added. */
    fun getAtUidMap(): LinkedHashMap<Long, String> = selectedNames

    /**
     * Mentions of people outside the organization; the picker of this input offers members and
     * roles of the conversation only, so there are none.
     */
    fun getAtOutsideUidMap(): Map<Long, String> = emptyMap()

    /** The roles mentioned (the picker's role results are kept with the extra names). */
    fun getAtRoleIdMap(): Map<Long, String> = extraNames

    /** The member mentioned last, 0 when none. */
    fun getLastAtUid(): Long = selectedNames.keys.lastOrNull() ?: 0L

    private fun canShowKeyboard(): Boolean {
        // Treats any non-panel input as active.
        val richInputPanel = editText as? BaseRichInputPanel ?: return true
        return richInputPanel.isActiveState()
    }

    /**
     * 是否启用定制人体选择器
     */
    private fun isCustomizeAtEnabled(): Boolean {
        return customizeAtEnabled && ConversationUtils.isInnerGroup(getConversation(), true)
    }

    /**
     * 显示定制人体选择器面板
     */
    private fun showCustomizeAtPanel() {
        // With no conversation, nothing opens, although inputActive has already been updated.
        val conversation = getConversation() ?: return
        
        // Carries the same seed key, seed value and identifier string that the receiver checks, so
        // the panel's reply broadcast can match.
        val args = Bundle().apply {
            putString("conversation_id", conversation.conversationId())
            putLong("intent_key_at_seed", atSeed)
            putString("activity_identify", "ACTIVITY_IDENTIFY_AT")
            putLong("intent_key_customize_at_org_id", ConversationUtils.getOrgId(conversation))
        }
        
        val dialog = CustomizeAtBottomSheetDialogFragment.newInstance(args)
        // When the panel is dismissed, the standard at page opens with the same atSeed.
        dialog.setDismissCallback {
            // 面板关闭回调：跳转到原生 @ 人页面
            ChatNavigator2.navToAtPage(activity, getConversation(), atSeed)
        }
        
        // If showing the dialog throws, the standard at page opens instead.
        try {
            dialog.show(activity.supportFragmentManager, "CustomizeAtBottomSheetDialogFragment")
        } catch (e: Exception) {
            Logger2.log(TAG, "show CustomizeAtPanel exception:", e.message)
            // 失败时降级到原生跳转
            ChatNavigator2.navToAtPage(activity, getConversation(), atSeed)
        }
    }

    /**
     * @ 人页面选择成员后的回调接口
     */
    interface OnAtMemberSelectedListener {
        /**
         * 当选中成员后调用，返回 true 表示能够展示画像 toast（此时 @ 名字后不会显示键盘）
         * 返回 false 则正常显示键盘
         * 
         * @param selectedMembers 选中的成员列表
         * @param wasEmptyOrAtOnly 输入框是否为空或只有 @ 字符
         */
        fun tryShowPrompt(selectedMembers: List<UserIdentityObject>?, wasEmptyOrAtOnly: Boolean): Boolean
    }

    /**
     * 接口扩展，如果有更多功能可在其中侦听
     * 目前用于拦截新开@页面
     */
    interface OnInterceptNav2AtListener {
        /**
         * 是否拦截新开@页面，true 时可在宿主里处理自定义UI管控
         *
         * @return true 表示拦截新开@页面
         */
        fun onInterceptNav2At(conversation: Conversation?): Boolean
    }

    /**
     * 输入框宿主接口，提供相关数据
     */
    interface IAtTextWatcherHost {
        fun activity(): DingtalkBaseActivity
        fun conversation(): Conversation?
    }

    /**
     * The action names and extra keys must match what the picker broadcasts, or the receiver's
     * checks drop every reply.
     */
    companion object {
        private const val TAG = "RichInputAtTextWatcher"
        private const val AT_SPLITTER = "@"
        private const val ACTIVITY_IDENTIFY_AT = "ACTIVITY_IDENTIFY_AT"
        private const val CHAT_AT_SEED = "intent_key_at_seed"
        private const val ACTION_WORK_APP_AT = "com.workapp.choose.people.from.group.member"
        private const val ACTION_AT_PAGE_DISMISS = "action_at_page_dismiss"
        private const val CHAT_AT_RESULT = "choose_user_identities"
        private const val CHAT_AT_ROLES_RESULT = "choose_role_list"
        private const val CHAT_AI_WORKER_DISPLAY_NAME = "intent_key_ai_worker_name"
    }
}
