/*
 * Handles the message menu's tag entry by showing a dialog that lists the message's tags. The list
 * is plain text rows with no click action, closed with a confirm button.
 */
package unnamed;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import com.alibaba.android.dingtalkbase.tools.MenuObject;
import com.alibaba.android.dingtalkim.menu.ChatMenuHandler;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.Message;

import java.util.List;

/**
 * "Tags" in a message's menu: lists the tags the message has.
 */
public class TagListMenuHandler implements ChatMenuHandler {

    @Override
    public void handle(Context context, Conversation conversation, Message message, long msgType,
            ChatContext2 chatContext, MenuObject menuObject) {
        // Without a context or a message there is nothing to show, so nothing happens.
        if (context == null || message == null) {
            return;
        }
        List<String> tags = MessageFilters.getTags(message);
        new AlertDialog.Builder(context)
                .setTitle(R.string.un1_menu_tag_list)
                .setItems(tags.toArray(new String[0]), null)
                .setPositiveButton(R.string.dt_common_confirm, null)
                .show();
    }
}
