package unnamed;

import android.app.Activity;
import android.content.Context;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelStoreOwner;

import com.alibaba.wukong.im.Conversation;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Everything the parts of one chat page share: the page's activity and lifecycle, the page setup
 * (a ChatConfig, reached under the names the parts use for it), the conversation shown, the org it
 * is seen in, and the page services the parts register and look up by their interface.
 */
public class ChatMsgContext {
    public final Activity host;
    public final Context context;
    public final LifecycleOwner lifecycleOwner;
    public final LifecycleOwner owner;
    public final ViewModelStoreOwner viewModelStoreOwner;

    /** The page setup, under each name the page's parts use for it. */
    public final ChatConfig config;
    public final ChatConfig chatConfig;
    public final ChatConfig pageConfig;
    public final ChatConfig session;
    public final ChatConfig chatInfo;
    public final ChatConfig conversationInfo;
    public final ChatConfig params;

    /** The org the conversation is seen in, or 0. */
    public long orgId;
    /** The message the page was opened at, or 0. */
    public long msgId;
    /** Whether the message list is built with the counting loader. */
    public boolean optimized;
    /** The thread the page shows, when it shows one. */
    public Object threadInfo;

    private final Map<Class<?>, Object> services = new ConcurrentHashMap<>();

    public <A extends Activity & LifecycleOwner & ViewModelStoreOwner> ChatMsgContext(A activity, ChatConfig config) {
        this.host = activity;
        this.context = activity;
        this.lifecycleOwner = activity;
        this.owner = activity;
        this.viewModelStoreOwner = activity;
        this.config = config;
        this.chatConfig = config;
        this.pageConfig = config;
        this.session = config;
        this.chatInfo = config;
        this.conversationInfo = config;
        this.params = config;
    }

    /** The conversation the page shows. */
    public Conversation getConversation() {
        return config == null ? null : config.getConversation();
    }

    /** Makes the service available to the page's parts under its interface. */
    public <T> void registerService(Class<T> type, T service) {
        if (type != null && service != null) {
            services.put(type, service);
        }
    }

    /** The page service registered for the interface, or null. */
    public <T> T getService(Class<T> type) {
        Object service = type == null ? null : services.get(type);
        return service == null ? null : type.cast(service);
    }
}
