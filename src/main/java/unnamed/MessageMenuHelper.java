/*
 * A single instance with no state of its own. It copies the chat context's allowed action types,
 * custom emotions and energy-emotion flag into fresh menu params, then hands them to a new
 * MessageMenu.
 */
package unnamed;

import android.app.Activity;

import com.alibaba.android.dingtalkim.base.model.MessageMenuExtraParams;
import com.alibaba.wukong.im.Message;

/**
 * Shows a message's menu for a page that names the actions it allows (the chat context's white
 * action types).
 */
public final class MessageMenuHelper {
    private static final MessageMenuHelper INSTANCE = new MessageMenuHelper();

    private MessageMenuHelper() {
    }

    public static MessageMenuHelper getInstance() {
        return INSTANCE;
    }

    public void show(Activity activity, Message message, ChatContext chatContext) {
        if (activity == null || message == null) {
            return;
        }
        MessageMenuExtraParams params = new MessageMenuExtraParams();
        // Without a chat context, the params stay as newly constructed and the menu is shown at a
        // null position.
        if (chatContext != null) {
            params.jsWhiteActions = chatContext.whiteActionTypes;
            params.customEmotions = chatContext.customEmotions;
            params.showEnergyEmotion = chatContext.showEnergyEmotion;
        }
        new MessageMenu(activity, message, params).show(chatContext == null ? null : chatContext.menuPopupPosition);
    }
}
