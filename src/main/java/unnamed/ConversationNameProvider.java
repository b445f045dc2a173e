package unnamed;

import android.text.TextUtils;

import com.alibaba.android.dingtalkim.chat.draft.DraftModel;
import com.alibaba.android.dingtalkim.imtools.ConversationUtils;
import com.alibaba.wukong.im.Conversation;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * What the session list shows of a conversation besides its messages: its name (the alias the
 * user gave it, else its title; cached until refresh) and its unsent draft, kept on this device
 * in the conversation's local extras as JSON.
 */
public final class ConversationNameProvider {
    public static final String LOCAL_DRAFT = "im_draft";
    private static final ConversationNameProvider INSTANCE = new ConversationNameProvider();

    private final Map<String, String> names = new ConcurrentHashMap<>();
    private final Gson gson = new Gson();

    private ConversationNameProvider() {
    }

    public static ConversationNameProvider getInstance() {
        return INSTANCE;
    }

    public String getName(Conversation conversation) {
        if (conversation == null) {
            return "";
        }
        String cid = conversation.conversationId();
        String cached = cid == null ? null : names.get(cid);
        if (cached != null) {
            return cached;
        }
        String name = conversation.alias();
        if (TextUtils.isEmpty(name)) {
            name = ConversationUtils.getConversationTitle(conversation);
        }
        name = name == null ? "" : name;
        if (cid != null) {
            names.put(cid, name);
        }
        return name;
    }

    /** Forgets the cached names, so they are read again from the conversations. */
    public void refresh() {
        names.clear();
    }

    /** The stored draft, or null when there is none or it cannot be read. */
    public DraftModel getDraft(Conversation conversation) {
        String json = conversation == null ? null : conversation.localExtras(LOCAL_DRAFT);
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return gson.fromJson(json, DraftModel.class);
        } catch (JsonParseException e) {
            Logger.e("ConversationNameProvider", "draft unreadable: ", conversation.conversationId());
            return null;
        }
    }

    public void clearDraft(Conversation conversation) {
        if (conversation != null) {
            conversation.updateLocalExtras(LOCAL_DRAFT, null);
        }
    }

    /** Clears everything left in the conversation's input: the draft and the rich-text draft mark. */
    public void clearInput(Conversation conversation) {
        if (conversation == null) {
            return;
        }
        clearDraft(conversation);
        ConversationUtils.markRichTextDraft(conversation, false);
    }
}
