package com.alibaba.android.flash.record

import com.alibaba.android.mozisdk.conf.IConfSession

/**
 * A flash recording as its behaviors see it: its task, the meeting carrying its audio, its start
 * parameters and what kind of recording it is.
 */
interface IFlashRecordSession {
    fun getConfSession(): IConfSession?

    /** The minutes task id; null until the server gave one. */
    fun getTaskId(): Long?

    fun getTaskUuid(): String?

    /** The organization the minutes are filed under. */
    fun getMinutesOrgId(): Long

    /** A start parameter of the recording, or null. */
    fun getParam(key: String): String?

    /** Whether the recording records audio (rather than only text). */
    fun isAudioRecordType(): Boolean

    /** Whether the end of the recording is reported by uploading the offline record. */
    fun isNeedUploadEndType(): Boolean
}
