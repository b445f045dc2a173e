package com.alibaba.android.dingtalkim.base.praise;

import android.app.Activity;

import com.alibaba.android.dingtalkim.imtools.QuickPraiseEmotionDetail;
import com.alibaba.wukong.im.Conversation;

/** The quick-praise button of a chat: sends a praise emotion with one tap. */
public interface IQuickPraiseController {
    /** Hears what the quick-praise button does. */
    interface QuickPraiseListener {
        void onSendMessage(QuickPraiseEmotionDetail detail);

        void onAnimatingStart();

        void onAnimatingEnd();
    }

    void setQuickPraiseListener(QuickPraiseListener listener);

    boolean isRichInputEnable();

    boolean isSending();

    boolean isTouching();

    Conversation getConversation();

    Activity getActivity();

    void handleSendDone();

    void resetController();

    void destroy();
}
