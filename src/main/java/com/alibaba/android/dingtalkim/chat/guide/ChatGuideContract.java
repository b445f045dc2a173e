package com.alibaba.android.dingtalkim.chat.guide;

import android.app.Activity;

import com.alibaba.android.dingtalkbase.bizframework.presenter.BasePresenter;
import com.alibaba.android.dingtalkbase.bizframework.view.BaseView;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.MessageListener;

/** The chat guides (what a tap on the chat's title or tags leads to) and the page they work on. */
public interface ChatGuideContract {

    /** The chat page as a guide sees it. */
    interface View extends BaseView<BasePresenter> {
        void dismissLoading();

        Activity getActivity();

        Conversation getConversation();

        /** Told of the chat's new messages while the guide shows; null for none. */
        MessageListener getMessageListener();
    }
}
