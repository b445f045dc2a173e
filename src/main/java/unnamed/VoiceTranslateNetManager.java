/*
 * Drives one voice-to-text session over RPC. A pre request returns stickyInfo and transactionId,
 * sendFragment uploads numbered audio chunks under them, and commitVoice closes the session with
 * the last sequence, so calls are expected in that order. Each RPC callback updates
 * ImRecordReporter and VoiceStatsHub, updates VoiceTypingTrackerV2 only when tracked, and then
 * calls the caller's callback. The generation counter is captured by each request, so a late
 * callback from an earlier session cannot overwrite the current ids or raise a failure alarm for
 * it. A pre-failed alarm fires at most once per pre request, and a stream-failed alarm at most
 * once per generation.
 */
package unnamed;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.android.dingtalkbase.widgets.views.voicetext.VoiceTypingTrackerV2;
import com.alibaba.android.dingtalkim.rpc.RpcClient;
import com.alibaba.android.dingtalkim.voice.BaseVoiceTranscriber;
import com.alibaba.android.dingtalkim.voice.VoiceTypingAlarm;
import com.alibaba.doraemon.performance.DDStringBuilder;

import java.util.concurrent.atomic.AtomicBoolean;

public class VoiceTranslateNetManager {

    /**
     * These ids are written only by a pre response whose generation still matches, and they are
     * read when frag and commit requests are sent; they are null until that response arrives.
     */
    public String sessionId;
    public String stickyInfo;
    public String transactionId;

    /**
     * Set by sendFragment before its RPC, so it is true even if the fragment fails; it is cleared
     * only when a session starts with isFirst.
     */
    public final AtomicBoolean fragSent = new AtomicBoolean(false);
    /**
     * Claimed by compareAndSet in reportStreamFailed, which limits stream-failed alarms to one per
     * generation until the next isFirst start.
     */
    public final AtomicBoolean streamFailReported = new AtomicBoolean(false);
    /**
     * Incremented only on an isFirst start. Requests capture it, and a callback whose captured
     * value differs is treated as stale.
     */
    public volatile long generation;
    /**
     * Set by cancel and cleared only by an isFirst start; while true, both failure alarms are
     * suppressed.
     */
    public volatile boolean cancelled;
    /**
     * True while a pre request is outstanding. It is cleared by the matching pre response, by a
     * pre-failed alarm or by cancel, which keeps the pre-failed alarm to one per request.
     */
    public boolean preActive;
    /**
     * Decides whether a null pre response also reaches callBack.onFail; setEnabled can turn it on
     * but never off.
     */
    public boolean enabled = FeatureSwitches2.isPreNullFailCallbackEnabled();
    /**
     * Gates every VoiceTypingTrackerV2 call and decides whether alarms carry sessionStartTime or
     * 0.
     */
    public boolean tracked;
    public long sessionStartTime;

    /**
     * The last sequence passed to sendFragment, which commitVoice sends as the final count.
     */
    public int sequence;

    /**
     * 申请语音转文字的 stickyInfo 和 transactionId
     *
     * @param sessionId sessionId
     * @param isFirst   true：先重置上一次会话的 stickyInfo、transactionId 和 sequence
     * @param startTime 开始时间
     * @param callBack  回调
     */
    public void startPreRequest(String appId, String sessionId, boolean isFirst, int clientType, @Nullable String ec, boolean isNewEc,
                                String conversationId, boolean isNeedConversationId, long startTime,
                                BaseVoiceTranscriber.IVoiceCallBack<Integer> callBack) {
        // A first call starts a new generation and clears the old ids, sequence and flags. Any
        // callback still pending from the previous session then fails the generation check. Calls
        // that are not first keep the current generation, so their responses still count.
        if (isFirst) {
            stickyInfo = null;
            transactionId = null;
            sequence = 0;
            cancelled = false;
            generation++;
            fragSent.set(false);
            streamFailReported.set(false);
        }
        final long preGeneration = generation;
        sessionStartTime = startTime;
        this.sessionId = sessionId;
        // Marks a pre request as outstanding so that a failure in it can raise one pre-failed
        // alarm.
        preActive = true;

        // The entry can be null, so every record report below is guarded.
        ConversationRegistry.ConversationEntry conversationEntry = ChatInputPolicy.getConversationEntry(null, sessionId);
        ImRecordReporter.onPreStart(conversationEntry == null ? null : conversationEntry.build());
        // isNeedConversationId is forwarded to the stats session only when this switch is on;
        // otherwise null is passed.
        if (FeatureSwitches.isVoiceTranscribeTidyPerformanceTrackEnabled()){
            VoiceStatsHub.INSTANCE.startSession(isNeedConversationId, sessionId, startTime);
        } else {
            VoiceStatsHub.INSTANCE.startSession(null, sessionId, startTime);
        }

        RpcClient.getInstance().pre(appId, sessionId, isFirst, clientType, ec, isNewEc, conversationId, isNeedConversationId,
                new ApiEventListener<PreResponse>() {
                    @Override
                    public void onDataReceived(PreResponse preResponseData) {
                        // A null response records failure code "-1" but leaves the ids untouched.
                        // The caller is told through onFail only if enabled is true; otherwise it
                        // gets neither onSuccess nor onFail.
                        if (preResponseData == null) {
                            reportPreFailed("-1");
                            if (conversationEntry != null) {
                                conversationEntry.setErrorCode("-1").setErrorInfo("preResponseData is null");
                                ImRecordReporter.onPreFail(conversationEntry.build());
                            }
                            if (enabled && callBack != null) {
                                Logger.e("VoiceTranslateNetManager", "pre response data is null");
                                callBack.onFail("-1", "preResponseData is null");
                            }
                            return;
                        }
                        // Stale responses do not touch shared state. For example, if a pre request
                        // captured generation 3 and an isFirst restart then moved it to 4, the old
                        // response leaves the new ids alone, yet its callback still receives
                        // onSuccess.
                        if (preGeneration == generation) {
                            stickyInfo = preResponseData.stickyInfo;
                            transactionId = preResponseData.transactionId;
                            preActive = false;
                        }
                        // An empty transactionId raises a stream alarm tagged with this request's
                        // generation, but the success path below still runs.
                        if (TextUtils.isEmpty(preResponseData.transactionId)) {
                            reportStreamFailed("transaction", "transaction_missing", preResponseData.transactionId, preGeneration);
                        }
                        if (conversationEntry != null) {
                            conversationEntry.transactionId(preResponseData.transactionId);
                            ImRecordReporter.onPreSuccess(conversationEntry.build());
                        }
                        VoiceStatsHub.INSTANCE.startSessionDone(preResponseData.transactionId, startTime);

                        if (tracked) {
                            VoiceTypingTrackerV2.setTransaction(startTime, preResponseData.transactionId, true);
                        }
                        if (callBack != null) {
                            callBack.onSuccess(ImCastUtils.toInteger(preResponseData.result));
                        }
                        Logger.e("VoiceTranslateNetManager", new DDStringBuilder("getTransationIdFromNetServer mStickyInfo = ").append(stickyInfo).append(" mTransactionId = ").append(transactionId).toString());
                    }

                    @Override
                    public void onException(String errorCode, String errorInfo) {
                        if (tracked) {
                            VoiceTypingTrackerV2.setTransaction(startTime, null, false);
                        }
                        reportPreFailed(errorCode);
                        if (conversationEntry != null) {
                            conversationEntry.setErrorCode(errorCode).setErrorInfo(errorInfo);
                            ImRecordReporter.onPreFail(conversationEntry.build());
                        }
                        if (callBack != null) {
                            callBack.onFail(errorCode, errorInfo);
                        }
                        Logger.e("VoiceTranslateNetManager", new DDStringBuilder("onException").append(" code = ").append(errorCode).append(" errorinfo = ").append(errorInfo).toString());
                    }

                    @Override
                    public void onProgress(Object o, int i) {

                    }
                });
        Logger.e("VoiceTranslateNetManager", "getTransationIdFromNetServer start");
    }

    /**
     * The caller reports that a first fragment was expected. If sendFragment has not run since the
     * last isFirst start, that counts as a stream failure of the current generation.
     */
    public void checkNoFragmentSent(boolean hasReportedFirstFrag) {
        if (hasReportedFirstFrag && !fragSent.get()) {
            reportStreamFailed("frag", "no_fragment_sent", transactionId, generation);
        }
    }

    /**
     * Does nothing while the alarm switch is off, no pre request is outstanding, the session is
     * cancelled or the network is down. Otherwise it clears preActive first, so repeated failures
     * of the same request raise only one alarm.
     */
    public final void reportPreFailed(@Nullable String errorCode) {
        if (!FeatureSwitches2.isVoiceTypingAlarmEnabled() || !preActive || cancelled || !DensityUtils.isNetworkConnected(AppContextHolder.getInstance().host())) {
            return;
        }
        preActive = false;
        VoiceTypingAlarm.report("voice_typing_asr_pre_failed", sessionId, null,
                errorCode, null, tracked ? sessionStartTime : 0);
    }

    /**
     * compareAndSet comes last on purpose: a stale, cancelled or offline failure returns early
     * without using up the one alarm allowed per generation.
     */
    public final void reportStreamFailed(@NonNull String stage, @Nullable String errorCode, @Nullable String failedTransactionId, long callbackGeneration) {
        if (callbackGeneration != generation || cancelled || !FeatureSwitches2.isVoiceTypingAlarmEnabled() || !DensityUtils.isNetworkConnected(AppContextHolder.getInstance().host())
                || !streamFailReported.compareAndSet(false, true)) {
            return;
        }
        VoiceTypingAlarm.report("voice_typing_asr_stream_failed", sessionId, failedTransactionId,
                errorCode, stage, tracked ? sessionStartTime : 0);
    }

    /**
     * 发送第sequence段语音数据
     *
     * @param sequence sequence
     * @param agoraVoiceData 语音数据
     * @param callBack        callBack
     */
    public void sendFragment(int sequence,  byte[] agoraVoiceData, BaseVoiceTranscriber.IVoiceCallBack<Void> callBack) {
        // The sequence is stored before sending so commitVoice can send it; it is overwritten even
        // if this fragment later fails.
        this.sequence = sequence;
        fragSent.set(true);
        // Captured now so that a failure alarm names the transaction this fragment used and is
        // dropped if a new session has started by the time the callback runs.
        final String fragTransactionId = transactionId;
        final long fragGeneration = generation;
        ConversationRegistry.ConversationEntry conversationEntry = null;
        // Record tracing for each fragment runs only when this switch is on. The entry is copied
        // into an effectively final variable so the callback can use it.
        if (FeatureSwitches2.isFragTraceEnabled()){
            conversationEntry = ChatInputPolicy.getConversationEntry(null, sessionId);
            if (conversationEntry!=null){
                conversationEntry.transactionId(transactionId);
                ImRecordReporter.onFragStart(conversationEntry.build());
            }
        }
        VoiceStatsHub.INSTANCE.startFrag(sequence);
        if (tracked) {
            // A null audio buffer is reported to the tracker as length 0.
            VoiceTypingTrackerV2.onFragmentStart(sessionStartTime, sequence, agoraVoiceData != null ? agoraVoiceData.length : 0);
        }
        ConversationRegistry.ConversationEntry finalConversationEntry = conversationEntry;
        // Sends whatever transactionId and stickyInfo hold right now, so calling this before a
        // matching pre response sends nulls.
        RpcClient.getInstance().frag(transactionId, stickyInfo, sequence, agoraVoiceData, new ApiEventListener<Void>() {
            @Override
            public void onDataReceived(Void aVoid) {
                if (finalConversationEntry != null) {
                    ImRecordReporter.onFragSuccess(finalConversationEntry.build());
                }
                if (callBack != null) {
                    callBack.onSuccess(aVoid);
                }
                VoiceStatsHub.INSTANCE.onAudioFragmentSent(sequence, agoraVoiceData);
                if (tracked) {
                    VoiceTypingTrackerV2.onFragmentEnd(sessionStartTime, sequence, true);
                }
            }

            @Override
            public void onException(String errorCode, String errorInfo) {
                if (tracked) {
                    VoiceTypingTrackerV2.onFragmentEnd(sessionStartTime, sequence, false);
                }
                reportStreamFailed("frag", errorCode, fragTransactionId, fragGeneration);
                if (finalConversationEntry != null) {
                    finalConversationEntry.setErrorCode(errorCode).setErrorInfo(errorInfo);
                    ImRecordReporter.onFragFail(finalConversationEntry.build());
                }
                if (callBack != null) {
                    callBack.onFail(errorCode, errorInfo);
                }
                Logger.e("VoiceTranslateNetManager", new DDStringBuilder("sendVoiceToNetServer onException code = ").append(errorCode).append(" info = ").append(errorInfo).toString());
            }

            @Override
            public void onProgress(Object o, int i) {
            }

        });
        Logger.e("VoiceTranslateNetManager", new DDStringBuilder("sendVoiceToNetServer sequence = ").append(String.valueOf(sequence)).toString());
    }

    /**
     * 录音结束
     *
     * @param callBack BaseVoiceTranscriber.IVoiceCallBack<Void>
     */
    public void commitVoice(BaseVoiceTranscriber.IVoiceCallBack<Void> callBack){
        // Commit captures the transaction and generation for the same reason sendFragment does.
        final String commitTransactionId = transactionId;
        final long commitGeneration = generation;
        ConversationRegistry.ConversationEntry conversationEntry = ChatInputPolicy.getConversationEntry(null, sessionId);
        if (conversationEntry!=null){
            conversationEntry.transactionId(transactionId);
            ImRecordReporter.onCommitStart(conversationEntry.build());
        }
        VoiceStatsHub.INSTANCE.startCommit();
        if (tracked) {
            VoiceTypingTrackerV2.setCommitStarted(sessionStartTime);
        }


        // Sends the sequence stored by the last sendFragment call, or 0 if no fragment has been
        // sent since an isFirst start.
        RpcClient.getInstance().commit(transactionId, sequence, stickyInfo, new ApiEventListener<Void>() {
            @Override
            public void onDataReceived(Void aVoid) {
                if (conversationEntry!=null){
                    ImRecordReporter.onCommitSuccess(conversationEntry.build());
                }
                if (callBack != null) {
                    callBack.onSuccess(aVoid);
                }
                Logger.e("VoiceTranslateNetManager", new DDStringBuilder("stopVoiceToNetServer onDataReceived mSequence = ").append(String.valueOf(sequence)).toString());
                VoiceStatsHub.INSTANCE.commitDone();

                if (tracked) {
                    VoiceTypingTrackerV2.setCommitResult(sessionStartTime, true);
                }
            }

            @Override
            public void onException(String errorCode, String errorInfo) {
                if (tracked) {
                    VoiceTypingTrackerV2.setCommitResult(sessionStartTime, false);
                }
                reportStreamFailed("commit", errorCode, commitTransactionId, commitGeneration);
                if (conversationEntry!=null){
                    conversationEntry.setErrorCode(errorCode).setErrorInfo(errorInfo);
                    ImRecordReporter.onCommitFail(conversationEntry.build());
                }
                if (callBack != null) {
                    callBack.onFail(errorCode, errorInfo);
                }
                Logger.e("VoiceTranslateNetManager", new DDStringBuilder("stopVoiceToNetServer mSequence = ").append(String.valueOf(sequence)).append(" onException code = ").append(errorCode).append(" info = ").append(errorInfo).toString());
            }

            @Override
            public void onProgress(Object o, int i) {

            }
        });
        Logger.e("VoiceTranslateNetManager", new DDStringBuilder("stopVoiceToNetServer mTransactionId = ").append(transactionId).append(" mStickyInfo = ").append(stickyInfo).toString());
    }

    public String getTransactionId() {
        return transactionId;
    }

    /**
     * Sets flags only and does not stop pending RPCs, whose callbacks still reach their callers.
     * Alarms stay blocked until the next isFirst start.
     */
    public void cancel() {
        cancelled = true;
        preActive = false;
    }

    /**
     * Unpacks the scene into the arguments of startPreRequest, so the two entry points behave the
     * same.
     */
    public void startVoiceSession(String appId, boolean isFirst, int clientType,
                                  @NonNull SceneConfig scene, long startTime,
                                  BaseVoiceTranscriber.IVoiceCallBack<Integer> callBack) {
        startPreRequest(appId, scene.sessionId, isFirst, clientType, scene.ec, scene.isNewEc,
                scene.conversationId, scene.needConversationId, startTime, callBack);
    }

    /**
     * The OR makes enabled sticky: if it starts true from the feature switch, setEnabled(false)
     * leaves it true.
     */
    public void setEnabled(boolean enabled) {
        this.enabled = this.enabled || enabled;
    }

    public void setTracked(boolean tracked) {
        this.tracked = tracked;
    }
}
