/*
 * Relays IM store message events for one screen: startListening registers a wrapper with the
 * message service that cuts each added, changed or removed batch down to messages of the view's
 * conversation and forwards only non-empty batches. The wrapper stays registered until
 * stopListening runs, so callers pair the two calls.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.android.dingtalkim.chat.groupcard.IGroupCardView;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.IMEngine;
import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.MessageListener;
import com.alibaba.wukong.im.MessageService;

import java.util.ArrayList;
import java.util.List;

/**
 * Passes on the group activity cards of the screen's conversation: of all messages added in the
 * IM store, those of this conversation reach the listener.
 */
public class InputPodController {
    private final IGroupCardView view;
    private MessageListener storeListener;

    public InputPodController(IGroupCardView view) {
        this.view = view;
    }

    public void startListening(final MessageListener listener) {
        // Removing any earlier wrapper first keeps one registration at a time; calling start twice
        // would otherwise deliver every event twice.
        stopListening();
        MessageService service = IMEngine.getIMService(MessageService.class);
        // With no service or no listener nothing is registered, and the earlier wrapper is already
        // gone.
        if (service == null || listener == null) {
            return;
        }
        storeListener = new MessageListener() {
            @Override
            public void onAdded(List<Message> messages, DataType type) {
                List<Message> mine = ofConversation(messages);
                if (!mine.isEmpty()) {
                    listener.onAdded(mine, type);
                }
            }

            @Override
            public void onChanged(List<Message> messages) {
                List<Message> mine = ofConversation(messages);
                if (!mine.isEmpty()) {
                    listener.onChanged(mine);
                }
            }

            @Override
            public void onRemoved(List<Message> messages) {
                List<Message> mine = ofConversation(messages);
                if (!mine.isEmpty()) {
                    listener.onRemoved(mine);
                }
            }
        };
        service.addMessageListener(storeListener);
    }

    public void stopListening() {
        MessageService service = IMEngine.getIMService(MessageService.class);
        if (service != null && storeListener != null) {
            service.removeMessageListener(storeListener);
        }
        // Cleared even when the service is missing, so a second stop does nothing.
        storeListener = null;
    }

    private List<Message> ofConversation(List<Message> messages) {
        List<Message> mine = new ArrayList<>();
        // The conversation is read on every event, so a view that switches conversations filters
        // against the new one; with no view or conversation every batch comes out empty.
        Conversation conversation = view != null ? view.getConversation() : null;
        if (conversation == null || messages == null) {
            return mine;
        }
        for (Message message : messages) {
            Conversation of = message != null ? message.conversation() : null;
            // TextUtils.equals counts two null ids as equal, so a null id matches a conversation
            // whose id is also null.
            if (of != null && TextUtils.equals(of.conversationId(), conversation.conversationId())) {
                mine.add(message);
            }
        }
        return mine;
    }
}
