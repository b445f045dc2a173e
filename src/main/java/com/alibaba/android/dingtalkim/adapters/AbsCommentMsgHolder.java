package com.alibaba.android.dingtalkim.adapters;

/**
 * Holder of a list-view chat row for a person's message that others can reply to, comment on and
 * like through the list's item listener.
 */
public abstract class AbsCommentMsgHolder extends AbsUserMsgHolder {

    public AbsCommentMsgHolder(boolean isMine) {
        super(isMine);
    }
}
