/*
 * Runs one voice-to-text session. start() sets up the recorder and a transcribe manager from
 * createManager: either the recorder writes a file, or outside audio arrives through
 * appendAudioFrame and finishInput. It then attaches the manager and schedules a timeout that
 * calls stop. resultListener passes partial text to the transcribe listener, keeps the secondary
 * texts, and on completion reports and cleans up. finish and stopWithCallback both set the
 * stopping flag, which nothing here clears, so one instance serves one session. cleanup runs at
 * once on cancel, when recognition completes (unless releaseOnDetach), on detach, or later from
 * the delayed cleanupTask.
 */
package com.alibaba.android.dingtalkim.voice.v2;

import android.text.TextUtils;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.android.dingtalkbase.widgets.views.voicetext.VoiceTypingTrackerV2;
import com.alibaba.android.dingtalkim.base.voice.IVoiceTranscribeResultListener;
import com.alibaba.android.dingtalkim.base.voice.IVoiceTranscribeVolumeChangeListener;
import com.alibaba.android.dingtalkim.base.voice.v2.VoiceTranscriberInterface;
import com.alibaba.android.dingtalkim.voice.ITransaction;
import com.alibaba.android.dingtalkim.voice.VoiceTypingAlarm;
import com.alibaba.doraemon.Doraemon;

import org.jetbrains.annotations.NotNull;

import unnamed.AbstractVoiceTranscribeManager;
import unnamed.AiSummaryConfig;
import unnamed.ChatInputPolicy;
import unnamed.FeatureSwitches2;
import unnamed.ConversationRegistry;
import unnamed.ImRecordReporter;
import unnamed.Logger;
import unnamed.SceneConfig;
import unnamed.VoiceTranscriber;
import unnamed.VoidResult;

/**
 * 语音转文字实现类 V2
 *
 * <p>提供完整的语音转录功能，管理录音和ASR的生命周期。
 */
public class VoiceTranscriberV2 extends AbsVoiceTranscriber implements ITransaction {
    private static final String TAG = "VoiceTranscriberV2";
    /**
     * Built in the constructor. Its error callback goes to reportError, and its volume changes go
     * to whichever transcribe listener is set when each event arrives.
     */
    @NonNull public final VoiceTranscriber recorder;
    /** 为 true 时由 onDetach 负责清理，识别完成时不清理 */
    public final boolean releaseOnDetach;

    /**
     * When true, start clears both secondary texts before the session begins, and the flag is also
     * passed to the manager it creates.
     */
    public final boolean resetTextOnStart;
    /** 是否使用调用方提供的已有录音文件 */
    public boolean useExistingRecord = false;

    /**
     * Set by finish and stopWithCallback and never cleared here. A later start on the same
     * instance is rejected as invalid reuse: it throws when the running mode is 1, and otherwise
     * reports error 103.
     */
    public boolean stopping = false;
    /**
     * The same Runnable instance is posted by scheduleTimeout and removed by cancelTimeout. This
     * matters because removeCallbacks only matches the exact object that was posted.
     */
    @NonNull
    public final Runnable stopTask = () -> this.stop();

    public VoiceTranscriberV2() {
        this(false);
    }

    public VoiceTranscriberV2(boolean releaseOnDetach) {
        this(releaseOnDetach, false);
    }

    public VoiceTranscriberV2(boolean releaseOnDetach, boolean resetTextOnStart) {
        this.releaseOnDetach = releaseOnDetach;
        this.resetTextOnStart = resetTextOnStart;
        this.recorder =
                VoiceTranscriber.create(
                        new OnErrorListener() {
                            @Override
                            public void onError(String scene, String stage, int error, String message) {
                                reportError(scene, stage, error, message);
                            }
                        },
                        new IVoiceTranscribeVolumeChangeListener() {
                            @Override
                            @MainThread
                            public void onVolumeChange(int volume) {
                                // The listener is read on every event rather than captured,
                                // because setOnFunctionListener(null) can clear it during stop or
                                // cleanup.
                                VoiceTranscriberInterface.TranscribeListener callback =
                                        VoiceTranscriberV2.this.getTranscribeListener();
                                if (callback != null) {
                                    callback.onVolumeChange(volume);
                                }
                            }
                        });
    }

    /**
     * Set by start and read later by createManager, finish and the external-audio checks to choose
     * between recorder mode and external-audio mode.
     */
    public SceneConfig params;
    public String scene;
    /**
     * Copied from params in start and used as the delay for the stop timeout, which is scheduled
     * only after the manager starts without throwing.
     */
    public int timeoutMs;
    public int maxLength;

    /** 当需要保留文件的时候， 录音结束不在执行删除 */
    public boolean keepRecordFile;

    /**
     * Set in internal-audio mode to the recorder's path or to the path the caller gave.
     * keepRecordFile and getRecordFilePath return it, and it stays null in external-audio mode.
     */
    public String recordFilePath;
    public boolean trackingEnabled;
    /**
     * Set by requestFlush, so a manager created by a later start is also marked release-requested.
     */
    public boolean autoFlush;
    @Nullable public SessionLifecycleListener lifecycleListener;
    /**
     * Written by the result listener and read through getNpsText; volatile so readers on other
     * threads see the latest value.
     */
    public volatile String npsText = "";

    public volatile String npsSecondaryText = "";

    /**
     * Runs the callback and returns the shared VoidResult, so it can be used inside the manager's
     * stop callback lambda.
     */
    public static VoidResult stopManager(Runnable runnable) {
        runnable.run();
        return VoidResult.INSTANCE;
    }

    @Override
    public void setSessionLifecycleListener(@Nullable SessionLifecycleListener listener) {
        this.lifecycleListener = listener;
        AbstractVoiceTranscribeManager localManager = getManager();
        if (localManager != null) {
            localManager.setSessionListener(listener);
        }
    }

    /**
     * Calling this again once stopping is set does nothing except run onStopped right away. The
     * first call cancels the pending timeout, resets state, and detaches the transcribe listener
     * so no further callbacks reach it. It then asks the manager to stop and runs onStopped when
     * the manager fires its stop callback, or immediately if there is no manager.
     */
    @Override
    public void stopWithCallback(@Nullable Runnable onStopped) {
        if (stopping) {
            if (onStopped != null) {
                onStopped.run();
            }
            return;
        }
        stopping = true;
        cancelTimeout();
        reset();
        setOnFunctionListener(null);
        AbstractVoiceTranscribeManager localManager = this.getManager();
        if (localManager != null) {
            localManager.clearPushData();
            if (onStopped != null) {
                // The manager's stop callback must return kotlin.Unit, so the lambda wraps
                // stopManager and returns Unit.INSTANCE.
                localManager.setStopCallback(() -> { stopManager(onStopped); return kotlin.Unit.INSTANCE; });
            }
            localManager.stopButAsyncStopSession();
        } else if (onStopped != null) {
            onStopped.run();
        }

        // Cleanup is posted after 6000 ms even when a callback was queued. If cleanup has already
        // run by then, it will have removed this task.
        getHandler().postDelayed(cleanupTask, 6000L);
    }

    @Override
    public void reset() {
        // Besides the base reset, the recorder is marked stopped so it no longer counts as
        // recording.
        super.reset();
        recorder.markStopped();
    }

    /**
     * Returns null only when the recorder cannot start (an empty path), after reporting error 301.
     * With a non-null path, useExistingRecord becomes true and no recording starts. With a null
     * path the recorder starts and onRecordStarted receives the new path. External-audio mode
     * creates the manager with a null path and the external flag set.
     */
    public final AbstractVoiceTranscribeManager createManager(String path) {
        // 检测是否为 External Audio 模式
        boolean enableExternalAudio = params != null && params.externalAudio;
        // The timeout is computed once here and passed to the manager in both branches.
        long timeout = computeTimeout(params);
        // 创建 VoiceTranscriber 并配置进去
        AbstractVoiceTranscribeManager voiceTranscriber;

        // 使用外部音频模式（不检查 file）
        if (enableExternalAudio) {
            Logger.error(TAG, "Using external audio mode");
            voiceTranscriber =
                    com.alibaba.android.dingtalkim.voice.v2.VoiceTranscriber.create(
                            null,
                            resultListener,
                            sendCompleteCallback,
                            true,
                            timeout,
                            releaseOnDetach,
                            resetTextOnStart);
        } else {

            if (path != null) {
                useExistingRecord = true;
            } else {

                path = recorder.startRecording();
                if (TextUtils.isEmpty(path)) {
                    reportError(TAG, "start", 301, "Record cannot start!");
                    return null;
                } else {
                    onRecordStarted(path);
                }
            }
            // Internal audio mode
            recordFilePath = path;
            voiceTranscriber =
                    com.alibaba.android.dingtalkim.voice.v2.VoiceTranscriber.create(
                            path,
                            resultListener,
                            sendCompleteCallback,
                            false,
                            timeout,
                            releaseOnDetach,
                            resetTextOnStart);
            if (FeatureSwitches2.isKeepRecordFileEnabled()) {
                this.recordFilePath = path;
            }
        }
        return voiceTranscriber;
    }

    /**
     * Only the im_direction scene gets a value, namely AiSummaryConfig's ASR timeout with 10000 as
     * the default argument. Every other scene, and a null params, returns 0.
     */
    public final long computeTimeout(SceneConfig params) {
        if (params != null && "a2t.audioInput.im_direction".equals(params.scene)) {
            return AiSummaryConfig.getAsrTimeout(10000L);
        }

        return 0L;
    }

    /** 结束外部音频输入，通知转写管理器处理剩余音频。 */
    public void finishInput() {
        AbstractVoiceTranscribeManager asrManager = this.getManager();
        if (asrManager != null) {
            asrManager.flushAudioSender();
        }
    }

    /**
     * 追加一帧外部音频数据，交给转写管理器发送。
     *
     * @param rawData 原始音频数据
     */
    @Override
    public void appendAudioFrame(@NonNull byte[] rawData, int sampleRate) {
        // Frames are forwarded only while a manager is attached. Before start, or after a failed
        // createManager, each frame is dropped with an error log.
        AbstractVoiceTranscribeManager asrManager = this.getManager();
        if (asrManager != null) {
            asrManager.sendOpusFrame(rawData);

        } else {
            Logger.error(TAG, "appendAudioFrame called but transcribe manager not initialized");
        }
    }

    /**
     * Notifies the listener with onStop and detaches it, releases the manager, and deletes the
     * recording unless keepRecordFile was requested. Removing cleanupTask at the end stops an
     * already-posted delayed cleanup from running a second time.
     */
    @MainThread
    public final void cleanup() {
        VoiceTranscriberInterface.TranscribeListener callback = getTranscribeListener();
        if (callback != null) {
            callback.onStop();
            setOnFunctionListener(null);
        }
        AbstractVoiceTranscribeManager asrManager = this.getManager();
        if (asrManager != null) {
            asrManager.release();
        }
        if (!keepRecordFile) {
            deleteRecordFile();
        } else {
            Logger.error(TAG, "keep record file");
        }
        getHandler().removeCallbacks(cleanupTask);
    }

    @Override
    public void onDetach() {
        // When releaseOnDetach is set, onVoiceComplete skips cleanup, so detach is where it
        // happens.
        if (releaseOnDetach) {
            cleanup();
        }
    }

    /**
     * Reports only for the im_mix scene, when isStarted and isFinished are both false and the
     * result is blank after trimming. For example, a result of "  " trims to empty and qualifies.
     * Reused files and external audio return early, because the recorder then holds no recording
     * for this session to inspect.
     */
    public final void checkEmptyResult(@Nullable String resultText) {
        if ("a2t.audioInput.im_mix".equals(scene)
                && !isStarted()
                && !isFinished()
                && TextUtils.isEmpty(resultText == null ? null : resultText.trim())) {
            if (useExistingRecord) {
                return;
            }
            if (params != null && params.externalAudio) {
                return;
            }

            // The alarm is sent only when the recorder reports a valid recording for the argument
            // 1000 and detected voice in it. The elapsed time is included only when tracking is
            // on, otherwise 0.
            if (recorder.hasValidRecording(1000L)) {
                boolean hasEffectiveVoice = recorder.isVoiceDetected();

                Logger.log("VoiceTypingAlarm", "ASR_EMPTY_RESULT, hasEffectiveVoice:", hasEffectiveVoice);
                if (!hasEffectiveVoice) {
                    return;
                }

                VoiceTypingAlarm.report(
                        "voice_typing_asr_empty_result",
                        scene,
                        getTransactionId(),
                        null,
                        null,
                        trackingEnabled ? getElapsed() : 0L);
            }
        }
    }

    /**
     * A single shared instance, so the postDelayed calls and removeCallbacks in cleanup refer to
     * the same task.
     */
    @NonNull
    public final Runnable cleanupTask = this::cleanup;

    /**
     * Returns at once when already stopping. It cancels the timeout and ends audio input: external
     * audio is flushed, otherwise the recorder is stopped. It then stops the manager. With
     * justForceStop, cleanup runs immediately. Otherwise cleanup is posted for 30000 ms when
     * reusing a file, or 6000 ms if not, unless onVoiceComplete or detach runs cleanup first.
     */
    public final void finish(boolean justForceStop) {
        if (stopping) {
            return;
        }
        stopping = true;
        cancelTimeout();
        if (params != null && params.externalAudio) {
            finishInput();
        } else {
            // 停止录音
            recorder.stopRecording();
        }
        AbstractVoiceTranscribeManager asrManager = this.getManager();
        if (asrManager != null) {
            asrManager.stopButAsyncStopSession();
        }
        if (justForceStop) {
            cleanup();
        } else {
            if (useExistingRecord) {
                // 使用已有录音文件时延长清理等待时间
                getHandler().postDelayed(cleanupTask, 30000L);
            } else {
                getHandler().postDelayed(cleanupTask, 6000L);
            }
        }
    }

    /**
     * When tracking is on, the tracker session ends as a client failure, with the error code as a
     * string, before the error reaches onError.
     */
    public final void reportError(String scene, String stage, int error, String message) {
        if (trackingEnabled) {
            VoiceTypingTrackerV2.endSession(
                    getElapsed(),
                    "failure",
                    "client_error",
                    stage,
                    stage,
                    String.valueOf(error),
                    null,
                    null);
        }
        onError(scene, stage, error, message);
    }

    @Override
    public String getTransactionId() {
        AbstractVoiceTranscribeManager asrManager = this.getManager();
        // Returns null until a manager is attached, for example after a createManager failure.
        return asrManager != null ? asrManager.getNetManager().getTransactionId() : null;
    }

    /**
     * A new session id goes to the base state, the recorder and the manager. The reuse check comes
     * after the tracker session starts, so a rejected reuse is closed as a tracked failure. When
     * createManager returns null, the tracker is closed and the method returns without scheduling
     * a timeout.
     */
    @Override
    @MainThread
    public void start(SceneConfig params, String path) {
        if (resetTextOnStart) {
            this.npsText = "";
            this.npsSecondaryText = "";
        }
        long sessionId = generateSessionId();
        markStart(sessionId);
        this.params = params;
        recorder.setSceneConfig(params);
        recorder.setSessionId(sessionId);
        this.scene = params.scene;
        this.timeoutMs = params.timeoutMs;
        this.maxLength = params.maxLength;
        trackingEnabled = checkTrackingEnabled();
        if (trackingEnabled) {
            VoiceTypingTrackerV2.startSession(
                    sessionId,
                    params.scene,
                    params.tidyEnabled,
                    params.getAsrMode().wireValue,
                    null,
                    params.source,
                    true);
        }
        if (stopping) {
            if (trackingEnabled) {
                VoiceTypingTrackerV2.setPreparingResult(sessionId, false);
                VoiceTypingTrackerV2.endSession(
                        sessionId,
                        "failure",
                        "invalid_reuse",
                        "preparing",
                        "preparing",
                        "finished_instance",
                        null,
                        null);
            }
            if (1 == Doraemon.getRunningMode()) {
                throw new RuntimeException("You need to use new instance.");
            }
            reportError(TAG, "start", 103, "You need to use new instance.");
            return;
        }

        AbstractVoiceTranscribeManager asrManager = createManager(path);
        if (asrManager == null) {
            if (trackingEnabled) {
                VoiceTypingTrackerV2.setPreparingResult(sessionId, false);
                VoiceTypingTrackerV2.endSession(
                        sessionId,
                        "failure",
                        "manager_create_failed",
                        "preparing",
                        "preparing",
                        "manager_null",
                        null,
                        null);
            }
            return;
        }
        asrManager.setFragmentSize(getFragmentSize());
        attachManager(asrManager);
        asrManager.setOnErrorListener(this);
        asrManager.setResultListener(resultListener);
        asrManager.setSessionId(sessionId);
        asrManager.setAudioMuted(trackingEnabled);
        asrManager.setSessionListener(lifecycleListener);
        if (autoFlush) {
            asrManager.markReleaseRequested();
        }
        // 设置是否复用旧录音协议字段
        params.useExistingRecord = useExistingRecord;
        // If the manager throws a RuntimeException on start, the tracker records the exception's
        // class name and the error is rethrown, so the timeout is never scheduled.
        try {
            asrManager.startButAsyncStartSession(params);
            if (trackingEnabled) {
                VoiceTypingTrackerV2.setPreparingResult(sessionId, true);
            }
        } catch (RuntimeException error) {
            if (trackingEnabled) {
                VoiceTypingTrackerV2.setPreparingResult(sessionId, false);
                VoiceTypingTrackerV2.endSession(
                        sessionId,
                        "failure",
                        "manager_start_failed",
                        "preparing",
                        "preparing",
                        error.getClass().getSimpleName(),
                        null,
                        null);
            }
            throw error;
        }
        scheduleTimeout(timeoutMs);
    }

    @Override
    public void requestFlush() {
        // Has no effect unless releaseOnDetach is set. It also marks an attached manager
        // release-requested, and autoFlush carries the request over to a later start.
        if (!releaseOnDetach) {
            return;
        }
        this.autoFlush = true;
        AbstractVoiceTranscribeManager transcribeManager = getManager();
        if (transcribeManager != null) {
            transcribeManager.markReleaseRequested();
        }
    }

    @Override
    public String keepRecordFile() {
        keepRecordFile = true;
        return recordFilePath;
    }

    @Override
    public void start(SceneConfig config, String path, boolean keepFile) {
        // keepFile is honoured only when the feature switch is on. Otherwise any earlier
        // keepRecordFile() request stays in effect.
        if (FeatureSwitches2.isKeepRecordFileEnabled()) {
            Logger.error(TAG, "enableKeepRecordFile true");
            keepRecordFile = keepFile;
        }
        start(config, path);
    }

    public final void cancelTimeout() {
        getHandler().removeCallbacks(stopTask);
    }

    /**
     * Posts stopTask, so when the delay elapses stop runs, which calls finish(false).
     */
    public final void scheduleTimeout(int timeoutMs) {
        getHandler().postDelayed(stopTask, timeoutMs);
    }

    @Override
    public String getNpsText() {
        return npsText;
    }

    @Override
    public String getRecordFilePath() {
        return recordFilePath;
    }

    @Override
    public String getNpsSecondaryText() {
        return npsSecondaryText;
    }

    @Override
    @NotNull
    public String getLogTag() {
        return TAG;
    }

    /**
     * 取消语音转写。
     *
     * <p>录音停止 + ASR 会话停止并清理。
     */
    @Override
    public void cancel() {
        // A forced finish: recording and the session stop, and cleanup runs immediately rather
        // than being delayed.
        finish(true);
    }

    @Override
    public boolean isStopping() {
        return stopping;
    }

    /**
     * Runs when the audio sender reports that sending is complete. Through stop it calls
     * finish(false), which does nothing if stopping is already set.
     */
    public AudioReadSendManager.SendCompleteCallback sendCompleteCallback =
            new AudioReadSendManager.SendCompleteCallback() {
                @Override
                public void onSendComplete() {
                    // 发送完成后停止
                    VoiceTranscriberV2.this.stop();
                }
            };

    @Override
    @MainThread
    public void stop() {
        // The graceful path: cleanup is delayed so the final result can still arrive through
        // onVoiceComplete.
        finish(false);
    }

    public IVoiceTranscribeResultListener resultListener =
            new VoiceNpsTextResultListener() {
                @Override
                public void onNpsTextResult(String nps, String npsSecond) {
                    // Null texts are stored as empty strings, so the getters never return null
                    // from this listener.
                    npsText = nps == null ? "" : nps;
                    npsSecondaryText = npsSecond == null ? "" : npsSecond;
                }

                @Override
                public void onVoiceComplete(String result) {
                    completeRecognition();
                    // 识别结果为空时上报告警
                    checkEmptyResult(result);
                    // 仅构建诊断信息，不输出
                    new StringBuilder()
                            .append("onVoiceComplete resultLength=")
                            .append(result != null ? result.length() : 0)
                            .append(" asrMode=")
                            .append(params != null ? params.getAsrMode() : "null")
                            .append(" txn=")
                            .append(getTransactionId());
                    // Marks the status as complete with code 2 before the record is reported and
                    // listeners are notified.
                    updateStatus(2);
                    // This stays null, so when findEntry returns no entry, the reporter receives
                    // null.
                    ConversationRegistry record = null;
                    ConversationRegistry.ConversationEntry entry =
                            ChatInputPolicy.findEntry(null, scene);
                    if (entry != null) {
                        entry.transactionId(getTransactionId());
                    }
                    // The IM record is reported only when tracking is off.
                    if (!trackingEnabled) {
                        ImRecordReporter.report(entry != null ? entry.build() : record);
                    }
                    if (lifecycleListener != null) {
                        lifecycleListener.onFinalResult(result);
                    }
                    // Without releaseOnDetach, completion triggers cleanup directly, and that
                    // cleanup cancels the pending delayed cleanupTask.
                    if (!releaseOnDetach) {
                        cleanup();
                    }
                }

                @MainThread
                @Override
                public void onVoiceRecognize(int code, @Nullable String result) {
                    // Once the session is no longer running, late partial results are logged and
                    // dropped. Neither the status nor the listener changes then.
                    if (!isRunning()) {
                        Logger.log(
                                TAG,
                                "ignore recognize after terminal, incomingStatus:",
                                code,
                                ", currentStatus:",
                                getStatus(),
                                ", resultLength:",
                                result != null ? result.length() : 0,
                                ", transactionId:",
                                getTransactionId());
                        return;
                    }
                    // The incoming code becomes the current status before the text is delivered,
                    // so the listener sees the updated state.
                    updateStatus(code);

                    VoiceTranscriberInterface.TranscribeListener callback = getTranscribeListener();
                    if (callback != null) {
                        Logger.log(
                                TAG,
                                "voice recognized, status:",
                                code,
                                ", resultLength:",
                                result != null ? result.length() : 0);
                        callback.onTranscribe(result);
                    }
                }

                @Override
                public void onVoiceStart(String result) {
                    // Fires the listener's start callback. The result argument is not passed on.
                    VoiceTranscriberInterface.TranscribeListener callback = getTranscribeListener();
                    if (callback != null) {
                        callback.onStartTranscribe();
                    }
                }

                @Override
                public void onVoiceError(int widget, String error) {
                    // 错误不在此处处理
                }
            };
}
