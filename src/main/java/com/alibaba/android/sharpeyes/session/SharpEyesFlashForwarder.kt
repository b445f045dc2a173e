/*
 * Creates a flash record session set up for external audio with no UI, then feeds it audio from a
 * SessionAudioDispatcher. When the session's state listener sees Running, it opens 16000 Hz mono
 * input channels on the session's audio controller and registers for capture frames, plus playback
 * frames if includePlayback is set. A delivery gate and the released flag decide whether each
 * frame is written. One lock covers frame writes, channel creation and release, and dispatcher
 * registration. suspendForRebuild and rebindAudioSource swap the dispatcher while keeping the
 * session and channels; stop tears down after 3000 ms, while forceRelease does so at once.
 */
package com.alibaba.android.sharpeyes.session

import android.content.Context

import com.alibaba.android.flash.idl.FlashBizType
import com.alibaba.android.flash.record.FlashRecordManager
import com.alibaba.android.flash.record.FlashRecordState
import com.alibaba.android.flash.record.IFlashRecordStateListener
import com.alibaba.android.mozisdk.conf.IConfSession
import com.alibaba.android.mozisdk.mozi.client.audiocontrol.AudioInputChannel
import com.alibaba.android.mozisdk.utils.DDCallback
import com.alibaba.android.sharpeyes.audio.SessionAudioDispatcher

import java.nio.ByteBuffer
import java.util.LinkedHashMap
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger

import unnamed.ErrorInfo
import unnamed.ExtensionParser
import unnamed.FlashRecordSession
import unnamed.SeLogger
import unnamed.TaskScheduler2

/**
 * 闪记外部音频转发器：
 * 1. 为哨兵独立会话创建仅供哨兵使用的闪记会话
 * 2. 通过音频分发器读取会话音频，写入对应闪记外部音频通道
 */
internal class SharpEyesFlashForwarder(
    private val context: Context,
    sharpEyesConfSession: IConfSession,
    audioDispatcher: SessionAudioDispatcher,
    private val includePlayback: Boolean = false,
    private val templateId: String? = null,
    private val recordTitle: String? = null
) : SessionAudioDispatcher.CaptureAudioListener, SessionAudioDispatcher.PlaybackAudioListener {

    private var recordSession: FlashRecordSession? = null
    private var captureChannel: AudioInputChannel? = null
    private var playbackChannel: AudioInputChannel? = null
    private var stateObserver: StateObserver? = null
    /**
     * Tells attachSource whether this forwarder is already registered with the dispatcher, so
     * repeated Running transitions do not register it twice.
     */
    @Volatile private var sourceAttached = false
    /**
     * Never reset once set: frame callbacks drop data from then on, and a session whose creation
     * finishes afterwards is ended at once.
     */
    @Volatile private var released = false
    private var releaseTask: Runnable? = null
    /**
     * Snapshot of what stop took from the live fields. A second stop before the delayed task runs
     * still finds the same session and channels to release, even though the live fields are
     * already null.
     */
    private var pendingSession: FlashRecordSession? = null
    private var pendingCapture: AudioInputChannel? = null
    private var pendingPlayback: AudioInputChannel? = null
    /**
     * Shared counter value, used only to tag log lines; the first instance in the process gets 1.
     */
    private val instanceId = sequence.incrementAndGet()
    private val sharpEyesBizOrder = sharpEyesConfSession.confId
    private val dropLogged = AtomicBoolean(false)
    /**
     * True only while the record session is in Running; set and cleared by RecordStateListener and
     * closed again on release.
     */
    private val deliveryGate = AtomicBoolean(false)
    /**
     * Null after suspendForRebuild or release; while null, attachSource registers nothing.
     */
    @Volatile private var dispatcher: SessionAudioDispatcher? = audioDispatcher
    private val lock = Any()

    /**
     * Forwarding does not start here; it starts when the state listener sees Running. The caller's
     * callback gets the session only if it is non-null and the forwarder was not released
     * meanwhile; in the released case neither callback method is called.
     */
    fun createSession(callback: DDCallback<FlashRecordSession>) {
        val config = LinkedHashMap<String, String>()
        config["recordType"] = "0"
        config["from"] = "sharpeyes"
        config["bizType"] = FlashBizType.FLASH_HOME.value.toString()
        config["independent_instance"] = "true"
        config["without_ui"] = "true"
        config["external_audio_source"] = "true"
        config["scene"] = "ding_fire_eye"
        config["bizOrder"] = sharpEyesBizOrder
        if (!templateId.isNullOrEmpty()) {
            config["templateId"] = templateId
        }
        // A non-empty title also adds extendInfo, a serialized map with disableSmartTitle set to
        // "true".
        if (!recordTitle.isNullOrEmpty()) {
            config["title"] = recordTitle
            val extInfo = LinkedHashMap<String, String>()
            extInfo["disableSmartTitle"] = "true"
            config["extendInfo"] = ExtensionParser.serialize(extInfo)
        }
        SeLogger.log(TAG, "#$instanceId start, playback=$includePlayback, templateId=$templateId, title=$recordTitle")
        FlashRecordManager.getInstance().createRecordSession(config, context, object : DDCallback<FlashRecordSession> {
            override fun onSuccess(session: FlashRecordSession?) {
                if (session == null) {
                    SeLogger.log(TAG, "#$instanceId create failed: null session")
                    callback.onFail(ErrorInfo.create("flash record session not created"))
                    return
                }
                // stop or forceRelease may run while creation is in flight, so the late session is
                // ended rather than stored or reported.
                if (released) {
                    SeLogger.log(TAG, "#$instanceId released before create, end now")
                    try { session.endMinutes() } catch (e: Exception) {
                        SeLogger.log(TAG, "#$instanceId end late session error: $e")
                    }
                    return
                }
                SeLogger.log(TAG, "#$instanceId created")
                recordSession = session
                recordSession?.addStateListener(RecordStateListener(this@SharpEyesFlashForwarder))
                callback.onSuccess(session)
            }

            override fun onFail(error: ErrorInfo?) {
                SeLogger.log(TAG, "#$instanceId create failed: $error")
                callback.onFail(error)
            }
        })
    }

    /**
     * Runs on every transition to Running. startExternalAudioCapture is called each time, but
     * channels are created only once and reused. Without an audio controller nothing is attached,
     * so frames are never written.
     */
    fun startForwarding() {
        val mcsClient = recordSession?.confSession?.mcsClient
        val controller = mcsClient?.getAudioController()
        if (controller == null) {
            SeLogger.log(TAG, "#$instanceId forwarding skip: audioController null")
            return
        }
        synchronized(lock) {
            controller.startExternalAudioCapture()
            if (captureChannel == null) {
                captureChannel = controller.createAudioInputChannel(16000, 1)
            }
            if (includePlayback && playbackChannel == null) {
                playbackChannel = controller.createAudioInputChannel(16000, 1)
            }
            attachSource()
        }
        SeLogger.log(TAG, "#$instanceId forwarding started, playback=$includePlayback, sourceAttached=$sourceAttached")
    }

    /**
     * Afterwards frames stop arriving, and attachSource does nothing until rebindAudioSource
     * supplies a new dispatcher.
     */
    fun suspendForRebuild() {
        // 会话重建时仅断开 audio source，保留 session / channel 引用。
        synchronized(lock) {
            detachSource()
            dispatcher = null
        }
        SeLogger.log(TAG, "#$instanceId audio source suspended for session rebuild, taskUuid=${getTaskUuid()}, state=${recordSession?.state}")
    }

    /**
     * Returns false once the forwarder is released or the session has Ended. A null session has a
     * null state, so it is not rejected here.
     */
    fun rebindAudioSource(newDispatcher: SessionAudioDispatcher): Boolean {
        val rebound = synchronized(lock) {
            if (released || recordSession?.state == FlashRecordState.Ended) {
                return@synchronized false
            }
            detachSource()
            dispatcher = newDispatcher
            attachSource()
            true
        }
        if (rebound) {
            SeLogger.log(TAG, "#$instanceId audio source rebound after session rebuild, taskUuid=${getTaskUuid()}, state=${recordSession?.state}")
            return true
        }
        SeLogger.log(TAG, "#$instanceId audio source rebind rejected, released=$released, state=${recordSession?.state}, taskUuid=${getTaskUuid()}")
        return false
    }

    /**
     * Listeners stay registered until the delayed task runs; the released flag makes frames
     * arriving meanwhile be dropped. Example: stop at t=0 schedules release for t=3000, and a
     * second stop at t=1000 cancels it, reuses the pending snapshot and schedules release for
     * t=4000, so only the second onReleased is invoked.
     */
    fun stop(onReleased: (() -> Unit)? = null) {
        released = true
        val recordSession = this.recordSession ?: pendingSession
        val captureChannel = this.captureChannel ?: pendingCapture
        val playbackChannel = this.playbackChannel ?: pendingPlayback
        val sessionDispatcher = dispatcher
        pendingSession = recordSession
        pendingCapture = captureChannel
        pendingPlayback = playbackChannel
        // 提前 null，阻止帧回调/状态监听基于旧引用继续写入
        this.recordSession = null
        this.captureChannel = null
        this.playbackChannel = null
        SeLogger.log(TAG, "#$instanceId stop (drain 3000ms)")
        releaseTask?.let { TaskScheduler2.getInstance().cancel(it) }
        val task = Runnable { releaseResources(recordSession, captureChannel, playbackChannel, sessionDispatcher, onReleased) }
        releaseTask = task
        TaskScheduler2.getInstance().schedule(task, 3000L)
    }

    /**
     * A pending stop task is cancelled and run right away, ending the snapshot session, releasing
     * its channels and invoking its onReleased. The later steps act only on live fields, which are
     * still set only when stop was never called.
     */
    fun forceRelease() {
        SeLogger.log(TAG, "#$instanceId forceRelease")
        released = true
        deliveryGate.set(false)
        synchronized(lock) {
            detachSource()
            dispatcher = null
        }
        releaseTask?.let {
            TaskScheduler2.getInstance().cancel(it)
            it.run()
        }
        releaseTask = null
        try {
            recordSession?.endMinutes()
        } catch (e: Exception) {
            SeLogger.log(TAG, "#$instanceId forceRelease endMinutes error: $e")
        }
        synchronized(lock) {
            captureChannel?.release()
            captureChannel = null
            playbackChannel?.release()
            playbackChannel = null
        }
        recordSession = null
    }

    fun getRecordSession(): FlashRecordSession? = recordSession

    fun getTaskUuid(): String? = recordSession?.taskUuid

    /**
     * 启动门控：仅当闪记会话处于 Running 时为 true。
     */
    fun isDeliveryEnabled(): Boolean = deliveryGate.get()

    /**
     * The first released check avoids the lock and logs one drop. The check under the lock is
     * repeated because released or the gate can change in between. Only the first size bytes are
     * wrapped without copying: a 640-byte array with size 320 delivers bytes 0 to 319.
     */
    override fun onCaptureAudioData(data: ByteArray, size: Int) {
        if (released) {
            dropDelivery("capture")
            return
        }
        synchronized(lock) {
            if (released || !deliveryGate.get()) {
                return@synchronized
            }
            captureChannel?.deliverAudioData(ByteBuffer.wrap(data, 0, size))
        }
    }

    /**
     * When includePlayback is false, playbackChannel stays null and playback frames are ignored.
     */
    override fun onPlaybackAudioData(data: ByteArray, size: Int) {
        if (released) {
            dropDelivery("playback")
            return
        }
        synchronized(lock) {
            if (released || !deliveryGate.get()) {
                return@synchronized
            }
            playbackChannel?.deliverAudioData(ByteBuffer.wrap(data, 0, size))
        }
    }

    /**
     * Every caller holds lock.
     */
    private fun attachSource() {
        if (sourceAttached) {
            return
        }
        val currentDispatcher = dispatcher ?: return
        currentDispatcher.addCaptureListener(this)
        if (includePlayback) {
            currentDispatcher.addPlaybackListener(this)
        }
        sourceAttached = true
    }

    /**
     * Both listeners are removed whatever includePlayback is. The flag is cleared even with no
     * dispatcher, so the next attachSource registers anew.
     */
    private fun detachSource() {
        val currentDispatcher = dispatcher
        if (currentDispatcher != null && sourceAttached) {
            currentDispatcher.removeCaptureListener(this)
            currentDispatcher.removePlaybackListener(this)
        }
        sourceAttached = false
    }

    private fun dropDelivery(source: String) {
        if (dropLogged.compareAndSet(false, true)) {
            SeLogger.log(TAG, "#$instanceId deliver($source) after released, dropped")
        }
    }

    fun setStateObserver(stateObserver: StateObserver) {
        this.stateObserver = stateObserver
    }

    /**
     * Opens the gate before startForwarding, so frames arriving right after registration are
     * already accepted. Any other state, Ended included, closes it. The external observer is told
     * after the gate is updated.
     */
    private class RecordStateListener(
        private val forwarder: SharpEyesFlashForwarder
    ) : IFlashRecordStateListener {
        override fun onStateChange(oldState: FlashRecordState, newState: FlashRecordState) {
            SeLogger.log(TAG, "#${forwarder.instanceId} $oldState -> $newState")
            if (newState == FlashRecordState.Running) {
                // 闪记进入 Running：开启转发门控，再启动音频转发。
                forwarder.deliveryGate.set(true)
                forwarder.startForwarding()
            } else {
                // 离开 Running（含 Ended）：关闭门控，回调停止转发。
                forwarder.deliveryGate.set(false)
            }
            forwarder.stateObserver?.onStateChange(oldState, newState)
        }
    }

    interface StateObserver {
        fun onStateChange(oldState: FlashRecordState, newState: FlashRecordState)
    }

    /**
     * Runs from TaskScheduler2 after the delay, or synchronously from forceRelease, and works only
     * on the snapshot it was given. Steps run in order: close the gate, unregister, end the
     * session, release the channels. A failure in ending the session or releasing the channels is
     * logged and does not stop the later steps.
     */
    private fun releaseResources(
        recordSession: FlashRecordSession?,
        captureChannel: AudioInputChannel?,
        playbackChannel: AudioInputChannel?,
        sessionDispatcher: SessionAudioDispatcher?,
        onReleased: (() -> Unit)?
    ) {
        // 先关门控 + 解绑监听，阻止帧回调继续触及即将释放的 channel。
        deliveryGate.set(false)
        synchronized(lock) {
            sessionDispatcher?.removeCaptureListener(this)
            sessionDispatcher?.removePlaybackListener(this)
            sourceAttached = false
            dispatcher = null
        }
        try {
            recordSession?.endMinutes()
        } catch (e: Exception) {
            SeLogger.log(TAG, "#$instanceId endMinutes error: $e")
        }
        try {
            // Releasing under the lock means no frame write can be using a channel while it is
            // released.
            synchronized(lock) {
                captureChannel?.release()
                playbackChannel?.release()
            }
        } catch (e: Exception) {
            SeLogger.log(TAG, "#$instanceId release error: $e")
        }
        // Clearing the snapshot means a later stop finds nothing left to release apart from what
        // the live fields still hold.
        releaseTask = null
        pendingSession = null
        pendingCapture = null
        pendingPlayback = null
        SeLogger.log(TAG, "#$instanceId released")
        onReleased?.invoke()
    }

    companion object {
        private const val TAG = "SharpEyesFlashForwarder"
        private val sequence = AtomicInteger(0)
    }
}
