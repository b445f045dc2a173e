/*
 * Assembles a transcription manager from three parts. A network sender, an AudioReadSendManager
 * that sends every 20 ms, and a push-data handler whose updates are forwarded to the result
 * listener. The constructor registers the sender and the send manager first, then builds the push
 * handler. The anonymous push callbacks read the listener field only when they fire, which is
 * after it has been assigned.
 */
package com.alibaba.android.dingtalkim.voice.v2;

import androidx.annotation.NonNull;

import com.alibaba.android.dingtalkim.base.voice.IVoiceTranscribeResultListener;

import org.jetbrains.annotations.NotNull;

import unnamed.AbstractVoiceTranscribeManager;
import unnamed.VoiceTranslateNetManager;

public class VoiceTranscriber extends AbstractVoiceTranscribeManager {

    @NonNull
    public final IVoiceTranscribeResultListener listener;

    public VoiceTranscriber(String sessionID,
                     @NonNull IVoiceTranscribeResultListener listener,
                     @NonNull AudioReadSendManager.SendCompleteCallback sendCompleteCallback, boolean offlineMode,
                     long offlineTimeout, boolean isHighConcurrentEnabled,
                     boolean completeByExtraVoiceTextValue) {
        // The high-concurrency flag enables the sender and, below, marks the manager pre-ready at
        // once.
        VoiceTranslateNetManager audioSender = new VoiceTranslateNetManager();
        audioSender.setEnabled(isHighConcurrentEnabled);

        // 设置 sender
        setNetManager(audioSender);
        // 设置发送管理器
        setAudioSender(new AudioReadSendManager(sessionID, audioSender, 20, offlineMode,
                sendCompleteCallback));
        if (isHighConcurrentEnabled) {
            markPreReady();
        }

        // 设置消息队列
        configurePushHandler(offlineTimeout, isHighConcurrentEnabled, completeByExtraVoiceTextValue);

        this.listener = listener;
    }

    /**
     * A non-positive offlineTimeout leaves the handler's own timeout in place; alwaysUseBehavior
     * is passed on as the update-suppression flag.
     */
    public final void configurePushHandler(long offlineTimeout, boolean alwaysUseBehavior, boolean completeByExtraVoiceTextValue){
        TranscribePushDataHandler pushHandler = new TranscribePushDataHandler();
        if (offlineTimeout > 0) {
            pushHandler.setPushTimeout(offlineTimeout);
        }
        pushHandler.setUpdateSuppressed(alwaysUseBehavior);
        pushHandler.setCompleteWithExtra(completeByExtraVoiceTextValue);
        pushHandler.setUpdateListener(new OnPushDataUpdateListener() {

            @Override
            public void onTextUpdate(String text) {
                // Interim text updates are reported with code 0.
                listener.onVoiceRecognize(0, text);
            }

            @Override
            public void onTiding(String text) {
                // Tiding text is reported with code 1.
                listener.onVoiceRecognize(1, text);
            }

            @Override
            public void onComplete(String content) {
                listener.onVoiceComplete(content);
            }

            // The two extra texts reach the listener only if it implements
            // VoiceNpsTextResultListener; onVoiceComplete then fires in either case through the
            // one-argument overload.
            @Override
            public void onComplete(String content, String feature1, String feature2) {
                if (listener instanceof VoiceNpsTextResultListener) {
                    ((VoiceNpsTextResultListener) listener).onNpsTextResult(feature1, feature2);
                }
                onComplete(content);
            }

            // Completion without content reports null to onVoiceComplete.
            @Override
            public void onComplete() {
                onComplete(null);
            }
        });
        setPushDataHandler(pushHandler);
    }

    @NotNull
    @Override
    public String getLogTag() {
        return "VoiceTranscriberV2";
    }

    /**
     * Passes every argument straight to the constructor.
     */
    @NonNull
    public static VoiceTranscriber create(String sessionID,
                                          @NonNull IVoiceTranscribeResultListener listener,
                                          @NonNull AudioReadSendManager.SendCompleteCallback sendCompleteCallback, boolean offlineMode, long offlineTimeout,
                                          boolean isHighConcurrentEnabled, boolean completeByExtraVoiceTextValue) {
        return new VoiceTranscriber(sessionID, listener, sendCompleteCallback, offlineMode, offlineTimeout,
                isHighConcurrentEnabled, completeByExtraVoiceTextValue);
    }
}
