package com.alibaba.android.dingtalkim.session;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.dingtalkim.chatv2.activity.ChatMsgActivityV2;
import com.alibaba.android.dingtalkim.thread.ChatPageFixture;

/** The chat screen a tap on a conversation's row in the Messages tab starts. */
public final class HomeChat {
    private HomeChat() {
    }

    public static ChatMsgActivityV2 open(SessionListScreen home, String title) {
        View row = SessionListScreen.withText(home.list(), title);
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        row.performClick();
        return ChatPageFixture.startNext(home.activity);
    }
}
