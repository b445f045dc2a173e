/*
 * Builds a one-line input inside an alert dialog for the tag menu entry; confirm passes the
 * field's text with the message to MessageFilters.addTag, cancel changes nothing.
 */
package unnamed;

import android.content.Context;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.alibaba.android.dingtalkbase.tools.MenuObject;
import com.alibaba.android.dingtalkim.menu.ChatMenuHandler;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.Message;

/**
 * "Tag" in a message's menu: asks for a tag and adds it to the message.
 */
public class TagMenuHandler implements ChatMenuHandler {

    @Override
    public void handle(Context context, Conversation conversation, final Message message, long msgType,
            ChatContext2 chatContext, MenuObject menuObject) {
        // Nothing is shown when there is no context to build the dialog in or no message to tag.
        if (context == null || message == null) {
            return;
        }
        final EditText input = new EditText(context);
        input.setSingleLine(true);
        input.setHint(R.string.un1_tag_hint);
        // The text is read only when confirm is pressed, so it may be empty.
        new AlertDialog.Builder(context)
                .setTitle(R.string.un1_menu_tag)
                .setView(input)
                .setPositiveButton(R.string.dt_common_confirm, (dialog, which) ->
                        MessageFilters.addTag(message, input.getText().toString()))
                .setNegativeButton(R.string.dt_common_cancel, null)
                .show();
    }
}
