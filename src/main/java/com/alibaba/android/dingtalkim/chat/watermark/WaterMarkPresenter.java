package com.alibaba.android.dingtalkim.chat.watermark;

import android.app.Activity;
import android.view.View;

import com.alibaba.android.dingtalk.userbase.UserEngineInterface;
import com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject;
import com.alibaba.android.dingtalkim.base.watermark.IWaterMarkPresenter;
import com.alibaba.android.dingtalkim.plugin.host.IChatMsgHost;
import com.alibaba.dingtalk.dingtalkframework.api.plugin.RegisterPlugin;
import com.alibaba.wukong.im.Conversation;

import java.util.List;

import unnamed.CryptionManager;
import unnamed.PluginManager;
import unnamed.WatermarkDrawer;

/**
 * Puts the watermark over a chat page: the drawer registered for the kind of chat (a safe group
 * or another group) draws it with the signed-in user's name, then it takes the page's colour.
 * Chats without a registered drawer get the plain watermark.
 */
public class WaterMarkPresenter implements IWaterMarkPresenter {
    public static final String DRAWER_SAFE_GROUP = "im_chat_water_mark_safe_group";
    public static final String DRAWER_PARENT_GROUP = "im_chat_water_mark_parent_group";

    /** Gives the conversation of the page. */
    public interface IModel {
        Conversation getConversation();
    }

    /** Gives the view the watermark goes over. */
    public interface IView {
        View getWaterView();
    }

    private final Activity activity;
    private final IModel model;
    private final IView view;

    public WaterMarkPresenter(Activity activity, IModel model, IView view) {
        this.activity = activity;
        this.model = model;
        this.view = view;
    }

    /** Draws the watermark of the host's chat in the colour given. */
    public void show(IChatMsgHost host, int color) {
        Conversation conversation = model != null ? model.getConversation() : null;
        View waterView = view != null ? view.getWaterView() : null;
        if (conversation == null || waterView == null) {
            return;
        }
        Activity pageActivity = host != null && host.getActivity() != null ? host.getActivity() : activity;
        String userName = currentUserName();
        WatermarkDrawer drawer = findDrawer(isSafeGroup(conversation) ? DRAWER_SAFE_GROUP : DRAWER_PARENT_GROUP);
        if (drawer != null) {
            drawer.activity = pageActivity;
            drawer.host = conversation;
            drawer.userName = userName;
            drawer.useBuilder = true;
            drawer.drawWatermark(pageActivity, waterView);
        } else {
            WatermarkHelper.draw(waterView, null, userName, pageActivity, false);
        }
        WatermarkHelper.WatermarkDrawable watermark = WatermarkHelper.getWatermark(waterView);
        if (watermark != null) {
            watermark.setColor(color);
        }
    }

    private static boolean isSafeGroup(Conversation conversation) {
        return conversation.isGroupChat() && CryptionManager.getInstance().isConversationConsistent(conversation, true);
    }

    private static WatermarkDrawer findDrawer(String name) {
        List<WatermarkDrawer> drawers = PluginManager.getInstance().getPlugins(WatermarkDrawer.class);
        for (WatermarkDrawer drawer : drawers) {
            RegisterPlugin plugin = drawer.getClass().getAnnotation(RegisterPlugin.class);
            if (plugin != null && name.equals(plugin.value())) {
                return drawer;
            }
        }
        return null;
    }

    private static String currentUserName() {
        UserProfileExtensionObject profile = UserEngineInterface.getInstance().getCurrentUserProfile();
        return profile != null ? profile.nick : null;
    }
}
