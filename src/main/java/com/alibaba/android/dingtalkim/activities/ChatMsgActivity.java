package com.alibaba.android.dingtalkim.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.alibaba.android.dingtalkim.adapters.AbsChatViewHolder;
import com.alibaba.android.dingtalkim.adapters.ChatItemAdapter;
import com.alibaba.android.dingtalkim.base.IMInterface;
import com.alibaba.android.dingtalkim.chat.title.ChatTitleClickUseCase;
import com.alibaba.android.dingtalkim.chatlist.ChatDataAdapter;
import com.alibaba.android.dingtalkim.imtools.ChatMsgListView;
import com.alibaba.android.dingtalkui.widget.toast.DtToastTool;
import com.alibaba.android.rimet.realm.RealmInterface;
import com.alibaba.android.rimet.realm.model.ScreenBehaviorModel;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.IMEngine;
import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.MessageService;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.ChatRow;
import unnamed.DataChangeListener2;

/**
 * The classic chat page: the conversation it shows, its message list (rows in chatItemAdapter,
 * loaded by chatDataAdapter), the input bar under it and what a tap on its title does. A jump to
 * a message looks the message up (AnchorMessageCallback) and follows the list there
 * (AnchorLoadListener), then blinks its row (AnchorBlinkTask); a page opened with many unread
 * messages first goes to the oldest unread one (OffsetMessageCallback, OffsetLoadListener).
 *
 * <p>The static accessors below are how those tasks reach the page's state; each says what it
 * reads or writes.
 */
public abstract class ChatMsgActivity extends ChatMsgBaseActivity {
    public static final String LOG_TAG = "ChatMsgActivity";

    public Conversation conversation;
    public ChatMsgListView chatListView;
    public ChatItemAdapter chatItemAdapter;
    public ChatDataAdapter chatDataAdapter;
    /** The input bar under the list. */
    public View inputView;
    private final ChatTitleClickUseCase titleClickUseCase = new ChatTitleClickUseCase();

    /** The unread count the conversation had when a jump reset it. */
    protected int unreadOffset;
    /** What the conversation's unread tip points at (its local extra "anchorType"). */
    protected String anchorType;
    /** The id of the message the unread tip points at (its local extra "anchorMessageId"). */
    protected String anchorMessageId;
    /** The role tips shown with the unread tip (its local extra "custom_anchor_role_tips"). */
    protected String anchorRoleTips;
    /** The search word the page was opened for; the row a jump lands on shows it highlighted. */
    protected String anchorKeyword;
    /** Whether the page counts the soft keyboard as up; a jump ends with it down. */
    protected boolean keyboardShown;
    /** Whether the first-screen jump to the oldest unread message is running. */
    protected boolean offsetJumping;
    /** The keyboard's state as the page last saw it: 1 closed, 2 opening, 3 open (0 before any). */
    protected int keyboardStatus;
    /** Run once the keyboard has finished moving, e.g. to bring the newest message above it. */
    protected Runnable keyboardAnimEndTask;

    @Override
    public ChatMsgListView getChatListView() {
        return chatListView;
    }

    public Conversation getConversation() {
        return conversation;
    }

    public ChatTitleClickUseCase getTitleClickUseCase() {
        return titleClickUseCase;
    }

    @Override
    public void checkLoadToAnchor(String conversationId, long messageId, boolean smooth) {
        locateMessage(conversationId, messageId, smooth, 0, null);
    }

    @Override
    public void locateMessage(String conversationId, long messageId, boolean smooth, int offset,
            Map<String, String> extension) {
        if (conversation == null || messageId <= 0L) {
            return;
        }
        if (!TextUtils.equals(conversationId, conversation.conversationId())) {
            Bundle extras = new Bundle();
            extras.putLong("anchor_id", messageId);
            IMInterface.getInstance().openChatAction(this, conversationId, extras, false);
            return;
        }
        loadToAnchor(messageId, offset, extension, smooth, false);
    }

    /**
     * Looks the message up and jumps to it, offset pixels below the top; preload stays off while
     * the list moves. resetLoad reloads the latest messages when the message is gone.
     */
    public void loadToAnchor(long messageId, int offset, Map<String, String> extension, boolean smooth,
            boolean resetLoad) {
        if (chatListView != null) {
            chatListView.setPreLoadEnabled(false);
        }
        final AnchorMessageCallback callback = new AnchorMessageCallback(this, offset, extension, smooth, resetLoad);
        IMEngine.getIMService(MessageService.class).getLocalMessages(conversation.conversationId(),
                Collections.singletonList(messageId), new Callback<List<Message>>() {
                    @Override
                    public void onSuccess(List<Message> messages) {
                        callback.onSuccess(messages == null || messages.isEmpty() ? null : messages.get(0));
                    }

                    @Override
                    public void onException(String code, String reason) {
                        callback.onException(code, reason);
                    }

                    @Override
                    public void onProgress(List<Message> messages, int progress) {
                    }
                });
    }

    /**
     * Loads the list: at the message anchorMessageId when it is set, else at the oldest of the
     * last unreadOffset messages when that is set, else at the latest messages. reset empties
     * the list first; delayMillis waits that long before loading.
     */
    public void initLoadMessage(final long anchorMessageId, final long unreadOffset, final boolean reset,
            long delayMillis) {
        if (delayMillis > 0L && chatListView != null) {
            chatListView.postDelayed(() -> initLoadMessage(anchorMessageId, unreadOffset, reset, 0L), delayMillis);
            return;
        }
        if (chatDataAdapter == null || conversation == null) {
            return;
        }
        if (reset && chatItemAdapter != null) {
            chatItemAdapter.setDataList(null);
        }
        if (anchorMessageId > 0L) {
            loadToAnchor(anchorMessageId, 0, null, false, true);
        } else if (unreadOffset > 0L) {
            offsetJumping = true;
            final OffsetMessageCallback callback = new OffsetMessageCallback(this, (int) unreadOffset);
            conversation.listPreviousMessages(null, (int) unreadOffset, new Callback<List<Message>>() {
                @Override
                public void onSuccess(List<Message> messages) {
                    // Fewer stored messages than unread ones: the oldest unread one is not here.
                    callback.onSuccess(messages != null && messages.size() >= unreadOffset ? messages.get(0) : null);
                }

                @Override
                public void onException(String code, String reason) {
                    callback.onException(code, reason);
                }

                @Override
                public void onProgress(List<Message> messages, int progress) {
                }
            });
        } else {
            chatDataAdapter.loadLatest(new DataChangeListener2() {
                @Override
                public void onDataChange(int type, int pos, Object payload) {
                    // Once laid out: the latest message is the last row, the list ends with it.
                    if (chatListView != null) {
                        chatListView.scrollToItem(pos, 0, false, false);
                    }
                }
            }, "refresh");
        }
    }

    /** Records whether the soft keyboard counts as up; every end of a jump records it down. */
    public static void setKeyboardShown(ChatMsgActivity activity, boolean shown) {
        activity.keyboardShown = shown;
    }

    /** Starts (true) or ends (false) the first-screen jump to the oldest unread message. */
    public static void setSecretMode(ChatMsgActivity activity, boolean offsetJumping) {
        activity.offsetJumping = offsetJumping;
    }

    /** Keeps the unread count the conversation had before a jump reset it. */
    public static void setScrollOffset(ChatMsgActivity activity, int unreadCount) {
        activity.unreadOffset = unreadCount;
    }

    /** Keeps what the unread tip points at (the conversation's "anchorType"). */
    public static void setTitleText(ChatMsgActivity activity, String anchorType) {
        activity.anchorType = anchorType;
    }

    /** Keeps the id of the message the unread tip points at (the conversation's "anchorMessageId"). */
    public static void setConversationTitle(ChatMsgActivity activity, String anchorMessageId) {
        activity.anchorMessageId = anchorMessageId;
    }

    /** Keeps the role tips of the unread tip (the conversation's "custom_anchor_role_tips"). */
    public static void setInputDraft(ChatMsgActivity activity, String anchorRoleTips) {
        activity.anchorRoleTips = anchorRoleTips;
    }

    /**
     * The page has taken the unread tip's values from the conversation: they are cleared there,
     * so that the next opening does not point at the same message again.
     */
    public static void applyAnchorExtras(ChatMsgActivity activity, Conversation conversation) {
        Map<String, String> cleared = new HashMap<>();
        cleared.put("anchorType", null);
        cleared.put("anchorMessageId", null);
        cleared.put("custom_anchor_role_tips", null);
        conversation.updateLocalExtrasByKeys(cleared);
    }

    /** The search word the row a jump lands on shows highlighted; null for none. */
    public static String getDraftCid(ChatMsgActivity activity) {
        return activity.anchorKeyword;
    }

    public static void showTip(ChatMsgActivity activity, int resId) {
        DtToastTool.show(activity.getString(resId), Toast.LENGTH_SHORT);
    }

    /** What to run once the keyboard has finished moving; null for nothing. */
    public static Runnable getPendingRunnable(ChatMsgActivity activity) {
        return activity.keyboardAnimEndTask;
    }

    /** The keyboard's state as the page last saw it (see keyboardStatus). */
    public static int getPendingRetryCount(ChatMsgActivity activity) {
        return activity.keyboardStatus;
    }

    /** Moves the list and the input bar up by the keyboard's distance (zero or negative, in pixels). */
    public static void applyKeyboardOffset(ChatMsgActivity activity, int distance) {
        if (activity.chatListView != null) {
            activity.chatListView.setTranslationY(distance);
        }
        if (activity.inputView != null) {
            activity.inputView.setTranslationY(distance);
        }
    }

    /**
     * Goes on with a screenshot once it is known whether the conversation is a realm one: a realm
     * is told of the screenshot, then the rows on screen go to the target at their tops.
     */
    public static void handleRealmCheck(ChatMsgActivity activity, ScreenshotAction.Target target, boolean realm) {
        if (realm) {
            RealmInterface realmInterface = RealmInterface.getInstance();
            if (realmInterface != null) {
                realmInterface.reportScreenBehavior(new ScreenBehaviorModel(), null);
            }
        }
        if (activity.chatListView == null) {
            return;
        }
        for (int i = 0; i < activity.chatListView.listView.getChildCount(); i++) {
            View child = activity.chatListView.listView.getChildAt(i);
            if (child.getTag() instanceof AbsChatViewHolder) {
                target.apply(new ChatRow(((AbsChatViewHolder) child.getTag()).getMessage(), child), child.getTop());
            }
        }
    }
}
