package com.alibaba.android.ding.base.interfaces;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.alibaba.android.ding.base.objects.DingCardView;
import com.alibaba.android.ding.base.objects.ObjectDing;
import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface;
import com.alibaba.android.dingtalk.config.base.constant.Module;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.dingtalk.dingtalkframework.api.plugin.RegisterPlugin;
import com.alibaba.doraemon.navigator.Navigator;

import java.util.Map;

import unnamed.BasePlugin;
import unnamed.DingCardParams;
import unnamed.PluginManager;

/**
 * The ding (urgent notice) module as other modules see it. This base class answers as a build
 * without the ding module's implementation would: pages open by route, server calls answer
 * through their error path, and the ding switches are the "ding" group of the config lookup. An
 * implementation registers a subclass.
 */
@RegisterPlugin("module_ding")
public class DingInterface extends BasePlugin {
    private static final String TAG = "DingInterface";

    public static DingInterface getInstance() {
        return PluginManager.getInstance().getPlugin(DingInterface.class);
    }

    /** Whether an implementation of the ding module is installed. */
    public boolean hasImpl() {
        return getClass() != DingInterface.class;
    }

    public void openDingDetail(Activity activity, String dingId) {
        if (activity != null && dingId != null) {
            new Navigator(activity).to("dingtalk://dingtalkclient/page/ding_detail?dingId=" + Uri.encode(dingId));
        }
    }

    /** The card of a ding inside a chat; none without the ding module's views. */
    public DingCardView createCardView(Activity activity, DingCardParams params) {
        return null;
    }

    /** Loading a ding is a server call: answered by the error path. */
    public void fetchDing(String dingId, ApiEventListener<ObjectDing> listener) {
        if (listener != null) {
            listener.onException("network_unavailable", "no network connection");
        }
    }

    /** Confirming needs the server; without it the ding stays unconfirmed. */
    public void confirmDing(ObjectDing ding) {
        Log.w(TAG, "confirmDing: no network connection");
    }

    /** Replying needs the server; without it the reply is not sent. */
    public void replyDingText(Context context, String text, Map<Long, String> ats, long dingId) {
        Log.w(TAG, "replyDingText: no network connection, dingId=" + dingId);
    }

    public void quickReply(Context context, String text, Map<Long, String> ats, long dingId) {
        replyDingText(context, text, ats, dingId);
    }

    public boolean useLightningIcon() {
        return isSwitchOn("use_lightning_icon");
    }

    public boolean isTranslationEnabled() {
        return isSwitchOn("ding_translation_enable");
    }

    public boolean isNotificationStyle() {
        return isSwitchOn("ding_notification_style");
    }

    public boolean isCalendarAvailable() {
        return isSwitchOn("ding_calendar_available");
    }

    private static boolean isSwitchOn(String key) {
        return GaeaConfigInterface.getInstance().getBoolean(Module.DING.getValue(), key, false);
    }
}
