package com.alibaba.android.dingtalkim.chatv2.plugin.list;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import unnamed.RightMenuData;
import unnamed.TitleData;

/**
 * State of a chat page's title bar: its title (with the member count), its subtitle line (such
 * as "typing..."), the menu icons on its right, and a change of the conversation's tags (the
 * value only says that they changed).
 */
public class ChatMsgTopViewModel extends ViewModel {
    public final MutableLiveData<TitleData> titleLiveData = new MutableLiveData<>();
    public final MutableLiveData<String> subtitleLiveData = new MutableLiveData<>();
    public final MutableLiveData<RightMenuData> rightMenuLiveData = new MutableLiveData<>();
    public final MutableLiveData<Object> tagLiveData = new MutableLiveData<>();
}
