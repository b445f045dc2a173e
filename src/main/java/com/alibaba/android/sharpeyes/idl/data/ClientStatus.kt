package com.alibaba.android.sharpeyes.idl.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Three items lack defaults, so Gson can skip the constructor; a missing key then leaves a
 * non-null field null.
 */
@Keep
data class ClientStatus(
        @SerializedName("in_pc_meeting")
        val in_pc_meeting: StatusItem,
        @SerializedName("need_confirm")
        val need_confirm: StatusItem,
        @SerializedName("need_ding_reply")
        val need_ding_reply: StatusItem,
        @SerializedName("speaking_practice")
        val speaking_practice: StatusItem? = null,
        @SerializedName("interview_practice")
        val interview_practice: StatusItem? = null,
        @SerializedName("ai_transcription")
        val ai_transcription: StatusItem? = null
)
