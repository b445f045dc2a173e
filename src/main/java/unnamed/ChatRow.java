package unnamed;

import android.view.View;

import com.alibaba.wukong.im.Message;

/** One row of a chat page's message list: the message and the view that shows it. */
public final class ChatRow {
    public final Message message;
    public final View view;

    public ChatRow(Message message, View view) {
        this.message = message;
        this.view = view;
    }
}
