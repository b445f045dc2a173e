/*
 * Opens two 16 kHz mono output channels on a conference session's audio controller and passes each
 * chunk they deliver to registered listeners. The channel created with the argument 2 feeds the
 * capture list, and the one created with 8 feeds the playback list. The session's client must
 * expose an audio controller for start to work. start runs once until stop releases both channels,
 * after which start can be called again. Listeners sit in copy-on-write lists, so they can be
 * added or removed at any time, even from inside a callback.
 */
package com.alibaba.android.sharpeyes.audio

import com.alibaba.android.mozisdk.conf.IConfSession
import com.alibaba.android.mozisdk.mozi.client.audiocontrol.AudioOutputChannel
import unnamed.SeLogger
import java.nio.ByteBuffer
import java.util.concurrent.CopyOnWriteArrayList

/**
 * SessionAudioDispatcher: 消费 SDK 的采集/播放流，并分发给多个订阅者。
 */
class SessionAudioDispatcher {
    fun interface CaptureAudioListener {
        fun onCaptureAudioData(data: ByteArray, size: Int)
    }

    fun interface PlaybackAudioListener {
        fun onPlaybackAudioData(data: ByteArray, size: Int)
    }

    // 采集/播放输出通道
    private var captureChannel: AudioOutputChannel? = null
    private var playbackChannel: AudioOutputChannel? = null

    @Volatile
    private var started = false

    // 订阅者列表
    private val captureListeners = CopyOnWriteArrayList<CaptureAudioListener>()
    private val playbackListeners = CopyOnWriteArrayList<PlaybackAudioListener>()

    fun start(confSession: IConfSession) {
        // Repeated start calls are ignored until stop resets the flag.
        if (started) return

        val audioController = confSession.mcsClient?.audioController
        if (audioController == null) {
            SeLogger.log(TAG, "start failed: audioController is null")
            // started stays false on this path, so a later start call can try again.
            return
        }

        // 采样率/声道按整体音频口径：16kHz, mono
        captureChannel = audioController.createAudioOutputChannel(
            /* sampleRate */ 16000,
            /* channel */ 1,
            2
        )?.apply {
            readAsync(object : AudioOutputChannel.AudioOutputCallback {
                override fun onAudioData(data: ByteBuffer, format: Int) {
                    // Only the bytes between the buffer's position and limit are copied, and empty
                    // chunks are dropped before any listener runs.
                    val size = data.remaining()
                    if (size <= 0) return
                    val bytes = ByteArray(size)
                    data.get(bytes)
                    // The same array goes to every capture listener in turn, so a change one
                    // listener makes to it is visible to the listeners after it.
                    for (listener in captureListeners) {
                        listener.onCaptureAudioData(bytes, size)
                    }
                }
            })
        }

        playbackChannel = audioController.createAudioOutputChannel(
            /* sampleRate */ 16000,
            /* channel */ 1,
            8
        )?.apply {
            readAsync(object : AudioOutputChannel.AudioOutputCallback {
                override fun onAudioData(data: ByteBuffer, format: Int) {
                    val size = data.remaining()
                    if (size <= 0) return
                    val bytes = ByteArray(size)
                    data.get(bytes)
                    for (listener in playbackListeners) {
                        listener.onPlaybackAudioData(bytes, size)
                    }
                }
            })
        }

        // The dispatcher counts as started even when one or both channel creations returned null,
        // as the log line reports.
        started = true
        SeLogger.log(TAG, "started, capture=${captureChannel != null}, playback=${playbackChannel != null}")
    }

    fun stop() {
        if (!started) return
        started = false
        // Each release has its own try, so a failure on the capture channel still lets the
        // playback channel be released and both fields be cleared.
        try {
            captureChannel?.release()
        } catch (e: Exception) {
            SeLogger.log(TAG, "release captureChannel error: $e")
        }
        captureChannel = null

        try {
            playbackChannel?.release()
        } catch (e: Exception) {
            SeLogger.log(TAG, "release playbackChannel error: $e")
        }
        playbackChannel = null
        SeLogger.log(TAG, "stopped")
    }

    fun addCaptureListener(listener: CaptureAudioListener) {
        // addIfAbsent stops a listener from being registered twice, so it receives each chunk
        // once.
        captureListeners.addIfAbsent(listener)
    }

    fun addPlaybackListener(listener: PlaybackAudioListener) {
        playbackListeners.addIfAbsent(listener)
    }

    fun removeCaptureListener(listener: CaptureAudioListener) {
        captureListeners.remove(listener)
    }

    fun removePlaybackListener(listener: PlaybackAudioListener) {
        playbackListeners.remove(listener)
    }

    companion object {
        private const val TAG = "SessionAudioDispatcher"
    }
}
