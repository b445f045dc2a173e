package unnamed;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.alibaba.android.dingtalkim.impls.DetailPhotoObjectsFetcher;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.MessageContent;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The reply part of a chat row, one subclass per kind of replied content. The row makes it for
 * the chat's activity, puts its view in the row ({@link #createView}) and binds each message to it
 * ({@link #bind}); the subclass shows what the message replies with.
 */
public abstract class BaseReplyViewHolder {
    /** A bound row. */
    public static class Model {
        public Message message;

        public Model(Message message) {
            this.message = message;
        }
    }

    /** Scrolls the chat to a message. */
    public interface OnLocateMessageListener {
        void onLocateMessage(Message target, Message from, boolean highlight);
    }

    /** The chat's activity. */
    public final Activity inputPanel;
    /** The reply's view; null until {@link #createView}. */
    public View rootView;
    /** The bound row; null until {@link #bind}. */
    public Model model;
    public Conversation conversation;
    /** The list showing the chat's rows. */
    public View listView;
    /** Request parameters for loading the reply's pictures. */
    public final Map<String, String> displayOption = new HashMap<>();
    private OnLocateMessageListener locateListener;

    public BaseReplyViewHolder(Activity activity) {
        this.inputPanel = activity;
    }

    public abstract int getLayoutId();

    /** The reply the message carries, or null. */
    @Nullable
    public abstract MessageContent.ReplyMessageContent getReplyContent(Message message);

    public abstract void bindMessage(Message message, MessageContent.ReplyMessageContent replyContent,
            View parentView, boolean isOutgoing);

    /** Inflates the reply's layout for the row. */
    public View createView(ViewGroup parent) {
        rootView = LayoutInflater.from(inputPanel).inflate(getLayoutId(), parent, false);
        return rootView;
    }

    /** Shows the reply of a row's message; listView is the list holding the row. */
    public void bind(Message message, Conversation conversation, View listView, boolean isOutgoing) {
        this.model = new Model(message);
        this.conversation = conversation != null ? conversation : message == null ? null : message.conversation();
        this.listView = listView;
        bindMessage(message, getReplyContent(message), listView, isOutgoing);
    }

    public void setOnLocateMessageListener(OnLocateMessageListener listener) {
        this.locateListener = listener;
    }

    /** The messages whose pictures the browser pages through: the bound one. */
    public List<Message> getFetchSource() {
        if (model == null || model.message == null) {
            return Collections.emptyList();
        }
        return Collections.singletonList(model.message);
    }

    /** A fetcher over the pictures of the messages, opening at the bound one. */
    public DetailPhotoObjectsFetcher createPhotoFetcher(List<Message> messages) {
        return new DetailPhotoObjectsFetcher(messages, model == null ? null : model.message, conversation);
    }

    /** Asks the chat to scroll to target, the message that from replies to. */
    public void locateMessage(Message target, Message from, boolean highlight) {
        if (target != null && locateListener != null) {
            locateListener.onLocateMessage(target, from, highlight);
        }
    }
}
