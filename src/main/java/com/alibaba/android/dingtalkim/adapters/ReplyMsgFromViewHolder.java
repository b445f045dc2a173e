package com.alibaba.android.dingtalkim.adapters;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import com.alibaba.wukong.im.Message;

import unnamed.R;

/**
 * A reply message received (on the left) in a list-view chat page (a topic's replies): the quote of the
 * source message above the reply text.
 */
public class ReplyMsgFromViewHolder extends BaseReplyMsgViewHolder {
    /** The pressed look laid over the row while it is touched. */
    private static final int PRESSED_COLOR = 0x14000000;

    public ReplyMsgFromViewHolder() {
        super(false);
    }

    @Override
    public int getContentLayoutRes() {
        return R.layout.im_layout_reply_msg_content_v2;
    }

    @Override
    public void bindExtra(Activity activity, Message message, int position) {
        // a plain reply shows nothing besides its quote and text
    }

    @Override
    public void showPressedState() {
        setViewBackground(rootView, new ColorDrawable(PRESSED_COLOR));
    }

    @Override
    public void bindContentView(View view) {
        // the base holder binds the quote and reply views
    }
}
