package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.android.dingtalkim.imtools.ConversationUtils;
import com.alibaba.android.dingtalkim.notification.IMNotificationManager;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.IMEngine;
import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.MessageListener;
import com.alibaba.wukong.im.MessageService;
import com.dingtalk.nest.wave_card.WaveMDAnalysisConfig;

import java.util.List;

/**
 * Watches the messages of the IM library for the app: raises the local notification of messages
 * that arrive from others (per business, as the businesses allow it), keeps the unread count of
 * burn-after-reading chats, and prepares text for the markdown analyzer.
 */
public final class ImMessageManager {
    private static final String PREFS = "im_local_notification";
    private static final int ALL_TYPES = 0xFF;
    private static final ImMessageManager INSTANCE = new ImMessageManager();

    private final MessageListener messageListener = new MessageListener() {
        @Override
        public void onAdded(List<Message> messages, DataType type) {
            if (type == DataType.SYNC && messages != null) {
                for (Message message : messages) {
                    if (message != null && message.senderId() != IMEngine.getUid()) {
                        IMNotificationManager.getInstance().notifyMessage(message, false);
                    }
                }
            }
            refreshBurnUnreadCount();
        }

        @Override
        public void onChanged(List<Message> messages) {
            refreshBurnUnreadCount();
        }

        @Override
        public void onRemoved(List<Message> messages) {
            refreshBurnUnreadCount();
        }
    };

    private boolean initialized;
    private volatile int burnUnreadCount;

    private ImMessageManager() {
    }

    public static ImMessageManager getInstance() {
        return INSTANCE;
    }

    /** Starts listening to the IM library; a second call does nothing. */
    public synchronized void initialize() {
        if (initialized) {
            return;
        }
        initialized = true;
        IMEngine.getIMService(MessageService.class).addMessageListener(messageListener);
        refreshBurnUnreadCount();
    }

    /** Forgets what was counted for the previous account. */
    public void onLogout() {
        burnUnreadCount = 0;
        refreshBurnUnreadCount();
    }

    /** Stops listening to the IM library (on logout); initialize() starts again. */
    public synchronized void destroy2() {
        if (!initialized) {
            return;
        }
        initialized = false;
        IMEngine.getIMService(MessageService.class).removeMessageListener(messageListener);
        burnUnreadCount = 0;
    }

    /** Drops what the old notification path kept in memory. */
    public void releaseLegacy() {
        burnUnreadCount = 0;
    }

    /** Unread messages in burn-after-reading chats, as last counted. */
    public int getBurnUnreadCount() {
        return burnUnreadCount;
    }

    /** Whether a business of a module shows local notifications (on unless it turned them off). */
    public boolean isLocalNotificationEnabled(String module, String bizName) {
        return prefs().getBoolean(key(module, bizName), true);
    }

    public void setLocalNotificationEnabled(String module, String bizName, boolean isEnable) {
        prefs().edit().putBoolean(key(module, bizName), isEnable).apply();
    }

    /** How the markdown analyzer reads typed text (see {@link WaveMDAnalysisConfig}). */
    public static WaveMDAnalysisConfig buildMarkdownConfig(boolean strictMode, boolean legacyCompatible) {
        return new WaveMDAnalysisConfig(strictMode, legacyCompatible);
    }

    /** The text with its line ends made "\n" and outer blank lines removed; "" for null. */
    public String preprocessMarkdown(String content) {
        if (TextUtils.isEmpty(content)) {
            return "";
        }
        String text = content.replace("\r\n", "\n").replace('\r', '\n');
        int start = 0;
        while (start < text.length() && text.charAt(start) == '\n') {
            start++;
        }
        int end = text.length();
        while (end > start && Character.isWhitespace(text.charAt(end - 1))) {
            end--;
        }
        return text.substring(start, end);
    }

    private void refreshBurnUnreadCount() {
        IMEngine.getIMService(com.alibaba.wukong.im.ConversationService.class).listConversations(new Callback<List<Conversation>>() {
            @Override
            public void onSuccess(List<Conversation> result) {
                int count = 0;
                if (result != null) {
                    for (Conversation conversation : result) {
                        if (ConversationUtils.isBurnChat(conversation)) {
                            count += conversation.unreadMessageCount();
                        }
                    }
                }
                burnUnreadCount = count;
            }

            @Override
            public void onException(String code, String reason) {
            }

            @Override
            public void onProgress(List<Conversation> data, int progress) {
            }
        }, 0, ALL_TYPES);
    }

    private static String key(String module, String bizName) {
        return module + "/" + bizName;
    }

    private static SharedPreferences prefs() {
        return AppContextHolder.getInstance().getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
