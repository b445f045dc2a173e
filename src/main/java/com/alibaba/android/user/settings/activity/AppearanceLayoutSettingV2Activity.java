/*
 * Builds a settings screen with a theme entry, a font entry and a set of layout cards, each card
 * opening its own customization page when tapped. onCreate inflates the layout and styles the top
 * bar. It then calls initView, which decides from the channel, the user type and feature flags
 * which cards are bound, removed with GONE, or kept as INVISIBLE placeholders, and then registers
 * a local broadcast receiver. That receiver recreates the activity when a dark theme change is
 * announced. The theme entry's summary is set in initView and again on every resume, and the
 * activity itself is the one click listener, dispatching by view id.
 */
package com.alibaba.android.user.settings.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.IdRes;
import androidx.annotation.StringRes;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalkui.dark.ThemeHelper;
import com.alibaba.android.dingtalkui.grouplist.DtCommonListItemView;
import com.alibaba.android.user.UserBaseActivity;
import com.alibaba.dingtalk.launcherbase.MainModuleInterface;
import unnamed.ChannelUtils;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.navigator.Navigator;
import com.alibaba.doraemon.performance.DDStringBuilder;
import com.alibaba.doraemon.performance.DDStringBuilderProxy;

import unnamed.R;
import unnamed.FeatureFlags;
import unnamed.Logger;
import unnamed.PageNavigator;
import unnamed.TrackLogger;
import unnamed.FeatureSwitches;

public class AppearanceLayoutSettingV2Activity extends UserBaseActivity implements View.OnClickListener {
    public BroadcastReceiver themeReceiver;
    public DtCommonListItemView appearanceItem;
    /**
     * Read once when the instance is constructed, so a flag change only shows up in a new
     * instance, including one made by recreate.
     */
    public final boolean chatWindowLayoutEnabled = FeatureFlags.isChatWindowLayoutEnabled();

    public final void initView() {
        DtCommonListItemView dtCommonListItemView = (DtCommonListItemView) findViewById(R.id.setting_appearance);
        appearanceItem = dtCommonListItemView;
        dtCommonListItemView.setOnClickListener(this);
        findViewById(R.id.setting_font).setOnClickListener(this);

        // Must come after appearanceItem is assigned, because updateThemeTitle writes its summary
        // into that field.
        updateThemeTitle();

        // In the global channel the hint and the whole card area are hidden and no card gets a
        // click listener, so none of the card branches in onClick can run.
        if (ChannelUtils.isGlobalChannel()) {
            findViewById(R.id.setting_layout_hint).setVisibility(View.GONE);
            findViewById(R.id.setting_layout_cards).setVisibility(View.GONE);
            return;
        }

        long uid = ContactInterface.getInstance().getCurrentUid();
        // Full-feature users get the quick action and efficiency tools cards, and the navigation
        // card only when the bar is customizable. Other users lose navigation and quick action
        // with GONE, while efficiency tools stays INVISIBLE so its slot still takes space.
        if (ContactInterface.getInstance().isFullFeatureUser(uid)) {
            if (MainModuleInterface.getInstance().isNavigationBarCustomizable()) {
                bindLayoutCard(R.id.setting_navigation_layout, R.drawable.user_appearance_navigation, R.string.dt_settings_custom_layout_navigation_bar);
            } else {
                findViewById(R.id.setting_navigation_layout).setVisibility(View.GONE);
            }
            bindLayoutCard(R.id.setting_quick_action_layout, R.drawable.user_appearance_quick_action, R.string.dt_settings_custom_layout_quick_action);
            bindLayoutCard(R.id.setting_efficiency_tools_layout, R.drawable.user_appearance_efficiency_tools, R.string.dt_settings_custom_layout_efficiency_tools);
        } else {
            findViewById(R.id.setting_navigation_layout).setVisibility(View.GONE);
            findViewById(R.id.setting_quick_action_layout).setVisibility(View.GONE);
            // 保留占位
            findViewById(R.id.setting_efficiency_tools_layout).setVisibility(View.INVISIBLE);
        }

        // Mine and message list cards are bound for every user outside the global channel.
        bindLayoutCard(R.id.setting_mine_layout, R.drawable.user_appearance_mine, R.string.tab_mine);
        bindLayoutCard(R.id.setting_message_list_layout, R.drawable.user_appearance_message_list, R.string.dt_settings_custom_layout_message_list);
        if (chatWindowLayoutEnabled) {
            // The chat window picture depends on the input box switch, while the title stays the
            // same either way.
            bindLayoutCard(R.id.setting_chat_window_layout, FeatureSwitches.isInputBoxRevampV3Enabled() ? R.drawable.user_appearance_chat_window :R.drawable.user_appearance_chat_window_legacy, R.string.dt_settings_custom_layout_chat_window);
        } else {
            // chat_window_layout占位用
            findViewById(R.id.setting_chat_window_layout).setVisibility(View.INVISIBLE);
        }

        // For users without full features, message list is moved into the slot left by the
        // invisible efficiency tools card.
        if (!ContactInterface.getInstance().isFullFeatureUser(uid)) {
            swapEfficiencyAndMessageLayouts();
        }
    }

    /**
     * A null view is ignored, and an id matching no branch does nothing.
     */
    @Override
    public void onClick(View v) {
        if (v == null) {
            return;
        }
        int id = v.getId();
        if (id == R.id.setting_appearance) {
            PageNavigator.openAppearanceSetting(this);
        } else if (id == R.id.setting_font) {
            PageNavigator.openFontSetting(this);
        } else if (id == R.id.setting_navigation_layout) {
            // The navigation card checks both conditions again at tap time, so a card bound
            // earlier does nothing if either has changed since.
            if (!FeatureFlags.isNavigationBarSettingEnabled()) {
                return;
            }
            if (!MainModuleInterface.getInstance().isNavigationBarCustomizable()) {
                return;
            }

            // Each card branch logs the same event name with an entry value naming the card, then
            // opens that card's page through the navigator artifact.
            TrackLogger.trackEvent("setting_custom_layout_entry_click", "entry", "navigation_bar");
            ((Navigator) Doraemon.getArtifact("NAVIGATOR")).from(this).to("https://qr.app.example/setting/navigation_bar_setting.html");
        } else if (id == R.id.setting_quick_action_layout) {
            TrackLogger.trackEvent("setting_custom_layout_entry_click", "entry", "quick_action");
            ((Navigator) Doraemon.getArtifact("NAVIGATOR")).from(this).to("https://qr.app.example/plus_panel_settings.html");
        } else if (id == R.id.setting_mine_layout) {
            TrackLogger.trackEvent("setting_custom_layout_entry_click", "entry", "mine");
            ((Navigator) Doraemon.getArtifact("NAVIGATOR")).from(this).to("https://qr.app.example/mine_layout_settings.html");
        } else if (id == R.id.setting_efficiency_tools_layout) {
            TrackLogger.trackEvent("setting_custom_layout_entry_click", "entry", "efficiency_tools");
            ((Navigator) Doraemon.getArtifact("NAVIGATOR")).from(this).to("app://client.example/page/efficiency_tools_layout_settings.html");
        } else if (id == R.id.setting_message_list_layout) {
            TrackLogger.trackEvent("setting_custom_layout_entry_click", "entry", "message_list");
            ((Navigator) Doraemon.getArtifact("NAVIGATOR")).from(this).to("app://client.example/page/flutter?f_page=setting_message_layout&f_query=hide_shortcut_entry%3D1");
        } else if (id == R.id.setting_chat_window_layout) {
            TrackLogger.trackEvent("setting_custom_layout_entry_click", "entry", "chat_window");
            ((Navigator) Doraemon.getArtifact("NAVIGATOR")).from(this).to("https://qr.app.example/chat_window_layout_settings.html");
        }
    }

    /**
     * setContentView has to come before initView, because initView and bindLayoutCard find every
     * view by id in that layout.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_appearance_layout_v2);
        mActionBar.setTitle(R.string.dt_setting_appearance_and_layout);

        // Status bar and toolbar share the page background color, and with the divider hidden the
        // top area blends into the page.
        int bgColor = getResources().getColor(R.color.ui_common_bg_color);
        setImmersiveStatusBarBackgroundColor(bgColor);
        findViewById(getToolbarId()).setBackgroundColor(bgColor); // 工具栏背景色
        hideToolbarDivide();

        initView();
        registerThemeReceiver();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check and reset keep a second call from unregistering twice. The manager is
        // fetched with the application context, just as in registerThemeReceiver.
        if (themeReceiver != null) {
            LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(themeReceiver);
            themeReceiver = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the summary so a theme picked on the appearance page shows once the user comes
        // back.
        updateThemeTitle();
    }

    /**
     * Expects efficiency tools to share mine's parent and chat window to share message list's
     * parent. Message list goes into the first parent with efficiency tools' params, and
     * efficiency tools goes into the second parent with chat window's params. Chat window takes
     * message list's old params. Because addView appends, a first parent [mine, efficiency] and a
     * second [message, chat] end as [mine, message] and [chat, efficiency].
     */
    public final void swapEfficiencyAndMessageLayouts() {
        View miniLayout = findViewById(R.id.setting_mine_layout);
        View effLayout = findViewById(R.id.setting_efficiency_tools_layout);
        View messageLayout = findViewById(R.id.setting_message_list_layout);
        View chatWindowLayout = findViewById(R.id.setting_chat_window_layout);
        // 交换两个layout在布局中的位置
        if (miniLayout.getParent() instanceof ViewGroup && messageLayout.getParent() instanceof ViewGroup) {
            ViewGroup parent1 = (ViewGroup) miniLayout.getParent();
            ViewGroup parent2 = (ViewGroup) messageLayout.getParent();

            // 交换Layout属性
            ViewGroup.LayoutParams p2 = messageLayout.getLayoutParams();
            ViewGroup.LayoutParams p1 = effLayout.getLayoutParams();
            ViewGroup.LayoutParams p3 = chatWindowLayout.getLayoutParams();
            parent1.removeView(effLayout);
            parent2.removeView(messageLayout);

            // 更新属性
            messageLayout.setLayoutParams(p1);

            // 交换layout
            parent1.addView(messageLayout);

            // Passing the params along means each view takes on the sizing and margins of the slot
            // it now fills.
            chatWindowLayout.setLayoutParams(p2);
            effLayout.setLayoutParams(p3);
            parent2.addView(effLayout);
        }
    }

    /**
     * Each card layout must contain the image and title child ids. A missing card layout is
     * skipped, and the title doubles as the accessibility description.
     */
    public final void bindLayoutCard(@IdRes int layoutId, @DrawableRes int imageResId, @StringRes int titleResId) {
        View layoutItem = findViewById(layoutId);
        if (layoutItem == null) {
            return;
        }
        ImageView imageView = (ImageView) layoutItem.findViewById(R.id.appearance_layout_card_image);
        TextView titleView = (TextView) layoutItem.findViewById(R.id.appearance_layout_card_title);
        imageView.setImageResource(imageResId);
        titleView.setText(titleResId);
        layoutItem.setContentDescription(getString(titleResId));
        layoutItem.setOnClickListener(this);
    }

    /**
     * The filter matches only the recreate action, and onReceive checks the action again before
     * acting.
     */
    public final void registerThemeReceiver() {
        themeReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if ("com.workapp.action.darkthemechange.notify.recreate".equals(intent.getAction())) {
                    // Unless the flag disables it, the current theme is logged and the activity is
                    // recreated. That runs onDestroy, which unregisters this receiver, and
                    // onCreate, which registers a new one.
                    if (!FeatureFlags.isThemeRecreateDisabled()) {
                        String thmeType = ThemeHelper.getCurrentTheme();
                        DDStringBuilder sb = DDStringBuilderProxy.getDDStringBuilder();
                        sb.append("[usersetting]onReceive:").append("com.workapp.action.darkthemechange.notify.recreate").append(":").append(thmeType);
                        Logger.info("general", sb.toString());

                        recreate();
                    }
                }
            }
        };

        IntentFilter filter = new IntentFilter("com.workapp.action.darkthemechange.notify.recreate");
        LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(themeReceiver, filter);
    }

    /**
     * When theme setting is disabled the item keeps its layout summary. Otherwise "default" maps
     * to follow system and "dark" to dark, and any other value, null included, maps to light.
     */
    public final void updateThemeTitle() {
        if (!MainModuleInterface.getInstance().isThemeSettingEnabled()) {
            return;
        }
        String theme = ThemeHelper.getThemeSetting();
        if ("default".equals(theme)) {
            appearanceItem.setActionTitle(getString(R.string.dt_setting_theme_follow_sys));
        } else if ("dark".equals(theme)) {
            appearanceItem.setActionTitle(getString(R.string.dt_my_page_theme_dark));
        } else {
            appearanceItem.setActionTitle(getString(R.string.dt_my_page_theme_light));
        }
    }
}
