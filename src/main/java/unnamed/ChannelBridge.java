package unnamed;

import android.app.Activity;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.lightapp.runtime.miniapp.channel.IUniSubscriber;
import com.alibaba.lightapp.runtime.miniapp.channel.IUniqueChannel;

/**
 * The channel between a native page and the web page it hosts: events go on the namespace's
 * channel of that page's container (see UniSubscriptionManager.getContainerId), so pages of
 * other containers do not hear them.
 */
public final class ChannelBridge {
    private ChannelBridge() {
    }

    public static void registerSubscriber(Activity activity, String namespace, String method, boolean sticky,
            IUniSubscriber subscriber) {
        IUniqueChannel channel = channel(activity, namespace);
        if (channel != null && subscriber != null) {
            channel.subscribe(method, sticky, subscriber);
        }
    }

    public static void unregisterSubscriber(Activity activity, String namespace, String method, IUniSubscriber subscriber) {
        IUniqueChannel channel = channel(activity, namespace);
        if (channel != null) {
            channel.unsubscribe(method, subscriber);
        }
    }

    public static void sendEvent(Activity activity, String namespace, String event, JSONObject data, boolean sticky) {
        IUniqueChannel channel = channel(activity, namespace);
        if (channel != null) {
            channel.publish(event, sticky, data);
        }
    }

    private static IUniqueChannel channel(Activity activity, String namespace) {
        if (activity == null || namespace == null) {
            return null;
        }
        return UniSubscriptionManager.channel(namespace + "/" + UniSubscriptionManager.getContainerId(activity));
    }
}
