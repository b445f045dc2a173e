package unnamed;

import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.ConversationService;
import com.alibaba.wukong.im.IMEngine;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * One aggregation of the session list: conversations folded under a root conversation that stands
 * for them in the list. The session list hands it every conversation that changes and folds its
 * list through it; a root that is missing while there is something to fold is created.
 */
public abstract class ConversationAggregatorBase {

    private volatile boolean creating;

    public abstract String getKey();

    public abstract String getLogTag();

    /** A conversation of the list was added or changed. */
    public abstract void onConversationChanged(Conversation conversation);

    /** Creates the root conversation; the callback gets it. */
    public abstract void createConversation(Callback<Conversation> callback);

    /** The root among the conversations, null when it is not among them. */
    public abstract Conversation findConversation(List<Conversation> serverConvs);

    /** The conversations folded under the root. */
    public abstract List<Conversation> filterConversations(List<Conversation> conversations);

    public abstract boolean matchesConversation(Conversation conversation);

    public abstract boolean matchesCampusFilter(Conversation conversation);

    /** The root was created (true) for the aggregation. */
    public abstract void onStateChanged(Conversation conversation, boolean value);

    /** The conversation the IM store holds for the id, null when it holds none. */
    public Conversation getConversation(String conversationId) {
        ConversationService service = IMEngine.getIMService(ConversationService.class);
        return service == null || conversationId == null ? null : service.getConversationFromMemory(conversationId);
    }

    /**
     * The list as the session list shows it: while the root is listed, the conversations folded
     * under it are not. When there are some to fold but no root, the root is created (one request
     * at a time) and they stay listed until it exists.
     */
    public List<Conversation> fold(List<Conversation> conversations) {
        if (conversations == null || conversations.isEmpty()) {
            return conversations;
        }
        List<Conversation> folded = filterConversations(conversations);
        if (folded == null || folded.isEmpty()) {
            return conversations;
        }
        Conversation root = findConversation(conversations);
        if (root == null) {
            createRoot();
            return conversations;
        }
        Set<Conversation> hidden = new HashSet<>(folded);
        hidden.remove(root);
        List<Conversation> shown = new ArrayList<>(conversations.size());
        for (Conversation conversation : conversations) {
            if (!hidden.contains(conversation)) {
                shown.add(conversation);
            }
        }
        return shown;
    }

    private void createRoot() {
        if (creating) {
            return;
        }
        creating = true;
        createConversation(new Callback<Conversation>() {
            @Override
            public void onSuccess(Conversation root) {
                creating = false;
                onStateChanged(root, true);
            }

            @Override
            public void onException(String code, String reason) {
                creating = false;
                Logger.e(getLogTag(), "create root failed: ", code, " ", reason);
            }

            @Override
            public void onProgress(Conversation data, int progress) {
            }
        });
    }
}
