package com.alibaba.android.dingtalkim.base.msgsearch;

import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.android.dingtalkim.chatlistdetail.viewmodel.ChatDetailModel;
import com.alibaba.wukong.im.Message;

/**
 * A message found by a message search: the message (fetched on demand), the text the search
 * matched, the detail model built for it if any, and a tag the list keeps with it.
 */
public interface IMsgModel {
    /** Fetches the message and hands it to the listener. */
    void getMessage(ApiEventListener<Message> listener);

    String getSearchContent();

    /** The detail model already built for the message, or null. */
    ChatDetailModel getCachedDetailModel();

    Object getTag();

    void setTag(Object tag);
}
