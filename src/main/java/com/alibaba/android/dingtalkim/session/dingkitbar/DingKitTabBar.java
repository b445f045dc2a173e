/*
 * Builds and maintains a horizontal row of home-entrance tabs inside a header, one inflated item
 * view per EpHomeEntrance plugin. On construction it loads entrances from the "top_entry_menus"
 * slot of the raw config, optionally drops some by app id through DingKitBarConfig, and adds a
 * divider and item view per entrance to tabContainer, recording each pair in entryViewsByEntrance.
 * refresh then decides visibility and widths: it tries the NORMAL width mode, then NARROW, and
 * falls back to equal widths. Extension-config changes, org-setting changes and org-switch
 * broadcasts each post a full rebuild to the main handler. release destroys the entrances and
 * removes those listeners.
 */
package com.alibaba.android.dingtalkim.session.dingkitbar;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalkbase.settings.service.AllOrgSettingChangeListener;
import com.alibaba.android.dingtalkim.session.HomeEntranceInterface;
import com.alibaba.android.dingtalkim.session.dingkitbar.Companion.WidthEntry;
import com.alibaba.android.dingtalkui.bubble.DtRedView;
import com.alibaba.android.rimet.extension.dynamic.DynamicExtensionManager;
import com.alibaba.android.rimet.extension.dynamic.OnExtensionChangedListener;
import com.alibaba.dingtalk.dingtalkframework.api.config.RawConfig;
import com.alibaba.dingtalk.dingtalkframework.api.plugin.RegisterContainer;
import com.alibaba.dingtalk.dingtalkframework.api.slot.Slot;
import com.alibaba.dingtalk.dingtalkframework.api.slot.SlotDefaultValue;
import com.alibaba.dingtalk.dingtalkframework.impl.config.RawConfigHolder;
import com.alibaba.dingtalk.im.openservice.extensionpoint.EpHomeEntrance;
import com.alibaba.dingtalk.launcherbase.MainModuleInterface;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.image.ImageMagician;
import com.alibaba.doraemon.impl.MediaIdManagerWrapper;
import com.laiwang.protocol.media.MediaIdEncodingException;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

import unnamed.EntrySetting;
import unnamed.DensityUtils;
import unnamed.Logger;
import unnamed.ConfigManager;
import unnamed.HomeEntranceSetting;
import unnamed.ViewPaddingUtils;
import unnamed.ListUtils3;
import unnamed.R;
import unnamed.PluginRegistry;
import unnamed.ChatFeatureSwitches;
import unnamed.MainHandler2;
import unnamed.StringValidator;
import unnamed.CollectionUtils5;
import unnamed.FeatureSwitches2;
import unnamed.BurnChatSupport;
import unnamed.EntryViewDescriber;
import unnamed.DingKitBarConfig;

/**
 * The container key is the same string used to fetch rawConfig and to register and unregister the
 * extension-config listener.
 */
@RegisterContainer(value = "im_session_homeEntrance")
public class DingKitTabBar implements RawConfigHolder, EpHomeEntrance.Host {

    private static final String TAG = "DingKitTabBar";
    
    /**
     * Read once at field initialisation and left null when ConfigManager has no instance.
     * setRawConfig can replace it, and loadTopEntries reads the current value on every load.
     */
    public RawConfig rawConfig = ConfigManager.getInstance() == null ? null : ConfigManager.getInstance().getRawConfig("im_session_homeEntrance");
    
    /**
     * Stays null until loadEntrances runs, and becomes null again if loadTopEntries returns null;
     * buildTabs then hides the container instead of building tabs.
     */
    public List<EpHomeEntrance> entrances = null;
    /**
     * LinkedHashMap keeps insertion order, which matches the order views were added to
     * tabContainer. The divider logic and pre-calculate show index in tryWidthMode both rely on
     * that order.
     */
    public Map<EpHomeEntrance, EntryViews> entryViewsByEntrance = new LinkedHashMap<EpHomeEntrance, EntryViews>();
    public View rootView;
    public LinearLayout tabContainer;
    public final Fragment fragment;
    public final Activity activity;
    public DingKitBarConfig appFilter;
    /**
     * Written by layoutEntries before tryWidthMode rebinds views, then read by bindEntryView to
     * decide whether titles show. During buildTabs the first bind still sees the previous count (0
     * on the first build); the rebind during refresh uses the fresh count.
     */
    public int visibleCount = 0;
    public OnExtensionChangedListener configListener;
    public AllOrgSettingChangeListener settingListener;
    public BroadcastReceiver orgChangeReceiver;
    public final HomeEntranceSetting entranceStore = HomeEntranceSetting.INSTANCE;

    /**
     * Needs the fragment attached, because its activity is used at once to inflate the layout and
     * later to register the receiver.
     */
    public DingKitTabBar(Fragment fragment, View header, DingKitBarConfig appFilter) {
        this.activity = fragment.getActivity();
        this.fragment = fragment;
        this.appFilter = appFilter;

        // header is only a parent for layout-parameter generation (attachToRoot is false). A
        // header that is not a ViewGroup inflates with no parent.
        ViewGroup container = header instanceof ViewGroup ? (ViewGroup) header : null;
        rootView = activity.getLayoutInflater().inflate(R.layout.im_layout_head_ding_kit_v2, container, false);
        if (MainModuleInterface.getInstance().isTransparentBackground()) {
            rootView.setBackgroundColor(Color.TRANSPARENT);
        }
        tabContainer = (LinearLayout) rootView.findViewById(R.id.tab_container);
        // A config change throws away all tab views and rebuilds from scratch. The work is posted
        // to MainHandler2's handler so view changes run there.
        configListener = new OnExtensionChangedListener() {
            @Override
            public void onConfigChanged(@NotNull final String slot) {
                Logger.logValues(TAG, "extension config changed, slot:", slot);
                MainHandler2.getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        // Skips the rebuild when the activity is no longer valid or
                        // BurnChatSupport reports disabled; the existing tabs then stay as they
                        // are.
                        if (!DensityUtils.isActivityValid(getActivityOf(DingKitTabBar.this)) || !BurnChatSupport.isEnabled()) {
                            return;
                        }

                        try {
                            // Map and container are emptied first, because buildTabs only appends
                            // and would otherwise duplicate every tab.
                            getEntryViewMap(DingKitTabBar.this).clear();
                            getTabContainer(DingKitTabBar.this).removeAllViews();
                            // Old entrances get destroy() only while this switch is on; otherwise
                            // they are replaced without it.
                            if (FeatureSwitches2.isDestroyOnConfigChangeEnabled()) {
                                destroyEntrancesOf(DingKitTabBar.this);
                                Logger.log(TAG, "onConfigChanged reset destroyCurrentPlugin");
                            }

                            // The static accessors let the anonymous class reach the bar's
                            // members. The list must be assigned before buildTabs, which iterates
                            // the entrances field.
                            setEntrances(DingKitTabBar.this, loadEntrancesOf(DingKitTabBar.this));
                            buildTabsOf(DingKitTabBar.this);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        };

        // 注册监听器
        DynamicExtensionManager.getInstance().registerListener("im_session_homeEntrance", null, configListener);

        // Both the org-setting listener and the org-change receiver exist only while this switch
        // is on; release checks each for null before unregistering.
        if (FeatureSwitches2.isOrgEntranceSettingEnabled()) {
            // Forwards to onSettingChanged, which ignores changes for orgs other than the current
            // one.
            settingListener = (orgId, field, apply) -> onSettingChanged(orgId, field, apply);
            entranceStore.addOrgListener(settingListener);

            orgChangeReceiver = new BroadcastReceiver() {
                private void onOrgChanged() {
                    if (!DensityUtils.isActivityValid(getActivityOf(DingKitTabBar.this))) {
                        return;
                    }
                    reloadEntrancesOf(DingKitTabBar.this, true);
                }

                @Override
                public void onReceive(Context context, Intent intent) {
                    // The reload is posted to the main handler. It always destroys existing
                    // entrances, unlike the config-change path, which checks a switch.
                    MainHandler2.getHandler().post(() -> this.onOrgChanged());
                }
            };
            LocalBroadcastManager.getInstance(activity).registerReceiver(orgChangeReceiver,
                    new IntentFilter("action_key_select_org_id_change"));
        }

        this.entrances = loadEntrances();
        buildTabs();
    }

    /**
     * Shared by setting changes: it bails out once the activity is invalid, otherwise it rebuilds
     * everything and destroys the old entrances.
     */
    private void onOrgSwitched() {
        if (!DensityUtils.isActivityValid(activity)) {
            return;
        }
        reloadEntrances(true);
    }

    /**
     * Only the current org's settings matter, because entrance visibility is looked up from
     * entranceStore for that org.
     */
    private void onSettingChanged(long orgId, String flag, boolean turbo) {
        if (orgId != ContactInterface.getInstance().getCurrentOrgId(0)) {
            return;
        }
        Logger.logValues(TAG, "setting changed, key=", flag);
        MainHandler2.getHandler().post(() -> this.onOrgSwitched());
    }

    /**
     * @return true如果有显示数字
     */
    public final boolean updateBadge(DtRedView badgeView, int notifyCount, int type) {
        if (badgeView == null) {
            return false;
        }

        // Set on every bind, so a reused badge view always follows the current switch value.
        if (FeatureSwitches2.isUniformBadgeWidthEnabled()) {
            badgeView.setUseUniformTwoDigitNumberWidth(true);
        } else {
            badgeView.setUseUniformTwoDigitNumberWidth(false);
        }

        if (type == 1 || type == 0) {
            badgeView.setTextType(type);
            if (notifyCount > 0) {
                badgeView.setText(String.valueOf(notifyCount));
                badgeView.setVisibility(View.VISIBLE);
                return true;
            } else {
                badgeView.setVisibility(View.GONE);
            }
        }
        return false;
    }

    /**
     * Runs in a fixed order: count visible entrances, publish them to the store, choose widths,
     * apply them, then fire show/hide callbacks.
     */
    public final void layoutEntries(@NonNull Map<EpHomeEntrance, EntryViews> entranceViewsMap) {
        if (entranceViewsMap == null) {
            return;
        }

        // 计算可见入口数量
        visibleCount = 0;
        for (Map.Entry<EpHomeEntrance, EntryViews> entry : entranceViewsMap.entrySet()) {
            if (entry.getKey() != null && entry.getKey().isVisible()) {
                visibleCount++;
            }
        }

        // Collects visible entrances that expose an app id into an ordered map keyed by app id,
        // and hands it to the shared entranceStore.
        if (FeatureSwitches2.isOrgEntranceSettingEnabled()) {
            Map<String, EntrySetting> visEntrances = new LinkedHashMap<>();
            for (Map.Entry<EpHomeEntrance, EntryViews> entry : entranceViewsMap.entrySet()) {
                EpHomeEntrance key = entry.getKey();
                if (!(key instanceof HomeEntranceInterface)) {
                    continue;
                }
                String appId = ((HomeEntranceInterface) key).getAppId();
                if (key.isVisible()) {
                    visEntrances.put(appId, key.getEntranceItem());
                }
                entranceStore.setAvailableItems(visEntrances);
            }
        }

        // The row gets the screen width minus 12dp padding on each side. Example: a 1080px screen
        // at density 3 gives 1080 - 36 * 2 = 1008px.
        int availableWidth = DensityUtils.getScreenWidth(activity) - DensityUtils.dp2px(activity, 12) * 2;
        List<WidthEntry> calculateWidths = new ArrayList<>();
        List<EntryViews> entryViewList = new ArrayList<>();

        // 依次尝试各宽度模式，找到能放下所有入口的模式
        if (tryWidthMode(0, new EpHomeEntrance.WidthCalculateMode[] {EpHomeEntrance.WidthCalculateMode.NORMAL,
                EpHomeEntrance.WidthCalculateMode.NARROW}, availableWidth, entryViewList, calculateWidths, entranceViewsMap)) {
            // 如果符合条件，就进行真正的布局
            for (WidthEntry entry : calculateWidths) {
                // Item views were added to the LinearLayout without explicit params, so they carry
                // LinearLayout.LayoutParams and the cast holds.
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)entry.view.getLayoutParams();
                lp.width = entry.width;
                entry.view.setLayoutParams(lp);
            }
        } else if (!calculateWidths.isEmpty()) {
            // 平均布局
            int normalWidth = availableWidth / entryViewList.size();
            for (EntryViews tab : entryViewList) {
                View tabView = tab.itemView;
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)tabView.getLayoutParams();
                lp.width = normalWidth;
                tabView.setLayoutParams(lp);
            }
        }

        // Called after widths are set, so entrances receive onShow with views that are already
        // laid out.
        notifyShowHide(entranceViewsMap);
    }

    /**
     * 计算布局宽度（实际占据的布局宽度)
     *
     * @return 是否找到符合条件的模式，可以进行合理的布局
     */
    public final boolean tryWidthMode(int modeIndex, EpHomeEntrance.WidthCalculateMode[] modes, int maxWidth,
                                 @NonNull List<EntryViews> tmpListToUse,
                                 @NonNull List<WidthEntry> toCalculate,
                                 @NonNull Map<EpHomeEntrance, EntryViews> entranceViewsMap) {
        // An index past the last mode ends the recursion with false, which makes layoutEntries use
        // the equal-width fallback.
        if (modes == null || modeIndex < 0 || modeIndex >= modes.length) {
            return false;
        }

        EpHomeEntrance.WidthCalculateMode mode = modes[modeIndex];
        // 准备 & 重置各项数据
        tmpListToUse.clear();
        // The index is assigned before it is incremented, so the first visible entrance gets 0. A
        // hidden entrance receives the index the next visible one will get.
        int showIndex = 0;
        for (Map.Entry<EpHomeEntrance, EntryViews> entry : entranceViewsMap.entrySet()) {
            EpHomeEntrance entrance = entry.getKey();
            if (entrance instanceof HomeEntranceInterface) {
                ((HomeEntranceInterface) entrance).setPreCalculateShowIndex(showIndex);
            }
            EntryViews tab = entry.getValue();
            // The mode is passed to the entrance before rebinding, so the bound item reflects that
            // mode.
            entrance.notifyWidthModeChange(mode);
            View tabView = tab.itemView;
            View tabDivider = tab.dividerView;
            // A tab is hidden if the entrance reports itself invisible or the org setting disables
            // its app id; its divider is hidden with it.
            if (!entrance.isVisible() || !isEntranceVisible(entrance)) {
                tabView.setVisibility(View.GONE);
                if (tabDivider != null) {
                    tabDivider.setVisibility(View.GONE);
                }
                continue;
            }
            showIndex++;
            tabView.setVisibility(View.VISIBLE);
            if (tabDivider != null) {
                // Only the second and later visible tabs show their divider. Example: if the first
                // entrance is hidden, the second becomes first visible and its divider is hidden
                // too.
                if (showIndex > 1) {
                    tabDivider.setVisibility(View.VISIBLE);
                } else {
                    tabDivider.setVisibility(View.GONE);
                }
            }

            // Rebinding here picks up the visibleCount computed in layoutEntries, which affects
            // whether titles show.
            bindEntryView(tabView, entrance);
            tmpListToUse.add(tab);
        }
        // When Companion.fits reports that the visible tabs do not fit in maxWidth, the next mode
        // is tried with the same lists.
        if (!Companion.fits(maxWidth, toCalculate, tmpListToUse)) {
            return tryWidthMode(modeIndex + 1, modes, maxWidth, tmpListToUse, toCalculate, entranceViewsMap);
        }
        return true;
    }

    /**
     * An icon or iconfont takes priority and shows the text view. Otherwise a non-empty media id
     * shows the image view. With neither, both views keep their current visibility.
     */
    public final void bindIconOrImage(TextView iconView, ImageView iconImageView, EntrySetting entry) {
        if (iconView == null || iconImageView == null) {
            return;
        }
        if (entry.icon != null || entry.iconfont != null) {
            iconView.setVisibility(View.VISIBLE);
            iconImageView.setVisibility(View.GONE);
        } else {
            if (!TextUtils.isEmpty(entry.imageMediaId)) {
                iconImageView.setVisibility(View.VISIBLE);
                iconView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 销毁所有入口
     */
    public final void destroyEntrances() {
        if (!ListUtils3.isEmpty(entrances)) {
            for (EpHomeEntrance tab : entrances) {
                tab.destroy();
            }
        }
    }

    /**
     * 获取所有 Tab
     *
     * @return tab 列表
     */
    public final List<EpHomeEntrance> loadEntrances() {
        // Loads plugin entrances and, when the filter switch is on, removes those whose app id
        // DingKitBarConfig filters out.
        List<EpHomeEntrance> tabs = loadTopEntries();
        if (tabs == null) {
            return null;
        }

        // Entrances that do not implement HomeEntranceInterface have no app id and are always
        // kept.
        if (!ChatFeatureSwitches.isEntranceFilterEnabled()) {
            return tabs;
        }
        Iterator<EpHomeEntrance> iter = tabs.iterator();
        while (iter.hasNext()) {
            EpHomeEntrance c = iter.next();
            if (!(c instanceof HomeEntranceInterface)) {
                continue;
            }
            String appId = ((HomeEntranceInterface) c).getAppId();
            if (!isAppAllowed(appId)) {
                // Removes in place through the iterator, so the list from loadTopEntries is itself
                // modified.
                iter.remove();
            }
        }
        return tabs;
    }

    /**
     * Slot whose default is EMPTY; plugins are created from rawConfig with this bar as host.
     */
    @Slot(value = "top_entry_menus",
            defaultValue = SlotDefaultValue.EMPTY, description = "")
    public List loadTopEntries() {
        return PluginRegistry.createPlugins(rawConfig, "top_entry_menus", this, "", EpHomeEntrance.class);
    }

    public final void buildTabs() {
        // A null or empty list hides the whole container, reports it, and skips refresh, so no
        // layout or show callbacks run.
        if (CollectionUtils5.isEmpty(entrances)) {
            Logger.log(TAG, "plugins is null");
            tabContainer.setVisibility(View.GONE);
            StringValidator.reportEmpty();
            return;
        }
        LayoutInflater inflater = activity.getLayoutInflater();
        View dividerTab = null;
        boolean isFirstTab = true;
        for (final EpHomeEntrance entrance : entrances) {
            // The host is set before the first bind and click handling, so an entrance can call
            // back into this bar, for example refresh().
            entrance.setHost(this);
            View tabView;
            if (FeatureSwitches2.isNewItemLayoutEnabled()) {
                // Inflated without a parent; layout params come from tabContainer when the view is
                // added.
                tabView = inflater.inflate(R.layout.im_layout_header_ding_kit_item_new, null);
            } else {
                tabView = inflater.inflate(R.layout.im_layout_header_ding_kit_item, null);
            }
            bindEntryView(tabView, entrance);
            // The entrance handles the click first, then the view is guarded against a second
            // click for 500ms.
            tabView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    entrance.onClick(v);
                    ViewPaddingUtils.preventDoubleClick(v, 500L);
                }
            });

            // 第一个按钮不需要分割线
            if (isFirstTab) {
                isFirstTab = false;
            } else {
                dividerTab = new View(activity);
                dividerTab.setBackgroundColor(activity.getResources().getColor(R.color.ui_common_line_light_color));
                LinearLayout.LayoutParams dividerLayoutParams = new LinearLayout.LayoutParams(2, DensityUtils.dp2px(activity, 16.0f));
                tabContainer.addView(dividerTab, dividerLayoutParams);
            }

            tabContainer.addView(tabView);
            // Each entrance is paired with the divider added before it, so tryWidthMode can hide
            // both together.
            entryViewsByEntrance.put(entrance, new EntryViews(tabView, dividerTab));
        }
        refresh();
    }

    /**
     * Visible by default when the org-setting switch is off or the entrance has no app id;
     * otherwise the shared store decides by app id.
     */
    public final boolean isEntranceVisible(@NonNull final EpHomeEntrance entrance) {
        if (!FeatureSwitches2.isOrgEntranceSettingEnabled()) {
            return true;
        }
        if (!(entrance instanceof HomeEntranceInterface)) {
            return true;
        }
        return entranceStore.isEntranceEnabled(((HomeEntranceInterface) entrance).getAppId());
    }

    /**
     * 入口是否要默认显示
     *
     * @param appId
     * @return true 表示保留, false 表示需要过滤
     */
    public final boolean isAppAllowed(String appId) {
        // With no filter configured, every app id is kept.
        if (appFilter == null) {
            return true;
        }
        return !appFilter.isFiltered(appId);
    }

    @Override
    public void refresh() {
        // Nothing has been built yet, or the entrance list was empty, so there is nothing to lay
        // out.
        if (entryViewsByEntrance.isEmpty()) {
            return;
        }

        layoutEntries(entryViewsByEntrance);
    }

    public final void notifyShowHide(@NonNull Map<EpHomeEntrance, EntryViews> entryViewsMap) {
        for (Map.Entry<EpHomeEntrance, EntryViews> entry : entryViewsMap.entrySet()) {
            EpHomeEntrance entrance = entry.getKey();
            EntryViews tab = entry.getValue();
            // onShow receives the item view. Hidden entrances get onHide only if they implement
            // HomeEntranceInterface.
            if (entrance.isVisible() && isEntranceVisible(entrance)) {
                entrance.onShow(tab.itemView);
            } else {
                if (entrance instanceof HomeEntranceInterface) {
                    ((HomeEntranceInterface) entrance).onHide();
                }
            }
        }
    }

    /**
     * Entrances are destroyed first, then listeners and receivers are removed. The setting
     * listener and receiver are nulled so a repeated call skips them.
     */
    public void release() {
        destroyEntrances();
        if (configListener != null) {
            DynamicExtensionManager.getInstance().unregisterListener("im_session_homeEntrance");
        }
        if (settingListener != null) {
            entranceStore.removeOrgListener(settingListener);
            settingListener = null;
        }
        if (orgChangeReceiver != null) {
            LocalBroadcastManager.getInstance(activity).unregisterReceiver(orgChangeReceiver);
            orgChangeReceiver = null;
        }
    }

    /**
     * Forwarded only to entrances implementing HomeEntranceInterface; a null or empty list does
     * nothing.
     */
    public void dispatchContentScrolling(boolean isScrolling) {
        if (!ListUtils3.isEmpty(entrances)) {
            for (EpHomeEntrance tab : entrances) {
                if (tab instanceof HomeEntranceInterface) {
                    ((HomeEntranceInterface) tab).onTabContentScrolling(isScrolling);
                }
            }
        }
    }

    /**
     * Same delivery rule as scrolling: only HomeEntranceInterface entrances hear about focus
     * changes.
     */
    public void dispatchTabFocusChange(boolean focused) {
        if (!ListUtils3.isEmpty(entrances)) {
            for (EpHomeEntrance tab : entrances) {
                if (tab instanceof HomeEntranceInterface) {
                    ((HomeEntranceInterface) tab).onTabFocusChange(focused);
                }
            }
        }
    }

    /**
     * The flag controls only whether old entrances get destroy(); views and the map are always
     * cleared before loading and building again.
     */
    public final void reloadEntrances(boolean shouldAlsoDestroy) {
        if (shouldAlsoDestroy) {
            destroyEntrances();
        }

        entryViewsByEntrance.clear();
        tabContainer.removeAllViews();
        entrances = loadEntrances();
        buildTabs();
    }

    /**
     * Static accessors used by the anonymous listener and receiver classes to reach this bar's
     * state.
     */
    public static Activity getActivityOf(DingKitTabBar bar) {
        return bar.activity;
    }

    public static Map getEntryViewMap(DingKitTabBar bar) {
        return bar.entryViewsByEntrance;
    }

    public static LinearLayout getTabContainer(DingKitTabBar bar) {
        return bar.tabContainer;
    }

    public static void destroyEntrancesOf(DingKitTabBar bar) {
        bar.destroyEntrances();
    }

    public static List setEntrances(DingKitTabBar bar, List entrances) {
        bar.entrances = entrances;
        return entrances;
    }

    public static List loadEntrancesOf(DingKitTabBar bar) {
        return bar.loadEntrances();
    }

    public static void buildTabsOf(DingKitTabBar bar) {
        bar.buildTabs();
    }

    public static void reloadEntrancesOf(DingKitTabBar bar, boolean shouldAlsoDestroy) {
        bar.reloadEntrances(shouldAlsoDestroy);
    }

    @Override
    public RawConfig getRawConfig() {
        return rawConfig;
    }

    @Override
    public void setRawConfig(RawConfig rawConfig) {
        this.rawConfig = rawConfig;
    }

    @Override
    public Fragment getSessionFragment() {
        return fragment;
    }

    public View getRootView() {
        return rootView;
    }

    @Override
    @NonNull
    public Activity getActivity() {
        return activity;
    }

    /**
     * 更新图标可见性
     */
    public final void updateIconVisibility(TextView bIconView, ImageView iconView,
                                      EntrySetting entry, boolean hasShowDot, boolean shouldShowText) {

        if (bIconView == null || iconView == null) {
            return;
        } else {
            if (hasShowDot && shouldShowText && !DensityUtils.prefersIconWithBadge()) {
                bIconView.setVisibility(View.GONE);
                iconView.setVisibility(View.GONE);
            } else {
                bindIconOrImage(bIconView, iconView, entry);
            }
        }
    }

    /**
     * Holds one tab's views; dividerView is null for the first tab built.
     */
    public static class EntryViews {
        @NonNull
        public final View itemView;
        @Nullable
        public final View dividerView;

        public EntryViews(@NonNull View itemView, @Nullable View dividerView) {
            this.itemView = itemView;
            this.dividerView = dividerView;
        }
    }

    /**
     * Fills one item view from the entrance's EntrySetting. The layout must contain all four ids,
     * and getEntranceItem must not return null, since both are dereferenced.
     */
    public final void bindEntryView(View view, EpHomeEntrance entrance) {
        if (entrance == null || view == null) {
            return;
        }

        EntrySetting entry = entrance.getEntranceItem();
        TextView bIconView = (TextView) view.findViewById(R.id.item_icon);
        TextView textView = (TextView) view.findViewById(R.id.item_title);
        DtRedView badge = (DtRedView) view.findViewById(R.id.item_red_dot);
        ImageView iconView = (ImageView) view.findViewById(R.id.image_view);

        // Icon sources are checked in priority order: drawable, iconfont, then remote image.
        if (entry.icon != null) {
            // setCompoundDrawables draws with the drawable's own bounds, so they are set to an
            // 18dp square first.
            int iconSize = DensityUtils.dp2px(activity, 18f);
            entry.icon.setBounds(0, 0, iconSize, iconSize);
            bIconView.setCompoundDrawables(entry.icon, null, null, null);
            bIconView.setText("");
        } else if (entry.iconfont != null) {
            bIconView.setText(entry.iconfont.textResId);
            // A colour resource id of 0 leaves the text colour unchanged.
            if (entry.iconfont.colorResId != 0) {
                bIconView.setTextColor(activity.getResources().getColor(entry.iconfont.colorResId));
            }
        } else if (!TextUtils.isEmpty(entry.imageMediaId)) {
            bIconView.setVisibility(View.GONE);
            iconView.setVisibility(View.VISIBLE);
            try {
                ((ImageMagician) Doraemon.getArtifact("IMAGE")).setImageDrawable(iconView,
                        MediaIdManagerWrapper.transferToHttpUrl(entry.imageMediaId), null);
            } catch (MediaIdEncodingException e) {
                e.printStackTrace();
            }
        }
        // 开关开启时，由入口根据可见入口数量决定是否展示文字
        boolean needShowText = true;
        // When the switch is on, the entrance decides from visibleCount whether its title shows.
        if (FeatureSwitches2.isOptionalTextEnabled() && entrance instanceof HomeEntranceInterface) {
            HomeEntranceInterface createBarTab = (HomeEntranceInterface) entrance;
            needShowText = createBarTab.needShowText(visibleCount);
        }
        // 设置文字
        if (needShowText) {
            textView.setText(entry.title);
        } else {
            textView.setText("");
        }
        // The returned flag is true only when a positive count was shown for badge type 0 or 1.
        boolean hasShowDot = updateBadge(badge, entry.badgeCount, entry.badgeType);

        if (FeatureSwitches2.isBadgeIconAdjustEnabled()) {
            // 有红点时隐藏文字
            if (DensityUtils.prefersIconWithBadge() && hasShowDot) {
                textView.setText("");
            }
            updateIconVisibility(bIconView, iconView, entry, hasShowDot, needShowText);
        }
        // Receives the full title even when the displayed text was cleared, plus the count and
        // whether the badge type is 1.
        EntryViewDescriber.describe(view, entry.title, entry.badgeCount, entry.badgeType == 1);
    }

    /**
     * Alias for refresh: relays out existing tabs without reloading entrances.
     */
    public void refreshAll() {
        refresh();
    }
}
