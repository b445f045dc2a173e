package com.alibaba.android.dingtalkim.voice;

import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.os.SystemClock;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;
import com.alibaba.android.dingtalk.config.base.constant.Module;
import com.alibaba.android.dingtalkbase.audio.AudioFocusManager;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.android.dingtalkbase.widgets.views.voicepanel.VoiceInputTranscribeView;
import com.alibaba.android.dingtalkbase.widgets.views.voicepanel.VoicePanelState;
import com.alibaba.android.dingtalkbase.widgets.views.voicetext.VoiceTypingTrackerV2;
import com.alibaba.android.dingtalkim.base.chat.IVoiceRecordView;
import com.alibaba.android.dingtalkim.views.VoiceResultBottomView;
import com.alibaba.android.dingtalkim.voice.directsend.DirectSendSessionCoordinator;
import com.alibaba.android.dingtalkim.voice.feedback.AsrEditFeedbackBridge;
import com.alibaba.android.dingtalkim.voice.v2.AbsVoiceTranscriber;
import com.alibaba.android.dingtalkui.tooltip.DtToolTipPopup;
import com.alibaba.doraemon.audio.AudioMagician;
import com.alibaba.doraemon.audio.OnOpusBufferListener;
import com.alibaba.doraemon.audio.OnRecordListener;
import com.alibaba.doraemon.audio.RecordResult;
import com.alibaba.doraemon.usability.ZeroUsability;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.alibaba.wukong.im.Conversation;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import unnamed.ConfigReader;
import unnamed.ConfigValue;
import unnamed.ConversationRegistry;
import unnamed.AudioLevelUtils;
import unnamed.DensityUtils;
import unnamed.DirectSendReporter;
import unnamed.FeatureSwitches;
import unnamed.IconResources;
import unnamed.ImRecordReporter;
import unnamed.Logger;
import unnamed.MainHandler;
import unnamed.MessageTagger;
import unnamed.NameUtils;
import unnamed.RecordSession;
import unnamed.SampleConverter;
import unnamed.SceneConfig;
import unnamed.StringIds;
import unnamed.TextPolishingResult;
import unnamed.VoiceToTextDelegate;

/**
 * Drives voice input in the chat panel: recording through AudioMagician, live transcription, the
 * direct-send session and the result UI. Every method first checks InstrumentAPI.support with its
 * own id. When that check passes, the whole call goes to the surgeon dispatch and the body below
 * is skipped.
 */
public class VoiceManager {
    private static transient ISurgeon $surgeonFlag;
    public HashMap<Long, String> atUserNames;
    public Runnable pendingRetry;
    public boolean detached;
    public boolean polishChecked;
    public boolean inputCanceled;
    public volatile boolean recordStarted;
    public File audioFile;
    public RecordSession recordSession;
    public int recordDuration;
    public AudioManager.AudioRecordingCallback audioRecordingCallback;
    public List<Integer> errorCodes;
    public IVoiceRecordView.VoiceRecordViewListener recordViewListener;
    public OnVoiceTranscribeStartListener transcribeStartListener;
    public OnVoiceInputEndListener inputEndListener;
    public FinishRunnable pendingStartTask;
    public SceneConfig sceneConfig;
    public AbsVoiceTranscriber transcriber;
    public boolean resultHandled;
    public boolean directSend;
    public boolean textEdited;
    public boolean maxDurationReached;
    public boolean canceled;
    public DirectSendSessionCoordinator directSendSession;
    public long directSendStartTime;
    public DtToolTipPopup tipPopup;
    public VoiceResultBottomView resultBottomView;
    public boolean switched;
    public long lastSentTime;
    public boolean trackingEnabled;
    public boolean stage;
    public HashMap<Long, String> pendingTexts;
    public VoiceInputTranscribeView transcribeView = null;
    public SpannableStringBuilder buffer;
    /**
     * The assignment inside the initializer sets buffer before toString runs, so buffer and
     * bufferText both start as empty text.
     */
    public String bufferText = (buffer = new SpannableStringBuilder("")).toString();
    public SpannableStringBuilder displayText = new SpannableStringBuilder("");
    public long lastUpdateTime = 0L;
    public String errorMessage;
    public boolean paused;
    public boolean isKeepResult;
    public boolean panelShown;
    public boolean sendPending;
    public boolean transcribeStarted;
    public final boolean autoPolish;
    public final boolean aiEntryHidden;
    public final boolean asrEnabled;
    public final boolean enableBubble;
    public final boolean autoSend;
    public final boolean organizeTextEnabled;
    public final boolean autoStartVoice;
    public final boolean frameOffsetsEnabled;
    public ApiEventListener<TextPolishingResult> apiListener;
    public final IChatMsgVoiceHost host;
    public final VoiceDestroyLifecycleState lifecycleState;
    public Drawable background;
    public Drawable activeBackground;
    public final AudioMagician audioMagician;
    public IVoiceNoSoundAlerter noSoundAlerter;

    public class FinishRunnable implements Runnable {
        private static transient ISurgeon $surgeonFlag;

        public FinishRunnable() {}

        @Override
        public void run() {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "125265352")) {
                surgeon.surgeon$dispatch("125265352", new Object[]{this});
                return;
            }
            // This task is posted, so the panel's context may already be gone when it runs. In
            // that case it returns without finishing the panel and leaves pendingStartTask set.
            if (!DensityUtils.isContextAlive(VoiceManager.this.transcribeView.getContext())) {
                return;
            }
            VoiceManager.callFinishPanel(VoiceManager.this);
            VoiceManager.setPendingStartTask(VoiceManager.this, null);
        }
    }

    public final void handleResult(@Nullable String text, @Nullable DirectSendSessionCoordinator session) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "362079682")) {
            surgeon.surgeon$dispatch("362079682", new Object[]{this, text, session});
            return;
        }
        // Null is turned into "" before normalizing, so the emptiness check below covers both null
        // and blank results.
        text = NameUtils.normalize(text != null ? text : "");
        transcribeView.showLoading(false);
        host.hideDirectSendLoading();
        if (TextUtils.isEmpty(text)) {
            // The shown transcript is cleared only when there is no session or the session itself
            // ended with EMPTY_RESULT. Other terminal reasons keep what is on screen.
            if (session == null || session.getTerminalReason() == DirectSendSessionCoordinator.TerminalReason.EMPTY_RESULT) {
                clearTranscribeResult();
            }
            // The failure code is the session's terminal reason name. When there is no session or
            // no reason, it falls back to "EMPTY_RESULT".
            DirectSendReporter.reportFailureWithCode(
                session,
                session != null && session.getTerminalReason() != null
                    ? session.getTerminalReason().name()
                    : "EMPTY_RESULT"
            );
            if (trackingEnabled) {
                VoiceTypingTrackerV2.trackResult(lastSentTime, "", "", false);
                VoiceTypingTrackerV2.trackDegrade(
                    lastSentTime,
                    "degraded",
                    "empty_result",
                    "result",
                    null,
                    null,
                    null,
                    null
                );
            }
            DensityUtils.showToast(IconResources.dt_im_voice_no_result);
            // An empty result ends input here and never reaches sendTranscribeText.
            finishInput(true);
            return;
        }
        sendTranscribeText(text, session);
    }

    public final void handleTerminal(@Nullable DirectSendSessionCoordinator session, @NonNull String terminalEvent) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "82889985")) {
            surgeon.surgeon$dispatch("82889985", new Object[]{this, session, terminalEvent});
            return;
        }
        // Both checks must pass. A terminal event for a session that is no longer the active
        // direct-send session is dropped.
        if (!isSessionActive(session) || !isActiveDirectSession(session)) {
            return;
        }
        // elapsedRealtime is monotonic, so the coordinator's timing decisions are not affected by
        // wall-clock changes.
        DirectSendSessionCoordinator.Decision decision = session.decide(SystemClock.elapsedRealtime());
        if (decision.action == DirectSendSessionCoordinator.Action.WAIT
                || decision.action == DirectSendSessionCoordinator.Action.IGNORE) {
            // WAIT and IGNORE return before cancelTimeout, so the pending timeout stays armed and
            // can produce a later terminal call.
            return;
        }
        // The timeout is cancelled before the result is handled, so it cannot fire a second
        // terminal for the same session.
        cancelTimeout();
        logDirectSendEvent("terminal_" + terminalEvent + "_" + decision.reason, session);
        if (decision.reason == DirectSendSessionCoordinator.TerminalReason.FINAL_TIMEOUT
                || decision.reason == DirectSendSessionCoordinator.TerminalReason.DRAIN_TIMEOUT) {
            VoiceTypingAlarm.report(
                    "voice_typing_asr_result_timeout",
                    "a2t.audioInput.im_direction",
                    session.getRequestId(),
                    null,
                    null,
                    trackingEnabled ? lastSentTime : 0L
            );
        }
        DirectSendReporter.reportTerminal(session);
        AbsVoiceTranscriber current = transcriber;
        if (current != null) {
            // The transcriber is finished before the result is handled. decision.text may be null,
            // and handleResult treats null as empty.
            current.finish();
        }
        handleResult(decision.text, session);
    }

    public final void updateDuration(long elapsedMs) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1155759260")) {
            surgeon.surgeon$dispatch("1155759260", new Object[]{this, elapsedMs});
            return;
        }
        // Integer division truncates to whole seconds. For example, 999 ms gives 0 and is treated
        // as too short, while 1999 ms gives 1.
        recordDuration = (int) (elapsedMs / 1000);
        if (recordDuration < 1) {
            // A record shorter than one second is discarded unless isKeepResult is set. In both
            // cases the method returns here.
            if (!isKeepResult) {
                discardShortRecord();
            }
            return;
        }
        // Only more than 300 whole seconds counts. For example, 300999 ms gives 300 and is not
        // tagged, while 301000 ms gives 301 and is. This only logs and tags; it does not stop
        // recording.
        if (recordDuration > 300) {
            Logger.logArgs("VoiceManager", "duration:", recordDuration, " exceed max duration:", 300);
            MessageTagger.markExceeded();
        }
    }

    public final void updateText(CharSequence text, boolean asrMode) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1985336579")) {
            surgeon.surgeon$dispatch("1985336579", new Object[]{this, text, asrMode});
            return;
        }
        if (isSequenceAccepted(text, asrMode)) {
            regenerateTidyTextPolish();
        }
    }

    public final void resetUi() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "175970877")) {
            surgeon.surgeon$dispatch("175970877", new Object[]{this});
            return;
        }
        clearTranscribeResult();
        transcribeView.resetState();
        transcribeView.clearText();
        transcribeView.collapse();
    }

    public final void updateTextIfAsr(CharSequence text, boolean asrMode) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "178938599")) {
            surgeon.surgeon$dispatch("178938599", new Object[]{this, text, asrMode});
            return;
        }
        // Organized text is regenerated only when organizeTextEnabled is true and the new text is
        // accepted.
        if (organizeTextEnabled && isSequenceAccepted(text, asrMode)) {
            regenerateOrganizedText();
        }
    }

    public final void stopIfActive() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "588288091")) {
            surgeon.surgeon$dispatch("588288091", new Object[]{this});
            return;
        }
        if (canSend()) {
            sendVoice();
        }
    }

    public final void postLegacyRetryStart() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1929701106")) {
            surgeon.surgeon$dispatch("-1929701106", new Object[]{this});
            return;
        }
        // An existing pendingRetry is reused, so the identity check in the retry task still
        // matches it.
        Runnable retryTask = pendingRetry;
        if (retryTask == null) {
            retryTask = new Runnable() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public void run() {
                    ISurgeon surgeon = $surgeonFlag;
                    if (InstrumentAPI.support(surgeon, "-973819510")) {
                        surgeon.surgeon$dispatch("-973819510", new Object[]{this});
                        return;
                    }
                    VoiceManager.invokeResetSession(VoiceManager.this);
                }
            };
            pendingRetry = retryTask;
        }
        Logger.logArgs("VoiceManager", "postLegacyRetryStartTranscribeTask, stage:", stage, ", transcriber:", transcriber != null, ", switched:", switched, ", directSend:", directSend);
        // A 100 ms main-thread delay is used. The task resets the session; it does not start a
        // transcriber.
        MainHandler.get().postDelayed(retryTask, 100);
    }

    public final void submitEditFeedback(@NonNull CharSequence text) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "435579160")) {
            surgeon.surgeon$dispatch("435579160", new Object[]{this, text});
            return;
        }
        Conversation conversation = host.getConversation();
        String cidForSubmit = conversation == null ? null : conversation.conversationId();
        AsrEditFeedbackBridge.updateVoiceTranscribeBaseline(cidForSubmit, text.toString());
    }

    public final void stopTranscriber() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-463634324")) {
            surgeon.surgeon$dispatch("-463634324", new Object[]{this});
            return;
        }
        if (asrEnabled && transcriber != null) {
            transcriber.stop();
        }
    }

    public final void postRetryStartTranscribe(@NonNull AbsVoiceTranscriber targetTranscriber, boolean recording) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1406813361")) {
            surgeon.surgeon$dispatch("1406813361", new Object[]{this, targetTranscriber, recording});
            return;
        }
        // Waits until the recorder has reported its audio file before starting the transcriber
        Runnable retryTask = new Runnable() {
            private static transient ISurgeon $surgeonFlag;
            public boolean waitLogged;

            @Override
            public void run() {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "833634953")) {
                    surgeon.surgeon$dispatch("833634953", new Object[]{this});
                    return;
                }
                // A newer post replaces pendingRetry, so an older task sees it is no longer
                // current and quits without clearing the newer one.
                if (VoiceManager.getPendingRetry(VoiceManager.this) != this) {
                    Logger.log("VoiceManager", "retryStartTranscribe stale task ignored");
                    return;
                }
                // If the transcriber changed since posting, this task gives up and clears
                // pendingRetry so nothing waits on it.
                if (VoiceManager.getTranscriber(VoiceManager.this) != targetTranscriber) {
                    Logger.logArgs(
                            "VoiceManager",
                            "retryStartTranscribe stale transcriber ignored, current:",
                            VoiceManager.getTranscriber(VoiceManager.this) != null,
                            ", expected:",
                            targetTranscriber != null,
                            ", audioFile:",
                            VoiceManager.getAudioFile(VoiceManager.this) != null,
                            ", stage:",
                            recording,
                            ", switched:",
                            VoiceManager.getSwitched(VoiceManager.this),
                            ", directSend:",
                            VoiceManager.getDirectSend(VoiceManager.this)
                    );
                    VoiceManager.setPendingRetry(VoiceManager.this, null);
                    return;
                }
                // The audio file is set in onRecordStart. Until then the task re-posts itself
                // every 100 ms with no limit, for as long as it stays current. The wait is logged
                // only on the first poll.
                if (VoiceManager.getAudioFile(VoiceManager.this) == null) {
                    if (!waitLogged) {
                        waitLogged = true;
                        Logger.logArgs(
                                "VoiceManager",
                                "retryStartTranscribe wait audioFile, stage:",
                                recording,
                                ", switched:",
                                VoiceManager.getSwitched(VoiceManager.this),
                                ", directSend:",
                                VoiceManager.getDirectSend(VoiceManager.this)
                        );
                    }
                    MainHandler.get().postDelayed(this, 100);
                    return;
                }
                // pendingRetry is cleared before starting, so a task posted later is not mistaken
                // for this one.
                VoiceManager.setPendingRetry(VoiceManager.this, null);
                VoiceManager.invokeSetRecording(VoiceManager.this, recording);
                Logger.logArgs(
                        "VoiceManager",
                        "retryStartTranscribe start, stage:",
                        recording,
                        ", asrMode:",
                        VoiceManager.getAudioInputTracker(VoiceManager.this).getAsrMode(),
                        ", switched:",
                        VoiceManager.getSwitched(VoiceManager.this),
                        ", directSend:",
                        VoiceManager.getDirectSend(VoiceManager.this)
                );
                targetTranscriber.start(VoiceManager.getAudioInputTracker(VoiceManager.this), VoiceManager.getAudioFile(VoiceManager.this).getAbsolutePath());
            }
        };
        pendingRetry = retryTask;
        Logger.logArgs("VoiceManager", "postRetryStartTranscribeTask, stage:", recording, ", switched:", switched, ", directSend:", directSend);
        MainHandler.get().postDelayed(retryTask, 100);
    }

    public final void replaceText(CharSequence text) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1172232213")) {
            surgeon.surgeon$dispatch("1172232213", new Object[]{this, text});
            return;
        }
        // The same builder is cleared and refilled rather than replaced, so other holders of
        // buffer see the new text.
        buffer.clear();
        buffer.append(text);
    }

    public final void refreshText(boolean asrMode) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1278341346")) {
            surgeon.surgeon$dispatch("-1278341346", new Object[]{this, asrMode});
            return;
        }
        if (!asrMode) {
            // In non-ASR mode, bufferText is a snapshot of buffer taken before pendingTexts are
            // applied.
            bufferText = buffer.toString();
            applyTextMap(pendingTexts);
        } else {
            refreshCache();
            applyTextMap(atUserNames);
        }
    }

    public final void startRecording2() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1521367025")) {
            surgeon.surgeon$dispatch("-1521367025", new Object[]{this});
            return;
        }
        // All recorder listeners and encoder settings are set here, before record() is called.
        prepareRecord();

        registerRecordingCallback();
        audioMagician.setSampleConverter(new SampleConverter());
        // The switch is read once on the calling thread. The worker-thread listener then uses this
        // captured value.
        final boolean voiceMixInputEnabled = FeatureSwitches.isVoiceMixInputEnabled();
        audioMagician.setOnRecordBufferListener(new OnOpusBufferListener() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            @WorkerThread
            public void onBufferChangeInWorkerThread(int encodeType, byte[] buffer) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "-1527710931")) {
                    surgeon.surgeon$dispatch("-1527710931", new Object[]{this, encodeType, buffer});
                    return;
                }
                // Any non-empty buffer marks audio as received, whatever its encoding.
                if (buffer != null && buffer.length > 0) {
                    setAudioReceived(VoiceManager.this, true);
                    if (getPausedByCall(VoiceManager.this)) {
                        VoiceTypingTrackerV2.trackAudioBytes(getLastSentTime(VoiceManager.this), buffer.length);
                    }
                }
                // Only encodeType 2 is measured for level. Any other type is passed to
                // invokeSendText tagged "unexpected_encoding_" plus the type.
                if (encodeType == 2) {
                    final double level = AudioLevelUtils.calculateLevel(buffer);
                    // Only the first detected voice sets result pending; later detections skip
                    // this block.
                    if (AudioLevelUtils.isVoiceDetected(level) && !getResultPending(VoiceManager.this)) {
                        setResultPending(VoiceManager.this, true);
                        if (getPausedByCall(VoiceManager.this)) {
                            VoiceTypingTrackerV2.trackVoiceDetected(getLastSentTime(VoiceManager.this));
                        }
                    }
                    // The level is divided by 100 as a float, so a level of 45 is reported as
                    // 0.45.
                    VoiceToTextDelegate.INSTANCE.onSoundLevelUpdate((float) level / 100);
                    if (voiceMixInputEnabled || getDirectSend(VoiceManager.this)) {
                        // This callback runs on a worker thread, so the view update is posted to
                        // the view.
                        transcribeView.post(new Runnable() {
                            @Override
                            public void run() {
                                transcribeView.updateSoundLevel((int) level);
                            }
                        });
                    }
                } else {
                    invokeSendText(VoiceManager.this, "unexpected_encoding_" + encodeType);
                }
            }
        });
        audioMagician.setRecordFrameOffsets(frameOffsetsEnabled);
        // The 640 frame size and single-packet pages apply only when frame offsets are enabled.
        if (frameOffsetsEnabled) {
            audioMagician.setEncoderFrameSize(640);
            audioMagician.setSinglePacketPage(true);
        }
        audioMagician.setHeaderPadding(false);
        // The start time and the direct-send choice are captured now. Recorder callbacks then
        // report these values even if the fields change later.
        final long sentAt = lastSentTime;
        final boolean useDirectSend = canDirectSend();
        audioMagician.record(new OnRecordListener() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void notifySampleResult(long duration, List<Integer> sampleList) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "-139403123")) {
                    surgeon.surgeon$dispatch("-139403123", new Object[]{this, duration, sampleList});
                    return;
                }
                getNoSoundAlerter(VoiceManager.this).onRecording();
                // The duration arrives in milliseconds and is stored as whole seconds.
                setRecordTime(VoiceManager.this, (int) (duration / 1000));
                if (getDirectSend(VoiceManager.this)) {
                    getAudioInputTracker(VoiceManager.this).recordSeconds = getRecordTime(VoiceManager.this);
                }
                // The panel state is read before the progress update, so the check below sees the
                // state from before this sample.
                VoicePanelState panelStateBefore = transcribeView.getCurrentState();
                transcribeView.updateRecordProgress(getRecordTime(VoiceManager.this), sampleList);
                // At 300 seconds recording is stopped. If the panel was transcribing, it is first
                // marked incomplete.
                if (getRecordTime(VoiceManager.this) >= 300) {
                    if (panelStateBefore == VoicePanelState.TRANSCRIBE) {
                        callShowTranscribeIncomplete(VoiceManager.this);
                    }
                    setHasResult(VoiceManager.this, true);
                    stopRecording();
                } else if (getRecordTime(VoiceManager.this) == 290) {
                    DensityUtils.vibrate(getChatHost(VoiceManager.this).getContext(), 60);
                }
            }

            @Override
            public void onRecordCompleted(String wavFilePath, List<Integer> sampleList, long duration) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "1089719026")) {
                    surgeon.surgeon$dispatch("1089719026", new Object[]{this, wavFilePath, sampleList, duration});
                }
            }

            @Override
            public void onRecordErrorListener(int errorCode, String errorMsg) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "-595485721")) {
                    surgeon.surgeon$dispatch("-595485721", new Object[]{this, errorCode, errorMsg});
                    return;
                }
                getNoSoundAlerter(VoiceManager.this).onRecordError();
                // A cancelled recording, or error 3, does not report the code as text. Otherwise
                // the code goes to send-text while recording and to set-text before recording
                // started.
                if (!getWasCanceled(VoiceManager.this) && errorCode != 3) {
                    if (getRecording(VoiceManager.this)) {
                        invokeSendText(VoiceManager.this, String.valueOf(errorCode));
                    } else {
                        invokeSetText(VoiceManager.this, String.valueOf(errorCode));
                    }
                }

                if (1 == errorCode) {
                    DensityUtils.showToast(StringIds.sdcard_unavailable);
                } else if (3 == errorCode) {
                    // For error 3, a disabled config shows its own message; otherwise the
                    // record-access-denied toast is shown.
                    ConfigValue config = ConfigReader.INSTANCE.getBoolean("im_is_audio_record_enable", true);
                    if (!config.enabled) {
                        DensityUtils.showToastText(config.message);
                    } else {
                        DensityUtils.showToast(StringIds.record_access_denied);
                    }
                }
                // State is reset and audio focus released for every error code, including
                // cancelled ones.
                resetRecordState();
                AudioFocusManager.getInstance().abandonFocus("VoiceManager", 1);
                Logger.log("VoiceManager", "voice record error :errorCode=" + errorCode + " errorMsg=" + errorMsg);
                ZeroUsability.reportFail(Module.IM.getValue(), "Voice_Input_Transcribe", String.valueOf(errorCode), errorMsg);
            }

            @Override
            public void onRecordCompleted(@NonNull RecordResult result) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "1821076982")) {
                    surgeon.surgeon$dispatch("1821076982", new Object[]{this, result});
                    return;
                }
                if (getPausedByCall(VoiceManager.this)) {
                    VoiceTypingTrackerV2.trackRecordCompleted(sentAt, result.duration);
                }
                ConversationRegistry.IEventSink sink = getEventSink(VoiceManager.this);
                ImRecordReporter.reportRecordCompleted(sink != null ? sink.getEntry() : null, sentAt);
                getNoSoundAlerter(VoiceManager.this).onRecordCompleted(result);
                // The active session is captured before the recorder is released and the session
                // finished, so the terminal call below still gets it.
                DirectSendSessionCoordinator activeSession = getDirectSendSession(VoiceManager.this);
                if (invokeIsSessionActive(VoiceManager.this, activeSession)) {
                    callLogDirectSendEvent(VoiceManager.this, "local_record_completed", activeSession);
                }
                // The order matters: release the recorder, update samples, refresh state, update
                // duration, finish the record session, then the terminal. handleTerminal ignores a
                // session that is no longer active.
                callReleaseRecorder(VoiceManager.this);
                callUpdateSampleList(VoiceManager.this, result.sampleList);
                callRefreshRecordState(VoiceManager.this);
                callUpdateDuration(VoiceManager.this, result.duration);
                callFinishRecordSession(VoiceManager.this);
                callHandleTerminal(VoiceManager.this, activeSession, "record_drained");
            }

            @Override
            public void onRecordStart(final String audioPath) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "1429751786")) {
                    surgeon.surgeon$dispatch("1429751786", new Object[]{this, audioPath});
                    return;
                }
                setRecording(VoiceManager.this, true);
                if (getPausedByCall(VoiceManager.this)) {
                    VoiceTypingTrackerV2.trackRecordStart(sentAt);
                }
                ConversationRegistry.IEventSink sink = getEventSink(VoiceManager.this);
                ImRecordReporter.reportRecordStart(sink != null ? sink.getEntry() : null, useDirectSend, sentAt);
                getNoSoundAlerter(VoiceManager.this).onRecordStart();
                // Setting the audio file here is what lets a pending retry task stop polling and
                // start the transcriber.
                setAudioFile(VoiceManager.this, new File(audioPath));

                Logger.logArgs("VoiceManager", "onRecordStart, pathEmpty:", TextUtils.isEmpty(audioPath), ", transcriber:", getTranscriber(VoiceManager.this) != null, ", pendingRetry:", getPendingRetry(VoiceManager.this) != null, ", switched:", getSwitched(VoiceManager.this), ", directSend:", getDirectSend(VoiceManager.this));
                if (getRecordViewListener(VoiceManager.this) != null) {
                    getRecordViewListener(VoiceManager.this).onVoiceRecordBegin(audioPath);
                }
            }
        }, getLogParams());
        // Forced flushing is turned on only after record() has been called.
        audioMagician.setForceFlush(true);
        // Transcription is started right after recording is requested. It does not wait for
        // onRecordStart; the retry task covers the case where the file is not there yet.
        startTranscribe(true);
    }

    public final boolean tryApplyText(CharSequence text, boolean asrMode) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-963798254")) {
            return ((Boolean) surgeon.surgeon$dispatch("-963798254", new Object[]{this, text, asrMode})).booleanValue()  == true;
        }
        // The result is whether the text changed, in either mode. The buffer is replaced only when
        // it changed and asrMode is true.
        boolean changed = isTextChanged();
        if (changed && asrMode) {
            replaceText(text);
        }

        return changed;
    }
}
