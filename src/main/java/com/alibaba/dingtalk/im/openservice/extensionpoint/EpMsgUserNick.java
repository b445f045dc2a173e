package com.alibaba.dingtalk.im.openservice.extensionpoint;

import com.alibaba.android.dingtalk.extension.api.ApiCallback;
import com.alibaba.dingtalk.im.openservice.model.Message;

import unnamed.BasePlugin;

/**
 * Extension point that decides the nick shown for a user next to a message: it gets the message
 * and the nick the app would show and answers the nick to show instead.
 */
public abstract class EpMsgUserNick extends BasePlugin {

    public abstract void getUserNick(Message message, String nick, ApiCallback<String> callback);
}
