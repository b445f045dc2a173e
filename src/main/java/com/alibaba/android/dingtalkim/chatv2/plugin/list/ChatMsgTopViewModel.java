package com.alibaba.android.dingtalkim.chatv2.plugin.list;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * State of a chat page's title bar: its subtitle line (such as "typing...").
 */
public class ChatMsgTopViewModel extends ViewModel {
    public final MutableLiveData<String> subtitleLiveData = new MutableLiveData<>();
}
