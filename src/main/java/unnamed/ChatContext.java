package unnamed;

import com.alibaba.android.dingtalkim.adapters.AbsChatViewHolder;
import com.alibaba.android.dingtalkim.topic.object.MenuPopupPosition;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.Message;

import java.util.List;

/**
 * What a message menu is shown for: the chat, the message and its bubble, and what the page that
 * asked for the menu allows (its action types, emotions, and where the menu pops up).
 */
public class ChatContext {
    public MenuPopupPosition menuPopupPosition;
    /** The menu action types the page allows; empty allows none of the filtered ones. */
    public List<Integer> whiteActionTypes;
    public List<String> customEmotions;
    public Boolean showEnergyEmotion;

    private Conversation conversation;
    private Message message;
    private AbsChatViewHolder.ChatBubbleType bubbleType;
    private boolean threadContext;
    private String configScene;

    public Conversation getConversation() {
        return conversation;
    }

    public void setConversation(Conversation conversation) {
        this.conversation = conversation;
    }

    public Message getMessage() {
        return message;
    }

    public void setMessage(Message message) {
        this.message = message;
    }

    public AbsChatViewHolder.ChatBubbleType getBubbleType() {
        return bubbleType;
    }

    public void setBubbleType(AbsChatViewHolder.ChatBubbleType bubbleType) {
        this.bubbleType = bubbleType;
    }

    /** Whether the menu is shown inside a message thread. */
    public boolean isThreadContext() {
        return threadContext;
    }

    public void setThreadContext(boolean threadContext) {
        this.threadContext = threadContext;
    }

    /** The scene whose mobile config applies to the menu. */
    public String getConfigScene() {
        return configScene;
    }

    public void setConfigScene(String configScene) {
        this.configScene = configScene;
    }
}
