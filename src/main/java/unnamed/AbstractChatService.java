package unnamed;

import android.app.Activity;
import android.content.Context;

import com.alibaba.android.dingtalkbase.DingtalkBaseActivity;
import com.alibaba.android.dingtalkim.chatv2.service.interfaces.IChatMsgService;
import com.alibaba.wukong.im.Conversation;

/**
 * Base of the chat page's services. The page's service manager makes each service, calls
 * onCreate with the page context (which sets the service up), then onServicesCreated once every
 * eager service of the page exists (so a service can look the others up), onStart when the page is
 * shown and onDestroy when it is released.
 */
public abstract class AbstractChatService implements IChatMsgService {
    /** The page context; null before onCreate. */
    protected ChatMsgContext chatContext;
    protected ChatMsgContext context;
    /** The page's activity as a plain context. */
    protected Context hostContext;
    /** The conversation the page shows. */
    protected Conversation conversation;
    /** The page's activity. */
    protected DingtalkBaseActivity baseActivity;
    /** The id of the conversation the page shows. */
    protected String conversationId;
    private volatile boolean destroyed;
    private volatile boolean resumed;

    public void onCreate(ChatMsgContext chatMsgContext) {
        setup(chatMsgContext);
    }

    /** Keeps the page context and what the service reads from it. */
    public void setup(ChatMsgContext chatMsgContext) {
        this.chatContext = chatMsgContext;
        this.context = chatMsgContext;
        this.hostContext = chatMsgContext == null ? null : chatMsgContext.context;
        this.conversation = chatMsgContext == null ? null : chatMsgContext.getConversation();
        this.baseActivity = chatMsgContext == null ? null : chatMsgContext.activity;
        this.conversationId = conversation == null ? null : conversation.conversationId();
        this.destroyed = false;
    }

    public void onServicesCreated() {
        initServices();
    }

    /** Looks up the other services this one works with. */
    public void initServices() {
    }

    public void onStart() {
    }

    public void onResume() {
        resumed = true;
    }

    public void onPause() {
        resumed = false;
    }

    /** Whether the page is between onResume and onPause. */
    public boolean isResumed() {
        return resumed;
    }

    public void onDestroy() {
        destroyed = true;
    }

    public boolean isDestroyed() {
        return destroyed;
    }

    public Activity getActivity() {
        return chatContext == null ? null : chatContext.host;
    }

    public Conversation getConversation() {
        return conversation;
    }

    public ChatMsgContext getChatContext() {
        return chatContext;
    }

    /** The service's name; the tag it logs under follows it unless a service names its own. */
    public String serviceName() {
        return getClass().getSimpleName();
    }

    public String getServiceName() {
        return serviceName();
    }

    public String getLogTag() {
        return getServiceName();
    }

    /** Logs under the service's tag. */
    public void log(String message) {
        Logger.i(getLogTag(), message);
    }
}
