/*
 * Records a motion group for a skin video by reading the docked device's pan, tilt and roll angles
 * frame by frame. The user picks a skin and an MP4 under its videos folder and watches it loop.
 * Face tracking is then paused while an origin frame and further frames are read. A Mode field
 * drives the flow IDLE → OBSERVING → PREPARING → RECORDING → REVIEW, with TESTING for a sync run,
 * and most handlers check it and the capturing flag before acting. Frames are compiled into JSON
 * relative to the origin frame, which can be played on the device alongside the video at 1.0x or
 * written under the app's files directory.
 */
package com.alibaba.android.sharpeyes.dialog

import android.app.Dialog
import android.media.MediaPlayer
import android.media.PlaybackParams
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast
import android.widget.VideoView
import androidx.fragment.app.DialogFragment
import com.alibaba.android.sharpeyes.R
import com.alibaba.android.sharpeyes.controller.SharpEyesMainUIController
import com.alibaba.android.sharpeyes.manager.ActionPlayManager
import com.alibaba.android.sharpeyes.manager.FollowUserManager
import com.alibaba.android.sharpeyes.skin.SharpEyesSkinManager
import com.alibaba.dingtalk.dock.device.idock.device.IDockDevice
import com.google.gson.GsonBuilder
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.io.File
import java.io.FileOutputStream
import java.io.OutputStreamWriter
import java.nio.charset.StandardCharsets
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import unnamed.ActionSequence
import unnamed.PoseAngles
import unnamed.SeLogger
import unnamed.WindowUtils

/**
 * A full-screen dialog fragment whose views are bound in onViewCreated, so the lateinit view
 * fields must not be read before then.
 */
class MotionRecordingDebugDialog : DialogFragment() {

    /**
     * PREPARING covers the pending origin read, RECORDING accepts frames, REVIEW holds a compiled
     * motion, and TESTING lasts while the video plays beside the device sequence.
     */
    enum class Mode { IDLE, OBSERVING, PREPARING, RECORDING, REVIEW, TESTING }

    /**
     * intervalMs comes from parseIntervalInput (0..5000) and speed from parseSpeedInput (20..180
     * °/s); the origin frame always uses speed 20.
     */
    data class CapturedFrame(val angles: PoseAngles, val intervalMs: Int, val speed: Int)
    data class CompiledMotion(val json: String, val frameCount: Int)

    /**
     * Main-looper handler; stopAllPlayback removes everything posted to it.
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * The first entry is the origin frame; recordFrame caps the list at 20 entries.
     */
    private val capturedFrames = mutableListOf<CapturedFrame>()

    private lateinit var skinSpinner: Spinner
    private lateinit var videoSpinner: Spinner
    private lateinit var speedSpinner: Spinner
    private lateinit var videoView: VideoView
    private lateinit var statusView: TextView
    private lateinit var intervalInput: EditText
    private lateinit var frameSpeedInput: EditText
    private lateinit var observeButton: Button
    private lateinit var prepareButton: Button
    private lateinit var recordFrameButton: Button
    private lateinit var undoFrameButton: Button
    private lateinit var stopButton: Button
    private lateinit var testButton: Button
    private lateinit var saveButton: Button

    private var mode: Mode = Mode.IDLE
    /**
     * True while an angle query is outstanding; record, undo and finish ignore clicks until it
     * clears.
     */
    private var capturing = false
    private var skinName: String? = null
    private var videoFile: File? = null
    private var videoName: String? = null
    private var compiled: CompiledMotion? = null
    /**
     * Set while the action player runs a test sequence, so onDestroyView knows to clear the
     * player's callback.
     */
    private var testPlaybackActive = false
    /**
     * Non-null while face tracking is paused by this dialog.
     */
    private var pauseToken: FollowUserManager.PauseToken? = null
    /**
     * Speed for observation playback only; the sync test always uses 1.0x.
     */
    private var playbackSpeed = 1.0f

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar_Fullscreen)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.sharpeyes_dialog_motion_recording_debug, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        skinSpinner = view.findViewById(R.id.spinner_motion_skin)
        videoSpinner = view.findViewById(R.id.spinner_motion_video)
        speedSpinner = view.findViewById(R.id.spinner_motion_speed)
        videoView = view.findViewById(R.id.video_motion_preview)
        statusView = view.findViewById(R.id.tv_motion_record_status)
        intervalInput = view.findViewById(R.id.et_motion_interval)
        frameSpeedInput = view.findViewById(R.id.et_motion_speed)
        observeButton = view.findViewById(R.id.btn_motion_observe)
        prepareButton = view.findViewById(R.id.btn_motion_prepare)
        recordFrameButton = view.findViewById(R.id.btn_motion_record_frame)
        undoFrameButton = view.findViewById(R.id.btn_motion_undo_frame)
        stopButton = view.findViewById(R.id.btn_motion_stop)
        testButton = view.findViewById(R.id.btn_motion_test)
        saveButton = view.findViewById(R.id.btn_motion_save)

        // Runs each time a video is prepared; looping stays off in TESTING so the completion
        // listener can end the test.
        videoView.setOnPreparedListener { player ->
            player.isLooping = mode != Mode.TESTING
            applyPlaybackSpeed(player, playbackSpeed)
            player.start()
        }
        // Other modes loop, so completion only arrives after a test run.
        videoView.setOnCompletionListener {
            if (mode == Mode.TESTING) {
                mode = Mode.REVIEW
                speedSpinner.isEnabled = true
                showStatus("同步测试完成，可保存或重新录制")
            }
        }
        observeButton.setOnClickListener { startObserving() }
        prepareButton.setOnClickListener { startPreparing() }
        recordFrameButton.setOnClickListener { recordFrame() }
        undoFrameButton.setOnClickListener { undoFrame() }
        // During PREPARING the origin read has not returned yet, so Stop cancels; otherwise
        // finishRecording ignores the click unless RECORDING has frames and no read is pending.
        stopButton.setOnClickListener { if (mode == Mode.PREPARING) abortRecording("已取消记录原点") else finishRecording() }
        testButton.setOnClickListener { startTesting() }
        saveButton.setOnClickListener { saveRecording() }
        view.findViewById<Button>(R.id.btn_motion_close).setOnClickListener { dismissAllowingStateLoss() }

        // Filling the skin spinner leads on to video spinner setup, which resets playback and
        // recording state.
        setupSkinSpinner()
        setupSpeedSpinner()
    }

    override fun onStart() {
        super.onStart()
        WindowUtils.applyFullscreen(dialog?.window)
    }

    override fun onDestroyView() {
        // Clears the player's callback if a test may still be running, then stops playback and
        // releases any tracking pause.
        if (testPlaybackActive) {
            SharpEyesMainUIController.getInstance().actionPlayManager?.setPlayCallback(null)
            testPlaybackActive = false
        }
        stopAllPlayback()
        super.onDestroyView()
    }

    private fun setupSkinSpinner() {
        val context = requireContext()
        // Only skin folders that contain a videos subfolder are listed.
        val skinsDir = File(context.filesDir, "sharpeyes/skins")
        val current = SharpEyesSkinManager.getCurrentSkinId()
        // The current skin comes first, the rest in name order.
        val skins = skinsDir.listFiles()
            ?.filter { it.isDirectory && File(it, "videos").isDirectory }
            ?.map { it.name }
            ?.sortedWith(
                compareBy<String> { it != current }
                    .thenBy { it }
            )
            .orEmpty()
        // Sorting on it != current puts the current skin first because false sorts before true;
        // skins "b", "a", "c" with current "c" become c, a, b.
        skinSpinner.adapter = ArrayAdapter(context, android.R.layout.simple_spinner_dropdown_item, skins)
        skinSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                skinName = skins.getOrNull(position)
                setupVideoSpinner()
            }
            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }
        // With no skins, skinName stays null and the video spinner is never filled.
        if (skins.isEmpty()) showStatus("没有找到已安装皮肤的视频目录")
    }

    private fun setupSpeedSpinner() {
        // PlaybackParams needs API 23; older devices only offer 1.0x.
        val options = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) SPEED_OPTIONS else listOf(SpeedOption("1.0x", 1.0f))
        speedSpinner.adapter = ArrayAdapter(requireContext(), android.R.layout.simple_spinner_dropdown_item, options.map { it.label })
        // A speed missing from the list gives index -1, which is coerced to the first entry.
        speedSpinner.setSelection(options.indexOfFirst { it.speed == playbackSpeed }.coerceAtLeast(0))
        speedSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                val speed = options.getOrNull(position)?.speed ?: 1.0f
                // Returns at once when the selection matches the current speed, such as the
                // spinner's initial selection event.
                if (playbackSpeed == speed) return
                playbackSpeed = speed
                // startObserving reloads the video so the prepared listener applies the new speed;
                // from REVIEW this also moves mode to OBSERVING.
                if ((mode == Mode.OBSERVING || mode == Mode.REVIEW) && videoFile != null) {
                    // Restart playback so the new speed applies right away.
                    startObserving()
                } else {
                    showStatus("播放速度已切换为 ${speed}x，下次播放生效")
                }
            }
            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }
    }

    /**
     * stopAllPlayback runs first, so mode returns to IDLE and any tracking pause is released even
     * if no skin is selected.
     */
    private fun setupVideoSpinner() {
        stopAllPlayback()
        val skin = skinName ?: return
        val videoRoot = File(requireContext().filesDir, "sharpeyes/skins/$skin/videos")
        // Searches subfolders too; a case-insensitive extension match accepts both ".mp4" and
        // ".MP4", and sorting uses "/"-separated relative paths.
        val videos = videoRoot.walk()
            .filter { it.isFile && it.extension.endsWith("mp4", ignoreCase = true) }
            .sortedBy { it.relativeTo(videoRoot).invariantSeparatorsPath }
            .toList()
        val names = videos.map { it.relativeTo(videoRoot).invariantSeparatorsPath }
        // A compiled motion belongs to one video, so it is dropped and save and test are disabled
        // until a new recording finishes.
        videoFile = null
        videoName = null
        compiled = null
        saveButton.isEnabled = false
        testButton.isEnabled = false
        videoSpinner.adapter = ArrayAdapter(requireContext(), android.R.layout.simple_spinner_dropdown_item, names)
        videoSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // Choosing a video drops the compiled motion but leaves capturedFrames untouched;
                // startPreparing clears those.
                videoFile = videos.getOrNull(position)
                videoName = names.getOrNull(position)
                compiled = null
                saveButton.isEnabled = false
                testButton.isEnabled = false
                startObserving()
            }
            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }
        if (videos.isEmpty()) showStatus("皮肤 $skin 下没有 MP4 动画")
    }

    /**
     * Does nothing without a selected video or while preparing or recording; otherwise the
     * prepared listener applies looping and playbackSpeed.
     */
    private fun startObserving() {
        val video = videoFile ?: return
        if (mode == Mode.PREPARING || mode == Mode.RECORDING) return
        mode = Mode.OBSERVING
        speedSpinner.isEnabled = true
        showStatus("循环观察：${videoName ?: ""}，速度 ${playbackSpeed}x；设置原点帧等待后点击“开始并记录原点”")
        videoView.setVideoPath(video.absolutePath)
        videoView.start()
    }

    // Reads the device's current angles as the origin frame, with face following paused.
    private fun startPreparing() {
        videoFile ?: return
        // The device is checked before any state changes, so a disconnected device leaves the
        // dialog as it was.
        if (currentDevice() == null) {
            Toast.makeText(requireContext(), "电机设备未连接", Toast.LENGTH_SHORT).show()
            return
        }

        // An invalid interval shows a toast and returns before any frames are cleared.
        val intervalMs = parseIntervalInput() ?: return
        capturedFrames.clear()
        compiled = null
        saveButton.isEnabled = false
        testButton.isEnabled = false

        // Mode is set before setControlsEnabled so the record button stays disabled while only
        // Stop can cancel the pending origin read.
        mode = Mode.PREPARING
        pauseFollow()
        setControlsEnabled(true)

        capturing = true
        showStatus("正在读取原点角度，人脸跟踪已暂停……")
        // The mode check drops a result that arrives after the read was cancelled; on success the
        // origin frame is stored and recording opens.
        requestAngles(
            onSuccess = { angles ->
                if (mode != Mode.PREPARING) return@requestAngles
                capturing = false
                capturedFrames.add(CapturedFrame(angles, intervalMs, 20))
                mode = Mode.RECORDING
                recordFrameButton.isEnabled = true
                updateUndoButton()
                showFrameSummary("原点记录成功")
            },
            onFailure = { error ->
                abortRecording("原点记录失败：$error")
            },
        )
    }

    private fun recordFrame() {
        // Blocks a new read while one is pending, so frames arrive in click order.
        if (mode != Mode.RECORDING || capturing) return
        // A single motion group on the device holds at most 20 frames.
        if (capturedFrames.size >= 20) {
            Toast.makeText(requireContext(), "设备单个动作组最多 20 帧", Toast.LENGTH_SHORT).show()
            return
        }
        // Interval and speed are read again for every frame, so they may differ between frames.
        val intervalMs = parseIntervalInput() ?: return
        val speed = parseSpeedInput() ?: return
        capturing = true
        recordFrameButton.isEnabled = false
        showStatus("正在读取第 ${capturedFrames.size + 1} 帧角度……")
        // The record button is re-enabled only below 20 frames; a failed read leaves the frame
        // list unchanged.
        requestAngles(
            onSuccess = { angles ->
                if (mode != Mode.RECORDING) return@requestAngles
                capturedFrames.add(CapturedFrame(angles, intervalMs, speed))
                capturing = false
                recordFrameButton.isEnabled = capturedFrames.size < 20
                updateUndoButton()
                showFrameSummary("第 ${capturedFrames.size} 帧记录成功")
            },
            onFailure = { error ->
                capturing = false
                recordFrameButton.isEnabled = true
                showFrameSummary("记录失败：$error")
            },
        )
    }

    private fun undoFrame() {
        // At least two frames are needed, so the origin frame can never be undone.
        if (mode != Mode.RECORDING || capturing || capturedFrames.size <= 1) return
        capturedFrames.removeAt(capturedFrames.lastIndex)
        recordFrameButton.isEnabled = true
        updateUndoButton()
        showFrameSummary("已撤销上一帧")
    }

    /**
     * Returns to IDLE and releases the tracking pause but keeps capturedFrames.
     */
    private fun abortRecording(message: String) {
        capturing = false
        mode = Mode.IDLE
        setControlsEnabled(false)
        releasePause()
        showStatus(message)
    }

    /**
     * Guards ensure an origin frame exists and no read is pending.
     */
    private fun finishRecording() {
        if (mode != Mode.RECORDING || capturing || capturedFrames.isEmpty()) return
        try {
            compiled = buildCompiledMotion()
            mode = Mode.REVIEW
            setControlsEnabled(false)
            saveButton.isEnabled = true
            testButton.isEnabled = true
            showStatus("录制完成：${capturedFrames.size} 帧；可同步测试、保存或重新录制")
        } finally {
            releasePause()
        }
    }

    private fun startTesting() {
        val video = videoFile ?: return
        val compiledMotion = compiled ?: return
        // The compiled JSON is parsed back into the sequence that the action player runs.
        val sequence = ActionSequence.parse(compiledMotion.json)
        val manager = SharpEyesMainUIController.getInstance().actionPlayManager
        if (manager == null) {
            Toast.makeText(requireContext(), "动作播放器未初始化", Toast.LENGTH_SHORT).show()
            return
        }

        mode = Mode.TESTING
        // The sync test always plays the video at 1.0x, so the speed selector is locked meanwhile.
        speedSpinner.isEnabled = false
        testPlaybackActive = true
        showStatus("正在以 1.0x 同步测试：${sequence.describe()}")
        videoView.stopPlayback()
        // This temporary listener starts the device sequence and the video in the same prepared
        // callback so both begin together.
        videoView.setOnPreparedListener { player ->
            player.isLooping = false
            applyPlaybackSpeed(player, 1.0f)
            manager.play(sequence, object : ActionPlayManager.PlayCallback {
                // Only clears the flag; mode goes back to REVIEW through the video completion
                // listener.
                override fun onPlayComplete(sequence: ActionSequence) {
                    testPlaybackActive = false
                }

                override fun onPlayError(sequence: ActionSequence?, errorCode: Int) {
                    testPlaybackActive = false
                    // Posted to the main looper before touching the status view, and skipped if
                    // the fragment is no longer added; codes are shown in hex, for example 26 as
                    // 0x1a.
                    mainHandler.post {
                        if (isAdded) showStatus("动作测试失败：0x${errorCode.toString(16)}")
                    }
                }
            })
            player.start()
            // Restore the regular prepared listener once the test playback has started.
            mainHandler.post {
                videoView.setOnPreparedListener { prepared ->
                    prepared.isLooping = mode != Mode.TESTING
                    applyPlaybackSpeed(prepared, playbackSpeed)
                    prepared.start()
                }
            }
        }
        videoView.setVideoPath(video.absolutePath)
        videoView.start()
    }

    private fun saveRecording() {
        val skin = skinName ?: return
        val name = videoName ?: return
        val motion = compiled ?: return
        try {
            // A millisecond timestamp keeps repeated saves of the same video from sharing a file
            // name.
            val stamp = SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(Date())
            // videoName is a relative path, so "dance/intro.mp4" in skin "s1" becomes
            // motions/recordings/s1/dance/intro_<stamp>.json, keeping the subfolder.
            val displayPath = "motions/recordings/$skin/${name.substringBeforeLast(".")}_$stamp.json"
            val file = File(File(requireContext().filesDir, "sharpeyes"), displayPath)
            file.parentFile?.mkdirs()
            FileOutputStream(file).use { stream ->
                OutputStreamWriter(stream, StandardCharsets.UTF_8).use { writer ->
                    writer.write(motion.json)
                }
            }
            showStatus("已保存 ${motion.frameCount} 帧\n资源路径：$displayPath\n设备路径：${file.absolutePath}")
            Toast.makeText(requireContext(), "动作组已保存", Toast.LENGTH_SHORT).show()
        } catch (e: Exception) {
            SeLogger.log("MotionRecordingDebug", "[save] failed: ${e.message}")
            showStatus("保存失败：${e.message}")
        }
    }

    // Frames are stored relative to the origin; an axis is only written when it changed.
    private fun buildCompiledMotion(): CompiledMotion {
        // Every frame is relative to the origin frame, so the first frame always has 0 on all
        // three axes.
        val baseline = capturedFrames.first().angles
        val root = JsonObject().apply {
            addProperty("name", videoName?.substringBeforeLast(".") ?: "recorded_motion")
            addProperty("version", 1)
            addProperty("startDelayMs", 0)
            val array = JsonArray()
            // The last values start at 0, but index 0 writes all axes anyway.
            var lastPan = 0
            var lastTilt = 0
            var lastRoll = 0
            capturedFrames.forEachIndexed { index, frame ->
                val angles = frame.angles
                // Pan wraps around the circle, while tilt and roll are plain differences; baseline
                // pan 350 and current 10 give 10 - 350 = -340, wrapped to 20.
                val pan = wrapAngle(angles.pan, baseline.pan, 360)
                val tilt = angles.tilt - baseline.tilt
                val roll = angles.roll - baseline.roll
                array.add(JsonObject().apply {
                    // With pan values 0, 0, 15 the second frame leaves pan out and the third
                    // writes 15; intervalMs is written for every frame.
                    if (index == 0 || pan != lastPan) {
                        addProperty("panAngle", pan)
                        addProperty("panSpeed", frame.speed)
                    }
                    if (index == 0 || tilt != lastTilt) {
                        addProperty("tiltAngle", tilt)
                        addProperty("tiltSpeed", frame.speed)
                    }
                    if (index == 0 || roll != lastRoll) {
                        addProperty("rollAngle", roll)
                        addProperty("rollSpeed", frame.speed)
                    }
                    addProperty("intervalMs", frame.intervalMs)
                })
                lastPan = pan
                lastTilt = tilt
                lastRoll = roll
            }
            add("frames", array)
        }
        return CompiledMotion(GsonBuilder().setPrettyPrinting().create().toJson(root), capturedFrames.size)
    }

    /**
     * Blank or non-numeric input yields null, the same as out-of-range input, and shows a toast.
     */
    private fun parseIntervalInput(): Int? {
        val value = intervalInput.text?.toString()?.trim()?.toIntOrNull()
        if (value != null && value in 0..5000) return value
        Toast.makeText(requireContext(), "等待时间请输入 0～5000ms", Toast.LENGTH_SHORT).show()
        return null
    }

    private fun parseSpeedInput(): Int? {
        val value = frameSpeedInput.text?.toString()?.trim()?.toIntOrNull()
        if (value != null && value in 20..180) return value
        Toast.makeText(requireContext(), "目标速度请输入 20～180°/s", Toast.LENGTH_SHORT).show()
        return null
    }

    /**
     * Adapts the device callback to two lambdas; a missing device, a failure status (in hex) and a
     * timeout all reach onFailure as text.
     */
    private fun requestAngles(onSuccess: (PoseAngles) -> Unit, onFailure: (String) -> Unit) {
        val device = currentDevice()
        if (device == null) {
            onFailure("设备已断开")
            return
        }
        device.queryRealtimeAngles(object : IDockDevice.RealtimeAnglesCallback {
            override fun onSuccess(angles: PoseAngles) = onSuccess.invoke(angles)
            override fun onFailed(statusCode: Int) = onFailure.invoke("状态码 0x${statusCode.toString(16)}")
            override fun onTimeout() = onFailure.invoke("查询超时")
        })
    }

    /**
     * Selectors lock while recording; both text inputs stay enabled in either state, and the
     * record button needs RECORDING with no read pending.
     */
    private fun setControlsEnabled(recording: Boolean) {
        skinSpinner.isEnabled = !recording
        videoSpinner.isEnabled = !recording
        speedSpinner.isEnabled = !recording
        observeButton.isEnabled = !recording
        prepareButton.isEnabled = !recording
        intervalInput.isEnabled = true
        frameSpeedInput.isEnabled = true
        recordFrameButton.isEnabled = recording && mode == Mode.RECORDING && !capturing
        stopButton.isEnabled = recording
        if (!recording) {
            recordFrameButton.isEnabled = false
            undoFrameButton.isEnabled = false
        }
    }

    /**
     * A second call keeps the existing token; without a follow manager no token is taken and
     * nothing is paused.
     */
    private fun pauseFollow() {
        if (pauseToken != null) return
        val followUserManager = SharpEyesMainUIController.getInstance().followUserManager
        pauseToken = followUserManager?.pauseTracking("motion_recording_debug")
    }

    /**
     * Does nothing when no token is held, so it can be called from several exit paths.
     */
    private fun releasePause() {
        pauseToken?.close()
        pauseToken = null
    }

    /**
     * Resets capturing and mode and drops everything posted to mainHandler; the isInitialized
     * check guards the lateinit videoView.
     */
    private fun stopAllPlayback() {
        mainHandler.removeCallbacksAndMessages(null)
        capturing = false
        releasePause()
        mode = Mode.IDLE
        if (this::videoView.isInitialized) videoView.stopPlayback()
    }

    /**
     * Uses the same origin-relative maths as buildCompiledMotion, so the summary matches what
     * would be compiled.
     */
    private fun showFrameSummary(message: String) {
        val baseline = capturedFrames.firstOrNull()?.angles
        val current = capturedFrames.lastOrNull()?.angles
        if (baseline == null || current == null) {
            showStatus(message)
            return
        }
        showStatus(
            "$message：共 ${capturedFrames.size} 帧，当前位置相对原点 " +
                "Pan=${wrapAngle(current.pan, baseline.pan, 360)}° " +
                "Tilt=${current.tilt - baseline.tilt}° " +
                "Roll=${current.roll - baseline.roll}°",
        )
    }

    /**
     * Newlines are replaced so each status message is logged as one line.
     */
    private fun showStatus(message: String) {
        statusView.text = message
        SeLogger.log("MotionRecordingDebug", message.replace('\n', ' '))
    }

    private fun currentDevice(): IDockDevice? = SharpEyesMainUIController.getInstance().dockDeviceManager?.currentDevice

    // Folds value - baseline into the range [-period / 2, period / 2].
    private fun wrapAngle(value: Int, baseline: Int, period: Int): Int {
        // Both ends are kept: value 190 with baseline 10 stays at 180, and 10 with baseline 190
        // stays at -180.
        var result = value - baseline
        val half = period / 2
        while (result > half) result -= period
        while (result < -half) result += period
        return result
    }

    /**
     * Errors from setting the speed are logged and not rethrown, so playback still starts.
     */
    private fun applyPlaybackSpeed(player: MediaPlayer, speed: Float) {
        // PlaybackParams / setPlaybackParams are available only at API 23 and above.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return
        try {
            player.playbackParams = PlaybackParams().setSpeed(speed)
        } catch (e: Exception) {
            SeLogger.log("MotionRecordingDebug", "[playbackSpeed] failed speed=$speed: ${e.message}")
        }
    }

    private fun updateUndoButton() {
        // Undo needs at least two frames so the origin frame remains.
        undoFrameButton.isEnabled = mode == Mode.RECORDING && capturedFrames.size > 1
    }

    /**
     * label is shown in the speed spinner and speed is passed to PlaybackParams.
     */
    data class SpeedOption(val label: String, val speed: Float)

    companion object {
        /**
         * Includes 1.0f, the default playbackSpeed, so the initial spinner selection finds it.
         */
        private val SPEED_OPTIONS = listOf(
            SpeedOption("0.25x", 0.25f),
            SpeedOption("0.5x", 0.5f),
            SpeedOption("0.75x", 0.75f),
            SpeedOption("1.0x", 1.0f),
        )
    }
}
