/*
 * Collects streamed speech-recognition results, merges them per sentence index into one text,
 * reports that text to an update listener, and decides when recognition has finished. Push results
 * come in through onTranslate and optional tidied-text lists through onTranslateTidy. Both feed
 * tryComplete, which calls completeRecognition once a complete-flagged result and every earlier
 * sentence (or, in tidy mode, the matching tidy result) are in. The no-update, sentence-end-wait,
 * tidy-wait and burst timers all run on one Handler; when they expire, handleTimeout either forces
 * completion or only reports. The completed flag makes every later callback a no-op until reset().
 */
package com.alibaba.android.dingtalkim.voice.v2;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.text.TextUtils;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.android.dingtalkbase.translate.listener.IVoiceTranslateListener;
import com.alibaba.android.dingtalkbase.translate.model.SpeechTidyResultModel;
import com.alibaba.android.dingtalkbase.translate.obj.RealTimeSpeechResultObject;
import com.alibaba.android.dingtalkbase.utils.StringUtils;
import com.alibaba.android.dingtalkbase.widgets.views.voicetext.VoiceTypingTrackerV2;
import com.alibaba.android.dingtalkim.base.voice.v2.VoiceAsrMode;
import com.alibaba.android.dingtalkim.voice.VoiceTypingAlarm;
import com.alibaba.doraemon.performance.DDStringBuilder;
import com.alibaba.doraemon.performance.DDStringBuilderProxy;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.collections.CollectionsKt;

import org.jetbrains.annotations.NotNull;

import unnamed.ChatInputPolicy;
import unnamed.ConfigValues;
import unnamed.ConversationRegistry;
import unnamed.FeatureSwitches;
import unnamed.FeatureSwitches2;
import unnamed.ImRecordReporter;
import unnamed.KeyedTranslateListener;
import unnamed.Logger;
import unnamed.SceneConfig;
import unnamed.SessionMeta;
import unnamed.TranslateListenerRegistry;
import unnamed.VoiceStatsHub;

/**
 * Registered through TranslateListenerRegistry, either directly or wrapped in a
 * KeyedTranslateListener. State is kept in plain unsynchronized fields, and onTranslate is marked
 * MainThread.
 */
public class TranscribePushDataHandler extends IVoiceTranslateListener {
    /**
     * 在结束前的超时时间 (10秒)
     */
    public long pushTimeoutMs = 10000L;
    /**
     * -1 means no begin time is known yet; later updates only ever raise it through Math.max.
     */
    public long lastBeginTimeMs = -1L;
    /**
     * Only setPushTimeout sets this, and only to true for a positive timeout. It decides whether a
     * no-update timeout before the first push may finish the session.
     */
    public boolean pushTimeoutEnabled = false;
    /**
     * When true, a no-update timeout that fires before any push is only reported and never
     * completes the session.
     */
    public boolean updateSuppressed = false;
    /**
     * Set on the first Push-sourced result. Until then a no-update timeout can be treated as the
     * initial-push timeout.
     */
    public boolean pushReceived = false;
    /**
     * Set by markInputDoneFlag. Once set, no-update timeouts take the completion path instead of
     * the initial-push path.
     */
    public boolean inputDone = false;
    /**
     * Set by markInputDone. While true, handleTimeout does not send the result-timeout alarm.
     */
    public boolean alarmSent = false;
    /**
     * Set only when a push_no_update timeout fires after input is done and an update is allowed.
     * It is read through getNoUpdateTimeout.
     */
    public boolean noUpdateTimeout = false;
    /**
     * Set once the initial-push timeout has been handed to the delegate, so a later no-update
     * timeout is not treated as initial again. scheduleAfterTidy also checks it.
     */
    public boolean initialTimeoutStopped = false;
    @Nullable
    public InitialPushTimeoutDelegate initialPushTimeoutDelegate;

    /**
     * Consulted by handleTimeout. It stops recording on the initial timeout and says whether real
     * speech was heard, which affects the alarm and tracking status.
     */
    public interface InitialPushTimeoutDelegate {

        /**
         * 首帧推送超时后停止逻辑
         */
        void onInitialPushTimeout();

        /**
         * 是否检测到有效人声
         */
        boolean hasEffectiveVoice();
    }

    @Nullable
    public String sessionKey;
    @Nullable
    public String asrModeName;

    public long trackingId;
    public boolean trackingEnabled;

    /**
     * Delay in ms for tidyWaitTask. The default constructor multiplies a seconds value by 1000, so
     * 2 gives 2000 ms.
     */
    public final int tidyWaitMs;
    /**
     * When true, the last sentence also counts as ended if its stored entry is ended, not only if
     * the complete result itself says so.
     */
    public final boolean requireSentenceEnd;
    /**
     * When false, openBurstMode does nothing, so burstSwitchPointMs stays at -1.
     */
    public final boolean burstModeEnabled;

    /**
     * The no-argument Handler binds to the Looper of the thread that builds this object, so every
     * timer task runs on that thread.
     */
    public final Handler handler = new Handler();
    /**
     * -1 means burst mode is off. While this is positive, sentence updates are stored but not
     * dispatched, until a sentence beginning at or after this time arrives.
     */
    public long burstSwitchPointMs = -1L;

    @NonNull
    public final Runnable noUpdateTimeoutTask = new Runnable() {
        @Override
        public void run() {
            TranscribePushDataHandler.this.handleTimeout("push_no_update");
        }
    };

    @NonNull
    public final Runnable burstTimeoutTask = this::onBurstTimeout;

    /**
     * 回调
     */
    @Nullable
    public OnPushDataUpdateListener updateListener;
    /**
     * 完成是否回调 extra 数据
     */
    public boolean completeWithExtra;
    /**
     * 控制是否完成，防止多次回调
     */
    public boolean completed = false;
    /**
     * translate 监听器
     */
    @Nullable
    public IVoiceTranslateListener translateListener;

    /**
     * 句子拼接列表
     */
    @SuppressLint("UseSparseArrays")
    @NonNull
    public final Map<Integer, RealTimeSpeechResultObject> sentenceResults = new HashMap<>(16);
    /**
     * 文本整理结果列表
     */
    @Nullable
    public List<SpeechTidyResultModel> tidyResults = null;

    /**
     * 最新的completed完整结果
     */
    @Nullable
    public RealTimeSpeechResultObject latestCompleteResult = null;

    /**
     * 文本整理结果
     */
    public SpeechTidyResultModel tidyResult = null;

    @SuppressLint("UseSparseArrays")
    public TranscribePushDataHandler() {
        // Reads the tidy wait, the sentence-end double check and the burst switch from
        // configuration. A tidy setting of 3 seconds becomes 3000 ms.
        this(ConfigValues.getTidyWaitSeconds(2) * 1000,
                FeatureSwitches2.isSentenceEndDoubleCheckEnabled(),
                FeatureSwitches2.isBurstModeEnabled());
    }

    @SuppressLint("UseSparseArrays")
    public TranscribePushDataHandler(int tidyWaitMs, boolean requireSentenceEnd, boolean burstModeEnabled) {
        this.tidyWaitMs = tidyWaitMs;
        this.requireSentenceEnd = requireSentenceEnd;
        this.burstModeEnabled = burstModeEnabled;
    }

    @Nullable
    public SceneConfig sessionInfo;

    /**
     * 设置文本更新回调(推送内容 or 文本整理)
     */
    public void setUpdateListener(OnPushDataUpdateListener listener) {
        updateListener = listener;
    }

    /**
     * 设置是否启用埋点
     */
    public void setTrackingEnabled(boolean enabled) {
        trackingEnabled = enabled;
    }

    /**
     * Takes the scene code as sessionKey and maps the ASR mode to a name. It normalizes the begin
     * time, so 5 becomes 5000 and 0 becomes -1, then publishes the session meta.
     */
    public void setSessionInfo(@NonNull SceneConfig sessionInfo) {
        this.sessionInfo = sessionInfo;
        this.sessionKey = sessionInfo.sceneCode;
        this.asrModeName = toAsrModeName(sessionInfo.getAsrMode());
        this.lastBeginTimeMs = normalizeTimeout(sessionInfo.beginTime);
        reportSessionMeta();
    }

    public void setPushTimeout(long pushTimeoutMs) {
        // Zero or a negative value leaves the push timeout disabled, which blocks a pre-push
        // no-update timeout from completing.
        this.pushTimeoutMs = pushTimeoutMs;
        this.pushTimeoutEnabled = pushTimeoutMs > 0;
    }

    /**
     * Only push_no_update before any push is restricted. Every other reason, and push_no_update
     * after a push has arrived, returns true.
     */
    public boolean isUpdateAllowed(@NonNull String reason) {
        if ("push_no_update".equals(reason) && !pushReceived) {
            return pushTimeoutEnabled && !updateSuppressed;
        }
        return true;
    }

    /**
     * 设置完成是否回调额外数据
     */
    public void setCompleteWithExtra(boolean extra) {
        this.completeWithExtra = extra;
    }

    /**
     * 开启监听
     */
    public void startListening(@Nullable String tag) {
        // Unregisters the previous listener first, so repeated calls never leave two registrations
        // feeding this handler.
        if (translateListener != null) {
            TranslateListenerRegistry.INSTANCE.unregister(translateListener);
        }
        translateListener = tag != null ? new KeyedTranslateListener(tag, this) : this;
        TranslateListenerRegistry.INSTANCE.register(translateListener);
        this.listenTag = tag;
        // Starts the no-update timer with pushTimeoutMs as soon as listening begins, so silence
        // from the server is detected even before the first push.
        resetNoUpdateTimeout();
    }

    /**
     * 关闭监听
     */
    public void stopListening() {
        Logger.log("TranscribePushDataHandler", "stopListening");
        // Only the three session timers are cleared here; the burst timer can still fire.
        cancelPendingTimeouts();
        if (translateListener != null) {
            TranslateListenerRegistry.INSTANCE.unregister(translateListener);
            translateListener = null;
        }
    }

    @Nullable
    public String listenTag;

    /**
     * Clearing all three timers first keeps a single session timer pending. The 3000 ms wait gives
     * a trailing sentence-end push time to arrive before the timeout forces completion.
     */
    public final void scheduleCompleteWait() {
        cancelPendingTimeouts();
        handler.postDelayed(waitSentenceEndTask, 3000L);
    }

    /**
     * Uses a fixed 10000 ms delay rather than pushTimeoutMs.
     */
    public final void scheduleNoUpdateTimeout() {
        cancelPendingTimeouts();
        handler.postDelayed(noUpdateTimeoutTask, 10000L);
    }

    /**
     * Removes only the no-update task before posting it again. A pending sentence-end or tidy wait
     * keeps running.
     */
    public final void resetNoUpdateTimeout() {
        handler.removeCallbacks(noUpdateTimeoutTask);
        handler.postDelayed(noUpdateTimeoutTask, pushTimeoutMs);
    }

    @NonNull
    public final Runnable waitSentenceEndTask = new Runnable() {
        @Override
        public void run() {
            TranscribePushDataHandler.this.handleTimeout("complete_wait_sentence_end");
        }
    };

    @NonNull
    public final Runnable tidyWaitTask = new Runnable() {
        @Override
        public void run() {
            TranscribePushDataHandler.this.handleTimeout("tidy_wait");
        }
    };
    /**
     * Gates all tidy handling. While false, tidy lists are ignored and completion waits only for
     * sentence ends.
     */
    public boolean tidyEnabled = false;

    /**
     * Replaces any pending session timer with the tidy wait, so if no tidy result comes within
     * tidyWaitMs the session completes with the plain text.
     */
    public final void scheduleTidyWait() {
        cancelPendingTimeouts();
        handler.postDelayed(tidyWaitTask, tidyWaitMs);
    }

    @Override
    @MainThread
    public void onTranslate(@Nullable RealTimeSpeechResultObject result, @NotNull Source source) {
        // Once completed, pushes are dropped until reset() clears the flag.
        if (completed) {
            Logger.log("TranscribePushDataHandler", "onTranslate called with tidy completed");
            return;
        }

        if (result == null) {
            // 处理之前输入是 null 的情况
            Logger.log("TranscribePushDataHandler", "onTranslate called with data null");
            return;
        }

        Logger.log("TranscribePushDataHandler", StringUtils.formatLog("onTranslate source=" + source));
        // Non-Push sources are logged and ignored; they neither mark a push as received nor reset
        // timers.
        if (source != Source.Push) {
            return;
        }
        pushReceived = true;

        int length = result.getText() != null ? result.getText().length() : 0;
        // With performance tracking on, it reports whether this push is a complete result that
        // asks for tidying. Otherwise it passes null.
        if (FeatureSwitches.isVoiceTranscribeTidyPerformanceTrackEnabled()) {
            VoiceStatsHub.INSTANCE.onPushReceived(length, result.isComplete() && result.isTextTidying());
        } else {
            VoiceStatsHub.INSTANCE.onPushReceived(length, null);
        }

        if (trackingEnabled) {
            VoiceTypingTrackerV2.onPushed(trackingId);
        }

        Logger.logJoined(
                "TranscribePushDataHandler",
                "onTranslate called with {transactionId=", result.getTransactionId(),
                ", pushSequence=", result.getPushSequence(),
                ", sentenceIndex=", result.getSentenceIndex(),
                ", length=", length,
                ", isSentenceEnd=", result.isSentenceEnd(),
                ", isComplete=", result.isComplete(),
                ", stashLength=", result.getStashText() != null ? result.getStashText().length() : 0,
                ", sentenceBeginTime=", result.getSentenceBeginTime(),
                ", burstSwitchPointMs=", burstSwitchPointMs
        );

        // Runs before the complete and sentence branches split, so complete results also move the
        // latest begin time forward.
        updateLatestTimestamp(result.getSentenceBeginTime());

        // 是complete的话
        if (result.isComplete()) {
            // 收到complete时清理burst态
            if (burstSwitchPointMs > 0) {
                burstSwitchPointMs = -1L;
                handler.removeCallbacks(burstTimeoutTask);
            }
            receiveCompleteResult(result);
            // In tidy mode it shows the current text as tidying, and the tidy wait replaces the
            // 3-second sentence-end wait that receiveCompleteResult just posted.
            if (tidyEnabled && result.isTextTidying()) {
                dispatchTextUpdate(false);
                scheduleTidyWait();
            }
            tryComplete();
            return;
        }

        // 否则正常处理分句
        boolean writeSuccess = putSentenceResult(sentenceResults, result);
        Logger.logJoined("TranscribePushDataHandler", "tryWrite called with writeSuccess", writeSuccess);
        // The timer is reset even when the write was rejected, so a stale or repeated push still
        // counts as activity.
        resetNoUpdateTimeout();

        if (writeSuccess) {
            // Burst example: with a switch point of 12000, a sentence beginning at 11800 is stored
            // but not shown. One beginning at 12050 clears burst mode and dispatches all stored
            // text at once.
            if (burstSwitchPointMs > 0) {
                if (result.getSentenceBeginTime() >= burstSwitchPointMs) {
                    Logger.logJoined(
                            "TranscribePushDataHandler",
                            "burst flush, first new sentence beginTime=",
                            result.getSentenceBeginTime(),
                            " switchPoint=",
                            burstSwitchPointMs
                    );
                    burstSwitchPointMs = -1L;
                    handler.removeCallbacks(burstTimeoutTask);
                    dispatchTextUpdate(false);
                }
            } else {
                dispatchTextUpdate(false);
            }
            // Checked after every accepted write, because a late sentence-end push may be the last
            // piece a waiting complete result needed.
            tryComplete();
        }
    }

    /**
     * Keeps one entry per sentenceIndex and accepts only a strictly higher pushSequence. Say index
     * 3 holds sequence 7: another 7 returns false, while 8 replaces it and returns true.
     */
    public final boolean putSentenceResult(Map<Integer, RealTimeSpeechResultObject> map, RealTimeSpeechResultObject data) {
        if (map == null || data == null) {
            return false;
        }
        int index = data.getSentenceIndex();
        RealTimeSpeechResultObject existed = map.get(index);
        if (existed == null) {
            map.put(index, data);
            return true;
        }
        // 只追加
        if (data.getPushSequence() > existed.getPushSequence()) {
            map.put(index, data);
            return true;
        }
        return false;
    }

    /**
     * 锁定burst模式
     *
     * @param switchPointMs 分界点时间戳
     */
    public void openBurstMode(long switchPointMs) {
        if (!burstModeEnabled || switchPointMs <= 0L) {
            return;
        }
        burstSwitchPointMs = switchPointMs;
        Logger.logJoined("TranscribePushDataHandler", "openBurstMode switchPointMs=", switchPointMs);
        handler.removeCallbacks(burstTimeoutTask);
        handler.postDelayed(burstTimeoutTask, 3000L);
    }

    /**
     * burst超时处理
     */
    private void onBurstTimeout() {
        // Flushes only if burst mode is still on, since a complete result or a qualifying sentence
        // may already have ended it.
        if (burstSwitchPointMs > 0) {
            Logger.logJoined("TranscribePushDataHandler", "burst timeout, flush invalidate switchPoint=", burstSwitchPointMs);
            burstSwitchPointMs = -1L;
            dispatchTextUpdate(false);
        }
    }

    @Override
    public void onTranslateTidy(@NotNull List<SpeechTidyResultModel> obj) {
        if (completed) {
            Logger.log("TranscribePushDataHandler", "onTranslateTidy called with tidy completed");
            return;
        }
        if (!tidyEnabled) {
            return;
        }
        if (obj.isEmpty()) {
            return;
        }
        Logger.log("TranscribePushDataHandler", "onTranslateTidy called with obj size=" + obj.size());
        tidyResults = obj;
        tryComplete();
    }

    /**
     * A later complete result replaces an earlier one, and each call restarts the 3-second
     * sentence-end wait.
     */
    public final void receiveCompleteResult(@NonNull RealTimeSpeechResultObject result) {
        Logger.log("TranscribePushDataHandler", "receivedCompletePushEvent called");
        latestCompleteResult = result;
        if (trackingEnabled && tidyEnabled && result.isTextTidying()) {
            VoiceTypingTrackerV2.onTidyStarted(trackingId);
        }
        // 收到 complete 不立即走 complete，而是先给一小段时间等待是否还有 sentenceEnd
        scheduleCompleteWait();
    }

    /**
     * 是否完成策略
     */
    public final void tryComplete() {
        // Runs first so that tidyResult is set before the completeness check, which in tidy mode
        // depends only on it.
        applyTidyData();
        if (latestCompleteResult == null) {
            return;
        }
        if (!isSentenceSequenceComplete(sentenceResults, latestCompleteResult, tidyResult)) {
            return;
        }
        completeRecognition();
    }

    /**
     * 取出 transactionId 匹配的tidy数据作为文本整理结果
     */
    public final void applyTidyData() {
        if (latestCompleteResult == null) {
            return;
        }
        if (!tidyEnabled) {
            return;
        }
        if (!latestCompleteResult.isTextTidying() || tidyResults == null || latestCompleteResult.getTransactionId() == null) {
            return;
        }
        for (SpeechTidyResultModel tidy : tidyResults) {
            // This loop runs on every tryComplete, so a matching list that is already stored is
            // matched and dispatched again.
            if (latestCompleteResult.getTransactionId().equals(tidy.translateId)
                    && !TextUtils.isEmpty(tidy.tidiedText)) {
                Logger.log("TranscribePushDataHandler", "applyTidyData success");
                tidyResult = tidy;
                if (FeatureSwitches.isVoiceTranscribeTidyPerformanceTrackEnabled()) {
                    VoiceStatsHub.INSTANCE.onTidyDataApplied();
                }
                if (trackingEnabled) {
                    VoiceTypingTrackerV2.onTidyResult(trackingId, true, false);
                }
                dispatchTextUpdate(false);
            }
        }
    }

    /**
     * 处理准备完成
     */
    public final void completeRecognition() {
        Logger.log("TranscribePushDataHandler", "complete called");
        // Picks up the session's current begin time before stats are closed, so the final meta
        // uses the latest value.
        applyLatestTimestamp();

        final String finalText = concatText(sentenceResults);
        VoiceStatsHub.INSTANCE.onFinalTextResult(finalText, trackingId);
        if (trackingEnabled) {
            VoiceTypingTrackerV2.setResultResult(trackingId, !finalText.isEmpty());
        }

        if (FeatureSwitches.isVoiceTranscribeTidyPerformanceTrackEnabled()) {
            // True means tidying was expected but no tidied text arrived; the same condition is
            // computed again below as tidyFailed.
            boolean isTidying = tidyEnabled && latestCompleteResult != null && latestCompleteResult.isTextTidying() && tidyResult == null;
            int oriLen = finalText.length();
            int tidyLen = tidyResult != null && tidyResult.tidiedText != null ? tidyResult.tidiedText.length() : 0;
            VoiceStatsHub.INSTANCE.endSession(isTidying, oriLen, tidyLen, trackingId);
        } else {
            VoiceStatsHub.INSTANCE.endSession(null, null, null, trackingId);
        }

        boolean tidyFailed = tidyEnabled && latestCompleteResult != null && latestCompleteResult.isTextTidying() && tidyResult == null;
        if (trackingEnabled && tidyEnabled && latestCompleteResult != null && latestCompleteResult.isTextTidying()) {
            VoiceTypingTrackerV2.onTidyResult(trackingId, tidyResult != null, tidyFailed);
        }

        // The listener gets the tidied text when there is one and the concatenated sentences
        // otherwise. finalText always stays the untidied text.
        String displayText = tidyResult != null && tidyResult.tidiedText != null
                ? tidyResult.tidiedText : finalText;
        if (trackingEnabled) {
            VoiceTypingTrackerV2.onTextChanged(trackingId, finalText, displayText, tidyResult != null);
        }

        // The scene code a2t.audioInput.im_direction is excluded from this endSession tracking
        // call.
        if (trackingEnabled && !"a2t.audioInput.im_direction".equals(sessionKey)) {
            String status = finalText.isEmpty() ? "degraded" : "success";
            String reason = finalText.isEmpty() ? "empty_result" : "final_result";
            VoiceTypingTrackerV2.endSession(trackingId, status, reason, tidyEnabled && latestCompleteResult != null && latestCompleteResult.isTextTidying() ? "tidy" : "result", null, null, null, null);
        }

        // Timers are cancelled before the final dispatch, and completed is set last. After that,
        // every callback and timer entry point returns early.
        cancelPendingTimeouts();
        dispatchTextUpdate(true);
        notifyComplete(displayText, finalText, tidyResult != null ? tidyResult.tidiedText : null);
        completed = true;
    }

    /**
     * The first argument gets displayText. In extra mode a null tidied text is passed as an empty
     * string, and without a listener nothing happens.
     */
    public void notifyComplete(String tidiedText, String originText, @Nullable String originEn) {
        if (updateListener == null) {
            return;
        }
        if (completeWithExtra) {
            updateListener.onComplete(tidiedText, originText, originEn != null ? originEn : "");
        } else {
            updateListener.onComplete(tidiedText);
        }
    }

    @NonNull
    public final String concatText(Map<Integer, RealTimeSpeechResultObject> sentenceResults) {
        if (sentenceResults == null) {
            return "";
        }
        List<RealTimeSpeechResultObject> translateResults = new ArrayList<>(sentenceResults.values());
        // Drops null values so that sorting and last() only see real results.
        translateResults.removeAll(Collections.singleton(null));
        if (translateResults.isEmpty()) {
            return "";
        }
        Collections.sort(translateResults, new Comparator<RealTimeSpeechResultObject>() {
            @Override
            public int compare(@NonNull RealTimeSpeechResultObject o1, @NonNull RealTimeSpeechResultObject o2) {
                return o1.getSentenceIndex() - o2.getSentenceIndex();
            }
        });
        DDStringBuilder ddStringBuilder = DDStringBuilderProxy.getDDStringBuilder();
        for (RealTimeSpeechResultObject data : translateResults) {
            if (!StringUtils.isNullOrEmpty(data.getText())) {
                ddStringBuilder.append(data.getText());
            }
        }

        // 按 sentenceIndex 排序后取最后一句
        RealTimeSpeechResultObject last = CollectionsKt.last(translateResults);
        if (last.isSentenceEnd() && !StringUtils.isNullOrEmpty(last.getStashText())) {
            // 句子结束时把暂存文本补到最后
            ddStringBuilder.append(last.getStashText());
        }
        return ddStringBuilder.toString();
    }

    /**
     * 通知更新(用于仅更新)
     */
    public final void dispatchTextUpdate(boolean isComplete) {
        if (updateListener == null) {
            return;
        }
        if (latestCompleteResult != null && tidyEnabled && latestCompleteResult.isTextTidying()) {
            // 需要文本整理：有整理结果时使用整理文本，否则使用拼接文本
            String tidiedText = tidyResult == null ? concatText(sentenceResults) : tidyResult.tidiedText;
            if (trackingEnabled) {
                VoiceTypingTrackerV2.onTextUpdate(trackingId, tidiedText.length());
            }
            if (isComplete) {
                Logger.logJoined("TranscribePushDataHandler", "tidy: onTextUpdate called with whole text length=", tidiedText.length());
                updateListener.onTextUpdate(tidiedText);
            } else {
                Logger.logJoined("TranscribePushDataHandler", "tidy: onTiding called with whole text length=", tidiedText.length());
                updateListener.onTiding(tidiedText);
            }
        } else {
            String text = concatText(sentenceResults);
            // 拼接全部句子后回调
            if (trackingEnabled) {
                VoiceTypingTrackerV2.onTextUpdate(trackingId, text.length());
            }
            Logger.logJoined("TranscribePushDataHandler", "invalidate called with whole text length=", text.length());
            updateListener.onTextUpdate(text);
        }
    }

    /**
     * 判断当前sentenceIndex是不是完整的
     */
    public final boolean isSentenceSequenceComplete(Map<Integer, RealTimeSpeechResultObject> sentenceResults, RealTimeSpeechResultObject lastResult, SpeechTidyResultModel tidyResult) {
        if (sentenceResults == null || lastResult == null || lastResult.getSentenceIndex() < 1) {
            // sentenceIndex 小于 1
            return true;
        }
        // 如果需要文本整理但是没有获取到文本整理回调，继续等待
        if (tidyEnabled && lastResult.isTextTidying()) {
            // 等待 tidyResult 回来
            return tidyResult != null;
        }
        int lastIdx = lastResult.getSentenceIndex();
        // Example: with lastIdx 3, sentence 1 ended and sentence 2 missing, this returns false at
        // i=2 and completion waits for more pushes or a timeout.
        for (int i = 1; i <= lastIdx; i++) {
            RealTimeSpeechResultObject sentenceDimension = sentenceResults.get(i);
            if (i == lastResult.getSentenceIndex()) {
                if (requireSentenceEnd) {
                    return lastResult.isSentenceEnd() || (sentenceDimension != null && sentenceDimension.isSentenceEnd());
                } else {
                    return lastResult.isSentenceEnd();
                }
            }
            // 之前的句子都必须已结束
            if (sentenceDimension == null || !sentenceDimension.isSentenceEnd()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Normalizes beginTime the same way setSessionInfo does and only ever raises lastBeginTimeMs.
     * Without sessionInfo, nothing is reported.
     */
    public final void applyLatestTimestamp() {
        if (sessionInfo == null) {
            return;
        }
        long latestBegin = normalizeTimeout(sessionInfo.beginTime);
        if (latestBegin > 0) {
            lastBeginTimeMs = Math.max(lastBeginTimeMs, latestBegin);
            reportSessionMeta();
        }
    }

    /**
     * Takes the sentence begin time as it is, without normalizing it, and ignores values of zero
     * or less.
     */
    public final void updateLatestTimestamp(long sentenceBegin) {
        if (sentenceBegin <= 0) {
            return;
        }
        lastBeginTimeMs = Math.max(lastBeginTimeMs, sentenceBegin);
        reportSessionMeta();
    }

    public final void reportSessionMeta() {
        VoiceStatsHub.INSTANCE.setSessionMeta(
                new SessionMeta(asrModeName, lastBeginTimeMs, pushTimeoutMs)
        );
    }

    public final String toAsrModeName(@NonNull VoiceAsrMode mode) {
        if (mode == VoiceAsrMode.DICTATION_ONLY) {
            return "dictation_only";
        }
        return "default";
    }

    /**
     * Values of zero or less become -1, values below 1000 are multiplied by 1000, and others pass
     * through: 3 gives 3000 and 1500 stays 1500.
     */
    public final long normalizeTimeout(long sentenceBeginTime) {
        if (sentenceBeginTime <= 0) {
            return -1;
        }
        if (sentenceBeginTime < 1000) {
            return sentenceBeginTime * 1000;
        }
        return sentenceBeginTime;
    }

    public final void handleTimeout(@NonNull String reason) {
        if (completed) {
            return;
        }
        // Every timeout is tracked before any branch, including ones that end up only being
        // reported.
        trackPushEvent(reason);
        // An initial-push timeout hands stopping to the delegate and does not complete. A later
        // no-update timeout still arrives here, and initialTimeoutStopped keeps it from being
        // treated as initial again.
        if (isInitialPushTimeout(reason)) {
            initialTimeoutStopped = true;
            Logger.log("TranscribePushDataHandler", "initial push timeout, stop recording before final result");
            initialPushTimeoutDelegate.onInitialPushTimeout();
            return;
        }
        boolean allowUpdate = isUpdateAllowed(reason);
        // The alarm is skipped when alarmSent is set or the delegate says there was no real
        // speech. With no delegate, the speech is taken to be real.
        if ("push_no_update".equals(reason) && inputDone && allowUpdate) {
            noUpdateTimeout = true;
            boolean hasEffectiveVoice = initialPushTimeoutDelegate == null || initialPushTimeoutDelegate.hasEffectiveVoice();
            if (!alarmSent && hasEffectiveVoice) {
                VoiceTypingAlarm.report(
                        "voice_typing_asr_result_timeout",
                        sessionKey,
                        listenTag,
                        null,
                        null,
                        trackingEnabled ? trackingId : 0L
                );
            }
        }
        // A disallowed timeout is only reported: the session stays open, and nothing reposts the
        // timer here.
        if (!allowUpdate) {
            reportTimeout(reason);
            return;
        }
        // A timeout finishes with whatever sentences have arrived. Tracking records degraded when
        // there is text or no real speech, and failure when the text is empty despite speech.
        String text = concatText(sentenceResults);
        if (trackingEnabled) {
            boolean noEffectiveVoice = initialTimeoutStopped
                    && initialPushTimeoutDelegate != null
                    && !initialPushTimeoutDelegate.hasEffectiveVoice();
            VoiceTypingTrackerV2.onTimeoutType(trackingId, reason, "push_no_update".equals(reason));
            VoiceTypingTrackerV2.onTextChanged(trackingId, text, text, false);
            VoiceTypingTrackerV2.endSession(
                    trackingId,
                    noEffectiveVoice || !text.isEmpty() ? "degraded" : "failure",
                    noEffectiveVoice ? "no_effective_speech_and_final_result_timeout" : "final_result_timeout",
                    "result",
                    "result",
                    reason,
                    null,
                    null
            );
        }
        completeRecognition();
    }

    /**
     * Needs all of these: the no-update reason, no push yet, input not done, not already stopped,
     * and a delegate to call.
     */
    public boolean isInitialPushTimeout(@NonNull String reason) {
        return "push_no_update".equals(reason)
                && !pushReceived
                && !inputDone
                && !initialTimeoutStopped
                && initialPushTimeoutDelegate != null;
    }

    /**
     * Sets alarmSent, not inputDone, so later timeouts skip the alarm report.
     */
    public void markInputDone() {
        alarmSent = true;
    }

    /**
     * Sets inputDone, which moves later no-update timeouts off the initial-push path.
     */
    public void markInputDoneFlag() {
        inputDone = true;
    }

    /** Listening for pushes and not yet completed. */
    public boolean isStreaming() {
        return translateListener != null && !completed;
    }

    public boolean getNoUpdateTimeout() {
        return noUpdateTimeout;
    }

    public final void markTimeout(@Nullable String reason) {
        VoiceStatsHub.INSTANCE.markTimeout(reason);
    }

    /**
     * Builds a new SessionMeta from the current mode, begin time and timeout for the report.
     */
    public final void reportTimeout(@NonNull String reason) {
        VoiceStatsHub.INSTANCE.reportTimeout(
                reason,
                new SessionMeta(asrModeName, lastBeginTimeMs, pushTimeoutMs)
        );
    }

    /**
     * Refreshes the timestamp and marks the timeout in stats. It then builds a record only when
     * sessionKey is set and ChatInputPolicy returns an entry, so without one nothing is reported.
     */
    public final void trackPushEvent(@Nullable String reason) {
        applyLatestTimestamp();
        markTimeout(reason);
        ConversationRegistry.ConversationEntry entry = sessionKey != null
                ? ChatInputPolicy.createRecord(null, sessionKey)
                : null;
        if (entry == null) {
            return;
        }
        entry.setReason(reason)
                .setBeginTime(lastBeginTimeMs)
                .addExtra("asr_mode", asrModeName != null ? asrModeName : "default")
                .addExtra("push_timeout_ms", String.valueOf(pushTimeoutMs));
        ImRecordReporter.report(entry.build());
    }

    /**
     * Clears the per-session results, flags, timers and burst state. The listener registration,
     * the update listener, tidyEnabled, the timeout settings, sessionKey, asrModeName and
     * lastBeginTimeMs are left untouched.
     */
    public void reset() {
        sentenceResults.clear();
        tidyResults = null;
        tidyResult = null;
        latestCompleteResult = null;
        sessionInfo = null;
        trackingId = 0;
        completed = false;
        pushReceived = false;
        inputDone = false;
        alarmSent = false;
        noUpdateTimeout = false;
        initialTimeoutStopped = false;
        listenTag = null;
        cancelPendingTimeouts();
        burstSwitchPointMs = -1L;
        handler.removeCallbacks(burstTimeoutTask);
    }

    /**
     * Covers the three session timers only; the burst timer is removed separately.
     */
    public final void cancelPendingTimeouts() {
        handler.removeCallbacks(noUpdateTimeoutTask);
        handler.removeCallbacks(waitSentenceEndTask);
        handler.removeCallbacks(tidyWaitTask);
    }

    public void setTrackingId(long id) {
        this.trackingId = id;
    }

    private void checkTidyCompletion(boolean success) {
        scheduleAfterTidy(success);
    }

    /**
     * Does nothing unless the initial-push timeout has already stopped recording and the session
     * is still open. It then either arms the 10-second no-update timer or clears all session
     * timers.
     */
    public final void scheduleAfterTidy(boolean shouldTrack) {
        if (!initialTimeoutStopped || completed) {
            return;
        }
        if (shouldTrack) {
            scheduleNoUpdateTimeout();
        } else {
            cancelPendingTimeouts();
        }
    }

    public void setInitialPushTimeoutDelegate(@Nullable InitialPushTimeoutDelegate delegate) {
        this.initialPushTimeoutDelegate = delegate;
    }

    public void setUpdateSuppressed(boolean suppressed) {
        this.updateSuppressed = suppressed;
    }

    public void postCheckTidy(boolean success) {
        // Posting to the Handler runs the check on the Handler's thread, after messages already in
        // its queue.
        handler.post(() -> this.checkTidyCompletion(success));
    }

}
