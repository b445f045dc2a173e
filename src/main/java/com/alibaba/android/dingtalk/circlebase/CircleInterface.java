package com.alibaba.android.dingtalk.circlebase;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface;
import com.alibaba.dingtalk.dingtalkframework.api.plugin.RegisterPlugin;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.navigator.Navigator;

import unnamed.BasePlugin;
import unnamed.PluginManager;

/**
 * The moments (circle) module: whether it is on for the user, its name, and its page. The
 * switches are config values ("circle" module), off unless configured; the org may give the
 * module its own name.
 */
@RegisterPlugin("module_circle")
public class CircleInterface extends BasePlugin {
    static final String CIRCLE_ROUTE = "dingtalk://dingtalkclient/page/circle";

    public static CircleInterface getInstance() {
        return PluginManager.getInstance().getPlugin(CircleInterface.class);
    }

    /** Whether the moments module is on. */
    public boolean isCircleEnabled() {
        return GaeaConfigInterface.getInstance().getBoolean("circle", "circle_enabled", false);
    }

    /** Whether the user may open moments now. */
    public boolean canEnterCircle() {
        return isCircleEnabled();
    }

    /** Whether the org gave the module a name of its own. */
    public boolean isCustomNameEnabled() {
        return !TextUtils.isEmpty(getCustomName());
    }

    /** The module's own name, or null. */
    public String getCustomName() {
        String name = GaeaConfigInterface.getInstance().getString("circle", "circle_custom_name", null);
        return TextUtils.isEmpty(name) ? null : name;
    }

    /** Opens the moments page with the arguments. */
    public void openCircle(Activity activity, final Bundle args) {
        if (activity == null) {
            return;
        }
        Navigator navigator = (Navigator) Doraemon.getArtifact(Navigator.NAVIGATOR_ARTIFACT);
        navigator.from(activity).to(CIRCLE_ROUTE, intent -> args == null ? intent : intent.putExtras(args));
    }

    /** Whether the moments plug-ins (such as the picture browser's) are on. */
    public boolean isPluginEnabled() {
        return GaeaConfigInterface.getInstance().getBoolean("circle", "circle_plugin_enabled", false);
    }

    /** Told of the latest post in moments: who wrote it, or why it could not be fetched. */
    public interface OnGetLatestPostListener {
        void onGetLatestUsr(String postId, String nick, String avatarMediaId);

        void onGetLatestError(String errorCode, String errorMsg);
    }
}
