package com.alibaba.android.dingtalkim.voice;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.AudioRecordingConfiguration;
import android.os.Build;
import android.os.PowerManager;
import android.os.SystemClock;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.alibaba.android.dingtalk.config.base.constant.Module;
import com.alibaba.android.dingtalkbase.audio.AudioFocusManager;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.android.dingtalkbase.widgets.views.voicepanel.VoiceInputTranscribeView;
import com.alibaba.android.dingtalkbase.widgets.views.voicepanel.VoicePanelState;
import com.alibaba.android.dingtalkbase.widgets.views.voicetext.VoiceTypingTrackerV2;
import com.alibaba.android.dingtalkim.base.chat.IVoiceRecordView;
import com.alibaba.android.dingtalkim.forward.AtInputTextWatcher;
import com.alibaba.android.dingtalkim.imtools.ChatMessageSender;
import com.alibaba.android.dingtalkim.views.VoiceResultBottomView;
import com.alibaba.android.dingtalkim.voice.directsend.DirectSendSessionCoordinator;
import com.alibaba.android.dingtalkim.voice.feedback.AsrEditFeedbackBridge;
import com.alibaba.android.dingtalkim.voice.textpolish.PromotionHelper;
import com.alibaba.android.dingtalkim.voice.textpolish.VoicePolishManager;
import com.alibaba.android.dingtalkim.voice.v2.AbsVoiceTranscriber;
import com.alibaba.android.dingtalkui.tooltip.DtToolTipPopup;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.audio.AudioMagician;
import com.alibaba.doraemon.audio.AudioMagicianEx;
import com.alibaba.doraemon.usability.ZeroUsability;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import unnamed.ControllerLinkInfo;
import unnamed.ResourceUtils;
import unnamed.DensityUtils;
import unnamed.Logger;
import unnamed.BooleanUtils;
import unnamed.PolishCardInfo;
import unnamed.AsrEditInfo;
import unnamed.DirectSendReporter;
import unnamed.DrawableIds;
import unnamed.AudioSampleConverter;
import unnamed.ImAbilityProvider;
import unnamed.StringIds;
import unnamed.ChatFeatureSwitches;
import unnamed.PolishToggleState;
import unnamed.AppContextHolder;
import unnamed.ChatBubbleDrawables;
import unnamed.MainHandler;
import unnamed.KeyValueStore;
import unnamed.TextPolishingApiImpl;
import unnamed.FeedbackSessionHelper;
import unnamed.TextPolishingResult;
import unnamed.SceneConfig;
import unnamed.AppPrefs;
import unnamed.CollectionUtils6;
import unnamed.FeatureSwitches;
import unnamed.FeatureSwitches2;
import unnamed.AsrRecordSession;

public class VoiceManager {

    private static final String TAG = "VoiceManager";
    private static transient ISurgeon $surgeonFlag;
    public ControllerLinkInfo chatWindowInfo;
    public OnVoiceTranscribeStartListener transcribeStartListener;
    public OnVoiceInputEndListener inputEndListener;

    public interface OnVoiceTranscribeStartListener{
        void onVoiceStartTranscribe(String voiceId);
    }

    public interface OnVoiceInputEndListener{
        void onVoiceInputEnd(boolean cancelled);
    }

    public FinishRunnable pendingStartTask;
    public boolean hasStarted;
    public boolean hasRecognized;
    public String errorMessage;
    public ApiEventListener<TextPolishingResult> apiListener = new ApiEventListener<TextPolishingResult>() {
        private static transient ISurgeon $surgeonFlag;

        @Override
        public void onProgress(Object obj, int i) {
            ISurgeon iSurgeon = $surgeonFlag;
            if (InstrumentAPI.support(iSurgeon, "-1511509412")) {
                iSurgeon.surgeon$dispatch("-1511509412", new Object[]{this, obj, Integer.valueOf(i)});
            }
        }

        @Override
        public void onDataReceived(TextPolishingResult textPolishingResult) {
            ISurgeon iSurgeon = $surgeonFlag;
            if (!InstrumentAPI.support(iSurgeon, "-1992044363")) {
                // A card id of 0 is rejected and leaves the segment start time and timestamp
                // untouched. Both setters receive the same parsed id.
                long parseLong = BooleanUtils.parseLong(textPolishingResult.getCardId());
                if (parseLong == 0) {
                    Logger.info(TAG, "cardId 0 is invalid");
                    return;
                }
                VoiceManager.setSegmentStartTime(VoiceManager.this, parseLong);
                VoiceManager.invokeSetTimestamp(VoiceManager.this, parseLong);
            } else {
                iSurgeon.surgeon$dispatch("-1992044363", new Object[]{this, textPolishingResult});
            }
        }

        @Override
        public void onException(String str, String str2) {
            ISurgeon iSurgeon = $surgeonFlag;
            if (InstrumentAPI.support(iSurgeon, "-260086665")) {
                iSurgeon.surgeon$dispatch("-260086665", new Object[]{this, str, str2});
                return;
            }
            Logger.info(TAG, str2);
            VoiceManager voiceManager = VoiceManager.this;
            // The panel is reset to match whether the keyboard is currently showing. It is then
            // forced to TRANSCRIBE_COMPLETE so a polishing error does not leave it waiting.
            voiceManager.transcribeView.resetPanel(VoiceManager.getChatHost(voiceManager).isKeyboardShowing());
            VoiceManager.this.transcribeView.setVoicePanelState(VoicePanelState.TRANSCRIBE_COMPLETE);
        }
    };

    public class FinishRunnable implements Runnable {
        private static transient ISurgeon $surgeonFlag;

        public FinishRunnable() {
        }

        @Override
        public void run() {
            ISurgeon iSurgeon = $surgeonFlag;
            if (!InstrumentAPI.support(iSurgeon, "125265352")) {
                // If the view's context is no longer valid, the run stops early and
                // pendingStartTask stays set. The task is cleared only after a refresh has
                // actually happened.
                if (!DensityUtils.isContextValid(VoiceManager.this.transcribeView.getContext())) {
                    return;
                }
                VoiceManager.invokeRefreshPanel(VoiceManager.this);
                VoiceManager.setPendingStartTask(VoiceManager.this, null);
                return;
            }
            iSurgeon.surgeon$dispatch("125265352", new Object[]{this});
        }
    }

    public final IChatMsgVoiceHost host;
    public final VoiceDestroyLifecycleState lifecycleState;
    public final boolean autoSubmitEnabled;
    public VoiceInputTranscribeView transcribeView = null;
    public AbsVoiceTranscriber transcriber;
    public final ChatMessageSender messageSender;
    public SpannableStringBuilder buffer = new SpannableStringBuilder("");
    public String bufferText = this.buffer.toString();
    public String lastPartial = "";
    public String lastFinal = "";
    public VoicePolishManager polishManager;
    public SpannableStringBuilder displayText = new SpannableStringBuilder("");
    public PromotionHelper promotionHelper;
    public boolean isSessionActive = false;
    public long directSendSessionId;
    public long lastRecordStartTime = DEFAULT_LAST_RECORD_START_TIME;

    private static final long DEFAULT_LAST_RECORD_START_TIME = 0L;

    public long elapsedMark = DEFAULT_ELAPSED_MARK;

    private static final long DEFAULT_ELAPSED_MARK = 0L;

    public SceneConfig asrConfig;

    public boolean isFirstRecord = true;
    public boolean isOrganizeEnabled = false;
    public boolean isInputActive = false;
    public boolean awaitingPolish = false;
    public long lastSentTime;
    public IVoiceNoSoundAlerter noSoundAlerter;

    public int recordDuration;
    public AsrRecordSession recordSession;
    public PowerManager.WakeLock wakeLock;
    public IVoiceRecordView.VoiceRecordViewListener voiceRecordViewListener;
    public DirectSendSessionCoordinator directSendSession;
    public AudioManager.AudioRecordingCallback audioRecordingCallback;

    public volatile boolean asrModeSet;
    public volatile boolean isRecordingStarted;

    public boolean isKeepResult;

    public boolean directSend;
    public boolean cancelled;
    public Runnable pendingRetry;
    public boolean finished;

    public List<Integer> errorCodes;

    public Runnable timeoutTask;

    public DtToolTipPopup tipPopup;
    public VoiceResultBottomView resultBottomView;
    public String lastTranscript;
    public boolean awaitingResult;

    public boolean directSendRunning;
    public boolean defaultCheckPolish;
    public boolean hasContent;
    public HashMap<Long, String> transcriptById;
    public HashMap<Long, String> resultTextById;
    public AtInputTextWatcher atInputWatcher;
    public final boolean voicePolishEnabled = FeatureSwitches2.isVoicePolishEnabled();
    public final boolean aiEntryHidden = FeatureSwitches2.isAiEntryHidden();
    public final boolean allowFinal = FeatureSwitches2.isAutoTidyEnabled();
    public final boolean enableBubble = FeatureSwitches2.isBubbleEnabled();
    public final boolean bubbleVariantEnabled = FeatureSwitches2.isBubbleVariantEnabled();
    public final boolean autoSend = ChatFeatureSwitches.isAutoSendEnabled();
    public final boolean asrEnabled = FeatureSwitches2.isAsrEnabled();
    public final boolean autoPolish = FeatureSwitches2.isAutoPolishEnabled();
    public final boolean allowSwitch = FeatureSwitches2.isSwitchAllowed();
    public final boolean allowSwitch2 = FeatureSwitches2.isSwitch2Allowed();
    public final boolean audioStarted = FeatureSwitches2.isAudioStartEnabled();
    public PolishCardInfo polishCardInfo;
    public PolishToggleState polishState = new PolishToggleState(false);
    public boolean switched;
    public boolean isContentTouched;
    public boolean changeSpeed;
    public final boolean autoSend2 = FeatureSwitches.isAutoSend2Enabled();
    public final int backgroundStartMode = FeatureSwitches2.getBackgroundStartMode();
    public final boolean allowSwitch3 = FeatureSwitches2.isSwitch3Allowed();
    public final AudioFocusManager.AudioFocusLoseListener audioFocusListener = new AudioFocusManager.AudioFocusLoseListener() {
        private static transient ISurgeon $surgeonFlag;

        @Override
        public void onAutoLost(AudioFocusManager.FocusOwner owner) {
            ISurgeon iSurgeon = $surgeonFlag;
            if (InstrumentAPI.support(iSurgeon, "1419841536")) {
                iSurgeon.surgeon$dispatch("1419841536", new Object[]{this, owner});
                return;
            }
            // Focus is taken back only while recording is in progress, and only if the view's
            // context is an Activity that is not finishing. This keeps a closing screen from
            // grabbing audio focus.
            if (!VoiceManager.getAudioMagician(VoiceManager.this).isRecording()) {
                return;
            }
            Context context = VoiceManager.this.transcribeView.getContext();
            if (context instanceof Activity && !((Activity) context).isFinishing()) {
                AudioFocusManager.getInstance().requestFocus(owner);
            }
        }

        @Override
        public void onLose(AudioFocusManager.FocusOwner owner) {
            ISurgeon iSurgeon = $surgeonFlag;
            if (InstrumentAPI.support(iSurgeon, "-666102366")) {
                iSurgeon.surgeon$dispatch("-666102366", new Object[]{this, owner});
                return;
            }
            // Losses reported for the owner named "VoiceManager" are ignored, so only another
            // owner's claim stops the voice input.
            if (!"VoiceManager".equals(owner.getName())) {
                Logger.info(TAG, "onLose: name = " + owner.getName());
                VoiceManager.this.handleAudioLost();
            }
        }
    };
    public final AudioMagician audioMagician;
    public final AudioManager audioManager;
    public Drawable activeBackground;
    public Drawable background;
    public boolean detached;
    /**
     * 接电话广播
     */
    public final BroadcastReceiver callReceiver = new BroadcastReceiver() {
        private static transient ISurgeon $surgeonFlag;

        @Override
        public void onReceive(Context context, Intent intent) {
            ISurgeon iSurgeon = $surgeonFlag;
            if (!InstrumentAPI.support(iSurgeon, "2070745948")) {
                Logger.info(TAG, "in call broadcast interrupt");
                // An incoming call ends the current voice input through the same path as any other
                // interruption.
                VoiceManager.this.interruptVoiceInput();
                return;
            }
            iSurgeon.surgeon$dispatch("2070745948", new Object[]{this, context, intent});
        }
    };
    public final boolean autoStartVoice = FeatureSwitches2.isAutoStartVoiceEnabled();

    public VoiceManager(IChatMsgVoiceHost voiceHost, @NonNull VoiceDestroyLifecycleState destroyState) {
        KeyValueStore prefs = AppPrefs.DEFAULT;
        // This stored value goes to every translateWithPolishing call as its third argument. It
        // defaults to an empty string when nothing has been saved.
        this.errorMessage = prefs.getString("key_user_polish_config", "");
        this.defaultCheckPolish = prefs.getBoolean("key_default_check_polish", false);
        // When autoSend2 is on, polishing starts unchecked regardless of the stored preference.
        if (this.autoSend2) {
            this.defaultCheckPolish = false;
        }
        this.host = voiceHost;
        this.lifecycleState = destroyState;
        this.autoSubmitEnabled = FeatureSwitches2.isAutoSubmitEnabled();
        // This must run before anything below that touches transcribeView, because the view is
        // created here.
        initTranscribeView();
        this.messageSender = voiceHost.getMessageSender();
        if (!this.aiEntryHidden) {
            this.transcribeView.setTranscribeBackground(ChatBubbleDrawables.createTranscribeBackground(voiceHost.getContext(), true, false));
        } else {
            this.activeBackground = ResourceUtils.getDrawable(voiceHost.getContext(), DrawableIds.dt_im_voice_bg_result_active);
            this.background = ResourceUtils.getDrawable(voiceHost.getContext(), DrawableIds.dt_im_voice_bg_result_inactive);
            Drawable topCornerBackground = ResourceUtils.getDrawable(voiceHost.getContext(), DrawableIds.dt_im_voice_bg_top_corner_18_drawable);
            this.transcribeView.setScrollBackground(topCornerBackground);
        }
        bindResultHintClick();
        initTranscribeTracker();
        // The artifact must be an AudioMagicianEx, or the cast throws. The sample converter is set
        // once, for the lifetime of this manager.
        this.audioMagician = (AudioMagicianEx) Doraemon.getArtifact("AUDIOEX");
        this.audioMagician.setSampleConverter(new AudioSampleConverter());
        this.audioManager = AppContextHolder.getInstance().getAudioProvider().genAudioManager();
        this.promotionHelper = new PromotionHelper(voiceHost.getContext(), voiceHost.getConversation());
        this.noSoundAlerter = new VoiceNoSoundAlerter(voiceHost.getContext());
    }

    public static void scheduleDirectSendCheck(@NonNull DirectSendSessionCoordinator directSendSession2, boolean addedToQueue, long traceId) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (!InstrumentAPI.support(iSurgeon, "-1045094175")) {
            // Only one stuck check is posted per call, on the main handler, after the
            // coordinator's own delay. Nothing here removes it, so it still runs after the chat
            // closes and relies only on the coordinator it captured.
            MainHandler.getHandler().postDelayed(() -> checkDirectSendStuck(directSendSession2, addedToQueue, traceId),
                    directSendSession2.getStuckCheckDelayMs());
        } else {
            iSurgeon.surgeon$dispatch("-1045094175", new Object[]{directSendSession2, Boolean.valueOf(addedToQueue), Long.valueOf(traceId)});
        }
    }

    public static void checkDirectSendStuck(DirectSendSessionCoordinator directSendSession2, boolean addedToQueue, long traceId) {
        // Stuck state is judged against elapsedRealtime, so device sleep counts toward the delay.
        // The trace id is sent to the alarm only when the message reached the queue; otherwise 0
        // is passed.
        if (directSendSession2.isStuckAt(SystemClock.elapsedRealtime())) {
            VoiceTypingAlarm.alarmWithTrace("voice_typing_direct_send_stuck", "a2t.audioInput.im_direction", directSendSession2.getTraceContext(), null, null, addedToQueue ? traceId : 0);
            // The trace is closed as a send timeout only if the message was queued. Unqueued sends
            // never opened a delivery step here.
            if (addedToQueue) {
                VoiceTypingTrackerV2.setSucceeded(traceId, false);
                VoiceTypingTrackerV2.endTrace(traceId, "failure", "message_send_timeout", "delivery", "delivery", "timeout", null, null);
            }
        }
    }

    public static String stripPackagePrefix(String str) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (!InstrumentAPI.support(iSurgeon, "1568998590")) {
            if (TextUtils.isEmpty(str)) {
                return str;
            }
            // Character 46 is '.'. For example, "a.b.Foo" gives "Foo", "Foo" stays "Foo", and a
            // trailing dot as in "a.b." returns the input unchanged so an empty name is never
            // produced. Null and empty input are returned as they are.
            int lastIndexOf = str.lastIndexOf(46);
            return (lastIndexOf == -1 || lastIndexOf >= str.length() - 1) ? str : str.substring(lastIndexOf + 1);
        }
        return (String) iSurgeon.surgeon$dispatch("1568998590", new Object[]{str});
    }

    private void fallbackToDefault() {
        if (this.transcriber == null) {
            // A fresh transcription is started only when no transcriber exists. An active session
            // is never replaced here.
            Logger.infoJoin(TAG, "switchToDefault session stopped, start DEFAULT, audioFile:", Boolean.valueOf(this.audioFile != null), ", pendingRetry:", Boolean.valueOf(this.pendingRetry != null));
            innerTranscribe();
        }
    }

    public File audioFile;

    private void translateWithPolishAndMode(final String str, final PolishCardInfo polishInfo, final long time) {
        // Same request as translateWithPolish, plus an extra trailing argument of 1. Both send the
        // whole current buffer text.
        TextPolishingApiImpl.requireInstance().translateWithPolishing(this.buffer.toString(), str, this.errorMessage, createPolishListener(polishInfo, time), Integer.valueOf(1));
    }

    private void translateWithPolish(final String str, final PolishCardInfo polishInfo, final long time) {
        TextPolishingApiImpl.requireInstance().translateWithPolishing(this.buffer.toString(), str, this.errorMessage, createPolishListener(polishInfo, time));
    }

    /**
     * @param addedToQueue   是否成功添加到队列
     * @param traceId        tracker
     * @param sendImmediate2 true 时安排卡住检查
     */
    public static void handleDirectSendResult(@Nullable DirectSendSessionCoordinator c, boolean sendImmediate, boolean addedToQueue, long traceId, boolean sendImmediate2) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-1428962056")) {
            iSurgeon.surgeon$dispatch("-1428962056", new Object[]{c, Boolean.valueOf(sendImmediate), Boolean.valueOf(addedToQueue), Long.valueOf(traceId), Boolean.valueOf(sendImmediate2)});
        } else if (!sendImmediate && !addedToQueue) {
            DirectSendReporter.reportFinished(c);
        } else if (sendImmediate2) {
            if (c != null) {
                scheduleDirectSendCheck(c, addedToQueue, traceId);
            }
            DirectSendReporter.reportFinished(c);
        } else {
            // A queued message already has a trace, so it is closed as an enqueue failure. The
            // build_failed alarm carries the trace only in this case.
            if (addedToQueue) {
                if (sendImmediate && c != null && c.isBuildFailed()) {
                    VoiceTypingAlarm.alarmWithTrace("voice_typing_direct_send_failed", "a2t.audioInput.im_direction", c.getTraceContext(), "build_failed", null, traceId);
                }
                VoiceTypingTrackerV2.setSucceeded(traceId, false);
                VoiceTypingTrackerV2.endTrace(traceId, "failure", "message_enqueue_failed", "delivery", "delivery", "enqueue_failed", null, null);
            }
            if (c != null) {
                // The coordinator is cancelled before reporting, so the reporter sees a session
                // that has already stopped.
                c.cancel();
            }
            // If nothing was queued there is no trace, so the build failure alarm is raised
            // without one.
            if (!addedToQueue && sendImmediate && c != null && c.isBuildFailed()) {
                VoiceTypingAlarm.alarm("voice_typing_direct_send_failed", "a2t.audioInput.im_direction", c.getTraceContext(), "build_failed");
            }
            DirectSendReporter.reportFailed(c);
        }
    }

    public final void initTranscribeTracker() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-1286544459")) {
            iSurgeon.surgeon$dispatch("-1286544459", new Object[]{this});
            return;
        }
        // Every session of this manager shares one scene config. The conversation id stays null
        // when the host has no conversation.
        this.asrConfig = new SceneConfig("a2t.audioInput.im", 300000);
        this.asrConfig.conversationId = this.host.getConversation() == null ? null : this.host.getConversation().conversationId();
        this.asrConfig.trackEnabled = true;
    }

    public final void resetAtInputWatcher() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-1936806255")) {
            iSurgeon.surgeon$dispatch("-1936806255", new Object[]{this});
            return;
        }
        AtInputTextWatcher atInputTextWatcher = this.atInputWatcher;
        if (atInputTextWatcher == null) {
            return;
        }
        atInputTextWatcher.clear();
    }

    public static void reportTranscribeSuccess(String str) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (!InstrumentAPI.support(iSurgeon, "1056772134")) {
            ZeroUsability.reportStepSuccess(Module.IM.getValue(), "Voice_Input_Transcribe", str);
            ZeroUsability.reportSuccess(Module.IM.getValue(), "Voice_Input_Transcribe");
            return;
        }
        iSurgeon.surgeon$dispatch("1056772134", new Object[]{str});
    }

    @SuppressLint("NewApi")
    public final void registerRecordingCallback() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "208308368")) {
            iSurgeon.surgeon$dispatch("208308368", new Object[]{this});
        } else if (Build.VERSION.SDK_INT >= 24) {
            // The callback is created once and reused, so calling this again only registers the
            // existing instance.
            if (this.audioRecordingCallback != null) {
                registerRecordingCallback2();
            } else {
                this.audioRecordingCallback = new AudioManager.AudioRecordingCallback() {
                    private static transient ISurgeon $surgeonFlag;

                    @Override
                    public void onRecordingConfigChanged(List<AudioRecordingConfiguration> list) {
                        ISurgeon iSurgeon = $surgeonFlag;
                        if (InstrumentAPI.support(iSurgeon, "1481028424")) {
                            iSurgeon.surgeon$dispatch("1481028424", new Object[]{this, list});
                        } else if (!CollectionUtils6.isEmpty(list)) {
                            // another client records from the microphone with a different session
                            boolean otherAppRecording = false;
                            Iterator<AudioRecordingConfiguration> it = list.iterator();
                            while (true) {
                                if (it.hasNext()) {
                                    AudioRecordingConfiguration next = it.next();
                                    // Only clients whose source is 1, the microphone, are
                                    // considered. Session ids of 0 or less on either side are
                                    // skipped, because they cannot be compared.
                                    if (next != null && 1 == next.getClientAudioSource()) {
                                        int clientAudioSessionId = next.getClientAudioSessionId();
                                        if (VoiceManager.getAudioMagician(VoiceManager.this) != null && clientAudioSessionId > 0) {
                                            int audioSessionId = VoiceManager.getAudioMagician(VoiceManager.this).getAudioSessionId();
                                            if (audioSessionId > 0 && clientAudioSessionId != audioSessionId) {
                                                Logger.infoJoin(VoiceManager.TAG, "clientAudioSessionId:", Integer.valueOf(clientAudioSessionId), ", audioSessionId:", Integer.valueOf(audioSessionId));
                                                otherAppRecording = true;
                                                break;
                                            }
                                        }
                                    }
                                } else {
                                    break;
                                }
                            }
                            // The loop stops at the first mismatch, so at most one toast is shown
                            // per configuration change.
                            if (otherAppRecording) {
                                DensityUtils.showToast(VoiceManager.getChatHost(VoiceManager.this).getContext().getString(StringIds.dt_im_other_app_request_audio_focus));
                            }
                        }
                    }
                };
                registerRecordingCallback2();
            }
        }
    }

    public final void bindTranscribeListeners() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-338583851")) {
            iSurgeon.surgeon$dispatch("-338583851", new Object[]{this});
            return;
        }
        this.transcribeView.setPolishChecked(this.defaultCheckPolish);
        // The top hint disappears for good once the result has been touched, since that preference
        // is persisted.
        this.transcribeView.setResultTopHint(AppPrefs.DEFAULT.getBoolean("key_touched_transcribe_result", false) ? "" : ResourceUtils.getString(this.host.getContext(), StringIds.dt_im_voice_result_top_hint));
        this.transcribeView.setOnResultClickListener(view -> markResultTouchedOnClick(view));
        initResultPanel();
        this.transcribeView.setOnResultTopClickListener(new VoiceInputTranscribeView.OnResultTopClickListener() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onClickOrganizeText() {
                ISurgeon iSurgeon = $surgeonFlag;
                if (!InstrumentAPI.support(iSurgeon, "-1649103272")) {
                    // This toggles the pending-send flag. The same new value drives the polish
                    // checkbox and the detached flag and is passed with the current text.
                    boolean z = true ^ VoiceManager.getPendingSend(VoiceManager.this);
                    Logger.info(VoiceManager.TAG, "voice transcribe onClickOrganizeText toggle changed: " + z);
                    // The current result is marked cancelled before the toggle, so anything still
                    // in flight for it is not applied.
                    VoiceManager.invokeSetCancelled(VoiceManager.this, true);
                    VoiceManager.setPendingSend(VoiceManager.this, z);
                    // Input becomes active only when the toggle turns on while in text mode.
                    // Turning it off never clears input.
                    if (z && VoiceManager.invokeIsTextMode(VoiceManager.this)) {
                        VoiceManager.setInputActive(VoiceManager.this, true);
                    }
                    VoiceManager voiceManager = VoiceManager.this;
                    voiceManager.transcribeView.setPolishChecked(VoiceManager.getPendingSend(voiceManager));
                    VoiceManager.setDetached(VoiceManager.this, z);
                    VoiceManager.invokePublishResult(VoiceManager.this);
                    VoiceManager voiceManager2 = VoiceManager.this;
                    VoiceManager.invokeSetTextAndStatus(voiceManager2, voiceManager2.transcribeView.getCharSequence(), z);
                    VoiceManager.invokeSetResultView(VoiceManager.this, null);
                    return;
                }
                iSurgeon.surgeon$dispatch("-1649103272", new Object[]{this});
            }

            @Override
            public void onClickFeedback() {
                boolean z;
                ISurgeon iSurgeon = $surgeonFlag;
                if (!InstrumentAPI.support(iSurgeon, "-918756957")) {
                    AsrEditInfo editInfo = null;
                    String committedText = VoiceManager.getCommittedText(VoiceManager.this);
                    String draftText = VoiceManager.getDraftText(VoiceManager.this);
                    // Without a record session, or with feedback disabled for it, a generic
                    // feedback page opens. In that case the draft text goes under "result" and the
                    // committed text under "transactionId".
                    if (VoiceManager.getRecordSession(VoiceManager.this) == null || !VoiceManager.getRecordSession(VoiceManager.this).feedbackEnabled) {
                        Map<String, String> initParams = new HashMap<>();
                        initParams.put("result", draftText);
                        initParams.put("transactionId", committedText);
                        FeedbackSessionHelper.openFeedback(initParams);
                        return;
                    }
                    // The last partial text and the edit record are used only in text mode, before
                    // a new recording has started, and only when a partial exists. In every other
                    // case the draft text is submitted without edit details.
                    if (!VoiceManager.invokeIsTextMode(VoiceManager.this) || VoiceManager.getHasStarted(VoiceManager.this) || TextUtils.isEmpty(VoiceManager.getLastPartial(VoiceManager.this))) {
                        z = false;
                    } else {
                        z = true;
                    }
                    if (z) {
                        editInfo = VoiceManager.getSessionState(VoiceManager.this);
                    }
                    String str = null;
                    if (z) {
                        str = VoiceManager.getLastPartial(VoiceManager.this);
                    } else {
                        str = draftText;
                    }
                    // The audio path is sent only when an audio file exists; otherwise null is
                    // passed.
                    AsrEditFeedbackBridge.submitFeedback(committedText, str, editInfo == null ? null : editInfo.rawText, editInfo == null ? null : Boolean.valueOf(editInfo.edited), editInfo == null ? null : editInfo.editDetail, VoiceManager.getAudioFile(VoiceManager.this) == null ? null : VoiceManager.getAudioFile(VoiceManager.this).getAbsolutePath());
                    return;
                }
                iSurgeon.surgeon$dispatch("-918756957", new Object[]{this});
            }

            @Override
            public void onClickTopSetting() {
                ISurgeon iSurgeon = $surgeonFlag;
                if (!InstrumentAPI.support(iSurgeon, "-386738835")) {
                    // The keyboard is hidden first, whether or not the transcript is then updated.
                    DensityUtils.hideSoftKeyboard(VoiceManager.getChatHost(VoiceManager.this).getContext(), VoiceManager.this.transcribeView);
                    // The update is skipped only while a direct send is running with
                    // keep-text-on-reset set. In any other completed state it proceeds.
                    if (VoiceManager.this.transcribeView.getCurrentState() == VoicePanelState.TRANSCRIBE_COMPLETE && (!VoiceManager.getKeepTextOnReset(VoiceManager.this) || !VoiceManager.invokeIsDirectSending(VoiceManager.this))) {
                        VoiceManager.invokeUpdateTranscript(VoiceManager.this);
                        return;
                    }
                    return;
                }
                iSurgeon.surgeon$dispatch("-386738835", new Object[]{this});
            }
        });
    }

    public final void initTranscribeView() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "336151593")) {
            iSurgeon.surgeon$dispatch("336151593", new Object[]{this});
            return;
        }
        VoiceInputTranscribeView view = new VoiceInputTranscribeView(this.host.getContext());
        view.setInputPanelView(this.host.getInputPanelView());
        // The view starts GONE (8) and is shown later by the panel logic.
        view.setVisibility(8);
        // The host context must be an Activity, or this cast throws. The view is added to the
        // window content frame at full size (MATCH_PARENT), so it overlays the whole chat screen.
        ViewGroup group = (FrameLayout) ((Activity) this.host.getContext()).getWindow().getDecorView().findViewById(android.R.id.content);
        view.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
        group.addView(view);
        this.transcribeView = view;
        view.setAutoTidyMode(this.allowFinal);
        // Even when the settings switch turns transcription off, the view is still created and
        // attached, so the code that uses transcribeView never sees null.
        if (!ImAbilityProvider.getInstance().getSettings().isVoiceInputTranscribeEnable()) {
            this.transcribeView.setEnableTranscribeView(false);
        }
        if (this.voicePolishEnabled) {
            this.transcribeView.enablePolishEntry();
        }
    }
}
