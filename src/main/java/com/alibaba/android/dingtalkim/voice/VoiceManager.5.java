package com.alibaba.android.dingtalkim.voice;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.os.SystemClock;
import android.text.SpannableStringBuilder;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.alibaba.android.dingtalk.config.base.constant.Module;
import com.alibaba.android.dingtalk.userbase.vip365.DingVipInterface;
import com.alibaba.android.dingtalk.userbase.vip365.DingtalkVipBenefit;
import com.alibaba.android.dingtalkbase.audio.AudioFocusManager;
import com.alibaba.android.dingtalkbase.widgets.views.voicepanel.VoiceInputTranscribeView;
import com.alibaba.android.dingtalkbase.widgets.views.voicepanel.VoicePanelState;
import com.alibaba.android.dingtalkbase.widgets.voice.VoicePlayer;
import com.alibaba.android.dingtalkim.forward.AtInputTextWatcher;
import com.alibaba.android.dingtalkim.imtools.ChatMessageSender;
import com.alibaba.android.dingtalkim.views.VoiceResultBottomView;
import com.alibaba.android.dingtalkim.voice.directsend.DirectSendSessionCoordinator;
import com.alibaba.android.dingtalkim.voice.textpolish.PromotionHelper;
import com.alibaba.android.dingtalkim.voice.v2.AbsVoiceTranscriber;
import com.alibaba.doraemon.audio.AudioMagician;
import com.alibaba.doraemon.usability.ZeroUsability;
import com.alibaba.doraemon.utils.CommonUtils;
import com.alibaba.wukong.im.Conversation;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import unnamed.ChatInputPolicy;
import unnamed.DensityUtils;
import unnamed.Logger;
import unnamed.PolishCardData;
import unnamed.ControlTracker;
import unnamed.ImRecordReporter;
import unnamed.ConversationRegistry;
import unnamed.DirectSendReporter;
import unnamed.StringIds;
import unnamed.ClockUtils;
import unnamed.TranscribeRequest;
import unnamed.MainHandler;
import unnamed.SceneConfig;
import unnamed.AppPrefs;
import unnamed.NameUtils;
import unnamed.AbTestFlags;
import unnamed.FeatureSwitch2;
import unnamed.LogBuilder;
import unnamed.RecordSessionHolder;

/**
 * 语音输入管理类
 *
 */
public class VoiceManager {
    public Drawable background, activeBackground;
    public final IChatMsgVoiceHost host;
    public VoiceInputTranscribeView transcribeView = null;

    public final AudioMagician audioMagician;
    public final AudioManager audioManager;
    public File audioFile;
    public List<Integer> errorCodes;
    public Runnable pendingRetry;
    public TranscribeRequest voiceParams;
    public long lastSentTime;
    public boolean hasStarted;
    public int recordDuration;
    public boolean directSend;

    public DirectSendSessionCoordinator directSendSession;

    public boolean trackingEnabled;
    public boolean switched;
    public boolean hasContent;
    public final boolean autoSend;
    public final boolean autoSend2;
    public Runnable timeoutTask;
    public boolean detached;
    public SpannableStringBuilder buffer = new SpannableStringBuilder("");
    public String bufferText = buffer.toString();
    public String lastPartial = "";
    public String lastFinal = "";
    public SpannableStringBuilder displayText = new SpannableStringBuilder("");
    public AbsVoiceTranscriber transcriber;
    public FinishRunnable pendingStartTask;
    public final AudioFocusManager.AudioFocusLoseListener audioFocusListener;

    public boolean hasRecognized;
    public long elapsedMark = 0L;

    public boolean finished;
    public boolean isKeepResult;
    public boolean awaitingResult;
    public HashMap<Long, String> atUserNames;
    public HashMap<Long, String> pendingTexts;
    public RecordSessionHolder recordSession;

    public boolean defaultCheckPolish;

    public boolean stage;

    public final boolean autoStartVoice;

    public final int backgroundStartMode;

    public String errorMessage;

    public String draftText;

    public PolishCardData polishCardInfo;

    public final VoiceDestroyLifecycleState lifecycleState;

    public final ChatMessageSender messageSender;
    public final boolean allowSwitch2;

    public final boolean allowSwitch;

    public final boolean aiEntryHidden;
    public final boolean promotionEnabled;
    public PromotionHelper promotionHelper;

    public VoiceResultBottomView resultBottomView;

    public IVoiceNoSoundAlerter noSoundAlerter;

    public AtInputTextWatcher atInputWatcher;

    public final boolean autoSend3;

    public SceneConfig asrConfig;

    public final boolean flagV2;

    public final boolean flagV3;

    public final boolean autoStartVoice2;

    public class FinishRunnable implements Runnable {
        public FinishRunnable() {}

        @Override
        public void run() {
            // The task is skipped if the panel's context has ended. After a run, pendingStartTask
            // is cleared, so the next schedule creates a fresh task.
            if (!DensityUtils.isContextAlive(transcribeView.getContext())) {
                return;
            }
            VoiceManager.refreshPanel(VoiceManager.this);
            VoiceManager.setPendingStartTask(VoiceManager.this, null);
        }
    }

    public final void setupTranscribeButtonListener() {
        transcribeView.updateKeyboardState(host.isKeyboardShowing());
        transcribeView.setTranscribeBtnOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In text mode, the draft and the current panel text are reported before the input
                // is finished and transcription stops.
                if (VoiceManager.isTextMode(VoiceManager.this)) {
                    String originText = VoiceManager.getDraftText(VoiceManager.this);
                    ConversationRegistry.ConversationEntry session =
                            ImRecordReporter.newSendEntry("a2t.audioInput.im", originText, transcribeView.getText())
                                    .withText(VoiceManager.getCurrentText(VoiceManager.this));
                    ChatInputPolicy.bindConversation(session, VoiceManager.getChatHost(VoiceManager.this).getConversation());
                    ImRecordReporter.trackSend(session.build());

                }
                finishInput();
                VoiceManager.stopTranscribe(VoiceManager.this);
                ControlTracker.getInstance().ctrlClicked("audio_input_send_text_click");
                reportTranscribeSuccess("transcribe_send_text");
            }
        });
    }


    public void startVoiceInput() {
        // Two focus requests must succeed in order: the app-level one, then the system one. If the
        // app-level request fails, finished stays false and stopRecording does nothing.
        if (!AudioFocusManager.getInstance().requestFocus(1, 1)) {
            finished = false;
            DensityUtils.showToast(StringIds.audio_in_focues);
            return;
        }
        resetVoiceInput();
        ZeroUsability.reportStart(Module.IM.getValue(), "Voice_Input_Transcribe");
        int status = audioManager.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
        // When system focus is denied, recording still starts if the feature switch is on. Either
        // way the attempt is reported as a failure.
        if (status != AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            Logger.e("VoiceManager", CommonUtils.getAppendString("showVoice status = ", String.valueOf(status),
                    ", isMusicActive = ", audioManager.isMusicActive()));
            ControlTracker.getInstance().ctrlClicked("im_chat_voice_audio_focus_failed");
            if (FeatureSwitch2.isShowVoiceOptEnabled()) {
                startRecording();
            } else {
                DensityUtils.showToast(StringIds.record_access_denied);
            }
            ZeroUsability.reportFail(Module.IM.getValue(), "Voice_Input_Transcribe", "im_chat_voice_audio_focus_failed", "audio focus failed");
            return;
        }

        // If music is playing, the start is deferred by 200 ms through scheduleDelayedStart
        // instead of running now.
        if (audioManager.isMusicActive()) {
            Logger.e("VoiceManager", "music active, record delay");
            scheduleDelayedStart();
            return;
        }

        startRecording();
    }

    public final void startRecording() {
        // Playback is stopped first so that it is not captured in the recording.
        VoicePlayer.getInstance().stop();
        voiceParams = new TranscribeRequest(FeatureSwitch2.isVoiceTranscribeEntryTrackDedupEnabled());
        lastSentTime = ClockUtils.now();
        trackingEnabled = AbTestFlags.isVoiceTypingTrackerV2Enabled();
        switched = false;
        if (autoSend2) {
            defaultCheckPolish = false;
        }

        // This runs after the per-session trackers are reset. If acquire fails, the method returns
        // before the panel or transcriber is touched.
        if (!LogBuilder.INSTANCE.acquire("VoiceManager", audioFocusListener)) {
            finished = false;
            DensityUtils.showToast(StringIds.dt_im_recording);
            ZeroUsability.reportFail(Module.IM.getValue(), "Voice_Input_Transcribe", "im_chat_voice_recording", "audio focus failed");
            return;
        }

        recordSession = RecordSessionHolder.get();

        boolean useOldTextBox = recordSession.useOldText;
        if (useOldTextBox || canRecordVoice()) {
            draftText = null;
        }
        // Per-session transcript state is reset only when canRecordVoice is true. elapsedMark is
        // incremented once for each such session.
        if (canRecordVoice()) {
            lastPartial = "";
            lastFinal = "";
            hasStarted = false;
            hasContent = false;
            polishCardInfo = new PolishCardData();
            elapsedMark++;
            displayText.clear();
            atUserNames = null;
        }
        if (aiEntryHidden) {
            // The close hook is set only when the AI entry is hidden, and the promotion is shown
            // only when it is not hidden.
            promotionHelper.setOnClose(() -> requestStopRecording());
        }
        initVoicePanel();

        startRecording2();

        if (promotionEnabled && !aiEntryHidden) {
            promotionHelper.show();
        }
    }

    public final void scheduleDelayedStart() {
        // Any previous task is removed first, so at most one delayed start is queued.
        cancelDelayedStart();
        if (pendingStartTask == null) {
            pendingStartTask = new FinishRunnable();
        }
        MainHandler.get().postDelayed(pendingStartTask, 200);
    }

    public void startTranscribe(boolean background) {
        // stage is true only for a foreground start.
        stage = !background;
        Logger.info("VoiceManager", "startTranscribe, background:", background,
                ", transcriber:", transcriber != null,
                ", audioFile:", audioFile != null,
                ", pendingRetry:", pendingRetry != null,
                ", switched:", switched,
                ", directSend:", directSend
        );
        if (!background) {
            resetTranscribePromotion();
            transcribeView.onTranscribeStart();
            // The start event is reported through voiceParams, which is rebuilt for each recording
            // with the dedup flag.
            if (voiceParams.shouldReportStart()) {
                ConversationRegistry.ConversationEntry session = ChatInputPolicy.buildEntry(host.getConversation());
                ImRecordReporter.trackStart(session != null ? session.build() : null);
            }
        }

        // The duration is copied into the ASR config before either the reuse path or the create
        // path.
        asrConfig.duration = recordDuration;
        boolean shouldSwitchToDefault = !background && autoStartVoice2 && !autoStartVoice
                && !directSend && !switched && transcriber != null;
        // Switch to the default transcriber only in the foreground, only when autoStartVoice2 is
        // on and autoStartVoice is off, never in direct send, and at most once per recording,
        // because switched is reset only in startRecording.
        if (shouldSwitchToDefault) {
            AbsVoiceTranscriber old = transcriber;
            boolean hadPendingRetry = pendingRetry != null;
            if (autoSend) {
                clearRetryStartTask("switchToDefault");
            }
            Logger.info("VoiceManager", "switchToDefault clear transcriber, old:", old != null,
                    ", audioFile:", audioFile != null,
                    ", pendingRetryBeforeClear:", hadPendingRetry,
                    ", duration:", recordDuration);
            transcriber = null;
            switched = true;
            // The old transcriber is released asynchronously, and the timeout check is posted only
            // after the release finishes. The replacement is created by innerTranscribe below.
            old.release(() -> postCheckTimeout());
        } else if (!background && canStartRecording()) {
            // A finished transcriber is detached from its listener and dropped so that a new one
            // is created. A transcriber that is still running is kept and reused.
            if (transcriber != null && transcriber.isFinished()) {
                Logger.info("VoiceManager", "reuseDictationModel recreate finished session, audioFile:", audioFile != null,
                        ", pendingRetry:", pendingRetry != null,
                        ", duration:", recordDuration);
                if (autoSend) {
                    clearRetryStartTask("reuseDictationModel");
                }
                transcriber.setOnFunctionListener(null);
                transcriber = null;
            }
        }
        new StringBuilder()

                .append("startTranscribe bg=").append(background)

                .append(" switched=").append(switched)

                .append(" reuseDictation=").append(canStartRecording())

                .append(" transcriberNull=").append(transcriber == null);
        // Any transcriber still set here is reused, so no second session is started.
        if (transcriber != null) {
            return;
        }

        innerTranscribe();

        // In the background, a session is started only if innerTranscribe produced a transcriber.
        if (background && transcriber != null) {
            transcriber.start(backgroundStartMode, "Start record background");
        }
    }

    public void stopRecording() {
        // Start failures set finished to false, which makes this call a no-op.
        if (!finished) {
            return;
        }

        if (!audioMagician.isRecording()) {
            Logger.e("VoiceManager", "has not started recording");
        }

        int isVoiceSatisfied = 0;
        long ms = audioMagician.getCurrentRecordDuration();
        // A negative duration skips the length check. Whole seconds are compared, so 999 ms gives
        // 0 and counts as too short, while 1000 ms gives 1 and passes.
        if (ms >= 0 && ms / 1000 < 1) {
            Logger.info("VoiceManager", "duration:", ms, " < 1s");
            onRecordTooShort();
            isVoiceSatisfied = 1;
        }

        // The delayed start is cancelled before the recorder stops, so it cannot fire after the
        // stop.
        cancelDelayedStart();
        audioMagician.stopRecord();

        // Only a recording that was not too short (isVoiceSatisfied still 0) is finalized.
        if (isKeepResult && isVoiceSatisfied == 0) {
            onRecordFinished();
        }
    }

    public final String getCurrentTransactionId() {
        AbsVoiceTranscriber current = transcriber;
        if (current instanceof ITransaction) {
            return ((ITransaction) current).getTransactionId();
        }
        return null;
    }

    public final void cancelDelayedStart() {
        if (pendingStartTask == null) {
            return;
        }
        MainHandler.get().removeCallbacks(pendingStartTask);
        pendingStartTask = null;
    }

    public final String getConversationType() {
        Conversation conversation = host.getConversation();
        if (conversation == null) {
            return "unknown";
        }
        // Type 1 maps to "single" and every other type maps to "group". A missing conversation
        // gives "unknown".
        return conversation.type() == 1 ? "single" : "group";
    }


    public void stopRecordingAndFinish() {
        showTranscribeIncomplete();
        stopRecording();
        // This is set even when stopRecording returned early.
        awaitingResult = true;
    }

    public int getVoicePanelHeight() {
        if (transcribeView == null) {
            return 0;
        }
        return transcribeView.getVoicePanelHeight();
    }

    public final void logDirectSendEvent(@NonNull String event, @NonNull DirectSendSessionCoordinator session) {
        Logger.info("VoiceManager", "directSendSession event:", event,
                ", localSessionId:", session.getLocalSessionId(),
                ", generation:", session.getGeneration(),
                ", transactionId:", session.getTransactionId(),
                ", lifecycleV2:", session.isLifecycleV2(),
                ", state:", session.getState());
    }

    @Nullable
    public final ConversationRegistry.ConversationEntry getActiveSendSession() {
        DirectSendSessionCoordinator session = directSendSession;
        // The direct-send scene entry is used only while an active direct-send session exists.
        // This may return null.
        if (directSend && session != null && session.isActive()) {
            return ChatInputPolicy.buildSceneEntry(host.getConversation(), "a2t.audioInput.im_direction");
        }
        return ChatInputPolicy.buildEntry(host.getConversation());
    }

    public final void showPolishVipUpsell() {
        Map<String, String> extras = new HashMap<>(1);
        extras.put("channelCode", "AI_ASR_refining");
        DingVipInterface.getInstance().openBenefit(host.getContext(), DingtalkVipBenefit.SUPER_EMOTION, extras);
    }

    public final void logStaleVoiceCallback(@NonNull String callback, @Nullable DirectSendSessionCoordinator coordinator) {
        DirectSendSessionCoordinator current = directSendSession;
        Logger.info("VoiceManager", "ignore stale voice callback, callback:", callback,
                ", callbackSession:", coordinator == null ? -1L : coordinator.getLocalSessionId(),
                ", currentSession:", current != null ? current.getLocalSessionId() : -1L);
    }

    @NonNull
    public final VoiceResultBottomView createBottomView() {
        VoiceResultBottomView bottomView = new VoiceResultBottomView(host.getContext());
        long tryOut = promotionHelper.getTryOut();
        bottomView.setBottomViewListener(new VoiceResultBottomView.BottomViewListener() {
            @Override
            public void onCheckedChange(@NonNull View buttonView, boolean isChecked) {
                Logger.e("VoiceManager", "voice transcribe bottom view toggle changed: " + isChecked);
                // The toggle is saved as the new default before any state changes.
                AppPrefs.INSTANCE.putBoolean("key_default_check_polish", isChecked);
                VoiceManager.cancel(VoiceManager.this, true);
                VoiceManager.setPendingSend(VoiceManager.this, isChecked);
                // If the session has not finished, it is finalized, and the text and result view
                // are left untouched.
                if (!VoiceManager.isFinished(VoiceManager.this)) {
                    VoiceManager.onFinalize(VoiceManager.this);
                    return;
                }
                if (isChecked && VoiceManager.shouldActivateInput(VoiceManager.this)) {
                    VoiceManager.setInputActive(VoiceManager.this, true);
                }
                VoiceManager.setPolishEnabled(VoiceManager.this, isChecked);
                VoiceManager.publishResult(VoiceManager.this);
                VoiceManager.updateText(VoiceManager.this, transcribeView.getCharSequence(), isChecked);
                VoiceManager.setResultView(VoiceManager.this, VoiceManager.getResultView(VoiceManager.this));
            }

            @Override
            public void onSettingClick() {
                DensityUtils.hideSoftInput(VoiceManager.getChatHost(VoiceManager.this).getContext(), transcribeView);
                // The keyboard is always hidden. The transcript is updated only in
                // TRANSCRIBE_COMPLETE, and not while a direct send with keep-text is in progress.
                if (transcribeView.getCurrentState() != VoicePanelState.TRANSCRIBE_COMPLETE) {
                    return;
                }
                if (VoiceManager.getKeepTextOnReset(VoiceManager.this) && VoiceManager.isDirectSending(VoiceManager.this)) {
                    return;
                }
                VoiceManager.updateTranscript(VoiceManager.this);
            }

            @Override
            public void onVipSignClick() {
                VoiceManager.onFinalize(VoiceManager.this);
            }
        });

        bottomView.setTryOut(tryOut);

        bindBottomView(bottomView);


        return bottomView;
    }

    public final void startPolish() {
        // Once hasRecognized is set, a second polish request is ignored.
        if (hasRecognized) {
            return;
        }
        transcribeView.setVoicePanelState(VoicePanelState.POLISH_LOADING);
        transcribeView.setResultHintVisible(false);

        // Polishing is requested before the transcribe and polish state is reset.
        requestPolishing();

        resetTranscribeAndPolish();
        ControlTracker.getInstance().ctrlClicked("audio_input_text_polish_click");
        reportTranscribeSuccess("transcribe_polish");
    }

    public final void regenerateOrganizedText() {
        Conversation conversation = host.getConversation();
        // With no conversation, the method returns before any UI change or posting.
        if (conversation == null) {
            Logger.e("VoiceManager", "translateWithOrganizeText conversation = null while regenerate polishing");
            return;
        }
        String conversationId = conversation.conversationId();
        if (canRecordVoice()) {
            // The card and its sequence are captured now, so the posted task uses the values from
            // the time of the click even if startRecording later replaces polishCardInfo.
            PolishCardData cardData = polishCardInfo;
            long sequence = cardData.getSequence();
            displayText.clear();
            MainHandler.get().post(() -> translateWithPolishAndMode(conversationId, cardData, sequence));
        } else {
            MainHandler.get().post(() -> translateWithScene(conversationId));
        }

        DensityUtils.hideSoftInput(host.getContext(), transcribeView);
        showTranscribeIncomplete();
        transcribeView.onRegenerateStart();

        transcribeView.bindAtWatcher(atInputWatcher);
    }

    public final void handleDirectSendOnStop(@Nullable DirectSendSessionCoordinator session) {
        // This runs at most once. Any later stop callback only logs.
        if (detached) {
            Logger.e("VoiceManager", "handleDirectSendOnStop ignored, terminal already handled");
            return;
        }
        detached = true;
        transcribeView.setEditable(false);
        CharSequence resultText = transcribeView.getRawTranscribeText();
        // A null transcript is treated as empty text before normalizing.
        String text = NameUtils.normalize(resultText == null ? "" : resultText.toString());
        Logger.info("VoiceManager", "handleDirectSendOnStop, textLength:", text.length(), ", supportTidy:", allowSwitch);
        // Only sessions that are not lifecycle V2 are marked as stopped and reported here.
        // handleResult runs in every case, including for a null session.
        if (session != null && !session.isLifecycleV2()) {
            session.onStopped(text, SystemClock.elapsedRealtime());
            DirectSendReporter.report(session);
        }
        handleResult(text, session);
    }


    public void pauseRecording() {
        // Pausing is requested only while a recording is running.
        if (audioMagician.isRecording()) {
            audioMagician.pauseRecord();
        }
    }

    // 重新生成润色文本
    public final void regenerateTidyTextPolish() {
        // Without VIP or credit, only the upsell is shown and nothing is regenerated.
        if (!hasVipOrCredit()) {
            showPolishVipUpsell();
            return;
        }
        // Users without the VIP icon spend one try-out, and the count shown in the bottom view is
        // refreshed.
        if (!hasVipIcon()) {
            promotionHelper.consumeTryOut();
            VoiceResultBottomView bottomView = resultBottomView;
            if (bottomView != null) {
                bottomView.setTryOut(promotionHelper.getTryOut());
            }
        }
        Conversation conversation = host.getConversation();
        if (conversation == null) {
            Logger.e("VoiceManager", "conversion = null while regenerate polishing");
            return;
        }
        String conversationId = conversation.conversationId();
        if (canRecordVoice()) {
            // As in regenerateOrganizedText, the card and sequence are captured before posting.
            PolishCardData cardData = polishCardInfo;
            long sequence = cardData.getSequence();
            displayText.clear();
            MainHandler.get().post(() -> translateWithPolish(conversationId, cardData, sequence));
        } else {
            MainHandler.get().post(() -> translateText(conversationId));
        }

        DensityUtils.hideSoftInput(host.getContext(), transcribeView);
        showTranscribeIncomplete();
        transcribeView.onRegenerateStart();

        transcribeView.bindAtWatcher(atInputWatcher);
    }

}
