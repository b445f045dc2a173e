package com.alibaba.android.dingtalkim.plugininterface;

import com.alibaba.android.dingtalkim.adapters.BaseReplyMsgViewHolder;
import com.alibaba.wukong.im.Message;

/** Builds the quote a reply shows for a source message of the kind it was registered for. */
public interface IReplyQuoteContentBuilder {
    /** Whether this builder makes the quote of the message. */
    boolean accept(Message sourceMessage);

    BaseReplyMsgViewHolder.QuoteInfo build(Message sourceMessage);
}
