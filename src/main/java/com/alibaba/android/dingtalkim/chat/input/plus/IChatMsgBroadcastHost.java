package com.alibaba.android.dingtalkim.chat.input.plus;

import android.content.Intent;

import com.alibaba.android.dingtalkbase.DingtalkBaseActivity;
import com.alibaba.android.dingtalkbase.widgets.views.richinput.IInputPanel;
import com.alibaba.android.dingtalkim.imtools.ChatMessageSender;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.Message;

import java.util.List;

import unnamed.ParseCacher;

/**
 * What a chat screen gives the handler of the broadcasts sent to it (titles, pictures to send,
 * mentions, screenshots, leaving the chat).
 */
public interface IChatMsgBroadcastHost {

    void checkEnterpriseBackground();

    /** Decrypts the encrypted messages of the conversation; the number started. */
    int decryptMsgInConversation();

    void setChatTitle(String title);

    void setConversationInfo(boolean isShowInMobile);

    void set365Vip(boolean vipUser);

    void handleSendPicture(Intent photoIntent);

    void listViewForceToBottom(String reason);

    void popupExitChatActivity(String msg);

    void setCid(String cid);

    void notifyDataSetChanged(String cid);

    void showEmotionBoard();

    void initRightMenu();

    void processScreenShot(List<Message> messageList);

    DingtalkBaseActivity getActivity();

    ChatMessageSender getChatMessageSender();

    void handleAtUser(Intent atIntent);

    String getFileTag();

    Conversation getConversation();

    void handleEnterprise(boolean isEnterprise);

    boolean is365Vip();

    long getAtSeed();

    long getMenuSeed();

    String getImageTag();

    String getImageFromCameraAction();

    boolean isRichInputEnable();

    IInputPanel getInputPanel();

    boolean isValidPeer();

    ParseCacher getMdParseCacher();
}
