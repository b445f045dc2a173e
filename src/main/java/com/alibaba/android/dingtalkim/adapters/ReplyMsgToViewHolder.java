package com.alibaba.android.dingtalkim.adapters;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.MessageContent;

import unnamed.MessageUtils;
import unnamed.R;

/**
 * A reply message sent by the current user (on the right) in a list-view chat page (a topic's replies): the quote of
 * the source message above the reply text. A message that quotes nothing shows its text alone.
 */
public class ReplyMsgToViewHolder extends BaseReplyMsgViewHolder {
    /** The pressed look laid over the row while it is touched. */
    private static final int PRESSED_COLOR = 0x14000000;

    public ReplyMsgToViewHolder() {
        super(true);
    }

    @Override
    public int getContentLayoutRes() {
        return R.layout.im_layout_reply_msg_content_v2;
    }

    @Override
    public void bindExtra(Activity activity, Message message, int position) {
        // A message that quotes nothing (the topic of a topic page, a plain text) shows its text
        // alone.
        boolean quotes = message != null && (message.messageContent() instanceof MessageContent.ReplyMessageContent
                || MessageUtils.isRichTextReply(message));
        if (quoteArea != null) {
            quoteArea.setVisibility(quotes ? View.VISIBLE : View.GONE);
        }
        if (!quotes && replyTextView != null) {
            replyTextView.setText(MessageUtils.getContentText(message));
        }
    }

    @Override
    public void showPressedState() {
        setViewBackground(rootView, new ColorDrawable(PRESSED_COLOR));
    }

    @Override
    public void bindContentView(View view) {
        // The base fits the row to its content; in a list the row spans the list, so its frame
        // can put the bubble on its side.
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params != null) {
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            view.setLayoutParams(params);
        }
    }
}
