package com.alibaba.android.dingtalkim.chat.input.plus;

import android.app.Activity;

import com.alibaba.android.dingtalkbase.widgets.views.richinput.RichInputPanel;
import com.alibaba.android.dingtalkim.chat.input.ChatRichInputHelper;
import com.alibaba.android.dingtalkim.imtools.ChatMessageSender;
import com.alibaba.wukong.im.Conversation;

/**
 * What a chat screen gives the handler of the results its pickers and editors send back.
 */
public interface IChatMsgActivityResultHost {

    ChatRichInputHelper getRichInputHelper();

    RichInputPanel getRichInputPanel();

    boolean isLocalContact();

    void clearInputText();

    Activity getActivity();

    ChatMessageSender getChatMessageSender();

    Conversation getConversation();

    /** The intent action of the camera capture this screen started. */
    String getImageFromCameraAction();

    boolean isRichInputEnable();

    boolean isValidPeer();

    void listViewForceToBottom(String reason);
}
