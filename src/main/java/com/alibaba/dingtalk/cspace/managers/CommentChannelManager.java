/*
 * Bridges a document preview page and native UI over a named event channel. It holds five
 * subscribers that turn incoming preview events into calls on native listener callbacks, and it
 * sends button clicks, comment clicks and container info back out. The private constructor of a
 * double-checked singleton builds all five subscribers, so register and unregister calls pass the
 * same subscriber objects. Listeners are plain fields read when an event arrives, so a listener
 * can be set before or after registration, and replacing one takes effect on the next event.
 * Callers pair registerSubscribers with unregisterSubscribers, and registerBottomButtons with
 * unregisterBottomButtons, for the same activity.
 */
package com.alibaba.dingtalk.cspace.managers;

import android.app.Activity;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.lightapp.runtime.miniapp.channel.IUniSubscriber;

import unnamed.SpaceLogger;
import unnamed.ChannelBridge;

public class CommentChannelManager {
    /**
     * Every event sent or subscribed to here uses this namespace, and the constants below are the
     * event names subscribed to under it.
     */
    private static final String PREVIEW_CONTAINER_CHANNEL_NAMESPACE = "dingtalk.doc.preview.container.";
    private static final String PREVIEW_DEGRADE_METHOD_NAME = "preview_h5_demote";
    private static final String PREVIEW_READY_METHOD_NAME = "preview_h5_ready";
    private static final String PREVIEW_SET_BOTTOM_BUTTONS_METHOD_NAME = "preview_set_bottom_buttons";
    private static final String PREVIEW_SET_COMMENT_INFO_METHOD_NAME = "preview_set_comment_info";
    private static final String PREVIEW_SET_TABBAR_INFO_METHOD_NAME = "preview_set_tabbar_info";
    /**
     * Marked volatile so the unlocked read in getInstance sees a fully constructed instance.
     */
    public static volatile CommentChannelManager instance;
    public IBottomBarListener bottomBarListener;
    public IBottomButtonListener bottomButtonListener;
    public ICommentCountListener commentCountListener;
    public IDegradeListener degradeListener;
    public IUniSubscriber degradeSubscriber;
    public IUniSubscriber readySubscriber;
    public IReadyListener readyListener;
    public IUniSubscriber tabBarSubscriber;
    public IUniSubscriber commentSubscriber;
    public IUniSubscriber bottomButtonsSubscriber;

    public interface IBottomBarListener {
        void onVisibilityChanged(boolean visible);
    }

    public interface IBottomButtonListener {
        void onBottomButtonsChanged(JSONObject buttons);
    }

    public interface ICommentCountListener {
        void onCountChanged(int count);
    }

    public interface IDegradeListener {
        void onDegrade();
    }

    public interface IReadyListener {
        void onReady();
    }

    /**
     * Treats a Boolean, the number 1, or the strings "true" / "1" as true.
     */
    public static boolean toBoolean(Object value) {
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        // Numbers go through intValue, so 1.7 truncates to 1 and counts as true, while 0 or 2 is
        // false.
        if (value instanceof Number) {
            return ((Number) value).intValue() == 1;
        }
        // Anything else, including null (which becomes the text "null"), is judged as text: "TRUE"
        // parses as true, "1" matches the second test, and "yes" is false.
        String text = String.valueOf(value);
        return Boolean.parseBoolean(text) || String.valueOf(1).equals(text);
    }

    public static CommentChannelManager getInstance() {
        // The unlocked check skips locking once the instance exists, and the second check inside
        // the lock stops two racing threads from each creating one.
        if (instance == null) {
            synchronized (CommentChannelManager.class) {
                if (instance == null) {
                    instance = new CommentChannelManager();
                }
            }
        }
        return instance;
    }

    private CommentChannelManager() {
        // Subscribers are created once here rather than at each registration, so
        // unregisterSubscriber can be handed the exact object that was registered.
        this.tabBarSubscriber = new IUniSubscriber() {
            @Override
            public void handleEvent(String channel, String event, boolean sticky, String sender, JSONObject data) {
                if (data == null) {
                    SpaceLogger.debug("EVENT_NAME_SHOW_HIDE_BOTTOM_BAR, data null");
                } else if (data.get("hidden") == null) {
                    SpaceLogger.debug("EVENT_NAME_SHOW_HIDE_BOTTOM_BAR, data invalid", data.toString());
                } else {
                    try {
                        // The payload states hidden but the listener takes visible, hence the
                        // negation: hidden "1" gives onVisibilityChanged(false).
                        boolean hidden = toBoolean(data.get("hidden"));
                        if (bottomBarListener != null) {
                            bottomBarListener.onVisibilityChanged(!hidden);
                        }
                    } catch (JSONException e) {
                        SpaceLogger.debug("EVENT_NAME_SHOW_HIDE_BOTTOM_BAR, data invalid", data.toString());
                    }
                }
            }
        };
        this.commentSubscriber = new IUniSubscriber() {
            @Override
            public void handleEvent(String channel, String event, boolean sticky, String sender, JSONObject data) {
                if (data == null) {
                    SpaceLogger.debug("EVENT_NAME_SET_COMMENT_INFO, data null");
                } else if (!data.containsKey("count")) {
                    SpaceLogger.debug("EVENT_NAME_SET_COMMENT_INFO, data invalid", data.toString());
                } else {
                    try {
                        // Only a JSONException from this conversion is caught; it is logged and
                        // the listener is not called.
                        int count = data.getIntValue("count");
                        if (commentCountListener != null) {
                            commentCountListener.onCountChanged(count);
                        }
                    } catch (JSONException e) {
                        SpaceLogger.debug("EVENT_NAME_SET_COMMENT_INFO, data invalid", data.toString());
                    }
                }
            }
        };
        this.readySubscriber = new IUniSubscriber() {
            @Override
            public void handleEvent(String channel, String event, boolean sticky, String sender, JSONObject data) {
                // Ready events carry nothing that is read; any payload is ignored and only the
                // listener, if set, is told.
                SpaceLogger.debug("EVENT_NAME_PREVIEW_H5_READY, demote");
                if (readyListener != null) {
                    readyListener.onReady();
                }
            }
        };
        this.degradeSubscriber = new IUniSubscriber() {
            @Override
            public void handleEvent(String channel, String event, boolean sticky, String sender, JSONObject data) {
                // As with ready, the payload is ignored and only the callback fires.
                SpaceLogger.debug("EVENT_NAME_DEGRADE, demote");
                if (degradeListener != null) {
                    degradeListener.onDegrade();
                }
            }
        };
        this.bottomButtonsSubscriber = new IUniSubscriber() {
            @Override
            public void handleEvent(String channel, String event, boolean sticky, String sender, JSONObject data) {
                // A non-null payload goes to the listener unchanged, with no check of its
                // contents, so reading the button data is left to the listener.
                if (data == null) {
                    SpaceLogger.debug("EVENT_NAME_SET_BOTTOM_BUTTONS, data null");
                } else if (bottomButtonListener != null) {
                    bottomButtonListener.onBottomButtonsChanged(data);
                }
            }
        };
    }

    /**
     * Each setter replaces the single listener of its kind; passing null stops delivery for that
     * event type while the subscriber stays registered.
     */
    public void setBottomBarListener(IBottomBarListener listener) {
        this.bottomBarListener = listener;
    }

    public void setBottomButtonListener(IBottomButtonListener listener) {
        this.bottomButtonListener = listener;
    }

    public void setCommentCountListener(ICommentCountListener listener) {
        this.commentCountListener = listener;
    }

    public void setDegradeListener(IDegradeListener listener) {
        this.degradeListener = listener;
    }

    public void setReadyListener(IReadyListener listener) {
        this.readyListener = listener;
    }

    public void clickBottomButton(@NonNull Activity activity, String buttonId) {
        // A null or empty id is logged and dropped, so no click event goes out.
        if (TextUtils.isEmpty(buttonId)) {
            SpaceLogger.debug("EVENT_NAME_BOTTOM_BUTTON_CLICK, empty buttonId");
            return;
        }
        JSONObject payload = new JSONObject();
        payload.put("buttonId", buttonId);
        // The final flag here is false, while the comment-click and container-info sends pass
        // true.
        ChannelBridge.sendEvent(activity, PREVIEW_CONTAINER_CHANNEL_NAMESPACE, "preview_bottom_button_clicked", payload, false);
    }

    public void registerBottomButtons(@NonNull Activity activity) {
        // Bottom buttons have their own register and unregister pair, apart from the four
        // subscribers in registerSubscribers, so a screen can take them on or leave them out
        // independently.
        ChannelBridge.registerSubscriber(activity, PREVIEW_CONTAINER_CHANNEL_NAMESPACE, PREVIEW_SET_BOTTOM_BUTTONS_METHOD_NAME, false, this.bottomButtonsSubscriber);
    }

    public void registerSubscribers(@NonNull Activity activity) {
        // Each of the four events gets its own subscriber under the shared namespace;
        // unregisterSubscribers removes the same four for the same activity.
        ChannelBridge.registerSubscriber(activity, PREVIEW_CONTAINER_CHANNEL_NAMESPACE, PREVIEW_SET_TABBAR_INFO_METHOD_NAME, false, this.tabBarSubscriber);
        ChannelBridge.registerSubscriber(activity, PREVIEW_CONTAINER_CHANNEL_NAMESPACE, PREVIEW_SET_COMMENT_INFO_METHOD_NAME, false, this.commentSubscriber);
        ChannelBridge.registerSubscriber(activity, PREVIEW_CONTAINER_CHANNEL_NAMESPACE, PREVIEW_READY_METHOD_NAME, false, this.readySubscriber);
        ChannelBridge.registerSubscriber(activity, PREVIEW_CONTAINER_CHANNEL_NAMESPACE, PREVIEW_DEGRADE_METHOD_NAME, false, this.degradeSubscriber);
    }

    public void sendCommentClicked(@NonNull Activity activity) {
        ChannelBridge.sendEvent(activity, PREVIEW_CONTAINER_CHANNEL_NAMESPACE, "preview_comment_clicked", new JSONObject(), true);
    }

    public void sendContainerInfo(@NonNull Activity activity, String convId) {
        JSONObject payload = new JSONObject();
        // With no conversation id the event is still sent, with an empty object as payload.
        if (!TextUtils.isEmpty(convId)) {
            payload.put("convId", convId);
        }
        ChannelBridge.sendEvent(activity, PREVIEW_CONTAINER_CHANNEL_NAMESPACE, "space_preview_containerInfo", payload, true);
    }

    public void unregisterBottomButtons(@NonNull Activity activity) {
        ChannelBridge.unregisterSubscriber(activity, PREVIEW_CONTAINER_CHANNEL_NAMESPACE, PREVIEW_SET_BOTTOM_BUTTONS_METHOD_NAME, this.bottomButtonsSubscriber);
    }

    public void unregisterSubscribers(@NonNull Activity activity) {
        ChannelBridge.unregisterSubscriber(activity, PREVIEW_CONTAINER_CHANNEL_NAMESPACE, PREVIEW_SET_TABBAR_INFO_METHOD_NAME, this.tabBarSubscriber);
        ChannelBridge.unregisterSubscriber(activity, PREVIEW_CONTAINER_CHANNEL_NAMESPACE, PREVIEW_SET_COMMENT_INFO_METHOD_NAME, this.commentSubscriber);
        ChannelBridge.unregisterSubscriber(activity, PREVIEW_CONTAINER_CHANNEL_NAMESPACE, PREVIEW_READY_METHOD_NAME, this.readySubscriber);
        ChannelBridge.unregisterSubscriber(activity, PREVIEW_CONTAINER_CHANNEL_NAMESPACE, PREVIEW_DEGRADE_METHOD_NAME, this.degradeSubscriber);
    }
}
