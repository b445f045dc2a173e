/*
 * Turns a long press on a message row into a dialog of actions. The row's position is mapped to
 * its message through the adapter. The menu plug-in generator builds entries from a ChatContext
 * that describes the message. A tapped title is mapped back by index to its MenuObject, which
 * either starts multi-select through the list service's delegate or is passed to its plug-in's
 * handler.
 */
package com.alibaba.android.dingtalkim.chatv2.plugin.list;

import android.app.Activity;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.alibaba.android.dingtalkbase.tools.MenuObject;
import com.alibaba.android.dingtalkim.base.chat.event.MessageActionEvent.MessageActionEventType;
import com.alibaba.android.dingtalkim.base.chat.multiselect.IChatMsgMultiSelectDelegate;
import com.alibaba.android.dingtalkim.chatv2.plugin.list.view.ChatMsgAdapter;
import com.alibaba.android.dingtalkim.chatv2.plugin.list.view.ChatMsgRecyclerView;
import com.alibaba.android.dingtalkim.chatv2.service.interfaces.ChatMsgListService;
import com.alibaba.android.dingtalkim.menu.ChatMenuHandler;
import com.alibaba.android.dingtalkim.menu.ChatMenusGenerator;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.Message;

import java.util.List;

import unnamed.BaseMsgViewModel;
import unnamed.ChatContext;
import unnamed.ChatContext2;
import unnamed.ChatMsgContext;
import unnamed.ConvThreadHelper;
import unnamed.Logger;
import unnamed.R;

/**
 * The long-press menu of a chat row: the entries the message menu plug-ins offer for the row's
 * message and "Multi-select", which starts picking messages with this one. A chosen plug-in entry
 * runs its plug-in's handler with the page as its chat context. While messages are being picked a
 * long press opens nothing.
 */
public class ChatMsgLongClickMenu implements ChatMsgRecyclerView.OnItemLongClickListener {
    private static final String TAG = "ChatMsgLongClickMenu";
    /**
     * One shared instance, so the dialog tells this entry apart from plug-in entries by identity
     * rather than by id.
     */
    static final MenuObject MULTI_SELECT = new MenuObject(MessageActionEventType.MULTI_SELECT.typeValue(),
            R.string.im_msg_menu_multi_select);

    private final ChatMsgContext msgContext;
    private final ChatMsgAdapter adapter;

    public ChatMsgLongClickMenu(ChatMsgContext msgContext, ChatMsgAdapter adapter) {
        this.msgContext = msgContext;
        this.adapter = adapter;
    }

    @Override
    public boolean onLongClick(View itemView, int position) {
        // The position is the row holder's position at press time and can be NO_POSITION (-1)
        // while the list is changing; getItem then gives null and the press is not consumed.
        BaseMsgViewModel item = adapter.getItem(position);
        final Message message = item == null ? null : item.getMessage();
        final Activity activity = msgContext.activity;
        if (message == null || activity == null || activity.isFinishing()) {
            // Returning false leaves the press unconsumed, so the row does not act as if a menu
            // had opened.
            return false;
        }
        ChatMsgListService listService = msgContext.getService(ChatMsgListService.class);
        final IChatMsgMultiSelectDelegate selectDelegate = listService == null ? null : listService.getMultiSelectDelegate();
        if (selectDelegate != null && selectDelegate.isMultiSelectMode()) {
            // While messages are being picked, a long press must not open a menu over the
            // selection.
            return false;
        }
        // The message's own conversation wins; the page's conversation is used only when the
        // message carries none.
        final Conversation conversation = message.conversation() != null ? message.conversation() : msgContext.getConversation();
        ChatContext chatContext = new ChatContext();
        chatContext.setConversation(conversation);
        chatContext.setMessage(message);
        chatContext.setThreadContext(ConvThreadHelper.INSTANCE.isThreadContext(msgContext));
        final List<MenuObject> menus = ChatMenusGenerator.generate(activity, chatContext);
        if (selectDelegate != null) {
            // Added last and only when a delegate exists, so the dialog's multi-select branch
            // always has a non-null delegate to call.
            menus.add(MULTI_SELECT);
        }
        if (menus.isEmpty()) {
            // No entries means no dialog, and the press stays unconsumed.
            return false;
        }
        CharSequence[] titles = new CharSequence[menus.size()];
        for (int i = 0; i < titles.length; i++) {
            // Titles keep the order of the list, so the dialog's index picks the same MenuObject;
            // e.g. two plug-in entries plus multi-select give three titles, and which == 2 is
            // multi-select.
            titles[i] = activity.getString(menus.get(i).title);
        }
        new AlertDialog.Builder(activity)
                .setItems(titles, (dialog, which) -> {
                    MenuObject menu = menus.get(which);
                    if (menu == MULTI_SELECT) {
                        selectDelegate.enterMultiSelect(message);
                        return;
                    }
                    ChatMenuHandler handler = ChatMenusGenerator.getMenuHandler(menu);
                    if (handler == null) {
                        // An entry without a handler is only logged; nothing runs and the dialog
                        // still closes.
                        Logger.e(TAG, "no handler for menu " + menu.id);
                        return;
                    }
                    ChatContext2 handlerContext = new ChatContext2();
                    handlerContext.msgContext = msgContext;
                    // The page context serves both as the handler's message context and as its
                    // host.
                    handlerContext.host = msgContext;
                    handler.handle(activity, conversation, message, menu.id, handlerContext, menu);
                })
                .show();
        return true;
    }
}
