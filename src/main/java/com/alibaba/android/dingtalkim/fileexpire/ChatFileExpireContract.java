package com.alibaba.android.dingtalkim.fileexpire;

import android.app.Activity;

import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.Message;

import java.util.List;

/**
 * The file expiry notice of a chat: the presenter finds the conversation's file keeping policy
 * and the view shows it.
 */
public final class ChatFileExpireContract {

    private ChatFileExpireContract() {
    }

    public interface View {

        void onFileExpireObjectGet(FileExpireObject object);

        Activity getActivity();
    }

    public interface Presenter {

        void loadFileExpireObject(Conversation conversation);

        /** Whether the policy asks for a tip under the messages. */
        boolean isShowBottomTips();

        /** Adds the tip message to the list; false when there is no tip to show. */
        boolean insertBottomTips(Conversation conversation, List<Message> tips);
    }
}
