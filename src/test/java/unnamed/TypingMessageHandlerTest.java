/*
 * Checks that typing notices delivered through the IM push receiver reach the conversation change
 * listeners of the chat they name. It logs in account 42, creates a chat with peer 7, and
 * registers a listener that records each callback as "id command type". It then pushes typing
 * deliveries and runs queued main-looper work before comparing the recorded list. It also checks
 * the boolean that receive returns for an empty delivery and for a payload that is not a
 * DeliveryTypingModel.
 */
package unnamed;

import android.os.Looper;

import com.alibaba.android.user.login.change.model.LoginRecordObject;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.idl.typing.models.DeliveryTypingModel;
import com.alibaba.wukong.idl.typing.models.TypingModel;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.ConversationChangeListener;
import com.alibaba.wukong.im.ConversationService;
import com.alibaba.wukong.im.IMEngine;
import com.alibaba.wukong.im.push.IMPushReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Typing notices pushed to the IM library reach the listeners of the conversation they are about. */
@RunWith(RobolectricTestRunner.class)
public class TypingMessageHandlerTest {

    /**
     * Returns null if onSuccess has not run by the time createConversation returns, because the
     * result is read straight after the call.
     */
    private static Conversation chatWith(long peer) {
        // The one-element array lets the anonymous callback write a result that the enclosing
        // method can read.
        final Conversation[] made = new Conversation[1];
        IMEngine.getIMService(ConversationService.class).createConversation(new Callback<Conversation>() {
            @Override
            public void onSuccess(Conversation result) {
                made[0] = result;
            }

            // Failures are ignored, so a failed creation shows up only as a null chat.
            @Override
            public void onException(String code, String reason) {
            }

            @Override
            public void onProgress(Conversation data, int progress) {
            }
        }, "Ada", null, null, 1, peer);
        return made[0];
    }

    /**
     * The fields are boxed, so a notice can carry a null command or type, as the cancel notice
     * does.
     */
    private static TypingModel notice(String cid, Integer command, Integer type) {
        TypingModel model = new TypingModel();
        model.conversationId = cid;
        model.command = command;
        model.type = type;
        return model;
    }

    /**
     * Arrays.asList keeps null entries, so push(..., null) delivers a list with a null notice in
     * it.
     */
    private static DeliveryTypingModel push(TypingModel... notices) {
        DeliveryTypingModel push = new DeliveryTypingModel();
        push.typingModels = Arrays.asList(notices);
        return push;
    }

    @Test
    public void aTypingPushTellsTheChatAndUnknownChatsAreSkipped() {
        LoginHelper.localLogin(null, new LoginRecordObject(42L, "Lee", null), null);
        Conversation chat = chatWith(7L);
        List<String> told = new ArrayList<>();
        IMEngine.getIMService(ConversationService.class).addConversationChangeListener(new ConversationChangeListener() {
            @Override
            public void onTypingChanged(Conversation conversation, Conversation.TypingCommand command, Conversation.TypingType type) {
                // Relies on the enums' toString for the expected text, so command 1 and type 1
                // read "TYPING TEXT", and a null type prints as "null".
                told.add(conversation.conversationId() + " " + command + " " + type);
            }
        });

        // The other side types text, a notice for a chat this device does not hold is skipped, then they stop.
        assertTrue(IMPushReceiver.receive("typing", push(notice(chat.conversationId(), 1, 1), notice("9:9999", 1, 1), null)));
        // Command 2 with no type is expected at the end as "CANCEL null". The first push adds only
        // "TYPING TEXT", because the "9:9999" notice and the null entry add nothing.
        assertTrue(IMPushReceiver.receive("typing", push(notice(chat.conversationId(), 2, null))));
        // The assertions expect every listener call to have run once the main looper is drained.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList(chat.conversationId() + " TYPING TEXT", chat.conversationId() + " CANCEL null"), told);

        // An empty push is still acknowledged; a push of another kind is not the typing handler's.
        assertTrue(IMPushReceiver.receive("typing", new DeliveryTypingModel()));
        assertFalse(IMPushReceiver.receive("typing", "typing"));
    }
}
