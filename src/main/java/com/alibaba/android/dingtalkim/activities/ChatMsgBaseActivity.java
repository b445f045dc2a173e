package com.alibaba.android.dingtalkim.activities;

import com.alibaba.android.dingtalkim.IMBaseActivity;
import com.alibaba.android.dingtalkim.imtools.ChatMsgListView;
import com.alibaba.android.dingtalkim.models.VoiceTranslateManager;

import java.util.Map;

/**
 * Base of the chat window activities: what message holders and quote views ask of the chat page
 * they are shown in (its message list, jumping to a message, voice translations).
 */
public abstract class ChatMsgBaseActivity extends IMBaseActivity {

    private VoiceTranslateManager voiceTranslateManager;

    /** The voice translations of this page, made on first use. */
    public VoiceTranslateManager getVoiceTranslateManager() {
        if (voiceTranslateManager == null) {
            voiceTranslateManager = new VoiceTranslateManager(this);
        }
        return voiceTranslateManager;
    }

    /** The list that shows the conversation's messages, or null before it is built. */
    public abstract ChatMsgListView getChatListView();

    /**
     * Scrolls the list to the message, loading the messages around it first when it is not
     * loaded; a message of another conversation opens that conversation at the message.
     *
     * @param smooth scroll smoothly instead of jumping
     */
    public abstract void checkLoadToAnchor(String conversationId, long messageId, boolean smooth);

    /**
     * Like checkLoadToAnchor, with the list offset to leave above the message and the anchor
     * context (e.g. the reply the jump started from) that the highlighted message is shown with.
     */
    public abstract void locateMessage(String conversationId, long messageId, boolean smooth, int offset,
            Map<String, String> extension);
}
