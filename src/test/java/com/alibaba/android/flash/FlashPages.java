package com.alibaba.android.flash;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface;
import com.alibaba.android.dingtalkim.IChatMsgView;
import com.alibaba.android.flash.home.FlashHomeActivity;
import com.alibaba.android.flash.home.present.FlashHomePresenter;
import com.alibaba.android.flash.idl.model.DeviceHomeShortcutItemModel;
import com.alibaba.android.flash.record.biz.dinger.DingerRecordActivity;
import com.alibaba.android.user.login.change.model.LoginRecordObject;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import unnamed.AddAppFlashPlugin;
import unnamed.ChatPanelItem;
import unnamed.ChatPlugin;
import unnamed.JsonParser2;
import unnamed.LoginHelper;
import unnamed.PluginManager;
import unnamed.PreferenceUtils2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** The ways the flash tests reach the minutes pages: as the chat "+" panel and the home open them. */
public final class FlashPages {
    /** The record route of the home's "Record" shortcut: a device recording in meeting c1, task 7. */
    public static final String RECORD_ROUTE =
            "dingtalk://dingtalkclient/page/flash_dinger_record?confId=c1&taskId=7&deviceId=5&devServeId=3&from=home";

    private FlashPages() {
    }

    public static void signIn() {
        LoginHelper.localLogin(null, new LoginRecordObject(42L, "Lee", null), null);
    }

    /** The shortcuts the minutes server gave the user last time (kept for the next visit). */
    public static void servedShortcuts(List<DeviceHomeShortcutItemModel> shortcuts) {
        PreferenceUtils2.putUserString(FlashHomePresenter.PREF_SHORTCUTS, JsonParser2.toJson(shortcuts));
    }

    public static DeviceHomeShortcutItemModel shortcut(String name, String link, String actionType) {
        DeviceHomeShortcutItemModel item = new DeviceHomeShortcutItemModel();
        item.name = name;
        item.linkUrl = link;
        item.actionType = actionType;
        return item;
    }

    /** Taps "Minutes" on a chat's "+" panel and opens the page its route starts. */
    public static FlashHomeActivity openMinutesFromChatPanel() {
        Activity chat = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ChatPanelItem minutes = null;
        for (ChatPlugin plugin : PluginManager.getInstance().getPlugins(ChatPlugin.class)) {
            if (plugin instanceof AddAppFlashPlugin) {
                minutes = plugin.createItems(chat, chatView()).get(0);
            }
        }
        assertNotNull("im_chat_add_app_flash is not registered", minutes);
        minutes.onClick();
        Intent route = shadowOf(chat).getNextStartedActivity();
        assertNotNull("the Minutes item opened no page", route);
        assertEquals(FlashHomeActivity.class.getName(),
                chat.getPackageManager().resolveActivity(route, 0).activityInfo.name);
        FlashHomeActivity home = Robolectric.buildActivity(FlashHomeActivity.class, route).setup().get();
        idle();
        return home;
    }

    /**
     * The record page of a device recording started from the home's "Record" shortcut, with the
     * reworked record page on and the interpret page off (its operate panel offers languages and
     * settings).
     */
    public static FragmentActivity recordPageWithOperatePanel() {
        GaeaConfigInterface.getInstance().updateConfig("conf", "opt_flash_record_0508", true, null);
        GaeaConfigInterface.getInstance().updateConfig("swork", "enable_flash_interpret_page_a1_cleer_260810", false, null);
        servedShortcuts(java.util.Arrays.asList(shortcut("Record", RECORD_ROUTE, "tool")));
        FlashHomeActivity home = openMinutesFromChatPanel();
        tap(home.getWindow().getDecorView(), "Record");
        return openRecordPage(shadowOf(home).getNextStartedActivity());
    }

    /** The window of a panel (dialog fragment) the page shows under the tag. */
    public static View panel(FragmentActivity page, String tag) {
        Fragment panel = findFragment(page, tag);
        assertNotNull("no panel " + tag, panel);
        return ((androidx.fragment.app.DialogFragment) panel).requireDialog().getWindow().getDecorView();
    }

    /** Opens the record page the intent (a home shortcut's route) starts. */
    public static FragmentActivity openRecordPage(Intent route) {
        Intent resolved = new Intent(route).setPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertEquals(DingerRecordActivity.class.getName(),
                RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(resolved, 0).activityInfo.name);
        FragmentActivity page = Robolectric.buildActivity(DingerRecordActivity.class, route).setup().get();
        idle();
        return page;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The shown view whose text is the text, or null. */
    public static TextView findText(View view, CharSequence text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.toString().contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the shown text: the tap goes to the nearest view that takes clicks. */
    public static void tap(View root, CharSequence text) {
        View view = findText(root, text);
        assertNotNull("nothing shows \"" + text + "\"", view);
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        idle();
    }

    /** The fragment with the tag anywhere under the activity, or null. */
    public static Fragment findFragment(FragmentActivity activity, String tag) {
        return find(activity.getSupportFragmentManager().getFragments(), tag);
    }

    private static Fragment find(List<Fragment> fragments, String tag) {
        for (Fragment fragment : fragments) {
            if (tag.equals(fragment.getTag())) {
                return fragment;
            }
            if (fragment.isAdded()) {
                Fragment found = find(fragment.getChildFragmentManager().getFragments(), tag);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static IChatMsgView chatView() {
        return (IChatMsgView) java.lang.reflect.Proxy.newProxyInstance(IChatMsgView.class.getClassLoader(),
                new Class<?>[] {IChatMsgView.class}, (proxy, method, args) -> method.getReturnType() == boolean.class ? false : null);
    }
}
