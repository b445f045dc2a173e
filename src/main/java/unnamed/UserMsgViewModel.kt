/*
 * View model for a chat row holding a message from a user. `bindMessage` loads the sender's
 * profile and name, then builds the name spannable, forward hint, topic interaction and emotion
 * state. The profile and the name each load independently: first from memory or local caches, then
 * through an async call. Each has a loaded flag and an ordered listener set, and a listener added
 * after loading is called at once. `equals` and `hashCode` add the topic and emotion fields to the
 * base comparison.
 */
package unnamed

import android.app.Activity
import android.text.Spannable
import com.alibaba.android.dingtalk.userbase.model.UserProfileObject
import com.alibaba.android.dingtalkbase.models.NameNickInfo
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener
import com.alibaba.android.dingtalkbase.utils.DingtalkBaseConsts
import com.alibaba.android.dingtalkim.chatv2.service.interfaces.ChatMsgCacheService
import com.alibaba.android.dingtalkim.chatv2.service.interfaces.ChatMsgUserService
import com.alibaba.android.dingtalkim.base.model.MsgDisplayType
import com.alibaba.android.dingtalkim.chatv2.utils.MsgCallback
import com.alibaba.android.dingtalkim.imtools.ConversationUtils
import com.alibaba.android.dingtalkim.topic.`object`.TopicInteractionObject
import com.alibaba.wukong.im.Message
import java.util.Objects

open class UserMsgViewModel : BaseMsgViewModel {

    var nameSpannable: Spannable? = null
        private set
    var userProfile: UserProfileObject? = null
        private set
    private var userName: String? = null
    private var displayName: String? = null
    var forwardHint: String? = null
        private set
    var nickInfo: NickInfo? = null
        private set
    var topicInteraction: TopicInteractionObject? = null
        private set
    private var selfEmotionFlag: Boolean = false
    private var emotionStats: EmotionStats? = null
    /**
     * Stays null unless the device supports auto-translate; then it holds `isReceiveTranslateOpen`
     * for the conversation.
     */
    private var emotionFlag: Boolean? = null

    /**
     * userProfile 与 nickInfo 分别加载, 各自记录已加载状态
     */
    private var profileLoaded: Boolean = false
    /**
     * Set on every name delivery. `profileLoaded`, by contrast, can flip only once.
     */
    private var nameLoaded: Boolean = false

    /**
     * LinkedHashSet notifies listeners in the order they were added and ignores a duplicate
     * registration.
     */
    private val profileListeners = LinkedHashSet<(UserProfileObject?) -> Unit>()
    private val nickInfoListeners = LinkedHashSet<(NickInfo?) -> Unit>()


    constructor(param: ActionParam2) :super(param)

    /** The display type stored on the message, before any fallback this row applied. */
    fun getOrigin(): MsgDisplayType {
        return DisplayTypeUtils.getMsgDisplayType(getMessage())
    }

    /** The latest replies of a thread root (up to the thread's last list) and its reply count. */
    class ThreadInfo(val totalCount: Long, val replies: List<ThreadMessageKey>)

    /** The message the row's thread replies hang from: the row's own message. */
    fun getAnchorMessage(): Message? = getMessage()

    /** The thread started by this row's message, or null when it starts none. */
    fun getThreadInfo(): ThreadInfo? {
        /**
         * Returns null when the message has no conv thread. A null last-message list gives an
         * empty reply list.
         */
        val thread = getMessage()?.getConvThread() ?: return null
        return ThreadInfo(thread.msgCount, thread.lastMsgList.orEmpty().map { ThreadMessageKey(it) })
    }

    /** Whether the message is a reply inside a thread. */
    fun isThreadReply(): Boolean {
        return ConversationUtil.isThreadReply(getMessage())
    }

    fun isTopicEnabled(): Boolean {
        return EmojiFeatureGate.isChatEmojiWebpEnabled()
    }

    /**
     * 加载发送者姓名
     */
    private fun loadName() {
        // With no resolved conversation nothing is fetched, `nameLoaded` stays false and nick-info
        // listeners are never called.
        val conversation = ConvThreadHelper.resolveConversation(chatContext, message) ?: return
        val cid = conversation.conversationId()
        val nameSceneType =
            ConversationUtils.getNameScheme(conversation, DingtalkBaseConsts.NAME_SCHEME_CATEGORY.SESSION)
        val orgId = ConversationUtils.getOrgId(conversation)
        val uid = message.senderId()

        // 优先使用内存缓存中同 uid 的 nameWrapper
        val cacheService = chatContext.getService(ChatMsgCacheService::class.java)
        val memoryNameWrapper = cacheService?.getNameWrapper(uid)
        // A memory hit notifies listeners at once. A miss only seeds `userName` from the local
        // cache, without marking the name loaded. The async fetch below runs in both cases.
        if (memoryNameWrapper != null) {
            notifyNameLoaded(memoryNameWrapper)
        } else {
            // 内存缓存未命中时, 先取本地缓存的姓名
            val nameWrapperCache = NameCacheLoader.getCachedNameWrapper(cid, orgId, uid, nameSceneType)
            userName = nameWrapperCache?.name
        }
        // name event callback
        val callback = object : NameCallback<NameWrapper?>() {
            override fun onSuccess(nameWrapper: NameWrapper?) {

                // A null result is ignored, so `userName` keeps whatever value the cache gave it.
                if (nameWrapper == null) {
                    return
                }
                // set display name
                notifyNameLoaded(nameWrapper)

                // Storing the wrapper by uid lets later rows from the same sender hit the memory
                // cache above.
                cacheService?.saveNameWrapper(uid, nameWrapper)
            }

            override fun onException(code: String?, reason: String?) {
                // 错误回调
                Logger.e(TAG, "getNameToShowEvent exception, " + "code=" + code + ",reason=" + reason + " cid=" + cid + " orgId=" + orgId + " uid=" + uid)
            }
        }

        // Both branches pass the same scheme value held in `nameSceneType`. The switch only picks
        // which loader method is called.
        if (EmotionSwitches.isChatV2BossCustomMemberAvatarEnabled()) {
            NameCacheLoader.fetchNameWrapper(cid, orgId, uid, ConversationUtils.getNameScheme(conversation, DingtalkBaseConsts.NAME_SCHEME_CATEGORY.SESSION), callback)
            return
        }

        NameCacheLoader.fetchNameWrapperWithScheme(cid, orgId, uid, nameSceneType, callback)
    }

    /**
     * userProfileModel 可能下发null
     */
    private fun loadProfile() {
        val userService = chatContext.getService(ChatMsgUserService::class.java)
        val helper = userService?.getChatUserHelper()
        // Without a helper the profile is marked loaded with a null value, so listeners still
        // fire.
        if (helper != null) {
            val uid = message.senderId()
            val cache = helper.getCachedUserProfile(uid)
            // A cache hit sets `userProfile` synchronously. This happens before `bindMessage`
            // reads it for the forward hint.
            if (cache != null) {
                userProfile = cache
                notifyProfileLoaded()
            } else {
                helper.getUserProfileAsync(
                    chatContext.host,
                    chatContext.orgId,
                    uid,
                    object : ApiEventListener<UserProfileObject?> {
                        override fun onProgress(userProfileObject: Any?, percent: Int) {}

                        override fun onDataReceived(userProfileObject: UserProfileObject?) {
                            userProfile = userProfileObject
                            notifyProfileLoaded()
                        }

                        override fun onException(code: String?, reason: String?) {
                            Logger.e(
                                TAG, "initProfile getUserProfileAsync exception, code=" + code + ",reason=" +
                                        reason + " uid=" + uid
                            )

                            // A failed fetch still marks the profile loaded, so listeners receive
                            // whatever `userProfile` holds, possibly null.
                            notifyProfileLoaded()
                        }
                    })
            }
        } else {
            // 没有 helper 时直接标记 profile 已加载
            notifyProfileLoaded()
        }
    }

    /**
     * 加载话题信息
     */
    private fun loadTopicInteraction() {
        // Topic data is built only for topic conversations. Otherwise `topicInteraction` keeps its
        // previous value.
        if (!TopicUserProfileConverter.isTopicConversation(message.conversation())) return

        val userProfileObject = TopicUserProfileConverter.parseInteraction(message)
        TopicEmotionHelper.bindInteraction(message, userProfileObject)
        topicInteraction = createTopicInteraction(message, userProfileObject, activity)
    }

    /**
     * 标记 profile 已加载并触发外部监听
     */
    private fun notifyProfileLoaded() {
        // One-shot: once marked loaded, later calls are ignored. `userProfile` can still be
        // reassigned at the data callback, but listeners are not called again.
        if (profileLoaded) return
        profileLoaded = true
        // Iterating a copy lets a listener remove itself during the callback without a
        // ConcurrentModificationException.
        for (listener in profileListeners.toList()) {
            listener.invoke(userProfile)
        }
    }

    private fun notifyNameLoaded(nameWrapper: NameWrapper) {
        val userNameMayNull = nameWrapper.name
        // A null name keeps the earlier `userName`, for example the locally cached one.
        if (userNameMayNull != null) {
            userName = userNameMayNull
        }
        // With the switch off `nickInfo` is always null. With it on, `nickInfo` is null when the
        // wrapper yields no NameNickInfo.
        if (EmotionSwitches.isChatV2BossCustomMemberAvatarEnabled()) {
            val nameNickInfo = NameNickInfo.getNameNickInfo(nameWrapper)
            val nickInfoValue = if (nameNickInfo != null) {
                NickInfo().apply {
                    icon = nameNickInfo.getIcon()
                    iconJumpSchema = nameNickInfo.getIconJumpSchema()
                }
            } else {
                null
            }
            nickInfo = nickInfoValue
        } else {
            nickInfo = null
        }
        nameLoaded = true
        for (listener in nickInfoListeners.toList()) {
            listener.invoke(nickInfo)
        }
    }

    fun addProfileListener(listener: (UserProfileObject?) -> Unit) {
        // `add` returns false for a listener already present, so a repeat registration after
        // loading does not trigger a second immediate call.
        if (profileListeners.add(listener) && profileLoaded) {
            listener(userProfile)
        }
    }

    fun removeProfileListener(listener: (UserProfileObject?) -> Unit) {
        profileListeners.remove(listener)
    }

    fun addNickInfoListener(listener: (NickInfo?) -> Unit) {
        // Same rule as the profile listeners, gated on `nameLoaded`.
        if (nickInfoListeners.add(listener) && nameLoaded) {
            listener(nickInfo)
        }
    }

    fun removeNickInfoListener(listener: (NickInfo?) -> Unit) {
        nickInfoListeners.remove(listener)
    }

    /**
     * 创建话题表情
     */
    private fun createTopicInteraction(
        message: Message,
        userProfile: TopicInteractionObject,
        createActivity: Activity?
    ): TopicInteractionObject =
        TopicEmotionManager.getInstance().appendTopicSelfEmotion(message, userProfile, createActivity)

    /**
     * 获取当前是否发了表情流
     */
    private fun loadSelfEmotionFlag() {
        selfEmotionFlag = SelfEmotionHelper.hasSelfEmotion(message)
    }

    /**
     * 读取消息内存缓存中的表情统计
     */
    private fun loadEmotionStats() {
        // Reads the stats stored under this key in the message's memory cache. A missing entry
        // yields null.
        emotionStats = message.getMemoryCache("forward_emotion_stats") as EmotionStats?
    }

    override fun bindMessage(callback: MsgCallback<BaseMsgViewModel>) {
        super.bindMessage(callback)
        // The profile is requested before the forward hint is built. Only a synchronous cache hit
        // reaches `getForwardHint`, which is not recomputed when an async result arrives.
        loadProfile()
        loadName()
        // 消息声明翻译开关
        if (DeviceFeature.isAutoTranslateSupported()) {
            emotionFlag = AutoTranslateUtil.isReceiveTranslateOpen(message.conversation())
        }
        displayName = NameUtils.getDisplayName(chatContext, chatContext.host, message)
        val context = chatContext.context
        val activity = if (context is Activity) context else null
        val nameParam = TextDisplayParam(activity, message, displayName)
        // The size is 36f only when both `isTopicEnabled()` and `shouldUseLargeName` are true,
        // otherwise 24f. It is stored in the param's `progress` field.
        val nameTextSize = if (isTopicEnabled() && MessageUtils.shouldUseLargeName(
                chatContext,
                activity,
                message
            )
        ) 36.0f else 24.0f
        nameParam.progress = nameTextSize
        nameParam.isHighlighted = true
        nameParam.displayMode = NameUtils.getDisplayMode()
        // Both the sender flag and the time flag follow `isShowSenderInfo()`.
        nameParam.isShowSender = chatContext.config.isShowSenderInfo()
        nameParam.isShowTime = chatContext.config.isShowSenderInfo()
        nameSpannable = NameUtils.buildNameSpannable(nameParam)
        forwardHint = ForwardHintUtils.getForwardHint(activity, userProfile, message)
        loadTopicInteraction()
        loadSelfEmotionFlag()
        loadEmotionStats()
    }

    /**
     * Returns the loaded `userName`, not the `displayName` built in `bindMessage`.
     */
    val displayName1: String?
        get() = userName

    val isProfileLoaded: Boolean
        get() = profileLoaded

    /**
     * Profile, name, nick info and forward hint are not compared. Two rows equal in the base class
     * and in these four fields compare equal.
     */
    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o !is UserMsgViewModel) return false
        if (topicInteraction != o.topicInteraction) return false
        if (selfEmotionFlag != o.selfEmotionFlag) return false
        if (emotionStats != o.emotionStats) return false
        if (emotionFlag != o.emotionFlag) return false
        return super.equals(o)
    }

    /**
     * Hashes the same fields `equals` compares, plus the base hash, so equal rows give equal
     * hashes.
     */
    override fun hashCode(): Int = Objects.hash(super.hashCode(), topicInteraction, selfEmotionFlag, emotionStats, emotionFlag)

    companion object {
        private const val TAG = "UserMsgViewModel"
    }
}
