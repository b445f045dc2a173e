package com.alibaba.android.dingtalkim.voice;

import android.content.Context;
import android.view.View;

import com.alibaba.android.dingtalkim.imtools.ChatMessageSender;
import com.alibaba.wukong.im.Conversation;

import unnamed.ChatMsgContext;

/**
 * The chat page's side of the press-to-talk voice input: what VoiceManager reads from the page
 * (its context, conversation, input panel and sender) and what it tells the page while a voice
 * session shows (the voice view opening and closing, the direct-send loading state).
 */
public interface IChatMsgVoiceHost {

    Context getContext();

    /** The page's conversation; null while the page has none. */
    Conversation getConversation();

    ChatMsgContext getChatMsgContext();

    ChatMessageSender getMessageSender();

    /** The page's input panel, which the transcribe view lays itself out against. */
    View getInputPanelView();

    boolean isKeyboardShowing();

    /** The voice view opened (true) or closed (false). */
    void onVoiceViewChange(boolean showing);

    /** The user started editing the transcribed text. */
    void onVoiceTranscribeEditStart();

    void setTimeZoneVisible(boolean visible);

    void scrollToBottom();

    /** A direct send waits for its final text: the page shows a loading placeholder. */
    void showDirectSendLoading();

    void hideDirectSendLoading();

    /** Brings the input toolbar back once a direct send is over. */
    void restoreToolbarAfterDirectSend();
}
