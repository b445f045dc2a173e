package com.alibaba.android.flash.record

import com.alibaba.android.flash.record.biz.dinger.data.RecordData
import com.alibaba.android.mozisdk.conf.IConfSession
import com.alibaba.android.mozisdk.mozi.idl.minutes.StartRecordResultModel
import com.alibaba.android.mozisdk.mozi.idl.minutes.StopRecordResultModel
import com.alibaba.android.mozisdk.utils.DDCallback
import unnamed.FlashRecordBehaviorBase

/**
 * A flash recording as its behaviors and pages see it: its state, its task, the meeting carrying
 * its audio, its start parameters, the switches it was started with and its behaviors.
 */
interface IFlashRecordSession {
    val state: FlashRecordState

    val enableFaceTranslate: Boolean

    val enableBluetoothAdapt: Boolean

    val enableImEntry: Boolean

    /** The reworked record page (display modes, operate panel) is used. */
    val optFlashRecord: Boolean

    val enableFlashTranslate: Boolean

    val enableRecordIncognito: Boolean

    /** The interpret page (language bar, broadcast, settings) of the recording devices is used. */
    val enableFlashInterpretPageA1Cleer: Boolean

    val enableFlashFaceRecover: Boolean

    val enableFlashInterpretRestoreStatus: Boolean

    /** Milliseconds recorded so far. */
    val recordedTime: Long

    /** Recording or paused. */
    val isRecordActive: Boolean

    val recordVolume: Int?

    /** The behavior of the class (or a subclass of it) the recording has, or null. */
    fun <T : FlashRecordBehaviorBase> getBehavior(cls: Class<T>?): T?

    fun getData(): RecordData?

    fun getConfId(): String?

    fun getConfSession(): IConfSession?

    /** The minutes task id; null until the server gave one. */
    fun getTaskId(): Long?

    fun getTaskUuid(): String?

    /** The organization the minutes are filed under. */
    fun getMinutesOrgId(): Long

    /** A start parameter of the recording, or null. */
    fun getParam(key: String): String?

    fun getRecordType(): String

    fun getSessionType(): RecordSessionType

    /** How the recording ended; null while it has not. */
    fun getEndType(): EndRecordType?

    /** Whether the recording records audio (rather than only text). */
    fun isAudioRecordType(): Boolean

    fun isFloatWindowDisabled(): Boolean

    /** Whether the end of the recording is reported by uploading the offline record. */
    fun isNeedUploadEndType(): Boolean

    fun getLastDuration(): Long

    fun setLastDuration(lastDuration: Long)

    fun addDataListener(listener: IFlashRecordDataListener)

    fun removeDataListener(listener: IFlashRecordDataListener)

    fun addStateListener(stateListener: IFlashRecordStateListener)

    fun removeStateListener(stateListener: IFlashRecordStateListener)

    /** Starts (or resumes) recording. */
    fun startRecord(callback: DDCallback<StartRecordResultModel>?)

    /** Stops (pauses) recording. */
    fun stopRecord(callback: DDCallback<StopRecordResultModel>?)

    /** Ends the recording; the minutes are made of what was recorded. */
    fun endFlashMinutes(endType: EndRecordType)

    /** Whether the start parameters (or the recording's own) ask for the face-to-face split screen. */
    fun isFlashRecordFaceTranslateMode(map: Map<String, String>): Boolean

    /** The arguments every event of the recording is reported with. */
    fun getReportArgs(): MutableMap<String, String>

    /** Ends the recording at once and releases it. */
    fun terminate(endType: EndRecordType)
}
