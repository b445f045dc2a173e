/*
 * Drives the chat page's voice input. It records audio, streams it to a speech transcriber, shows
 * the recognized text in a full-screen overlay panel, offers polishing through the text-polishing
 * API, and sends the text or the voice file; in direct-send mode it sends the text right after
 * release. Control runs through startVoiceInput, startRecording, initVoicePanel, startRecording2,
 * startTranscribe, innerTranscribe and setupTranscriber, whose listeners feed results back into
 * the panel. Releases go through onTranscribeClickEnd: direct sends pass handleTerminal and
 * handleResult before sendTranscribeText, and finishInput with resetVoiceManager tears a session
 * down. Callbacks compare the transcriber and direct-send session they captured with the current
 * fields and drop stale ones.
 */
package com.alibaba.android.dingtalkim.voice;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.AudioRecordingConfiguration;
import android.os.Build;
import android.os.PowerManager;
import android.os.SystemClock;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;
import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface;
import com.alibaba.android.dingtalk.config.base.constant.Module;
import com.alibaba.android.dingtalk.userbase.vip365.DingVipInterface;
import com.alibaba.android.dingtalk.userbase.vip365.DingtalkVipBenefit;
import com.alibaba.android.dingtalkbase.DingtalkBaseActivity;
import com.alibaba.android.dingtalkbase.audio.AudioFocusManager;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.android.dingtalkbase.widgets.views.input.EmotionHandler;
import com.alibaba.android.dingtalkbase.widgets.views.voicepanel.VoiceInputTranscribeView;
import com.alibaba.android.dingtalkbase.widgets.views.voicepanel.VoicePanelState;
import com.alibaba.android.dingtalkbase.widgets.views.voicepanel.VoiceTypingPanel;
import com.alibaba.android.dingtalkbase.widgets.views.voicetext.VoiceTypingTrackerV2;
import com.alibaba.android.dingtalkbase.widgets.voice.VoicePlayer;
import com.alibaba.android.dingtalkim.base.chat.IVoiceRecordView;
import com.alibaba.android.dingtalkim.base.voice.v2.VoiceAsrMode;
import com.alibaba.android.dingtalkim.base.voice.v2.VoiceTranscriberInterface;
import com.alibaba.android.dingtalkim.forward.AtInputTextWatcher;
import com.alibaba.android.dingtalkim.imtools.ChatMessageSender;
import com.alibaba.android.dingtalkim.imtools.ConversationUtils;
import com.alibaba.android.dingtalkim.mgr.emotion.EmotionUtils;
import com.alibaba.android.dingtalkim.mgr.emotion.defaultemotion.DefaultEmotionHelper;
import com.alibaba.android.dingtalkim.models.idl.TranslateWithPolishingResponse;
import com.alibaba.android.dingtalkim.views.VoiceResultBottomView;
import com.alibaba.android.dingtalkim.voice.directsend.DirectSendSessionCoordinator;
import com.alibaba.android.dingtalkim.voice.feedback.AsrEditFeedbackBridge;
import com.alibaba.android.dingtalkim.voice.feedback.VoiceFeedbackAudioCoordinator;
import com.alibaba.android.dingtalkim.voice.textpolish.PromotionHelper;
import com.alibaba.android.dingtalkim.voice.textpolish.VoicePolishManager;
import com.alibaba.android.dingtalkim.voice.v2.AbsVoiceTranscriber;
import com.alibaba.android.dingtalkui.tooltip.DtToolTipPopup;
import com.alibaba.android.dingtalkui.widget.toast.DtToastTool;
import com.alibaba.dingtalk.gaea.config.ConfigUpdateResultListener;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.audio.AudioMagician;
import com.alibaba.doraemon.audio.AudioMagicianEx;
import com.alibaba.doraemon.audio.OnOpusBufferListener;
import com.alibaba.doraemon.audio.OnRecordListener;
import com.alibaba.doraemon.audio.RecordResult;
import com.alibaba.doraemon.impl.statistics.unify.FullFlowStatisticsManager;
import com.alibaba.doraemon.impl.statistics.unify.model.UnifyStatisticsModel;
import com.alibaba.doraemon.usability.ZeroUsability;
import com.alibaba.doraemon.utils.CommonUtils;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.message.MessageBuilderParam;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import unnamed.AbTestFlags;
import unnamed.ControllerLinkInfo;
import unnamed.ResourceUtils;
import unnamed.DensityUtils;
import unnamed.Logger;
import unnamed.BooleanUtils;
import unnamed.PolishCardInfo;
import unnamed.AsrEditInfo;
import unnamed.DirectSendReporter;
import unnamed.R;
import unnamed.AudioSampleConverter;
import unnamed.ImAbilityProvider;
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
import unnamed.ArrayUtils;
import unnamed.CollectionUtils6;
import unnamed.FeatureSwitches;
import unnamed.FeatureSwitches2;
import unnamed.FeatureSwitch;
import unnamed.AsrRecordSession;
import unnamed.AsrRequestParams;
import unnamed.AsrSessionInfo;
import unnamed.AsrTransactionUtils;
import unnamed.AudioLevelUtils;
import unnamed.AudioSessionHelper;
import unnamed.ChatConversationUtils;
import unnamed.ChatInputPolicy;
import unnamed.ChatMsgContext;
import unnamed.ChatNavigator2;
import unnamed.ConfigReader;
import unnamed.ConfigStore;
import unnamed.ConfigResult;
import unnamed.ControlTracker;
import unnamed.ConversationRegistry;
import unnamed.DirectSendLogContext;
import unnamed.DisplayUtils;
import unnamed.EventTracker3;
import unnamed.FeatureSwitch2;
import unnamed.FeedbackCandidateStore;
import unnamed.FeedbackParamsBuilder;
import unnamed.FeedbackVisibilityPolicy;
import unnamed.ImRecordReporter;
import unnamed.JsonUtils;
import unnamed.LogBuilder;
import unnamed.MainThreadHandler;
import unnamed.MentionFormatter;
import unnamed.MessageSender;
import unnamed.MessageTagger;
import unnamed.NameUtils;
import unnamed.PolishCardData;
import unnamed.PolishDiff;
import unnamed.PolishRequestParams;
import unnamed.PolishRequestParamsBuilder;
import unnamed.PolishSuggestion;
import unnamed.PolishedContentParser;
import unnamed.PolishingResult;
import unnamed.RecordSession;
import unnamed.RecordSessionHolder;
import unnamed.SendResultListener;
import unnamed.SpanBuilder;
import unnamed.TextNormalizer;
import unnamed.TextPolishingApi;
import unnamed.TraceRegistry;
import unnamed.TranscribeParams;
import unnamed.TranscribeRequest;
import unnamed.TranscribeUtils;
import unnamed.VoiceFeedbackMessageMedia;
import unnamed.VoiceFileTracker;
import unnamed.VoiceRecordSession;
import unnamed.VoiceRequestParams;
import unnamed.VoiceResultHelper;
import unnamed.VoiceSessionTracker;
import unnamed.VoiceStatsHub;
import unnamed.VoiceTranscriberFactory;
import unnamed.VoiceTypingConfig;

public class VoiceManager {

    private static final String TAG = "VoiceManager";
    /**
     * Class-wide instrumentation slot read at the top of every method here and in the nested
     * classes. When InstrumentAPI.support accepts it for the method's id string, the arguments go
     * to surgeon$dispatch and the method's own body is skipped; where a value is needed, the
     * dispatch result is returned instead.
     */
    private static transient ISurgeon $surgeonFlag;
    public ControllerLinkInfo chatWindowInfo;
    /**
     * Notified from the transcriber's onStartTranscribe with the current transaction id, but only
     * after the start callback has passed the staleness check. resetSession clears it after
     * teardown, so no later start reaches an old listener.
     */
    public OnVoiceTranscribeStartListener transcribeStartListener;
    /**
     * Told when the panel closes. onTranscribeClickEnd passes true when a direct send is released.
     * finishInput passes its own argument: true after a send or an empty direct-send result, false
     * on cancel and teardown. finishInput calls the listener only while destroyState is alive.
     */
    public OnVoiceInputEndListener inputEndListener;

    /**
     * The id comes from getCurrentTransactionId, which is null unless the current transcriber
     * implements ITransaction.
     */
    public interface OnVoiceTranscribeStartListener{
        void onVoiceStartTranscribe(String voiceId);
    }

    public interface OnVoiceInputEndListener{
        void onVoiceInputEnd(boolean cancelled);
    }

    /**
     * Delayed-start task that scheduleDelayedStart posts for 200 ms when music is playing at
     * start. A touch-up on the still hidden panel cancels it and resets the per-recording flags,
     * so no recording starts after the finger has lifted.
     */
    public FinishRunnable pendingStartTask;
    public boolean hasStarted;
    /**
     * True from showVipHint until its one-second delayed tip is shown or dismissed. startPolish
     * does nothing while it is set, so the AI button cannot start polishing while the VIP tip is
     * pending.
     */
    public boolean hasRecognized;
    public String errorMessage;
    /**
     * Receives the answer to requestPolishing, for both the user-config route and the card route.
     * A usable card id starts a new polishing round. A failure puts the panel back into
     * TRANSCRIBE_COMPLETE.
     */
    public ApiEventListener<TextPolishingResult> apiListener = new ApiEventListener<TextPolishingResult>() {
        private static transient ISurgeon $surgeonFlag;

        @Override
        public void onProgress(Object data, int progress) {
            ISurgeon iSurgeon = $surgeonFlag;
            if (InstrumentAPI.support(iSurgeon, "-1511509412")) {
                iSurgeon.surgeon$dispatch("-1511509412", new Object[]{this, data, Integer.valueOf(progress)});
            }
        }

        @Override
        public void onDataReceived(TextPolishingResult textPolishingResult) {
            ISurgeon iSurgeon = $surgeonFlag;
            if (!InstrumentAPI.support(iSurgeon, "-1992044363")) {
                // A card id that parses to 0 is treated as invalid, and nothing else happens for
                // this response.
                long parseLong = BooleanUtils.parseLong(textPolishingResult.getCardId());
                if (parseLong == 0) {
                    Logger.info(TAG, "cardId 0 is invalid");
                    return;
                }
                // The id is stored in both transcribeStartTime and lastUpdateTime. Then
                // requestTidyTextPolish posts the polishing request for the current text, tied to
                // the current polish card when a record session is active.
                VoiceManager.setTranscribeStartTime(VoiceManager.this, parseLong);
                VoiceManager.invokeSetTimestamp(VoiceManager.this, parseLong);
                VoiceManager.invokeRetryPolish(VoiceManager.this);
            } else {
                iSurgeon.surgeon$dispatch("-1992044363", new Object[]{this, textPolishingResult});
            }
        }

        @Override
        public void onException(String code, String reason) {
            ISurgeon iSurgeon = $surgeonFlag;
            if (InstrumentAPI.support(iSurgeon, "-260086665")) {
                iSurgeon.surgeon$dispatch("-260086665", new Object[]{this, code, reason});
                return;
            }
            // On failure the panel is reset for the current keyboard state and set to
            // TRANSCRIBE_COMPLETE, which leaves the POLISH_LOADING state that startPolish entered.
            Logger.info(TAG, reason);
            VoiceManager voiceManager = VoiceManager.this;
            voiceManager.transcribeView.resetPanel(VoiceManager.getHost(voiceManager).isKeyboardShowing());
            VoiceManager.this.transcribeView.setVoicePanelState(VoicePanelState.TRANSCRIBE_COMPLETE);
        }
    };

    /**
     * Posted by scheduleDelayedStart when music was playing. When it runs on the main thread, it
     * starts the recording through invokeRefreshPanel and then clears pendingStartTask, so a later
     * cancelDelayedStart has nothing left to remove.
     */
    public class FinishRunnable implements Runnable {
        private static transient ISurgeon $surgeonFlag;

        public FinishRunnable() {
        }

        @Override
        public void run() {
            ISurgeon iSurgeon = $surgeonFlag;
            if (!InstrumentAPI.support(iSurgeon, "125265352")) {
                // The panel's context is checked first, so a recording never starts for an
                // activity that went away while the 200 ms delay ran.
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

    /**
     * The chat page behind the manager. It supplies the context (which must be an Activity, see
     * initTranscribeView), the conversation, the message sender, the keyboard state and the
     * loading, toolbar and scroll callbacks.
     */
    public final IChatMsgVoiceHost host;
    /**
     * Teardown state. resetSession runs only when beginDestroy accepts, finishInput calls host
     * callbacks only while the state is alive, and shouldApplyResult treats every transcriber
     * callback as stale once it is destroyed.
     */
    public final VoiceDestroyLifecycleState lifecycleState;
    /**
     * Read once at construction. It gates the ASR edit-feedback calls in sendTranscribeText,
     * showResultText and updateResultText.
     */
    public final boolean autoSubmitEnabled;
    /**
     * Created by initTranscribeView during construction and attached to the activity's content
     * view. It stays attached for the manager's lifetime and is only shown and hidden per session.
     */
    public VoiceInputTranscribeView transcribeView = null;
    /**
     * 语音转文字
     */
    public AbsVoiceTranscriber transcriber;
    /**
     * When this is null, sendTranscribeText sends nothing and reports a sender_null failure, but
     * it still closes the input through onSendFinished.
     */
    public final ChatMessageSender messageSender;
    @NonNull
    public SpannableStringBuilder buffer = new SpannableStringBuilder("");
    /**
     * Snapshot of buffer taken by refreshText(false). isTextChanged compares the panel's current
     * text against it to tell whether the user edited the result.
     */
    public String bufferText = (buffer = new SpannableStringBuilder("")).toString();
    /**
     * Filled at stop in text mode from getNpsText and getNpsSecondaryText; startRecording clears
     * both when the record session is active. lastPartial feeds single-session feedback in
     * onClickFeedback and buildAsrTask.
     */
    public String lastPartial = "";
    /**
     * The raw final text that buildPolishRequestParams and getSessionState report as the
     * recognizer's output, before any user edit.
     */
    public String lastFinal = "";
    /**
     * Polish suggestion panel. initPolishManager rebuilds it each time onTranscribeComplete runs
     * while the panel shows, and interruptVoiceInput dismisses it.
     */
    public VoicePolishManager polishManager;
    /**
     * Text shown during a polishing round. It is cleared when a new round is requested, at
     * startRecording with an active record session, and on reset.
     */
    public SpannableStringBuilder displayText = new SpannableStringBuilder("");
    public PromotionHelper promotionHelper;
    public boolean isSessionActive = false;
    /**
     * Generation counter for direct-send sessions. setDirectSendMode pre-increments it for each
     * new coordinator, and isActiveDirectSession requires the session's generation to equal it.
     */
    public long directSendSessionId;
    public long lastRecordStartTime = DEFAULT_LAST_RECORD_START_TIME;

    private static final long DEFAULT_LAST_RECORD_START_TIME = 0L;

    public long elapsedMark = DEFAULT_ELAPSED_MARK;

    private static final long DEFAULT_ELAPSED_MARK = 0L;

    /**
     * Scene settings passed to every transcriber start. initTranscribeTracker builds them for the
     * review scene, applyAsrMode replaces them with the direct-send scene, and a reset rebuilds
     * them only when their conversation id no longer matches the host's.
     */
    public SceneConfig asrConfig;

    public boolean isFirstRecord = true;
    public volatile boolean isOrganizeEnabled;
    public boolean isInputActive = false;
    public boolean awaitingPolish = false;
    /**
     * Wall-clock milliseconds taken in startRecording. Besides being a time, it serves as the
     * typing-tracker session id for every VoiceTypingTrackerV2 call and as the trace id passed to
     * alarms while tracking is on.
     */
    public long lastSentTime;
    /**
     * Fed by the recorder callbacks. sendVoice asks it whether the recording had no sound and, if
     * so, discards the file instead of sending it.
     */
    public IVoiceNoSoundAlerter noSoundAlerter;

    /**
     * Whole seconds of the recording as set by updateDuration. It is copied into
     * asrConfig.duration before transcription and compared with 1 in sendVoice and with 300 in
     * notifyRecordInterrupt.
     */
    public int recordDuration;
    /**
     * Per-recording settings fetched from RecordSessionHolder at each startRecording. It is null
     * before the first recording, which makes canRecordVoice false.
     */
    public AsrRecordSession recordSession;
    /**
     * Held while the panel records. initVoicePanel acquires it, and finishInput releases it
     * through releaseAudioResources.
     */
    public PowerManager.WakeLock wakeLock;
    public IVoiceRecordView.VoiceRecordViewListener voiceRecordViewListener;
    /**
     * Coordinator of the current direct-send round. It is null outside direct-send mode and after
     * a reset. Callbacks keep their own reference and compare it with this field.
     */
    public DirectSendSessionCoordinator directSendSession;
    /**
     * Created on the first registerRecordingCallback and reused for later recordings;
     * releaseAudioResources unregisters it.
     */
    public AudioManager.AudioRecordingCallback audioRecordingCallback;

    public volatile boolean asrModeSet;
    /**
     * Set by startRecord when the panel is built. setupTranscriber replays it into a new tracker
     * session as a record-start event.
     */
    public volatile boolean isRecordingStarted;

    /**
     * Keep-the-result flag, set by onStop when a continuing recording restarts in text mode. While
     * it is set, stopRecording shows the result after a recording of at least one second, and
     * updateDuration keeps even a sub-second file.
     */
    public boolean isKeepResult;

    /**
     * Direct-send mode for the current session. It is set only through setDirectSendMode, which
     * needs autoSend2, and cleared by resetVoiceManager. Most branching between review and direct
     * send reads this field.
     */
    public boolean directSend;
    /**
     * Set by cancelRecording and cleared by resetState. While it is set, canSend is false, so stop
     * callbacks, touches and further sends are refused.
     */
    public boolean cancelled;
    /**
     * The one pending retry that waits for the recorder's audio file, either the legacy task or
     * the identity-checked one. The newer task compares itself with this field and stops when
     * replaced; the legacy task only checks that the field is non-null.
     */
    public Runnable pendingRetry;
    /**
     * Gate for stopRecording: while this is false, stopRecording returns at once without touching
     * the recorder.
     */
    public boolean finished;

    /**
     * List stored by setErrorCodes, capped at 60 entries. It is passed to onVoiceRecordFinish when
     * the voice is sent and cleared by resetState.
     */
    public List<Integer> errorCodes;

    /**
     * Final-wait timeout of the current direct-send round, armed by scheduleTimeout and removed by
     * cancelTimeout. Only the task stored here may act when it fires.
     */
    public Runnable timeoutTask;

    public DtToolTipPopup tipPopup;
    /**
     * Bottom bar with the polish toggle. showResultView creates it lazily when resultBottomEnabled
     * is on, so most readers accept it being null.
     */
    public VoiceResultBottomView resultBottomView;
    public String lastTranscript;
    /**
     * Set once a recording is released to wait for a result, either by a direct release or by
     * stopRecordingAndFinish. Together with directSend it makes isDirectSending true.
     */
    public boolean awaitingResult;

    public boolean directSendRunning;
    public volatile boolean defaultCheckPolish;
    public boolean hasContent;
    public HashMap<Long, String> transcriptById;
    public HashMap<Long, String> resultTextById;
    /**
     * @-mention tracker for the panel's editor. initVoicePanel rebuilds it, but only when the host
     * context is a DingtalkBaseActivity. sendTranscribeText reads its name and id lists to turn
     * mentions into message parameters.
     */
    public AtInputTextWatcher atInputWatcher;
    /**
     * These switch values are read once, when the manager is constructed, so a switch change
     * affects only managers created afterwards.
     */
    public final boolean voicePolishEnabled = FeatureSwitch.isVoicePolishEnabled();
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
    /**
     * Set when startTranscribe released the recording-phase transcriber for a default one, so that
     * switch happens at most once per recording. startRecording clears it.
     */
    public boolean switched;
    public boolean isContentTouched;
    public boolean changeSpeed;
    public final boolean autoSend2 = FeatureSwitches.isAutoSend2Enabled();
    /**
     * Duration multiplier applied for a background start and for setBatchSendEnabled(true); the
     * value 1 is applied otherwise.
     */
    public final int backgroundStartMode = FeatureSwitches2.getBackgroundStartMode();
    public final boolean allowSwitch3 = FeatureSwitches2.isSwitch3Allowed();
    /**
     * Registered with LogBuilder.acquire in startRecording. An automatic focus loss is answered by
     * asking for focus again. A loss to any owner not named VoiceManager interrupts the input.
     */
    public final AudioFocusManager.AudioFocusLoseListener audioFocusListener = new AudioFocusManager.AudioFocusLoseListener() {
        private static transient ISurgeon $surgeonFlag;

        @Override
        public void onAutoLost(AudioFocusManager.FocusOwner owner) {
            ISurgeon iSurgeon = $surgeonFlag;
            if (InstrumentAPI.support(iSurgeon, "1419841536")) {
                iSurgeon.surgeon$dispatch("1419841536", new Object[]{this, owner});
                return;
            }
            // Focus is taken back only while the recorder is running; otherwise the loss is
            // accepted.
            if (!VoiceManager.getAudioMagician(VoiceManager.this).isRecording()) {
                return;
            }
            Context context = VoiceManager.this.transcribeView.getContext();
            // No request is made for a finishing activity, so a closing page does not take focus
            // back.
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
            // A loss to an owner with this manager's name counts as its own and is ignored.
            if (!"VoiceManager".equals(owner.getName())) {
                Logger.info(TAG, "onLose: name = " + owner.getName());
                VoiceManager.this.interruptVoiceInput();
            }
        }
    };
    /** 音频录制与编码 */
    public final AudioMagician audioMagician;
    public final AudioManager audioManager;
    /**
     * Loaded only when the AI entry is hidden; the visible-entry case uses a bubble drawable
     * instead.
     */
    public Drawable activeBackground;
    public Drawable background;
    /**
     * Once-only guard for handleDirectSendOnStop. It is set there and also by the organize toggle,
     * and cleared when a new direct-send session is created and by resetRecordingState.
     */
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
                VoiceManager.this.interruptVoiceInput();
                return;
            }
            iSurgeon.surgeon$dispatch("2070745948", new Object[]{this, context, intent});
        }
    };
    /**
     * Read in startTranscribe: while it is set, the foreground switch to a default transcriber is
     * skipped.
     */
    public final boolean autoStartVoice = FeatureSwitches2.isAutoStartVoiceEnabled();

    /**
     * Order matters here. The field initializers above run before this body, so allowFinal and
     * voicePolishEnabled are ready when initTranscribeView reads them. The view must exist before
     * its background and hint listener are set, and the audio objects are assigned last, so
     * nothing earlier may touch audioMagician or audioManager.
     */
    public VoiceManager(IChatMsgVoiceHost voiceHost, @NonNull VoiceDestroyLifecycleState destroyState) {
        KeyValueStore prefs = AppPrefs.DEFAULT;
        // This stored value goes to translateWithPolishing calls as their third argument until a new
        // style is chosen. It defaults to an empty string when nothing has been saved.
        this.errorMessage = prefs.getString("key_user_polish_config", "");
        // The stored default for the polish toggle is dropped when autoSend2 is on, the same
        // switch that setDirectSendMode requires.
        this.defaultCheckPolish = prefs.getBoolean("key_default_check_polish", false);
        if (this.autoSend2) {
            this.defaultCheckPolish = false;
        }
        this.host = voiceHost;
        this.lifecycleState = destroyState;
        // The same teardown state, read under the names the other parts of the manager use.
        this.destroyState = destroyState;
        this.destroyLifecycleState = destroyState;
        // One call/screen-off receiver and one audio focus listener serve every part.
        this.interruptReceiver = this.callReceiver;
        this.broadcastReceiver = this.callReceiver;
        this.audioFocusLoseListener = this.audioFocusListener;
        // With this switch, innerTranscribe first clears any earlier retry and then waits for the
        // audio file with the identity-checked task; without it, the legacy task is used.
        this.retryStartEnabled = ChatFeatureSwitches.isVoiceTranscribeRetryTaskNpeFixEnabled();
        // Chooses, in requestPolishing, between fetching the user's polish config and creating a
        // polishing card from the current panel text.
        this.useUserPolishConfig = FeatureSwitches2.isVoicePolishOptEnabled();
        // The chat page's voice input is never the floating (global) one.
        this.floatingMode = false;
        // Gates the direction report that sendTranscribeText files after a direct send whose
        // session has telemetry.
        this.directionReportEnabled = FeatureSwitches2.isVoiceDirectSendTrackEnabled();
        this.promotionEnabled = FeatureSwitch2.isInputPolishEnabled();
        this.autoSend3 = FeatureSwitch2.isVoiceTypingDirectSendEnabled();
        this.directSendFeatureEnabled = this.autoSend3;
        this.autoStartVoice2 = FeatureSwitches2.isVoiceInputDualModelV2Enabled();
        this.transcribeV2Enabled = this.autoStartVoice2;
        this.flagV2 = FeatureSwitch2.isVoiceAutoTidyV2Enabled();
        this.flagV3 = FeatureSwitch2.isVoice2TextMsgBubbleV3Enabled();
        // Gates updateTextIfAsr, which regenerates organized text when the organize toggle
        // changes.
        this.organizeTextEnabled = FeatureSwitches.isAutoTidyModeEnabled();
        // With frame offsets on, startRecording2 also sets a 640 encoder frame size and
        // single-packet pages, and cancelRecording undoes both through singlePacketMode.
        this.frameOffsetsEnabled = FeatureSwitch2.isVoiceTranscribeFragByFrameEnabled();
        // The single-packet pages are set together with the frame offsets (see startRecording2).
        this.singlePacketMode = this.frameOffsetsEnabled;
        this.aiButtonEnabled = !this.aiEntryHidden;
        this.aiHintEnabled = !this.aiEntryHidden;
        // Enables the bottom result bar built by showResultView, lets dismissAiHintPopup act, and
        // syncs the polish checkbox in onRegenerate.
        this.resultBottomEnabled = FeatureSwitches.isVoicePanelBottomTextEnabled();
        // With this switch, cancelRecording also calls stop on the transcriber after cancelling
        // it.
        this.stopTranscriberOnCancel = FeatureSwitches2.isVoiceTranscribeCancelCommitFixEnabled();
        this.featureEnabled = FeatureSwitches2.isVoiceInputTranscribeEnabled();
        // With this switch, refreshResultText drops a polished result once the user has edited the
        // recognized text, instead of showing it again.
        this.clearPolishedOnChange = FeatureSwitch2.isInputPolishEnabled();
        this.supportTidy = FeatureSwitches2.isVoiceTextTidyImDirectionEnabled();
        // Lets applyAsrMode choose between dictation-only and default recognition for each stage
        // in review mode.
        this.adjustAsrMode = FeatureSwitches2.isVoiceRealtimeReuseDictationModelEnabled();
        // Dictation is forced unless the dual-model input may switch models.
        this.forceDictation = !this.autoStartVoice2;
        // Chooses the editable-result path in onStop, whether refreshResultText keeps the cursor
        // visible after clearing an outdated polished text, and whether refreshResultView skips
        // the toggle redraw.
        this.editableResult = FeatureSwitches.isTranscribeCursorFixEnabled();
        this.asrPreloadEnabled = FeatureSwitch2.isImmediateVoiceTranscribeSkipCycle();
        // Each voice input starts on empty text and mention maps.
        this.clearBufferOnReset = true;
        this.polishFeatureEnabled = this.voicePolishEnabled;
        this.boostWordsEnabled = false;
        this.voiceFeedbackEnabled = FeatureSwitches.isVoiceFeedbackEnabled();
        this.noSoundAlertEnabled = true;
        this.autoPolishEnabled = this.autoPolish;
        // The panel holds a wake lock while it records (see initVoicePanel).
        this.allowWakeLock = true;
        this.wakeLockEnabled = true;
        this.maxRecordSeconds = 300;
        this.translateEnabled = FeatureSwitches2.isVoiceTranslateEnabled();
        this.typingTelemetryFeatureEnabled = AbTestFlags.isVoiceTypingTrackerV2Enabled();
        this.asrEditFeedbackEnabled = FeatureSwitches2.isAsrEditFeedbackEnabled();
        this.autoSubmitEnabled = FeatureSwitches2.isAutoSubmitEnabled();
        // This call must come before any use of transcribeView below.
        initTranscribeView();
        this.messageSender = voiceHost.getMessageSender();
        // With the AI entry visible, the result area gets a bubble background. Otherwise the
        // active and inactive result drawables are loaded and a top-corner background goes on the
        // scroll area.
        if (!this.aiEntryHidden) {
            this.transcribeView.setTranscribeBackground(ChatBubbleDrawables.createSimpleBubbleDrawable(voiceHost.getContext(), true, false));
        } else {
            this.activeBackground = ResourceUtils.getDrawable(voiceHost.getContext(), R.drawable.dt_im_voice_bg_result_active);
            this.background = ResourceUtils.getDrawable(voiceHost.getContext(), R.drawable.dt_im_voice_bg_result_inactive);
            Drawable topCornerBackground = ResourceUtils.getDrawable(voiceHost.getContext(), R.drawable.dt_im_voice_bg_top_corner_18_drawable);
            this.transcribeView.setScrollBackground(topCornerBackground);
        }
        bindResultHintClick();
        initTranscribeTracker();
        // The artifact is cast to the extended interface. The sample converter set here is
        // replaced by startRecording2 and removed by resetVoiceManager, so after a reset only a
        // new recording brings one back.
        this.audioMagician = (AudioMagicianEx) Doraemon.getArtifact("AUDIOEX");
        this.audioMagician.setSampleConverter(new AudioSampleConverter());
        this.audioManager = AppContextHolder.getInstance().getAudioProvider().genAudioManager();
        this.promotionHelper = new PromotionHelper(voiceHost.getContext(), voiceHost.getConversation());
        this.noSoundAlerter = new VoiceNoSoundAlerter(voiceHost.getContext());
    }

    /**
     * Posts a check that runs after the coordinator's send-wait timeout. No handle is kept, so the
     * check always runs; it does nothing when the coordinator does not report a timed-out send.
     */
    public static void scheduleDirectSendCheck(@NonNull DirectSendSessionCoordinator coordinator, boolean addedToQueue, long traceId) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (!InstrumentAPI.support(iSurgeon, "-1045094175")) {
            MainHandler.getHandler().postDelayed(() -> checkDirectSendStuck(coordinator, addedToQueue, traceId),
                    coordinator.getSendWaitTimeoutMs());
        } else {
            iSurgeon.surgeon$dispatch("-1045094175", new Object[]{coordinator, Boolean.valueOf(addedToQueue), Long.valueOf(traceId)});
        }
    }

    /**
     * Raises the stuck-send alarm when the coordinator reports a send timeout at this moment. The
     * trace id is attached, and the typing session ended as a delivery timeout, only when tracking
     * was on (addedToQueue).
     */
    public static void checkDirectSendStuck(DirectSendSessionCoordinator coordinator, boolean addedToQueue, long traceId) {
        if (coordinator.checkSendTimeout(SystemClock.elapsedRealtime())) {
            VoiceTypingAlarm.report("voice_typing_direct_send_stuck", "a2t.audioInput.im_direction", coordinator.getRequestId(), null, null, addedToQueue ? traceId : 0);
            if (addedToQueue) {
                VoiceTypingTrackerV2.setResultResult(traceId, false);
                VoiceTypingTrackerV2.endSession(traceId, "failure", "message_send_timeout", "delivery", "delivery", "timeout", null, null);
            }
        }
    }

    /**
     * Returns the part after the last character with code 46. The input comes back unchanged when
     * it is empty, lacks that character, or ends with it. Example: for a 7-character name with
     * that character at index 3, the last 3 characters are returned. sendVoice uses this on the
     * audio file's name.
     */
    public static String stripPackagePrefix(String className) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (!InstrumentAPI.support(iSurgeon, "1568998590")) {
            if (TextUtils.isEmpty(className)) {
                return className;
            }
            int lastDot = className.lastIndexOf(46);
            return (lastDot == -1 || lastDot >= className.length() - 1) ? className : className.substring(lastDot + 1);
        }
        return (String) iSurgeon.surgeon$dispatch("1568998590", new Object[]{className});
    }

    /**
     * Starts a default transcription only when no transcriber exists, so an existing one is never
     * replaced here.
     */
    private void fallbackToDefault() {
        if (this.transcriber == null) {
            Logger.infoJoin(TAG, "switchToDefault session stopped, start DEFAULT, audioFile:", Boolean.valueOf(this.audioFile != null), ", pendingRetry:", Boolean.valueOf(this.pendingRetry != null));
            innerTranscribe();
        }
    }

    /**
     * The recorder's output file, set by onRecordStart and null until then. The retry tasks poll
     * it every 100 ms before starting a transcriber, finishInput stops the recorder for it, and
     * resetVoiceManager clears it.
     */
    public File audioFile;

    /**
     * Both variants send buffer's text for the conversation with polishScene, or the stored config
     * string when no scene was picked, and attach a listener tied to the polish card and its
     * sequence number. This variant also passes the extra argument 1.
     */
    private void translateWithPolishAndMode(final String conversationId, final PolishCardInfo polishInfo, final long time) {
        TextPolishingApiImpl.requireInstance().translateWithPolishing(this.buffer.toString(), conversationId, this.polishScene != null ? this.polishScene : this.errorMessage, createPolishListener(polishInfo, time), Integer.valueOf(1));
    }

    private void translateWithPolish(final String conversationId, final PolishCardInfo polishInfo, final long time) {
        TextPolishingApiImpl.requireInstance().translateWithPolishing(this.buffer.toString(), conversationId, this.polishScene != null ? this.polishScene : this.errorMessage, createPolishListener(polishInfo, time));
    }

    /**
     * @param addedToQueue   是否成功添加到队列
     * @param traceId        tracker
     * @param sendSucceeded true 时安排卡住检查
     */
    public static void handleDirectSendResult(@Nullable DirectSendSessionCoordinator coordinator, boolean sendImmediate, boolean addedToQueue, long traceId, boolean sendSucceeded) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-1428962056")) {
            iSurgeon.surgeon$dispatch("-1428962056", new Object[]{coordinator, Boolean.valueOf(sendImmediate), Boolean.valueOf(addedToQueue), Long.valueOf(traceId), Boolean.valueOf(sendSucceeded)});
        } else if (!sendImmediate && !addedToQueue && sendSucceeded) {
            DirectSendReporter.reportSuccess(coordinator);
        } else if (sendSucceeded) {
            if (coordinator != null) {
                scheduleDirectSendCheck(coordinator, addedToQueue, traceId);
            }
            DirectSendReporter.reportSuccess(coordinator);
        } else {
            if (addedToQueue) {
                if (sendImmediate && coordinator != null && coordinator.getTerminalReason() == DirectSendSessionCoordinator.TerminalReason.FINAL_RESULT) {
                    VoiceTypingAlarm.report("voice_typing_direct_send_failed", "a2t.audioInput.im_direction", coordinator.getRequestId(), "build_failed", null, traceId);
                }
                VoiceTypingTrackerV2.setResultResult(traceId, false);
                VoiceTypingTrackerV2.endSession(traceId, "failure", "message_enqueue_failed", "delivery", "delivery", "enqueue_failed", null, null);
            }
            if (coordinator != null) {
                coordinator.cancel(SystemClock.elapsedRealtime());
            }
            if (!addedToQueue && sendImmediate && coordinator != null && coordinator.getTerminalReason() == DirectSendSessionCoordinator.TerminalReason.FINAL_RESULT) {
                VoiceTypingAlarm.report("voice_typing_direct_send_failed", "a2t.audioInput.im_direction", coordinator.getRequestId(), "build_failed", null, 0L);
            }
            DirectSendReporter.reportFailure(coordinator);
        }
    }

    /**
     * Rebuilds asrConfig for the review scene with the host's conversation id (null without a
     * conversation) and tracking on. It runs at construction, when direct-send mode ends while
     * another scene is active, and on reset for a changed conversation.
     */
    public final void initTranscribeTracker() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-1286544459")) {
            iSurgeon.surgeon$dispatch("-1286544459", new Object[]{this});
            return;
        }
        this.asrConfig = new SceneConfig("a2t.audioInput.im", 300000);
        this.asrConfig.conversationId = this.host.getConversation() == null ? null : this.host.getConversation().conversationId();
        this.asrConfig.trackEnabled = true;
    }

    /**
     * Clears the @ tracker's state; it does nothing before initVoicePanel has created the tracker.
     */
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

    /**
     * Reports both the named step and the whole Voice_Input_Transcribe flow as successful.
     * startVoiceInput opens the flow with reportStart, and cancels, sends, polishing clicks and
     * interrupts each close it through here.
     */
    public static void reportTranscribeSuccess(String step) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (!InstrumentAPI.support(iSurgeon, "1056772134")) {
            ZeroUsability.reportStepSuccess(Module.IM.getValue(), "Voice_Input_Transcribe", step);
            ZeroUsability.reportSuccess(Module.IM.getValue(), "Voice_Input_Transcribe");
            return;
        }
        iSurgeon.surgeon$dispatch("1056772134", new Object[]{step});
    }

    /**
     * On API 24 and above, watches the system's recording configurations to warn when another
     * client records from the microphone. The callback is built once and registered again on each
     * call through registerRecordingCallback2.
     */
    @SuppressLint("NewApi")
    public final void registerRecordingCallback() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "208308368")) {
            iSurgeon.surgeon$dispatch("208308368", new Object[]{this});
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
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
                                    if (next != null && 1 == next.getClientAudioSource()) {
                                        int clientAudioSessionId = next.getClientAudioSessionId();
                                        // Only positive session ids are compared. Example: our id
                                        // 17 and another client's 23 gives the toast; another
                                        // client's 0, or our own id not yet known, is ignored.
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
                            // At most one toast per configuration change, however many matching
                            // entries the list holds.
                            if (otherAppRecording) {
                                DensityUtils.showToast(VoiceManager.getHost(VoiceManager.this).getContext().getString(R.string.dt_im_other_app_request_audio_focus));
                            }
                        }
                    }
                };
                registerRecordingCallback2();
            }
        }
    }

    /**
     * Used instead of bindDefaultListeners when auto polish is on. The polish checkbox starts from
     * defaultCheckPolish, and the top hint is blank once the user has touched a result, which
     * markResultTouched stores in preferences.
     */
    public final void bindTranscribeListeners() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-338583851")) {
            iSurgeon.surgeon$dispatch("-338583851", new Object[]{this});
            return;
        }
        this.transcribeView.setPolishChecked(this.defaultCheckPolish);
        this.transcribeView.setResultTopHint(AppPrefs.DEFAULT.getBoolean("key_touched_transcribe_result", false) ? "" : ResourceUtils.getString(this.host.getContext(), R.string.dt_im_voice_result_top_hint));
        this.transcribeView.setOnResultClickListener(view -> markResultTouched(view));
        initResultPanel();
        this.transcribeView.setOnResultTopClickListener(new VoiceInputTranscribeView.OnResultTopClickListener() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onClickOrganizeText() {
                ISurgeon iSurgeon = $surgeonFlag;
                if (!InstrumentAPI.support(iSurgeon, "-1649103272")) {
                    // The organize toggle flips pendingSend; `true ^ x` is the negation of x. The
                    // steps below set cancelled2, store the new value, activate text input in text
                    // mode, sync the checkbox and the detached flag, redraw the result, ask
                    // updateTextIfAsr to regenerate organized text, and redraw once more through
                    // refreshResultView without a bottom bar.
                    boolean pendingSend = true ^ VoiceManager.getPendingSend(VoiceManager.this);
                    Logger.info(VoiceManager.TAG, "voice transcribe onClickOrganizeText toggle changed: " + pendingSend);
                    VoiceManager.invokeSetCancelled(VoiceManager.this, true);
                    VoiceManager.setPendingSend(VoiceManager.this, pendingSend);
                    if (pendingSend && VoiceManager.isTextMode(VoiceManager.this)) {
                        VoiceManager.setInputActive(VoiceManager.this, true);
                    }
                    VoiceManager voiceManager = VoiceManager.this;
                    voiceManager.transcribeView.setPolishChecked(VoiceManager.getPendingSend(voiceManager));
                    VoiceManager.setDetached(VoiceManager.this, pendingSend);
                    VoiceManager.invokeUpdateTranscript(VoiceManager.this);
                    VoiceManager thisManager = VoiceManager.this;
                    VoiceManager.invokeSetTextAndStatus(thisManager, thisManager.transcribeView.getCharSequence(), pendingSend);
                    VoiceManager.invokeSetResultView(VoiceManager.this, null);
                    return;
                }
                iSurgeon.surgeon$dispatch("-1649103272", new Object[]{this});
            }

            @Override
            public void onClickFeedback() {
                boolean useLastPartial;
                ISurgeon iSurgeon = $surgeonFlag;
                if (!InstrumentAPI.support(iSurgeon, "-918756957")) {
                    AsrEditInfo editInfo = null;
                    String committedText = VoiceManager.getCommittedText(VoiceManager.this).toString();
                    String draftText = VoiceManager.getDraftText(VoiceManager.this);
                    // Without a feedback-enabled record session, the generic feedback page opens
                    // with draftText under result and the committed polished text under
                    // transactionId.
                    if (VoiceManager.getRecordSession(VoiceManager.this) == null || !VoiceManager.getRecordSession(VoiceManager.this).feedbackEnabled) {
                        Map<String, String> initParams = new HashMap<>();
                        initParams.put("result", draftText);
                        initParams.put("transactionId", committedText);
                        FeedbackSessionHelper.INSTANCE.openFeedback(initParams);
                        return;
                    }
                    // The last partial text is used only in text mode, before hasStarted is set
                    // and when it is non-empty. In that case the edit info from getSessionState
                    // describes how the user changed it; otherwise the draft text is reported
                    // without edit info.
                    if (!VoiceManager.isTextMode(VoiceManager.this) || VoiceManager.getHasStarted(VoiceManager.this) || TextUtils.isEmpty(VoiceManager.getLastPartial(VoiceManager.this))) {
                        useLastPartial = false;
                    } else {
                        useLastPartial = true;
                    }
                    if (useLastPartial) {
                        editInfo = VoiceManager.getSessionState(VoiceManager.this);
                    }
                    String feedbackText = null;
                    if (useLastPartial) {
                        feedbackText = VoiceManager.getLastPartial(VoiceManager.this);
                    } else {
                        feedbackText = draftText;
                    }
                    AsrEditFeedbackBridge.reportTidyFeedback(committedText, feedbackText, editInfo == null ? null : editInfo.rawText, editInfo == null ? null : Boolean.valueOf(editInfo.edited), editInfo == null ? null : editInfo.editDetail, VoiceManager.getAudioFile(VoiceManager.this) == null ? null : VoiceManager.getAudioFile(VoiceManager.this).getAbsolutePath());
                    return;
                }
                iSurgeon.surgeon$dispatch("-918756957", new Object[]{this});
            }

            @Override
            public void onClickTopSetting() {
                ISurgeon iSurgeon = $surgeonFlag;
                if (!InstrumentAPI.support(iSurgeon, "-386738835")) {
                    DensityUtils.hideSoftKeyboard(VoiceManager.getHost(VoiceManager.this).getContext(), VoiceManager.this.transcribeView);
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

    /**
     * Builds the overlay panel. The host context must be an Activity because it is cast. The view
     * is added at full size (-1 is match-parent) to the window's content FrameLayout and stays
     * hidden until initVoicePanel shows it.
     */
    public final void initTranscribeView() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "336151593")) {
            iSurgeon.surgeon$dispatch("336151593", new Object[]{this});
            return;
        }
        VoiceInputTranscribeView view = new VoiceInputTranscribeView(this.host.getContext());
        view.setInputPanelView(this.host.getInputPanelView());
        view.setVisibility(View.GONE);
        ViewGroup group = (FrameLayout) ((Activity) this.host.getContext()).getWindow().getDecorView().findViewById(android.R.id.content);
        view.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
        group.addView(view);
        this.transcribeView = view;
        view.setAutoTidyMode(this.allowFinal);
        // Transcription is switched off on the view when the app settings disable it; nothing in
        // this manager switches it back on.
        if (!ImAbilityProvider.getInstance().getSettings().isVoiceInputTranscribeEnable()) {
            this.transcribeView.setEnableTranscribeView(false);
        }
        if (this.voicePolishEnabled) {
            this.transcribeView.enablePolishEntry();
        }
    }

    public HashMap<Long, String> cachedAtUsers;

    public DtToolTipPopup toolTipPopup;

    /**
     * Text kept as the draft. startRecording clears it when the old text box is used or the record
     * session is active, onStop sets it when caching applies, and buildAsrTask gets it as the
     * original text.
     */
    public String draftText;

    public boolean canceledByUser;

    /**
     * Read from the tracker A/B flag at each startRecording. Every VoiceTypingTrackerV2 call and
     * the trace ids in alarms depend on it.
     */
    public boolean trackingEnabled;

    /**
     * True for a foreground (user-started) transcription and false for a background one. It picks
     * the ASR mode through applyAsrMode and goes into the polish request params.
     */
    public boolean stage;

    /**
     * Copy of the @ tracker's user map made by refreshCache. Null means no copy has been made yet,
     * which makes shouldResetInput true.
     */
    public HashMap<Long, String> pendingTexts;

    /**
     * Polish/organize toggle value, also raised in onStop for a direct send that must still go
     * out. It gates whether streamed polish text is drawn and whether a finished polish round
     * marks the polished version as shown.
     */
    public boolean pendingSend;

    public final boolean retryStartEnabled;

    public final boolean allowWakeLock;

    /**
     * Takes a fresh copy of the @ users only when no copy exists or the text has changed, so an
     * unchanged text keeps its earlier map. atInputWatcher must exist when a copy is needed,
     * because it is read without a null check.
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
        this.pendingTexts = new HashMap<Long, String>(atUsers);
    }

    /**
     * Removes the pending final-wait timeout from the main handler and forgets it; nothing happens
     * when none is pending.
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
     * Replaces the transcriber. The old one's function listener is cleared, a new one comes from
     * the factory (second argument canRecordVoice), and a tracker session opens for it. The new
     * transcriber, and for a lifecycle-V2 direct send its session, are captured so each callback
     * can be checked against the current fields. A null from the factory leaves transcriber null,
     * which callers treat as an abort.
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
        // True only in direct-send mode with a lifecycle-V2 session of the current generation;
        // otherwise the lifecycle listener below is not attached.
        final boolean useDirectSession = this.shouldUseDirectSession(session);
        this.transcriber = VoiceTranscriberFactory.createWithFlags(useDirectSession, this.canRecordVoice());
        if (this.transcriber == null) {
            return;
        }

        this.transcriber.markStart(this.lastSentTime);
        this.transcriber.setTrackingEnabled(this.trackingEnabled);
        if (this.trackingEnabled) {
            // Direct-send sessions report the direction scene and allowSwitch as the streaming
            // flag; review sessions report the config's scene and streaming flag.
            VoiceTypingTrackerV2.startSession(
                    this.lastSentTime,
                    this.directSend ? "a2t.audioInput.im_direction" : this.asrConfig.scene,
                    this.directSend ? this.allowSwitch : this.asrConfig.streaming,
                    this.asrConfig.getAsrMode().wireValue,
                    null,
                    "chat_voice",
                    true);
            // Events that happened before this transcriber existed (preparing, record start, tidy
            // start) are replayed, so the new tracker session still sees them.
            if (this.isSessionActive) {
                VoiceTypingTrackerV2.setPreparingResult(this.lastSentTime, true);
            }
            if (this.isRecordingStarted) {
                VoiceTypingTrackerV2.onRecordStarted(this.lastSentTime);
            }
            if (this.isOrganizeEnabled) {
                VoiceTypingTrackerV2.onTidyStarted(this.lastSentTime);
            }
        }

        final AbsVoiceTranscriber currentTranscriber = this.transcriber;
        // Snapshots that every callback below uses to tell whether it still belongs to the current
        // transcriber and session.
        final DirectSendSessionCoordinator currentSession = useDirectSession ? session : null;
        if (currentSession != null) {
            // Each lifecycle callback hops to the main thread before its handler compares it with
            // the current transcriber and session.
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
                            // A commit request is time-stamped and arms the final-wait timeout;
                            // then handleTerminal decides whether the text can be sent already.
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
                            // Recorder drain is another signal the coordinator waits for. The
                            // commit-request, drain and final-result handlers each end by asking
                            // handleTerminal again.
                            coordinator.markDrained();
                            VoiceManager.sendDirectText(VoiceManager.this, "record_drained", coordinator);
                            VoiceManager.sendDirectPending(VoiceManager.this, coordinator, "record_drained");
                        }

                        private void handleFinalResult(AbsVoiceTranscriber transcriber,
                                                       DirectSendSessionCoordinator coordinator, String result) {
                            if (!VoiceManager.isCurrentSessionCallback(VoiceManager.this, transcriber, coordinator)) {
                                VoiceManager.logStaleCallback(VoiceManager.this, "final", coordinator);
                                return;
                            }
                            // The final text goes into the coordinator before handleTerminal asks
                            // it for a decision; the decision's text is what handleResult sends.
                            coordinator.updateResult(result, SystemClock.elapsedRealtime());
                            VoiceManager.sendDirectText(VoiceManager.this, "final_resolved", coordinator);
                            VoiceManager.sendDirectPending(VoiceManager.this, coordinator, "final_resolved");
                        }

                        @Override
                        public void onCommitRequested() {
                            ISurgeon innerSurgeon = $surgeonFlag;
                            if (InstrumentAPI.support(innerSurgeon, "1592165536")) {
                                innerSurgeon.surgeon$dispatch("1592165536", new Object[]{this});
                                return;
                            }
                            MainHandler.get().post(
                                    () -> handleCommitRequested(currentTranscriber, currentSession));
                        }

                        @Override
                        public void onFinalResult(@Nullable final String result) {
                            ISurgeon innerSurgeon = $surgeonFlag;
                            if (InstrumentAPI.support(innerSurgeon, "-890999890")) {
                                innerSurgeon.surgeon$dispatch("-890999890", new Object[]{this, result});
                                return;
                            }
                            MainHandler.get().post(
                                    () -> handleFinalResult(currentTranscriber, currentSession, result));
                        }

                        @Override
                        public void onCommitResult(final boolean success) {
                            ISurgeon innerSurgeon = $surgeonFlag;
                            if (InstrumentAPI.support(innerSurgeon, "-1363945163")) {
                                innerSurgeon.surgeon$dispatch("-1363945163", new Object[]{this, success});
                                return;
                            }
                            MainHandler.get().post(
                                    () -> handleCommitResult(currentTranscriber, currentSession, success));
                        }

                        @Override
                        public void onDrainDone() {
                            ISurgeon innerSurgeon = $surgeonFlag;
                            if (InstrumentAPI.support(innerSurgeon, "1108454813")) {
                                innerSurgeon.surgeon$dispatch("1108454813", new Object[]{this});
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
            public void onVolumeChange(final int volume) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "331208475")) {
                    surgeon.surgeon$dispatch("331208475", new Object[]{this, volume});
                }
            }

            @Override
            public void onStartTranscribe() {
                ISurgeon innerSurgeon = $surgeonFlag;
                if (InstrumentAPI.support(innerSurgeon, "499520993")) {
                    innerSurgeon.surgeon$dispatch("499520993", new Object[]{this});
                    return;
                }
                // isStaleCallback delegates to shouldApplyResult, whose true answer means the
                // callback must be ignored.
                if (VoiceManager.isStaleCallback(VoiceManager.this, currentTranscriber, currentSession)) {
                    VoiceManager.logStaleCallback(VoiceManager.this, "start", currentSession);
                    return;
                }
                // session is the coordinator that was current when this transcriber was set up,
                // captured even when the lifecycle listener was not attached; it receives the
                // request id here.
                if (session != null) {
                    session.setRequestId(VoiceManager.getRequestId(VoiceManager.this));
                    VoiceManager.sendDirectText(VoiceManager.this, "pre_success", session);
                }
                if (VoiceManager.getTranscribeStartListener(VoiceManager.this) != null) {
                    VoiceManager.getTranscribeStartListener(VoiceManager.this)
                            .onVoiceStartTranscribe(VoiceManager.getRequestId(VoiceManager.this));
                }
            }

            @Override
            public void onStop() {
                ISurgeon innerSurgeon = $surgeonFlag;
                if (InstrumentAPI.support(innerSurgeon, "-765435312")) {
                    innerSurgeon.surgeon$dispatch("-765435312", new Object[]{this});
                    return;
                }
                if (VoiceManager.isStaleCallback(VoiceManager.this, currentTranscriber, currentSession)) {
                    VoiceManager.logStaleCallback(VoiceManager.this, "stop", currentSession);
                    return;
                }
                new StringBuilder().append("onStop directSend=").append(VoiceManager.getDirectSend(VoiceManager.this))
                        .append(" canHandleStop=").append(VoiceManager.canHandleStop(VoiceManager.this))
                        .append(" switched=").append(VoiceManager.getSwitched(VoiceManager.this))
                        .append(" recording=")
                        .append(VoiceManager.getAudioMagician(VoiceManager.this) != null
                                && VoiceManager.getAudioMagician(VoiceManager.this).isRecording());
                // Continuous recording: with that switch on, outside direct send and while the
                // recorder still runs, a stop starts the next segment instead of ending the input.
                // audioFile is cleared so the next onRecordStart supplies the new file, and
                // retryRequested makes needsTranscribeRetry true.
                if (VoiceManager.canContinueRecording(VoiceManager.this) && !VoiceManager.getDirectSend(VoiceManager.this)
                        && VoiceManager.getAudioMagician(VoiceManager.this) != null
                        && VoiceManager.getAudioMagician(VoiceManager.this).isRecording()) {
                    if (VoiceManager.isTextMode(VoiceManager.this)) {
                        VoiceManager.setResumeFlag(VoiceManager.this, true);
                    }
                    VoiceManager.setAudioFile(VoiceManager.this, null);
                    VoiceManager.setAutoRestart(VoiceManager.this, true);
                    VoiceManager.restartRecording(VoiceManager.this);
                    return;
                }
                // A stop after stopTranscribe, after a cancel, or during a send is ignored.
                if (!VoiceManager.canHandleStop(VoiceManager.this)) {
                    Logger.error("VoiceManager", "cannot handle stop in onStop");
                    return;
                }
                // Direct send: a lifecycle-V2 session leaves the decision to handleTerminal.
                // Without one, a user cancel ends the send with nothing sent, and otherwise
                // pendingSend is raised.
                if (VoiceManager.getDirectSend(VoiceManager.this)) {
                    if (currentSession != null) {
                        VoiceManager.setPendingSend(VoiceManager.this, true);
                        VoiceManager.sendDirectText(VoiceManager.this, "transcriber_stopped", currentSession);
                        VoiceManager.sendDirectPending(VoiceManager.this, currentSession, "transcriber_stopped");
                        return;
                    }
                    if (VoiceManager.getWasCanceled(VoiceManager.this)) {
                        VoiceManager.cancelDirectSend(VoiceManager.this, session);
                    } else {
                        VoiceManager.setPendingSend(VoiceManager.this, true);
                    }
                    return;
                }
                // Only the current transcriber's texts are captured, so a replaced transcriber
                // cannot overwrite them.
                if (VoiceManager.isTextMode(VoiceManager.this)
                        && currentTranscriber == VoiceManager.getTranscriber(VoiceManager.this)) {
                    VoiceManager.setLastPartial(VoiceManager.this, currentTranscriber.getNpsText());
                    VoiceManager.setLastFinal(VoiceManager.this, currentTranscriber.getNpsSecondaryText());
                }
                VoiceManager.this.transcribeView.setVoicePanelState(VoicePanelState.TRANSCRIBE_COMPLETE);
                VoiceManager.this.transcribeView.showTranscribing(false);
                // On the editable-result path, the hint is posted with the current text. An empty
                // text sets up a fresh transcriber and stops here. Otherwise organize mode gathers
                // the text, the draft may be cached, and the text is either sent at once when
                // autoSend is on, or the @ tracker is attached and the panel marked complete.
                if (VoiceManager.useCharSequenceResult(VoiceManager.this)) {
                    final CharSequence currentCharSequence = VoiceManager.this.transcribeView.getCharSequence();
                    MainHandler.get().post(() -> applyHint(currentCharSequence));
                    if (TextUtils.isEmpty(currentCharSequence)) {
                        VoiceManager.initTranscriber(VoiceManager.this);
                        return;
                    }
                    if (VoiceManager.isOrganizeMode(VoiceManager.this)
                            && VoiceManager.isTranscribeActive(VoiceManager.this)) {
                        VoiceManager.appendText(VoiceManager.this, currentCharSequence);
                    }
                    VoiceManager.recordEnd(VoiceManager.this);
                    if (VoiceManager.shouldCacheDraft(VoiceManager.this)
                            || (VoiceManager.getRecordSession(VoiceManager.this) != null
                            && VoiceManager.getRecordSession(VoiceManager.this).cacheEnabled)) {
                        VoiceManager.setDraftText(VoiceManager.this, currentCharSequence.toString());
                    }
                    if (VoiceManager.shouldSendOnStop(VoiceManager.this)) {
                        VoiceManager.onSendClick(VoiceManager.this);
                        VoiceManager.this.transcribeView.refreshSendState(true);
                    } else {
                        VoiceManager.this.transcribeView.addTextWatcher(
                                VoiceManager.getAtInputTextWatcher(VoiceManager.this));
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
            public void onTranscribe(@Nullable final String text) {
                ISurgeon innerSurgeon = $surgeonFlag;
                if (InstrumentAPI.support(innerSurgeon, "-1694689721")) {
                    innerSurgeon.surgeon$dispatch("-1694689721", new Object[]{this, text});
                    return;
                }
                if (VoiceManager.isStaleCallback(VoiceManager.this, currentTranscriber, currentSession)) {
                    VoiceManager.logStaleCallback(VoiceManager.this, "text", currentSession);
                    return;
                }
                if (text != null) {
                    final String normalized = TextNormalizer.normalize(text);
                    final SpannableStringBuilder transcribeText = new SpannableStringBuilder();
                    transcribeText.append(normalized);
                    VoiceManager.this.transcribeView.setTranscribeText(transcribeText);
                    if (session != null) {
                        session.updatePartial(normalized);
                    }
                }
                if (VoiceManager.getTranscriber(VoiceManager.this) != null) {
                    VoiceManager.this.transcribeView.setTranscribeStatus(
                            VoiceManager.getTranscriber(VoiceManager.this).getStatus());
                }
            }

            private void applyHint(CharSequence sequence) {
                VoiceManager.setHint(VoiceManager.this, sequence);
            }

            @Override
            public void onError(final int errorCode, final String errorDesc) {
                ISurgeon innerSurgeon = $surgeonFlag;
                if (InstrumentAPI.support(innerSurgeon, "-980463075")) {
                    innerSurgeon.surgeon$dispatch("-980463075", new Object[]{this, errorCode, errorDesc});
                    return;
                }
                if (VoiceManager.isStaleCallback(VoiceManager.this, currentTranscriber, currentSession)) {
                    VoiceManager.logStaleCallback(VoiceManager.this, "error", currentSession);
                    return;
                }
                // An open direct-send session is moved to its error state, its timeout cancelled
                // and its terminal state reported before any toast is shown.
                if (session != null && !session.getTerminal()) {
                    session.onTranscribeError(SystemClock.elapsedRealtime());
                    VoiceManager.clearCommitTimeout(VoiceManager.this);
                    DirectSendReporter.reportTerminal(session);
                    VoiceManager.sendDirectText(VoiceManager.this, "transcribe_error", session);
                }
                // For a lifecycle-V2 direct send, the host's loading overlay is hidden and
                // transcribeStarted is set.
                if (useDirectSession) {
                    VoiceManager.getHost(VoiceManager.this).hideDirectSendLoading();
                    VoiceManager.setTranscribing(VoiceManager.this, true);
                }
                Logger.info("VoiceManager", "voice transcribe error, code:", errorCode, ", reason:", errorDesc);
                ZeroUsability.reportFail(com.alibaba.android.dingtalk.config.base.constant.Module.IM.getValue(),
                        "Voice_Input_Transcribe", String.valueOf(errorCode), errorDesc);
                // Maps error codes to a toast text. 1001 and 1002 share one text, and 1099 can be
                // silenced by a switch. Any other code leaves n2 at -1 and shows nothing.
                int n2 = -1;
                switch (errorCode) {
                    case 1001:
                    case 1002: {
                        n2 = R.string.sdcard_unavailable;
                        break;
                    }
                    case 1003: {
                        n2 = R.string.dt_live_audio_in_focused;
                        break;
                    }
                    case 1004: {
                        n2 = R.string.dt_im_other_app_request_audio_focus;
                        break;
                    }
                    case 1099: {
                        n2 = (FeatureSwitches2.isUnknownErrorSilent() ? -1 : R.string.unknown_error);
                        break;
                    }
                }
                if (n2 != -1) {
                    DensityUtils.showToast(ResourceUtils.getString(n2));
                }
            }
        });
    }

    /**
     * Legacy wait for the audio file. Without a file, it reposts pendingRetry after 100 ms unless
     * the field was cleared. With a file, it starts whichever transcriber is current, using the
     * ASR mode for the stored stage. It does not clear pendingRetry itself.
     */
    public final void runLegacyRetryStartTranscribe() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "325954647")) {
            surgeon.surgeon$dispatch("325954647", new Object[]{this});
            return;
        }
        Logger.info("VoiceManager", "legacyRetryStartTranscribeTask run, audioFile:", this.audioFile != null,
                ", transcriber:", this.transcriber != null, ", stage:", this.stage, ", switched:", this.switched,
                ", directSend:", this.directSend);
        if (this.audioFile == null) {
            if (this.pendingRetry == null) {
                Logger.error("VoiceManager", "legacyRetryStartTranscribeTask abort, retry cleared");
                return;
            }
            // Audio file not ready yet, try again shortly
            MainHandler.get().postDelayed(this.pendingRetry, 100L);
        } else {
            this.applyAsrMode(this.stage);
            this.transcriber.start(this.asrConfig, this.audioFile.getAbsolutePath());
        }
    }

    /**
     * Removes the posted retry and clears the field; the cause is only logged.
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
     * Sets up a fresh transcriber and starts it now when the audio file exists, or posts a retry
     * that waits for the file. The panel's send state is refreshed only when a transcriber was
     * created.
     */
    public final void innerTranscribe() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1088561228")) {
            surgeon.surgeon$dispatch("-1088561228", new Object[]{this});
            return;
        }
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
            if (this.retryStartEnabled) {
                this.postRetryStartTranscribe(transcriber, this.stage);
            } else {
                this.postLegacyRetryStart();
            }
        } else {
            this.applyAsrMode(this.stage);
            new StringBuilder().append("innerTranscribe stage=").append(this.stage).append(" asrMode=")
                    .append(this.asrConfig.getAsrMode()).append(" ext=").append(this.asrConfig.ext);
            Logger.info("VoiceManager", "innerTranscribe start immediately, stage:", this.stage, ", asrMode:",
                    this.asrConfig.getAsrMode(), ", switched:", this.switched, ", directSend:", this.directSend);
            transcriber.start(this.asrConfig, this.audioFile.getAbsolutePath());
        }
        this.transcribeView.refreshSendState(true);
    }

    /**
     * Arms the final-wait timeout for a direct-send round, replacing any earlier one. When it
     * fires, it asks handleTerminal again with the cause timeout.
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
                ISurgeon innerSurgeon = $surgeonFlag;
                if (InstrumentAPI.support(innerSurgeon, "1317179818")) {
                    innerSurgeon.surgeon$dispatch("1317179818", new Object[]{this});
                    return;
                }
                // Ignore a timeout that has been replaced or cancelled
                if (VoiceManager.getTimeoutTask(VoiceManager.this) != this) {
                    return;
                }
                VoiceManager.setTimeoutTask(VoiceManager.this, null);
                VoiceManager.sendDirectPending(VoiceManager.this, directSendSessionCoordinator, "timeout");
            }
        };
        MainHandler.get().postDelayed(this.timeoutTask, directSendSessionCoordinator.getFinalWaitTimeoutMs());
    }

    public HashMap<Long, String> atUserNames;

    public IVoiceRecordView.VoiceRecordViewListener recordViewListener;

    public boolean transcribeDone;

    public boolean retryRequested;

    public boolean retryAllowed;

    public boolean polishStateInitialized;

    public boolean polishChecked;

    public final boolean useUserPolishConfig;

    public final boolean floatingMode;

    public final boolean directionReportEnabled;

    /**
     * Ends a press. In direct send, a lifecycle-V2 session flushes the transcriber, stops the
     * recorder and lets handleTerminal decide. If transcription already ended (transcribeDone),
     * the text is sent now through handleDirectSendOnStop; otherwise transcription continues in
     * the background and onStop delivers the result. In review mode the panel switches to the
     * incomplete state, a foreground transcription starts (which may switch the transcriber), and
     * the recorder stops.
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
            asrModeSet = true;
            final DirectSendSessionCoordinator session = directSendSession;
            // Only the current session is stamped as released and reported as started.
            if (isActiveDirectSession(session)) {
                session.markReleased(SystemClock.elapsedRealtime());
                DirectSendReporter.reportStart(session);
                logDirectSendEvent("released", session);
            }
            awaitingResult = true;
            asrConfig.duration = recordDuration;
            transcribeView.finishRecording();

            if (inputEndListener != null) {
                inputEndListener.onVoiceInputEnd(true);
            }
            host.showDirectSendLoading();
            // When the panel is not expanded, the host's toolbar comes back right away.
            if (!transcribeView.isExpanded()) {
                host.restoreToolbarAfterDirectSend();
            }
            if (isSessionActive(session)) {
                startTranscribe(true);
                if (!(transcriber == null)) {
                    transcriber.requestFlush();
                }
                pauseRecording();
                stopRecording();
                handleTerminal(session, "release");
                return;
            }
            if (transcribeDone) {
                stopRecording();
                handleDirectSendOnStop(session);
                return;
            }
            startTranscribe(true);
            pauseRecording();
            stopRecording();
        } else {
            showTranscribeIncompletePanel();
            asrConfig.duration = recordDuration;
            startTranscribe(false);
            pauseRecording();
            stopRecordingAndFinish();
        }

    }

    /**
     * Reached from call and screen-off broadcasts and from audio-focus loss. The transcriber stops
     * at once; the recorder is stopped only if it is running, and then notifyRecordInterrupt runs.
     * The polish panel closes, and the voice panel itself stays open.
     */
    public void interruptVoiceInput() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-449815876")) {
            surgeon.surgeon$dispatch("-449815876", new Object[]{this});
            return;
        }
        Logger.e("VoiceManager", "voice input transcribe interrupt occur");
        if (trackingEnabled) {
            VoiceTypingTrackerV2.endSession(lastSentTime, "cancelled", "interrupted", "record", null, null, null, null);
        }
        if (!(transcriber == null)) {
            transcriber.stopImmediately();
        }
        if (!(audioMagician == null)) {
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

    /**
     * Tells the listener about an interruption only for recordings under 300 whole seconds, and
     * tracks it as a cancel click.
     */
    public final void notifyRecordInterrupt() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "375102100")) {
            surgeon.surgeon$dispatch("375102100", new Object[]{this});
            return;
        }
        if (recordDuration < 300) {
            ControlTracker.getInstance().ctrlClicked("chat_voice_cancel");
            if (recordViewListener != null) {
                recordViewListener.onVoiceRecordInterrupt(recordDuration, null);
            }
        }
    }

    /**
     * Polish parameters for feedback tasks: the raw final text, the card id when a card exists,
     * the toggle value and the stage.
     */
    @NonNull
    public final PolishRequestParams buildPolishRequestParams() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-805466501")) {
            return (PolishRequestParams) surgeon.surgeon$dispatch("-805466501", new Object[]{this});
        }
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

    /**
     * Edit feedback is recorded only for conversations that FeedbackCandidateStore lists.
     */
    public final boolean isCurrentConversationSupported() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1534237832")) {
            return (Boolean) surgeon.surgeon$dispatch("-1534237832", new Object[]{this});
        }
        Conversation conversation = host.getConversation();
        return conversation != null && FeedbackCandidateStore.contains(conversation.conversationId());
    }

    /**
     * Builds the low-adoption feedback task attached to a sent message, or returns null. The
     * adoption rate is 1.0 without an original text and is computed from original and final text
     * otherwise. Conversation rules, evidence, confidence and an existing audio file must pass
     * isTranscriptCorrectable. A feedback-enabled session also needs a valid single-session text,
     * and the retained audio path must be non-empty.
     */
    @Nullable
    public final FeedbackParamsBuilder.LowAdoptionFeedbackTask buildAsrTask(@NonNull RecordSession recordSession, @NonNull String sourceTag, @Nullable String sessionId, @Nullable String originalText, @NonNull String finalText) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1930295961")) {
            return (FeedbackParamsBuilder.LowAdoptionFeedbackTask) surgeon.surgeon$dispatch("1930295961", new Object[]{this, recordSession, sourceTag, sessionId, originalText, finalText});
        }
        float adoptPercent = TextUtils.isEmpty(originalText) ? 1.0f : ImRecordReporter.computeAdoptionRate(originalText, finalText);
        Conversation conversation = host.getConversation();
        boolean taskAllowed = conversation != null
                && DensityUtils.isLowAdoptionFeedbackEnabled()
                && !ConversationUtils.isRestrictedConversation(conversation)
                && !ConversationUtils.isSpecialConversation(conversation, true);
        boolean evidenceReady = recordSession.evidenceReady;
        float confidence = recordSession.confidence;
        boolean audioReady = audioFile != null && audioFile.isFile();
        if (!TranscribeUtils.isTranscriptCorrectable(evidenceReady, sourceTag, sessionId, originalText, finalText, adoptPercent, confidence, audioReady, taskAllowed)) {
            return null;
        }
        boolean feedbackEnabled = recordSession.isFeedbackEnabled(directSend);
        if (feedbackEnabled && !TranscribeUtils.isValidSingleSessionText(lastPartial, hasStarted)) {
            EventTracker3.track("low_adoption_nps_asr_unavailable", sourceTag, sessionId);
            return null;
        }
        String asrFilePath = VoiceFeedbackAudioCoordinator.retainKeepingSource(audioFile == null ? null : audioFile.getAbsolutePath());
        if (TextUtils.isEmpty(asrFilePath)) {
            return null;
        }
        PolishRequestParams polishParams = feedbackEnabled ? buildPolishRequestParams() : null;
        FeedbackParamsBuilder.LowAdoptionFeedbackTask task = new FeedbackParamsBuilder.LowAdoptionFeedbackTask(asrFilePath, sessionId, feedbackEnabled ? lastPartial : originalText, polishParams == null ? null : polishParams.polishConfig, polishParams == null ? null : Boolean.valueOf(polishParams.polishEnabled), polishParams == null ? null : polishParams.polishContent, finalText, adoptPercent);
        EventTracker3.track("low_adoption_task_attached", sourceTag, sessionId);
        return task;
    }

    /**
     * A retry is needed when onStop asked for one, or when dictation reuse is on and retryAllowed
     * is set.
     */
    public final boolean needsTranscribeRetry() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-629797389")) {
            return (Boolean) surgeon.surgeon$dispatch("-629797389", new Object[]{this});
        }
        return retryRequested || (canStartRecording() && retryAllowed);
    }

    /**
     * Sends the text: the override if given, else the raw transcript in direct send or the panel
     * text in review. @ names and ids become message parameters. One of four send routes is chosen
     * by whether ASR metadata or feedback is needed, whether metadata was found, whether the
     * conversation is restricted, and whether a text message could be built. Every route ends in
     * handleDirectSendResult, and onSendFinished(true) closes the input even when the sender is
     * missing.
     */
    public final void sendTranscribeText(@Nullable String overrideText, @Nullable DirectSendSessionCoordinator session) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2045302446")) {
            surgeon.surgeon$dispatch("2045302446", new Object[]{this, overrideText, session});
            return;
        }
        if (messageSender != null) {
            String baseText = overrideText != null ? overrideText : (directSend ? String.valueOf(transcribeView.getRawTranscribeText()) : transcribeView.getText());
            String outgoingText = NameUtils.normalize(baseText);
            // ASR edits are recorded only for a user-confirmed review send, that is, with no
            // override and no session.
            if (autoSubmitEnabled && isCurrentConversationSupported() && overrideText == null && session == null) {
                Conversation conversation = host.getConversation();
                AsrEditFeedbackBridge.recordAsrEdit(conversation == null ? null : conversation.conversationId(), outgoingText);
            }
            HashMap<Long, String> atNameSnapshot = new HashMap<>();
            HashMap<Long, String> atIdSnapshot = new HashMap<>();
            String atReadableText = ChatConversationUtils.replaceAtNames(outgoingText, atInputWatcher.getAtNameList(), atNameSnapshot);
            atReadableText = MentionFormatter.format(atReadableText, atInputWatcher.getAtIdList(), atIdSnapshot);
            MessageBuilderParam p = ChatMessageSender.createBuilderParam(atReadableText, atNameSnapshot, atIdSnapshot);
            // Timing needs an explicit session, while reporting follows trackingEnabled. With
            // reporting on and no session given, the current directSendSession, if any, is the
            // session that gets stamped.
            boolean enableTiming = FeatureSwitches2.isDirectSendTimingEnabled() && session != null;
            boolean enableReport = trackingEnabled;
            DirectSendSessionCoordinator activeSession = session != null ? session : (enableReport ? directSendSession : null);
            if ((enableTiming || enableReport) && activeSession != null) {
                activeSession.markSendStarted(SystemClock.elapsedRealtime());
            }
            RecordSession recordSession = this.recordSession;
            // Sends with an override or a session are tagged direct_send and the rest
            // voice_transcribe_text; the tag selects the feedback rules.
            String sourceTag = (overrideText != null || session != null) ? "direct_send" : "voice_transcribe_text";
            boolean needDepForAsrMetadata = recordSession != null && recordSession.needsAsrMetadata();
            boolean needDepForFeedback = recordSession != null && recordSession.needsFeedback(sourceTag);
            boolean allowSend;
            if (!needDepForAsrMetadata && !needDepForFeedback) {
                Callback<Message> sendCallback = createSendCallback(null, null, activeSession, enableTiming, enableReport, lastSentTime);
                allowSend = sendCallback == null
                        ? messageSender.sendBuilderMessage(p, null)
                        : messageSender.sendBuilderMessageWithCallback(p, null, sendCallback);
            } else {
                String sessionId = session != null ? session.getRequestId() : getCurrentTransactionId();
                Map<String, String> mParams = needDepForAsrMetadata ? AsrTransactionUtils.asrTransactionParams(sessionId) : null;
                // Metadata was required but not found, so the message goes out without it and the
                // gap is tracked.
                if (needDepForAsrMetadata && mParams == null) {
                    Callback<Message> sendCallback = createSendCallback(null, null, activeSession, enableTiming, enableReport, lastSentTime);
                    allowSend = sendCallback == null
                            ? messageSender.sendBuilderMessage(p, null)
                            : messageSender.sendBuilderMessageWithCallback(p, null, sendCallback);
                    EventTracker3.track("metadata_invalid", sourceTag, sessionId);
                } else {
                    Conversation conversation = host.getConversation();
                    // Restricted conversations send with the metadata but never get feedback media
                    // or a feedback task.
                    if (conversation != null && ConversationUtils.isRestrictedConversation(conversation)) {
                        Callback<Message> sendCallback = createSendCallback(null, null, activeSession, enableTiming, enableReport, lastSentTime);
                        allowSend = sendCallback == null
                                ? messageSender.sendBuilderMessage(p, mParams)
                                : messageSender.sendBuilderMessageWithCallback(p, mParams, sendCallback);
                    } else {
                        // A built message gets the feedback task and media; when building fails, a
                        // plain send is the fallback.
                        Message message = messageSender.createTextMessage(p, mParams);
                        if (message == null) {
                            Callback<Message> sendCallback = createSendCallback(null, null, activeSession, enableTiming, enableReport, lastSentTime);
                            allowSend = sendCallback == null
                                    ? messageSender.sendBuilderMessage(p, null)
                                    : messageSender.sendBuilderMessageWithCallback(p, null, sendCallback);
                            EventTracker3.track("message_build_failed", sourceTag, sessionId);
                        } else {
                            FeedbackParamsBuilder.LowAdoptionFeedbackTask asrTask = buildAsrTask(recordSession, sourceTag, sessionId, draftText, outgoingText);
                            String rawAudioPath = audioFile == null ? null : audioFile.getAbsolutePath();
                            String asrAudioPath = recordSession.audioFeedbackEnabled
                                    ? VoiceFeedbackAudioCoordinator.retainKeepingSource(rawAudioPath)
                                    : null;
                            // buildVoiceMessage takes its arguments by position: show flag,
                            // retained audio path, whether a task exists, session id. It returns
                            // null unless the flag is set and both the path and the session id are
                            // non-empty.
                            boolean showAsrCard = FeedbackVisibilityPolicy.shouldShowVoiceTranscribeFeedback(recordSession.audioFeedbackEnabled, !TextUtils.isEmpty(asrAudioPath), asrTask != null, sourceTag);
                            VoiceFeedbackMessageMedia media = buildVoiceMessage(showAsrCard, asrTask != null ? VoiceFeedbackAudioCoordinator.retainKeepingSource(rawAudioPath) : asrAudioPath, asrTask != null, sessionId);
                            if (media != null) {
                                media.applyAsrMediaId(message);
                            }
                            Callback<Message> sendCallback = createSendCallback(asrTask, media, activeSession, enableTiming, enableReport, lastSentTime);
                            allowSend = sendCallback == null
                                    ? messageSender.sendMessageKeepingExtension(message, false)
                                    : messageSender.sendMessageKeepingExtensionWithCallback(message, false, sendCallback);
                        }
                    }
                    EventTracker3.track(allowSend ? "message_send_enqueued" : "message_send_enqueue_failed", sourceTag, sessionId);
                }
            }
            // Reports the outcome and, for accepted sends with timing or tracking, schedules the
            // stuck check.
            handleDirectSendResult(activeSession, enableTiming, enableReport, lastSentTime, allowSend);
            // The direction report needs a session, the switch, and telemetry on that session.
            if (session != null && directionReportEnabled && session.getTelemetryEnabled()) {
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
                DirectSendReporter.reportFailureWithCode(session, "sender_null");
                if (session != null && session.getTelemetryEnabled()) {
                    VoiceTypingAlarm.report("voice_typing_direct_send_failed", "a2t.audioInput.im_direction", session.getRequestId(), "sender_null", null, trackingEnabled ? lastSentTime : 0L);
                }
            } else {
                DirectSendReporter.reportFailureWithCode(session, "sender_null");
            }
            if (trackingEnabled) {
                VoiceTypingTrackerV2.setDeliveryResult(lastSentTime, false);
                VoiceTypingTrackerV2.endSession(lastSentTime, "failure", "message_sender_missing", "delivery", "delivery", "sender_null", null, null);
            }
        }
        onSendFinished(true);
    }

    /**
     * Starts polishing for the conversation: either fetch the user's polish config (hiding the
     * keyboard first) or create a card from the panel text. apiListener handles both answers.
     * Without a conversation nothing happens.
     */
    public final void requestPolishing() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "539795118")) {
            surgeon.surgeon$dispatch("539795118", new Object[]{this});
            return;
        }
        if (host.getConversation() == null) {
            return;
        }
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
        // Example: a session created at generation 3 is not current once setDirectSendMode has
        // moved the counter to 4, and neither is a session that is no longer the stored field.
        return !(session == null || session != directSendSession || session.getGeneration() != directSendSessionId);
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
        // floatingMode is always false here, so the default check is computed: it is true only
        // with VIP or credit, and then the stored preference decides (true when nothing is
        // stored).
        if (!floatingMode) {
            boolean defaultCheck = hasVipOrCredit();
            if (defaultCheck) {
                defaultCheck = AppPrefs.instance.getBoolean("key_default_check_polish", defaultCheck);
            }

            polishChecked = defaultCheck;
            if (resultBottomView != null) resultBottomView.setChecked(defaultCheck);
        }

        // Binding pushes polishChecked into the bar and redraws the result and toggle.
        bindResultBottomView(resultBottomView);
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
                // The suggestion goes on a new line after the panel's current text, and the
                // combined text is shown as the polished result.
                SpannableStringBuilder builder = new SpannableStringBuilder();
                builder.append(transcribeView.getText());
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
                // While transcription still runs, the choice is not stored; the transcriber is
                // stopped and nothing else happens for this choice.
                if (!invokeIsFinished(VoiceManager.this)) {
                    onFinalize(VoiceManager.this);
                    return;
                }
                // The config becomes the scene for later translate calls and the stored default,
                // and then polishing is requested. If the toggle was off, it is turned on and the
                // result redrawn.
                setPolishScene(VoiceManager.this, nickName);
                if (isTextMode(VoiceManager.this)) setInputActive(VoiceManager.this, true);
                AppPrefs.instance.putString("key_user_polish_config", nickName);

                invokeOnSendClick(VoiceManager.this);
                if (!getPendingSend(VoiceManager.this)) {
                    if (getResultBottomView(VoiceManager.this) != null) {
                        getResultBottomView(VoiceManager.this).setChecked(true);
                    }
                    setPendingSend(VoiceManager.this, true);
                    invokeSetResultView(VoiceManager.this, getResultBottomView(VoiceManager.this));
                    invokeUpdateTranscript(VoiceManager.this);

                }
                if (getEnableCancel(VoiceManager.this))
                    transcribeView.setPolishChecked(getPendingSend(VoiceManager.this));
                if (getPolishManager(VoiceManager.this) != null) {
                    getPolishManager(VoiceManager.this).regenerate();
                }
                // The config is also stored remotely, and the outcome is only logged.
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
                SpannableString text = item.getText();
                invokeShowSpannable(VoiceManager.this, text, item);
            }
        };
        Context context = host.getContext();
        Conversation conversation = host.getConversation();
        // A conversation is required; without one, requireNonNull throws a NullPointerException
        // before the polish manager is built.
        Objects.requireNonNull(conversation);
        polishManager = new VoicePolishManager(context, conversation, listener);
        transcribeView.addPolishPanel(polishManager.getPanelView());
    }

    public ControllerLinkInfo chatSession;

    public boolean cancelled2;

    public final boolean promotionEnabled;

    public boolean voiceSent;

    public boolean panelFlag = false;

    /**
     * Starts or ends direct-send mode, which is on only when autoSend2 allows it. Each new
     * coordinator gets the next generation; the first one after construction gets 1. Turning the
     * mode off destroys an open session, cancels its timeout and restores the review scene if
     * another scene was active.
     */
    public void setDirectSendMode(boolean directSendMode) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "535850763")) {
            iSurgeon.surgeon$dispatch("535850763", new Object[]{this, directSendMode});
            return;
        }
        this.directSend = autoSend2 && directSendMode;
        if (directSend) {
            asrModeSet = false;
            cancelled2 = false;
            detached = false;
            DirectSendLogContext logContext = DirectSendLogContext.current();

            directSendSession = new DirectSendSessionCoordinator(
                    ++directSendSessionId,
                    logContext.lifecycleV2Enabled,
                    logContext.finalWaitTimeoutMs,
                    logContext.sendWaitTimeoutMs,
                    SystemClock.elapsedRealtime(),
                    getConversationType(),
                    logContext.telemetryEnabled
            );
            logDirectSendEvent("created", directSendSession);
        } else {
            DirectSendSessionCoordinator session = directSendSession;
            if (session != null && !session.getTerminal()) {
                session.destroy(SystemClock.elapsedRealtime());
                DirectSendReporter.reportTerminal(session);
                logDirectSendEvent("mode_disabled", session);
            }
            cancelTimeout();
            directSendSession = null;

            if (!"a2t.audioInput.im".equals(asrConfig.bizType)) {
                initTranscribeTracker();
            }
        }
    }

    @Nullable
    public final VoiceFeedbackMessageMedia buildVoiceMessage(boolean hasGuess, @Nullable String recognitionId, boolean seqRejected, @Nullable String guessContent) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "83754087")) {
            return (VoiceFeedbackMessageMedia) iSurgeon.surgeon$dispatch("83754087", new Object[]{this, hasGuess, recognitionId, seqRejected, guessContent});
        } else if (!hasGuess || TextUtils.isEmpty(recognitionId) || TextUtils.isEmpty(guessContent)) {
            return null;
        } else {
            return new VoiceFeedbackMessageMedia(recognitionId, guessContent, seqRejected);
        }
    }

    /**
     * False before the first startRecording, when there is no record session, and whenever the
     * record session is inactive for the current mode.
     */
    public final boolean canRecordVoice() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-170445132")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-170445132", new Object[]{this})).booleanValue();
        }
        if (recordSession == null || !recordSession.isActive(directSend)) {
            return false;
        }
        return true;
    }

    /**
     * Deletes the audio file if it exists. Any throwable is rethrown through rethrow$: errors and
     * runtime exceptions pass through as they are, and checked ones are wrapped.
     */
    public final void deleteVoiceFile() {
        try {
            ISurgeon iSurgeon = $surgeonFlag;
            if (InstrumentAPI.support(iSurgeon, "-441348804")) {
                iSurgeon.surgeon$dispatch("-441348804", new Object[]{this});
            } else if (audioFile != null && audioFile.exists()) {
                com.alibaba.wireless.security.aopsdk.replace.java.io.File.delete(audioFile);
                Logger.log("VoiceManager", "voice input file delete");
            }
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    /**
     * Tears down at most once: if beginDestroy refuses, it returns. Otherwise the recording is
     * released as a teardown, and the finally block clears both listeners and finishes the destroy
     * even when releaseVoice throws.
     */
    public void resetSession() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-59733947")) {
            iSurgeon.surgeon$dispatch("-59733947", new Object[]{this});
        } else if (!lifecycleState.beginDestroy()) {
        } else {
            recordViewListener = null;
            try {
                releaseVoice(true);
            } finally {
                inputEndListener=null;
                transcribeStartListener=null;
                lifecycleState.finishDestroy();
            }
        }
    }

    public final boolean isPolishPanelVisible() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "2056153054")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("2056153054", new Object[]{this})).booleanValue();
        }
        // Visibility 0 is View.VISIBLE.
        return polishManager != null && polishManager.getPanelView().getVisibility() == 0;
    }

    /**
     * Shows a result string as the hint, passes its @ users to the tracker, records an
     * edit-feedback baseline when enabled, and notifies the polish manager.
     */
    public final void showResultText(SpannableString resultString, VoiceResultHelper.Payload payload) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "567923731")) {
            iSurgeon.surgeon$dispatch("567923731", new Object[]{this, resultString, payload});
            return;
        }
        transcribeView.setResultHintVisible(true);
        transcribeView.showResultHint(resultString);
        updateAtUserNames(payload.getAtUserNames());
        if (autoSubmitEnabled && isEditFeedbackEnabled()) {
            submitEditFeedback(resultString);
        }
        if (polishManager != null) {
            polishManager.onResultUpdated();
        }
    }

    public void onConfigChanged(Configuration newConfig) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "622609885")) {
            iSurgeon.surgeon$dispatch("622609885", new Object[]{this, newConfig});
            return;
        }
        if (transcribeView != null) {
            transcribeView.dispatchConfigurationChanged(newConfig);
        }
    }

    /**
     * A null transcript is ignored. Otherwise the result text is replaced and, when enabled,
     * becomes the edit-feedback baseline.
     */
    public final void updateResultText(SpannableStringBuilder transcript) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1052594432")) {
            iSurgeon.surgeon$dispatch("1052594432", new Object[]{this, transcript});
            return;
        }
        if (transcript != null) {
            SpannableString result = new SpannableString(transcript);
            transcribeView.setResultText(result);
            if (autoSubmitEnabled && isEditFeedbackEnabled()) {
                submitEditFeedback(result);
            }
        }
    }

    /**
     * While the panel is hidden, only a touch-up (action 1) matters: it cancels a pending delayed
     * start and resets the flags, and the event is not consumed. While the panel shows, touches go
     * to it only when canSend allows.
     */
    public boolean handleTouch(MotionEvent event) {
        ISurgeon iSurgeon = $surgeonFlag;
        boolean consumed = false;
        if (InstrumentAPI.support(iSurgeon, "-796490417")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-796490417", new Object[]{this, event})).booleanValue();
        } else if (transcribeView == null) {
            return false;
        } else {
            if (!transcribeView.isShowing()) {
                if (event.getAction() == 1 && pendingStartTask != null) {
                    Logger.log("VoiceManager", "touchUp while start record task");
                    cancelDelayedStart();
                    resetState();
                }
                return false;
            } else if (canHandleTouch()) {
                transcribeView.handleTouchEvent(event);
                return true;
            } else {
                return consumed;
            }
        }
    }

    /**
     * Review mode always counts as sendable; direct send needs a session with telemetry.
     * startRecording2 snapshots this for the record-start report.
     */
    public final boolean canDirectSend() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-1616409203")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-1616409203", new Object[]{this})).booleanValue();
        }
        if (!directSend) {
            return true;
        }
        return directSendSession != null && directSendSession.getTelemetryEnabled();
    }

    /**
     * Sends the voice file. Without a file nothing happens, and a silent recording is discarded.
     * Otherwise statistics are filed and the listener receives the file, duration and samples. The
     * panel closes here only for recordings of at least one whole second.
     */
    public void sendVoice() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-1432070248")) {
            iSurgeon.surgeon$dispatch("-1432070248", new Object[]{this});
        } else if (audioFile == null) {
        } else {
            if (noSoundAlerter.noSoundAlert()) {
                Logger.log("VoiceManager", "voice no sound, do not send");
                discardVoice();
                return;
            }
            voiceSent = true;
            UnifyStatisticsModel statisticsModel = FullFlowStatisticsManager.getInstance().start("MediaSend", audioFile.getAbsolutePath()).getFullFlowUnifyStatisticsModel();
            statisticsModel.totalSize = audioFile.length();
            statisticsModel.subType = "audio";
            statisticsModel.mime = stripPackagePrefix(audioFile.getName());
            VoiceFileTracker.track(audioFile.getAbsolutePath(), "im", "chatInput", true);
            ControlTracker.getInstance().ctrlClicked("chat_voice_send_success");
            if (recordViewListener != null) {
                recordViewListener.onVoiceRecordFinish(recordDuration, audioFile, false, null, errorCodes);
            }
            if (recordDuration >= 1) {
                dismissPanel(true);
            }
        }
    }

    /**
     * Applies the background multiplier (true) or 1 (false) to the transcriber; without a
     * transcriber only a log line is written.
     */
    public void setBatchSendEnabled(boolean toNeg, String logTag) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1380692258")) {
            iSurgeon.surgeon$dispatch("1380692258", new Object[]{this, toNeg, logTag});
        } else if (transcriber == null) {
            Logger.logJoined("VoiceManager", "setVoiceFragBatchSendEnable ignored, transcriber null, cause:", logTag);
        } else {
            transcriber.applyDurationMultiplier(toNeg ? backgroundStartMode : 1, logTag);
        }
    }

    /**
     * Answers true when a callback must be ignored: always after destroy; never when the callback
     * has no session, as in review mode; otherwise when the transcriber was replaced or the
     * session is no longer current.
     */
    public final boolean shouldApplyResult(@NonNull AbsVoiceTranscriber callbackTranscriber,
                                      @Nullable DirectSendSessionCoordinator callbackSession) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "940806388")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("940806388", new Object[]{this, callbackTranscriber, callbackSession})).booleanValue();
        } else if (lifecycleState.isDestroyed()) {
            return true;
        } else {
            if (callbackSession == null) {
                return false;
            }

            if (callbackTranscriber != transcriber) {
                return true;
            }

            return !isActiveDirectSession(callbackSession);
        }
    }

    /**
     * The AI button starts polishing; the VIP hint is scheduled only when the AI entry is visible.
     */
    public final void bindAiButton() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-1882873647")) {
            iSurgeon.surgeon$dispatch("-1882873647", new Object[]{this});
            return;
        }
        transcribeView.setAIBtnOnClickListener(new View.OnClickListener() {
            private static transient ISurgeon $surgeonFlag;

            public void onClick(View view) {
                ISurgeon iSurgeon = $surgeonFlag;
                if (InstrumentAPI.support(iSurgeon, "55269706")) {
                    iSurgeon.surgeon$dispatch("55269706", new Object[]{this, view});
                } else {
                    VoiceManager.invokeStartPolish(VoiceManager.this);
                }
            }
        });
        if (!aiEntryHidden) {
            showVipHint();
        }
    }

    /**
     * Shows the AI tooltip above the bottom bar. It is skipped without a bar, or after the user
     * dismissed it for good (key_dismiss_ai_hint). Non-VIP users see a different text. Clicking
     * the tip dismisses it for good and starts polishing; dismissing it only forgets the popup.
     */
    public final void showAiHint() {
        if (InstrumentAPI.support($surgeonFlag, "1318002668")) {
            $surgeonFlag.surgeon$dispatch("1318002668", new Object[]{this});
        } else if (this.resultBottomView != null) {
            if (AppPrefs.INSTANCE.getBoolean("key_dismiss_ai_hint", false)) {
                return;
            }
            int hintRes = R.string.dt_im_voice_polish_tooltip_hint;
            if (!hasVipIcon()) {
                hintRes = R.string.dt_im_voice_polish_tooltip_hint_nonvip;
            }
            Context context = this.host.getContext();
            String hint = ResourceUtils.getString(context, hintRes);
            this.aiHintPopup = DtToolTipPopup.create(context).setText(hint).setBackgroundColor(Color.parseColor("#53565B")).setAnchorView(this.resultBottomView).setPosition(5).setArrowGravity(3).setOffset(DensityUtils.dp2px(context, 2.0f)).setOnContentClickListener(view -> onAiHintClick(view)).setOnDismissListener(() -> onAiHintDismiss()).show();
        }
    }

    /**
     * tryApplyText always runs first, so a changed text is copied into buffer whenever asrMode is
     * set. The answer is true only when asrMode is set and either the text changed or nothing is
     * committed. Example: asrMode true, buffer non-empty and unchanged, committed text empty gives
     * true.
     */
    public final boolean isSequenceAccepted(CharSequence currentContent, boolean isVipGuess) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1022891939")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("1022891939", new Object[]{this, currentContent, isVipGuess})).booleanValue();
        }
        boolean consumed = tryApplyText(currentContent, isVipGuess);
        return isVipGuess && (consumed || isInputEmpty());
    }

    /**
     * Acts only while the panel shows: it completes the state, builds a new polish manager, and
     * lets it show its hint and prepare after hintDelay.
     */
    public final void onTranscribeComplete(long hintDelay) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-1688348244")) {
            iSurgeon.surgeon$dispatch("-1688348244", new Object[]{this, hintDelay});
        } else if (!transcribeView.isShowing()) {
        } else {
            transcribeView.setVoicePanelState(VoicePanelState.TRANSCRIBE_COMPLETE);
            transcribeView.refreshPanelState();
            initPolishManager();
            polishManager.showPolishHint(hintDelay);
            polishManager.preparePolish(hintDelay);
        }
    }

    /**
     * Shows the VIP promotion as a tip after one second; an empty promotion text shows nothing.
     * hasRecognized stays true during the wait and is cleared when the tip appears and again when
     * it is dismissed.
     */
    public final void showVipHint() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "569567411")) {
            iSurgeon.surgeon$dispatch("569567411", new Object[]{this});
            return;
        }
        String s = promotionHelper.getVipPromotion().getText();
        if (TextUtils.isEmpty(s)) {
            return;
        }
        hasRecognized = true;
        SpannableString hintText = new SpanBuilder("").appendImage(R.drawable.dt_im_vip_active_icon, AppContextHolder.getDimension(host.getContext(), R.dimen.ui_common_description_text_size), true, false).append(" ").append(s).build();
        MainHandler.getInstance().postDelayed(new Runnable() {
            private static transient ISurgeon $surgeonFlag;

            public void run() {
                ISurgeon iSurgeon = $surgeonFlag;
                if (InstrumentAPI.support(iSurgeon, "-1850391385")) {
                    iSurgeon.surgeon$dispatch("-1850391385", new Object[]{this});
                    return;
                }
                VoiceManager.setHasRecognized(VoiceManager.this, false);
                transcribeView.showTip(hintText, null, new Runnable() {
                    private static transient ISurgeon $surgeonFlag;

                    public void run() {
                        ISurgeon iSurgeon = $surgeonFlag;
                        if (InstrumentAPI.support(iSurgeon, "-1989185228")) {
                            iSurgeon.surgeon$dispatch("-1989185228", new Object[]{this});
                        } else {
                            VoiceManager.onVipHintDismissed(VoiceManager.this);
                        }
                    }
                });
            }
        }, 1000);
    }

    @SuppressLint({"InvalidWakeLockTag"})
    public final void initVoicePanel() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-680693708")) {
            iSurgeon.surgeon$dispatch("-680693708", new Object[]{this});
            return;
        }
        if (chatSession == null) {
            chatSession = new ControllerLinkInfo();
            chatSession.setEmotionHandler(new EmotionHandler() {
                private static transient ISurgeon $surgeonFlag;

                public Drawable getEmotionDrawable(String emotionKey) {
                    return DefaultEmotionHelper.getInstance().getStaticDrawable(emotionKey);
                }

                public SpannableString handleEmotions(Context context, CharSequence text, float fontSize, boolean compact) {
                    ISurgeon iSurgeon = $surgeonFlag;
                    if (InstrumentAPI.support(iSurgeon, "-819060305")) {
                        return (SpannableString) iSurgeon.surgeon$dispatch("-819060305", new Object[]{this, context, text, Float.valueOf(fontSize), Boolean.valueOf(compact)});
                    }
                    // A non-positive font size falls back to 24.
                    return DefaultEmotionHelper.getInstance().handleEmotions(context, text, fontSize > 0.0f ? fontSize : 24.0f, compact, false);
                }
            });
            chatSession.setAtClickListener(new View.OnClickListener() {
                private static transient ISurgeon $surgeonFlag;

                public void onClick(View view) {
                    ISurgeon iSurgeon = $surgeonFlag;
                    if (InstrumentAPI.support(iSurgeon, "2013862183")) {
                        iSurgeon.surgeon$dispatch("2013862183", new Object[]{this, view});
                    } else if (VoiceManager.getHost(VoiceManager.this).getContext() instanceof DingtalkBaseActivity) {
                        Logger.log("VoiceManager", "navigate to @ page");
                        Conversation conversation = VoiceManager.getHost(VoiceManager.this).getConversation();
                        ChatMsgContext context = VoiceManager.getHost(VoiceManager.this).getChatMsgContext();
                        Conversation containerConv = conversation;
                        // Inside a container conversation, the @ page opens for the container when
                        // it is known.
                        if (context != null && context.conversationInfo.isInContainer()) {
                            if (context.conversationInfo.getContainerConversation() != null) {
                                containerConv = context.conversationInfo.getContainerConversation();
                            }
                        }
                        ChatNavigator2.navigateToAtPage((DingtalkBaseActivity) VoiceManager.getHost(VoiceManager.this).getContext(), containerConv, VoiceManager.getAtInputTextWatcher(VoiceManager.this).getSelectedMembers());
                    }
                }
            });
        }
        chatSession.setShowSwitchButton(false);
        chatSession.setShowMoreButton(false);
        List quickAccessList = new ArrayList<>();
        quickAccessList.add(EmotionUtils.getDefaultWwTabModel());
        chatSession.setEmotionPackages(quickAccessList);
        chatSession.setBossMode(ConversationUtils.isBossConversation(host.getConversation(), false));
        transcribeView.setToolbar(chatSession);
        // The old tracker is removed from the editor before a new one is made, so only one
        // listens.
        if (atInputWatcher != null) {
            transcribeView.removeTextWatcher(atInputWatcher);
        }
        if (host.getContext() instanceof DingtalkBaseActivity) {
            atInputWatcher = new AtInputTextWatcher((DingtalkBaseActivity) host.getContext(), (DingtalkBaseActivity) host.getContext(), host.getConversation(), transcribeView.getEditText());
        }
        // The tracker is attached to the editor here only when the AI entry shows; otherwise it is
        // attached when a result completes.
        if (!aiEntryHidden) {
            transcribeView.addTextWatcher(atInputWatcher);
        }
        if (promotionEnabled) {
            transcribeView.setTranscribeViewPromotion(promotionHelper.getTranscribePromotion().getText());
        }
        if (autoPolish) {
            bindTranscribeListeners();
        } else {
            bindDefaultListeners();
        }
        host.onVoiceViewChange(true);
        TraceRegistry.trace(host.getConversation(), null);
        transcribeView.setPanelRadius(24);
        transcribeView.setShowAnimation(true);
        transcribeView.setVisibility(View.VISIBLE);
        transcribeView.setVoiceTypingMode(directSend);
        // In direct-send mode, releasing the press either cancels the recording or ends it through
        // onTranscribeClickEnd; both count as flow successes.
        if (directSend) {
            transcribeView.setVoiceTypingListener(new VoiceTypingPanel.OnVoiceTypingListener() {
                private static transient ISurgeon $surgeonFlag;

                public void onRelease(boolean cancel) {
                    ISurgeon iSurgeon = $surgeonFlag;
                    if (InstrumentAPI.support(iSurgeon, "1265243468")) {
                        iSurgeon.surgeon$dispatch("1265243468", new Object[]{this, cancel});
                        return;
                    }
                    StringBuilder sb = new StringBuilder();
                    sb.append("VoiceManager.onRelease cancel=");
                    sb.append(cancel);
                    if (cancel) {
                        cancelRecord();
                        ControlTracker.getInstance().ctrlClicked("audio_input_touch_cancel");
                        reportTranscribeSuccess("cancel");
                    } else {
                        onTranscribeClickEnd();
                        ControlTracker.getInstance().ctrlClicked("audio_input_direct_send");
                        reportTranscribeSuccess("direct_send");
                    }
                }
            });
        }

        transcribeView.playShowAnimation();
        host.setTimeZoneVisible(false);
        ControlTracker.getInstance().exposureManual("Page_MessageAudioInput", "bottomView_expose", null);
        if (recordViewListener != null) {
            recordViewListener.onVoiceRecordViewOpen();
        }
        startRecord();
        PowerManager pm = (PowerManager) transcribeView.getContext().getSystemService("power");
        if (pm != null) {
            wakeLock = pm.newWakeLock(536870922, "VoiceManager");
            if (wakeLock != null) {
                // Not reference-counted, so the single release in releaseWakeLock frees it however
                // often it was acquired.
                wakeLock.setReferenceCounted(false);
                wakeLock.acquire(300000);
            }
        }
    }

    public TranscribeRequest voiceParams;

    public final boolean autoSend3;

    public final boolean flagV2;

    public final boolean flagV3;

    public final boolean autoStartVoice2;

    /**
     * In text mode the send button reports the draft and the panel text. It then sends the panel
     * text and closes the input, and finally stops any transcriber that is still set.
     */
    public final void setupTranscribeButtonListener() {
        transcribeView.updateKeyboardState(host.isKeyboardShowing());
        transcribeView.setTranscribeBtnOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (VoiceManager.isTextMode(VoiceManager.this)) {
                    String originText = VoiceManager.getDraftText(VoiceManager.this);
                    ConversationRegistry.ConversationEntry session =
                            ImRecordReporter.newSendEntry("a2t.audioInput.im", originText, transcribeView.getText())
                                    .withText(VoiceManager.getCurrentText(VoiceManager.this));
                    ChatInputPolicy.bindConversation(session, VoiceManager.getHost(VoiceManager.this).getConversation());
                    ImRecordReporter.trackSend(session.build());

                }
                finishInput();
                VoiceManager.onFinalize(VoiceManager.this);
                ControlTracker.getInstance().ctrlClicked("audio_input_send_text_click");
                reportTranscribeSuccess("transcribe_send_text");
            }
        });
    }

    /**
     * Startup order: app-level audio focus, then a full reset, then transient system focus. When
     * system focus is refused, recording either starts anyway (with the opt switch on) or a toast
     * shows, and in both cases the flow is reported as failed. Music still playing delays the
     * start by 200 ms.
     */
    public void startVoiceInput() {
        if (!AudioFocusManager.getInstance().requestFocus(1, 1)) {
            finished = false;
            DensityUtils.showToast(R.string.audio_in_focues);
            return;
        }
        resetVoiceInput();
        ZeroUsability.reportStart(Module.IM.getValue(), "Voice_Input_Transcribe");
        int status = audioManager.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
        if (status != AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            Logger.e("VoiceManager", CommonUtils.getAppendString("showVoice status = ", String.valueOf(status),
                    ", isMusicActive = ", audioManager.isMusicActive()));
            ControlTracker.getInstance().ctrlClicked("im_chat_voice_audio_focus_failed");
            if (FeatureSwitches2.isShowVoiceOptEnabled()) {
                startRecording();
            } else {
                DensityUtils.showToast(R.string.record_access_denied);
            }
            ZeroUsability.reportFail(Module.IM.getValue(), "Voice_Input_Transcribe", "im_chat_voice_audio_focus_failed", "audio focus failed");
            return;
        }

        if (audioManager.isMusicActive()) {
            Logger.e("VoiceManager", "music active, record delay");
            scheduleDelayedStart();
            return;
        }

        startRecording();
    }

    /**
     * Starts a recording session. Playback stops, a new transcribe request opens, the timestamp
     * that serves as tracking id is taken, and the recording slot is acquired together with the
     * focus listener; failure shows a busy toast. Session state is then reset, the panel built,
     * finished raised and the recorder started.
     */
    public final void startRecording() {
        VoicePlayer.getInstance().stop();
        voiceParams = new TranscribeRequest(FeatureSwitch2.isVoiceTranscribeEntryTrackDedupEnabled());
        lastSentTime = System.currentTimeMillis();
        trackingEnabled = AbTestFlags.isVoiceTypingTrackerV2Enabled();
        switched = false;
        if (autoSend2) {
            defaultCheckPolish = false;
        }

        if (!LogBuilder.INSTANCE.acquire("VoiceManager", audioFocusListener)) {
            finished = false;
            DensityUtils.showToast(R.string.dt_im_recording);
            ZeroUsability.reportFail(Module.IM.getValue(), "Voice_Input_Transcribe", "im_chat_voice_recording", "audio focus failed");
            return;
        }

        recordSession = RecordSessionHolder.get();

        boolean useOldTextBox = recordSession.useOldText;
        if (useOldTextBox || canRecordVoice()) {
            draftText = null;
        }
        // With an active record session, all texts, flags and the polish card start fresh, and
        // elapsedMark moves on.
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
            promotionHelper.setOnClose(() -> requestStopRecording());
        }
        initVoicePanel();

        // A started recording is one that stopRecording may end (start failures leave it false).
        finished = true;
        startRecording2();

        if (promotionEnabled && !aiEntryHidden) {
            promotionHelper.show();
        }
    }

    /**
     * cancelDelayedStart clears the field, so a new FinishRunnable is always made and posted for
     * 200 ms.
     */
    public final void scheduleDelayedStart() {
        cancelDelayedStart();
        if (pendingStartTask == null) {
            pendingStartTask = new FinishRunnable();
        }
        MainHandler.get().postDelayed(pendingStartTask, 200);
    }

    /**
     * Starts or continues transcription. With background false (a user release), the panel
     * switches to transcribing and the transcriber may be replaced; an existing transcriber is
     * otherwise kept, and innerTranscribe creates one only when none exists. Example: a review
     * release with autoStartVoice2 on, autoStartVoice off and no earlier switch releases the old
     * transcriber, sets switched and starts a default one. Stage true with forceDictation false
     * then gives DEFAULT mode when adjustAsrMode is on.
     */
    public void startTranscribe(boolean background) {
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
            if (voiceParams.shouldReportStart()) {
                ConversationRegistry.ConversationEntry session = ChatInputPolicy.buildEntry(host.getConversation());
                ImRecordReporter.trackStart(session != null ? session.build() : null);
            }
        }

        asrConfig.duration = recordDuration;
        boolean shouldSwitchToDefault = !background && autoStartVoice2 && !autoStartVoice
                && !directSend && !switched && transcriber != null;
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
            // After the old transcriber has released, the direct-send timeout is armed again for a
            // current session.
            old.release(() -> postCheckTimeout());
        } else if (!background && canStartRecording()) {
            // With dictation reuse, a transcriber that already finished is dropped, so a new one
            // starts below.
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
        if (transcriber != null) {
            return;
        }

        innerTranscribe();

        // In the background, the background start mode is applied only if innerTranscribe produced a transcriber.
        if (background && transcriber != null) {
            transcriber.applyDurationMultiplier(backgroundStartMode, "Start record background");
        }
    }

    /**
     * Stops the recorder only if startRecording completed. Under one second (750 ms gives 0) the
     * short-recording warning runs and the result is not shown; otherwise the result shows when
     * isKeepResult is set. A negative duration skips the check.
     */
    public void stopRecording() {
        if (!finished) {
            return;
        }

        if (!audioMagician.isRecording()) {
            Logger.e("VoiceManager", "has not started recording");
        }

        int isVoiceSatisfied = 0;
        long ms = audioMagician.getCurrentRecordDuration();
        if (ms >= 0 && ms / 1000 < 1) {
            Logger.info("VoiceManager", "duration:", ms, " < 1s");
            showShortWarning();
            isVoiceSatisfied = 1;
        }

        cancelDelayedStart();
        audioMagician.stopRecord();

        if (isKeepResult && isVoiceSatisfied == 0) {
            onRecordFinished();
        }
    }

    /**
     * Only transcribers implementing ITransaction have an id; otherwise the answer is null.
     */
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

    /**
     * Conversation type 1 is reported as single, any other as group, and no conversation as
     * unknown.
     */
    public final String getConversationType() {
        Conversation conversation = host.getConversation();
        if (conversation == null) {
            return "unknown";
        }
        return conversation.type() == 1 ? "single" : "group";
    }

    /**
     * Shows the incomplete panel, stops the recorder and marks that a result is awaited.
     */
    public void stopRecordingAndFinish() {
        showTranscribeIncompletePanel();
        stopRecording();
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
                ", localSessionId:", session.getSessionId(),
                ", generation:", session.getGeneration(),
                ", transactionId:", session.getRequestId(),
                ", lifecycleV2:", session.getLifecycleV2Enabled(),
                ", state:", session.describe());
    }

    @Nullable
    public final ConversationRegistry.ConversationEntry getActiveSendSession() {
        DirectSendSessionCoordinator session = directSendSession;
        if (directSend && session != null && !session.getTerminal()) {
            return ChatInputPolicy.buildSceneEntry(host.getConversation(), "a2t.audioInput.im_direction");
        }
        return ChatInputPolicy.buildEntry(host.getConversation());
    }

    /**
     * Opens the VIP benefit page with the refining channel code.
     */
    public final void showPolishVipUpsell() {
        Map<String, String> extras = new HashMap<>(1);
        extras.put("channelCode", "AI_ASR_refining");
        DingVipInterface.getInstance().openBenefit(host.getContext(), DingtalkVipBenefit.SUPER_EMOTION, extras);
    }

    public final void logStaleVoiceCallback(@NonNull String callback, @Nullable DirectSendSessionCoordinator coordinator) {
        DirectSendSessionCoordinator current = directSendSession;
        Logger.info("VoiceManager", "ignore stale voice callback, callback:", callback,
                ", callbackSession:", coordinator == null ? -1L : coordinator.getSessionId(),
                ", currentSession:", current != null ? current.getSessionId() : -1L);
    }

    @NonNull
    public final VoiceResultBottomView createBottomView() {
        VoiceResultBottomView bottomView = new VoiceResultBottomView(host.getContext());
        long tryOut = promotionHelper.getUserQuota();
        bottomView.setBottomViewListener(new VoiceResultBottomView.BottomViewListener() {
            @Override
            public void onCheckedChange(@NonNull View buttonView, boolean isChecked) {
                Logger.e("VoiceManager", "voice transcribe bottom view toggle changed: " + isChecked);
                AppPrefs.INSTANCE.putBoolean("key_default_check_polish", isChecked);
                VoiceManager.invokeSetCancelled(VoiceManager.this, true);
                VoiceManager.setPendingSend(VoiceManager.this, isChecked);
                if (!VoiceManager.isFinished(VoiceManager.this)) {
                    VoiceManager.onFinalize(VoiceManager.this);
                    return;
                }
                if (isChecked && VoiceManager.isTextMode(VoiceManager.this)) {
                    VoiceManager.setInputActive(VoiceManager.this, true);
                }
                VoiceManager.setPolishEnabled(VoiceManager.this, isChecked);
                VoiceManager.invokeUpdateTranscript(VoiceManager.this);
                VoiceManager.updateText(VoiceManager.this, transcribeView.getCharSequence(), isChecked);
                VoiceManager.invokeSetResultView(VoiceManager.this, VoiceManager.getResultBottomView(VoiceManager.this));
            }

            @Override
            public void onSettingClick() {
                DensityUtils.hideSoftInput(VoiceManager.getHost(VoiceManager.this).getContext(), transcribeView);
                if (transcribeView.getCurrentState() != VoicePanelState.TRANSCRIBE_COMPLETE) {
                    return;
                }
                if (VoiceManager.getKeepTextOnReset(VoiceManager.this) && VoiceManager.isDirectSending(VoiceManager.this)) {
                    return;
                }
                VoiceManager.invokeStartPolish(VoiceManager.this);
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

    /**
     * Starts polishing unless the VIP tip is pending: the panel shows loading, the request goes
     * out, promotions close and the click is tracked.
     */
    public final void startPolish() {
        if (hasRecognized) {
            return;
        }
        transcribeView.setVoicePanelState(VoicePanelState.POLISH_LOADING);
        transcribeView.setResultHintVisible(false);

        requestPolishing();

        resetTranscribeAndPolish();
        ControlTracker.getInstance().ctrlClicked("audio_input_text_polish_click");
        reportTranscribeSuccess("transcribe_polish");
    }

    /**
     * Regenerates organized text. With an active record session, the card and its sequence are
     * captured now and the request is posted. Otherwise an untracked request goes out with the
     * transcribe buffer. The panel then shows the incomplete state while regenerating.
     */
    public final void regenerateOrganizedText() {
        Conversation conversation = host.getConversation();
        if (conversation == null) {
            Logger.e("VoiceManager", "translateWithOrganizeText conversation = null while regenerate polishing");
            return;
        }
        String conversationId = conversation.conversationId();
        if (canRecordVoice()) {
            PolishCardInfo cardData = polishCardInfo;
            long sequence = cardData.getSequence();
            displayText.clear();
            MainHandler.get().post(() -> translateWithPolishAndMode(conversationId, cardData, sequence));
        } else {
            MainHandler.get().post(() -> requestTranslateWithPolishingFlag(conversationId));
        }

        DensityUtils.hideSoftInput(host.getContext(), transcribeView);
        showTranscribeIncompletePanel();
        transcribeView.onRegenerateStart();

        transcribeView.addTextWatcher(atInputWatcher);
    }

    /**
     * Runs once per session, guarded by detached. The panel text is frozen, normalized and handed
     * to handleResult. A session without lifecycle V2 receives the final text and its terminal
     * report here.
     */
    public final void handleDirectSendOnStop(@Nullable DirectSendSessionCoordinator session) {
        if (detached) {
            Logger.e("VoiceManager", "handleDirectSendOnStop ignored, terminal already handled");
            return;
        }
        detached = true;
        transcribeView.setEditable(false);
        CharSequence resultText = transcribeView.getRawTranscribeText();
        String text = NameUtils.normalize(resultText == null ? "" : resultText.toString());
        Logger.info("VoiceManager", "handleDirectSendOnStop, textLength:", text.length(), ", supportTidy:", allowSwitch);
        if (session != null && !session.getLifecycleV2Enabled()) {
            session.setFinalResult(text, SystemClock.elapsedRealtime());
            DirectSendReporter.reportTerminal(session);
        }
        handleResult(text, session);
    }

    public void pauseRecording() {
        if (audioMagician.isRecording()) {
            audioMagician.pauseRecord();
        }
    }

    // 重新生成润色文本
    public final void regenerateTidyTextPolish() {
        if (!hasVipOrCredit()) {
            showPolishVipUpsell();
            return;
        }
        if (!hasVipIcon()) {
            promotionHelper.decrementQuota();
            VoiceResultBottomView bottomView = resultBottomView;
            if (bottomView != null) {
                bottomView.setTryOut(promotionHelper.getUserQuota());
            }
        }
        requestTidyTextPolish();
    }

    /** Polishes the text again (no VIP check, no try-out spent). */
    public final void requestTidyTextPolish() {
        Conversation conversation = host.getConversation();
        if (conversation == null) {
            Logger.e("VoiceManager", "conversion = null while regenerate polishing");
            return;
        }
        String conversationId = conversation.conversationId();
        // Same two routes as regenerateOrganizedText, without the extra mode argument.
        if (canRecordVoice()) {
            PolishCardInfo cardData = polishCardInfo;
            long sequence = cardData.getSequence();
            displayText.clear();
            MainHandler.get().post(() -> translateWithPolish(conversationId, cardData, sequence));
        } else {
            MainHandler.get().post(() -> requestTranslateWithPolishing(conversationId));
        }

        DensityUtils.hideSoftInput(host.getContext(), transcribeView);
        showTranscribeIncompletePanel();
        transcribeView.onRegenerateStart();

        transcribeView.addTextWatcher(atInputWatcher);
    }

    public boolean inputCanceled;

    public volatile boolean recordStarted;

    public SceneConfig sceneConfig;

    public boolean resultHandled;

    public boolean textEdited;

    public boolean maxDurationReached;

    public boolean canceled;

    public long directSendStartTime;

    public long lastUpdateTime = 0L;

    public boolean paused;

    public boolean panelShown;

    public boolean sendPending;

    public boolean transcribeStarted;

    public final boolean organizeTextEnabled;

    public final boolean frameOffsetsEnabled;

    /**
     * Sends a non-empty text; an empty one ends the input. The view is cleared only in review mode
     * or when the session ended for EMPTY_RESULT. The failure code is the session's terminal
     * reason, or EMPTY_RESULT when there is none.
     */
    public final void handleResult(@Nullable String text, @Nullable DirectSendSessionCoordinator session) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "362079682")) {
            surgeon.surgeon$dispatch("362079682", new Object[]{this, text, session});
            return;
        }
        text = NameUtils.normalize(text != null ? text : "");
        transcribeView.setLoading(false);
        host.hideDirectSendLoading();
        if (TextUtils.isEmpty(text)) {
            if (session == null || session.getTerminalReason() == DirectSendSessionCoordinator.TerminalReason.EMPTY_RESULT) {
                clearTranscribeResult();
            }
            DirectSendReporter.reportFailureWithCode(
                session,
                session != null && session.getTerminalReason() != null
                    ? session.getTerminalReason().name()
                    : "EMPTY_RESULT"
            );
            if (trackingEnabled) {
                VoiceTypingTrackerV2.onTextChanged(lastSentTime, "", "", false);
                VoiceTypingTrackerV2.endSession(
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
            DensityUtils.showToast(R.string.dt_im_voice_no_result);
            finishInput(true);
            return;
        }
        sendTranscribeText(text, session);
    }

    /**
     * Acts only for the current lifecycle-V2 session. WAIT and IGNORE leave everything as it is.
     * Any other decision cancels the timeout, raises a timeout alarm for final or drain timeouts,
     * stops the transcriber and hands the decision's text to handleResult.
     */
    public final void handleTerminal(@Nullable DirectSendSessionCoordinator session, @NonNull String terminalEvent) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "82889985")) {
            surgeon.surgeon$dispatch("82889985", new Object[]{this, session, terminalEvent});
            return;
        }
        if (!isSessionActive(session) || !isActiveDirectSession(session)) {
            return;
        }
        DirectSendSessionCoordinator.Decision decision = session.decide(SystemClock.elapsedRealtime());
        if (decision.action == DirectSendSessionCoordinator.Action.WAIT
                || decision.action == DirectSendSessionCoordinator.Action.IGNORE) {
            return;
        }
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
            current.stopImmediately();
        }
        handleResult(decision.text, session);
    }

    /**
     * Seconds are truncated. 999 ms gives 0 and discards the file unless the result is kept.
     * 300999 ms gives 300 and stays within the limit, while 301000 ms gives 301 and is marked as
     * exceeded.
     */
    public final void updateDuration(long elapsedMs) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1155759260")) {
            surgeon.surgeon$dispatch("1155759260", new Object[]{this, elapsedMs});
            return;
        }
        recordDuration = (int) (elapsedMs / 1000);
        if (recordDuration < 1) {
            if (!isKeepResult) {
                discardShortRecord();
            }
            return;
        }
        if (recordDuration > 300) {
            Logger.logArgs("VoiceManager", "duration:", recordDuration, " exceed max duration:", 300);
            MessageTagger.markExceeded();
        }
    }

    /**
     * Regenerates polished text when the new text is accepted.
     */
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

    /**
     * Clears all result text, then resets and collapses the panel.
     */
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
        if (organizeTextEnabled && isSequenceAccepted(text, asrMode)) {
            regenerateOrganizedText();
        }
    }

    /**
     * Sends the voice file only when canSend allows.
     */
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

    /**
     * Reuses the pending legacy task when there is one, so repeated calls do not create a second
     * task; the task is still posted again.
     */
    public final void postLegacyRetryStart() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1929701106")) {
            surgeon.surgeon$dispatch("-1929701106", new Object[]{this});
            return;
        }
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
                    VoiceManager.this.runLegacyRetryStartTranscribe();
                }
            };
            pendingRetry = retryTask;
        }
        Logger.logArgs("VoiceManager", "postLegacyRetryStartTranscribeTask, stage:", stage, ", transcriber:", transcriber != null, ", switched:", switched, ", directSend:", directSend);
        // A 100 ms main-thread delay is used. The task runs the legacy retry step, which starts the
        // transcriber once the audio file exists.
        MainHandler.get().postDelayed(retryTask, 100);
    }

    /**
     * Marks the text as the baseline that later edits are compared with, for the current
     * conversation.
     */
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

    /**
     * Stops the transcriber only when the ASR switch is on.
     */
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

    /**
     * The task acts only while it is still pendingRetry and targetTranscriber is still current; a
     * replaced transcriber clears the field. It polls every 100 ms, logging the wait once, and
     * starts the target with the ASR mode for the given stage.
     */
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
                if (VoiceManager.getPendingRetry(VoiceManager.this) != this) {
                    Logger.log("VoiceManager", "retryStartTranscribe stale task ignored");
                    return;
                }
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
                VoiceManager.setPendingRetry(VoiceManager.this, null);
                VoiceManager.invokeSetRecording(VoiceManager.this, recording);
                Logger.logArgs(
                        "VoiceManager",
                        "retryStartTranscribe start, stage:",
                        recording,
                        ", asrMode:",
                        VoiceManager.getAsrConfig(VoiceManager.this).getAsrMode(),
                        ", switched:",
                        VoiceManager.getSwitched(VoiceManager.this),
                        ", directSend:",
                        VoiceManager.getDirectSend(VoiceManager.this)
                );
                targetTranscriber.start(VoiceManager.getAsrConfig(VoiceManager.this), VoiceManager.getAudioFile(VoiceManager.this).getAbsolutePath());
            }
        };
        pendingRetry = retryTask;
        Logger.logArgs("VoiceManager", "postRetryStartTranscribeTask, stage:", recording, ", switched:", switched, ", directSend:", directSend);
        MainHandler.get().postDelayed(retryTask, 100);
    }

    /**
     * Replaces buffer's content with the text.
     */
    public final void replaceText(CharSequence text) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1172232213")) {
            surgeon.surgeon$dispatch("1172232213", new Object[]{this, text});
            return;
        }
        buffer.clear();
        buffer.append(text);
    }

    /**
     * With asrMode false, the buffer snapshot is updated and the cached @ users applied. With
     * asrMode true, the @ cache is refreshed and the recorded @ names applied.
     */
    public final void refreshText(boolean asrMode) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1278341346")) {
            surgeon.surgeon$dispatch("-1278341346", new Object[]{this, asrMode});
            return;
        }
        if (!asrMode) {
            bufferText = buffer.toString();
            applyTextMap(pendingTexts);
        } else {
            refreshCache();
            applyTextMap(atUserNames);
        }
    }

    /**
     * Starts the recorder. Interrupt broadcasts are registered, the ASR mode is set for a
     * background stage, and the recording callback and the buffer and record listeners are
     * installed. A background transcription starts last and waits for the file that onRecordStart
     * reports.
     */
    public final void startRecording2() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1521367025")) {
            surgeon.surgeon$dispatch("-1521367025", new Object[]{this});
            return;
        }
        prepareRecord();

        registerRecordingCallback();
        audioMagician.setSampleConverter(new AudioSampleConverter());
        final boolean voiceMixInputEnabled = FeatureSwitch2.isVoiceMixInputEnabled();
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
                // Any non-empty buffer shows the recorder delivers data; with tracking on, its
                // size goes to the tracker.
                if (buffer != null && buffer.length > 0) {
                    setRecordCallbackReceived(VoiceManager.this, true);
                    if (getPausedByCall(VoiceManager.this)) {
                        VoiceTypingTrackerV2.onPartialData(getLastSentTime(VoiceManager.this), buffer.length);
                    }
                }
                // Encoding-2 buffers carry the level. The first one whose level counts as voice
                // marks hasEffectiveVoice. Any other encoding is reported as a runtime failure,
                // which reportRuntimeFailure files at most once per recording.
                if (encodeType == 2) {
                    final double level = AudioLevelUtils.calculateVolume(buffer);
                    if (AudioLevelUtils.isVoice(level) && !getResultPending(VoiceManager.this)) {
                        setResultPending(VoiceManager.this, true);
                        if (getPausedByCall(VoiceManager.this)) {
                            VoiceTypingTrackerV2.onSpeechDetected(getLastSentTime(VoiceManager.this));
                        }
                    }
                    VoiceStatsHub.INSTANCE.onSoundLevelUpdate((float) level / 100);
                    // The level bar is updated on the main thread through the view, and only in
                    // mixed-input or direct-send mode.
                    if (voiceMixInputEnabled || getDirectSend(VoiceManager.this)) {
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
        if (frameOffsetsEnabled) {
            audioMagician.setEncoderFrameSize(640);
            audioMagician.setSinglePacketPage(true);
        }
        audioMagician.setHeaderPadding(false);
        // sentAt keeps this recording's tracking id even if a later recording changes
        // lastSentTime.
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
                setRecordSeconds(VoiceManager.this, (int) (duration / 1000));
                if (getDirectSend(VoiceManager.this)) {
                    getAsrConfig(VoiceManager.this).duration = getRecordSeconds(VoiceManager.this);
                }
                VoicePanelState panelStateBefore = transcribeView.getCurrentState();
                transcribeView.updateRecordProgress(getRecordSeconds(VoiceManager.this), sampleList);
                if (getRecordSeconds(VoiceManager.this) >= 300) {
                    if (panelStateBefore == VoicePanelState.TRANSCRIBE) {
                        invokeShowTranscribeIncompletePanel(VoiceManager.this);
                    }
                    setHasResult(VoiceManager.this, true);
                    stopRecording();
                } else if (getRecordSeconds(VoiceManager.this) == 290) {
                    DensityUtils.vibrate(getHost(VoiceManager.this).getContext(), 60);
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
                if (!getWasCanceled(VoiceManager.this) && errorCode != 3) {
                    if (getRecording(VoiceManager.this)) {
                        invokeSendText(VoiceManager.this, String.valueOf(errorCode));
                    } else {
                        invokeSetText(VoiceManager.this, String.valueOf(errorCode));
                    }
                }

                if (1 == errorCode) {
                    DensityUtils.showToast(R.string.sdcard_unavailable);
                } else if (3 == errorCode) {
                    // For error 3, the config may carry its own message, which is shown instead of
                    // the generic text.
                    ConfigResult config = ConfigReader.INSTANCE.check("im_is_audio_record_enable", true);
                    if (!config.enabled) {
                        DensityUtils.showToastText(config.message);
                    } else {
                        DensityUtils.showToast(R.string.record_access_denied);
                    }
                }
                resetState();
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
                    VoiceTypingTrackerV2.onRecordSuccess(sentAt, result.duration);
                }
                ConversationRegistry.IEventSink sink = getEventSink(VoiceManager.this);
                ImRecordReporter.reportRecordCompleted(sink != null ? sink.getEntry() : null, sentAt);
                getNoSoundAlerter(VoiceManager.this).onRecordCompleted(result);
                DirectSendSessionCoordinator activeSession = getDirectSendCoordinator(VoiceManager.this);
                if (invokeIsSessionActive(VoiceManager.this, activeSession)) {
                    sendDirectText(VoiceManager.this, "local_record_completed", activeSession);
                }
                callReleaseRecorder(VoiceManager.this);
                callUpdateSampleList(VoiceManager.this, result.sampleList);
                callRefreshRecordState(VoiceManager.this);
                callUpdateDuration(VoiceManager.this, result.duration);
                callFinishRecordSession(VoiceManager.this);
                sendDirectPending(VoiceManager.this, activeSession, "record_drained");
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
                    VoiceTypingTrackerV2.onRecordStarted(sentAt);
                }
                ConversationRegistry.IEventSink sink = getEventSink(VoiceManager.this);
                ImRecordReporter.reportRecordStart(sink != null ? sink.getEntry() : null, useDirectSend, sentAt);
                getNoSoundAlerter(VoiceManager.this).onRecordStart();
                setAudioFile(VoiceManager.this, new File(audioPath));

                Logger.logArgs("VoiceManager", "onRecordStart, pathEmpty:", TextUtils.isEmpty(audioPath), ", transcriber:", getTranscriber(VoiceManager.this) != null, ", pendingRetry:", getPendingRetry(VoiceManager.this) != null, ", switched:", getSwitched(VoiceManager.this), ", directSend:", getDirectSend(VoiceManager.this));
                if (getVoiceRecordViewListener(VoiceManager.this) != null) {
                    getVoiceRecordViewListener(VoiceManager.this).onVoiceRecordBegin(audioPath);
                }
            }
        }, getLogParams());
        audioMagician.setForceFlush(true);
        startTranscribe(true);
    }

    /**
     * Reports whether the user changed the text; a change is copied into buffer only when asrMode
     * is set.
     */
    public final boolean tryApplyText(CharSequence text, boolean asrMode) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-963798254")) {
            return ((Boolean) surgeon.surgeon$dispatch("-963798254", new Object[]{this, text, asrMode})).booleanValue()  == true;
        }
        boolean changed = isTextChanged();
        if (changed && asrMode) {
            replaceText(text);
        }

        return changed;
    }

    /** 录音启动失败是否已上报 */
    public boolean startFailureReported;

    /** 录音运行时失败是否已上报 */
    public boolean runtimeFailureReported;

    public volatile boolean recordRunning;

    public volatile boolean hasEffectiveVoice;

    /**
     * 录音保存的文件
     */
    public File recordFile;

    /** 录音时长 */
    public int duration;

    public AtInputTextWatcher atInputTextWatcher;

    public DirectSendSessionCoordinator directSendCoordinator;

    public DtToolTipPopup aiHintPopup;

    public long trackSessionId;

    public boolean trackSessionStarted;

    public SpannableStringBuilder originalText;

    public String resultString = "";

    public SpannableStringBuilder polishedText = new SpannableStringBuilder("");

    public long recordTime = 0L;

    public boolean sending;

    public boolean transcribeStopped;

    public boolean resultLocked;

    /** true：当前展示润色后的文字 */
    public boolean showingPolished;

    public final boolean aiButtonEnabled;

    public final boolean resultBottomEnabled;

    public final boolean stopTranscriberOnCancel;

    public final boolean featureEnabled;

    public final boolean clearPolishedOnChange;

    public final boolean supportTidy;

    public final boolean adjustAsrMode;

    public final boolean forceDictation;

    public final boolean editableResult;

    public final BroadcastReceiver interruptReceiver;

    public final boolean singlePacketMode;

    public final VoiceDestroyLifecycleState destroyState;

    /**
     * Binds the send, IME and, when enabled, AI actions for editing the result.
     */
    public final void startTranscribeEdit() {
        if (InstrumentAPI.support($surgeonFlag, "-149175467")) {
            $surgeonFlag.surgeon$dispatch("-149175467", new Object[]{this});
            return;
        }
        host.onVoiceTranscribeEditStart();
        bindEditorActionListener();
        setupTranscribeButtonListener();
        if (aiButtonEnabled) {
            bindAiButton();
        }
    }

    /**
     * The toggle text offers the other version. The member icon is hidden only for VIP users who
     * see the polished version or have no quota, and the VIP sign shows only with no quota and
     * promotion on. Example: VIP, original shown, quota 3 gives icon shown and sign hidden.
     */
    public final void updateResultToggle(VoiceResultBottomView voiceResultBottomView) {
        int textRes;
        if (InstrumentAPI.support($surgeonFlag, "60434277")) {
            $surgeonFlag.surgeon$dispatch("60434277", new Object[]{this, voiceResultBottomView});
        } else if (voiceResultBottomView != null) {
            SpanBuilder iconTextBuilder = new SpanBuilder("");
            if (this.showingPolished) {
                textRes = R.string.dt_im_transcript_view_original;
            } else {
                textRes = R.string.dt_im_transcript_view_polished;
            }
            iconTextBuilder.append(ResourceUtils.getString(this.host.getContext(), textRes));
            boolean showMemberIcon = true;
            if (hasVipIcon() && (this.showingPolished || !hasRemainingQuota())) {
                showMemberIcon = false;
            }
            if (showMemberIcon) {
                iconTextBuilder.appendImage(R.drawable.dt_im_voice_polish_member_icon, ResourceUtils.getDimensionPixelSize(this.host.getContext(), R.dimen.dp14), true, true);
            }
            voiceResultBottomView.setToggleText(iconTextBuilder.build());
            voiceResultBottomView.setVipSignVisible((hasRemainingQuota() || !isPolishPromotionEnabled()) ? false : true);
            voiceResultBottomView.setTryOut(hasRemainingQuota());
        }
    }

    /**
     * 保存录音数据，超过 60 个时抽样为 60 个
     */
    public final void setErrorCodes(List<Integer> list) {
        if (InstrumentAPI.support($surgeonFlag, "-869724343")) {
            $surgeonFlag.surgeon$dispatch("-869724343", new Object[]{this, list});
            return;
        }
        // A null list leaves the previous samples in place.
        if (list == null) {
            return;
        }
        errorCodes = new ArrayList<>();
        if (list.size() > 60) {
            for (int value : ArrayUtils.sample(list.toArray(new Integer[list.size()]), 60)) {
                errorCodes.add(value);
            }
            return;
        }
        errorCodes.addAll(list);
    }

    /**
     * Chooses what the result shows. Normally the polished text; but when the user edited the
     * recognized text and clearPolishedOnChange applies, the result is emptied and made
     * non-editable. When the original version is selected, the raw buffer is shown.
     */
    public final void refreshResultText() {
        if (!InstrumentAPI.support($surgeonFlag, "-223712326")) {
            this.transcribeView.setTranscribeBackground(ResourceUtils.getDrawable(this.host.getContext(), R.drawable.dt_im_voice_bg_result_inactive_v2));
            if (this.showingPolished) {
                if (clearPolishedOnChange) {
                    boolean textChanged = isTextChanged();
                    if (!TextUtils.isEmpty(this.polishedText) && !textChanged) {
                        updateResultText(this.polishedText);
                    } else if (textChanged) {
                        this.transcribeView.setTranscribeText("");
                        this.transcribeView.setTranscribeEditable(false);
                        if (editableResult) {
                            this.transcribeView.setTranscribeCursorVisible(true);
                        } else {
                            this.transcribeView.setTranscribeCursorVisible(false);
                        }
                    }
                } else if (!TextUtils.isEmpty(this.polishedText)) {
                    updateResultText(this.polishedText);
                }
            } else {
                this.transcribeView.setLoading(false);
                if (hasPendingText()) {
                    updateResultText(this.buffer);
                }
            }
        } else {
            $surgeonFlag.surgeon$dispatch("-223712326", new Object[]{this});
        }
    }

    /**
     * The toggle is redrawn only without the editable-result path.
     */
    public final void refreshResultView(VoiceResultBottomView voiceResultBottomView) {
        if (!InstrumentAPI.support($surgeonFlag, "2124342859")) {
            refreshResultText();
            if (!editableResult) {
                updateResultToggle(voiceResultBottomView);
            }
        } else {
            $surgeonFlag.surgeon$dispatch("2124342859", new Object[]{this, voiceResultBottomView});
        }
    }

    /**
     * 录音过短提示
     */
    public final void showShortWarning() {
        if (InstrumentAPI.support($surgeonFlag, "-1987851397")) {
            $surgeonFlag.surgeon$dispatch("-1987851397", new Object[]{this});
            return;
        }
        Context context = this.host.getContext();
        DtToastTool.show(R.string.icon_notice_warning, ResourceUtils.getString(context, R.string.message_voice_short));
        // cancelSend also reports the recording as cancelled for recordings up to 300 seconds.
        cancelSend();
    }

    public final void setAtMembers(HashMap<Long, String> hashMap) {
        if (InstrumentAPI.support($surgeonFlag, "-1987943391")) {
            $surgeonFlag.surgeon$dispatch("-1987943391", new Object[]{this, hashMap});
        } else if (hashMap != null && atInputWatcher != null) {
            atInputWatcher.addAtMembers(hashMap);
        }
    }

    /**
     * Listens with top priority for the call, ringing, phone-state, answer and screen-off actions;
     * finishInput unregisters it and ignores a failure there.
     */
    public final void registerCallReceiver() {
        if (InstrumentAPI.support($surgeonFlag, "-889747861")) {
            $surgeonFlag.surgeon$dispatch("-889747861", new Object[]{this});
            return;
        }
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.alibaba.android.babylon.action.voipstart");
        intentFilter.addAction("CALL_STATE_RINGING");
        intentFilter.addAction("android.intent.action.PHONE_STATE");
        intentFilter.addAction("android.intent.action.ANSWER");
        intentFilter.addAction("android.intent.action.SCREEN_OFF");
        intentFilter.setPriority(Integer.MAX_VALUE);
        this.transcribeView.getContext().registerReceiver(interruptReceiver, intentFilter);
    }

    /**
     * 根据是否直发以及是否处于转文字阶段，调整本次会话的 asrMode
     */
    public final void applyAsrMode(boolean transcribeStage) {
        if (InstrumentAPI.support($surgeonFlag, "-51014549")) {
            $surgeonFlag.surgeon$dispatch("-51014549", new Object[]{this, Boolean.valueOf(transcribeStage)});
            return;
        }
        // Direct send always uses the direction scene in dictation-only mode, creating that config
        // only when coming from another scene.
        if (directSend) {
            if (!"a2t.audioInput.im_direction".equals(this.asrConfig.bizType)) {
                this.asrConfig = new SceneConfig("a2t.audioInput.im_direction", 300000);
                this.asrConfig.conversationId = this.host.getConversation() != null ? this.host.getConversation().conversationId() : null;
            }
            this.asrConfig.setAsrMode(VoiceAsrMode.DICTATION_ONLY);
            this.asrConfig.supportTidy = supportTidy;
        } else if (adjustAsrMode) {
            boolean dictationOnly = false;
            // Dictation-only is used unless this is the transcribe stage and dictation is not
            // forced. For example, transcribeStage=true with forceDictation=false gives DEFAULT.
            // When neither directSend nor adjustAsrMode is set, asrConfig is left as it is.
            if (!transcribeStage || forceDictation) {
                dictationOnly = true;
            }
            this.asrConfig.setAsrMode(dictationOnly ? VoiceAsrMode.DICTATION_ONLY : VoiceAsrMode.DEFAULT);
        }
        Logger.info("VoiceManager", "applyAsrModeForSession, bizType:", this.asrConfig.bizType, ", supportTidy:", this.asrConfig.supportTidy, ", directSend:", Boolean.valueOf(directSend), ", transcribeStage:", Boolean.valueOf(transcribeStage), ", reuseDictationModel:", Boolean.valueOf(canStartRecording()));
    }

    /**
     * 输入结束，隐藏界面
     */
    public final void finishInput(boolean ended) {
        if (InstrumentAPI.support($surgeonFlag, "1253340107")) {
            $surgeonFlag.surgeon$dispatch("1253340107", new Object[]{this, Boolean.valueOf(ended)});
            return;
        }
        // The file is read before resetVoiceManager clears it, so the recorder can still be
        // stopped for it below.
        File file = this.audioFile;
        resetVoiceManager();
        this.transcribeView.hide();
        // Host callbacks and the end listener run only while the manager is alive.
        if (this.destroyState.isAlive()) {
            this.host.hideDirectSendLoading();
            this.host.setTimeZoneVisible(true);
            this.host.onVoiceViewChange(false);
            OnVoiceInputEndListener onVoiceInputEndListener = this.inputEndListener;
            if (onVoiceInputEndListener != null) {
                onVoiceInputEndListener.onVoiceInputEnd(ended);
            }
        }
        if (file != null) {
            this.audioMagician.stop(file.getAbsolutePath());
        }
        try {
            this.transcribeView.getContext().unregisterReceiver(this.interruptReceiver);
        } catch (Throwable ignored) {
        }
        // The close callback is skipped while a send is running.
        if (this.recordViewListener != null && !this.sending) {
            this.recordViewListener.onVoiceRecordViewClose();
        }
        releaseAudioResources();
        releaseAudioFocus();
    }

    /**
     * Frees the wake lock and, on API 24 and above, unregisters the recording callback.
     */
    public final void releaseAudioResources() {
        if (!InstrumentAPI.support($surgeonFlag, "1258023192")) {
            releaseWakeLock();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && this.audioRecordingCallback != null) {
                this.audioManager.unregisterAudioRecordingCallback(this.audioRecordingCallback);
                return;
            }
            return;
        }
        $surgeonFlag.surgeon$dispatch("1258023192", new Object[]{this});
    }

    /**
     * 判断语音输入流程，是否正在转文字
     */
    public final boolean isTranscribing() {
        if (InstrumentAPI.support($surgeonFlag, "-1880415607")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("-1880415607", new Object[]{this})).booleanValue();
        } else if (this.directSend) {
            return true;
        } else {
            VoicePanelState currentState = this.transcribeView.getCurrentState();
            if (!needsTranscribeRetry() || currentState != VoicePanelState.TRANSCRIBE) {
                return currentState == VoicePanelState.TRANSCRIBE_INCOMPLETE;
            }
            return true;
        }
    }

    public final void dismissAiHintPopup(boolean remember) {
        if (InstrumentAPI.support($surgeonFlag, "-1891429401")) {
            $surgeonFlag.surgeon$dispatch("-1891429401", new Object[]{this, Boolean.valueOf(remember)});
        } else if (resultBottomEnabled && this.aiHintPopup != null) {
            this.aiHintPopup.dismiss();
            if (remember) {
                AppPrefs.INSTANCE.putBoolean("key_dismiss_ai_hint", true);
            }
        }
    }

    /**
     * Gives back both the system focus and the app-level focus taken in startVoiceInput.
     */
    public final void releaseAudioFocus() {
        if (InstrumentAPI.support($surgeonFlag, "1680789334")) {
            $surgeonFlag.surgeon$dispatch("1680789334", new Object[]{this});
            return;
        }
        this.audioManager.abandonAudioFocus(null);
        AudioSessionHelper.release(this.transcribeView.getContext());
        AudioFocusManager.getInstance().abandonFocus("VoiceManager", 1);
    }

    /**
     * False after stopTranscribe, after a cancel, or while sending; the inputs are logged on each
     * call.
     */
    public final boolean canSend() {
        if (!InstrumentAPI.support($surgeonFlag, "-944032757")) {
            Logger.info("VoiceManager", "canSend, mStopTranscribe:", Boolean.valueOf(this.transcribeStopped), ", mIsCancel:", Boolean.valueOf(this.cancelled), ", mIsSending:", Boolean.valueOf(this.sending));
            return (this.transcribeStopped || this.cancelled || this.sending) ? false : true;
        }
        return ((Boolean) $surgeonFlag.surgeon$dispatch("-944032757", new Object[]{this})).booleanValue();
    }

    /**
     * 转写页面是否可用
     */
    public boolean isTranscribeAvailable() {
        if (InstrumentAPI.support($surgeonFlag, "882770952")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("882770952", new Object[]{this})).booleanValue();
        }
        return this.transcribeView.isShowing() && this.transcribeView.isTranscribeEnabled();
    }

    /**
     * A release failure is ignored, and the field is cleared either way.
     */
    public final void releaseWakeLock() {
        if (InstrumentAPI.support($surgeonFlag, "-1302951255")) {
            $surgeonFlag.surgeon$dispatch("-1302951255", new Object[]{this});
        } else if (this.wakeLock != null) {
            try {
                this.wakeLock.release();
            } catch (Throwable ignored) {
            }
            this.wakeLock = null;
        }
    }

    /**
     * 用户主动取消
     */
    public void onCancelRecording() {
        if (!InstrumentAPI.support($surgeonFlag, "-126692751")) {
            if (this.destroyState.isDestroyed()) {
                return;
            }
            cancelRecording(false);
            return;
        }
        $surgeonFlag.surgeon$dispatch("-126692751", new Object[]{this});
    }

    /**
     * 录音有内容但没有识别结果时上报
     */
    public final void reportEmptyResult() {
        if (InstrumentAPI.support($surgeonFlag, "274992277")) {
            $surgeonFlag.surgeon$dispatch("274992277", new Object[]{this});
            return;
        }
        // No alarm for a cancelled recording, one under one second, or one without a non-empty
        // file; and none when the transcriber has finished.
        if (this.cancelled || this.duration < 1 || this.audioFile == null || !this.audioFile.exists() || this.audioFile.length() <= 0) {
            return;
        }
        if (this.transcriber == null || !this.transcriber.isFinished()) {
            Logger.info("VoiceTypingAlarm", "ASR_EMPTY_RESULT, hasEffectiveVoice:", Boolean.valueOf(this.hasEffectiveVoice));
            if (this.hasEffectiveVoice) {
                String bizType = this.asrConfig.bizType;
                String currentTransactionId = getCurrentTransactionId();
                VoiceTypingAlarm.report("voice_typing_asr_empty_result", bizType, currentTransactionId, null, null, this.trackingEnabled ? this.lastSentTime : 0L);
            }
        }
    }

    /**
     * Cancels in this order: tracker, transcriber, direct-send session (destroyed on teardown,
     * cancelled otherwise), timers. Then the recorder's settings are restored, and either the
     * record state is reset (teardown) or cancelSend runs.
     */
    public final void cancelRecording(boolean destroyed) {
        if (InstrumentAPI.support($surgeonFlag, "367537795")) {
            $surgeonFlag.surgeon$dispatch("367537795", new Object[]{this, Boolean.valueOf(destroyed)});
            return;
        }
        this.cancelled = true;
        if (this.trackingEnabled) {
            VoiceTypingTrackerV2.endSession(this.lastSentTime, "cancelled", destroyed ? "page_destroyed" : "user_cancelled", "record", null, null, null, null);
        }
        if (this.transcriber != null) {
            this.transcriber.cancel();
        }
        DirectSendSessionCoordinator coordinator = this.directSendSession;
        if (coordinator != null && !coordinator.getTerminal()) {
            if (destroyed) {
                coordinator.destroy(SystemClock.elapsedRealtime());
            } else {
                coordinator.cancel(SystemClock.elapsedRealtime());
            }
            DirectSendReporter.reportTerminal(coordinator);
            logDirectSendEvent(destroyed ? "destroyed" : "cancelled", coordinator);
        }
        stopTimers();
        if (this.audioMagician != null) {
            this.audioMagician.stopRecord();
            if (Doraemon.getRunningMode() != 4) {
                this.audioMagician.setOnRecordBufferListener(null);
            }
            if (singlePacketMode) {
                this.audioMagician.resetEncoderFrameSize();
                this.audioMagician.setSinglePacketPage(false);
            }
            this.audioMagician.setHeaderPadding(true);
            this.audioMagician.setForceFlush(false);
            if (stopTranscriberOnCancel) {
                VoiceTranscriberInterface transcriberInterface = this.transcriber;
                if (transcriberInterface != null) {
                    transcriberInterface.stop();
                }
            }
            if (destroyed) {
                resetRecordingState();
            } else {
                cancelSend();
            }
        }
        if (this.transcribeView != null) {
            this.transcribeView.setLoading(false);
        }
    }

    /**
     * Redraws the result unless it is locked (force overrides the lock), then offers the AI hint.
     */
    public void showTranscribeResult(boolean force) {
        if (InstrumentAPI.support($surgeonFlag, "-1550712286")) {
            $surgeonFlag.surgeon$dispatch("-1550712286", new Object[]{this, Boolean.valueOf(force)});
            return;
        }
        if (!force && this.resultLocked) {
            return;
        }
        refreshResultText();
        showAiHint();
    }

    /**
     * Reported at most once per recording, and only while it has started, is running and was not
     * cancelled.
     */
    public final void reportRuntimeFailure(@NonNull String reason) {
        if (InstrumentAPI.support($surgeonFlag, "1912749437")) {
            $surgeonFlag.surgeon$dispatch("1912749437", new Object[]{this, reason});
        } else if (this.recordStarted && this.recordRunning && !this.runtimeFailureReported && !this.cancelled) {
            this.runtimeFailureReported = true;
            VoiceTypingAlarm.report("voice_typing_record_runtime_failed", this.asrConfig.bizType, getCurrentTransactionId(), reason, "record", this.trackingEnabled ? this.lastSentTime : 0L);
        }
    }

    /**
     * 取消发送
     */
    public void cancelSend() {
        if (InstrumentAPI.support($surgeonFlag, "1333866441")) {
            $surgeonFlag.surgeon$dispatch("1333866441", new Object[]{this});
            return;
        }
        Logger.info("VoiceManager", "cancelSend, mDuration:", Integer.valueOf(duration));
        // Only recordings up to 300 seconds are reported to the listener as cancelled.
        if (duration <= 300) {
            ControlTracker.getInstance().ctrlClicked("chat_voice_cancel");
            if (this.recordViewListener != null) {
                this.recordViewListener.onVoiceRecordCancel(duration, audioFile);
            }
            resetRecordingState();
        }
    }

    /**
     * Creates the bottom bar at most once.
     */
    public final void showResultView() {
        if (InstrumentAPI.support($surgeonFlag, "116951179")) {
            $surgeonFlag.surgeon$dispatch("116951179", new Object[]{this});
        } else if (resultBottomEnabled && this.resultBottomView == null) {
            this.resultBottomView = createBottomView();
            this.transcribeView.addBottomView(this.resultBottomView);
            this.transcribeView.showBottomView();
            String topHint = AppPrefs.INSTANCE.getBoolean("key_touched_transcribe_result", false) ? "" : ResourceUtils.getString(this.host.getContext(), R.string.dt_im_voice_result_top_hint);
            this.transcribeView.setResultTopHint(topHint);
            this.transcribeView.setOnResultClickListener(view -> markResultTouched(view));
            showAiHint();
        }
    }

    /**
     * Reported at most once per recording.
     */
    public final void reportStartFailure(@NonNull String reason) {
        if (InstrumentAPI.support($surgeonFlag, "-1094596025")) {
            $surgeonFlag.surgeon$dispatch("-1094596025", new Object[]{this, reason});
        } else if (!this.startFailureReported) {
            this.startFailureReported = true;
            VoiceTypingAlarm.report("voice_typing_record_start_failed", this.asrConfig.bizType, null, reason, null, this.trackingEnabled ? this.lastSentTime : 0L);
        }
    }

    /**
     * Hands the edited text, the transaction id, the scene, the conversation and the audio path to
     * the feedback bridge.
     */
    public final void reportEdit(@NonNull CharSequence charSequence) {
        if (InstrumentAPI.support($surgeonFlag, "-780943735")) {
            $surgeonFlag.surgeon$dispatch("-780943735", new Object[]{this, charSequence});
            return;
        }
        Conversation conversation = this.host.getConversation();
        String currentTransactionId = getCurrentTransactionId();
        String bizType = this.asrConfig.bizType;
        String conversationId = conversation == null ? null : conversation.conversationId();
        String text = charSequence.toString();
        File file = this.audioFile;
        AsrEditFeedbackBridge.captureVoiceTranscribe(currentTransactionId, bizType, conversationId, text, file != null ? file.getAbsolutePath() : null);
    }

    /**
     * 重置录音状态
     */
    public final void resetState() {
        if (InstrumentAPI.support($surgeonFlag, "-1399746927")) {
            $surgeonFlag.surgeon$dispatch("-1399746927", new Object[]{this});
            return;
        }
        // Only per-recording flags are cleared. audioFile, transcriber, asrConfig and the
        // tracking session are kept.
        this.duration = 0;
        this.errorCodes = null;
        this.cancelled = false;
        this.recordStarted = false;
        this.startFailureReported = false;
        this.runtimeFailureReported = false;
        this.recordRunning = false;
        this.hasEffectiveVoice = false;
    }

    public HashMap<Long, String> polishAtUserNames;

    public boolean recordFinished;

    public boolean transcribeFinished;

    public volatile boolean stopRequested;

    public volatile boolean recordCallbackReceived;

    public AsrSessionInfo asrSessionInfo;

    public int recordSeconds;

    public DelayedTranscribeTask delayedTranscribeTask;

    public VoiceTypingConfig voiceTypingConfig;

    public boolean polishRequested;

    public boolean autoSendEnabled;

    public VoicePolishManager voicePolishManager;

    public boolean polishApplied;

    public boolean polishCardShown;

    public Runnable pendingPolishRunnable;

    public String polishResultText;

    public long typingSessionId;

    public boolean translating;

    public boolean typingTelemetryEnabled;

    public boolean polishing;

    public boolean directSendPending;

    public SpannableStringBuilder transcribeBuffer;

    /**
     * The initializer assigns transcribeBuffer, so it and transcribeText both start empty.
     */
    public String transcribeText = (transcribeBuffer = new SpannableStringBuilder("")).toString();

    public String partialText = "";

    public String finalText = "";

    public long transcribeStartTime = 0L;

    /**
     * Incremented by resetVoiceManager. Polish listeners remember it and ignore answers from an
     * earlier session.
     */
    public long transcribeGeneration = 0L;

    /**
     * Polish config chosen in onRegenerate; translate calls fall back to the stored config while
     * this is null.
     */
    public String polishScene;

    public boolean resetDone;

    public boolean polishEnabled;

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

    public final boolean wakeLockEnabled;

    public VoiceSessionTracker sessionTracker;

    public final boolean aiHintEnabled;

    public final int maxRecordSeconds;

    public final boolean translateEnabled;

    public final AudioFocusManager.AudioFocusLoseListener audioFocusLoseListener;

    public final BroadcastReceiver broadcastReceiver;

    public final boolean typingTelemetryFeatureEnabled;

    public ApiEventListener<PolishingResult> polishingListener;

    public final VoiceDestroyLifecycleState destroyLifecycleState;

    public final boolean asrEditFeedbackEnabled;

    public Drawable backgroundDrawable;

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
            // When the context is gone, nothing runs and the field stays set.
            if (!DensityUtils.isContextAlive(VoiceManager.this.transcribeView.getContext())) {
                return;
            }
            VoiceManager.invokeRunDelayedTranscribe(VoiceManager.this);
            VoiceManager.setDelayedTranscribeTask(VoiceManager.this, null);
        }
    }

    /** Switches the panel to the "transcribe incomplete" state with cancel and send-voice actions. */
    public final void showTranscribeIncompletePanel() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-211233268")) {
            surgeon.surgeon$dispatch("-211233268", new Object[]{this});
            return;
        }
        ControlTracker.getTracker().exposureManual("Page_MessageAudioInput", "audio_to_text_view_expose", null);
        transcribeView.setVoicePanelState(VoicePanelState.TRANSCRIBE_INCOMPLETE);
        transcribeView.setTime(recordSeconds);
        // Cancel closes the input; send sends the voice file.
        transcribeView.setCancelBtnOnClickListener(new View.OnClickListener() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onClick(View view) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "-1506501435")) {
                    surgeon.surgeon$dispatch("-1506501435", new Object[]{this, view});
                    return;
                }
                Logger.log("VoiceManager", "voice input transcribe cancel occur");
                VoiceManager.this.cancelVoiceInput();
                ControlTracker.getTracker().ctrlClicked("audio_input_cancel_click");
                VoiceManager.reportTranscribeSuccess("transcribe_cancel");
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
                VoiceManager.this.sendVoice();
                ControlTracker.getTracker().ctrlClicked("audio_input_send_audio_click");
                VoiceManager.reportTranscribeSuccess("transcribe_send_voice");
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
        Logger.logConcat("VoiceManager", "reset voice manager, transcriber:", transcriber != null, ", audioFile:",
                audioFile != null, ", pendingRetry:", pendingRetry != null, ", switched:", switched, ", directSend:",
                directSend);
        DirectSendSessionCoordinator coordinator = this.directSendSession;
        // An open direct-send session is cancelled first, so its reporting ends with this session.
        if (coordinator != null && !coordinator.getTerminal()) {
            coordinator.cancel(SystemClock.elapsedRealtime());
            DirectSendReporter.reportTerminal(coordinator);
        }
        // Runs while transcriber and directSendSession are still set, so any cancellation work
        // that reads them still sees the old session.
        cancelPendingTasks();
        this.directSendSession = null;
        resetDone = true;
        transcribeStarted = false;
        transcribeReceived = false;
        directSend = false;
        // The transcriber is released and dropped, so direct-send callbacks still in flight no
        // longer match and are ignored.
        AbsVoiceTranscriber currentTranscriber = transcriber;
        if (currentTranscriber != null) {
            currentTranscriber.release();
        }
        transcriber = null;
        // The sample converter is removed until startRecording2 sets a new one.
        audioMagician.setSampleConverter(null);
        if (asrEditFeedbackEnabled && hasTranscribeResult()) {
            Conversation conversation = host.getConversation();
            AsrEditFeedbackBridge.clearVoiceTranscribe(conversation == null ? null : conversation.conversationId());
        }
        audioFile = null;
        // asrConfig is kept unless shouldResetAsrConfig says otherwise, in which case it is rebuilt
        // for the current conversation, so a config can outlive one session.
        if (shouldResetAsrConfig()) {
            initTranscribeTracker();
        }
        asrSessionInfo = null;
        hasAsrResult = false;
        if (clearBufferOnReset) {
            transcribeBuffer.clear();
            displayText.clear();
            transcribeText = "";
            transcribeGeneration += 1L;
            atUserNames = null;
            polishAtUserNames = null;
        }
        clearRetryStartTask("reset");
        VoiceInputTranscribeView view = transcribeView;
        if (view != null) {
            view.clearText();
            transcribeView.resetState();
            if (clearBufferOnReset) {
                transcribeView.removeTextWatcher(atInputWatcher);
            }
        }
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
     * Setters like this return the value they store.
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
        manager.innerTranscribe();
    }

    public static boolean getDirectSend(VoiceManager manager) {
        return manager.directSend;
    }

    /**
     * True only for the current transcriber and the current session.
     */
    public static boolean invokeTryDirectSend(VoiceManager manager, AbsVoiceTranscriber transcriber,
            DirectSendSessionCoordinator coordinator) {
        return manager.acceptUpdate(transcriber, coordinator);
    }

    public static void invokeOnAsrError(VoiceManager manager, String text) {
        manager.reportRuntimeFailure(text);
    }

    public static void invokeSendDirectResult(VoiceManager manager, String text,
            DirectSendSessionCoordinator coordinator) {
        manager.handleResult(text, coordinator);
    }

    public static boolean getRecordStarted(VoiceManager manager) {
        return manager.recordStarted;
    }

    public static void invokeStartDirectSend(VoiceManager manager, DirectSendSessionCoordinator coordinator) {
        manager.scheduleTimeout(coordinator);
    }

    public static boolean setRecordStarted(VoiceManager manager, boolean value) {
        manager.recordStarted = value;
        return value;
    }

    public static void invokeOnRecordStopped(VoiceManager manager) {
        manager.stopRecording();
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
        // Example: no listeners, timing off and tracking off gives null, so the sender is called
        // without a callback.
        if (sendCallback == null && resultListener == null && !directSend && !trackTyping) {
            return null;
        }
        return new Callback<Message>() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onProgress(Message message, int progress) {
                ISurgeon innerSurgeon = $surgeonFlag;
                if (InstrumentAPI.support(innerSurgeon, "-1805256325")) {
                    innerSurgeon.surgeon$dispatch("-1805256325", new Object[]{this, message, progress});
                    return;
                }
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
                ISurgeon innerSurgeon = $surgeonFlag;
                if (InstrumentAPI.support(innerSurgeon, "650615778")) {
                    innerSurgeon.surgeon$dispatch("650615778", new Object[]{this, message});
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
                    // A successful delivery ends the typing session as success.
                    if (trackTyping) {
                        VoiceTypingTrackerV2.setDeliveryResult(typingSessionId, true);
                        VoiceTypingTrackerV2.endSession(typingSessionId, "success", "message_sent", "delivery", null,
                                null, null, null);
                    }
                } finally {
                    // The coordinator is closed in the finally block, even if a listener throws.
                    if (directSend || trackTyping) {
                        DirectSendSessionCoordinator coordinator = sessionCoordinator;
                        if (coordinator != null) {
                            coordinator.markClosed();
                        }
                    }
                }
            }

            @Override
            public void onException(String code, String reason) {
                ISurgeon innerSurgeon = $surgeonFlag;
                boolean support = InstrumentAPI.support(innerSurgeon, "2109347320");
                int alarmFlag = 1;
                if (support) {
                    innerSurgeon.surgeon$dispatch("2109347320", new Object[]{this, code, reason});
                    return;
                }
                DirectSendSessionCoordinator coordinator;
                // The failure alarm goes out only for a timed send with an open coordinator.
                if (!directSend || (coordinator = sessionCoordinator) == null || coordinator.getTerminal()) {
                    alarmFlag = 0;
                }
                try {
                    if (alarmFlag != 0) {
                        VoiceTypingAlarm.report("voice_typing_direct_send_failed", "a2t.audioInput.im_direction",
                                sessionCoordinator.getRequestId(), code, null, trackTyping ? typingSessionId : 0L);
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
                        VoiceTypingTrackerV2.setDeliveryResult(typingSessionId, false);
                        VoiceTypingTrackerV2.endSession(typingSessionId, "failure", "message_send_failed", "delivery",
                                "delivery", code, null, null);
                    }
                } finally {
                    if (directSend || trackTyping) {
                        DirectSendSessionCoordinator closingCoordinator = sessionCoordinator;
                        if (closingCoordinator != null) {
                            closingCoordinator.markClosed();
                        }
                    }
                }
            }
        };
    }

    public static boolean getTranslateRequested(VoiceManager manager) {
        return manager.translateRequested;
    }

    /**
     * Direct send also needs a telemetry-enabled session, checked through canDirectSend.
     */
    public static boolean invokeCanDirectSend(VoiceManager manager, AbsVoiceTranscriber transcriber,
            DirectSendSessionCoordinator coordinator) {
        return manager.canDirectSend() && manager.acceptUpdate(transcriber, coordinator);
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
        manager.transcribeView.setResultHintVisible(value);
    }

    public static File getAudioFile(VoiceManager manager) {
        return manager.audioFile;
    }

    public static boolean invokeCheckRecordPermission(VoiceManager manager) {
        return manager.canRecordVoice();
    }

    public static File setAudioFile(VoiceManager manager, File file) {
        manager.audioFile = file;
        return file;
    }

    public static boolean invokeIsRecording(VoiceManager manager) {
        return manager.audioMagician.isRecording();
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
        AppPrefs.instance.putBoolean("key_dismiss_ai_hint", true);
    }

    public static AbsVoiceTranscriber setTranscriber(VoiceManager manager, AbsVoiceTranscriber transcriber) {
        manager.transcriber = transcriber;
        return transcriber;
    }

    public static void invokeDismissPolishTip(VoiceManager manager) {
        manager.dismissAiHintPopup(false);
    }

    public static void markResultTouched(View view) {
        AppPrefs.instance.putBoolean("key_touched_transcribe_result", true);
    }

    public static Runnable getPendingRetry(VoiceManager manager) {
        return manager.pendingRetry;
    }

    public static boolean setPolishApplied(VoiceManager manager, boolean value) {
        manager.polishApplied = value;
        return value;
    }

    public static void markResultTextTouched(View view) {
        AppPrefs.instance.putBoolean("key_touched_transcribe_result", true);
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
        return manager.recordViewListener;
    }

    public static void invokeFinishDirectSend(VoiceManager manager, DirectSendSessionCoordinator coordinator) {
        manager.handleDirectSendOnStop(coordinator);
    }

    private void expandResult() {
        showResultView();
    }

    public static DirectSendSessionCoordinator getDirectSendCoordinator(VoiceManager manager) {
        return manager.directSendSession;
    }

    public static String setFinalText(VoiceManager manager, String text) {
        manager.finalText = text;
        return text;
    }

    public static boolean invokeIsCurrentCoordinator(VoiceManager manager, DirectSendSessionCoordinator coordinator) {
        return manager.isActiveDirectSession(coordinator);
    }

    public static void invokeHidePolishHint(VoiceManager manager) {
        manager.transcribeView.setResultHintVisible(false);
    }

    private void postShowPolishEntry() {
        VoiceManager manager = this;
        MainThreadHandler.get().post(() -> manager.transcribeView.enablePolishEntry());
    }

    public static void invokeSendTextDirectly(VoiceManager manager, String text,
            DirectSendSessionCoordinator coordinator) {
        manager.sendTranscribeText(text, coordinator);
    }

    public static boolean getAsrEditFeedbackEnabled(VoiceManager manager) {
        return manager.asrEditFeedbackEnabled;
    }

    private void requestTranslateWithPolishingFlag(String target) {
        TextPolishingApi.getInstance().translateWithPolishing(transcribeBuffer.toString(), target, polishScene,
                createTranscribeListener(), Integer.valueOf(1));
    }

    public static SpannableStringBuilder getDisplayText(VoiceManager manager) {
        return manager.displayText;
    }

    public static boolean invokeHasTranscribeResult(VoiceManager manager) {
        return manager.hasTranscribeResult();
    }

    public static void invokeOnTranscribeError(VoiceManager manager) {
        manager.showTranscribeIncompletePanel();
    }

    public static void invokeCopyText(VoiceManager manager, CharSequence sequence) {
        manager.copyText(sequence);
    }

    public static void invokeApplyRecognizedSegments(VoiceManager manager, List list) {
        manager.applyRecognizedSegments(list);
    }

    public static void invokeRetryPolish(VoiceManager manager) {
        manager.requestTidyTextPolish();
    }

    private void requestTranslateWithPolishing(String target) {
        TextPolishingApi.getInstance().translateWithPolishing(transcribeBuffer.toString(), target, polishScene,
                createTranscribeListener());
    }

    public static void invokeOnRecordStart(VoiceManager manager) {
        manager.startRecord();
    }

    public static void invokeShowFinalText(VoiceManager manager, CharSequence sequence) {
        manager.updateResultText(new SpannableStringBuilder(sequence));
    }

    public static void invokeScheduleTimeout(VoiceManager manager, long delay) {
        if (manager.directSendSession != null) {
            manager.scheduleTimeout(manager.directSendSession);
        }
    }

    public static boolean getTranslateEnabled(VoiceManager manager) {
        return manager.translateEnabled;
    }

    public static void invokeOnTranscribeComplete(VoiceManager manager) {
        manager.onTranscribeComplete(0L);
    }

    public static void invokeFinishVoiceInput(VoiceManager manager) {
        manager.finishInput();
    }

    public static void invokeReportDirectSendFailed(VoiceManager manager, DirectSendSessionCoordinator coordinator,
            String text) {
        DirectSendReporter.reportFailureWithCode(coordinator, text);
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
        manager.reportRuntimeFailure("transcribe_timeout");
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
        manager.updateResultText(builder);
    }

    public static Runnable setPendingPolishRunnable(VoiceManager manager, Runnable runnable) {
        manager.pendingPolishRunnable = runnable;
        return runnable;
    }

    public static long getTranscribeGeneration(VoiceManager manager) {
        return manager.transcribeGeneration;
    }

    public static void invokeOnAsrFinished(VoiceManager manager, String text) {
        manager.updateResultText(new SpannableStringBuilder(text));
    }

    public static void invokeRunDelayedTranscribe(VoiceManager manager) {
        manager.startTranscribe(false);
    }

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
        manager.showTranscribeComplete();
    }

    public static boolean invokeIsPolishAvailable(VoiceManager manager) {
        return manager.hasVipOrCredit();
    }

    public static boolean invokeIsPolishEnabled(VoiceManager manager) {
        return manager.polishEnabled;
    }

    public static void invokeUpdateEditMode(VoiceManager manager, boolean value) {
        manager.updateEditMode(value);
    }

    public static void invokeOnTranslateFinished(VoiceManager manager) {
        manager.showTranscribeResult(false);
    }

    /**
     * Applies the ASR mode for the given stage.
     */
    public static void invokeSetRecording(VoiceManager manager, boolean value) {
        manager.applyAsrMode(value);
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
        manager.tryApplyText(sequence, value);
    }

    public static boolean setPolishing(VoiceManager manager, boolean value) {
        manager.polishing = value;
        return value;
    }

    public static String invokeGetTranscribeContent(VoiceManager manager) {
        return manager.transcribeBuffer.toString();
    }

    public static void invokeShowTranscribeResult(VoiceManager manager) {
        manager.showTranscribeResult(false);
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

    public static SceneConfig getAsrConfig(VoiceManager manager) {
        return manager.asrConfig;
    }

    public static AtInputTextWatcher getAtInputTextWatcher(VoiceManager manager) {
        return manager.atInputWatcher;
    }

    /**
     * Polishing output as it streams in; clearTranscribeResult empties it, and a replacing chunk
     * clears it first.
     */
    @NonNull
    public SpannableStringBuilder committedText = new SpannableStringBuilder("");

    /**
     * Level samples of the last completed recording.
     */
    public List<Integer> recordLevels;

    public final void resetRecordingState() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-236665815")) {
            iSurgeon.surgeon$dispatch("-236665815", new Object[]{this});
            return;
        }
        detached = false;
    }

    /**
     * Sends the panel's current text with no override and no session; the send closes the input.
     */
    public void finishInput() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-380903551")) {
            iSurgeon.surgeon$dispatch("-380903551", new Object[]{this});
            return;
        }
        sendTranscribeText(null, null);
    }

    public void setOnVoiceInputEndListener(OnVoiceInputEndListener inputEndListener) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-1165429440")) {
            iSurgeon.surgeon$dispatch("-1165429440", new Object[]{this, inputEndListener});
            return;
        }
        this.inputEndListener = inputEndListener;
    }

    public void setOnVoiceTranscribeStartListener(OnVoiceTranscribeStartListener transcribeStartListener) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "273737604")) {
            iSurgeon.surgeon$dispatch("273737604", new Object[]{this, transcribeStartListener});
            return;
        }
        this.transcribeStartListener = transcribeStartListener;
    }

    public boolean isInputActive() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-878167343")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-878167343", new Object[]{this})).booleanValue();
        }
        return this.directSend;
    }

    /**
     * Lifecycle-V2 sessions are the ones that handleTerminal and the lifecycle listener drive.
     */
    public final boolean isSessionActive(@Nullable DirectSendSessionCoordinator directSendSessionCoordinator) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-748101480")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-748101480", new Object[]{this, directSendSessionCoordinator})).booleanValue();
        }
        return directSendSessionCoordinator != null && directSendSessionCoordinator.getLifecycleV2Enabled();
    }

    public final boolean acceptUpdate(@NonNull AbsVoiceTranscriber absVoiceTranscriber, @NonNull DirectSendSessionCoordinator directSendSessionCoordinator) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-934449280")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-934449280", new Object[]{this, absVoiceTranscriber, directSendSessionCoordinator})).booleanValue();
        }
        if (absVoiceTranscriber == this.transcriber && isActiveDirectSession(directSendSessionCoordinator)) {
            return true;
        }
        return false;
    }

    public void setRecordViewListener(IVoiceRecordView.VoiceRecordViewListener voiceRecordViewListener) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1696180313")) {
            iSurgeon.surgeon$dispatch("1696180313", new Object[]{this, voiceRecordViewListener});
            return;
        }
        this.recordViewListener = voiceRecordViewListener;
    }

    /**
     * Dictation reuse needs both switches.
     */
    public final boolean canStartRecording() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "2039483575")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("2039483575", new Object[]{this})).booleanValue();
        }
        return this.allowSwitch2 && this.audioStarted;
    }

    public final void showTranscribeComplete() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1069531907")) {
            iSurgeon.surgeon$dispatch("1069531907", new Object[]{this});
            return;
        }
        this.transcribeView.setVoicePanelState(VoicePanelState.TRANSCRIBE_COMPLETE);
    }

    public final boolean hasVipIcon() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-1408731760")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-1408731760", new Object[]{this})).booleanValue();
        }
        return DingVipInterface.getInstance().hasBenefit(DingtalkVipBenefit.VIP_ICON);
    }

    /**
     * Only action id 4 sends; other editor actions are not consumed.
     */
    public final void bindEditorActionListener() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1940899161")) {
            iSurgeon.surgeon$dispatch("1940899161", new Object[]{this});
            return;
        }
        this.transcribeView.setTranscribeEditActionListener(new TextView.OnEditorActionListener() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                ISurgeon iSurgeon = $surgeonFlag;
                if (InstrumentAPI.support(iSurgeon, "1876492776")) {
                    return ((Boolean) iSurgeon.surgeon$dispatch("1876492776", new Object[]{this, textView, Integer.valueOf(i), keyEvent})).booleanValue();
                } else if (i != 4) {
                    return false;
                } else {
                    VoiceManager.this.finishInput();
                    VoiceManager.reportTranscribeSuccess("send_with_ime");
                    DensityUtils.hideSoftInput(VoiceManager.getHost(VoiceManager.this).getContext(), VoiceManager.this.transcribeView);
                    return true;
                }
            }
        });
    }

    /**
     * True when no @ copy exists yet or the text changed.
     */
    public final boolean shouldResetInput() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-1230689948")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-1230689948", new Object[]{this})).booleanValue();
        }
        return this.pendingTexts == null || isTextChanged();
    }

    public final boolean canShowTooltip() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-125713681")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-125713681", new Object[]{this})).booleanValue();
        }
        return this.aiEntryHidden && this.tipPopup != null;
    }

    public final Map<String, String> getLogParams() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "2077106415")) {
            return (Map) iSurgeon.surgeon$dispatch("2077106415", new Object[]{this});
        }
        return LogBuilder.INSTANCE.getParams("VoiceManager");
    }

    public final ApiEventListener<TranslateWithPolishingResponse> createTranscribeListener() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-354946268")) {
            return (ApiEventListener) iSurgeon.surgeon$dispatch("-354946268", new Object[]{this});
        }
        return createPolishListener(null, 0L);
    }

    /**
     * The listener remembers the session generation; with a card, it also checks that the card is
     * current and that the task id is its current task. Data and progress are dropped when stale,
     * but an error is dropped only when stale with a card.
     */
    public final ApiEventListener<TranslateWithPolishingResponse> createPolishListener(@Nullable final PolishCardInfo session, final long taskId) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "477714000")) {
            return (ApiEventListener) iSurgeon.surgeon$dispatch("477714000", new Object[]{this, session, Long.valueOf(taskId)});
        }
        return new ApiEventListener<TranslateWithPolishingResponse>() {
            private static transient ISurgeon $surgeonFlag;

            public final long sessionVersion = VoiceManager.getTranscribeGeneration(VoiceManager.this);

            private void completeIfStillValid() {
                if (isStillValid()) {
                    completeTranscribe();
                }
            }

            // Drops responses that belong to an outdated session or task.
            public final boolean isStillValid() {
                ISurgeon iSurgeon = $surgeonFlag;
                if (InstrumentAPI.support(iSurgeon, "-772834336")) {
                    return ((Boolean) iSurgeon.surgeon$dispatch("-772834336", new Object[]{this})).booleanValue();
                } else if (VoiceManager.this.transcribeView == null || this.sessionVersion != VoiceManager.getTranscribeGeneration(VoiceManager.this) || (session != null && (session != VoiceManager.getTranscribeSession(VoiceManager.this) || !session.isCurrentTask(taskId)))) {
                    return false;
                } else {
                    return true;
                }
            }

            @Override
            public void onDataReceived(TranslateWithPolishingResponse translateWithPolishingResponse) {
                ISurgeon iSurgeon = $surgeonFlag;
                if (InstrumentAPI.support(iSurgeon, "-1328694688")) {
                    iSurgeon.surgeon$dispatch("-1328694688", new Object[]{this, translateWithPolishingResponse});
                    return;
                }
                Logger.e("VoiceManager", "translateWithPolishing: onDataReceived");
                if (!isStillValid()) {
                    return;
                }
                VoiceManager.this.transcribeView.setLoading(false);
                if (session != null) {
                    session.updateResult(taskId, VoiceManager.getCommittedText(VoiceManager.this).toString());
                }
                // With a card, completion is checked again on the main thread; without one it
                // completes directly.
                if (session != null) {
                    MainHandler.getHandler().post(() -> completeIfStillValid());
                } else {
                    MainHandler.getHandler().post(() -> completeTranscribe());
                }
                // With the polished version selected, the answer marks polishing as done and the
                // polished version as shown.
                if (VoiceManager.getPendingSend(VoiceManager.this)) {
                    VoiceManager.invokeFinishSession(VoiceManager.this);
                }
            }

            public final void completeTranscribe() {
                ISurgeon iSurgeon = $surgeonFlag;
                if (InstrumentAPI.support(iSurgeon, "-185710314")) {
                    iSurgeon.surgeon$dispatch("-185710314", new Object[]{this});
                    return;
                }
                if (VoiceManager.getPendingSend(VoiceManager.this)) {
                    VoiceManager.invokeUpdateDisplayText(VoiceManager.this, VoiceManager.getCommittedText(VoiceManager.this));
                }
                VoiceManager.this.transcribeView.setVoicePanelState(VoicePanelState.TRANSCRIBE_COMPLETE);
                VoiceManager.this.transcribeView.addTextWatcher(VoiceManager.getAtInputTextWatcher(VoiceManager.this));
                VoiceManager.this.transcribeView.onTranscribeCompleted();
            }

            @Override
            public void onProgress(Object data, int progress) {
                ISurgeon iSurgeon = $surgeonFlag;
                if (InstrumentAPI.support(iSurgeon, "-1132688553")) {
                    iSurgeon.surgeon$dispatch("-1132688553", new Object[]{this, data, Integer.valueOf(progress)});
                } else if (!(data instanceof TranslateWithPolishingResponse)) {
                    Logger.e("VoiceManager", "translateWithPolishing onProgress object convert fail");
                } else {
                    TranslateWithPolishingResponse translateWithPolishingResponse = (TranslateWithPolishingResponse) data;
                    Logger.e("VoiceManager", "translateWithPolishing onProgress");
                    if (isStillValid()) {
                        onProgressResponse(translateWithPolishingResponse);
                    }
                }
            }

            public final void onProgressResponse(@NonNull TranslateWithPolishingResponse translateWithPolishingResponse) {
                ISurgeon iSurgeon = $surgeonFlag;
                if (InstrumentAPI.support(iSurgeon, "-1396545656")) {
                    iSurgeon.surgeon$dispatch("-1396545656", new Object[]{this, translateWithPolishingResponse});
                } else if (isStructuredContent(translateWithPolishingResponse)) {
                    applyStructuredResult(translateWithPolishingResponse);
                } else {
                    appendPlainResult(translateWithPolishingResponse);
                }
            }

            public final boolean isStructuredContent(@NonNull TranslateWithPolishingResponse translateWithPolishingResponse) {
                ISurgeon iSurgeon = $surgeonFlag;
                if (InstrumentAPI.support(iSurgeon, "-35472818")) {
                    return ((Boolean) iSurgeon.surgeon$dispatch("-35472818", new Object[]{this, translateWithPolishingResponse})).booleanValue();
                } else if (translateWithPolishingResponse.polishedContentType == null || translateWithPolishingResponse.polishedContentType.intValue() != 2) {
                    return false;
                } else {
                    return true;
                }
            }

            public final void applyStructuredResult(@NonNull TranslateWithPolishingResponse translateWithPolishingResponse) {
                ISurgeon iSurgeon = $surgeonFlag;
                if (InstrumentAPI.support(iSurgeon, "1961678476")) {
                    iSurgeon.surgeon$dispatch("1961678476", new Object[]{this, translateWithPolishingResponse});
                    return;
                }
                JSONObject content = JsonUtils.parseObject(translateWithPolishingResponse.polishedContent);
                PolishedContentParser.Result result = PolishedContentParser.parse(VoiceManager.getHost(VoiceManager.this).getContext(), content);
                if (result != null) {
                    SpannableString spannable = result.getSpannable();
                    // The parsed text replaces the committed text and its @ users are recorded. It
                    // is drawn only while the polished version is selected.
                    if (VoiceManager.getPendingSend(VoiceManager.this)) {
                        VoiceManager.invokeShowSpannable(VoiceManager.this, spannable, result);
                    }
                    VoiceManager.getCommittedText(VoiceManager.this).clear();
                    VoiceManager.getCommittedText(VoiceManager.this).append(spannable);
                    VoiceManager.setSentTextById(VoiceManager.this, result.getIdTextMap());
                }
                VoiceManager.this.transcribeView.refreshContent();
            }

            public final void appendPlainResult(@NonNull TranslateWithPolishingResponse translateWithPolishingResponse) {
                ISurgeon iSurgeon = $surgeonFlag;
                if (InstrumentAPI.support(iSurgeon, "-1479939807")) {
                    iSurgeon.surgeon$dispatch("-1479939807", new Object[]{this, translateWithPolishingResponse});
                    return;
                }
                if (shouldClearBeforeAppend(translateWithPolishingResponse)) {
                    VoiceManager.getCommittedText(VoiceManager.this).clear();
                }
                VoiceManager.getCommittedText(VoiceManager.this).append(translateWithPolishingResponse.polishedContent);
                if (VoiceManager.getPendingSend(VoiceManager.this)) {
                    VoiceManager voiceManager = VoiceManager.this;
                    VoiceManager.invokeUpdateDisplayText(voiceManager, VoiceManager.getCommittedText(voiceManager));
                }
                VoiceManager.this.transcribeView.refreshContent();
            }

            public final boolean shouldClearBeforeAppend(@NonNull TranslateWithPolishingResponse translateWithPolishingResponse) {
                ISurgeon iSurgeon = $surgeonFlag;
                if (InstrumentAPI.support(iSurgeon, "-707190410")) {
                    return ((Boolean) iSurgeon.surgeon$dispatch("-707190410", new Object[]{this, translateWithPolishingResponse})).booleanValue();
                } else if (translateWithPolishingResponse.type == null || translateWithPolishingResponse.type.intValue() == 2) {
                    return false;
                } else {
                    return true;
                }
            }

            @Override
            public void onException(String code, String reason) {
                ISurgeon iSurgeon = $surgeonFlag;
                if (InstrumentAPI.support(iSurgeon, "1102812338")) {
                    iSurgeon.surgeon$dispatch("1102812338", new Object[]{this, code, reason});
                    return;
                }
                Logger.e("VoiceManager", "translateWithPolishing onException: code = " + code + "errorMsg = " + reason);
                if (session != null && !isStillValid()) {
                    return;
                }
                if (VoiceManager.this.transcribeView == null) {
                    return;
                }
                VoiceManager.this.transcribeView.setLoading(false);
                VoiceManager.this.transcribeView.setVoicePanelState(VoicePanelState.TRANSCRIBE_COMPLETE);
                VoiceManager.this.transcribeView.addTextWatcher(VoiceManager.getAtInputTextWatcher(VoiceManager.this));
            }
        };
    }

    /**
     * True when there is recognized text but nothing has been committed from polishing.
     */
    public final boolean isInputEmpty() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "325311894")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("325311894", new Object[]{this})).booleanValue();
        }
        return hasPendingText() && TextUtils.isEmpty(this.committedText);
    }

    /**
     * Example: bufferText abc and panel text abd gives true. With an empty buffer the answer is
     * false, whatever the panel shows.
     */
    public final boolean isTextChanged() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-1782130190")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-1782130190", new Object[]{this})).booleanValue();
        }
        return hasPendingText() && !TextUtils.equals(this.bufferText, this.transcribeView.getCharSequence());
    }

    public final boolean hasPendingText() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-434165006")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-434165006", new Object[]{this})).booleanValue();
        }
        return !TextUtils.isEmpty(this.buffer);
    }

    public final boolean hasVipOrCredit() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-327653774")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-327653774", new Object[]{this})).booleanValue();
        }
        return hasVipIcon() || hasRemainingQuota();
    }

    /**
     * Any positive try-out quota counts.
     */
    public final boolean hasRemainingQuota() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "2127200497")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("2127200497", new Object[]{this})).booleanValue();
        }
        return this.promotionHelper.getUserQuota() > 0L;
    }

    public final void bindResultHintClick() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "937320247")) {
            iSurgeon.surgeon$dispatch("937320247", new Object[]{this});
            return;
        }
        this.transcribeView.setResultHintClickListener(new View.OnClickListener() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onClick(View view) {
                ISurgeon iSurgeon = $surgeonFlag;
                if (InstrumentAPI.support(iSurgeon, "-820520500")) {
                    iSurgeon.surgeon$dispatch("-820520500", new Object[]{this, view});
                } else {
                    VoiceManager.invokeUpdateTranscript(VoiceManager.this);
                }
            }
        });
    }

    // ---- Members the code above reads and calls on the manager ----

    /** Throws an Error or RuntimeException as it is; wraps a checked exception. */
    private static RuntimeException rethrow$(Throwable thrown) {
        if (thrown instanceof Error) {
            throw (Error) thrown;
        }
        if (thrown instanceof RuntimeException) {
            return (RuntimeException) thrown;
        }
        return new RuntimeException(thrown);
    }

    public static void invokeSetTimestamp(VoiceManager manager, long time) {
        manager.lastUpdateTime = time;
    }

    /** The delayed start: recording starts once the music that delayed it has had its 200 ms. */
    public static void invokeRefreshPanel(VoiceManager manager) {
        manager.startRecording();
    }

    public static FinishRunnable setPendingStartTask(VoiceManager manager, FinishRunnable task) {
        manager.pendingStartTask = task;
        return task;
    }

    public static boolean getPendingSend(VoiceManager manager) {
        return manager.pendingSend;
    }

    public static boolean setPendingSend(VoiceManager manager, boolean value) {
        manager.pendingSend = value;
        return value;
    }

    /**
     * Sets cancelled2, not cancelled, so canSend is unaffected.
     */
    public static boolean invokeSetCancelled(VoiceManager manager, boolean value) {
        manager.cancelled2 = value;
        return value;
    }

    /** Text mode: the transcript is shown for review, as opposed to a direct send. */
    public static boolean isTextMode(VoiceManager manager) {
        return !manager.directSend;
    }

    public static boolean setInputActive(VoiceManager manager, boolean value) {
        manager.isInputActive = value;
        return value;
    }

    public static boolean setDetached(VoiceManager manager, boolean value) {
        manager.detached = value;
        return value;
    }

    public static boolean setPolishEnabled(VoiceManager manager, boolean value) {
        manager.polishEnabled = value;
        return value;
    }

    public static void invokeSetResultView(VoiceManager manager, VoiceResultBottomView view) {
        manager.refreshResultView(view);
    }

    public static boolean getEnableCancel(VoiceManager manager) {
        return manager.resultBottomEnabled;
    }

    /** The polish toggle changed: the polished text is regenerated for the current text. */
    public static void updateText(VoiceManager manager, CharSequence text, boolean polish) {
        manager.updateText(text, polish);
    }

    /** The organize toggle changed: the organized text is regenerated for the current text. */
    public static void invokeSetTextAndStatus(VoiceManager manager, CharSequence text, boolean organize) {
        manager.updateTextIfAsr(text, organize);
    }

    public static SpannableStringBuilder getCommittedText(VoiceManager manager) {
        return manager.committedText;
    }

    public static String getDraftText(VoiceManager manager) {
        return manager.draftText;
    }

    public static String setDraftText(VoiceManager manager, String text) {
        manager.draftText = text;
        return text;
    }

    public static String getCurrentText(VoiceManager manager) {
        return manager.transcribeView.getText();
    }

    public static AsrRecordSession getRecordSession(VoiceManager manager) {
        return manager.recordSession;
    }

    public static boolean getHasStarted(VoiceManager manager) {
        return manager.hasStarted;
    }

    public static boolean setHasRecognized(VoiceManager manager, boolean value) {
        manager.hasRecognized = value;
        return value;
    }

    public static String getLastPartial(VoiceManager manager) {
        return manager.lastPartial;
    }

    public static String setLastPartial(VoiceManager manager, String text) {
        manager.lastPartial = text;
        return text;
    }

    public static String setLastFinal(VoiceManager manager, String text) {
        manager.lastFinal = text;
        return text;
    }

    /** How the user changed the recognized text: the recognizer's text and, when edited, the edit. */
    public static AsrEditInfo getSessionState(VoiceManager manager) {
        boolean edited = manager.isTextChanged();
        return new AsrEditInfo(manager.lastFinal, edited, edited ? manager.transcribeView.getText() : null);
    }

    /** With buffers kept on reset, the text carries over into the next session. */
    public static boolean getKeepTextOnReset(VoiceManager manager) {
        return !manager.clearBufferOnReset;
    }

    /** A direct send has been released and waits for its result. */
    public static boolean isDirectSending(VoiceManager manager) {
        return manager.directSend && manager.awaitingResult;
    }

    public static boolean invokeIsDirectSending(VoiceManager manager) {
        return isDirectSending(manager);
    }

    /** The result is shown again as the polish state selects it. */
    public static void invokeUpdateTranscript(VoiceManager manager) {
        manager.refreshResultText();
    }

    public static boolean isCurrentSessionCallback(VoiceManager manager, AbsVoiceTranscriber transcriber, DirectSendSessionCoordinator coordinator) {
        return manager.acceptUpdate(transcriber, coordinator);
    }

    public static boolean isStaleCallback(VoiceManager manager, AbsVoiceTranscriber transcriber, @Nullable DirectSendSessionCoordinator coordinator) {
        return manager.shouldApplyResult(transcriber, coordinator);
    }

    public static void logStaleCallback(VoiceManager manager, String callback, @Nullable DirectSendSessionCoordinator coordinator) {
        manager.logStaleVoiceCallback(callback, coordinator);
    }

    public static void postCommitTimeout(VoiceManager manager, DirectSendSessionCoordinator coordinator) {
        manager.scheduleTimeout(coordinator);
    }

    /** Logs a step of the direct-send session. */
    public static void sendDirectText(VoiceManager manager, String event, DirectSendSessionCoordinator coordinator) {
        manager.logDirectSendEvent(event, coordinator);
    }

    /** Lets the direct-send session decide whether its text can go now. */
    public static void sendDirectPending(VoiceManager manager, DirectSendSessionCoordinator coordinator, String cause) {
        manager.handleTerminal(coordinator, cause);
    }

    public static boolean invokeIsSessionActive(VoiceManager manager, DirectSendSessionCoordinator coordinator) {
        return manager.isSessionActive(coordinator);
    }

    public static void clearCommitTimeout(VoiceManager manager) {
        manager.cancelTimeout();
    }

    public static Runnable getTimeoutTask(VoiceManager manager) {
        return manager.timeoutTask;
    }

    public static Runnable setTimeoutTask(VoiceManager manager, Runnable task) {
        manager.timeoutTask = task;
        return task;
    }

    /** A user cancel ends a direct send that has no session lifecycle: nothing is sent. */
    public static void cancelDirectSend(VoiceManager manager, @Nullable DirectSendSessionCoordinator coordinator) {
        manager.cancelTimeout();
        if (coordinator != null) {
            coordinator.cancel(SystemClock.elapsedRealtime());
            manager.logDirectSendEvent("user_cancelled", coordinator);
        }
        manager.host.hideDirectSendLoading();
    }

    public static boolean setTranscribing(VoiceManager manager, boolean value) {
        manager.transcribeStarted = value;
        return value;
    }

    public static String getRequestId(VoiceManager manager) {
        return manager.getCurrentTransactionId();
    }

    public static boolean canHandleStop(VoiceManager manager) {
        return manager.canSend();
    }

    /** Continuous recording: a stop while the recorder still runs starts the next segment. */
    public static boolean canContinueRecording(VoiceManager manager) {
        return FeatureSwitches2.isAudioContinueEnabled();
    }

    public static boolean setResumeFlag(VoiceManager manager, boolean value) {
        manager.isKeepResult = value;
        return value;
    }

    public static boolean setAutoRestart(VoiceManager manager, boolean value) {
        manager.retryRequested = value;
        return value;
    }

    public static void restartRecording(VoiceManager manager) {
        manager.startRecording2();
    }

    public static boolean useCharSequenceResult(VoiceManager manager) {
        return manager.editableResult;
    }

    /** An empty result: the transcriber is set up anew for the next try. */
    public static void initTranscriber(VoiceManager manager) {
        manager.setupTranscriber();
    }

    public static boolean isOrganizeMode(VoiceManager manager) {
        return manager.isOrganizeEnabled;
    }

    public static boolean isTranscribeActive(VoiceManager manager) {
        return manager.isTranscribing();
    }

    /** Organize mode gathers every segment's text for the organize request. */
    public static void appendText(VoiceManager manager, CharSequence text) {
        manager.transcribeBuffer.append(text);
    }

    public static void recordEnd(VoiceManager manager) {
        manager.transcribeDone = true;
    }

    /** The old text box is kept, so the text stays as the draft. */
    public static boolean shouldCacheDraft(VoiceManager manager) {
        return manager.recordSession != null && manager.recordSession.useOldText;
    }

    public static boolean shouldSendOnStop(VoiceManager manager) {
        return manager.autoSend;
    }

    public static void onSendClick(VoiceManager manager) {
        manager.sendTranscribeText(null, null);
    }

    public static void invokeOnSendClick(VoiceManager manager) {
        manager.requestPolishing();
    }

    public static void completeSession(VoiceManager manager) {
        manager.showTranscribeComplete();
    }

    public static void setHint(VoiceManager manager, CharSequence text) {
        manager.transcribeView.showResultHint(new SpannableString(text));
    }

    public static VoicePolishManager getPolishManager(VoiceManager manager) {
        return manager.polishManager;
    }

    /** Transcription is over once no transcriber runs. */
    public static boolean isFinished(VoiceManager manager) {
        return manager.transcriber == null || manager.transcriber.isFinished();
    }

    public static boolean invokeIsFinished(VoiceManager manager) {
        return isFinished(manager);
    }

    /** Stops the transcriber so that its final text arrives. */
    public static void onFinalize(VoiceManager manager) {
        manager.stopTranscriber();
    }

    public static void onVipHintDismissed(VoiceManager manager) {
        manager.hasRecognized = false;
    }

    /** Recorder statistics go to the tracker only while tracking is on. */
    public static boolean getPausedByCall(VoiceManager manager) {
        return manager.trackingEnabled;
    }

    public static long getLastSentTime(VoiceManager manager) {
        return manager.lastSentTime;
    }

    /**
     * Maps to hasEffectiveVoice, that is, whether voice was detected in this recording.
     */
    public static boolean getResultPending(VoiceManager manager) {
        return manager.hasEffectiveVoice;
    }

    public static boolean setResultPending(VoiceManager manager, boolean value) {
        manager.hasEffectiveVoice = value;
        return value;
    }

    /** A recorder failure while recording. */
    public static void invokeSendText(VoiceManager manager, String reason) {
        manager.reportRuntimeFailure(reason);
    }

    /** A recorder failure before recording started. */
    public static void invokeSetText(VoiceManager manager, String reason) {
        manager.reportStartFailure(reason);
    }

    /**
     * Sets maxDurationReached.
     */
    public static boolean setHasResult(VoiceManager manager, boolean value) {
        manager.maxDurationReached = value;
        return value;
    }

    public static boolean getWasCanceled(VoiceManager manager) {
        return manager.cancelled;
    }

    public static boolean getRecording(VoiceManager manager) {
        return manager.recordRunning;
    }

    public static boolean setRecording(VoiceManager manager, boolean value) {
        manager.recordRunning = value;
        return value;
    }

    /** The tracking entry of the recording's session. */
    public static ConversationRegistry.IEventSink getEventSink(VoiceManager manager) {
        // The entry is built when the sink is read, so it reflects the session at that moment.
        return () -> {
            ConversationRegistry.ConversationEntry entry = manager.getActiveSendSession();
            return entry == null ? null : entry.build();
        };
    }

    public static void callReleaseRecorder(VoiceManager manager) {
        manager.releaseAudioResources();
    }

    public static void callUpdateSampleList(VoiceManager manager, List<Integer> sampleList) {
        manager.recordLevels = sampleList;
    }

    public static void callRefreshRecordState(VoiceManager manager) {
        manager.resetState();
    }

    /**
     * duration is set before updateDuration, which sets recordDuration from the same value.
     */
    public static void callUpdateDuration(VoiceManager manager, long durationMs) {
        manager.duration = (int) (durationMs / 1000);
        manager.updateDuration(durationMs);
    }

    /** The recording is over: one with sound but no recognized text is reported. */
    public static void callFinishRecordSession(VoiceManager manager) {
        manager.reportEmptyResult();
    }

    /** The polish card of the current round: its responses count while it is current. */
    public static PolishCardInfo getTranscribeSession(VoiceManager manager) {
        return manager.polishCardInfo;
    }

    /** A polishing round answered while the polished version is selected: it is what shows now. */
    public static void invokeFinishSession(VoiceManager manager) {
        manager.polishing = false;
        manager.showingPolished = true;
    }

    /** The people the polished text mentions: the send carries them as mentions. */
    public static void setSentTextById(VoiceManager manager, HashMap<Long, String> idTextMap) {
        manager.updateAtUserNames(idTextMap);
    }

    public static void invokeShowSpannable(VoiceManager manager, SpannableString text, Object source) {
        manager.showPolishResult(text, source);
    }

    /** Shows a polished text (a suggestion, a parsed result or a diff segment) as the result. */
    public final void showPolishResult(SpannableString text, Object source) {
        polishedText.clear();
        polishedText.append(text);
        showingPolished = true;
        updateResultText(polishedText);
    }

    /**
     * Registers on API 24 and above when a callback exists, with no handler given.
     */
    public final void registerRecordingCallback2() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && audioRecordingCallback != null) {
            audioManager.registerAudioRecordingCallback(audioRecordingCallback, null);
        }
    }

    /** The result panel: its bottom bar shows once there is a result. */
    public final void initResultPanel() {
        if (resultBottomEnabled) {
            showResultView();
        }
    }

    /**
     * True only in direct send with a current lifecycle-V2 session.
     */
    public final boolean shouldUseDirectSession(@Nullable DirectSendSessionCoordinator session) {
        return directSend && isSessionActive(session) && isActiveDirectSession(session);
    }

    /**
     * Clears sending, records whether something was sent, and closes the input.
     */
    public final void onSendFinished(boolean sent) {
        sending = false;
        voiceSent = sent;
        finishInput(sent);
    }

    /** Teardown: the recording is cancelled and the input closed (which resets the session). */
    public final void releaseVoice(boolean destroyed) {
        cancelRecording(destroyed);
        finishInput(false);
    }

    public final boolean isEditFeedbackEnabled() {
        return asrEditFeedbackEnabled;
    }

    public final boolean canHandleTouch() {
        return canSend();
    }

    /** A recording without sound: the file is dropped and the panel closes. */
    public final void discardVoice() {
        deleteVoiceFile();
        audioFile = null;
        dismissPanel(false);
    }

    /**
     * Deletes a too-short recording's file without closing the panel.
     */
    public final void discardShortRecord() {
        deleteVoiceFile();
        audioFile = null;
    }

    public final void dismissPanel(boolean sent) {
        finishInput(sent);
    }

    public final boolean isPolishPromotionEnabled() {
        return promotionEnabled;
    }

    /**
     * Dismisses the hint for good and starts polishing.
     */
    public final void onAiHintClick(View view) {
        dismissAiHintPopup(true);
        startPolish();
    }

    public final void onAiHintDismiss() {
        aiHintPopup = null;
    }

    /** Without auto polish, the panel's buttons act on their own: send, edit, AI. */
    public final void bindDefaultListeners() {
        bindEditorActionListener();
        setupTranscribeButtonListener();
        if (aiButtonEnabled) {
            bindAiButton();
        }
    }

    public final void cancelRecord() {
        onCancelRecording();
    }

    /**
     * Cancels the recording (unless already destroyed) and closes the input.
     */
    public final void cancelVoiceInput() {
        onCancelRecording();
        finishInput(false);
    }

    /** A recording starts: its per-recording flags begin afresh. */
    public final void startRecord() {
        resetState();
        recordStarted = true;
        isRecordingStarted = true;
    }

    public final void resetVoiceInput() {
        resetVoiceManager();
    }

    public final void requestStopRecording() {
        stopRecordingAndFinish();
    }

    /** After a transcriber switch, a direct-send session gets its final-wait timeout again. */
    public final void postCheckTimeout() {
        DirectSendSessionCoordinator session = directSendSession;
        if (session != null && isActiveDirectSession(session)) {
            scheduleTimeout(session);
        }
    }

    public final void onRecordFinished() {
        showTranscribeResult(false);
    }

    public final void clearTranscribeResult() {
        buffer.clear();
        displayText.clear();
        committedText.clear();
        if (transcribeView != null) {
            transcribeView.clearText();
        }
    }

    /** The @ names of the text go to the @ watcher, so they are sent as mentions. */
    public final void applyTextMap(HashMap<Long, String> names) {
        setAtMembers(names);
    }

    public final void updateAtUserNames(HashMap<Long, String> names) {
        polishAtUserNames = names;
        setAtMembers(names);
    }

    /** Before recording: the interrupting broadcasts are watched and the ASR mode is set. */
    public final void prepareRecord() {
        // The receiver is registered on every recording start; finishInput unregisters it.
        registerCallReceiver();
        applyAsrMode(false);
    }

    /**
     * Cancels the final-wait timeout, the delayed start and any retry.
     */
    public final void stopTimers() {
        cancelTimeout();
        cancelDelayedStart();
        clearRetryStartTask("stopTimers");
    }

    /**
     * Also drops a delayed transcribe task and a pending polish task.
     */
    public final void cancelPendingTasks() {
        stopTimers();
        if (delayedTranscribeTask != null) {
            MainHandler.get().removeCallbacks(delayedTranscribeTask);
            delayedTranscribeTask = null;
        }
        if (pendingPolishRunnable != null) {
            MainHandler.get().removeCallbacks(pendingPolishRunnable);
            pendingPolishRunnable = null;
        }
    }

    /**
     * Either the buffer or the transcript string counts.
     */
    public final boolean hasTranscribeResult() {
        return transcribeBuffer.length() > 0 || !TextUtils.isEmpty(transcribeText);
    }

    /** A config made for another conversation is dropped with the session. */
    public final boolean shouldResetAsrConfig() {
        Conversation conversation = host.getConversation();
        String conversationId = conversation == null ? null : conversation.conversationId();
        // Example: a config built for conversation A while the host now shows B is rebuilt; a null
        // config is left alone.
        return asrConfig != null && !TextUtils.equals(asrConfig.conversationId, conversationId);
    }

    public final void refreshBottomBar() {
        if (resultBottomView != null) {
            updateResultToggle(resultBottomView);
        }
    }

    public final void updateEditMode(boolean editing) {
        textEdited = editing;
        if (transcribeView != null) {
            transcribeView.setEditable(editing);
        }
    }

    public final void bindResultBottomView(VoiceResultBottomView view) {
        if (view != null) {
            view.setChecked(polishChecked);
            refreshResultView(view);
        }
    }

    public final void bindBottomView(VoiceResultBottomView view) {
        updateResultToggle(view);
    }

    public final void hideResultView() {
        if (resultBottomView != null) {
            resultBottomView.setVisibility(View.GONE);
        }
    }

    /**
     * Puts the text on the clipboard under the label voice_text; nothing happens without a
     * clipboard service.
     */
    public final void copyText(CharSequence text) {
        android.content.ClipboardManager clipboard = (android.content.ClipboardManager) host.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null) {
            clipboard.setPrimaryClip(android.content.ClipData.newPlainText("voice_text", text));
        }
    }

    /**
     * Each segment is appended through String.valueOf, so a null segment adds the text null; a
     * null list leaves the buffer empty.
     */
    public final void applyRecognizedSegments(List segments) {
        transcribeBuffer.clear();
        if (segments != null) {
            for (Object segment : segments) {
                transcribeBuffer.append(String.valueOf(segment));
            }
        }
        transcribeText = transcribeBuffer.toString();
    }

    /**
     * The transcript string follows the buffer only when asrMode is set.
     */
    public final void appendTranscribeText(CharSequence text, boolean asrMode) {
        transcribeBuffer.append(text);
        if (asrMode) {
            transcribeText = transcribeBuffer.toString();
        }
    }

    public final void stopRecord(boolean finish) {
        if (finish) {
            stopRecordingAndFinish();
        } else {
            stopRecording();
        }
    }

    /**
     * Direct send reports the direction scene; review reports the config's scene.
     */
    public final TranscribeParams buildTranscribeParams() {
        Conversation conversation = host.getConversation();
        return new TranscribeParams(directSend ? "a2t.audioInput.im_direction" : asrConfig.scene,
                conversation == null ? null : conversation.conversationId(), getCurrentTransactionId(), directSend);
    }

    public final AsrRequestParams.Builder getAsrParamsBuilder() {
        return new AsrRequestParams.Builder()
                .setScene(asrConfig.scene)
                .setConversationId(asrConfig.conversationId)
                .setAsrMode(asrConfig.getAsrMode())
                .setStreaming(asrConfig.streaming);
    }
}
