package com.alibaba.android.sharpeyes.session.message

import com.google.gson.JsonElement

/**
 * The data an [AgentMessage] carries, one class per message type. Field names follow the wire
 * format.
 */
sealed class AgentMessageData {

    /** Type 0: recognised user speech (speaker 1) or agent speech (speaker 2), whole or a delta. */
    class TextMessageData(
        val text: String,
        val speakerType: Int,
        val end: Boolean,
        val isDelta: Boolean,
        val roundId: Int?,
        val extraInfo: String?
    ) : AgentMessageData()

    /** Type 3: the agent's state ("listening", "thinking", "responding", "hiding"). */
    class AgentStateMessageData(
        val state: String,
        val extraInfo: String?
    ) : AgentMessageData()

    /** Type 5: tools the agent calls. */
    class AgentToolMessageData(
        val tool_calls: List<ToolsMessage>
    ) : AgentMessageData()

    /** Type 6: text sent to the agent as if the user had said it. */
    class AgentUserInputMessageData @JvmOverloads constructor(
        val text: String,
        val speakerType: Int,
        val inputType: Int,
        val interrupt: Boolean = false
    ) : AgentMessageData()

    /** Type 7: the agent joined; its multimodal parameters hold the dialog id. */
    class AgentInfoMessageData(
        val multimodal_params: JsonElement
    ) : AgentMessageData()

    /** Type 8: the agent's microphone was muted or unmuted. */
    class AgentMuteMessageData(
        val mute: Boolean
    ) : AgentMessageData()

    /** Type 9: a notice from the real-time channel (sub event 4003: the agent failed). */
    class AgentRtmNotifyData(
        val subEvent: String,
        val code: String,
        val reason: String,
        val errMsg: String
    ) : AgentMessageData()

    /** Type 10: a voice chat event, such as "SpeechStarted". */
    class MsgTypeVoiceChatEvent(
        val payload: Payload?
    ) : AgentMessageData() {
        class Payload(val output: Output?)
        class Output(val event: String?, val dialogId: String?)
    }
}
