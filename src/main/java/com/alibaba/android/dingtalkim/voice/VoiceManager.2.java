package com.alibaba.android.dingtalkim.voice;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.os.SystemClock;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.alibaba.android.dingtalkbase.audio.AudioFocusManager;
import com.alibaba.android.dingtalkbase.widgets.views.voicepanel.VoiceInputTranscribeView;
import com.alibaba.android.dingtalkbase.widgets.views.voicepanel.VoicePanelState;
import com.alibaba.android.dingtalkbase.widgets.views.voicetext.VoiceTypingTrackerV2;
import com.alibaba.android.dingtalkim.base.voice.v2.VoiceTranscriberInterface;
import com.alibaba.android.dingtalkim.forward.AtInputTextWatcher;
import com.alibaba.android.dingtalkim.views.VoiceResultBottomView;
import com.alibaba.android.dingtalkim.voice.directsend.DirectSendSessionCoordinator;
import com.alibaba.android.dingtalkim.voice.v2.AbsVoiceTranscriber;
import com.alibaba.android.dingtalkui.tooltip.DtToolTipPopup;
import com.alibaba.doraemon.audio.AudioMagician;
import com.alibaba.doraemon.usability.ZeroUsability;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import unnamed.DensityUtils;
import unnamed.DirectSendReporter;
import unnamed.Logger;
import unnamed.MainHandler;
import unnamed.PolishCardInfo;
import unnamed.ResourceUtils;
import unnamed.SceneConfig;
import unnamed.StringIds;
import unnamed.TextNormalizer;
import unnamed.VoiceTranscriberFactory;
import unnamed.FeatureSwitches2;

/**
 * Drives chat voice input. It creates and rewires the transcriber, retries the start until the
 * audio file exists, and moves direct-send session callbacks onto the main handler. Each method
 * first checks the surgeon flag. When that supports the method's key, the call and its arguments
 * are dispatched there and the body is skipped.
 */
public class VoiceManager {
    private static transient ISurgeon $surgeonFlag;
    public HashMap<Long, String> cachedAtUsers;
    public Runnable pendingRetry;
    public boolean isSessionActive;
    public volatile boolean isRecordingStarted;
    public volatile boolean isOrganizeEnabled;
    public File audioFile;
    public int recordDuration;
    public AudioManager.AudioRecordingCallback audioRecordingCallback;
    public List<Integer> errorCodes;
    public SceneConfig asrConfig;
    public AbsVoiceTranscriber transcriber;
    public boolean hasStarted;
    public boolean directSend;
    public AtInputTextWatcher atInputWatcher;
    public DirectSendSessionCoordinator directSendSession;
    public DtToolTipPopup toolTipPopup;
    public Runnable timeoutTask;
    public VoiceResultBottomView resultBottomView;
    public String draftText;
    public boolean switched;
    public long lastSentTime;
    public boolean canceledByUser;
    public boolean trackingEnabled;
    public boolean finished;
    public boolean stage;
    public PolishCardInfo polishCardInfo;
    public HashMap<Long, String> pendingTexts;
    public VoiceInputTranscribeView transcribeView = null;
    public SpannableStringBuilder buffer = new SpannableStringBuilder("");
    public String bufferText = buffer.toString();
    public String lastPartial = "";
    public SpannableStringBuilder displayText = new SpannableStringBuilder("");
    public boolean pendingSend;
    public final boolean aiEntryHidden;
    public final boolean allowFinal;
    public final boolean retryStartEnabled;
    public final boolean allowSwitch;
    public final boolean allowWakeLock;
    public final int backgroundStartMode;
    public final AudioFocusManager.AudioFocusLoseListener audioFocusListener;
    public final IChatMsgVoiceHost host;
    public Drawable background;
    public final AudioMagician audioMagician;
    public final AudioManager audioManager;
    public IVoiceNoSoundAlerter noSoundAlerter;

    /**
     * Runs only while the transcribe view's context is still valid, so a run after the screen is
     * gone does nothing. transcribeView must be set before it runs.
     */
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
            if (!DensityUtils.isContextValid(VoiceManager.this.transcribeView.getContext())) {
                return;
            }
            VoiceManager.refreshPanel(VoiceManager.this);
            VoiceManager.setPendingStartTask(VoiceManager.this, null);
        }
    }

    /**
     * pendingTexts is replaced only when the input should be reset and the watcher returns a map;
     * otherwise it keeps its earlier value. atInputWatcher must be set whenever shouldResetInput
     * is true.
     */
    public final void refreshCache() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1397833373")) {
            surgeon.surgeon$dispatch("-1397833373", new Object[]{this});
            return;
        }
        if (!this.shouldResetInput()) {
            return;
        }
        final HashMap<Long, String> atUsers = this.atInputWatcher.getAtUserMap();
        if (atUsers == null) {
            return;
        }
        // The copy keeps later changes to the watcher's map out of pendingTexts.
        this.pendingTexts = new HashMap<Long, String>(atUsers);
    }

    /**
     * Does nothing when no timeout is pending. Clearing the field also makes the timeout's own
     * identity check ignore a late run.
     */
    public final void cancelTimeout() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1552211594")) {
            surgeon.surgeon$dispatch("-1552211594", new Object[]{this});
            return;
        }
        if (this.timeoutTask == null) {
            return;
        }
        MainHandler.get().removeCallbacks(this.timeoutTask);
        this.timeoutTask = null;
    }

    /**
     * Builds a fresh transcriber for each start. The old one's function listener is detached first
     * so it stops driving the view. Its lifecycle callbacks are not detached; they are filtered by
     * the current-session check instead.
     */
    public final void setupTranscriber() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1404456688")) {
            surgeon.surgeon$dispatch("-1404456688", new Object[]{this});
            return;
        }
        final AbsVoiceTranscriber transcriber = this.transcriber;
        if (null != transcriber) {
            transcriber.setOnFunctionListener(null);
        }

        final DirectSendSessionCoordinator session = this.directSendSession;
        // The coordinator is used only when shouldUseDirectSession accepts it. Otherwise
        // currentSession is null and no lifecycle listener is installed.
        final boolean useDirectSession = this.shouldUseDirectSession(session);
        // The factory may return null, and this.transcriber is then null. Callers such as
        // innerTranscribe must check before starting.
        this.transcriber = VoiceTranscriberFactory.createWithFlags(useDirectSession, this.canRecordVoice());
        if (this.transcriber == null) {
            return;
        }

        // lastSentTime is the session id for both the transcriber and the tracker, so the tracker
        // marks below use the same value.
        this.transcriber.setSessionId(this.lastSentTime);
        this.transcriber.setTrackingEnabled(this.trackingEnabled);
        // Flags already set before this setup are replayed into the new tracking session, so it
        // records earlier stages too.
        if (this.trackingEnabled) {
            VoiceTypingTrackerV2.startSession(
                    this.lastSentTime,
                    this.directSend ? "a2t.audioInput.im_direction" : this.asrConfig.scene,
                    this.directSend ? this.allowSwitch : this.asrConfig.streaming,
                    this.asrConfig.getAsrMode().wireValue,
                    null,
                    "chat_voice",
                    true);
            if (this.isSessionActive) {
                VoiceTypingTrackerV2.markSessionActive(this.lastSentTime);
            }
            if (this.isRecordingStarted) {
                VoiceTypingTrackerV2.markRecordingStarted(this.lastSentTime);
            }
            if (this.isOrganizeEnabled) {
                VoiceTypingTrackerV2.markOrganizeEnabled(this.lastSentTime);
            }
        }

        // These two are captured once per setup, and every callback compares them with the
        // manager's current transcriber and session. Callbacks from a transcriber or session that
        // a later setup replaced are then logged and dropped instead of acting on the new state.
        final AbsVoiceTranscriber currentTranscriber = this.transcriber;
        final DirectSendSessionCoordinator currentSession = useDirectSession ? session : null;
        if (currentSession != null) {
            currentTranscriber.setSessionLifecycleListener(
                    new AbsVoiceTranscriber.SessionLifecycleListener() {
                        private static transient ISurgeon $surgeonFlag;

                        // Callbacks from a replaced transcriber or session are only logged
                        private void handleCommitRequested(AbsVoiceTranscriber transcriber,
                                                           DirectSendSessionCoordinator coordinator) {
                            if (!VoiceManager.isCurrentSessionCallback(VoiceManager.this, transcriber, coordinator)) {
                                VoiceManager.logStaleCallback(VoiceManager.this, "commit_request", coordinator);
                                return;
                            }
                            coordinator.markCommitRequested(SystemClock.elapsedRealtime());
                            VoiceManager.postCommitTimeout(VoiceManager.this, coordinator);
                            VoiceManager.sendDirectText(VoiceManager.this, "commit_requested", coordinator);
                            VoiceManager.sendDirectPending(VoiceManager.this, coordinator, "commit_requested");
                        }

                        private void handleCommitResult(AbsVoiceTranscriber transcriber,
                                                        DirectSendSessionCoordinator coordinator, boolean success) {
                            if (!VoiceManager.isCurrentSessionCallback(VoiceManager.this, transcriber, coordinator)) {
                                VoiceManager.logStaleCallback(VoiceManager.this, "commit_result", coordinator);
                                return;
                            }
                            VoiceManager.sendDirectText(VoiceManager.this, success ? "commit_success" : "commit_fail",
                                    coordinator);
                        }

                        private void handleDrainDone(AbsVoiceTranscriber transcriber,
                                                     DirectSendSessionCoordinator coordinator) {
                            if (!VoiceManager.isCurrentSessionCallback(VoiceManager.this, transcriber, coordinator)) {
                                VoiceManager.logStaleCallback(VoiceManager.this, "drain", coordinator);
                                return;
                            }
                            coordinator.markDrained();
                            VoiceManager.sendDirectText(VoiceManager.this, "record_drained", coordinator);
                            VoiceManager.sendDirectPending(VoiceManager.this, coordinator, "record_drained");
                        }

                        private void handleFinalResult(AbsVoiceTranscriber transcriber,
                                                       DirectSendSessionCoordinator coordinator, String s) {
                            if (!VoiceManager.isCurrentSessionCallback(VoiceManager.this, transcriber, coordinator)) {
                                VoiceManager.logStaleCallback(VoiceManager.this, "final", coordinator);
                                return;
                            }
                            coordinator.resolveFinal(s, SystemClock.elapsedRealtime());
                            VoiceManager.sendDirectText(VoiceManager.this, "final_resolved", coordinator);
                            VoiceManager.sendDirectPending(VoiceManager.this, coordinator, "final_resolved");
                        }

                        @Override
                        public void onCommitRequested() {
                            ISurgeon surgeon1 = $surgeonFlag;
                            if (InstrumentAPI.support(surgeon1, "1592165536")) {
                                surgeon1.surgeon$dispatch("1592165536", new Object[]{this});
                                return;
                            }
                            // Lifecycle callbacks are posted to the main handler, so session state
                            // and UI change only there. The staleness check runs when the post is
                            // delivered, so a setup that happens in between turns the delivery
                            // into a stale-callback log.
                            MainHandler.get().post(
                                    () -> handleCommitRequested(currentTranscriber, currentSession));
                        }

                        @Override
                        public void onFinalResult(@Nullable final String s) {
                            ISurgeon surgeon1 = $surgeonFlag;
                            if (InstrumentAPI.support(surgeon1, "-890999890")) {
                                surgeon1.surgeon$dispatch("-890999890", new Object[]{this, s});
                                return;
                            }
                            MainHandler.get().post(
                                    () -> handleFinalResult(currentTranscriber, currentSession, s));
                        }

                        @Override
                        public void onCommitResult(final boolean success) {
                            ISurgeon surgeon1 = $surgeonFlag;
                            if (InstrumentAPI.support(surgeon1, "-1363945163")) {
                                surgeon1.surgeon$dispatch("-1363945163", new Object[]{this, success});
                                return;
                            }
                            MainHandler.get().post(
                                    () -> handleCommitResult(currentTranscriber, currentSession, success));
                        }

                        @Override
                        public void onDrainDone() {
                            ISurgeon surgeon1 = $surgeonFlag;
                            if (InstrumentAPI.support(surgeon1, "1108454813")) {
                                surgeon1.surgeon$dispatch("1108454813", new Object[]{this});
                                return;
                            }
                            MainHandler.get().post(
                                    () -> handleDrainDone(currentTranscriber, currentSession));
                        }
                    });
        }
        this.transcriber.setOnFunctionListener(new VoiceTranscriberInterface.OnFunctionListener() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onVolumeChange(final int n) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "331208475")) {
                    surgeon.surgeon$dispatch("331208475", new Object[]{this, n});
                }
            }

            @Override
            public void onStartTranscribe() {
                ISurgeon surgeon1 = $surgeonFlag;
                if (InstrumentAPI.support(surgeon1, "499520993")) {
                    surgeon1.surgeon$dispatch("499520993", new Object[]{this});
                    return;
                }
                if (VoiceManager.isStaleCallback(VoiceManager.this, currentTranscriber, currentSession)) {
                    VoiceManager.logStaleCallback(VoiceManager.this, "start", currentSession);
                    return;
                }
                // This tests the coordinator read at setup, not currentSession, so it also runs
                // when shouldUseDirectSession rejected that coordinator.
                if (session != null) {
                    session.setRequestId(VoiceManager.getRequestId(VoiceManager.this));
                    VoiceManager.sendDirectText(VoiceManager.this, "pre_success", session);
                }
                if (VoiceManager.getStartTranscribeListener(VoiceManager.this) != null) {
                    VoiceManager.getStartTranscribeListener(VoiceManager.this)
                            .onVoiceStartTranscribe(VoiceManager.getRequestId(VoiceManager.this));
                }
            }

            @Override
            public void onStop() {
                ISurgeon surgeon1 = $surgeonFlag;
                if (InstrumentAPI.support(surgeon1, "-765435312")) {
                    surgeon1.surgeon$dispatch("-765435312", new Object[]{this});
                    return;
                }
                if (VoiceManager.isStaleCallback(VoiceManager.this, currentTranscriber, currentSession)) {
                    VoiceManager.logStaleCallback(VoiceManager.this, "stop", currentSession);
                    return;
                }
                new StringBuilder().append("onStop directSend=").append(VoiceManager.isDirectSend(VoiceManager.this))
                        .append(" canHandleStop=").append(VoiceManager.canHandleStop(VoiceManager.this))
                        .append(" switched=").append(VoiceManager.isSwitched(VoiceManager.this))
                        .append(" recording=")
                        .append(VoiceManager.getAudioMagician(VoiceManager.this) != null
                                && VoiceManager.getAudioMagician(VoiceManager.this).isRecording());
                // A stop while recording is still running, continuous recording is allowed and
                // this is not direct send counts as a segment end. The record file is cleared and
                // recording restarts automatically instead of the panel completing. In text mode
                // the resume flag is set first.
                if (VoiceManager.canContinueRecording(VoiceManager.this) && !VoiceManager.isDirectSend(VoiceManager.this)
                        && VoiceManager.getAudioMagician(VoiceManager.this) != null
                        && VoiceManager.getAudioMagician(VoiceManager.this).isRecording()) {
                    if (VoiceManager.isTextMode(VoiceManager.this)) {
                        VoiceManager.setResumeFlag(VoiceManager.this, true);
                    }
                    VoiceManager.setRecordFile(VoiceManager.this, null);
                    VoiceManager.setAutoRestart(VoiceManager.this, true);
                    VoiceManager.restartRecording(VoiceManager.this);
                    return;
                }
                if (!VoiceManager.canHandleStop(VoiceManager.this)) {
                    Logger.error("VoiceManager", "cannot handle stop in onStop");
                    return;
                }
                // Direct send never reaches the panel-completion code below. With an accepted
                // session, the send waits on pendingSend and the session's pending logic. Without
                // one, a user cancel aborts the direct send and any other stop marks the send
                // pending.
                if (VoiceManager.isDirectSend(VoiceManager.this)) {
                    if (currentSession != null) {
                        VoiceManager.setPendingSend(VoiceManager.this, true);
                        VoiceManager.sendDirectText(VoiceManager.this, "transcriber_stopped", currentSession);
                        VoiceManager.sendDirectPending(VoiceManager.this, currentSession, "transcriber_stopped");
                        return;
                    }
                    if (VoiceManager.isUserCancelled(VoiceManager.this)) {
                        VoiceManager.cancelDirectSend(VoiceManager.this, session);
                    } else {
                        VoiceManager.setPendingSend(VoiceManager.this, true);
                    }
                    return;
                }
                // Partial and final text are saved only if this transcriber is still the manager's
                // current one.
                if (VoiceManager.isTextMode(VoiceManager.this)
                        && currentTranscriber == VoiceManager.getTranscriber(VoiceManager.this)) {
                    VoiceManager.setLastPartial(VoiceManager.this, currentTranscriber.getPartialText());
                    VoiceManager.setLastFinal(VoiceManager.this, currentTranscriber.getFinalText());
                }
                VoiceManager.this.transcribeView.setVoicePanelState(VoicePanelState.TRANSCRIBE_COMPLETE);
                VoiceManager.this.transcribeView.showTranscribing(false);
                if (VoiceManager.useCharSequenceResult(VoiceManager.this)) {
                    final CharSequence currentCharSequence = VoiceManager.this.transcribeView.getCharSequence();
                    // The hint is applied on a later main-loop turn with the text captured here,
                    // even if the view's text changes before then.
                    MainHandler.get().post(() -> applyHint(currentCharSequence));
                    // An empty result reinitialises the transcriber and skips recording the end,
                    // draft caching and sending.
                    if (TextUtils.isEmpty(currentCharSequence)) {
                        VoiceManager.initTranscriber(VoiceManager.this);
                        return;
                    }
                    if (VoiceManager.isOrganizeMode(VoiceManager.this)
                            && VoiceManager.isTranscribeActive(VoiceManager.this)) {
                        VoiceManager.appendText(VoiceManager.this, currentCharSequence);
                    }
                    VoiceManager.recordEnd(VoiceManager.this);
                    // The draft is cached when the manager asks for it or when the voice session
                    // has caching enabled.
                    if (VoiceManager.shouldCacheDraft(VoiceManager.this)
                            || (VoiceManager.getVoiceSession(VoiceManager.this) != null
                            && VoiceManager.getVoiceSession(VoiceManager.this).cacheEnabled)) {
                        VoiceManager.setDraftText(VoiceManager.this, currentCharSequence.toString());
                    }
                    if (VoiceManager.shouldSendOnStop(VoiceManager.this)) {
                        VoiceManager.onSendClick(VoiceManager.this);
                        VoiceManager.this.transcribeView.refreshSendState(true);
                    } else {
                        VoiceManager.this.transcribeView.bindAtInputWatcher(
                                VoiceManager.getAtInputWatcher(VoiceManager.this));
                        VoiceManager.completeSession(VoiceManager.this);
                    }
                    VoiceManager.recordEnd(VoiceManager.this);
                    if (!VoiceManager.shouldSendOnStop(VoiceManager.this)) {
                        VoiceManager.completeSession(VoiceManager.this);
                    }
                } else if (TextUtils.isEmpty(VoiceManager.this.transcribeView.getText())) {
                    VoiceManager.initTranscriber(VoiceManager.this);
                } else {
                    if (VoiceManager.isOrganizeMode(VoiceManager.this)
                            && VoiceManager.isTranscribeActive(VoiceManager.this)) {
                        VoiceManager.appendText(VoiceManager.this, VoiceManager.this.transcribeView.getText());
                    }
                    VoiceManager.recordEnd(VoiceManager.this);
                }
            }

            @Override
            public void onTranscribe(@Nullable final String s) {
                ISurgeon surgeon1 = $surgeonFlag;
                if (InstrumentAPI.support(surgeon1, "-1694689721")) {
                    surgeon1.surgeon$dispatch("-1694689721", new Object[]{this, s});
                    return;
                }
                if (VoiceManager.isStaleCallback(VoiceManager.this, currentTranscriber, currentSession)) {
                    VoiceManager.logStaleCallback(VoiceManager.this, "text", currentSession);
                    return;
                }
                // A null text leaves the view text unchanged but still refreshes the status. The
                // text is normalised once, and that same string goes to the view and to the
                // session's partial.
                if (s != null) {
                    final String normalized = TextNormalizer.normalize(s);
                    final SpannableStringBuilder transcribeText = new SpannableStringBuilder();
                    transcribeText.append(normalized);
                    VoiceManager.this.transcribeView.setTranscribeText(transcribeText);
                    if (session != null) {
                        session.updatePartial(normalized);
                    }
                }
                // The status is read from the manager's current transcriber, which the stale check
                // above has matched.
                if (VoiceManager.getTranscriber(VoiceManager.this) != null) {
                    VoiceManager.this.transcribeView.setTranscribeStatus(
                            VoiceManager.getTranscriber(VoiceManager.this).getStatus());
                }
            }

            private void applyHint(CharSequence sequence) {
                VoiceManager.setHint(VoiceManager.this, sequence);
            }

            @Override
            public void onError(final int n, final String s) {
                ISurgeon surgeon1 = $surgeonFlag;
                if (InstrumentAPI.support(surgeon1, "-980463075")) {
                    surgeon1.surgeon$dispatch("-980463075", new Object[]{this, n, s});
                    return;
                }
                if (VoiceManager.isStaleCallback(VoiceManager.this, currentTranscriber, currentSession)) {
                    VoiceManager.logStaleCallback(VoiceManager.this, "error", currentSession);
                    return;
                }
                // A session already in a terminal state is not marked, reported or messaged again
                // here. The commit timeout is cleared before reporting.
                if (session != null && !session.isTerminal()) {
                    session.onTranscribeError(SystemClock.elapsedRealtime());
                    VoiceManager.clearCommitTimeout(VoiceManager.this);
                    DirectSendReporter.reportTerminal(session);
                    VoiceManager.sendDirectText(VoiceManager.this, "transcribe_error", session);
                }
                // useDirectSession is the value computed at setup, so this runs only when the
                // coordinator was accepted and a lifecycle listener was installed.
                if (useDirectSession) {
                    VoiceManager.getHost(VoiceManager.this).hideDirectSendLoading();
                    VoiceManager.setTranscribing(VoiceManager.this, true);
                }
                Logger.info("VoiceManager", "voice transcribe error, code:", n, ", reason:", s);
                ZeroUsability.reportFail(com.alibaba.android.dingtalk.config.base.constant.Module.IM.getValue(),
                        "Voice_Input_Transcribe", String.valueOf(n), s);
                // Only the listed codes show a toast. Any other code, and 1099 when unknown errors
                // are silent, leaves n2 at -1 and nothing is shown. 1001 and 1002 share one
                // message.
                int n2 = -1;
                switch (n) {
                    case 1001:
                    case 1002: {
                        n2 = StringIds.sdcard_unavailable;
                        break;
                    }
                    case 1003: {
                        n2 = StringIds.dt_live_audio_in_focused;
                        break;
                    }
                    case 1004: {
                        n2 = StringIds.dt_im_other_app_request_audio_focus;
                        break;
                    }
                    case 1099: {
                        n2 = (FeatureSwitches2.isUnknownErrorSilent() ? -1 : StringIds.unknown_error);
                        break;
                    }
                }
                if (n2 != -1) {
                    DensityUtils.showToast(ResourceUtils.getString(n2));
                }
            }
        });
    }

    public final void runLegacyRetryStartTranscribe() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "325954647")) {
            surgeon.surgeon$dispatch("325954647", new Object[]{this});
            return;
        }
        Logger.info("VoiceManager", "legacyRetryStartTranscribeTask run, audioFile:", this.audioFile != null,
                ", transcriber:", this.transcriber != null, ", stage:", this.stage, ", switched:", this.switched,
                ", directSend:", this.directSend);
        // While the audio file is missing, each run reposts pendingRetry 100 ms later. Clearing it
        // through clearRetryStartTask ends the loop: the next run finds it null and aborts.
        if (this.audioFile == null) {
            if (this.pendingRetry == null) {
                Logger.error("VoiceManager", "legacyRetryStartTranscribeTask abort, retry cleared");
                return;
            }
            // Audio file not ready yet, try again shortly
            MainHandler.get().postDelayed(this.pendingRetry, 100L);
        } else {
            // The stage flag is applied right before start, in the same order as innerTranscribe.
            this.setStageFlag(this.stage);
            this.transcriber.start(this.asrConfig, this.audioFile.getAbsolutePath());
        }
    }

    /**
     * Does nothing when no retry is pending; the cause is only logged.
     */
    public final void clearRetryStartTask(final String cause) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-94763032")) {
            surgeon.surgeon$dispatch("-94763032", new Object[]{this, cause});
            return;
        }
        if (this.pendingRetry == null) {
            return;
        }
        Logger.debug("VoiceManager", "clearRetryStartTranscribeTask, cause:", cause);
        MainHandler.get().removeCallbacks(this.pendingRetry);
        this.pendingRetry = null;
    }

    /**
     * Start path: clears any earlier retry, rebuilds the transcriber, then starts right away if
     * the audio file exists or schedules a retry. The send state is refreshed either way, except
     * when no transcriber was created.
     */
    public final void innerTranscribe() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1088561228")) {
            surgeon.surgeon$dispatch("-1088561228", new Object[]{this});
            return;
        }
        // Cleared before setup so an earlier retry is not left pending next to the one this call
        // may schedule.
        if (this.retryStartEnabled) {
            this.clearRetryStartTask("innerTranscribe");
        }
        this.setupTranscriber();
        final AbsVoiceTranscriber transcriber = this.transcriber;
        if (transcriber == null) {
            Logger.info("VoiceManager", "innerTranscribe abort, transcriber null, audioFile:", this.audioFile != null,
                    ", stage:", this.stage);
            return;
        }
        if (this.audioFile == null) {
            // retryStartEnabled selects the retry path. The newer one gets the transcriber and
            // stage at scheduling time, while the legacy one reads the fields again on each run.
            if (this.retryStartEnabled) {
                this.scheduleRetryStartTranscribe(transcriber, this.stage);
            } else {
                this.scheduleLegacyRetryStart();
            }
        } else {
            this.setStageFlag(this.stage);
            new StringBuilder().append("innerTranscribe stage=").append(this.stage).append(" asrMode=")
                    .append(this.asrConfig.getAsrMode()).append(" ext=").append(this.asrConfig.ext);
            Logger.info("VoiceManager", "innerTranscribe start immediately, stage:", this.stage, ", asrMode:",
                    this.asrConfig.getAsrMode(), ", switched:", this.switched, ", directSend:", this.directSend);
            transcriber.start(this.asrConfig, this.audioFile.getAbsolutePath());
        }
        this.transcribeView.refreshSendState(true);
    }

    /**
     * Only one final-wait timeout is armed at a time, because any earlier one is cancelled first.
     * The delay comes from the coordinator: with 3000 ms, pending is pushed with cause "timeout" 3
     * s after this call, unless cancelTimeout or a newer schedule runs first.
     */
    public final void scheduleTimeout(final @NonNull DirectSendSessionCoordinator directSendSessionCoordinator) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "147252475")) {
            surgeon.surgeon$dispatch("147252475", new Object[]{this, directSendSessionCoordinator});
            return;
        }
        this.cancelTimeout();
        this.timeoutTask = new Runnable() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void run() {
                ISurgeon surgeon1 = $surgeonFlag;
                if (InstrumentAPI.support(surgeon1, "1317179818")) {
                    surgeon1.surgeon$dispatch("1317179818", new Object[]{this});
                    return;
                }
                // Ignore a timeout that has been replaced or cancelled
                if (VoiceManager.getTimeoutTask(VoiceManager.this) != this) {
                    return;
                }
                // The field is cleared before sending, so code reached from sendDirectPending sees
                // no timeout pending.
                VoiceManager.setTimeoutTask(VoiceManager.this, null);
                VoiceManager.sendDirectPending(VoiceManager.this, directSendSessionCoordinator, "timeout");
            }
        };
        MainHandler.get().postDelayed(this.timeoutTask, directSendSessionCoordinator.getFinalWaitTimeoutMs());
    }
}
