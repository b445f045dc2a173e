/*
 * Reads and writes discussion threads for the chat page. Reading looks up the thread's
 * conversation by id through the IM engine and then asks it for one page of PAGE_SIZE messages;
 * the ListMessageCallback form wraps this and also reports whether more may follow. Creating and
 * editing open the thread creator, built on first use, and each passes onPostSent so that a sent
 * post scrolls the list to the bottom. A recall asks for confirmation first and then reports an
 * error to its callback.
 */
package com.alibaba.android.dingtalkim.chatv2.service.impls;

import androidx.annotation.NonNull;

import com.alibaba.android.dingtalkim.chatv2.service.interfaces.ChatMsgConvThreadService;
import com.alibaba.android.dingtalkim.chatv2.service.interfaces.ChatMsgListService;
import com.alibaba.android.dingtalkim.chatv2.service.interfaces.ServiceLoadRestrict;
import com.alibaba.android.dingtalkim.richtext.RichTextActionType;
import com.alibaba.android.dingtalkim.thread.create.ConvThreadCreator;
import com.alibaba.android.dingtalkim.thread.menu.IConvThreadMenuManager;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.CallbackUtils;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.ConversationService;
import com.alibaba.wukong.im.IMEngine;
import com.alibaba.wukong.im.ListMessageCallback;
import com.alibaba.wukong.im.Message;

import java.util.List;

import unnamed.AbstractChatService;
import unnamed.ConvThreadHelper;
import unnamed.ConvThreadParam;
import unnamed.ConversationInfo;
import unnamed.ServiceLocator2;

/**
 * The chat page's discussion threads: reads a thread's messages, and writes, edits and recalls the
 * thread posts of the page's conversation through the thread creator (the full-screen rich
 * editor). A post that is sent takes the list to the bottom, where it shows.
 */
@ServiceLoadRestrict(ServiceLoadRestrict.LoadMode.LAZY)
public class ChatMsgConvThreadServiceImpl extends AbstractChatService implements ChatMsgConvThreadService {
    /** The messages read from a thread at a time. */
    private static final int PAGE_SIZE = 20;

    private ConvThreadCreator convThreadCreator;
    private IConvThreadMenuManager convThreadMenuManager;

    @Override
    public String getServiceName() {
        return "ChatMsgConvThreadServiceImpl";
    }

    @Override
    public void loadConversationThread(@NonNull ConversationInfo info, final Callback<List<Message>> callback) {
        // A thread is a conversation of its own, found here by its id; a failed lookup goes to the
        // caller's callback with its code and reason unchanged.
        IMEngine.getIMService(ConversationService.class).getConversation(new Callback<Conversation>() {
            @Override
            public void onSuccess(Conversation thread) {
                // PAGE_SIZE messages are asked for, and the result goes straight to the caller's
                // callback.
                thread.listPreviousMessages(null, PAGE_SIZE, callback);
            }

            @Override
            public void onException(String code, String reason) {
                CallbackUtils.onException(callback, code, reason);
            }

            @Override
            public void onProgress(Conversation data, int progress) {
            }
        }, info.conversationId);
    }

    @Override
    public void loadConversationThread(@NonNull ConversationInfo info, final ListMessageCallback callback) {
        loadConversationThread(info, new Callback<List<Message>>() {
            @Override
            public void onSuccess(List<Message> messages) {
                if (callback != null) {
                    // A full page counts as "maybe more": 20 messages report true, while 19
                    // messages or a null list report false, which tells the caller there is
                    // nothing further to load.
                    callback.onSuccess(messages, messages != null && messages.size() >= PAGE_SIZE);
                }
            }

            @Override
            public void onException(String code, String reason) {
                if (callback != null) {
                    callback.onException(code, reason);
                }
            }

            @Override
            public void onProgress(List<Message> data, int progress) {
            }
        });
    }

    @NonNull
    @Override
    public ConvThreadCreator getConvThreadCreator() {
        // The creator is built from the page's activity and conversation as they are at the first
        // call; every later call reuses that same instance.
        if (convThreadCreator == null) {
            convThreadCreator = new ConvThreadCreator(baseActivity, conversation);
        }
        return convThreadCreator;
    }

    /** The thread entries of the page's menus: none beyond what the message menu plug-ins offer. */
    @NonNull
    @Override
    public IConvThreadMenuManager getConvThreadMenuManager() {
        if (convThreadMenuManager == null) {
            convThreadMenuManager = new IConvThreadMenuManager() {
            };
        }
        return convThreadMenuManager;
    }

    @Override
    public void createConvThread() {
        // No ConvThreadParam is passed, so the creator opens for a new post, unlike
        // editConvThread, which passes the message.
        getConvThreadCreator().nav2Create(null, this::onPostSent);
    }

    @Override
    public void editConvThread(@NonNull Message message) {
        editConvThread(message, null);
    }

    /** With no draft choice the creator asks about an unsent edit itself. */
    @Override
    public void editConvThread(@NonNull Message message, Boolean useMsgDraft) {
        // The param carries the message being edited and the rich text EDIT_MSG action, so the
        // creator opens on that post.
        ConvThreadParam param = new ConvThreadParam(message, RichTextActionType.EDIT_MSG.getAction(), true);
        if (useMsgDraft == null) {
            getConvThreadCreator().nav2Create(param, this::onPostSent);
        } else {
            // A given draft choice is passed on, and true or false decides about the unsent edit
            // draft without asking.
            getConvThreadCreator().nav2CreateWithDraft(param, this::onPostSent, useMsgDraft);
        }
    }

    @Override
    public void recallConvThread(@NonNull Message message) {
        recallConvThread(message, null);
    }

    /** Asks first; recalling a post needs the server, so a confirmed recall answers as offline. */
    @Override
    public void recallConvThread(@NonNull Message message, final Callback<Void> callback) {
        // Once the dialog is confirmed, CallbackUtils reports ServiceLocator2's error code and
        // reason to the callback.
        ConvThreadHelper.INSTANCE.showRecallConfirmDialog(baseActivity,
                () -> CallbackUtils.onException(callback, ServiceLocator2.ERROR_CODE, ServiceLocator2.ERROR_REASON), null);
    }

    private void onPostSent() {
        // chatContext can be null if the post finishes after the page has gone; then nothing
        // scrolls.
        ChatMsgListService listService = chatContext == null ? null : chatContext.getService(ChatMsgListService.class);
        if (listService != null) {
            listService.forceScrollToBottom("conv_thread_sent");
        }
    }
}
