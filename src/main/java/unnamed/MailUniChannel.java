package unnamed;

import com.alibaba.dingtalk.runtimebase.LightAppRuntimeReverseInterface;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.lightapp.runtime.miniapp.channel.IUniSubscriber;
import com.alibaba.lightapp.runtime.miniapp.channel.IUniqueChannel;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The mail pages' end of a named channel shared with their web pages: the page calls the methods
 * registered here (each method name is an event on the channel), and the native side posts events
 * back to it.
 */
public class MailUniChannel {
    private final IUniqueChannel channel;
    private final List<String> apis = new CopyOnWriteArrayList<>();
    private final List<IUniSubscriber> subscribers = new CopyOnWriteArrayList<>();
    private volatile boolean destroyed;

    public MailUniChannel(String name) {
        channel = LightAppRuntimeReverseInterface.getInterfaceImpl().getUniqueChannel(name);
    }

    /** Lets the web page call the method: subscribers hear it from now on. */
    public void registerApi(String methodName) {
        if (destroyed || methodName == null || apis.contains(methodName)) {
            return;
        }
        apis.add(methodName);
        for (IUniSubscriber subscriber : subscribers) {
            channel.subscribe(methodName, false, subscriber);
        }
    }

    /** The subscriber hears every registered method the web page calls. */
    public void subscribe(IUniSubscriber subscriber) {
        if (destroyed || subscriber == null || subscribers.contains(subscriber)) {
            return;
        }
        subscribers.add(subscriber);
        for (String api : apis) {
            channel.subscribe(api, false, subscriber);
        }
    }

    /** Sends an event to the web page (also after destroy: the page may await an answer). */
    public void postEvent(String event, JSONObject data) {
        channel.publish(event, false, data);
    }

    /** Stops listening: registered methods are no longer heard. */
    public void destroy() {
        destroyed = true;
        for (String api : apis) {
            for (IUniSubscriber subscriber : subscribers) {
                channel.unsubscribe(api, subscriber);
            }
        }
        apis.clear();
        subscribers.clear();
    }
}
