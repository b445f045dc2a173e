package com.alibaba.android.dingtalkim.voice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.Build;
import android.os.PowerManager;
import android.os.SystemClock;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import com.alibaba.android.dingtalkbase.audio.AudioFocusManager;
import com.alibaba.android.dingtalkbase.widgets.views.voicepanel.VoiceInputTranscribeView;
import com.alibaba.android.dingtalkbase.widgets.views.voicepanel.VoicePanelState;
import com.alibaba.android.dingtalkbase.widgets.views.voicetext.VoiceTypingTrackerV2;
import com.alibaba.android.dingtalkim.base.chat.IVoiceRecordView;
import com.alibaba.android.dingtalkim.base.voice.v2.VoiceAsrMode;
import com.alibaba.android.dingtalkim.base.voice.v2.VoiceTranscriberInterface;
import com.alibaba.android.dingtalkim.forward.AtInputTextWatcher;
import com.alibaba.android.dingtalkim.imtools.ChatMessageSender;
import com.alibaba.android.dingtalkim.views.VoiceResultBottomView;
import com.alibaba.android.dingtalkim.voice.directsend.DirectSendSessionCoordinator;
import com.alibaba.android.dingtalkim.voice.feedback.AsrEditFeedbackBridge;
import com.alibaba.android.dingtalkim.voice.textpolish.PromotionHelper;
import com.alibaba.android.dingtalkim.voice.v2.AbsVoiceTranscriber;
import com.alibaba.android.dingtalkui.tooltip.DtToolTipPopup;
import com.alibaba.android.dingtalkui.widget.toast.DtToastTool;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.audio.AudioMagician;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.alibaba.wukong.im.Conversation;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import unnamed.AppPrefs;
import unnamed.ArrayUtils;
import unnamed.AudioSessionHelper;
import unnamed.ControlTracker;
import unnamed.DensityUtils;
import unnamed.DimenRes3;
import unnamed.DirectSendReporter;
import unnamed.DrawableIds;
import unnamed.IconTextBuilder;
import unnamed.Logger;
import unnamed.ResourceUtils;
import unnamed.SceneConfig;
import unnamed.StringIds;

/**
 * Runs one voice-input session, from recording through transcription to result editing or sending.
 * Each public method first checks InstrumentAPI for its id. When that is supported, the call is
 * handed to $surgeonFlag and the body below is skipped.
 */
public class VoiceManager {
    private static transient ISurgeon $surgeonFlag;

    public boolean recordStarted;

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

    public AudioManager.AudioRecordingCallback audioRecordingCallback;

    public List<Integer> errorCodes;

    public PowerManager.WakeLock wakeLock;

    public IVoiceRecordView.VoiceRecordViewListener recordViewListener;

    public OnVoiceTranscribeStartListener transcribeStartListener;

    public OnVoiceInputEndListener inputEndListener;

    public SceneConfig sceneConfig;

    /**
     * 语音转文字
     */
    public AbsVoiceTranscriber transcriber;

    public boolean directSend;

    public AtInputTextWatcher atInputTextWatcher;

    public DirectSendSessionCoordinator directSendCoordinator;

    public DtToolTipPopup aiHintPopup;

    public VoiceResultBottomView resultBottomView;

    public long trackSessionId;

    public boolean trackSessionStarted;

    public VoiceInputTranscribeView transcribeView = null;

    public SpannableStringBuilder originalText;

    public String resultString = "";

    public SpannableStringBuilder polishedText = new SpannableStringBuilder("");

    public long recordTime = 0L;

    public boolean cancelled;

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

    public final IChatMsgVoiceHost host;

    public final VoiceDestroyLifecycleState destroyState;

    public final ChatMessageSender messageSender;

    /** 音频录制与编码 */
    public final AudioMagician audioMagician;

    public final AudioManager audioManager;

    public PromotionHelper promotionHelper;

    public IVoiceNoSoundAlerter noSoundAlerter;

    public interface OnVoiceInputEndListener {
        void onVoiceInputEnd(boolean ended);
    }

    public final void startTranscribeEdit() {
        if (InstrumentAPI.support($surgeonFlag, "-149175467")) {
            $surgeonFlag.surgeon$dispatch("-149175467", new Object[]{this});
            return;
        }
        host.onVoiceTranscribeEditStart();
        bindEditorActionListener();
        setupTranscribeButtonListener();
        // The AI button is bound only when the feature is enabled.
        if (aiButtonEnabled) {
            bindAiButton();
        }
    }

    public final void updateResultToggle(VoiceResultBottomView voiceResultBottomView) {
        int textRes;
        if (InstrumentAPI.support($surgeonFlag, "60434277")) {
            $surgeonFlag.surgeon$dispatch("60434277", new Object[]{this, voiceResultBottomView});
        } else if (voiceResultBottomView != null) {
            IconTextBuilder iconTextBuilder = new IconTextBuilder("");
            if (this.showingPolished) {
                // The toggle names the version not currently shown.
                textRes = StringIds.dt_im_transcript_view_original;
            } else {
                textRes = StringIds.dt_im_transcript_view_polished;
            }
            iconTextBuilder.appendText(ResourceUtils.getString(this.host.getContext(), textRes));
            boolean showMemberIcon = true;
            // The member icon is hidden only for a polish VIP who is either viewing the polished
            // text or has no trial left.
            if (isPolishVip() && (this.showingPolished || !hasPolishTrial())) {
                showMemberIcon = false;
            }
            if (showMemberIcon) {
                iconTextBuilder.appendIcon(DrawableIds.dt_im_voice_polish_member_icon, ResourceUtils.getDimensionPixelSize(this.host.getContext(), DimenRes3.dp14), true, true);
            }
            voiceResultBottomView.setToggleText(iconTextBuilder.build());
            // The VIP sign shows only when there is no trial and the polish promotion is enabled.
            // promotionHelper must be non-null here.
            voiceResultBottomView.setVipSignVisible((hasPolishTrial() || !isPolishPromotionEnabled()) ? false : true);
            voiceResultBottomView.setTryOut(this.promotionHelper.isTryOut());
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
        if (list == null) {
            return;
        }
        errorCodes = new ArrayList<>();
        // More than 60 codes are sampled down to exactly 60, so 100 codes keep 60 of them. Sixty
        // or fewer are copied as they are. A null list leaves the previous errorCodes in place.
        if (list.size() > 60) {
            for (int value : ArrayUtils.sample(list.toArray(new Integer[list.size()]), 60)) {
                errorCodes.add(value);
            }
            return;
        }
        errorCodes.addAll(list);
    }

    public final void refreshResultText() {
        if (!InstrumentAPI.support($surgeonFlag, "-223712326")) {
            this.transcribeView.setTranscribeBackground(ResourceUtils.getDrawable(this.host.getContext(), DrawableIds.dt_im_voice_bg_result_inactive_v2));
            if (this.showingPolished) {
                // With clearPolishedOnChange, an edited original invalidates the polished text.
                // The result is then cleared and made read-only, and the cursor stays visible only
                // when editableResult is set. If polished text is empty and nothing changed, the
                // view keeps what it shows.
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
                // The original-text branch always stops the loading indicator, even when there is
                // no pending text to show.
                this.transcribeView.setLoading(false);
                if (hasPendingText()) {
                    updateResultText(this.originalText);
                }
            }
        } else {
            $surgeonFlag.surgeon$dispatch("-223712326", new Object[]{this});
        }
    }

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
        DtToastTool.show(StringIds.icon_notice_warning, ResourceUtils.getString(context, StringIds.message_voice_short));
        cancelSend();
    }

    public final void setAtMembers(HashMap<Long, String> hashMap) {
        if (InstrumentAPI.support($surgeonFlag, "-1987943391")) {
            $surgeonFlag.surgeon$dispatch("-1987943391", new Object[]{this, hashMap});
        } else if (hashMap != null && atInputTextWatcher != null) {
            atInputTextWatcher.addAtMembers(hashMap);
        }
    }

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
        // Highest priority, so this receiver is among the first to see call, VoIP and screen-off
        // broadcasts. It is registered on transcribeView's context, the same context finishInput
        // unregisters from, so transcribeView must be set before this call.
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
        if (directSend) {
            // Direct send always runs on the fixed "a2t.audioInput.im_direction" scene. The config
            // is rebuilt only when the bizType differs, so calling this again keeps the existing
            // config and its conversationId. The conversationId is null when the host has no
            // conversation.
            if (!"a2t.audioInput.im_direction".equals(this.sceneConfig.bizType)) {
                this.sceneConfig = new SceneConfig("a2t.audioInput.im_direction", 300000);
                this.sceneConfig.conversationId = this.host.getConversation() != null ? this.host.getConversation().conversationId() : null;
            }
            this.sceneConfig.setAsrMode(VoiceAsrMode.DICTATION_ONLY);
            this.sceneConfig.supportTidy = supportTidy;
        } else if (adjustAsrMode) {
            boolean dictationOnly = false;
            // Dictation-only is used unless this is the transcribe stage and dictation is not
            // forced. For example, transcribeStage=true with forceDictation=false gives DEFAULT.
            // When neither directSend nor adjustAsrMode is set, sceneConfig is left as it is.
            if (!transcribeStage || forceDictation) {
                dictationOnly = true;
            }
            this.sceneConfig.setAsrMode(dictationOnly ? VoiceAsrMode.DICTATION_ONLY : VoiceAsrMode.DEFAULT);
        }
        Logger.info("VoiceManager", "applyAsrModeForSession, bizType:", this.sceneConfig.bizType, ", supportTidy:", this.sceneConfig.supportTidy, ", directSend:", Boolean.valueOf(directSend), ", transcribeStage:", Boolean.valueOf(transcribeStage), ", reuseDictationModel:", Boolean.valueOf(isReuseDictationModel()));
    }

    /**
     * 输入结束，隐藏界面
     */
    public final void finishInput(boolean ended) {
        if (InstrumentAPI.support($surgeonFlag, "1253340107")) {
            $surgeonFlag.surgeon$dispatch("1253340107", new Object[]{this, Boolean.valueOf(ended)});
            return;
        }
        // Order matters here. The session is reset and the view hidden first. Host callbacks run
        // only while the page is alive. The recording is then stopped and the receiver dropped,
        // and audio resources are released last.
        resetSession2();
        this.transcribeView.hide();
        if (this.destroyState.isAlive()) {
            this.host.hideDirectSendLoading();
            this.host.setTimeZoneVisible(true);
            this.host.onVoiceViewChange(false);
            OnVoiceInputEndListener onVoiceInputEndListener = this.inputEndListener;
            if (onVoiceInputEndListener != null) {
                onVoiceInputEndListener.onVoiceInputEnd(ended);
            }
        }
        File file = this.recordFile;
        if (file != null) {
            this.audioMagician.stop(file.getAbsolutePath());
        }
        // The receiver may not be registered for this session, and unregistering it would then
        // throw. Any failure is swallowed so the cleanup below still runs.
        try {
            this.transcribeView.getContext().unregisterReceiver(this.interruptReceiver);
        } catch (Throwable ignored) {
        }
        // The close callback is skipped while a send is in progress.
        if (this.recordViewListener != null && !this.sending) {
            this.recordViewListener.onVoiceRecordViewClose();
        }
        releaseAudioResources();
    }

    public final void releaseAudioResources() {
        if (!InstrumentAPI.support($surgeonFlag, "1258023192")) {
            releaseWakeLock();
            // Recording callbacks exist only from API 24, so there is nothing to unregister below
            // that.
            if (Build.VERSION.SDK_INT >= 24 && this.audioRecordingCallback != null) {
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
            // Direct send always counts as transcribing. TRANSCRIBE counts only when a retry is
            // needed, and TRANSCRIBE_INCOMPLETE always counts.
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
                // Remembering the dismissal stops showAiHint from ever showing the popup again.
                AppPrefs.INSTANCE.putBoolean("key_dismiss_ai_hint", true);
            }
        }
    }

    public final void releaseAudioFocus() {
        if (InstrumentAPI.support($surgeonFlag, "1680789334")) {
            $surgeonFlag.surgeon$dispatch("1680789334", new Object[]{this});
            return;
        }
        // Audio focus is dropped in three separate places. AudioManager, the session helper and
        // the shared AudioFocusManager are each released.
        this.audioManager.abandonAudioFocus(null);
        AudioSessionHelper.release(this.transcribeView.getContext());
        AudioFocusManager.getInstance().abandon("VoiceManager", 1);
    }

    public final boolean canSend() {
        if (!InstrumentAPI.support($surgeonFlag, "-944032757")) {
            Logger.info("VoiceManager", "canSend, mStopTranscribe:", Boolean.valueOf(this.transcribeStopped), ", mIsCancel:", Boolean.valueOf(this.cancelled), ", mIsSending:", Boolean.valueOf(this.sending));
            // Sending is blocked once transcription has stopped, the session is cancelled, or a
            // send is already underway.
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

    public final void releaseWakeLock() {
        if (InstrumentAPI.support($surgeonFlag, "-1302951255")) {
            $surgeonFlag.surgeon$dispatch("-1302951255", new Object[]{this});
        } else if (this.wakeLock != null) {
            // Errors from release are swallowed. The field is then nulled, so a second call does
            // nothing.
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
            // Cancels arriving after the page is destroyed are ignored.
            if (this.destroyState.isDestroyed()) {
                return;
            }
            cancelRecording(false);
            return;
        }
        $surgeonFlag.surgeon$dispatch("-126692751", new Object[]{this});
    }

    public final void showAiHint() {
        if (InstrumentAPI.support($surgeonFlag, "1318002668")) {
            $surgeonFlag.surgeon$dispatch("1318002668", new Object[]{this});
        } else if (this.resultBottomView != null) {
            // The hint is suppressed for good once the user has dismissed it with remember.
            if (AppPrefs.INSTANCE.getBoolean("key_dismiss_ai_hint", false)) {
                return;
            }
            int hintRes = StringIds.dt_im_voice_polish_tooltip_hint;
            // Non-VIP users get a different hint text.
            if (!isPolishVip()) {
                hintRes = StringIds.dt_im_voice_polish_tooltip_hint_nonvip;
            }
            Context context = this.host.getContext();
            String hint = ResourceUtils.getString(context, hintRes);
            this.aiHintPopup = DtToolTipPopup.create(context).setText(hint).setBackgroundColor(Color.parseColor("#53565B")).setAnchorView(this.resultBottomView).setPopupGravity(5).setArrowGravity(3).setOffset(DensityUtils.dp2px(context, 2.0f)).setOnContentClickListener(view -> onAiHintClick(view)).setOnDismissListener(() -> onAiHintDismiss()).show();
        }
    }

    /**
     * 录音有内容但没有识别结果时上报
     */
    public final void reportEmptyResult() {
        if (InstrumentAPI.support($surgeonFlag, "274992277")) {
            $surgeonFlag.surgeon$dispatch("274992277", new Object[]{this});
            return;
        }
        // This reports only real recordings. The session must not be cancelled, must last at least
        // 1, and its file must exist and be non-empty. The report also needs no transcriber result
        // and effective voice.
        if (this.cancelled || this.duration < 1 || this.recordFile == null || !this.recordFile.exists() || this.recordFile.length() <= 0) {
            return;
        }
        if (this.transcriber == null || !this.transcriber.hasResult()) {
            Logger.info("VoiceTypingAlarm", "ASR_EMPTY_RESULT, hasEffectiveVoice:", Boolean.valueOf(this.hasEffectiveVoice));
            if (this.hasEffectiveVoice) {
                String bizType = this.sceneConfig.bizType;
                String currentTransactionId = getCurrentTransactionId();
                // A session id of 0 is sent when tracking has not started.
                VoiceTypingAlarm.report("voice_typing_asr_empty_result", bizType, currentTransactionId, null, null, this.trackSessionStarted ? this.trackSessionId : 0L);
            }
        }
    }

    public final void cancelRecording(boolean destroyed) {
        if (InstrumentAPI.support($surgeonFlag, "367537795")) {
            $surgeonFlag.surgeon$dispatch("367537795", new Object[]{this, Boolean.valueOf(destroyed)});
            return;
        }
        // Set first so that reportRuntimeFailure and reportEmptyResult, which check cancelled,
        // stay silent for the rest of this session.
        this.cancelled = true;
        if (this.trackSessionStarted) {
            VoiceTypingTrackerV2.trackEnd(this.trackSessionId, "cancelled", destroyed ? "page_destroyed" : "user_cancelled", "record", null, null, null, null);
        }
        if (this.transcriber != null) {
            this.transcriber.cancel();
        }
        DirectSendSessionCoordinator coordinator = this.directSendCoordinator;
        // The direct-send coordinator is marked and reported only while it has not ended, so a
        // second cancel or destroy does not report it twice.
        if (coordinator != null && !coordinator.isEnded()) {
            if (destroyed) {
                coordinator.markDestroyed(SystemClock.elapsedRealtime());
            } else {
                coordinator.markCancelled(SystemClock.elapsedRealtime());
            }
            DirectSendReporter.report(coordinator);
            reportDirectSendEnd(destroyed ? "destroyed" : "cancelled", coordinator);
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
            // A destroyed page resets the state directly, skipping cancelSend and so its cancel
            // click tracking and listener callback. Both branches run only when audioMagician is
            // non-null.
            if (destroyed) {
                resetRecordingState();
            } else {
                cancelSend();
            }
        }
        // Loading is stopped even when audioMagician is null.
        if (this.transcribeView != null) {
            this.transcribeView.setLoading(false);
        }
    }

    public void showTranscribeResult(boolean force) {
        if (InstrumentAPI.support($surgeonFlag, "-1550712286")) {
            $surgeonFlag.surgeon$dispatch("-1550712286", new Object[]{this, Boolean.valueOf(force)});
            return;
        }
        // A locked result is refreshed only when forced.
        if (!force && this.resultLocked) {
            return;
        }
        refreshTranscribeResult();
        showAiHint();
    }

    public final void reportRuntimeFailure(@NonNull String reason) {
        if (InstrumentAPI.support($surgeonFlag, "1912749437")) {
            $surgeonFlag.surgeon$dispatch("1912749437", new Object[]{this, reason});
        } else if (this.recordStarted && this.recordRunning && !this.runtimeFailureReported && !this.cancelled) {
            this.runtimeFailureReported = true;
            VoiceTypingAlarm.report("voice_typing_record_runtime_failed", this.sceneConfig.bizType, getCurrentTransactionId(), reason, "record", this.trackSessionStarted ? this.trackSessionId : 0L);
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
        // Only durations up to 300 notify the listener and reset the state. Longer recordings
        // leave every flag untouched here, including when called from cancelRecording or
        // showShortWarning.
        if (duration <= 300) {
            ControlTracker.getInstance().ctrlClicked("chat_voice_cancel");
            if (this.recordViewListener != null) {
                this.recordViewListener.onVoiceRecordCancel(duration, recordFile);
            }
            resetRecordingState();
        }
    }

    public final void showResultView() {
        if (InstrumentAPI.support($surgeonFlag, "116951179")) {
            $surgeonFlag.surgeon$dispatch("116951179", new Object[]{this});
        } else if (resultBottomEnabled && this.resultBottomView == null) {
            this.resultBottomView = createBottomView();
            this.transcribeView.addBottomView(this.resultBottomView);
            this.transcribeView.showBottomView();
            // The top hint is empty once the user has touched a transcribe result.
            String topHint = AppPrefs.INSTANCE.getBoolean("key_touched_transcribe_result", false) ? "" : ResourceUtils.getString(this.host.getContext(), StringIds.dt_im_voice_result_top_hint);
            this.transcribeView.setResultTopHint(topHint);
            this.transcribeView.setOnResultClickListener(view -> onResultClick(view));
            showAiHint();
        }
    }

    public final void reportStartFailure(@NonNull String reason) {
        if (InstrumentAPI.support($surgeonFlag, "-1094596025")) {
            $surgeonFlag.surgeon$dispatch("-1094596025", new Object[]{this, reason});
        } else if (!this.startFailureReported) {
            this.startFailureReported = true;
            VoiceTypingAlarm.report("voice_typing_record_start_failed", this.sceneConfig.bizType, null, reason, null, this.trackSessionStarted ? this.trackSessionId : 0L);
        }
    }

    public final void reportEdit(@NonNull CharSequence charSequence) {
        if (InstrumentAPI.support($surgeonFlag, "-780943735")) {
            $surgeonFlag.surgeon$dispatch("-780943735", new Object[]{this, charSequence});
            return;
        }
        Conversation conversation = this.host.getConversation();
        String currentTransactionId = getCurrentTransactionId();
        String bizType = this.sceneConfig.bizType;
        String conversationId = conversation == null ? null : conversation.conversationId();
        String text = charSequence.toString();
        File file = this.recordFile;
        // The file path is null when nothing was recorded.
        AsrEditFeedbackBridge.reportEdit(currentTransactionId, bizType, conversationId, text, file != null ? file.getAbsolutePath() : null);
    }

    /**
     * 重置录音状态
     */
    public final void resetState() {
        if (InstrumentAPI.support($surgeonFlag, "-1399746927")) {
            $surgeonFlag.surgeon$dispatch("-1399746927", new Object[]{this});
            return;
        }
        // Only per-recording flags are cleared. recordFile, transcriber, sceneConfig and the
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
}
