package com.alibaba.android.dingtalkim.voice.v2;

import com.alibaba.android.dingtalkim.voice.BaseVoiceTranscriber;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import unnamed.VoiceTranslateNetManager;

import static org.junit.Assert.assertTrue;

/** The sender of a transcription's audio: frames out on a timer, then a stop that waits for them. */
@RunWith(RobolectricTestRunner.class)
public class AudioReadSendManagerTest {

    @Test
    public void aStopAfterEveryFrameWasAcknowledgedStillReportsItsEnd() throws Exception {
        // The server acknowledges each fragment at once.
        VoiceTranslateNetManager server = new VoiceTranslateNetManager() {
            @Override
            public void sendFragment(int sequence, byte[] data, BaseVoiceTranscriber.IVoiceCallBack<Void> callBack) {
                callBack.onSuccess(null);
            }
        };
        CountDownLatch allSent = new CountDownLatch(1);
        AudioReadSendManager sender = new AudioReadSendManager("talk", server, 20, true, allSent::countDown);
        // External audio: 300 bytes, then the end of input.
        sender.writeAudio(new byte[300]);
        sender.finishRecording();
        sender.startSending();
        assertTrue(allSent.await(5, TimeUnit.SECONDS));

        // As the transcriber does on send complete: stop, and commit once the sender says it is done.
        CountDownLatch stopDone = new CountDownLatch(1);
        sender.stopSending(stopDone::countDown);
        assertTrue(stopDone.await(5, TimeUnit.SECONDS));
    }
}
