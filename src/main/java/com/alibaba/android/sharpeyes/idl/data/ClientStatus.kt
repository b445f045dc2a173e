/*
 * Gson model of client activity flags, each a StatusItem under a snake_case key.
 */
package com.alibaba.android.sharpeyes.idl.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * The first three items are required by the constructor; the last three may be null and default to
 * null.
 */
@Keep
data class ClientStatus(
        @SerializedName("in_pc_meeting")
        val callConference: StatusItem,
        @SerializedName("need_confirm")
        val needConfirm: StatusItem,
        @SerializedName("need_ding_reply")
        val needDingReply: StatusItem,
        @SerializedName("speaking_practice")
        val speakingPractice: StatusItem? = null,
        @SerializedName("interview_practice")
        val interviewPractice: StatusItem? = null,
        @SerializedName("ai_transcription")
        val aiTranscription: StatusItem? = null
)
