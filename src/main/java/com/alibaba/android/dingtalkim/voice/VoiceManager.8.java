package com.alibaba.android.dingtalkim.voice;

import android.content.BroadcastReceiver;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.os.PowerManager;
import android.os.SystemClock;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.view.View;
import androidx.annotation.Nullable;
import com.alibaba.android.dingtalkbase.audio.AudioFocusManager;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.android.dingtalkbase.widgets.views.voicepanel.VoiceInputTranscribeView;
import com.alibaba.android.dingtalkbase.widgets.views.voicepanel.VoicePanelState;
import com.alibaba.android.dingtalkbase.widgets.views.voicetext.VoiceTypingTrackerV2;
import com.alibaba.android.dingtalkim.base.chat.IVoiceRecordView;
import com.alibaba.android.dingtalkim.forward.AtInputTextWatcher;
import com.alibaba.android.dingtalkim.views.VoiceResultBottomView;
import com.alibaba.android.dingtalkim.voice.directsend.DirectSendSessionCoordinator;
import com.alibaba.android.dingtalkim.voice.feedback.AsrEditFeedbackBridge;
import com.alibaba.android.dingtalkim.voice.textpolish.PromotionHelper;
import com.alibaba.android.dingtalkim.voice.textpolish.VoicePolishManager;
import com.alibaba.android.dingtalkim.voice.v2.AbsVoiceTranscriber;
import com.alibaba.android.dingtalkui.tooltip.DtToolTipPopup;
import com.alibaba.doraemon.audio.AudioMagician;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.Message;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import unnamed.AsrConfig;
import unnamed.AsrRequestParams;
import unnamed.AsrSessionInfo;
import unnamed.ContextUtils;
import unnamed.DirectSendReporter;
import unnamed.MainThreadHandler;
import unnamed.MessageSender;
import unnamed.PolishDiff;
import unnamed.PolishingResult;
import unnamed.SendResultListener;
import unnamed.StatTracker;
import unnamed.TextPolishingApi;
import unnamed.TranscribeParams;
import unnamed.VoiceLog;
import unnamed.VoicePrefs;
import unnamed.VoiceSessionTracker;
import unnamed.VoiceTypingConfig;

/**
 * Holds one voice-input session: recording, transcription, polishing, translation and direct send.
 * Most fields are public and are read and written through the static accessors below. Every method
 * first checks for a replacement registered under its id; if one exists, the call is handed to it
 * and the body does not run.
 */
public class VoiceManager {
    private static transient ISurgeon $surgeonFlag;
    public HashMap<Long, String> polishAtUserNames;
    public Runnable pendingRetry;
    public boolean recordStarted;
    public boolean recordFinished;
    public boolean transcribeFinished;
    /**
     * Volatile, so a write from one thread is seen by readers on other threads without locking.
     */
    public volatile boolean stopRequested;
    /**
     * Volatile for the same reason as stopRequested.
     */
    public volatile boolean recordCallbackReceived;
    public File audioFile;
    public AsrSessionInfo asrSessionInfo;
    public int recordSeconds;
    public AudioManager.AudioRecordingCallback audioRecordingCallback;
    public PowerManager.WakeLock wakeLock;
    public IVoiceRecordView.VoiceRecordViewListener voiceRecordViewListener;
    public OnVoiceTranscribeStartListener transcribeStartListener;
    public OnVoiceInputEndListener inputEndListener;
    public DelayedTranscribeTask delayedTranscribeTask;
    public VoiceTypingConfig voiceTypingConfig;
    public AbsVoiceTranscriber transcriber;
    public boolean polishRequested;
    public boolean directSend;
    public boolean autoSendEnabled;
    public VoicePolishManager voicePolishManager;
    public boolean polishApplied;
    public boolean polishCardShown;
    public AtInputTextWatcher atInputTextWatcher;
    public DirectSendSessionCoordinator directSendCoordinator;
    public long directSendStartTime;
    public DtToolTipPopup toolTipPopup;
    public Runnable pendingPolishRunnable;
    public VoiceResultBottomView resultBottomView;
    public String polishResultText;
    public boolean switched;
    public long typingSessionId;
    public boolean translating;
    public boolean typingTelemetryEnabled;
    public boolean polishing;
    public boolean directSendPending;
    public AsrConfig asrConfig;
    public HashMap<Long, String> atUserNames;
    public VoiceInputTranscribeView transcribeView = null;
    /**
     * Left without its own initializer; the initializer of transcribeText on the next line assigns
     * it.
     */
    public SpannableStringBuilder transcribeBuffer;
    /**
     * Creates the empty buffer and snapshots it into transcribeText in one step. The string is a
     * copy taken at that moment, so later appends to transcribeBuffer do not change
     * transcribeText. resetVoiceManager sets both back to empty together.
     */
    public String transcribeText = (transcribeBuffer = new SpannableStringBuilder("")).toString();
    public String partialText = "";
    public String finalText = "";
    public SpannableStringBuilder displayText = new SpannableStringBuilder("");
    public long transcribeStartTime = 0L;
    /**
     * Incremented only when a reset clears the buffers. Anyone holding an earlier value can tell
     * that the text has been cleared since.
     */
    public long transcribeGeneration = 0L;
    public String polishScene;
    public boolean resetDone;
    public boolean polishEnabled;
    public boolean transcribeStarted;
    public boolean transcribeReceived;
    public boolean hasAsrResult;
    public boolean translateRequested;
    public final boolean asrPreloadEnabled;
    public final boolean clearBufferOnReset;
    public final boolean polishFeatureEnabled;
    public final boolean directSendFeatureEnabled;
    public final boolean boostWordsEnabled;
    public final boolean voiceFeedbackEnabled;
    public final boolean noSoundAlertEnabled;
    public final boolean transcribeV2Enabled;
    public final boolean autoPolishEnabled;
    public final boolean promotionEnabled;
    public final boolean wakeLockEnabled;
    public VoiceSessionTracker sessionTracker;
    public final boolean aiHintEnabled;
    public final int maxRecordSeconds;
    public final boolean translateEnabled;
    public final AudioFocusManager.AudioFocusLoseListener audioFocusLoseListener;
    public final BroadcastReceiver broadcastReceiver;
    public final boolean typingTelemetryFeatureEnabled;
    public ApiEventListener<PolishingResult> polishingListener;
    public final IChatMsgVoiceHost host;
    public final VoiceDestroyLifecycleState destroyLifecycleState;
    public final boolean asrEditFeedbackEnabled;
    public Drawable backgroundDrawable;
    public final AudioMagician audioMagician;
    public PromotionHelper promotionHelper;
    public IVoiceNoSoundAlerter noSoundAlerter;

    /** Runs the delayed transcribe step once the host context is still alive. */
    public class DelayedTranscribeTask implements Runnable {
        private static transient ISurgeon $surgeonFlag;

        public DelayedTranscribeTask() {}

        @Override
        public void run() {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "125265352")) {
                surgeon.surgeon$dispatch("125265352", new Object[]{this});
                return;
            }
            // If the view's context is no longer alive, the task does nothing and
            // delayedTranscribeTask is left as it was.
            if (!ContextUtils.isContextAlive(VoiceManager.this.transcribeView.getContext())) {
                return;
            }
            VoiceManager.invokeRunDelayedTranscribe(VoiceManager.this);
            // The field is cleared only after the transcribe step has run.
            VoiceManager.setDelayedTranscribeTask(VoiceManager.this, null);
        }
    }

    public interface OnVoiceTranscribeStartListener {
        void onVoiceStartTranscribe(String p0);
    }

    /** Switches the panel to the "transcribe incomplete" state with cancel and send-voice actions. */
    public final void showTranscribeIncompletePanel() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-211233268")) {
            surgeon.surgeon$dispatch("-211233268", new Object[]{this});
            return;
        }
        // The exposure event is logged once for each time this panel is shown, not for each click.
        StatTracker.getTracker().exposureManual("Page_MessageAudioInput", "audio_to_text_view_expose", null);
        transcribeView.setVoicePanelState(VoicePanelState.TRANSCRIBE_INCOMPLETE);
        // Shows recordSeconds as it stands now; the panel does not update if the value changes
        // later.
        transcribeView.setTime(recordSeconds);
        transcribeView.setCancelBtnOnClickListener(new View.OnClickListener() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onClick(View view) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "-1506501435")) {
                    surgeon.surgeon$dispatch("-1506501435", new Object[]{this, view});
                    return;
                }
                VoiceLog.log("VoiceManager", "voice input transcribe cancel occur");
                // Cancels first, then logs the click, so both statistics are recorded even though
                // the input has already been dropped.
                VoiceManager.this.cancelVoiceInput();
                StatTracker.getTracker().ctrlClicked("audio_input_cancel_click");
                VoiceManager.trackTranscribeAction("transcribe_cancel");
            }
        });
        transcribeView.setSendBtnOnClickListener(new View.OnClickListener() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onClick(View view) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "778362020")) {
                    surgeon.surgeon$dispatch("778362020", new Object[]{this, view});
                    return;
                }
                // Sends the audio instead of text. Click statistics follow the send, matching the
                // cancel handler.
                VoiceManager.this.sendVoice();
                StatTracker.getTracker().ctrlClicked("audio_input_send_audio_click");
                VoiceManager.trackTranscribeAction("transcribe_send_voice");
            }
        });
    }

    /** Releases the current session and returns all transcribe state to its initial values. */
    public final void resetVoiceManager() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1616787120")) {
            surgeon.surgeon$dispatch("-1616787120", new Object[]{this});
            return;
        }
        VoiceLog.logConcat("VoiceManager", "reset voice manager, transcriber:", transcriber != null, ", audioFile:",
                audioFile != null, ", pendingRetry:", pendingRetry != null, ", switched:", switched, ", directSend:",
                directSend);
        DirectSendSessionCoordinator coordinator = this.directSendCoordinator;
        // A coordinator that has already finished is not reported again. This keeps a session that
        // was aborted by reset from producing a second report.
        if (coordinator != null && !coordinator.isFinished()) {
            // Uses elapsedRealtime, which is monotonic and keeps counting during deep sleep, so
            // the abort time is not affected by changes to the wall clock.
            coordinator.markAborted(SystemClock.elapsedRealtime());
            DirectSendReporter.report(coordinator);
        }
        // Runs while transcriber and directSendCoordinator are still set, so any cancellation work
        // that reads them still sees the old session.
        cancelPendingTasks();
        this.directSendCoordinator = null;
        resetDone = true;
        transcribeStarted = false;
        transcribeReceived = false;
        directSend = false;
        // Reads the field once into a local, so destroy is never called on null even if the field
        // is replaced meanwhile.
        AbsVoiceTranscriber currentTranscriber = transcriber;
        if (currentTranscriber != null) {
            currentTranscriber.destroy();
        }
        transcriber = null;
        // Detaches the sample converter once the transcriber is gone, so later audio is not passed
        // through the old session's converter.
        audioMagician.setSampleConverter(null);
        // hasTranscribeResult is checked here, before the clearBufferOnReset block empties the
        // buffers. A null conversation reports a null id instead of failing.
        if (asrEditFeedbackEnabled && hasTranscribeResult()) {
            Conversation conversation = host.getConversation();
            AsrEditFeedbackBridge.onSessionReset(conversation == null ? null : conversation.conversationId());
        }
        audioFile = null;
        // asrConfig is kept unless shouldResetAsrConfig says otherwise, so a config can outlive
        // one session.
        if (shouldResetAsrConfig()) {
            asrConfig = null;
        }
        asrSessionInfo = null;
        hasAsrResult = false;
        // With clearBufferOnReset off, the text, the mention maps and transcribeGeneration all
        // carry over into the next session.
        if (clearBufferOnReset) {
            transcribeBuffer.clear();
            displayText.clear();
            transcribeText = "";
            // Marks the clear. Without this increment, work started against the old text could not
            // tell that the buffer had been emptied.
            transcribeGeneration += 1L;
            atUserNames = null;
            polishAtUserNames = null;
        }
        // The "reset" argument is passed as the reason for clearing the retry.
        clearRetryStartTask("reset");
        // The view may be null; nothing about it runs in that case.
        VoiceInputTranscribeView view = transcribeView;
        if (view != null) {
            view.clearText();
            transcribeView.resetState();
            // The mention watcher is detached only when its maps were cleared above. Otherwise it
            // stays attached together with the names it tracks.
            if (clearBufferOnReset) {
                transcribeView.removeTextWatcher(atInputTextWatcher);
            }
        }
        // Runs after all state is reset, so the bar and edit mode show the empty session.
        refreshBottomBar();
        updateEditMode(false);
    }

    public static void invokeShowTranscribeIncompletePanel(VoiceManager manager) {
        manager.showTranscribeIncompletePanel();
    }

    public static boolean getTranslating(VoiceManager manager) {
        return manager.translating;
    }

    public static boolean getAiHintEnabled(VoiceManager manager) {
        return manager.aiHintEnabled;
    }

    /**
     * Like the other setters here, it returns the value it assigned so the call can be used as an
     * expression.
     */
    public static boolean setTranslating(VoiceManager manager, boolean value) {
        manager.translating = value;
        return value;
    }

    public static VoicePolishManager getVoicePolishManager(VoiceManager manager) {
        return manager.voicePolishManager;
    }

    public static String getPartialText(VoiceManager manager) {
        return manager.partialText;
    }

    public static boolean setStopRequested(VoiceManager manager, boolean value) {
        manager.stopRequested = value;
        return value;
    }

    public static String setPartialText(VoiceManager manager, String text) {
        manager.partialText = text;
        return text;
    }

    public static boolean getTypingTelemetryEnabled(VoiceManager manager) {
        return manager.typingTelemetryEnabled;
    }

    public static TranscribeParams invokeBuildTranscribeParams(VoiceManager manager) {
        return manager.buildTranscribeParams();
    }

    public static long getTypingSessionId(VoiceManager manager) {
        return manager.typingSessionId;
    }

    public static void invokeAppendTranscribeText(VoiceManager manager, CharSequence sequence, boolean value) {
        manager.appendTranscribeText(sequence, value);
    }

    public static boolean getRecordCallbackReceived(VoiceManager manager) {
        return manager.recordCallbackReceived;
    }

    public static void invokeStopRecord(VoiceManager manager, boolean value) {
        manager.stopRecord(value);
    }

    public static boolean setRecordCallbackReceived(VoiceManager manager, boolean value) {
        manager.recordCallbackReceived = value;
        return value;
    }

    public static void invokeRestartTranscribe(VoiceManager manager) {
        manager.restartTranscribe();
    }

    public static boolean getDirectSend(VoiceManager manager) {
        return manager.directSend;
    }

    public static boolean invokeTryDirectSend(VoiceManager manager, AbsVoiceTranscriber transcriber,
            DirectSendSessionCoordinator coordinator) {
        return manager.tryDirectSend(transcriber, coordinator);
    }

    public static void invokeOnAsrError(VoiceManager manager, String text) {
        manager.onAsrError(text);
    }

    public static void invokeSendDirectResult(VoiceManager manager, String text,
            DirectSendSessionCoordinator coordinator) {
        manager.sendDirectResult(text, coordinator);
    }

    public static boolean getRecordStarted(VoiceManager manager) {
        return manager.recordStarted;
    }

    public static void invokeStartDirectSend(VoiceManager manager, DirectSendSessionCoordinator coordinator) {
        manager.startDirectSend(coordinator);
    }

    public static boolean setRecordStarted(VoiceManager manager, boolean value) {
        manager.recordStarted = value;
        return value;
    }

    public static void invokeOnRecordStopped(VoiceManager manager) {
        manager.onRecordStopped();
    }

    /**
     * Wraps the optional send listeners into one message callback; returns null when nothing needs it.
     * The direct-send coordinator is released after success or failure.
     */
    @Nullable
    public static Callback<Message> createSendCallback(@Nullable MessageSender.SendCallback sendCallback,
            @Nullable SendResultListener resultListener, @Nullable DirectSendSessionCoordinator sessionCoordinator,
            boolean directSend, boolean trackTyping, long typingSessionId) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-872242917")) {
            return (Callback) surgeon.surgeon$dispatch("-872242917",
                    new Object[]{sendCallback, resultListener, sessionCoordinator, directSend, trackTyping,
                            typingSessionId});
        }
        if (sendCallback == null && resultListener == null && !directSend && !trackTyping) {
            return null;
        }
        return new Callback<Message>() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onProgress(Message message, int progress) {
                ISurgeon surgeon1 = $surgeonFlag;
                if (InstrumentAPI.support(surgeon1, "-1805256325")) {
                    surgeon1.surgeon$dispatch("-1805256325", new Object[]{this, message, progress});
                    return;
                }
                // Progress is forwarded to both listeners. The coordinator is not released here,
                // only on success or exception.
                MessageSender.SendCallback callback = sendCallback;
                if (callback != null) {
                    callback.onProgress(message, progress);
                }
                SendResultListener listener = resultListener;
                if (listener != null) {
                    listener.onProgress(message, progress);
                }
            }

            @Override
            public void onSuccess(Message message) {
                ISurgeon surgeon1 = $surgeonFlag;
                if (InstrumentAPI.support(surgeon1, "650615778")) {
                    surgeon1.surgeon$dispatch("650615778", new Object[]{this, message});
                    return;
                }
                try {
                    MessageSender.SendCallback callback = sendCallback;
                    if (callback != null) {
                        callback.onSuccess(message);
                    }
                    SendResultListener listener = resultListener;
                    if (listener != null) {
                        listener.onSuccess(message);
                    }
                    // typingSessionId is used only when trackTyping is true; otherwise the tracker
                    // is not touched.
                    if (trackTyping) {
                        VoiceTypingTrackerV2.markDelivery(typingSessionId, true);
                        VoiceTypingTrackerV2.trackStage(typingSessionId, "success", "message_sent", "delivery", null,
                                null, null, null);
                    }
                } finally {
                    if (directSend || trackTyping) {
                        DirectSendSessionCoordinator coordinator = sessionCoordinator;
                        if (coordinator != null) {
                            coordinator.release();
                        }
                    }
                }
            }

            @Override
            public void onException(String code, String reason) {
                ISurgeon surgeon1 = $surgeonFlag;
                boolean support = InstrumentAPI.support(surgeon1, "2109347320");
                // Starts at 1 and is cleared unless this is a direct send whose coordinator exists
                // and is still active. A coordinator that has already been released or finished
                // causes no failure alarm.
                int alarmFlag = 1;
                if (support) {
                    surgeon1.surgeon$dispatch("2109347320", new Object[]{this, code, reason});
                    return;
                }
                DirectSendSessionCoordinator coordinator;
                // The coordinator is read here before the try block, so the alarm decision is
                // fixed before any listener code runs.
                if (!directSend || (coordinator = sessionCoordinator) == null || !coordinator.isActive()) {
                    alarmFlag = 0;
                }
                try {
                    if (alarmFlag != 0) {
                        // The alarm is sent before the listeners are told, so it is recorded even
                        // if a listener throws. When typing is not tracked, 0 is sent in place of
                        // the typing session id.
                        VoiceTypingAlarm.reportFailure("voice_typing_direct_send_failed", "a2t.audioInput.im_direction",
                                sessionCoordinator.getSessionId(), code, null, trackTyping ? typingSessionId : 0L);
                    }
                    MessageSender.SendCallback callback = sendCallback;
                    if (callback != null) {
                        callback.onException(code, reason);
                    }
                    SendResultListener listener = resultListener;
                    if (listener != null) {
                        listener.onException(code, reason);
                    }
                    if (trackTyping) {
                        VoiceTypingTrackerV2.markDelivery(typingSessionId, false);
                        VoiceTypingTrackerV2.trackStage(typingSessionId, "failure", "message_send_failed", "delivery",
                                "delivery", code, null, null);
                    }
                } finally {
                    // Same release rule as onSuccess: it always runs, even if the alarm or a
                    // listener throws.
                    if (directSend || trackTyping) {
                        DirectSendSessionCoordinator coordinator1 = sessionCoordinator;
                        if (coordinator1 != null) {
                            coordinator1.release();
                        }
                    }
                }
            }
        };
    }

    public static boolean getTranslateRequested(VoiceManager manager) {
        return manager.translateRequested;
    }

    public static boolean invokeCanDirectSend(VoiceManager manager, AbsVoiceTranscriber transcriber,
            DirectSendSessionCoordinator coordinator) {
        return manager.canDirectSend(transcriber, coordinator);
    }

    public static AsrRequestParams.Builder invokeGetAsrParamsBuilder(VoiceManager manager) {
        return manager.getAsrParamsBuilder();
    }

    public static OnVoiceTranscribeStartListener getTranscribeStartListener(VoiceManager manager) {
        return manager.transcribeStartListener;
    }

    public static boolean setTranslateRequested(VoiceManager manager, boolean value) {
        manager.translateRequested = value;
        return value;
    }

    public static void invokeCancelPendingTasks(VoiceManager manager) {
        manager.cancelPendingTasks();
    }

    public static IVoiceNoSoundAlerter getNoSoundAlerter(VoiceManager manager) {
        return manager.noSoundAlerter;
    }

    public static void invokeSetPolishButtonVisible(VoiceManager manager, boolean value) {
        manager.setPolishButtonVisible(value);
    }

    public static File getAudioFile(VoiceManager manager) {
        return manager.audioFile;
    }

    public static boolean invokeCheckRecordPermission(VoiceManager manager) {
        return manager.checkRecordPermission();
    }

    public static File setAudioFile(VoiceManager manager, File file) {
        manager.audioFile = file;
        return file;
    }

    public static boolean invokeIsRecording(VoiceManager manager) {
        return manager.isRecording();
    }

    private void onEditClick(View view) {
        updateEditMode(true);
    }

    public static AbsVoiceTranscriber getTranscriber(VoiceManager manager) {
        return manager.transcriber;
    }

    public static boolean setDirectSendPending(VoiceManager manager, boolean value) {
        manager.directSendPending = value;
        return value;
    }

    public static void markAiHintDismissed() {
        VoicePrefs.instance.putBoolean("key_dismiss_ai_hint", true);
    }

    public static AbsVoiceTranscriber setTranscriber(VoiceManager manager, AbsVoiceTranscriber transcriber) {
        manager.transcriber = transcriber;
        return transcriber;
    }

    public static void invokeDismissPolishTip(VoiceManager manager) {
        manager.dismissPolishTip();
    }

    /**
     * Writes the same preference key as markResultTextTouched.
     */
    public static void markResultTouched(View view) {
        VoicePrefs.instance.putBoolean("key_touched_transcribe_result", true);
    }

    public static Runnable getPendingRetry(VoiceManager manager) {
        return manager.pendingRetry;
    }

    public static boolean setPolishApplied(VoiceManager manager, boolean value) {
        manager.polishApplied = value;
        return value;
    }

    /**
     * Writes the same preference key as markResultTouched.
     */
    public static void markResultTextTouched(View view) {
        VoicePrefs.instance.putBoolean("key_touched_transcribe_result", true);
    }

    public static Runnable setPendingRetry(VoiceManager manager, Runnable runnable) {
        manager.pendingRetry = runnable;
        return runnable;
    }

    public static boolean getAutoSendEnabled(VoiceManager manager) {
        return manager.autoSendEnabled;
    }

    public static boolean getSwitched(VoiceManager manager) {
        return manager.switched;
    }

    public static IChatMsgVoiceHost getHost(VoiceManager manager) {
        return manager.host;
    }

    private void showToolTip() {
        toolTipPopup.show();
    }

    public static IVoiceRecordView.VoiceRecordViewListener getVoiceRecordViewListener(VoiceManager manager) {
        return manager.voiceRecordViewListener;
    }

    public static void invokeFinishDirectSend(VoiceManager manager, DirectSendSessionCoordinator coordinator) {
        manager.finishDirectSend(coordinator);
    }

    private void expandResult() {
        expandResultView(true);
    }

    public static DirectSendSessionCoordinator getDirectSendCoordinator(VoiceManager manager) {
        return manager.directSendCoordinator;
    }

    public static String setFinalText(VoiceManager manager, String text) {
        manager.finalText = text;
        return text;
    }

    public static boolean invokeIsCurrentCoordinator(VoiceManager manager, DirectSendSessionCoordinator coordinator) {
        return manager.isCurrentCoordinator(coordinator);
    }

    public static void invokeHidePolishHint(VoiceManager manager) {
        manager.hidePolishHint();
    }

    /**
     * Posts showPolishEntry to the main thread, so it runs on a later turn of the loop and not
     * during this call.
     */
    private void postShowPolishEntry() {
        VoiceManager manager = this;
        MainThreadHandler.get().post(() -> manager.showPolishEntry());
    }

    public static void invokeSendTextDirectly(VoiceManager manager, String text,
            DirectSendSessionCoordinator coordinator) {
        manager.sendTextDirectly(text, coordinator);
    }

    public static boolean getAsrEditFeedbackEnabled(VoiceManager manager) {
        return manager.asrEditFeedbackEnabled;
    }

    /**
     * The same request as requestTranslateWithPolishing, with the extra trailing argument 1. The
     * text sent is the buffer's content at the moment of the call.
     */
    private void requestTranslateWithPolishingFlag(String target) {
        TextPolishingApi.getInstance().translateWithPolishing(transcribeBuffer.toString(), target, polishScene,
                createPolishListener(), Integer.valueOf(1));
    }

    public static SpannableStringBuilder getDisplayText(VoiceManager manager) {
        return manager.displayText;
    }

    public static boolean invokeHasTranscribeResult(VoiceManager manager) {
        return manager.hasTranscribeResult();
    }

    public static void invokeOnTranscribeError(VoiceManager manager) {
        manager.onTranscribeError();
    }

    public static void invokeCopyText(VoiceManager manager, CharSequence sequence) {
        manager.copyText(sequence);
    }

    public static void invokeApplyRecognizedSegments(VoiceManager manager, List list) {
        manager.applyRecognizedSegments(list);
    }

    public static void invokeRetryPolish(VoiceManager manager) {
        manager.retryPolish();
    }

    /**
     * Sends the buffer's current content. Text appended after this call is not part of the
     * request.
     */
    private void requestTranslateWithPolishing(String target) {
        TextPolishingApi.getInstance().translateWithPolishing(transcribeBuffer.toString(), target, polishScene,
                createPolishListener());
    }

    public static void invokeOnRecordStart(VoiceManager manager) {
        manager.onRecordStart();
    }

    public static void invokeShowFinalText(VoiceManager manager, CharSequence sequence) {
        manager.showFinalText(sequence);
    }

    public static void invokeScheduleTimeout(VoiceManager manager, long delay) {
        manager.scheduleTimeout(delay);
    }

    public static boolean getTranslateEnabled(VoiceManager manager) {
        return manager.translateEnabled;
    }

    public static void invokeOnTranscribeComplete(VoiceManager manager) {
        manager.onTranscribeComplete();
    }

    public static void invokeFinishVoiceInput(VoiceManager manager) {
        manager.finishVoiceInput();
    }

    public static void invokeReportDirectSendFailed(VoiceManager manager, DirectSendSessionCoordinator coordinator,
            String text) {
        manager.reportDirectSendFailed(coordinator, text);
    }

    public static void invokeShowPolishResult(VoiceManager manager, SpannableString string,
            PolishDiff.Segment segment) {
        manager.showPolishResult(string, segment);
    }

    public static int getRecordSeconds(VoiceManager manager) {
        return manager.recordSeconds;
    }

    public static boolean setPolishRequested(VoiceManager manager, boolean value) {
        manager.polishRequested = value;
        return value;
    }

    public static int setRecordSeconds(VoiceManager manager, int seconds) {
        manager.recordSeconds = seconds;
        return seconds;
    }

    public static void invokeHideResultView(VoiceManager manager) {
        manager.hideResultView();
    }

    public static VoiceTypingConfig getVoiceTypingConfig(VoiceManager manager) {
        return manager.voiceTypingConfig;
    }

    public static long setTranscribeStartTime(VoiceManager manager, long time) {
        manager.transcribeStartTime = time;
        return time;
    }

    public static boolean setTranscribeReceived(VoiceManager manager, boolean value) {
        manager.transcribeReceived = value;
        return value;
    }

    public static void invokeOnTranscribeTimeout(VoiceManager manager, long time) {
        manager.onTranscribeTimeout(time);
    }

    public static boolean getPolishEnabled(VoiceManager manager) {
        return manager.polishEnabled;
    }

    public static Runnable getPendingPolishRunnable(VoiceManager manager) {
        return manager.pendingPolishRunnable;
    }

    public static AudioMagician getAudioMagician(VoiceManager manager) {
        return manager.audioMagician;
    }

    public static void invokeUpdateDisplayText(VoiceManager manager, SpannableStringBuilder builder) {
        manager.updateDisplayText(builder);
    }

    public static Runnable setPendingPolishRunnable(VoiceManager manager, Runnable runnable) {
        manager.pendingPolishRunnable = runnable;
        return runnable;
    }

    public static long getTranscribeGeneration(VoiceManager manager) {
        return manager.transcribeGeneration;
    }

    public static void invokeOnAsrFinished(VoiceManager manager, String text) {
        manager.onAsrFinished(text);
    }

    public static void invokeRunDelayedTranscribe(VoiceManager manager) {
        manager.runDelayedTranscribe();
    }

    /**
     * Replaces the map reference; the map passed in is not copied.
     */
    public static HashMap setPolishAtUserNames(VoiceManager manager, HashMap map) {
        manager.polishAtUserNames = map;
        return map;
    }

    public static boolean getClearBufferOnReset(VoiceManager manager) {
        return manager.clearBufferOnReset;
    }

    public static DelayedTranscribeTask setDelayedTranscribeTask(VoiceManager manager, DelayedTranscribeTask task) {
        manager.delayedTranscribeTask = task;
        return task;
    }

    public static void invokeOnTranslateFailed(VoiceManager manager) {
        manager.onTranslateFailed();
    }

    public static boolean invokeIsPolishAvailable(VoiceManager manager) {
        return manager.isPolishAvailable();
    }

    public static boolean invokeIsPolishEnabled(VoiceManager manager) {
        return manager.isPolishEnabled();
    }

    public static void invokeUpdateEditMode(VoiceManager manager, boolean value) {
        manager.updateEditMode(value);
    }

    public static void invokeOnTranslateFinished(VoiceManager manager) {
        manager.onTranslateFinished();
    }

    public static void invokeSetRecording(VoiceManager manager, boolean value) {
        manager.setRecording(value);
    }

    public static String setPolishScene(VoiceManager manager, String scene) {
        manager.polishScene = scene;
        return scene;
    }

    public static void invokeStartPolish(VoiceManager manager) {
        manager.startPolish();
    }

    public static boolean invokeShouldResetAsrConfig(VoiceManager manager) {
        return manager.shouldResetAsrConfig();
    }

    public static void invokeSetTranscribeText(VoiceManager manager, CharSequence sequence, boolean value) {
        manager.setTranscribeText(sequence, value);
    }

    public static boolean setPolishing(VoiceManager manager, boolean value) {
        manager.polishing = value;
        return value;
    }

    public static String invokeGetTranscribeContent(VoiceManager manager) {
        return manager.getTranscribeContent();
    }

    public static void invokeShowTranscribeResult(VoiceManager manager) {
        manager.showTranscribeResult();
    }

    public static String getPolishResultText(VoiceManager manager) {
        return manager.polishResultText;
    }

    public static VoiceResultBottomView getResultBottomView(VoiceManager manager) {
        return manager.resultBottomView;
    }

    public static String setPolishResultText(VoiceManager manager, String text) {
        manager.polishResultText = text;
        return text;
    }

    public static void invokeBindResultBottomView(VoiceManager manager, VoiceResultBottomView view) {
        manager.bindResultBottomView(view);
    }

    public static AsrSessionInfo getAsrSessionInfo(VoiceManager manager) {
        return manager.asrSessionInfo;
    }

    public static AsrConfig getAsrConfig(VoiceManager manager) {
        return manager.asrConfig;
    }

    public static AtInputTextWatcher getAtInputTextWatcher(VoiceManager manager) {
        return manager.atInputTextWatcher;
    }
}
