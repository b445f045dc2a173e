/*
 * Keeps the conversation for one cid in memory, loads it on demand through ConversationService,
 * and can subscribe to pushed extension changes. The version counter, together with the listening
 * flag, lets late results be discarded: ConversationCallback compares the version it captured with
 * the model's current one. Cache writes from pushes and from listening-mode loads happen on the
 * main handler.
 */
package com.alibaba.android.dingtalkim.activities.aitranslate.setting

import android.content.Context
import com.alibaba.android.dingtalkbase.utils.StringUtils
import com.alibaba.android.dingtalkim.imtools.ListenerUtils
import com.alibaba.wukong.Callback
import com.alibaba.wukong.im.Conversation
import com.alibaba.wukong.im.ConversationChangeListener
import com.alibaba.wukong.im.ConversationService
import com.alibaba.wukong.im.IMEngine
import unnamed.MainHandler

class AISettingModel @JvmOverloads constructor(private val context : Context? = null) : AISettingContract.Model {

    private var cid: String? = null

    /**
     * This field is internal so that ConversationCallback can write loaded results into it.
     */
    internal var cachedConversation: Conversation? = null

    var conversationListener: AISettingContract.Model.OnConversationUpdateListener? = null

    internal var listening: Boolean = false

    /**
     * This is a generation counter. It goes up on each listening-mode load, on each pushed update
     * and when listening stops. A listening-mode result whose captured version no longer matches
     * is dropped.
     */
    internal var version: Long = 0

    private val conversationChangeListener: ConversationChangeListener = object : ConversationChangeListener {

            override fun onPrivateExtensionChanged(conversations: MutableList<Conversation>?) {
                MainHandler.handler().post {
                    // The flag is checked again after the post, because listening may have stopped
                    // between the push and this runnable running.
                    if (!listening) {
                        return@post
                    }

                    val conversation: Conversation? = conversations
                        ?.find { target -> target.conversationId() == cid }
                        ?: return@post
                    // Bumping the version makes any load still in flight stale, so it cannot
                    // overwrite this newer pushed conversation.
                    version++

                    cachedConversation = conversation

                    conversationListener?.onConversationRealtimeUpdate()
                }
            }
        }

    override val conversation: Conversation?
        get() {
            cachedConversation?.let { conversation ->
                return conversation
            }

            // On a cache miss this starts a load and returns null. The result arrives later
            // through onConversationUpdate.
            invalidateConversation()

            return null
        }

    override fun getConversation(loadIfAbsent: Boolean): Conversation? {


        return if (loadIfAbsent) conversation else cachedConversation
    }

    override fun invalidateConversation() {
        // With no cid, nothing is requested and no listener is called.
        if (StringUtils.isEmpty(cid)){
            return
        }

        val listening: Boolean = this.listening
        // Only listening-mode loads take a new version. Non-listening callbacks do not check the
        // version.
        val version: Long = if (listening) ++this.version else this.version
        val cid: String? = this.cid
        // listening, version and cid are captured now, so the callback can compare them with the
        // model's state when the result arrives.
        var callback: Callback<Conversation> = ConversationCallback(listening,this,version,cid)

        if (listening) {
            context?.let {
                // In listening mode the callback is wrapped when a context exists; without a
                // context it is used as is.
                callback = ListenerUtils.wrapCallback(context,callback)
            }
        }
        IMEngine.getIMService(ConversationService::class.java).getConversation(callback, cid)
    }

    override fun setOnConversationUpdateListener(listener: AISettingContract.Model.OnConversationUpdateListener?) {
        this.conversationListener = listener


        // Clearing the listener while subscribed stops listening and bumps the version, so pending
        // loads and queued pushes are ignored.
        if (listener == null && listening) {
            listening = false
            version++

            IMEngine.getIMService(ConversationService::class.java)
                .removeConversationChangeListener(conversationChangeListener)
        }
    }

    override fun setOnConversationUpdateListener(
        listener: AISettingContract.Model.OnConversationUpdateListener?,
        listen: Boolean
    ) {

        setOnConversationUpdateListener(listener)

        // The !listening guard stops the change listener from being registered twice.
        if (listener != null && listen && !listening) {
            listening = true

            IMEngine.getIMService(ConversationService::class.java)
                .addConversationChangeListener(conversationChangeListener)
        }
    }


    override fun setCid(cid: String) {
        // Setting the cid does not clear cachedConversation. In listening mode,
        // ConversationCallback drops loads that were started for a previous cid.
        this.cid = cid
    }


    override fun getCid(): String? {
        return cid
    }

    override val isCidValid: Boolean
        get() {
            return !StringUtils.isEmpty(cid)
        }

}
