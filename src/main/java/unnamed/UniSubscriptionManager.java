package unnamed;

import android.app.Activity;

import com.alibaba.dingtalk.runtimebase.LightAppRuntimeReverseInterface;
import com.alibaba.lightapp.runtime.miniapp.channel.IUniSubscriber;
import com.alibaba.lightapp.runtime.miniapp.channel.IUniqueChannel;

/**
 * Subscribes native pages to the events that web and mini app pages publish on the app's named
 * channels, and names each page's container so its pages publish to it alone.
 */
public final class UniSubscriptionManager {
    private UniSubscriptionManager() {
    }

    public static void subscribe(String channel, String event, IUniSubscriber subscriber) {
        IUniqueChannel c = channel(channel);
        if (c != null) {
            c.subscribe(event, false, subscriber);
        }
    }

    public static void unsubscribe(String channel, String event, IUniSubscriber subscriber) {
        IUniqueChannel c = channel(channel);
        if (c != null) {
            c.unsubscribe(event, subscriber);
        }
    }

    /** The id of the page's container; the same for as long as the activity lives. */
    public static String getContainerId(Activity activity) {
        return activity == null ? "" : "container_" + Integer.toHexString(System.identityHashCode(activity));
    }

    static IUniqueChannel channel(String name) {
        LightAppRuntimeReverseInterface runtime = LightAppRuntimeReverseInterface.getInterfaceImpl();
        return runtime == null || name == null ? null : runtime.getUniqueChannel(name);
    }
}
