/*
 * Controls interpretation broadcast for a Dinger device and routes the broadcast audio to the
 * right output. setBroadcasting first asks the base class, then takes one of two paths. In the
 * Cleer call scene it mutes local render, drops the MCU stream or falls back to an odd/even block
 * filter, and opens the Cleer helper. It then captures 16 kHz mono PCM and regroups it into
 * 640-byte frames for the helper or the A2DP debug player. Otherwise it sends a TTS switch command
 * to Cleer devices and switches the audio mode. In bidirectional mode a 48 kHz channel sends each
 * interpretation stream to the left or right side of a stereo player, and an optional dump writes
 * the captured PCM to a cache file.
 */
package com.alibaba.android.flash.record.biz.dinger.behavior

import android.content.Context
import android.media.AudioManager
import android.os.Handler
import android.os.Looper
import com.alibaba.android.dingtalk.common.Callback
import com.alibaba.android.flash.record.FlashRecordState
import com.alibaba.android.flash.record.IFlashRecordSession
import com.alibaba.android.flash.record.behavior.FlashBroadcastBehavior
import com.alibaba.android.flash.record.behavior.FlashLanguageSettingBehavior
import com.alibaba.android.flash.record.biz.dinger.audio.CleerTtsAudioStreamHelper
import com.alibaba.android.flash.record.biz.dinger.audio.FlashStereoTtsPlayer
import com.alibaba.android.mozisdk.conf.service.aiinterpreter.AiInterpreterService
import com.alibaba.android.mozisdk.mozi.client.audiocontrol.AudioOutputChannel
import java.io.File
import java.io.FileOutputStream
import java.nio.ByteBuffer
import java.util.concurrent.ConcurrentHashMap
import org.json.JSONObject
import unnamed.AppLogger
import unnamed.AudioModeUtils
import unnamed.CleerDevices
import unnamed.DingerManager
import unnamed.FeatureFlags
import unnamed.FeatureFlags4
import unnamed.MainHandler
import unnamed.ResourceUtils

/**
 * Uses the inherited host to reach the conference session and the sibling behaviors. Two volatile
 * flags are shared between the caller's thread and the audio callbacks: cleerAudioStreamActive and
 * mcuUnsubscribed.
 */
class DingerBroadcastBehavior : FlashBroadcastBehavior() {

    /**
     * Resolved again on every capture start and cleared on stop. It only feeds the isTarget log in
     * onAudioData and does not decide which blocks are kept.
     */
    private var targetStreamId: String? = null
    /** When true, all incoming blocks are already from POSITION_SUB, so the odd/even fallback is skipped. */
    @Volatile private var mcuUnsubscribed: Boolean = false

    // ---- Cleer audio stream ----

    /** Whether the Cleer audio-stream path is active. */
    @Volatile private var cleerAudioStreamActive = false

    /** Helper for the Cleer 16 kHz audio stream, created lazily. */
    private val cleerTtsAudioStreamHelper by lazy { CleerTtsAudioStreamHelper() }

    /** Whether local render is currently muted by [setLocalRenderMuted]. */
    private var localRenderMuted = false

    // ---- TTS audio capture ----
    private var stereoChannel: AudioOutputChannel? = null
    /**
     * The 48 kHz player that stereoChannelSetting(true) creates and starts. The stereo channel
     * callback writes into it, and releaseStereoChannels releases it.
     */
    private var stereoPlayer: FlashStereoTtsPlayer? = null
    /** Player for the A2DP playback debug path. */
    private var a2dpPlayer: FlashStereoTtsPlayer? = null
    /**
     * The 16 kHz mono channel opened by startTtsAudioCapture. That method calls
     * stopTtsAudioCapture first, so an earlier channel is released before this reference is
     * replaced.
     */
    private var ttsChannel: AudioOutputChannel? = null
    /**
     * Counts every capture callback, including those that return before reading data. Every 50th
     * processed callback writes a log line. It resets to 0 on stop.
     */
    private var ttsCallbackCount = 0
    /**
     * 0 means no processed callback yet, so the first logged interval is 0. It is updated only for
     * callbacks that pass the active/open check.
     */
    private var lastCallbackTimeMs = 0L
    /**
     * Counts the blocks that reach processCapturedPcm. While MCU audio is still subscribed, its
     * parity decides whether a block is kept.
     */
    private var blockFilterCounter = 0
    /**
     * Counts the 640-byte frames handed to the helper or the debug player. It resets on stop.
     */
    private var submittedFrames = 0L

    companion object {
        /** Pushes captured TTS PCM into the A2DP debug player instead of the helper. */
        @JvmField
        var useA2dpPlayback: Boolean = FeatureFlags4.isCleerTtsDebugEnabled()
        /**
         * The frame size that writePcm expects. At 16 kHz, mono, 16-bit, 640 bytes is 320 samples,
         * which is 20 ms.
         */
        const val BUFFER_SIZE_BYTES = 640
    }
    /**
     * Holds a partly filled frame across callbacks. It is also the lock that guards bufferPos
     * against the reset in stopTtsAudioCapture.
     */
    private val pcmBuffer = ByteArray(BUFFER_SIZE_BYTES)
    /**
     * The number of valid bytes in pcmBuffer, from 0 to 640. When it reaches 640 a frame is
     * emitted and it drops back to 0.
     */
    private var bufferPos = 0
    /**
     * Keyed by SSRC. putIfAbsent marks the first sighting of a source, which triggers a one-time
     * stream lookup and a log line.
     */
    private val ttsSsrcCallbackCounts = ConcurrentHashMap<Int, Long>()
    /**
     * Used only for the 20-second dump auto-stop. stopDump clears every pending message on it.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Keyed by language code, either mine or the other side's. Each value holds the interpretation
     * stream id and the SSRC learned from its first audio.
     */
    private val stereoStreamInfos = ConcurrentHashMap<String, StereoStreamInfo>()
    /**
     * SSRCs of non-interpretation streams that were muted while stereo was active. Because it is a
     * set, each one is muted once, and releaseStereoChannels unmutes and clears them.
     */
    private val mutedOriginSsrcs = ConcurrentHashMap.newKeySet<Int>()
    /**
     * Together with droppedBlocks, this is updated only by the odd/even fallback filter and is
     * used for logging.
     */
    private var keptBlocks = 0L
    private var droppedBlocks = 0L

    // ---- stereo debug dump ----
    /** Volatile so the ASDK audio worker sees the toggle immediately. */
    @Volatile private var dumping = false
    /**
     * Open only between a successful startDump and stopDump. The capture callback writes to it
     * through a null-safe call.
     */
    private var dumpStream: FileOutputStream? = null
    /**
     * Left set after stopDump, so the stop notification can carry the path. The next startDump
     * overwrites it.
     */
    private var dumpFilePath: String? = null
    private var dumpBytes = 0L
    private var dumpListener: DumpStateListener? = null

    /**
     * startDump and stopDump call it on whatever thread they run on. stopDump can be reached from
     * stopTtsAudioCapture or from the main-thread auto-stop.
     */
    interface DumpStateListener {
        /** Called when dump state changes; filePath is the path of the dump file. */
        fun onDumpStateChanged(dumping: Boolean, filePath: String?)
    }

    override fun getTranscribeSceneName(): String = "a1_transcribe"

    override fun getFaceSceneName(): String = "a1_face2face"

    /**
     * Checks run in this order. A disabled button switch returns false for every device. The
     * page-clear flag, or a disabled Cleer check, then returns true. Only after that is the answer
     * false for Cleer devices. For example, with page-clear off, the check on and a Cleer device,
     * the result is false.
     */
    override fun isBroadcastEnabled(): Boolean {
        if (!DingerManager.isBroadcastButtonEnabled()) {
            AppLogger.info("DingerBroadcastBehavior", "[isBroadcastEnabled] broadcast button disabled by switch")
            return false
        }
        val flashInterpretPageClearEnabled = FeatureFlags4.isFlashInterpretPageClearEnabled()
        if (flashInterpretPageClearEnabled) {
            return true
        }
        if (!DingerManager.isCleerBroadcastCheckEnabled()) {
            return true
        }
        val devServeId = host.getBehavior(DingerDeviceBehavior::class.java)?.getDeviceData()?.getDevServeId()
        val isCleer = CleerDevices.isCleerDevice(devServeId)
        if (isCleer) {
            AppLogger.info("DingerBroadcastBehavior", "[isBroadcastEnabled] Cleer device, broadcast disabled")
        }
        return !isCleer
    }

    /**
     * Resolve the stream id of the subscribed interpret channel (the first one when more than one
     * is subscribed).
     */
    private fun resolveTargetStreamId(): String? {
        val confSession = host.getConfSession()

        val aiInterpreterService = confSession?.getAPI(AiInterpreterService::class.java)
        if (aiInterpreterService == null) {
            AppLogger.info("DingerBroadcastBehavior", "[resolveTargetStreamId] AiInterpreterService is null")
            return null
        }

        val channels = aiInterpreterService.interpreterState.getSubscribedChannels()
        if (channels.isNullOrEmpty()) {
            AppLogger.info("DingerBroadcastBehavior", "[resolveTargetStreamId] subscribedChannels is null or empty")
            return null
        }
        // More than one subscribed channel is only logged; the first channel is still used.
        if (channels.size != 1) {
            AppLogger.info("DingerBroadcastBehavior", "[resolveTargetStreamId] subscribedChannels.size=${channels.size} (expect 1), channels=${channels.joinToString { "${it.getLanguage()}:${it.getChannel()}" }}")
        }

        val channel = channels.firstOrNull() ?: return null
        return aiInterpreterService.getTargetStreamId(channel.getLanguage(), channel.getChannel())
    }

    /**
     * Resubscribe the MCU/common audio stream when call-scene TTS no longer needs it.
     */
    private fun restoreMcuStreamForTts() {
        // Returns at once unless an unsubscribe succeeded, so the several teardown paths that call
        // it do nothing extra when MCU audio was never dropped.
        if (!mcuUnsubscribed) return

        val confSession = host.getConfSession()
        val subscribeService = confSession?.getSubscribeService()
        if (subscribeService == null) {
            // The flag stays true so that a later teardown can try the resubscribe again.
            AppLogger.info("DingerBroadcastBehavior", "[restoreMcuStreamForTts] SubscribeService is null, keep unsubscribed flag for retry")
            return
        }

        try {
            // The flag is cleared only when both calls return. If either throws, it stays true and
            // the next teardown retries.
            subscribeService.setMcuAudioEnabled(true)
            subscribeService.subscribeGlobal()
            mcuUnsubscribed = false
            AppLogger.info("DingerBroadcastBehavior", "[restoreMcuStreamForTts] MCU/common stream resubscribed & auto-subscribe enabled")
        } catch (e: Exception) {
            AppLogger.info("DingerBroadcastBehavior", "[restoreMcuStreamForTts] restore failed, keep unsubscribed flag for retry, error=${e.message}")
        }
    }

    /**
     * Sends command 312 with the TTS_SW switch.
     */
    private fun sendTtsSwitchCommand(enabled: Boolean) {
        // Builds {"command":312,"params":"{\"TTS_SW\":true}"}, where params is a JSON string
        // rather than a nested object. Errors while building or sending are logged and swallowed,
        // and the device reply arrives later through TtsSwitchCallback.
        try {
            val data = JSONObject().apply {
                put("command", 312)
                put("params", JSONObject().apply {
                    put("TTS_SW", enabled)
                }.toString())
            }

            DingerManager.getDeviceConnection().sendCommand(data, TtsSwitchCallback(enabled))
        } catch (e: Exception) {
            AppLogger.info("DingerBroadcastBehavior", "[sendTtsSwitchCommand] error: ${e.message}")
        }
    }

    /**
     * Picks the helper's channel mask. Audio source 0x04 or 0x0C gives 0x02 even in bidirectional
     * mode. Bidirectional mode with any other source gives 0x06, and every remaining case gives
     * 0x02. A missing device behavior counts as source 0.
     */
    private fun setCleerUpstreamChannelCallback() {
        val behavior = host.getBehavior(DingerDeviceBehavior::class.java)
        val audioSource = behavior?.getAudioSource() ?: 0
        val mask = when {
            audioSource == 0x04 || audioSource == 0x0C -> 0x02
            isBidirectionalMode() -> 0x06
            else -> 0x02
        }
        cleerTtsAudioStreamHelper.setChannelMask(mask)
        AppLogger.info("DingerBroadcastBehavior", "[setCleerUpstreamChannelCallback] mask=0x${Integer.toHexString(mask)}, audioSource=0x${Integer.toHexString(audioSource)}")
    }

    /**
     * Capture starts here only when the Cleer path is already active. Because startTtsAudioCapture
     * first stops any existing channel, a capture opened by openCleerAudioStream is restarted. The
     * stereo step skips itself while that path is active.
     */
    override fun onBroadcastSubscribed() {
        super.onBroadcastSubscribed()
        AppLogger.info("DingerBroadcastBehavior", "[onBroadcastSubscribed] isCleerAudioStreamActive=$cleerAudioStreamActive")
        if (cleerAudioStreamActive) {
            startTtsAudioCapture()
        }
        enableBidirectionalStereoIfNeeded()
    }

    /**
     * Stops capture, which also stops any dump, and closes stereo with unmuting. The helper close
     * and the MCU restore happen only in handleCleerAudioStreamBroadcast(false).
     */
    override fun onBroadcastUnsubscribed() {
        super.onBroadcastUnsubscribed()
        AppLogger.info("DingerBroadcastBehavior", "[onBroadcastUnsubscribed]")
        stopTtsAudioCapture()
        stereoChannelSetting(false)
    }

    /**
     * Stops, then tries to start again 500 ms later on the main thread. It starts only if nothing
     * started broadcasting in the meantime and the session is still Running, which avoids a second
     * start.
     */
    override fun restartBroadcastForModeChange() {
        AppLogger.info("DingerBroadcastBehavior", "[restartBroadcastForModeChange] full restart for Cleer audio stream")
        setBroadcasting(false)
        MainHandler.get().postDelayed({
            if (!isBroadcasting() && host.state == FlashRecordState.Running) {
                setBroadcasting(true)
            }
        }, 500L)
    }

    /**
     * Only start requests are gated. While the interpret-broadcast flag is off, a Cleer device
     * with source 0x04 or 0x0C is refused with false before the base class is asked. Stop requests
     * always reach the base class.
     */
    override fun setBroadcasting(playing: Boolean): Boolean {
        if (playing && !FeatureFlags4.isInterpretBroadcastEnabled()) {
            val behavior = host.getBehavior(DingerDeviceBehavior::class.java)
            val devServeId = behavior?.getDeviceData()?.getDevServeId()
            val audioSource = behavior?.getAudioSource() ?: 0
            val isCallScene = CleerDevices.isCleerDevice(devServeId) && (audioSource == 0x04 || audioSource == 0x0C)
            if (isCallScene) {
                AppLogger.info("DingerBroadcastBehavior", "[setBroadcasting] disabled by interpret broadcast switch in call mode")
                return false
            }
        }

        // Audio routing below runs only when the base class accepted the state change.
        val result = super.setBroadcasting(playing)
        if (result) {
            val flashHost = host
            val confSession = flashHost.getConfSession()
            confSession?.enableAudioPlay(playing)

            // The call scene also requires the page-clear flag. A Cleer call source with that flag
            // off takes the else branch.
            if (isCleerCallScene()) {
                // Call scene: TTS goes through the Cleer audio-stream path.
                handleCleerAudioStreamBroadcast(playing)
            } else {
                // Leaving the call-scene path tears down any stream state left from an earlier
                // call scene, such as MCU audio still being unsubscribed.
                if (cleerAudioStreamActive || mcuUnsubscribed) {
                    handleCleerAudioStreamBroadcast(false)
                }

                val devServeId = host.getBehavior(DingerDeviceBehavior::class.java)?.getDeviceData()?.getDevServeId()
                // Outside the audio-stream path, Cleer devices are told through command 312
                // whether to enable TTS.
                if (CleerDevices.isCleerDevice(devServeId)) {
                    sendTtsSwitchCommand(playing)
                }

                if (DingerManager.isAudioModeSwitchEnabled()) {
                    switchAudioModeForBroadcast(playing)
                }
            }
        }
        return result
    }

    /**
     * Does nothing when the wanted state already holds. localRenderMuted changes only after
     * muteRender is called, so a missing audioDeviceCtl leaves the state untouched and a later
     * call tries again.
     */
    fun setLocalRenderMuted(muted: Boolean) {
        if (localRenderMuted == muted) return

        val confSession = host.getConfSession()
        val audioDeviceCtl = confSession?.getAudioDeviceCtl()
        if (audioDeviceCtl == null) {
            AppLogger.info("DingerBroadcastBehavior", "[setLocalRenderMuted] audioDeviceCtl is null, muted=$muted")
            return
        }

        audioDeviceCtl.muteRender(muted)
        localRenderMuted = muted
        AppLogger.info("DingerBroadcastBehavior", "[setLocalRenderMuted] muteRender=$muted")
    }

    override fun onCreate(flashRecordSession: IFlashRecordSession) {
        super.onCreate(flashRecordSession)
        AppLogger.info("DingerBroadcastBehavior", "[onCreate]")
    }

    /**
     * Tears down the Cleer stream first: it unmutes render, stops capture, restores MCU audio and
     * closes the helper. Then it stops the A2DP debug path, which always sets
     * MODE_IN_COMMUNICATION, releases the stereo channels and ends any dump.
     */
    override fun onDestroy() {
        if (cleerAudioStreamActive || mcuUnsubscribed) handleCleerAudioStreamBroadcast(false)
        stopCallTtsA2dpDebug()
        releaseStereoChannels()
        stopDump()
        super.onDestroy()
    }

    /**
     * Returns true only when both calls complete, and processCapturedPcm then passes every block
     * through. On a throw it tries to turn MCU audio back on and returns false, so the odd/even
     * filter is used.
     */
    private fun unsubscribeMcuStreamForTts(): Boolean {
        val confSession = host.getConfSession()
        val subscribeService = confSession?.getSubscribeService()
        if (subscribeService == null) {
            AppLogger.info("DingerBroadcastBehavior", "[unsubscribeMcuStreamForTts] SubscribeService is null, fallback to odd-block filter")
            return false
        }
        var unsubscribed = false
        try {
            subscribeService.setMcuAudioEnabled(false)
            subscribeService.unsubscribeGlobal()
            unsubscribed = true
            AppLogger.info("DingerBroadcastBehavior", "[unsubscribeMcuStreamForTts] MCU/common stream unsubscribed & auto-subscribe disabled, POSITION_SUB keeps interpreting stream only")
        } catch (e: Exception) {
            AppLogger.info("DingerBroadcastBehavior", "[unsubscribeMcuStreamForTts] unsubscribe failed, fallback to odd-block filter, error=${e.message}")
            try {
                // The first call may have succeeded before unsubscribeGlobal threw, so MCU audio
                // is re-enabled here.
                subscribeService.setMcuAudioEnabled(true)
            } catch (setupException: Exception) {
                AppLogger.info("DingerBroadcastBehavior", "[unsubscribeMcuStreamForTts] restore mcuEnabled failed, error=${setupException.message}")
            }
        }
        return unsubscribed
    }

    /**
     * Does nothing without a session or audio controller. The capture it starts still discards all
     * data until cleerAudioStreamActive is true and the helper is open.
     */
    private fun startTtsAudioCapture() {
        val confSession = host.getConfSession()
        if (confSession == null) {
            AppLogger.info("DingerBroadcastBehavior", "[startTtsAudioCapture] confSession is null")
            return
        }
        val audioController = confSession.getMcsClient()?.getAudioController()
        if (audioController == null) {
            AppLogger.info("DingerBroadcastBehavior", "[startTtsAudioCapture] audioController is null")
            return
        }

        // Resets the counters, the partial frame, the SSRC stats and any running dump before the
        // new channel opens.
        stopTtsAudioCapture()

        targetStreamId = resolveTargetStreamId()

        // 16000 Hz, 1 channel, 16-bit. These values fix the 640-byte, 320-sample, 20 ms frame math
        // used downstream.
        ttsChannel = audioController.createAudioOutputChannel(
            16000,
            1,
            16
        )?.apply {
            readAsync(object : AudioOutputChannel.AudioOutputCallback {
                override fun onAudioData(data: ByteBuffer, sourceId: Int) {
                    this@DingerBroadcastBehavior.ttsCallbackCount++

                    // Count callbacks per SSRC; the first one seen for each SSRC is logged.
                    if (ttsSsrcCallbackCounts.putIfAbsent(sourceId, 1L) == null) {
                        // This stream-id lookup runs only on the first sighting of each SSRC,
                        // keeping the per-block cost low.
                        val streamId = host.getConfSession()?.getMcsClient()?.findStreamIdBySsrc(sourceId)
                        AppLogger.info("DingerBroadcastBehavior", "[onAudioData] first seen ssrc=$sourceId, streamId=$streamId, isTarget=${streamId == targetStreamId}, targetStreamId=$targetStreamId, streamActive=$cleerAudioStreamActive, helperOpened=${cleerTtsAudioStreamHelper.isOpened()}")
                        // After the MCU unsubscribe only one source is expected, so a second SSRC
                        // is logged.
                        if (mcuUnsubscribed && ttsSsrcCallbackCounts.size > 1) {
                            AppLogger.info("DingerBroadcastBehavior", "[onAudioData] unexpected multi-stream after mcu unsubscribe, ssrcCount=${ttsSsrcCallbackCounts.size}")
                        }
                    } else {
                        // Later sightings add 1 to the count stored for that SSRC.
                        ttsSsrcCallbackCounts.merge(sourceId, 1L) { a, b -> a + b }
                    }

                    // Counting happens even while inactive, but the buffer is left unread and
                    // nothing is forwarded.
                    if (!cleerAudioStreamActive || !cleerTtsAudioStreamHelper.isOpened()) return

                    // Copies all remaining bytes, which moves the buffer's position to its limit.
                    val capturedByteArray = ByteArray(data.remaining())
                    data.get(capturedByteArray)

                    // Debug dump of the raw captured PCM.
                    if (dumping) {
                        // A failed write is logged, dumping stays on, and the following blocks
                        // still try to write.
                        try {
                            dumpStream?.write(capturedByteArray)
                            dumpBytes += capturedByteArray.size
                        } catch (e: Exception) {
                            AppLogger.info("DingerBroadcastBehavior", "[onAudioData] dump write error: ${e.message}")
                        }
                    }

                    val now = System.currentTimeMillis()
                    // The interval is the time since the previous processed callback, not the span
                    // of the last 50.
                    if (this@DingerBroadcastBehavior.ttsCallbackCount % 50 == 0) {
                        val interval = if (lastCallbackTimeMs != 0L) now - lastCallbackTimeMs else 0L
                        val ssrcStats = ttsSsrcCallbackCounts.entries.joinToString { "ssrc${it.key}:${it.value}" }
                        AppLogger.info("DingerBroadcastBehavior", "[onAudioData] callback#$ttsCallbackCount, size=${capturedByteArray.size}, ssrc=$sourceId, interval=${interval}ms, ssrcStats=[$ssrcStats]")
                    }
                    lastCallbackTimeMs = now

                    processCapturedPcm(capturedByteArray)
                }
            })
        }
        AppLogger.info("DingerBroadcastBehavior", "[startTtsAudioCapture] AudioOutputChannel created, sampleRate=16000, channels=1, targetStreamId=$targetStreamId")
    }

    /**
     * Filters captured blocks, regroups them into 640-byte frames and submits the frames to the
     * helper, or to the A2DP debug player when [useA2dpPlayback] is set.
     */
    private fun processCapturedPcm(capturedByteArray: ByteArray) {
        val shouldSendToHelper: Boolean
        // When MCU audio was dropped, every block is forwarded and only counted.
        if (mcuUnsubscribed) {
            // MCU/common stream already unsubscribed; POSITION_SUB keeps only the interpreting stream.
            blockFilterCounter++
            shouldSendToHelper = true
        } else {
            // Fallback odd/even filter while MCU stays subscribed.
            val isOdd = blockFilterCounter % 2 == 1
            // The parity is read before the increment. Counter 0 is dropped and 1 is kept, so
            // blocks 0, 2, 4… are dropped and 1, 3, 5… are forwarded.
            blockFilterCounter++
            shouldSendToHelper = isOdd
            if (shouldSendToHelper) keptBlocks++ else droppedBlocks++
        }

        if (!shouldSendToHelper) return
        // The check uses the value after the increment. In fallback mode the kept blocks leave the
        // counter even, so the block that brings it to 100 is kept and logged.
        if (blockFilterCounter % 100 == 0) {
            if (mcuUnsubscribed) {
                AppLogger.info("DingerBroadcastBehavior", "[blockFilter] mcuUnsubscribed=true, directBlocks=$blockFilterCounter")
            } else {
                AppLogger.info("DingerBroadcastBehavior", "[blockFilter] mcuUnsubscribed=false, kept=$keptBlocks, dropped=$droppedBlocks, total=$blockFilterCounter")
            }
        }

        // Reassemble variable-length SDK callbacks into fixed 640-byte helper blocks.
        val framesToSubmit = mutableListOf<ByteArray>()
        // Shares a lock with the reset in stopTtsAudioCapture, so a stop cannot zero bufferPos in
        // the middle of a copy.
        synchronized(pcmBuffer) {
            var srcOffset = 0
            // Example: with bufferPos 500 and 900 new bytes, 140 bytes fill one frame, the next
            // 640 fill a second, and 120 bytes stay buffered. Two frames are emitted.
            while (srcOffset < capturedByteArray.size) {
                val remaining = BUFFER_SIZE_BYTES - bufferPos
                val copyLen = minOf(remaining, capturedByteArray.size - srcOffset)
                System.arraycopy(capturedByteArray, srcOffset, pcmBuffer, bufferPos, copyLen)
                bufferPos += copyLen
                srcOffset += copyLen

                if (bufferPos >= BUFFER_SIZE_BYTES) {
                    // Each frame is copied because pcmBuffer is reused for the next frame.
                    framesToSubmit += pcmBuffer.copyOf()
                    bufferPos = 0
                }
            }
        }

        // Frames are submitted outside the lock so helper or player calls cannot block the buffer
        // reset.
        framesToSubmit.forEach { frame ->
            submittedFrames++
            if (submittedFrames % 50L == 0L) {
                AppLogger.info("DingerBroadcastBehavior", "[processCapturedPcm] submittedFramesToHelper=$submittedFrames")
            }

            // The companion flag is read on every frame. The same mono frame goes to both sides,
            // and if no debug player exists the frame is dropped.
            if (useA2dpPlayback) {
                a2dpPlayer?.let {
                    it.write(FlashStereoTtsPlayer.Channel.LEFT, frame)
                    it.write(FlashStereoTtsPlayer.Channel.RIGHT, frame)
                }
            } else {
                // 640 / 2 = 320 samples at 16000 Hz per call.
                cleerTtsAudioStreamHelper.writePcm(frame, BUFFER_SIZE_BYTES / 2, 16000)
            }
        }
    }

    private fun handleCleerAudioStreamBroadcast(playing: Boolean) {
        AppLogger.info("DingerBroadcastBehavior", "[handleCleerAudioStreamBroadcast] playing=$playing")
        if (playing) {
            val behavior = host.getBehavior(DingerDeviceBehavior::class.java)
            val audioSource = behavior?.getAudioSource() ?: 0
            AppLogger.info("DingerBroadcastBehavior", "[handleCleerAudioStreamBroadcast] cachedAudioSource=0x${Integer.toHexString(audioSource)}")
            // A non-call source leaves any existing stream state as it is and enables nothing.
            if (audioSource != 0x04 && audioSource != 0x0C) {
                AppLogger.info("DingerBroadcastBehavior", "[handleCleerAudioStreamBroadcast] skip: not call scene (REMOTE/BOTH), do nothing")
                return
            }
            doEnableCleerAudioStream()
        } else {
            // Teardown unmutes render, stops capture, restores MCU audio and closes the helper.
            // The active flag is cleared last.
            setLocalRenderMuted(false)
            stopTtsAudioCapture()
            restoreMcuStreamForTts()
            if (useA2dpPlayback) stopCallTtsA2dpDebug()
            cleerTtsAudioStreamHelper.close()
            cleerAudioStreamActive = false
        }
    }

    /**
     * True only when the page-clear flag is on, the device is Cleer and the source is 0x04 or
     * 0x0C. Missing device data gives source 0 and therefore false.
     */
    private fun isCleerCallScene(): Boolean {
        val behavior = host.getBehavior(DingerDeviceBehavior::class.java)
        val devServeId = behavior?.getDeviceData()?.getDevServeId()
        val audioSource = behavior?.getAudioSource() ?: 0
        return FeatureFlags4.isFlashInterpretPageClearEnabled() &&
            CleerDevices.isCleerDevice(devServeId) &&
            (audioSource == 0x04 || audioSource == 0x0C)
    }

    /**
     * Requests audio play and mutes local render before anything else, so the captured TTS is not
     * also played locally.
     */
    private fun doEnableCleerAudioStream() {
        val confSession = host.getConfSession()
        confSession?.enableAudioPlay(true)
        setLocalRenderMuted(true)
        // Set before the helper is opened. openCleerAudioStream clears it again, restores MCU
        // audio and local render, and stops the A2DP debug player if open fails.
        cleerAudioStreamActive = true

        // processCapturedPcm reads this flag; it becomes true only when the unsubscribe actually
        // succeeded.
        mcuUnsubscribed = if (DingerManager.isUnsubscribeMcuEnabled()) {
            unsubscribeMcuStreamForTts()
        } else {
            AppLogger.info("DingerBroadcastBehavior", "[doEnableCleerAudioStream] unsubscribe mcu disabled by switch, fallback to odd-block filter")
            false
        }
        setCleerUpstreamChannelCallback()
        // The debug player is started before the helper opens, and openCleerAudioStream stops it
        // again if the open fails.
        if (useA2dpPlayback) startCallTtsA2dpDebug()
        openCleerAudioStream()
    }

    private fun openCleerAudioStream() {
        // If the helper fails to open, the method undoes what doEnableCleerAudioStream set up.
        val helperOpened = cleerTtsAudioStreamHelper.open()
        if (!helperOpened) {
            cleerAudioStreamActive = false
            restoreMcuStreamForTts()
            setLocalRenderMuted(false)
            if (useA2dpPlayback) stopCallTtsA2dpDebug()
            AppLogger.info("DingerBroadcastBehavior", "[openCleerAudioStream] open audio stream failed")
            return
        }
        AppLogger.info("DingerBroadcastBehavior", "[openCleerAudioStream] start capture immediately")
        // Capture starts at once after a successful open; a later onBroadcastSubscribed may
        // restart it.
        startTtsAudioCapture()
    }

    /**
     * Ignored if a dump is running or the Cleer path is inactive. The file goes in the cache dir,
     * named with the millisecond timestamp.
     */
    fun startDump(context: Context) {
        if (dumping) {
            AppLogger.info("DingerBroadcastBehavior", "[startDump] already dumping, ignore")
            return
        }
        if (!cleerAudioStreamActive) {
            AppLogger.info("DingerBroadcastBehavior", "[startDump] audio stream not active, ignore")
            return
        }
        val ts = System.currentTimeMillis()
        val file = File(context.cacheDir, "downlink_dump_${ts}.pcm")
        try {
            dumpStream = FileOutputStream(file)
            dumpFilePath = file.absolutePath
            dumpBytes = 0
            // Set after the stream and path are in place, so the callback never sees dumping
            // without them.
            dumping = true
            AppLogger.info("DingerBroadcastBehavior", "[startDump] dump started, file=${file.absolutePath}")
            dumpListener?.onDumpStateChanged(true, dumpFilePath)
            // The auto-stop checks dumping again, since stopDump may already have run. stopDump
            // also removes this pending callback.
            handler.postDelayed({
                if (dumping) {
                    AppLogger.info("DingerBroadcastBehavior", "[startDump] auto stop after 20000ms, bytes=$dumpBytes")
                    stopDump()
                }
            }, 20000)
        } catch (e: Exception) {
            AppLogger.info("DingerBroadcastBehavior", "[startDump] failed: ${e.message}")
            // Reached when the file cannot be opened. All fields are cleared and the listener is
            // not told.
            dumping = false
            dumpStream = null
            dumpFilePath = null
        }
    }

    fun stopDump() {
        // Returns at once when no dump is running, which makes the calls from stopTtsAudioCapture
        // and onDestroy harmless.
        if (!dumping) return
        dumping = false
        // Passing null clears every message on this handler, including the pending auto-stop.
        handler.removeCallbacksAndMessages(null)
        try {
            dumpStream?.flush()
            dumpStream?.close()
        } catch (e: Exception) {
            AppLogger.info("DingerBroadcastBehavior", "[stopDump] close error: ${e.message}")
        }
        AppLogger.info("DingerBroadcastBehavior", "[stopDump] dump stopped, bytes=$dumpBytes, file=$dumpFilePath")
        dumpListener?.onDumpStateChanged(false, dumpFilePath)
        dumpStream = null
    }

    fun setDumpStateListener(listener: DumpStateListener?) {
        dumpListener = listener
    }

    /**
     * Releases the channel and then resets every capture counter. It is the first step of
     * startTtsAudioCapture and part of each teardown.
     */
    private fun stopTtsAudioCapture() {
        ttsChannel?.release()
        ttsChannel = null
        synchronized(pcmBuffer) { bufferPos = 0 }
        ttsCallbackCount = 0
        lastCallbackTimeMs = 0
        blockFilterCounter = 0
        ttsSsrcCallbackCounts.clear()
        targetStreamId = null
        keptBlocks = 0
        droppedBlocks = 0
        submittedFrames = 0
        stopDump()
        AppLogger.info("DingerBroadcastBehavior", "[stopTtsAudioCapture] AudioOutputChannel released, pcm buffer reset")
    }

    /** Debug path: plays captured TTS PCM through an A2DP player in MODE_NORMAL. */
    private fun startCallTtsA2dpDebug() {
        // Uses the capture rate of 16000 so frames play at their captured speed.
        a2dpPlayer = FlashStereoTtsPlayer(16000).also { it.start() }

        val audioManager = ResourceUtils.getAppContext().getSystemService(Context.AUDIO_SERVICE) as? AudioManager
        audioManager?.let { AudioModeUtils.setMode(it, AudioManager.MODE_NORMAL) }

        AppLogger.info("DingerBroadcastBehavior", "[startCallTtsA2dpDebug] start A2DP player, sampleRate=16000")
    }

    /** Stop A2DP playback and restore audio mode to MODE_IN_COMMUNICATION. */
    private fun stopCallTtsA2dpDebug() {
        // With no player, the release is skipped but the mode is still set to
        // MODE_IN_COMMUNICATION.
        a2dpPlayer?.release()
        a2dpPlayer = null

        val audioManager = ResourceUtils.getAppContext().getSystemService(Context.AUDIO_SERVICE) as? AudioManager
        audioManager?.let { AudioModeUtils.setMode(it, AudioManager.MODE_IN_COMMUNICATION) }

        AppLogger.info("DingerBroadcastBehavior", "[stopCallTtsA2dpDebug] stop A2DP player, restore MODE_IN_COMMUNICATION")
    }

    /**
     * Returns quietly if the audio service is unavailable. On start it sets MODE_NORMAL, and on
     * stop it sets MODE_IN_COMMUNICATION.
     */
    private fun switchAudioModeForBroadcast(playing: Boolean) {
        val audioManager = ResourceUtils.getAppContext().getSystemService(Context.AUDIO_SERVICE) as? AudioManager ?: return
        if (playing) {
            AudioModeUtils.setMode(audioManager, android.media.AudioManager.MODE_NORMAL)
            AppLogger.info("DingerBroadcastBehavior", "[switchAudioModeForBroadcast] set MODE_NORMAL for A2DP playback")
        } else {
            AudioModeUtils.setMode(audioManager, android.media.AudioManager.MODE_IN_COMMUNICATION)
            AppLogger.info("DingerBroadcastBehavior", "[switchAudioModeForBroadcast] restore MODE_IN_COMMUNICATION")
        }
    }

    /**
     * ssrc starts null and is filled from the first audio seen for streamId. Being a data class,
     * equality covers both fields.
     */
    data class StereoStreamInfo(
        private var streamId: String? = null,   // interpret stream id
        private var ssrc: Int? = null           // interpret stream ssrc
    ) {
        fun getSsrc(): Int? = ssrc
        fun getStreamId(): String? = streamId
        fun setSsrc(ssrc: Int?) { this.ssrc = ssrc }
    }

    /**
     * Adds or overwrites the entries for the two languages and never removes any. Overwriting
     * resets ssrc to null, so that stream is muted again on its next audio. A language without a
     * channel keeps its old entry.
     */
    private fun updateStereoStreamInfoList() {
        val languageSettingBehavior = host.getBehavior(FlashLanguageSettingBehavior::class.java) ?: return

        // Determine mine / others language
        val myLan  = languageSettingBehavior.getMyLanguage()     // Mine reception language
        val oppLan = languageSettingBehavior.getOtherLanguage()  // Other reception language

        val confSession = host.getConfSession()
        val service = confSession?.getAPI(AiInterpreterService::class.java)

        // Determine mine channel
        val myChannel = getLanguageChannel(myLan)
        // With no AiInterpreterService the entry gets a null stream id. Such an entry never
        // matches, because getStereoStreamChannel rejects null ids.
        if (myChannel != null) {
            stereoStreamInfos[myLan] = StereoStreamInfo(streamId = service?.getTargetStreamId(myLan, myChannel))
        }
        // Determine other side channel
        val oppChannel = getLanguageChannel(oppLan)
        if (oppChannel != null) {
            stereoStreamInfos[oppLan] = StereoStreamInfo(streamId = service?.getTargetStreamId(oppLan, oppChannel))
        }

        AppLogger.info("DingerBroadcastBehavior", "[updateStereoStreamInfoList] myLan=$myLan, otherLan=$oppLan, size=${stereoStreamInfos.size}")
    }

    /**
     * Runs only in bidirectional mode and not while the mono Cleer path is active. If a stereo
     * channel already exists, it only refreshes the stream infos.
     */
    private fun enableBidirectionalStereoIfNeeded() {
        if (!isBidirectionalMode()) return

        if (cleerAudioStreamActive) {
            AppLogger.info("DingerBroadcastBehavior", "[enableBidirectionalStereoIfNeeded] mono audio stream path, skip stereo")
            return
        }

        if (stereoChannel != null) {
            AppLogger.info("DingerBroadcastBehavior", "[enableBidirectionalStereoIfNeeded] already enabled, refresh stream info")
            updateStereoStreamInfoList()
            return
        }

        updateStereoStreamInfoList()
        stereoChannelSetting(true)
    }

    val isDumping: Boolean
        get() = dumping

    /**
     * Opening needs an audio controller and returns quietly without one. Closing unmutes the
     * interpretation SSRCs first, then releaseStereoChannels unmutes the other muted streams and
     * frees both channel and player.
     */
    fun stereoChannelSetting(open: Boolean) {
        AppLogger.info("DingerBroadcastBehavior", "[stereoChannelSetting] open=$open")
        if (open) {
            // Fills the stream map if it is empty, so callers that skip
            // enableBidirectionalStereoIfNeeded still get a mapping.
            if (stereoStreamInfos.isEmpty()) {
                updateStereoStreamInfoList()
            }
            val audioController = host.getConfSession()
                ?.getMcsClient()
                ?.getAudioController()
                ?: run {
                    AppLogger.info("DingerBroadcastBehavior", "[stereoChannelSetting] audioController is null")
                    return
                }

            // 48000 Hz, mono, 16-bit; the player is built for the same rate.
            stereoChannel = audioController.createAudioOutputChannel(
                48000,
                1,
                16
            )?.apply {
                // The player exists only when the channel was created, because this runs inside
                // apply on a non-null result.
                FlashStereoTtsPlayer(48000).also {
                    it.start()
                    stereoPlayer = it
                }
                readAsync(object : AudioOutputChannel.AudioOutputCallback {
                    override fun onAudioData(data: ByteBuffer, ssrc: Int) {
                        val streamId = host.getConfSession()
                            ?.getMcsClient()
                            ?.findStreamIdBySsrc(ssrc)
                        // Blocks with no left/right mapping are dropped, and so are those whose
                        // SSRC has no stream id.
                        val channel = getStereoStreamChannel(streamId, ssrc) ?: return

                        val bytes = ByteArray(data.remaining())
                        data.get(bytes)
                        stereoPlayer?.write(channel, bytes)
                    }
                })
                // Stereo playback runs in MODE_NORMAL.
                val audioManager = ResourceUtils.getAppContext().getSystemService(Context.AUDIO_SERVICE) as? AudioManager
                // Stereo playback sets MODE_NORMAL, the same mode the A2DP path uses.
                audioManager?.let { AudioModeUtils.setMode(it, AudioManager.MODE_NORMAL) }
            }
        } else {
            stereoStreamInfos.forEach { (_, info) ->
                info.getSsrc()?.let { ssrc ->
                    AppLogger.info("DingerBroadcastBehavior", "[stereoChannelSetting] end, unmute stream: $ssrc")
                    host.getConfSession()
                        ?.getAudioDeviceCtl()
                        ?.setRemoteAudioSourceMuted(ssrc, false)
                }
            }
            releaseStereoChannels()
        }
    }

    /**
     * Also called from onDestroy, so it handles the case where nothing was opened: every step
     * tolerates null or empty state.
     */
    private fun releaseStereoChannels() {
        mutedOriginSsrcs.forEach { ssrc ->
            AppLogger.info("DingerBroadcastBehavior", "[releaseStereoChannels] unmute origin stream: $ssrc")
            host.getConfSession()
                ?.getAudioDeviceCtl()
                ?.setRemoteAudioSourceMuted(ssrc, false)
        }
        mutedOriginSsrcs.clear()
        stereoChannel?.release()
        stereoChannel = null
        stereoPlayer?.release()
        stereoPlayer = null
        stereoStreamInfos.clear()
    }

    /**
     * Maps one block's stream to a side of the stereo player. A known stream for my language goes
     * LEFT and the other language's goes RIGHT. Any unknown stream has its SSRC muted once and
     * gets null.
     */
    private fun getStereoStreamChannel(
        streamId: String?,
        ssrc: Int
    ): FlashStereoTtsPlayer.Channel? {
        if (streamId == null) return null

        val languageSettingBehavior = host.getBehavior(
            FlashLanguageSettingBehavior::class.java
        ) ?: return null

        val myLan = languageSettingBehavior.getMyLanguage()
        val oppLan = languageSettingBehavior.getOtherLanguage()

        val entry = stereoStreamInfos.entries
            .firstOrNull { it.value.getStreamId() == streamId }
            ?: run {
                if (mutedOriginSsrcs.add(ssrc)) {
                    AppLogger.info("DingerBroadcastBehavior", "[getStereoStreamChannel] mute origin stream: $streamId, ssrc=$ssrc")
                    host.getConfSession()
                        ?.getAudioDeviceCtl()
                        ?.setRemoteAudioSourceMuted(ssrc, true)
                }
                return null
            }

        // On the first audio from an interpretation stream, the stream's remote playback is muted
        // so that it is heard only through the stereo player. Storing the SSRC stops the mute from
        // repeating.
        if (entry.value.getSsrc() == null) {
            AppLogger.info("DingerBroadcastBehavior", "[getStereoStreamChannel] mute interpret stream: $streamId")
            host.getConfSession()
                ?.getAudioDeviceCtl()
                ?.setRemoteAudioSourceMuted(ssrc, true)
            entry.value.setSsrc(ssrc)
        }

        // If both languages are equal, LEFT wins. If the languages changed after the map was
        // built, an old key matches neither and the block is dropped.
        return when (entry.key) {
            myLan  -> FlashStereoTtsPlayer.Channel.LEFT   // My interpretation → Left
            oppLan -> FlashStereoTtsPlayer.Channel.RIGHT  // Other interpretation → Right
            else   -> null
        }
    }

    /**
     * Only logs the device's reply to command 312; setBroadcasting does not wait for it.
     */
    class TtsSwitchCallback(
        private val enabled: Boolean
    ) : Callback<JSONObject> {
        override fun onSuccess(result: JSONObject?) {
            AppLogger.info("DingerBroadcastBehavior", "[sendTtsSwitchCommand] TTS_SW set to $enabled success, result: $result")
        }

        override fun onException(code: String?, reason: String?) {
            AppLogger.info("DingerBroadcastBehavior", "[sendTtsSwitchCommand] TTS_SW set to $enabled failed, code: $code, reason: $reason")
        }
    }

}
