package com.alibaba.android.dingtalkim.adapters;

import android.app.Activity;
import android.view.View;

import com.alibaba.wukong.im.Message;

import unnamed.BubbleInfo;
import unnamed.ChatBubbleDrawables;
import unnamed.LinkCardUtils;
import unnamed.R;

/**
 * A text message received (on the left) in a list-view chat page (a topic's replies): the text with its links,
 * the link cards of the message under it, and the pressed bubble while it is touched.
 */
public class UserTextFromViewHolder extends UserTextViewHolder {

    public UserTextFromViewHolder() {
        super(false);
    }

    @Override
    public int getContentLayoutRes() {
        return R.layout.chatting_item_from_text_v4;
    }

    @Override
    public void initContentViews(View view) {
        // The text, link card and service views are all looked up by the base.
    }

    /**
     * A text whose links carry no cards asks for them; the row is bound again when they come, if
     * it still shows the message.
     */
    @Override
    public void bindExtraContent(Activity activity, final Message message, int position) {
        LinkCardUtils.fetchMissingCards(message, () -> {
            if (currentMessage == message) {
                rebind();
            }
        });
    }

    /** A long press opens the text's menu. */
    @Override
    boolean isLongPressEnabled() {
        return true;
    }

    @Override
    public void onPressStart() {
        BubbleInfo info = new BubbleInfo();
        info.sequence = messageSequence;
        info.messageSequence = messageSequence;
        info.isMine = isMine;
        setViewBackground(bubbleView, ChatBubbleDrawables.getBubbleDrawable(activity, isMine, true, info));
    }

    @Override
    public void onPressEnd() {
        updateBubbleBackground();
    }
}
