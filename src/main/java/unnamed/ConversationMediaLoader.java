package unnamed;

import android.text.TextUtils;

import com.alibaba.android.dingtalkim.chat.template.configs.MediaExtension;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.CallbackUtils;
import com.alibaba.wukong.im.Conversation;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

/**
 * Reads the media apps a conversation offers from its extension ("media_extension", JSON). The
 * callback gets null when the conversation has none, and an error for a missing conversation or
 * unreadable data.
 */
public final class ConversationMediaLoader {
    public static final String KEY_MEDIA_EXTENSION = "media_extension";
    public static final ConversationMediaLoader instance = new ConversationMediaLoader();

    private final Gson gson = new Gson();

    private ConversationMediaLoader() {
    }

    public void loadMediaExtension(Conversation conversation, Callback<MediaExtension> callback) {
        if (conversation == null) {
            CallbackUtils.onException(callback, "101002", "PARAMETER_ERR conversation is null");
            return;
        }
        String json = conversation.extension(KEY_MEDIA_EXTENSION);
        if (TextUtils.isEmpty(json)) {
            CallbackUtils.onSuccess(callback, null);
            return;
        }
        try {
            CallbackUtils.onSuccess(callback, gson.fromJson(json, MediaExtension.class));
        } catch (JsonParseException e) {
            CallbackUtils.onException(callback, "-1", "media extension unreadable: " + e.getMessage());
        }
    }
}
