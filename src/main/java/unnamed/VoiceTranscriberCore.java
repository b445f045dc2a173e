/*
 * Turns a push data handler's updates into calls on the result listener and lets audio senders
 * report sending lags to a network listener. The constructor registers one update listener; it
 * looks up the result listener on each push rather than once, so whichever listener is set when
 * text arrives receives it. All the completion variants end in onVoiceComplete with the content
 * alone.
 */
package unnamed;

import com.alibaba.android.dingtalkim.voice.v2.AudioReadSendManager;
import com.alibaba.android.dingtalkim.voice.v2.OnPushDataUpdateListener;
import com.alibaba.android.dingtalkim.voice.v2.TranscribePushDataHandler;
import com.alibaba.android.dingtalkim.voice.v3.OnNetStateChangeListener;

/**
 * The transcribe manager of a recording transcriber that watches the network: the pushed text goes
 * to the result listener, and the audio sender tells the network listener when sending lags.
 */
public class VoiceTranscriberCore extends AbstractVoiceTranscribeManager {

    /**
     * Kept from construction so that setAudioSender can hand it to every sender this manager is
     * given.
     */
    private final OnNetStateChangeListener netStateChangeListener;

    public VoiceTranscriberCore(TranscribePushDataHandler pushDataHandler, VoiceTranslateNetManager netManager,
                                OnNetStateChangeListener netStateChangeListener) {
        this.netStateChangeListener = netStateChangeListener;
        setNetManager(netManager);
        setPushDataHandler(pushDataHandler);
        pushDataHandler.setUpdateListener(new OnPushDataUpdateListener() {
            @Override
            public void onTextUpdate(String text) {
                // Kind 0 marks a plain text update.
                getResultListener().onVoiceRecognize(0, text);
            }

            @Override
            public void onTiding(String text) {
                // Kind 1 marks text delivered through onTiding.
                getResultListener().onVoiceRecognize(1, text);
            }

            @Override
            public void onComplete(String content) {
                getResultListener().onVoiceComplete(content);
            }

            @Override
            public void onComplete(String content, String originText, String tidiedText) {
                // The original and tidied texts are dropped, and only the content reaches the
                // result listener.
                onComplete(content);
            }

            @Override
            public void onComplete() {
                // A completion without content is reported as null content.
                onComplete(null);
            }
        });
    }

    @Override
    public void setAudioSender(AudioReadSendManager manager) {
        super.setAudioSender(manager);
        // The sender itself calls this listener when sending lags, so the manager needs no polling
        // of its own.
        manager.setNetStateListener(netStateChangeListener);
    }

    @Override
    public String getLogTag() {
        return "VoiceTranscriberCore";
    }
}
