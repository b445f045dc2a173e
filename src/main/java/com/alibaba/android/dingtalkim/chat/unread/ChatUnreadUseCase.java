package com.alibaba.android.dingtalkim.chat.unread;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.alibaba.android.dingtalkim.IMBaseActivity;
import com.alibaba.android.dingtalkim.onebox.IBackView;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.ConversationListener2;
import com.alibaba.wukong.im.ConversationService;
import com.alibaba.wukong.im.IMEngine;

import java.util.List;

import unnamed.ChatMsgContext;
import unnamed.Logger;
import unnamed.R;

/**
 * The unread count beside the back arrow of a chat page: how many other conversations have
 * unread messages. It is read from the stored conversations when bound and again whenever the
 * conversations change, and dropped when the page's activity is destroyed. Nothing shows while
 * the unread badges are switched off, nor on a page whose sending is locked.
 */
public class ChatUnreadUseCase {
    /** listConversations kinds: 1 single chats, 2 groups. */
    private static final int TYPE_MASK_ALL = 1 | 2;
    private static final int MAX_SHOWN = 99;
    private static final String TAG = "ChatUnreadUseCase";

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final ConversationListener2 conversationListener = new ConversationListener2() {
        @Override
        public void onAdded(List<Conversation> conversations) {
            refresh();
        }

        @Override
        public void onRemoved(List<Conversation> conversations) {
            refresh();
        }

        @Override
        public void onRefreshed(List<Conversation> conversations) {
            refresh();
        }
    };

    private IBackView backView;
    private TextView countView;
    private String shownCid;
    private String scene;
    private boolean sendLocked;
    private ConversationService service;

    /**
     * Shows the count on the back view of the page. The page's own conversation is not counted.
     * The scene names the page in the logs.
     */
    public void bind(ChatMsgContext host, IMBaseActivity activity, IBackView backView, String scene,
            boolean sendLocked) {
        if (activity == null || backView == null) {
            return;
        }
        unbind();
        this.backView = backView;
        this.scene = scene;
        this.sendLocked = sendLocked;
        this.shownCid = host == null ? null : host.getCid();
        TextView view = new TextView(activity);
        view.setGravity(Gravity.CENTER_VERTICAL);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        view.setTextColor(ContextCompat.getColor(activity, R.color.ui_common_level1_base_color));
        countView = view;
        activity.getLifecycle().addObserver(new DefaultLifecycleObserver() {
            @Override
            public void onDestroy(@NonNull LifecycleOwner owner) {
                owner.getLifecycle().removeObserver(this);
                unbind();
            }
        });
        service = IMEngine.getIMService(ConversationService.class);
        if (service != null) {
            service.addConversationListener(conversationListener);
        }
        refresh();
    }

    /**
     * Shows the count after the back key of the page's one box (boxView). The source (where the
     * page was opened from) names the page in the logs.
     */
    public void init(ChatMsgContext host, IMBaseActivity activity, View boxView, String cid, String source) {
        if (boxView instanceof IBackView) {
            boolean sendLocked = host != null && host.config != null && host.config.getSendLocked();
            bind(host, activity, (IBackView) boxView, source == null ? cid : source, sendLocked);
        }
    }

    /** Moves the count to another box (the page's one box after select mode). */
    public void bindBoxView(View boxView) {
        if (!(boxView instanceof IBackView) || boxView == backView) {
            return;
        }
        if (backView != null) {
            backView.removeAllBackSuffixView();
        }
        backView = (IBackView) boxView;
        refresh();
    }

    /** The count takes the colour of the bar's icons. */
    public void setIconColor(int color) {
        if (countView != null) {
            countView.setTextColor(color);
        }
    }

    /** Stops following the conversations and removes the count. */
    public void unbind() {
        if (service != null) {
            service.removeConversationListener(conversationListener);
            service = null;
        }
        if (backView != null) {
            backView.removeAllBackSuffixView();
        }
        backView = null;
        countView = null;
    }

    private void refresh() {
        ConversationService current = service;
        if (backView == null) {
            return;
        }
        if (sendLocked || current == null || !UnreadStateManager.getInstance().isVisible()) {
            show(0);
            return;
        }
        current.listConversations(new Callback<List<Conversation>>() {
            @Override
            public void onSuccess(List<Conversation> conversations) {
                int count = countUnread(conversations);
                mainHandler.post(() -> show(count));
            }

            @Override
            public void onException(String code, String reason) {
                Logger.i(TAG, "unread count of " + scene + " not read: " + code + " " + reason);
            }

            @Override
            public void onProgress(List<Conversation> data, int progress) {
            }
        }, 0, TYPE_MASK_ALL);
    }

    private int countUnread(List<Conversation> conversations) {
        int count = 0;
        if (conversations == null) {
            return 0;
        }
        for (Conversation conversation : conversations) {
            if (conversation == null || conversation.unreadMessageCount() <= 0) {
                continue;
            }
            if (!TextUtils.isEmpty(shownCid) && shownCid.equals(conversation.conversationId())) {
                continue;
            }
            count++;
        }
        return count;
    }

    private void show(int count) {
        IBackView target = backView;
        TextView view = countView;
        if (target == null || view == null) {
            return;
        }
        target.removeAllBackSuffixView();
        if (count <= 0) {
            return;
        }
        view.setText(count > MAX_SHOWN ? MAX_SHOWN + "+" : String.valueOf(count));
        target.addBackSuffixView(view);
    }
}
