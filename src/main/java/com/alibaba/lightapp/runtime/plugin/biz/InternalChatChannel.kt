/*
 * Forwards IM message events for a single conversation to an event channel. Construction registers
 * the instance as a message listener and opens a unique channel whose name embeds the cid. Each
 * add, change or remove callback goes through filterMsg, which keeps only messages of that cid,
 * and then through publish, which converts them to DtMessageModel, wraps them as JSON under "msgs"
 * and sends them with the matching event name. The listener stays registered until release is
 * called.
 */
package com.alibaba.lightapp.runtime.plugin.biz

import com.alibaba.android.dingtalkim.base.IMInterface
import com.alibaba.android.dingtalkim.base.model.DtMessageModel
import com.alibaba.dingtalk.runtimebase.LightAppRuntimeReverseInterface
import com.alibaba.fastjson.JSONObject
import com.alibaba.lightapp.runtime.miniapp.channel.IUniqueChannel
import com.alibaba.lightapp.runtime.view.stick.AIBallDataService
import com.alibaba.lightapp.runtime.view.stick.AIBallSwitchDataManager
import com.alibaba.wukong.im.IMEngine
import com.alibaba.wukong.im.Message
import com.alibaba.wukong.im.MessageListener
import com.alibaba.wukong.im.MessageService
import unnamed.AppLogger
import unnamed.JsonUtils

/**
 * 聊天内部事件，基于 {@link IUniqueChannel} 实现
 */
class InternalChatChannel(cid: String) : MessageListener {
    private val mCid: String
    private val mEventChannel: IUniqueChannel

    init {
        mCid = cid
        // The channel name embeds the cid, so cid "123" gives "im.message[cid=123]" and different
        // conversations get different channel names.
        val eventName = "im.message[cid=$cid]"
        mEventChannel = LightAppRuntimeReverseInterface.getInterfaceImpl().getUniqueChannel(eventName)
        // Registration comes after both fields are assigned, so callbacks that arrive at once can
        // already filter and publish; only release undoes it.
        IMEngine.getIMService(MessageService::class.java).addMessageListener(this)
        AppLogger.log("JsApi", TAG, "ChatChannel init done, cid=$cid")
    }

    /**
     * 获取事件对应的 IUniqueChannel
     */
    fun getEventUniqueChannel(): IUniqueChannel {
        return mEventChannel
    }

    override fun onAdded(list: List<Message>?, dataType: MessageListener.DataType?) {
        publish(filterMsg(list), EVENT_MSG_ADD)
    }

    override fun onChanged(list: List<Message>?) {
        publish(filterMsg(list), EVENT_MSG_CHANGE)
    }

    override fun onRemoved(list: List<Message>?) {
        publish(filterMsg(list), EVENT_MSG_DELETE)
    }

    /**
     * 将消息转换后发布到事件通道
     */
    private fun publish(list: List<Message>?, type: String) {
        // filterMsg returns an empty list when no message belongs to this cid, so events for other
        // conversations stop here without publishing.
        if (list == null || list.isEmpty()) {
            return
        }

        // IM 原始 model 转换为 js 模型
        val models = getDtMessageModels(list)
        // Every conversion may return null, which leaves nothing to send.
        if (models.isEmpty()) {
            return
        }

        val result = JSONObject()
        result[KEY_MSGS] = JsonUtils.toJson(models)
        // The AI ball service gets the same JSON object before the channel does, and only while
        // its switch is on.
        if (AIBallSwitchDataManager.isEnabled()) {
            AIBallDataService.publishEvent(type, false, result)
        }
        mEventChannel.publish(type, false, result)
    }

    private fun getDtMessageModels(list: List<Message>): List<DtMessageModel?> {
        val models: MutableList<DtMessageModel?> = ArrayList(list.size)
        var model: DtMessageModel?
        for (one in list) {
            val conv = one.conversation()
            val cid = conv?.conversationId()
            // The message's own conversation id is passed to the converter; a null result drops
            // the message rather than adding a null entry.
            model = IMInterface.getInstance().toDtMessageModel(one, cid)
            if (model != null) {
                models.add(model)
            }
        }
        return models
    }

    /**
     * 只投递属于本 cid 的事件
     */
    private fun filterMsg(list: List<Message>?): List<Message>? {
        // Null input gives null, and non-null input gives a new list that may be empty. For
        // example, three messages of which two carry this cid give those two, in their original
        // order. A message with no conversation or no id is dropped.
        if (list != null) {
            val ret = ArrayList<Message>()
            for (one: Message in list) {
                val conv = one.conversation()
                val cid = conv?.conversationId()
                if (conv != null && cid != null && cid == mCid) {
                    ret.add(one)
                }
            }
            return ret
        }
        return null
    }

    /**
     * Must be called once the channel is no longer needed; otherwise this instance keeps receiving
     * every message event from the service.
     */
    fun release() {
        IMEngine.getIMService(MessageService::class.java).removeMessageListener(this)
    }

    /**
     * onAdded, onChanged and onRemoved pass the three event strings below as the type argument to
     * both publish targets.
     */
    companion object {
        private const val TAG = "InternalChatChannel"

        /**
         * 消息新增
         */
        const val EVENT_MSG_ADD = "message.add"

        /**
         * 消息变更
         */
        const val EVENT_MSG_CHANGE = "message.change"

        /**
         * 消息删除
         */
        const val EVENT_MSG_DELETE = "message.delete"

        /**
         * 消息体
         */
        private const val KEY_MSGS = "msgs"
    }
}
