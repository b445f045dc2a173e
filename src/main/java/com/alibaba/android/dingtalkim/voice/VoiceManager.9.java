package com.alibaba.android.dingtalkim.voice;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.os.PowerManager;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.alibaba.android.dingtalk.userbase.vip365.DingVipInterface;
import com.alibaba.android.dingtalk.userbase.vip365.DingtalkVipBenefit;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.android.dingtalkbase.widgets.views.voicepanel.VoiceInputTranscribeView;
import com.alibaba.android.dingtalkbase.widgets.views.voicepanel.VoicePanelState;
import com.alibaba.android.dingtalkim.base.chat.IVoiceRecordView;
import com.alibaba.android.dingtalkim.models.idl.TranslateWithPolishingResponse;
import com.alibaba.android.dingtalkim.views.VoiceResultBottomView;
import com.alibaba.android.dingtalkim.voice.directsend.DirectSendSessionCoordinator;
import com.alibaba.android.dingtalkim.voice.textpolish.PromotionHelper;
import com.alibaba.android.dingtalkim.voice.v2.AbsVoiceTranscriber;
import com.alibaba.android.dingtalkui.tooltip.DtToolTipPopup;
import com.alibaba.doraemon.audio.AudioMagician;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import unnamed.DensityUtils;
import unnamed.JsonUtils;
import unnamed.LogBuilder;
import unnamed.Logger;
import unnamed.MainHandler;
import unnamed.PolishedContentParser;
import unnamed.TranscribeSession;

/**
 * Holds the state of one voice input panel: the raw transcript buffer, the committed text, and the
 * listeners that apply polishing responses to the panel.
 */
public class VoiceManager {
    /**
     * When InstrumentAPI.support reports a replacement registered for a method's id, that method
     * passes its arguments to the replacement and skips its own body. Every method below follows
     * this pattern.
     */
    private static transient ISurgeon $surgeonFlag;

    public final IChatMsgVoiceHost host;

    public VoiceInputTranscribeView transcribeView = null;
    @NonNull
    public SpannableStringBuilder buffer = new SpannableStringBuilder("");
    public String bufferText = buffer.toString();
    @NonNull
    public SpannableStringBuilder committedText = new SpannableStringBuilder("");
    /**
     * volatile, so a write on one thread is seen by reads on others.
     */
    public volatile boolean isOrganizeEnabled;
    public Drawable background, activeBackground;
    public final boolean allowSwitch2;
    public final boolean enableBubble;
    public final boolean allowFinal;
    public final boolean aiEntryHidden;
    public HashMap<Long, String> pendingTexts;
    public final int backgroundStartMode;
    public boolean hasContent;
    public PromotionHelper promotionHelper;
    public DtToolTipPopup tipPopup;
    public VoiceResultBottomView resultBottomView;
    public boolean detached;
    public List<Integer> recordLevels;
    public final AudioMagician audioMagician;

    public interface OnVoiceInputEndListener {
        void onVoiceInputEnd(boolean hasContent);
    }

    public interface OnVoiceTranscribeStartListener {

        void onVoiceStartTranscribe(String sessionId);
    }

    public final AudioManager audioManager;

    public PowerManager.WakeLock wakeLock;
    public boolean directSend;
    public final boolean audioStarted;

    public AudioManager.AudioRecordingCallback audioRecordingCallback;

    public int recordDuration;
    public OnVoiceInputEndListener inputEndListener;
    public AbsVoiceTranscriber transcriber;
    public IVoiceRecordView.VoiceRecordViewListener recordViewListener;

    public DirectSendSessionCoordinator directSendSession;

    public OnVoiceTranscribeStartListener transcribeStartListener;

    public final void resetRecordingState() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-236665815")) {
            iSurgeon.surgeon$dispatch("-236665815", new Object[]{this});
            return;
        }
        // Only the detached flag is cleared. Buffers and committed text stay as they are.
        setDetached(false);
    }

    public void finishInput() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-380903551")) {
            iSurgeon.surgeon$dispatch("-380903551", new Object[]{this});
            return;
        }
        // Sends with both arguments null.
        sendInput(null, null);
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
        // Active input is reported from the directSend flag alone.
        return this.directSend;
    }

    public final boolean isSessionActive(@Nullable DirectSendSessionCoordinator directSendSessionCoordinator) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-748101480")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-748101480", new Object[]{this, directSendSessionCoordinator})).booleanValue();
        }
        // A null coordinator counts as inactive.
        return directSendSessionCoordinator != null && directSendSessionCoordinator.isLifecycleV2Enabled();
    }

    public final boolean acceptUpdate(@NonNull AbsVoiceTranscriber absVoiceTranscriber, @NonNull DirectSendSessionCoordinator directSendSessionCoordinator) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-934449280")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-934449280", new Object[]{this, absVoiceTranscriber, directSendSessionCoordinator})).booleanValue();
        }
        // Updates are taken only from the transcriber currently held and only while the
        // coordinator's lifecycle is active. An older transcriber object is refused even if the
        // session is active.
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

    public final boolean canStartRecording() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "2039483575")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("2039483575", new Object[]{this})).booleanValue();
        }
        // Recording may start only when both the switch flag and the audio flag are set.
        return this.allowSwitch2 && this.audioStarted;
    }

    public final void showTranscribeComplete() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1069531907")) {
            iSurgeon.surgeon$dispatch("1069531907", new Object[]{this});
            return;
        }
        // transcribeView is read here with no check and must already be set.
        this.transcribeView.setVoicePanelState(VoicePanelState.TRANSCRIBE_COMPLETE);
    }

    public final boolean hasVipIcon() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-1408731760")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-1408731760", new Object[]{this})).booleanValue();
        }
        return DingVipInterface.getInstance().hasBenefit(DingtalkVipBenefit.VIP_ICON);
    }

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
                    // Input is finished first, then the send is reported and the keyboard is
                    // hidden.
                    VoiceManager.this.finishInput();
                    VoiceManager.reportTranscribeSuccess("send_with_ime");
                    DensityUtils.hideSoftInput(VoiceManager.getHost(VoiceManager.this).getContext(), VoiceManager.this.transcribeView);
                    return true;
                }
            }
        });
    }

    public final boolean shouldResetInput() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-1230689948")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-1230689948", new Object[]{this})).booleanValue();
        }
        // With no pendingTexts map, input is always reset. Otherwise it is reset only when the
        // view text differs from bufferText.
        return this.pendingTexts == null || isTextChanged();
    }

    public final boolean canShowTooltip() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-125713681")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-125713681", new Object[]{this})).booleanValue();
        }
        // A tooltip shows only when the AI entry is hidden and a popup exists.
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
        // Builds a listener with no session and task 0. Its responses are checked only against the
        // view and the session version.
        return createPolishListener(null, 0L);
    }

    public final ApiEventListener<TranslateWithPolishingResponse> createPolishListener(@Nullable final TranscribeSession session, final long taskId) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "477714000")) {
            return (ApiEventListener) iSurgeon.surgeon$dispatch("477714000", new Object[]{this, session, Long.valueOf(taskId)});
        }
        return new ApiEventListener<TranslateWithPolishingResponse>() {
            private static transient ISurgeon $surgeonFlag;

            // Captured once, when the listener is created. Any later change to the manager's
            // session version makes every callback of this listener stale.
            public final long sessionVersion = VoiceManager.getSessionVersion(VoiceManager.this);

            // Completes only if the response is still current when the posted task finally runs.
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
                } else if (VoiceManager.this.transcribeView == null || this.sessionVersion != VoiceManager.getSessionVersion(VoiceManager.this) || (session != null && (session != VoiceManager.getTranscribeSession(VoiceManager.this) || !session.isCurrentTask(taskId)))) {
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
                    // The session gets the text before completion is posted, so the posted step
                    // sees the updated result.
                    session.updateResult(taskId, VoiceManager.getCommittedText(VoiceManager.this).toString());
                }
                if (session != null) {
                    // Completion is posted, so it runs after this callback returns. By then the
                    // session may have moved on, so the session path checks validity again when it
                    // runs.
                    MainHandler.getHandler().post(() -> completeIfStillValid());
                } else {
                    // The session-less path completes without a second validity check.
                    MainHandler.getHandler().post(() -> completeTranscribe());
                }
                // Runs right away, before the posted completion above gets its turn.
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
                // During a pending send, the committed text is pushed again before the panel is
                // marked complete.
                if (VoiceManager.getPendingSend(VoiceManager.this)) {
                    VoiceManager.invokeSetCommittedText(VoiceManager.this, VoiceManager.getCommittedText(VoiceManager.this));
                }
                VoiceManager.this.transcribeView.setVoicePanelState(VoicePanelState.TRANSCRIBE_COMPLETE);
                // The watcher is added only after the state change, once transcription has
                // finished.
                VoiceManager.this.transcribeView.addInputWatcher(VoiceManager.getAtInputWatcher(VoiceManager.this));
                VoiceManager.this.transcribeView.onTranscribeCompleted();
            }

            @Override
            public void onProgress(Object obj, int i) {
                ISurgeon iSurgeon = $surgeonFlag;
                if (InstrumentAPI.support(iSurgeon, "-1132688553")) {
                    iSurgeon.surgeon$dispatch("-1132688553", new Object[]{this, obj, Integer.valueOf(i)});
                } else if (!(obj instanceof TranslateWithPolishingResponse)) {
                    Logger.e("VoiceManager", "translateWithPolishing onProgress object convert fail");
                } else {
                    TranslateWithPolishingResponse translateWithPolishingResponse = (TranslateWithPolishingResponse) obj;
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
                // If parsing yields null, the committed text and id map stay as they were, but the
                // view is still refreshed.
                if (result != null) {
                    SpannableString spannable = result.getSpannable();
                    // During a pending send, the spannable is shown before the committed text is
                    // replaced.
                    if (VoiceManager.getPendingSend(VoiceManager.this)) {
                        VoiceManager.invokeShowSpannable(VoiceManager.this, spannable, result);
                    }
                    // Clear and append replace the whole committed text with the parsed spannable.
                    // The id-text map is replaced along with it.
                    VoiceManager.getCommittedText(VoiceManager.this).clear();
                    VoiceManager.getCommittedText(VoiceManager.this).append(spannable);
                    VoiceManager.setSentTextById(VoiceManager.this, result.getIdTextMap());
                }
                // The view is refreshed even when the structured content could not be parsed.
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
                    VoiceManager.invokeSetCommittedText(voiceManager, VoiceManager.getCommittedText(voiceManager));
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
            public void onException(String str, String str2) {
                ISurgeon iSurgeon = $surgeonFlag;
                if (InstrumentAPI.support(iSurgeon, "1102812338")) {
                    iSurgeon.surgeon$dispatch("1102812338", new Object[]{this, str, str2});
                    return;
                }
                Logger.e("VoiceManager", "translateWithPolishing onException: code = " + str + "errorMsg = " + str2);
                // A listener with a session stops on a stale response. One without a session goes
                // on as long as the view exists.
                if (session != null && !isStillValid()) {
                    return;
                }
                if (VoiceManager.this.transcribeView == null) {
                    return;
                }
                // On error the panel still moves to TRANSCRIBE_COMPLETE and gets the input
                // watcher. onTranscribeCompleted is not called on this path.
                VoiceManager.this.transcribeView.setLoading(false);
                VoiceManager.this.transcribeView.setVoicePanelState(VoicePanelState.TRANSCRIBE_COMPLETE);
                VoiceManager.this.transcribeView.addInputWatcher(VoiceManager.getAtInputWatcher(VoiceManager.this));
            }
        };
    }

    public final boolean isInputEmpty() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "325311894")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("325311894", new Object[]{this})).booleanValue();
        }
        // True only when buffer has text but committedText is empty. With an empty buffer the
        // result is always false.
        return hasPendingText() && TextUtils.isEmpty(this.committedText);
    }

    public final boolean isTextChanged() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-1782130190")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-1782130190", new Object[]{this})).booleanValue();
        }
        // bufferText is a String taken from buffer when the object is built. Later edits to buffer
        // do not change it unless it is reassigned. transcribeView is only read when buffer has
        // text.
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
        // A VIP icon benefit makes the result true without reading the quota.
        return hasVipIcon() || hasRemainingQuota();
    }

    public final boolean hasRemainingQuota() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "2127200497")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("2127200497", new Object[]{this})).booleanValue();
        }
        // Only a strictly positive quota counts. promotionHelper must be set before this is
        // called.
        return this.promotionHelper.getUserQuota() > 0L;
    }

    @SuppressLint("NewApi")
    public final void registerRecordingCallback() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "81881000")) {
            iSurgeon.surgeon$dispatch("81881000", new Object[]{this});
            return;
        }
        // The platform method exists from API level 24 on, and the NewApi lint is suppressed for
        // it. A null handler delivers callbacks on the main thread.
        this.audioManager.registerAudioRecordingCallback(this.audioRecordingCallback, null);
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

    /**
     * Does nothing once the context of transcribeView is no longer alive. Otherwise it refreshes
     * the panel and then clears the pending start task.
     */
    public class FinishRunnable implements Runnable {
        private static transient ISurgeon $surgeonFlag;

        public FinishRunnable() {
        }

        @Override
        public void run() {
            ISurgeon iSurgeon = $surgeonFlag;
            if (InstrumentAPI.support(iSurgeon, "125265352")) {
                iSurgeon.surgeon$dispatch("125265352", new Object[]{this});
            } else if (DensityUtils.isContextAlive(VoiceManager.this.transcribeView.getContext())) {
                VoiceManager.invokeRefreshPanel(VoiceManager.this);
                VoiceManager.setPendingStartTask(VoiceManager.this, null);
            }
        }
    }
}
