/*
 * Checks that VoiceChatMenuHandlerWrapper hands a voice message to the ChatMenuHandler it wraps
 * only while the audio is not held by a call. A Recorder stands in as the wrapped handler and
 * collects the messages it is given. Each test builds a fresh activity to use as the context, and
 * the call test sets MODE_IN_CALL on that activity's AudioManager before handling.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;

import com.alibaba.android.dingtalkbase.tools.MenuObject;
import com.alibaba.android.dingtalkim.menu.ChatMenuHandler;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.IMEngine;
import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.MessageBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

/** Menu actions on voice messages wait while a call holds the audio. */
@RunWith(RobolectricTestRunner.class)
public class VoiceChatMenuHandlerWrapperTest {

    /**
     * Keeps the messages in call order, so a test can check both how many arrived and which object
     * arrived.
     */
    private static final class Recorder implements ChatMenuHandler {
        final List<Message> handled = new ArrayList<>();

        @Override
        public void handle(Context context, Conversation conversation, Message message, long msgType,
                ChatContext2 chatContext, MenuObject menuObject) {
            handled.add(message);
        }
    }

    /**
     * Builds a new audio message on each call through the IM message builder.
     */
    private static Message voice() {
        return IMEngine.getIMService(MessageBuilder.class)
                .buildAudioMessage("/sdcard/voice.amr", 3000L, Arrays.asList(1, 5, 3));
    }

    @Test
    public void aVoiceActionRunsWhenTheAudioIsFree() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Recorder delegate = new Recorder();
        Message message = voice();

        // Conversation, chat context and menu object are null, and the message type is 1.
        new VoiceChatMenuHandlerWrapper(delegate).handle(activity, null, message, 1L, null, null);

        assertEquals(1, delegate.handled.size());
        // assertSame requires the wrapper to pass on the very message it was given.
        assertSame(message, delegate.handled.get(0));
    }

    @Test
    public void aVoiceActionIsHeldBackDuringACall() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ((AudioManager) activity.getSystemService(Context.AUDIO_SERVICE)).setMode(AudioManager.MODE_IN_CALL);
        Recorder delegate = new Recorder();

        new VoiceChatMenuHandlerWrapper(delegate).handle(activity, null, voice(), 1L, null, null);

        // No message reached the delegate during handle.
        assertEquals(0, delegate.handled.size());
    }
}
