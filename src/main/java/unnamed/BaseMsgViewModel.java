package unnamed;

import android.app.Activity;

import com.alibaba.android.dingtalkim.base.model.MsgDisplayType;
import com.alibaba.android.dingtalkim.chatv2.consts.ChatMsgPageType;
import com.alibaba.android.dingtalkim.chatv2.utils.MsgCallback;
import com.alibaba.wukong.im.Message;

import java.util.ArrayList;
import java.util.List;

/**
 * One message of a chat list, ready to be bound to its row: the message, how it is shown, the
 * page it is on. A view model becomes ready once bindMessage has prepared what the row needs;
 * whenReady starts that the first time and tells every caller once it is done. The base needs
 * nothing more and is ready at once; subclasses load names, profiles and the like.
 */
public class BaseMsgViewModel {
    /** Whether a thread root is shown as a thread of its own; set by the list builder. */
    public static final class ThreadFlag {
        public boolean flag;
    }

    private final ActionParam2 param;
    private final ThreadFlag threadFlag = new ThreadFlag();
    private final List<MsgCallback<BaseMsgViewModel>> waiting = new ArrayList<>();
    private boolean binding;
    private boolean ready;

    public BaseMsgViewModel(ActionParam2 param) {
        this.param = param;
    }

    public Message getMessage() {
        return param.message;
    }

    /** The conversation of the message, or null. */
    public com.alibaba.wukong.im.Conversation conversation() {
        Message message = getMessage();
        return message == null ? null : message.conversation();
    }

    public Message message() {
        return param.message;
    }

    public Message getMsg() {
        return param.message;
    }

    public ChatMsgContext getChatContext() {
        return param.chatContext;
    }

    /** The chat page's activity. */
    public Activity getActivity() {
        return param.chatContext == null ? null : param.chatContext.host;
    }

    public MsgDisplayType getDisplayType() {
        return param.displayType;
    }

    public MsgDisplayType getType() {
        return param.displayType;
    }

    public ChatMsgPageType getPageType() {
        return param.pageType;
    }

    /** The sender's name as the message carries it. */
    public String getDisplayName() {
        Message message = getMessage();
        return message == null ? "" : message.senderName();
    }

    /** The parsed content of the message, when the message carries one. */
    public Object getContent() {
        return DisplayTypeUtils.getDisplayObject(getMessage());
    }

    /** Whether the list must wait for this model before it shows anything. */
    public boolean isForceSyncLoad() {
        return false;
    }

    /** The model is on a thread's detail page. */
    public boolean isThreadDetail() {
        return param.pageType == ChatMsgPageType.ConvThreadDetails;
    }

    /** The message starts a thread. */
    public boolean isThreadRootView() {
        return ConversationUtil.isThreadRootMessage(getMessage());
    }

    /** Whether the message is shown inside a thread (its root or a reply in it). */
    public boolean isInThread() {
        return ConversationUtil.isThreadMessage(getMessage());
    }

    public boolean isThreadRoot() {
        return isThreadRootView();
    }

    /**
     * Whether the message's translation is shown with it: automatic translation is on for its
     * conversation, or it was translated on request.
     */
    public boolean isReplyTranslateEnabled() {
        Message message = getMessage();
        return message != null && (AutoTranslateUtil.isAutoTranslateEnabled(message.conversation())
                || AutoTranslateUtil.isManualTranslated(message));
    }

    public ThreadFlag getThreadFlag() {
        return threadFlag;
    }

    /**
     * Prepares what the row needs and then tells the callback. The base has nothing to prepare.
     */
    public void bindMessage(MsgCallback<BaseMsgViewModel> callback) {
        callback.execute(this);
    }

    /** Tells the callback once the model is ready, at once if it already is. */
    public void whenReady(MsgCallback<BaseMsgViewModel> callback) {
        boolean startBinding = false;
        synchronized (waiting) {
            if (ready) {
                startBinding = false;
            } else {
                if (callback != null) {
                    waiting.add(callback);
                }
                if (!binding) {
                    binding = true;
                    startBinding = true;
                }
                callback = null;
            }
        }
        if (callback != null) {
            callback.execute(this);
            return;
        }
        if (startBinding) {
            bindMessage(new MsgCallback<BaseMsgViewModel>() {
                @Override
                public void execute(BaseMsgViewModel model) {
                    onReady();
                }
            });
        }
    }

    private void onReady() {
        List<MsgCallback<BaseMsgViewModel>> toTell;
        synchronized (waiting) {
            if (ready) {
                return;
            }
            ready = true;
            toTell = new ArrayList<>(waiting);
            waiting.clear();
        }
        for (MsgCallback<BaseMsgViewModel> callback : toTell) {
            callback.execute(this);
        }
    }
}
