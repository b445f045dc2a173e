package com.alibaba.android.dingtalkim.voice;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.os.PowerManager;
import android.os.SystemClock;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.alibaba.android.dingtalkbase.DingtalkBaseActivity;
import com.alibaba.android.dingtalkbase.widgets.views.input.EmotionHandler;
import com.alibaba.android.dingtalkbase.widgets.views.voicepanel.VoiceInputTranscribeView;
import com.alibaba.android.dingtalkbase.widgets.views.voicepanel.VoicePanelState;
import com.alibaba.android.dingtalkbase.widgets.views.voicepanel.VoiceTypingPanel;
import com.alibaba.android.dingtalkim.base.chat.IVoiceRecordView;
import com.alibaba.android.dingtalkim.forward.AtInputTextWatcher;
import com.alibaba.android.dingtalkim.mgr.emotion.EmotionUtils;
import com.alibaba.android.dingtalkim.mgr.emotion.defaultemotion.DefaultEmotionHelper;
import com.alibaba.android.dingtalkim.views.VoiceResultBottomView;
import com.alibaba.android.dingtalkim.voice.directsend.DirectSendSessionCoordinator;
import com.alibaba.android.dingtalkim.voice.textpolish.PromotionHelper;
import com.alibaba.android.dingtalkim.voice.textpolish.VoicePolishManager;
import com.alibaba.android.dingtalkim.voice.v2.AbsVoiceTranscriber;
import com.alibaba.android.dingtalkui.tooltip.DtToolTipPopup;
import com.alibaba.doraemon.audio.AudioMagician;
import com.alibaba.doraemon.impl.statistics.unify.FullFlowStatisticsManager;
import com.alibaba.doraemon.impl.statistics.unify.model.UnifyStatisticsModel;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.alibaba.wukong.im.Conversation;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.ControllerLinkInfo;
import unnamed.TraceRegistry;
import unnamed.AppContextHolder;
import unnamed.DisplayUtils;
import unnamed.Logger;
import unnamed.PolishCardInfo;
import unnamed.ControlTracker;
import unnamed.DirectSendLogContext;
import unnamed.DirectSendReporter;
import unnamed.ChatDrawableRes;
import unnamed.VoiceFileTracker;
import unnamed.ChatMsgContext;
import unnamed.ChatNavigator2;
import unnamed.SpanBuilder;
import unnamed.BossConversationChecker;
import unnamed.ChatDimenRes;
import unnamed.MainHandler;
import unnamed.VoiceResultHelper;
import unnamed.EmotionHandlerCompat;
import unnamed.VoiceRequestParams;
import unnamed.ConfigStore;
import unnamed.VoiceFeedbackMessageMedia;
import unnamed.VoiceRecordSession;

public class VoiceManager {
    /**
     * Each method first asks InstrumentAPI whether this flag supports its id. If it does, the call
     * and its arguments are dispatched there and the local body is skipped.
     */
    private static transient ISurgeon $surgeonFlag;
    public final IChatMsgVoiceHost host;
    public final VoiceDestroyLifecycleState lifecycleState;
    public VoiceInputTranscribeView transcribeView = null;
    public ControllerLinkInfo chatSession;
    public VoiceResultBottomView resultBottomView;
    public PromotionHelper promotionHelper;
    public IVoiceNoSoundAlerter noSoundAlerter;
    public List<Integer> errorCodes;
    public VoiceRecordSession recordSession;
    public VoicePolishManager polishManager;
    public PolishCardInfo polishCardInfo;

    /**
     * Non-null while a delayed record start is posted but has not yet run.
     */
    public FinishRunnable pendingStartTask;
    public boolean cancelled2;
    public VoiceRequestParams asrConfig;
    public HashMap<Long, String> atUserNames;
    public HashMap<Long, String> pendingTexts;
    public boolean asrModeSet;
    public File audioFile;

    public IVoiceRecordView.VoiceRecordViewListener recordViewListener;
    public OnVoiceTranscribeStartListener transcribeStartListener;
    public OnVoiceInputEndListener inputEndListener;
    /**
     * volatile so a read on another thread sees the latest value.
     */
    public volatile boolean isRecordingStarted;
    public final AudioMagician audioMagician;
    public AbsVoiceTranscriber transcriber;
    public int recordDuration;
    public AtInputTextWatcher atInputWatcher;
    public DirectSendSessionCoordinator directSendSession;
    public boolean directSend;
    /**
     * Only ever increases; every direct-send session takes the next value.
     */
    public long directSendSessionId;
    public final boolean autoSend;
    public final boolean aiEntryHidden;
    public final boolean autoPolish;
    public final boolean promotionEnabled;
    public final boolean autoSubmitEnabled;
    public final int backgroundStartMode;
    public boolean voiceSent;
    public boolean awaitingResult;

    public final boolean autoSend2;
    public boolean hasRecognized;
    public long lastRecordStartTime = 0;
    public long elapsedMark = 0;
    public DtToolTipPopup tipPopup;

    public Drawable background;
    public PowerManager.WakeLock wakeLock;
    public AudioManager.AudioRecordingCallback audioRecordingCallback;
    public boolean panelFlag = false;
    public SpannableStringBuilder displayText = new SpannableStringBuilder("");
    public String errorMessage;
    public boolean detached;

    public class FinishRunnable implements Runnable {
        private static transient ISurgeon $surgeonFlag;

        public FinishRunnable() {
        }

        public void run() {
            ISurgeon iSurgeon = $surgeonFlag;
            if (InstrumentAPI.support(iSurgeon, "125265352")) {
                iSurgeon.surgeon$dispatch("125265352", new Object[] {this});
                return;
            }
            // If the activity is gone, nothing happens and pendingStartTask is left set.
            if (!DisplayUtils.isActivityAlive(transcribeView.getContext())) {
                return;
            }
            VoiceManager.invokeRefreshPanel(VoiceManager.this);
            // Clearing the task after the refresh means handleTouch stops treating a start as
            // pending.
            VoiceManager.setPendingStartTask(VoiceManager.this, null);
        }
    }

    public void setDirectSendMode(boolean directSendMode) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "535850763")) {
            iSurgeon.surgeon$dispatch("535850763", new Object[]{this, directSendMode});
            return;
        }
        // Direct send turns on only when autoSend2 allows it, whatever value the caller passes.
        this.directSend = autoSend2 && directSendMode;
        if (directSend) {
            asrModeSet = false;
            cancelled2 = false;
            detached = false;
            DirectSendLogContext logContext = DirectSendLogContext.current();

            // The id is pre-incremented, so each new session gets a fresh id and the first one is
            // 1.
            directSendSession = new DirectSendSessionCoordinator(
                    ++directSendSessionId,
                    logContext.traceId,
                    logContext.sceneId,
                    logContext.source,
                    SystemClock.elapsedRealtime(),
                    getConversationType(),
                    logContext.extra
            );
            logDirectSendEvent("created", directSendSession);
        } else {
            // A session that is still running is destroyed and reported once here. A terminal
            // session is only dropped.
            DirectSendSessionCoordinator session = directSendSession;
            if (session != null && !session.isTerminal()) {
                session.destroy(SystemClock.elapsedRealtime());
                DirectSendReporter.report(session);
                logDirectSendEvent("mode_disabled", session);
            }
            cancelTimeout();
            directSendSession = null;

            // This needs asrConfig to be non-null whenever direct send is disabled. The tracker is
            // re-initialised for every bizType except "a2t.audioInput.im".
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

    public final boolean canRecordVoice() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-170445132")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-170445132", new Object[]{this})).booleanValue();
        }
        // Recording needs a session that is active for the current direct-send mode.
        if (recordSession == null || !recordSession.isActive(directSend)) {
            return false;
        }
        return true;
    }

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
        // 0 is View.VISIBLE. The result is false when no polish manager exists yet.
        return polishManager != null && polishManager.getPanelView().getVisibility() == 0;
    }

    public final void showResultText(SpannableString resultString, VoiceResultHelper.Payload payload) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "567923731")) {
            iSurgeon.surgeon$dispatch("567923731", new Object[]{this, resultString, payload});
            return;
        }
        // transcribeView and payload must be non-null here.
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

    public final void updateResultText(SpannableStringBuilder transcript) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1052594432")) {
            iSurgeon.surgeon$dispatch("1052594432", new Object[]{this, transcript});
            return;
        }
        // A null transcript is ignored, and the edit feedback is only submitted together with a
        // text update.
        if (transcript != null) {
            SpannableString result = new SpannableString(transcript);
            transcribeView.setResultText(result);
            if (autoSubmitEnabled && isEditFeedbackEnabled()) {
                submitEditFeedback(result);
            }
        }
    }

    public boolean handleTouch(MotionEvent event) {
        ISurgeon iSurgeon = $surgeonFlag;
        boolean z = false;
        if (InstrumentAPI.support(iSurgeon, "-796490417")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-796490417", new Object[]{this, event})).booleanValue();
        } else if (transcribeView == null) {
            return false;
        } else {
            // When the panel is not showing, an ACTION_UP that lands while a delayed start is
            // still pending cancels that start. The event is still reported as not consumed.
            if (!transcribeView.isShowing()) {
                if (event.getAction() == 1 && pendingStartTask != null) {
                    Logger.log("VoiceManager", "touchUp while start record task");
                    cancelDelayedStart();
                    resetRecordState();
                }
                return false;
            } else if (canHandleTouch()) {
                transcribeView.handleTouchEvent(event);
                return true;
            } else {
                return z;
            }
        }
    }

    public final boolean canDirectSend() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-1616409203")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-1616409203", new Object[]{this})).booleanValue();
        }
        // Outside direct-send mode sending is always allowed. In that mode it needs a live session
        // with telemetry enabled.
        if (!directSend) {
            return true;
        }
        return directSendSession != null && directSendSession.isTelemetryEnabled();
    }

    public void sendVoice() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-1432070248")) {
            iSurgeon.surgeon$dispatch("-1432070248", new Object[]{this});
        } else if (audioFile == null) {
        } else {
            // When the no-sound alert fires, the recording is discarded and voiceSent stays false.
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
            // When recordDuration is below 1, the listener is still notified but the panel stays
            // open.
            if (recordDuration >= 1) {
                dismissPanel(true);
            }
        }
    }

    public void setBatchSendEnabled(boolean toNeg, String logTag) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1380692258")) {
            iSurgeon.surgeon$dispatch("1380692258", new Object[]{this, toNeg, logTag});
        } else if (transcriber == null) {
            Logger.logJoined("VoiceManager", "setVoiceFragBatchSendEnable ignored, transcriber null, cause:", logTag);
        } else {
            // true selects backgroundStartMode; false always selects mode 1.
            transcriber.setBatchSendMode(toNeg ? backgroundStartMode : 1, logTag);
        }
    }

    /**
     * Returns true once the lifecycle is destroyed, for a callback from a transcriber other than
     * the current one, and for a session that is no longer the active direct-send session. Returns
     * false for a null session or for the current transcriber's active session. The destroyed
     * check comes first, so it wins even when the session is null.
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
                    VoiceManager.updateTranscript(VoiceManager.this);
                }
            }
        });
        if (!aiEntryHidden) {
            showVipHint();
        }
    }

    public final void showAiHint() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-1682712504")) {
            iSurgeon.surgeon$dispatch("-1682712504", new Object[]{this});
        } else if (!canShowTooltip()) {
        } else {
            // Any tooltip already showing is dismissed before the next one is scheduled.
            if (tipPopup.isShowing()) {
                dismissTooltip(false);
            }
            // Once "key_dismiss_ai_hint" is set, nothing is scheduled. Without resultBottomView
            // nothing is scheduled either. Otherwise the popup closes after the bottom view's
            // layout transition duration.
            if (!ConfigStore.instance.getBoolean("key_dismiss_ai_hint", false)) {
                if (resultBottomView != null) {
                    transcribeView.postDelayed(() -> {
                        dismissTipPopup();
                    }, resultBottomView.getLayoutTransitionDuration());
                }
            }
        }
    }

    public final boolean isSequenceAccepted(CharSequence currentContent, boolean isVipGuess) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1022891939")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("1022891939", new Object[]{this, currentContent, isVipGuess})).booleanValue();
        }
        // tryApplyText runs for every call, including non-VIP guesses, so its side effects always
        // happen. The result is true only for a VIP guess that was consumed or that arrives while
        // the input is empty.
        boolean consumed = tryApplyText(currentContent, isVipGuess);
        return isVipGuess && (consumed || isInputEmpty());
    }

    public final void onTranscribeComplete(long hintDelay) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-1688348244")) {
            iSurgeon.surgeon$dispatch("-1688348244", new Object[]{this, hintDelay});
        } else if (!transcribeView.isShowing()) {
        } else {
            transcribeView.setVoicePanelState(VoicePanelState.TRANSCRIBE_COMPLETE);
            transcribeView.refreshPanelState();
            // initPolishManager must run before polishManager is dereferenced on the next lines.
            initPolishManager();
            polishManager.showPolishHint(hintDelay);
            polishManager.preparePolish(hintDelay);
        }
    }

    public final void showVipHint() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "569567411")) {
            iSurgeon.surgeon$dispatch("569567411", new Object[]{this});
            return;
        }
        String s = promotionHelper.getVipPromotion().getText();
        // Empty promotion text returns early, leaving hasRecognized unchanged.
        if (TextUtils.isEmpty(s)) {
            return;
        }
        // hasRecognized stays true for the 1000 ms delay and is cleared only when the delayed task
        // runs, just before the tip is shown.
        hasRecognized = true;
        SpannableString hintText = new SpanBuilder("").appendImage(ChatDrawableRes.dt_im_vip_active_icon, AppContextHolder.getDimension(host.getContext(), ChatDimenRes.ui_common_description_text_size), true, false).append(" ").append(s).build();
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
        // The toolbar session and its emotion and @ handlers are created once. Later calls reuse
        // them and only reapply the settings below.
        if (chatSession == null) {
            chatSession = new ControllerLinkInfo();
            chatSession.setEmotionHandler(new EmotionHandler() {
                private static transient ISurgeon $surgeonFlag;

                public Drawable getEmotionDrawable(String emotionKey) {
                    return EmotionHandlerCompat.getEmotionDrawable(this, emotionKey);
                }

                public SpannableString handleEmotions(Context context, CharSequence text, float fontSize, boolean compact) {
                    ISurgeon iSurgeon = $surgeonFlag;
                    if (InstrumentAPI.support(iSurgeon, "-819060305")) {
                        return (SpannableString) iSurgeon.surgeon$dispatch("-819060305", new Object[]{this, context, text, Float.valueOf(fontSize), Boolean.valueOf(compact)});
                    }
                    // A font size of zero or less falls back to 24.
                    return DefaultEmotionHelper.getInstance().parseEmotions(context, text, fontSize > 0.0f ? fontSize : 24.0f, compact, false);
                }
            });
            chatSession.setAtClickListener(new View.OnClickListener() {
                private static transient ISurgeon $surgeonFlag;

                public void onClick(View view) {
                    ISurgeon iSurgeon = $surgeonFlag;
                    if (InstrumentAPI.support(iSurgeon, "2013862183")) {
                        iSurgeon.surgeon$dispatch("2013862183", new Object[]{this, view});
                    } else if (VoiceManager.getChatHost(VoiceManager.this).getContext() instanceof DingtalkBaseActivity) {
                        Logger.log("VoiceManager", "navigate to @ page");
                        Conversation conversation = VoiceManager.getChatHost(VoiceManager.this).getConversation();
                        ChatMsgContext context = VoiceManager.getChatHost(VoiceManager.this).getChatMsgContext();
                        Conversation containerConv = conversation;
                        // Inside a container, the container conversation is used when one exists;
                        // otherwise the chat's own conversation is used.
                        if (context != null && context.conversationInfo.isInContainer()) {
                            if (context.conversationInfo.getContainerConversation() != null) {
                                containerConv = context.conversationInfo.getContainerConversation();
                            }
                        }
                        ChatNavigator2.navigateToAtPage((DingtalkBaseActivity) VoiceManager.getChatHost(VoiceManager.this).getContext(), containerConv, VoiceManager.getAtInputWatcher(VoiceManager.this).getSelectedMembers());
                    }
                }
            });
        }
        chatSession.setShowSwitchButton(false);
        chatSession.setShowMoreButton(false);
        List quickAccessList = new ArrayList<>();
        quickAccessList.add(EmotionUtils.getDefaultEmotionPackage());
        chatSession.setEmotionPackages(quickAccessList);
        chatSession.setBossMode(BossConversationChecker.isBossConversation(host.getConversation()));
        transcribeView.setToolbar(chatSession);
        // The old watcher is removed before it is replaced, so the edit text never holds two of
        // them.
        if (atInputWatcher != null) {
            transcribeView.removeTextWatcher(atInputWatcher);
        }
        if (host.getContext() instanceof DingtalkBaseActivity) {
            atInputWatcher = new AtInputTextWatcher((DingtalkBaseActivity) host.getContext(), (DingtalkBaseActivity) host.getContext(), host.getConversation(), transcribeView.getEditText());
        }
        if (!aiEntryHidden) {
            transcribeView.addTextWatcher(atInputWatcher);
        }
        if (promotionEnabled) {
            transcribeView.setTranscribeViewPromotion(promotionHelper.getTranscribePromotion().getText());
        }
        // autoPolish chooses the transcribe listeners and disables the default ones; only one set
        // is bound.
        if (autoPolish) {
            bindTranscribeListeners();
        } else {
            bindDefaultListeners();
        }
        host.onVoiceViewChange(true);
        TraceRegistry.trace(host.getConversation(), null);
        transcribeView.setPanelRadius(24);
        transcribeView.setShowAnimation(true);
        transcribeView.setVisibility(0);
        transcribeView.setVoiceTypingMode(directSend);
        // The release listener exists only in direct-send mode. A cancelled release cancels the
        // record; any other release ends transcription and reports it as a direct send.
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
        // The open callback fires before recording starts.
        if (recordViewListener != null) {
            recordViewListener.onVoiceRecordViewOpen();
        }
        startRecord();
        // "power" is Context.POWER_SERVICE; a null manager simply skips the wake lock.
        PowerManager pm = (PowerManager) transcribeView.getContext().getSystemService("power");
        if (pm != null) {
            wakeLock = pm.newWakeLock(536870922, "VoiceManager");
            if (wakeLock != null) {
                // Without reference counting, one release drops the lock no matter how often it
                // was acquired. The 300000 ms timeout, five minutes, frees it even if release
                // never happens.
                wakeLock.setReferenceCounted(false);
                wakeLock.acquire(300000);
            }
        }
    }

}
