package com.alibaba.android.dingtalkim.voice;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.os.SystemClock;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.android.dingtalkbase.widgets.views.voicepanel.VoiceInputTranscribeView;
import com.alibaba.android.dingtalkbase.widgets.views.voicetext.VoiceTypingTrackerV2;
import com.alibaba.android.dingtalkim.base.chat.IVoiceRecordView;
import com.alibaba.android.dingtalkim.forward.AtInputTextWatcher;
import com.alibaba.android.dingtalkim.imtools.ChatMessageSender;
import com.alibaba.android.dingtalkim.imtools.ConversationUtils;
import com.alibaba.android.dingtalkim.views.VoiceResultBottomView;
import com.alibaba.android.dingtalkim.voice.directsend.DirectSendSessionCoordinator;
import com.alibaba.android.dingtalkim.voice.feedback.AsrEditFeedbackBridge;
import com.alibaba.android.dingtalkim.voice.feedback.VoiceFeedbackAudioCoordinator;
import com.alibaba.android.dingtalkim.voice.textpolish.PromotionHelper;
import com.alibaba.android.dingtalkim.voice.textpolish.VoicePolishManager;
import com.alibaba.android.dingtalkim.voice.v2.AbsVoiceTranscriber;
import com.alibaba.dingtalk.gaea.config.ConfigUpdateResultListener;
import com.alibaba.doraemon.audio.AudioMagician;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.message.MessageBuilderParam;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import unnamed.ChatInputPolicy;
import unnamed.DensityUtils;
import unnamed.Logger;
import unnamed.PolishCardInfo;
import unnamed.ControlTracker;
import unnamed.PolishRequestParamsBuilder;
import unnamed.PolishRequestParams;
import unnamed.ImRecordReporter;
import unnamed.ConversationRegistry;
import unnamed.DirectSendReporter;
import unnamed.ChatConversationUtils;
import unnamed.FeedbackCandidateStore;
import unnamed.PolishSuggestion;
import unnamed.MentionFormatter;
import unnamed.TextPolishingApiImpl;
import unnamed.TextPolishingResult;
import unnamed.FeedbackParamsBuilder;
import unnamed.SceneConfig;
import unnamed.AppPrefs;
import unnamed.NameUtils;
import unnamed.TranscribeUtils;
import unnamed.AsrTransactionUtils;
import unnamed.EventTracker3;
import unnamed.FeatureSwitches2;
import unnamed.VoiceFeedbackMessageMedia;
import unnamed.FeedbackVisibilityPolicy;
import unnamed.RecordSession;

/**
 * Drives one voice-input session in a chat: recording, transcription, optional polishing, and
 * sending the text either straight away (direct send) or after review. Most state is public and
 * mutable, so field updates here are not guarded against concurrent writers except
 * defaultCheckPolish, which is volatile.
 */
public class VoiceManager {
    /**
     * When the instrumentation hook claims a method ID, every method below hands the call to it
     * and skips its own body, returning the hook's value where one is needed.
     */
    private static transient ISurgeon $surgeonFlag;
    public HashMap<Long, String> atUserNames;
    public volatile boolean defaultCheckPolish;
    public File audioFile;
    public RecordSession recordSession;
    public int recordDuration;
    public List<Integer> errorCodes;
    public IVoiceRecordView.VoiceRecordViewListener recordViewListener;
    public OnVoiceInputEndListener inputEndListener;
    public SceneConfig asrConfig;
    public AbsVoiceTranscriber transcriber;
    public boolean directSend;
    public boolean asrModeSet;
    public VoicePolishManager polishManager;
    public boolean transcribeDone;
    public AtInputTextWatcher atInputWatcher;
    public DirectSendSessionCoordinator directSendSession;
    public long directSendSessionId;
    public VoiceResultBottomView resultBottomView;
    public String draftText;
    public boolean retryRequested;
    public long lastSentTime;
    public boolean hasStarted;
    public boolean trackingEnabled;
    public boolean stage;
    public boolean retryAllowed;
    public PolishCardInfo polishCardInfo;
    public VoiceInputTranscribeView transcribeView = null;
    public SpannableStringBuilder buffer;
    /**
     * This initializer also creates buffer, so both start empty: buffer as an empty builder and
     * bufferText as "".
     */
    public String bufferText = (buffer = new SpannableStringBuilder("")).toString();
    public String lastPartial = "";
    public String lastFinal = "";
    public SpannableStringBuilder displayText = new SpannableStringBuilder("");
    public long lastRecordStartTime = 0L;
    public boolean awaitingResult;
    public boolean polishStateInitialized;
    public boolean polishChecked;
    public final boolean useUserPolishConfig;
    public final boolean floatingMode;
    public final boolean directionReportEnabled;
    public ApiEventListener<TextPolishingResult> apiListener;
    public final IChatMsgVoiceHost host;
    public final boolean autoSubmitEnabled;
    public final ChatMessageSender messageSender;
    public Drawable background;
    public final AudioMagician audioMagician;
    public final AudioManager audioManager;
    public PromotionHelper promotionHelper;
    public IVoiceNoSoundAlerter noSoundAlerter;

    public interface OnVoiceInputEndListener {
        void onVoiceInputEnd(boolean isDirectSend);
    }

    /**
     * Ends a press-to-talk gesture. In direct-send mode the text is sent without review, otherwise
     * the transcript is shown for editing.
     */
    public void onTranscribeClickEnd() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1325920780")) {
            surgeon.surgeon$dispatch("1325920780", new Object[]{this});
            return;
        }
        if (directSend) {
            // The log text is assembled but never written.
            new StringBuilder().append("click2Transcribe directSend, audioFile=").append(audioFile != null)
                    .append(" dur=").append(recordDuration).append(" done=").append(transcribeDone);
            // Set before any branch below, so every direct-send release is counted as having
            // chosen transcription.
            asrModeSet = true;
            final DirectSendSessionCoordinator session = directSendSession;
            // Only a session that is still current records the release time, so a stale session
            // cannot be reported as released twice.
            if (isActiveDirectSession(session)) {
                session.markReleased(SystemClock.elapsedRealtime());
                DirectSendReporter.reportReleased(session);
                logDirectSendEvent("released", session);
            }
            awaitingResult = true;
            // Copied before recording finishes and transcription starts, so the config carries
            // this recording's length.
            asrConfig.duration = recordDuration;
            transcribeView.finishRecording();

            if (inputEndListener != null) {
                // Only the direct-send path notifies the end listener here, always with true.
                inputEndListener.onVoiceInputEnd(true);
            }
            host.showDirectSendLoading();
            if (!transcribeView.isExpanded()) {
                host.restoreToolbarAfterDirectSend();
            }
            // Case 1: the session is still live. Start transcribing and flush the transcriber so
            // buffered audio is processed before recording pauses and stops, then close the
            // session as a "release".
            if (isSessionActive(session)) {
                startTranscribe(true);
                if (!(transcriber == null)) {
                    transcriber.flush();
                }
                pauseRecording();
                stopRecording();
                handleTerminal(session, "release");
                return;
            }
            // Case 2: transcription already finished, so no new transcription is started.
            // Recording is stopped and the existing result goes to the direct-send handler.
            if (transcribeDone) {
                stopRecording();
                handleDirectSendOnStop(session);
                return;
            }
            // Case 3: neither applies, so transcription is started and recording stops without a
            // session hand-off.
            startTranscribe(true);
            pauseRecording();
            stopRecording();
        } else {
            // Review path: show the incomplete state and finish recording so the user can edit
            // before sending.
            showTranscribeIncomplete();
            asrConfig.duration = recordDuration;
            startTranscribe(false);
            pauseRecording();
            stopRecordingAndFinish();
        }

    }

    public void interruptVoiceInput() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-449815876")) {
            surgeon.surgeon$dispatch("-449815876", new Object[]{this});
            return;
        }
        Logger.e("VoiceManager", "voice input transcribe interrupt occur");
        if (trackingEnabled) {
            VoiceTypingTrackerV2.trackResult(lastSentTime, "cancelled", "interrupted", "record", null, null, null, null);
        }
        if (!(transcriber == null)) {
            transcriber.interrupt();
        }
        if (!(audioMagician == null)) {
            // The record-interrupt callback fires only if recording was actually in progress. The
            // success report below runs either way.
            if (audioMagician.isRecording()) {
                audioMagician.stopRecord();
                notifyRecordInterrupt();
            }
        }
        if (polishManager != null) {
            polishManager.dismiss();
        }
        reportTranscribeSuccess("interrupt");
    }

    public final void resetTranscribePromotion() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-474911269")) {
            surgeon.surgeon$dispatch("-474911269", new Object[]{this});
            return;
        }
        transcribeView.setTranscribeViewPromotion(null);
        promotionHelper.getTranscribePromotion().dismiss();
    }

    public final void notifyRecordInterrupt() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "375102100")) {
            surgeon.surgeon$dispatch("375102100", new Object[]{this});
            return;
        }
        // Only recordings shorter than 300 recordDuration units count as a cancel. Longer
        // interrupted recordings are not reported here.
        if (recordDuration < 300) {
            ControlTracker.getInstance().ctrlClicked("chat_voice_cancel");
            if (recordViewListener != null) {
                recordViewListener.onVoiceRecordInterrupt(recordDuration, null);
            }
        }
    }

    @NonNull
    public final PolishRequestParams buildPolishRequestParams() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-805466501")) {
            return (PolishRequestParams) surgeon.surgeon$dispatch("-805466501", new Object[]{this});
        }
        // The snapshot is the last final ASR text, not the edited view text. The card id is null
        // when no polish card exists.
        String draftSnapshot = lastFinal;
        PolishCardInfo info = polishCardInfo;
        return PolishRequestParamsBuilder.build(draftSnapshot, info == null ? null : info.getCardId(), polishChecked, stage);
    }

    public final void resetTranscribeAndPolish() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "915224337")) {
            surgeon.surgeon$dispatch("915224337", new Object[]{this});
            return;
        }
        transcribeView.hidePromotion();
        promotionHelper.getResultPromotion().dismiss();
    }

    public final boolean isCurrentConversationSupported() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1534237832")) {
            return (Boolean) surgeon.surgeon$dispatch("-1534237832", new Object[]{this});
        }
        Conversation conversation = host.getConversation();
        // False when there is no conversation.
        return conversation != null && FeedbackCandidateStore.contains(conversation.conversationId());
    }

    @Nullable
    public final FeedbackParamsBuilder.LowAdoptionFeedbackTask buildAsrTask(@NonNull RecordSession recordSession, @NonNull String sourceTag, @Nullable String sessionId, @Nullable String originalText, @NonNull String finalText) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1930295961")) {
            return (FeedbackParamsBuilder.LowAdoptionFeedbackTask) surgeon.surgeon$dispatch("1930295961", new Object[]{this, recordSession, sourceTag, sessionId, originalText, finalText});
        }
        // Empty source text counts as fully adopted (1.0), so a comparison is only computed when
        // there is something to compare against.
        float adoptPercent = TextUtils.isEmpty(originalText) ? 1.0f : ImRecordReporter.computeAdoptionRate(originalText, finalText);
        Conversation conversation = host.getConversation();
        boolean taskAllowed = conversation != null
                && DensityUtils.isLowAdoptionFeedbackEnabled()
                && !ChatMessageSender.isRestrictedChat(conversation)
                && !ConversationUtils.isSpecialConversation(conversation, true);
        boolean evidenceReady = recordSession.evidenceReady;
        float confidence = recordSession.confidence;
        boolean audioReady = audioFile != null && audioFile.isFile();
        if (!TranscribeUtils.shouldAttachTask(evidenceReady, sourceTag, sessionId, originalText, finalText, adoptPercent, confidence, audioReady, taskAllowed)) {
            return null;
        }
        boolean feedbackEnabled = recordSession.isFeedbackEnabled(directSend);
        // With feedback on, the task needs the partial ASR text. Without it the attempt is tracked
        // and no task is made.
        if (feedbackEnabled && !TranscribeUtils.isAsrAvailable(lastPartial, hasStarted)) {
            EventTracker3.track("low_adoption_nps_asr_unavailable", sourceTag, sessionId);
            return null;
        }
        String asrFilePath = VoiceFeedbackAudioCoordinator.prepareTaskAudio(audioFile == null ? null : audioFile.getAbsolutePath());
        // No task without an audio path, because the task has nothing to play back.
        if (TextUtils.isEmpty(asrFilePath)) {
            return null;
        }
        PolishRequestParams polishParams = feedbackEnabled ? buildPolishRequestParams() : null;
        // With feedback on, the task carries lastPartial and the polish settings. Otherwise it
        // carries the original text and null polish fields.
        FeedbackParamsBuilder.LowAdoptionFeedbackTask task = new FeedbackParamsBuilder.LowAdoptionFeedbackTask(asrFilePath, sessionId, feedbackEnabled ? lastPartial : originalText, polishParams == null ? null : polishParams.polishConfig, polishParams == null ? null : Boolean.valueOf(polishParams.polishEnabled), polishParams == null ? null : polishParams.polishContent, finalText, adoptPercent);
        EventTracker3.track("low_adoption_task_attached", sourceTag, sessionId);
        return task;
    }

    public final boolean needsTranscribeRetry() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-629797389")) {
            return (Boolean) surgeon.surgeon$dispatch("-629797389", new Object[]{this});
        }
        // An explicit retry request wins. Otherwise a retry needs both recording to be possible
        // and retryAllowed.
        return retryRequested || (canStartRecording() && retryAllowed);
    }

    /**
     * Sends the transcript as a chat message. overrideText, if given, replaces the view text.
     * session marks a direct send. onSendFinished(true) runs at the end even when no sender
     * exists.
     */
    public final void sendTranscribeText(@Nullable String overrideText, @Nullable DirectSendSessionCoordinator session) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2045302446")) {
            surgeon.surgeon$dispatch("2045302446", new Object[]{this, overrideText, session});
            return;
        }
        if (messageSender != null) {
            // Direct send uses the raw transcript, since the user never reviewed it. The review
            // path uses the possibly edited view text.
            String baseText = overrideText != null ? overrideText : (directSend ? String.valueOf(transcribeView.getRawTranscribeText()) : transcribeView.getText());
            String outgoingText = NameUtils.normalize(baseText);
            // Edit feedback is recorded only for a plain manual send: no override text and no
            // session.
            if (autoSubmitEnabled && isCurrentConversationSupported() && overrideText == null && session == null) {
                Conversation conversation = host.getConversation();
                AsrEditFeedbackBridge.recordSentText(conversation == null ? null : conversation.conversationId(), outgoingText);
            }
            // These start empty and are passed to the mention helpers, then handed to the text
            // param builder.
            HashMap<Long, String> atNameSnapshot = new HashMap<>();
            HashMap<Long, String> atIdSnapshot = new HashMap<>();
            String atReadableText = ChatConversationUtils.replaceAtNames(outgoingText, atInputWatcher.getAtNameList(), atNameSnapshot);
            atReadableText = MentionFormatter.format(atReadableText, atInputWatcher.getAtIdList(), atIdSnapshot);
            MessageBuilderParam p = ChatMessageSender.buildTextParam(atReadableText, atNameSnapshot, atIdSnapshot);
            boolean enableTiming = FeatureSwitches2.isDirectSendTimingEnabled() && session != null;
            boolean enableReport = trackingEnabled;
            // Without an explicit session, the current direct-send session is used only when
            // tracking is on, so timing marks stay tied to one session.
            DirectSendSessionCoordinator session2 = session != null ? session : (enableReport ? directSendSession : null);
            if ((enableTiming || enableReport) && session2 != null) {
                session2.markSendStart(SystemClock.elapsedRealtime());
            }
            RecordSession recordSession = this.recordSession;
            // Any override text or session makes this count as a direct send for tracking and
            // feedback rules.
            String sourceTag = (overrideText != null || session != null) ? "direct_send" : "voice_transcribe_text";
            boolean needDepForAsrMetadata = recordSession != null && recordSession.needsAsrMetadata();
            boolean needDepForFeedback = recordSession != null && recordSession.needsFeedback(sourceTag);
            boolean allowSend;
            // No metadata or feedback needed: plain text send, no metadata.
            if (!needDepForAsrMetadata && !needDepForFeedback) {
                Callback<Message> sendCallback = createSendCallback(null, null, session2, enableTiming, enableReport, lastSentTime);
                allowSend = sendCallback == null
                        ? messageSender.sendTextMessage(p, null)
                        : messageSender.sendTextMessageWithCallback(p, null, sendCallback);
            } else {
                String sessionId = session != null ? session.getSessionId() : getCurrentTransactionId();
                Map<String, String> mParams = needDepForAsrMetadata ? AsrTransactionUtils.buildMetadata(sessionId) : null;
                // Metadata was required but could not be built, so the text is still sent without
                // it rather than dropped.
                if (needDepForAsrMetadata && mParams == null) {
                    Callback<Message> sendCallback = createSendCallback(null, null, session2, enableTiming, enableReport, lastSentTime);
                    allowSend = sendCallback == null
                            ? messageSender.sendTextMessage(p, null)
                            : messageSender.sendTextMessageWithCallback(p, null, sendCallback);
                    EventTracker3.track("metadata_invalid", sourceTag, sessionId);
                } else {
                    Conversation conversation = host.getConversation();
                    // Restricted chats get metadata (null when only feedback was needed) but never
                    // feedback media.
                    if (conversation != null && ChatMessageSender.isRestrictedChat(conversation)) {
                        Callback<Message> sendCallback = createSendCallback(null, null, session2, enableTiming, enableReport, lastSentTime);
                        allowSend = sendCallback == null
                                ? messageSender.sendTextMessage(p, mParams)
                                : messageSender.sendTextMessageWithCallback(p, mParams, sendCallback);
                    } else {
                        Message message = messageSender.buildMessage(p, mParams);
                        // If building the message fails, fall back to a plain send without
                        // metadata so the user's text still goes out.
                        if (message == null) {
                            Callback<Message> sendCallback = createSendCallback(null, null, session2, enableTiming, enableReport, lastSentTime);
                            allowSend = sendCallback == null
                                    ? messageSender.sendTextMessage(p, null)
                                    : messageSender.sendTextMessageWithCallback(p, null, sendCallback);
                            EventTracker3.track("message_build_failed", sourceTag, sessionId);
                        } else {
                            FeedbackParamsBuilder.LowAdoptionFeedbackTask asrTask = buildAsrTask(recordSession, sourceTag, sessionId, draftText, outgoingText);
                            String rawAudioPath = audioFile == null ? null : audioFile.getAbsolutePath();
                            String asrAudioPath = recordSession.audioFeedbackEnabled
                                    ? VoiceFeedbackAudioCoordinator.prepareMessageAudio(rawAudioPath)
                                    : null;
                            boolean showAsrCard = FeedbackVisibilityPolicy.shouldShow(recordSession.audioFeedbackEnabled, !TextUtils.isEmpty(asrAudioPath), asrTask != null, sourceTag);
                            // When a feedback task exists, the media uses the task's audio copy,
                            // otherwise the message audio copy.
                            VoiceFeedbackMessageMedia media = buildVoiceMessage(showAsrCard, asrTask != null ? VoiceFeedbackAudioCoordinator.prepareTaskAudio(rawAudioPath) : asrAudioPath, asrTask != null, sessionId);
                            if (media != null) {
                                media.attachTo(message);
                            }
                            Callback<Message> sendCallback = createSendCallback(asrTask, media, session2, enableTiming, enableReport, lastSentTime);
                            // Without a callback the message is sent fire-and-forget. Either way
                            // allowSend is the sender's result.
                            allowSend = sendCallback == null
                                    ? messageSender.sendMessage(message, false)
                                    : messageSender.sendMessageWithCallback(message, false, sendCallback);
                        }
                    }
                    // Reached only after metadata was built or was not needed. The
                    // metadata_invalid fallback is tracked separately and skips this event.
                    EventTracker3.track(allowSend ? "message_send_enqueued" : "message_send_enqueue_failed", sourceTag, sessionId);
                }
            }
            handleDirectSendResult(session2, enableTiming, enableReport, lastSentTime, allowSend);
            // The direction event is reported only for session-based direct sends whose session
            // asks for it.
            if (session != null && directionReportEnabled && session.needsDirectionReport()) {
                ConversationRegistry.ConversationEntry builder = ImRecordReporter.createEvent(
                        "a2t.audioInput.im_direction",
                        outgoingText,
                        outgoingText
                ).setSessionId(session.getSessionId());
                ChatInputPolicy.attachConversation(builder, host.getConversation());
                ImRecordReporter.report(builder.build());
            }

            Logger.e("VoiceManager", "send transcribe text length: " + atReadableText.length());
            host.scrollToBottom();
        } else {
            if (FeatureSwitches2.isDirectSendTimingEnabled()) {
                DirectSendReporter.reportSenderMissing(session);
                if (session != null && session.needsFailureAlarm()) {
                    // The alarm gets lastSentTime only while tracking is on, otherwise 0.
                    VoiceTypingAlarm.report("voice_typing_direct_send_failed", "a2t.audioInput.im_direction", session.getSessionId(), "sender_null", null, trackingEnabled ? lastSentTime : 0L);
                }
            } else {
                DirectSendReporter.reportSenderMissing(session);
            }
            if (trackingEnabled) {
                VoiceTypingTrackerV2.trackDelivered(lastSentTime, false);
                VoiceTypingTrackerV2.trackResult(lastSentTime, "failure", "message_sender_missing", "delivery", "delivery", "sender_null", null, null);
            }
        }
        onSendFinished(true);
    }

    public final void requestPolishing() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "539795118")) {
            surgeon.surgeon$dispatch("539795118", new Object[]{this});
            return;
        }
        if (host.getConversation() == null) {
            return;
        }
        // Both branches post their result to apiListener. The user-config branch first hides the
        // keyboard, then fetches the preferred config instead of creating a card right away.
        String conversationId = host.getConversation().conversationId();
        if (useUserPolishConfig) {
            DensityUtils.hideSoftInput(host.getContext(), transcribeView);
            TextPolishingApiImpl.requireInstance().getUserPolishingConfig(conversationId, apiListener);
        } else {
            TextPolishingApiImpl.requireInstance().createPolishingCard(conversationId, transcribeView.getText(), apiListener);
        }
    }

    /**
     * Checks that the direct-send session is still the current one.
     *
     * @param session direct-send session snapshot
     * @return true if the session is the current one
     */
    public final boolean isActiveDirectSession(@Nullable DirectSendSessionCoordinator session) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "254778748")) {
            return (Boolean) surgeon.surgeon$dispatch("254778748", new Object[]{this, session});
        }
        // Null gives false. A session must be the same object as directSendSession and its serial
        // must equal directSendSessionId, so an object reused with a new serial is rejected.
        return !(session == null || session != directSendSession || session.getSerial() != directSendSessionId);
    }

    /**
     * Initializes the polish switch state and syncs it with the VoiceResultBottomView.
     */
    public final void initPolishCheckState() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1321904918")) {
            surgeon.surgeon$dispatch("1321904918", new Object[]{this});
            return;
        }
        // Floating mode leaves polishChecked untouched and only binds the view.
        if (!floatingMode) {
            boolean defaultCheck = hasVipOrCredit();
            // The saved preference is read only when the default is true, so it can turn polishing
            // off but never on. Example: no VIP or credit and a stored true still give false.
            if (defaultCheck) {
                defaultCheck = AppPrefs.instance.getBoolean("key_default_check_polish", defaultCheck);
            }

            polishChecked = defaultCheck;
            if (resultBottomView != null) resultBottomView.setChecked(defaultCheck);
        }

        bindResultBottomView(resultBottomView);
        // Set last, after the bottom view is bound to the chosen state.
        polishStateInitialized = true;
    }

    /**
     * Creates the polish manager and wires its UI callbacks.
     */
    public final void initPolishManager() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-470227009")) {
            surgeon.surgeon$dispatch("-470227009", new Object[]{this});
            return;
        }
        VoicePolishManager.OnActionListener listener = new VoicePolishManager.OnActionListener() {
            private static transient ISurgeon $surgeonFlag;

            /**
             * Appends the chosen suggestion to the current text.
             *
             * @param item chosen suggestion
             */
            @Override
            public void onAppend(@NonNull PolishSuggestion.Item item) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "-1315646465")) {
                    surgeon.surgeon$dispatch("-1315646465", new Object[]{this, item});
                    return;
                }
                SpannableStringBuilder builder = new SpannableStringBuilder();
                builder.append(transcribeView.getText());
                // The suggestion goes on a new line: "abc" plus "def" gives "abc\ndef".
                builder.append("\n");
                builder.append(item.getText());
                SpannableString text = new SpannableString(builder);
                invokeShowSpannable(VoiceManager.this, text, item);
            }

            @Override
            public void onBack() {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "-252413164")) {
                    surgeon.surgeon$dispatch("-252413164", new Object[]{this});
                    return;
                }
                if (getPolishManager(VoiceManager.this) != null) getPolishManager(VoiceManager.this).dismiss();
                ControlTracker.getInstance().ctrlClicked("audio_text_polish_close_click");
                transcribeView.setResultHintVisible(true);
            }

            /**
             * Stores the chosen polish config and regenerates the polish result.
             *
             * @param nickName chosen polish config
             */
            @Override
            public void onRegenerate(String nickName) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "-1738835395")) {
                    surgeon.surgeon$dispatch("-1738835395", new Object[]{this, nickName});
                    return;
                }
                // While transcription is unfinished, this only finalizes it. The config is not
                // stored and nothing is regenerated.
                if (!invokeIsFinished(VoiceManager.this)) {
                    invokeOnFinalize(VoiceManager.this);
                    return;
                }
                setPolishScene(VoiceManager.this, nickName);
                if (invokeIsTextMode(VoiceManager.this)) setInputActive(VoiceManager.this, true);
                // Stored locally before the remote update below. A remote failure is only logged,
                // so local and remote config can disagree.
                AppPrefs.instance.putString("key_user_polish_config", nickName);

                invokeOnSendClick(VoiceManager.this);
                // The first regenerate also switches the polish checkbox on and refreshes the
                // transcript. Later ones skip this.
                if (!getPendingSend(VoiceManager.this)) {
                    if (getResultView(VoiceManager.this) != null) {
                        getResultView(VoiceManager.this).setChecked(true);
                    }
                    setPendingSend(VoiceManager.this, true);
                    invokeSetResultView(VoiceManager.this, getResultView(VoiceManager.this));
                    invokeUpdateTranscript(VoiceManager.this);

                }
                if (getEnableCancel(VoiceManager.this))
                    transcribeView.setPolishChecked(getPendingSend(VoiceManager.this));
                if (getPolishManager(VoiceManager.this) != null) {
                    getPolishManager(VoiceManager.this).regenerate();
                }
                GaeaConfigInterface.getInstance().updateUserConfig(com.alibaba.android.dingtalk.config.base.constant.Module.IM.getValue(), "ai_text_polishing", nickName, new ConfigUpdateResultListener() {
                    private static transient ISurgeon $surgeonFlag;

                    @Override
                    public void onFail(@Nullable String code, @Nullable String msg) {
                        ISurgeon surgeon = $surgeonFlag;
                        if (InstrumentAPI.support(surgeon, "-2147202460")) {
                            surgeon.surgeon$dispatch("-2147202460", new Object[]{this, code, msg});
                            return;
                        }
                        Logger.e("VoiceManager", "update userPolishConfig fail: code = " + code + "errorMsg = " + msg);
                    }

                    @Override
                    public void onSuccess() {
                        ISurgeon surgeon = $surgeonFlag;
                        if (InstrumentAPI.support(surgeon, "-1730528199")) {
                            surgeon.surgeon$dispatch("-1730528199", new Object[]{this});
                            return;
                        }
                        Logger.e("VoiceManager", "update userPolishConfig success");
                    }
                });
            }

            /**
             * Replaces the current text with the chosen suggestion.
             *
             * @param item chosen suggestion
             */
            @Override
            public void onReplace(@NonNull PolishSuggestion.Item item) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "1940249113")) {
                    surgeon.surgeon$dispatch("1940249113", new Object[]{this, item});
                    return;
                }
                // Replaces rather than appends: only the suggestion text is shown.
                SpannableString text = item.getText();
                invokeShowSpannable(VoiceManager.this, text, item);
            }
        };
        Context context = host.getContext();
        Conversation conversation = host.getConversation();
        // Throws NullPointerException when there is no conversation, because the polish manager is
        // built for one conversation.
        Objects.requireNonNull(conversation);
        polishManager = new VoicePolishManager(context, conversation, listener);
        // The panel is added to the transcribe view each time this runs, so it should run once per
        // session.
        transcribeView.addPolishPanel(polishManager.getPanelView());
    }
}
