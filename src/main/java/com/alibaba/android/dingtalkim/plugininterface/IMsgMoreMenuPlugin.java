package com.alibaba.android.dingtalkim.plugininterface;

import android.app.Activity;

import com.alibaba.android.dingtalkim.models.MessagesSelectManager;
import com.alibaba.android.dingtalkim.models.messageselecthandler.MessageSelectHandler;

import java.util.List;

/**
 * A plug-in that adds actions to the bar shown while messages are selected; the chat page asks
 * every registered one when select mode starts.
 */
public interface IMsgMoreMenuPlugin {

    List<MessageSelectHandler> getHandler(Activity context, MessagesSelectManager messagesSelectManager);
}
