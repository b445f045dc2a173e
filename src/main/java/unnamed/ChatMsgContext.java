package unnamed;

import android.app.Activity;
import android.content.Context;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelStoreOwner;

import android.view.View;

import com.alibaba.android.dingtalkbase.DingtalkBaseActivity;
import com.alibaba.android.dingtalkim.base.chat.IChatMsgPage;
import com.alibaba.android.dingtalkim.chatv2.plugin.base.IComponentCallback;
import com.alibaba.android.dingtalkim.plugin.host.IChatMsgHost;
import com.alibaba.wukong.im.Conversation;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Everything the parts of one chat page share: the page's activity and lifecycle, the page setup
 * (a ChatConfig, reached under the names the parts use for it), the conversation shown, the org it
 * is seen in, and the page services the parts register and look up by their interface.
 */
public class ChatMsgContext {
    public final Activity host;
    public final Context context;
    /** The page's activity as the context its parts show dialogs and menus in. */
    public final Context hostContext;
    public final LifecycleOwner lifecycleOwner;
    public final LifecycleOwner owner;
    public final ViewModelStoreOwner viewModelStoreOwner;
    /** The page's activity as the app's base activity; null when the page is hosted elsewhere. */
    public final DingtalkBaseActivity activity;
    /** The conversation shown, as it was when the page was set up. */
    public final Conversation conversation;

    /** The page setup, under each name the page's parts use for it. */
    public final ChatConfig config;
    public final ChatConfig chatConfig;
    public final ChatConfig pageConfig;
    public final ChatConfig session;
    public final ChatConfig chatInfo;
    public final ChatConfig conversationInfo;
    public final ChatConfig params;
    /** The page setup, read for the state of the conversation and the page. */
    public final ChatConfig conversationState;
    public final ChatConfig chatState;

    /** Whether text in the messages may not be selected. */
    public boolean selectionDisabled;

    /** The org the conversation is seen in, or 0. */
    public long orgId;
    /** The message the page was opened at, or 0. */
    public long msgId;
    /** Whether the message list is built with the counting loader. */
    public boolean optimized;
    /** The thread the page shows, when it shows one. */
    public Object threadInfo;
    /** Whether the title bar shows no subtitle line (and lets the title take two lines). */
    public boolean hideSubtitle;

    private final Map<Class<?>, Object> services = new ConcurrentHashMap<>();
    private volatile ServiceLookup serviceLookup;
    private volatile View contentView;
    private volatile boolean active;
    private volatile IChatMsgPage page;
    private volatile IComponentCallback componentCallback;

    /** The chat context of each live chat activity, dropped with the activity. */
    private static final Map<Activity, WeakReference<ChatMsgContext>> BY_ACTIVITY = new WeakHashMap<>();

    /** Finds the page services that are made when first asked for. */
    public interface ServiceLookup {
        <T> T find(Class<T> type);
    }

    public <A extends Activity & LifecycleOwner & ViewModelStoreOwner> ChatMsgContext(A activity, ChatConfig config) {
        this.host = activity;
        this.context = activity;
        this.hostContext = activity;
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
        this.conversationState = config;
        this.chatState = config;
        this.activity = activity instanceof DingtalkBaseActivity ? (DingtalkBaseActivity) activity : null;
        this.conversation = config == null ? null : config.getConversation();
        synchronized (BY_ACTIVITY) {
            BY_ACTIVITY.put(activity, new WeakReference<>(this));
        }
    }

    /** The chat context of the activity's chat page, or null when it shows none. */
    public static ChatMsgContext of(Activity activity) {
        if (activity == null) {
            return null;
        }
        synchronized (BY_ACTIVITY) {
            WeakReference<ChatMsgContext> ref = BY_ACTIVITY.get(activity);
            return ref == null ? null : ref.get();
        }
    }

    /** The conversation the page shows. */
    public Conversation getConversation() {
        return config == null ? null : config.getConversation();
    }

    /** The conversation the page shows. */
    public Conversation conversation() {
        return getConversation();
    }

    /** The page as the chat plug-ins see it: its activity and conversation. */
    public IChatMsgHost getPluginHost() {
        return new IChatMsgHost() {
            @Override
            public Activity getActivity() {
                return host;
            }

            @Override
            public Conversation getConversation() {
                return ChatMsgContext.this.getConversation();
            }
        };
    }

    /** Whether the page shows no toolbar over its input: it has no input, or is read-only. */
    public boolean isMenuBarHidden() {
        return config == null || config.isHideInputPanel() || config.isReadOnly();
    }

    /** Where the page's parts report the room they take; null before the page sets it. */
    public IComponentCallback componentCallback() {
        return componentCallback;
    }

    public void setComponentCallback(IComponentCallback callback) {
        this.componentCallback = callback;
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
        if (service == null && type != null && serviceLookup != null) {
            service = serviceLookup.find(type);
        }
        return service == null ? null : type.cast(service);
    }

    /** Lets the page's service manager make the services that are made on first use. */
    public void setServiceLookup(ServiceLookup lookup) {
        this.serviceLookup = lookup;
    }

    /** The id of the conversation shown, or null. */
    public String getCid() {
        Conversation shown = getConversation();
        return shown == null ? null : shown.conversationId();
    }

    /** The page's root view, once the page has made it. */
    public View getContentView() {
        return contentView;
    }

    public void setContentView(View contentView) {
        this.contentView = contentView;
    }

    /** The chat page these parts belong to; null before the page is made. */
    public IChatMsgPage getPage() {
        return page;
    }

    public void setPage(IChatMsgPage page) {
        this.page = page;
    }

    /** Whether the page is in use (made and not yet released). */
    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }
}
