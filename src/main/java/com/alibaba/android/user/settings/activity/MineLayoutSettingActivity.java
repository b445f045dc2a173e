/*
 * Builds a settings screen where the user chooses which entries (favorite, benefits, moments,
 * welfare, discovery, wallet, VIP) show on the mine page. onCreate picks a layout and calls
 * initItems, which sets up each row, reorders rows, may show an empty hint, and starts a config
 * migration. Switch state comes either from local preferences or from MineLayoutConfig, depending
 * on the plugin flag. Local toggles are saved at once by saveEntrySwitch; plugin-mode toggles go
 * through bindSwitchClick and onSwitchToggled and are saved remotely. Both paths announce changes
 * with local broadcasts. The two stores number entries differently: locally favorite 0, fitness 1,
 * discover 2, welfare 3, benefits 4; in MineLayoutConfig favorite 0, moments 1, benefits 2, wallet
 * 3, VIP 4.
 */
package com.alibaba.android.user.settings.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.android.dingtalk.circlebase.CircleInterface;
import com.alibaba.android.dingtalk.userbase.UserEntryItemEnum;
import com.alibaba.android.dingtalk.userbase.config.model.EntryType;
import com.alibaba.android.dingtalk.userbase.vip365.DingVipInterface;
import com.alibaba.android.dingtalkbase.utils.StringUtils;
import com.alibaba.android.dingtalkui.grouplist.DtCommonListItemView;
import com.alibaba.android.dingtalkui.widget.DtSwitchView;
import com.alibaba.android.rimet.realm.RealmInterface;
import com.alibaba.android.user.UserBaseActivity;
import com.alibaba.android.user.contact.utils.UserUtils;
import com.alibaba.android.user.drawer.strategy.BaseExhibitionStrategy;
import com.alibaba.android.user.settings.utils.MineLayoutConfig;
import com.alibaba.android.user.settings.utils.SettingsUtils;

import java.util.HashMap;
import java.util.Map;

import unnamed.AppContextHolder;
import unnamed.R;
import unnamed.ControlTracker;
import unnamed.CubeStrategyManager;
import unnamed.DensityUtils;
import unnamed.FeatureFlags3;
import unnamed.Logger5;
import unnamed.PreferenceUtils2;
import unnamed.ProfileSwitch;
import unnamed.ResourceUtils;
import unnamed.UserEntryUtils;

public class MineLayoutSettingActivity extends UserBaseActivity {

    /**
     * Constants for item types; the index constants below match the local indices taken by
     * isEntryEnabled and saveEntrySwitch, not the MineLayoutConfig indices.
     */
    public final int kankanType = 0;
    public final int fitnessType = 1;
    public final int discoverType = 2;
    public final int favoriteIndex = 0;
    public final int fitnessIndex = 1;
    public final int discoverIndex = 2;
    public final int welfareIndex = 3;
    public final int benefitsIndex = 4;
    /**
     * Every row field is assigned by its init method during initItems; showEmptyHint and
     * rearrangeEntries dereference them afterwards.
     */
    public DtCommonListItemView benefitsItem;
    public DtCommonListItemView kankanItem;
    public DtCommonListItemView discoveryItem;
    public DtCommonListItemView favoriteItem;
    public DtCommonListItemView walletItem;
    public DtCommonListItemView vipItem;
    public DtCommonListItemView welfareItem;

    // Saves the toggled state remotely; the switch only flips once the update succeeds.
    private void onSwitchToggled(final DtSwitchView dtSwitchView, final String trackItem, final int index, final String action, View view) {
        // The target state is the opposite of what the switch shows now, and it is the value sent
        // to the cloud.
        final boolean masterSwitch = !dtSwitchView.isChecked();
        if (FeatureFlags3.isMineLayoutV2Enabled()) {
            trackSwitchClick(trackItem);
        }
        // index is a MineLayoutConfig index, so benefits arrives here as 2, not the local 4.
        MineLayoutConfig.updateCloudSwitch(index, masterSwitch, new MineLayoutConfig.UpdateCallback() {
            @Override
            public void onSuccess() {
                // The activity may have finished before the callback; the view is only touched
                // while it is alive, but the broadcasts below go out either way.
                if (DensityUtils.isActivityAlive(MineLayoutSettingActivity.this)) {
                    dtSwitchView.setChecked(masterSwitch);
                }
                sendRefreshBroadcast(action);
                // Wallet and VIP pass the plugin refresh action itself, so this check keeps that
                // broadcast from being sent twice.
                if (!"action_mine_page_plugin_refresh".equals(action)) {
                    sendRefreshBroadcast("action_mine_page_plugin_refresh");
                }
            }

            @Override
            public void onFail(String errorCode, String errorMessage) {
                // On failure the switch is left unchanged and only an error is shown, so the UI
                // keeps matching the saved state.
                if (DensityUtils.isActivityAlive(MineLayoutSettingActivity.this)) {
                    DensityUtils.showError(errorCode, ResourceUtils.getString(R.string.dt_bizcard_service_exception));
                }
            }
        });
    }

    // Moves the entries right below the tips view, in a fixed order.
    public final void rearrangeEntries() {
        if (!FeatureFlags3.isMinePluginEnabled()) {
            return;
        }
        // The favorite row's parent is used as the shared container; if it is missing or not a
        // ViewGroup, nothing is reordered.
        ViewGroup parent = (favoriteItem == null || !(favoriteItem.getParent() instanceof ViewGroup)) ? null
                : (ViewGroup) favoriteItem.getParent();
        View findViewById = findViewById(R.id.setting_mine_tips);
        // The tips view must sit in the same container, since the entries are inserted relative to
        // its index.
        if (parent == null || findViewById == null || findViewById.getParent() != parent) {
            return;
        }
        // Discovery and welfare are not listed, so they keep their layout positions; kankanItem
        // here is the second moments row picked in initKanKanItem.
        View[] all =
                new View[]{favoriteItem, walletItem, kankanItem, vipItem, benefitsItem};
        // Entries are detached first so that the tips index read next reflects the container after
        // removal, even if some entries stood before it.
        for (View view : all) {
            if (view != null && view.getParent() == parent) {
                parent.removeView(view);
            }
        }
        // Example: with tips at child 0, the rows land at 1 favorite, 2 wallet, 3 moments, 4 VIP,
        // 5 benefits; null entries are skipped without leaving a gap.
        int insertAt = parent.indexOfChild(findViewById) + 1;
        for (View view : all) {
            if (view != null) {
                parent.addView(view, insertAt++);
            }
        }
    }

    public final void bindSwitchClick(DtCommonListItemView itemView, final int index, final String action, final String trackItem) {
        final DtSwitchView switchView = itemView.getSwitch();
        // A click listener, not a checked-change listener, so the new state is applied by
        // onSwitchToggled only after the cloud update succeeds.
        switchView.setOnClickListener(view -> onSwitchToggled(switchView, trackItem, index, action, view));
    }

    public final void showEmptyHint() {
        // The hint replaces the tips text only when all seven rows are hidden; otherwise the
        // layout's text stays.
        if (benefitsItem.getVisibility() != View.VISIBLE
                && favoriteItem.getVisibility() != View.VISIBLE
                && kankanItem.getVisibility() != View.VISIBLE
                && welfareItem.getVisibility() != View.VISIBLE
                && discoveryItem.getVisibility() != View.VISIBLE
                && walletItem.getVisibility() != View.VISIBLE && vipItem.getVisibility() != View.VISIBLE) {
            ((TextView) findViewById(R.id.setting_mine_tips)).setText(R.string.dt_mine_setting_mine_layout_empty_hint);
        }
    }

    // 0: enabled, 1: blocked by parental control, 2: hidden
    public final int getKanKanStatus() {
        // Status 2 (hidden) wins first if the moments entry is disabled or the realm limit is set.
        if (!UserEntryUtils.isEntryEnabled(UserEntryItemEnum.CONTACT_CYCLE)) {
            return 2;
        }
        if (RealmInterface.getInstance().getRealmLimit("quan_zi", 0) != 0) {
            return 2;
        }
        // The log runs only when both checks above pass.
        boolean enable = UserUtils.isKanKanEnabled();
        boolean parentalControl = SettingsUtils.isParentalControlOn();
        Logger5.info("setting", StringUtils.concat("initKanKanStatus enable ", enable, ", parentalControl ", parentalControl));
        // Example: enabled with parental control on gives 1 (shown but locked); enabled and off
        // gives 0; not enabled gives 2.
        if (enable) {
            return parentalControl ? 1 : 0;
        }
        return 2;
    }

    public final void initBenefitsItem() {
        benefitsItem = (DtCommonListItemView) findViewById(R.id.setting_mine_benefits);
        // With the feature off the row is hidden and no listener is attached at all.
        if (!FeatureFlags3.isBenefitsEntryEnabled()) {
            benefitsItem.setVisibility(View.GONE);
            return;
        }
        // If benefits are not available, visibility stays as the layout sets it, but the switch
        // below is still initialized and wired.
        if (ProfileSwitch.isBenefitsAvailable()) {
            benefitsItem.setVisibility(View.VISIBLE);
            if (FeatureFlags3.isMinePluginEnabled()) {
                setItemIcon(benefitsItem, R.string.ding_icons_DingTalkBenefits_L_outlined);
            } else {
                benefitsItem.setAvatarType(2);
                benefitsItem.setAvatarDrawable(ContextCompat.getDrawable(this, R.drawable.mine_item_benefits));
            }
        }
        // isEntryEnabled(4) reads cloud index 2 in plugin mode and the local benefits preference
        // otherwise, matching the save path chosen below.
        benefitsItem.getSwitch().setChecked(isEntryEnabled(4));
        if (FeatureFlags3.isMinePluginEnabled()) {
            bindSwitchClick(benefitsItem, 2, "action_config_switch_benefits_entry_changed", "benefits");
        } else {
            // Without the plugin, a change is written to preferences right away with local index
            // 4.
            benefitsItem.getSwitch().setOnCheckedChangeListener(new DtSwitchView.OnCheckedChangeListener() {
                @Override
                public void onCheckChanged(View view, boolean checked) {
                    if (FeatureFlags3.isMineLayoutV2Enabled()) {
                        trackSwitchClick("benefits");
                    }
                    saveEntrySwitch(4, checked);
                }
            });
        }
    }

    public final void initDiscoveryItem() {
        discoveryItem = (DtCommonListItemView) findViewById(R.id.setting_mine_discovery);
        // The first two checks hide the row and stop, so no switch state or listener is set.
        if (FeatureFlags3.isDiscoveryEntryHidden()) {
            discoveryItem.setVisibility(View.GONE);
            return;
        }
        if (ProfileSwitch.isRestrictedMode()) {
            discoveryItem.setVisibility(View.GONE);
            return;
        }
        // Unlike the other checks, this one does not return, so a row hidden by the strategy still
        // gets its icon and switch below.
        if (FeatureFlags3.isExhibitionStrategyEnabled()
                && !CubeStrategyManager.getInstance().isEntryVisible(BaseExhibitionStrategy.StrategyType.MINE_NEW, EntryType.STATE_MORE)) {
            discoveryItem.setVisibility(View.GONE);
        }
        if (RealmInterface.getInstance().getRealmLimit("discover_m", 0) != 0) {
            discoveryItem.setVisibility(View.GONE);
            return;
        }
        discoveryItem.setAvatarType(2);
        discoveryItem.setAvatarDrawable(ContextCompat.getDrawable(this, R.drawable.mine_item_discovery));
        // Discovery always uses the local preference at index 2, whatever the plugin flag.
        discoveryItem.getSwitch().setChecked(isEntryEnabled(2));
        discoveryItem.getSwitch().setOnCheckedChangeListener(new DtSwitchView.OnCheckedChangeListener() {
            @Override
            public void onCheckChanged(View view, boolean checked) {
                saveEntrySwitch(2, checked);
            }
        });
    }

    public final void initFavoriteItem() {
        favoriteItem = (DtCommonListItemView) findViewById(R.id.setting_mine_favorite);
        // A row hidden by the exhibition strategy is still configured, so its switch state stays
        // consistent.
        if (FeatureFlags3.isExhibitionStrategyEnabled() && !CubeStrategyManager.getInstance().isEntryVisible(BaseExhibitionStrategy.StrategyType.MINE_NEW,
                EntryType.STATE_FAVORITE)) {
            favoriteItem.setVisibility(View.GONE);
        }
        // In plugin mode the icon is a glyph from setItemIcon; otherwise a drawable avatar is
        // used.
        if (FeatureFlags3.isMinePluginEnabled()) {
            setItemIcon(favoriteItem, R.string.ding_icons_Favorites_L_outlined);
        } else {
            favoriteItem.setAvatarType(2);
            favoriteItem.setAvatarDrawable(ContextCompat.getDrawable(this, R.drawable.mine_item_collection));
        }
        // Both isEntryEnabled(0) and the binding below use index 0, which is the same in both
        // stores.
        favoriteItem.getSwitch().setChecked(isEntryEnabled(0));
        if (FeatureFlags3.isMinePluginEnabled()) {
            bindSwitchClick(favoriteItem, 0, "action_config_switch_favorite_entry_changed", "favorite");
        } else {
            favoriteItem.getSwitch().setOnCheckedChangeListener(new DtSwitchView.OnCheckedChangeListener() {
                @Override
                public void onCheckChanged(View view, boolean checked) {
                    if (FeatureFlags3.isMineLayoutV2Enabled()) {
                        trackSwitchClick("favorite");
                    }
                    saveEntrySwitch(0, checked);
                }
            });
        }
    }

    public final void initKanKanItem() {
        // The layout has two moments rows; the first is always hidden and the field ends up
        // pointing to the second.
        kankanItem = (DtCommonListItemView) findViewById(R.id.setting_mine_kankan);
        kankanItem.setVisibility(View.GONE);
        kankanItem = (DtCommonListItemView) findViewById(R.id.setting_mine_kankan_2);
        kankanItem.setVisibility(View.VISIBLE);
        boolean on = false;
        int kankanStatus = getKanKanStatus();
        if (kankanStatus == 2) {
            kankanItem.setVisibility(View.GONE);
            return;
        }
        if (kankanStatus == 1) {
            // Under parental control the row stays visible but disabled, and the switch is forced
            // off.
            kankanItem.setEnabled(false);
            on = false;
        } else {
            kankanItem.setEnabled(true);
            // In the enabled case the switch reflects MineLayoutConfig index 1, not a local
            // preference.
            on = MineLayoutConfig.isItemVisible(1);
        }
        // A custom circle name replaces the default title when enabled.
        String kanTitle = CircleInterface.getInstance().isCustomNameEnabled() ? CircleInterface.getInstance().getCustomName() : getString(R.string.dt_user_connection_title);
        kankanItem.setTitleText(kanTitle);
        if (FeatureFlags3.isMinePluginEnabled()) {
            setItemIcon(kankanItem, R.string.ding_icons_Moments_L_outlined);
        } else {
            kankanItem.getIftAvatarView().setText(getString(R.string.icon_kankan_outlined));
        }
        kankanItem.getSwitch().setChecked(on);
        kankanItem.getSwitch().setOnCheckedChangeListener(new DtSwitchView.OnCheckedChangeListener() {
            @Override
            public void onCheckChanged(View view, boolean checked) {
                if (FeatureFlags3.isMineLayoutV2Enabled()) {
                    trackSwitchClick("moments");
                }
                // The switch itself is passed along with 1 for on and 0 for off, so SettingsUtils
                // can act on it.
                SettingsUtils.switchKanKanEntry(MineLayoutSettingActivity.this, checked ? 1 : 0, kankanItem.getSwitch());
            }
        });
    }

    public final void initItems() {
        // Every init method assigns its field before rearrangeEntries and showEmptyHint read the
        // fields, so this order must be kept.
        initBenefitsItem();
        initFavoriteItem();
        initKanKanItem();
        initWelfareItem();
        initDiscoveryItem();
        initWalletItem();
        initVipItem();
        rearrangeEntries();
        showEmptyHint();
        // Migration reports a MineLayoutConfig index back to onEntryConfigChanged, which updates
        // the matching switch.
        MineLayoutConfig.migrateToCloud(this::onEntryConfigChanged);
    }

    public final void initVipItem() {
        vipItem = (DtCommonListItemView) findViewById(R.id.setting_mine_vip);
        // Only shown for VIP users in plugin mode; otherwise visibility comes from the layout and
        // no listener is bound.
        if (FeatureFlags3.isMinePluginEnabled() && DingVipInterface.getInstance().isVip()) {
            vipItem.setVisibility(View.VISIBLE);
            setItemIcon(vipItem, R.string.ding_icons_DingTalkVIP_L_outlined);
            vipItem.getSwitch().setChecked(MineLayoutConfig.isItemVisible(4));
            // Uses the plugin refresh action, so a successful toggle sends just that one
            // broadcast.
            bindSwitchClick(vipItem, 4, "action_mine_page_plugin_refresh", "vip");
        }
    }

    public final void initWalletItem() {
        walletItem = (DtCommonListItemView) findViewById(R.id.setting_mine_wallet);
        // Shown in plugin mode unless the profile is in restricted mode; the switch reads cloud
        // index 3.
        if (FeatureFlags3.isMinePluginEnabled() && !ProfileSwitch.isRestrictedMode()) {
            walletItem.setVisibility(View.VISIBLE);
            setItemIcon(walletItem, R.string.ding_icons_Wallet_L_outlined);
            walletItem.getSwitch().setChecked(MineLayoutConfig.isItemVisible(3));
            bindSwitchClick(walletItem, 3, "action_mine_page_plugin_refresh", "wallet");
        }
    }

    public final void initWelfareItem() {
        welfareItem = (DtCommonListItemView) findViewById(R.id.setting_mine_welfare);
        // Welfare has no plugin path: it uses the orange gift glyph and the local preference at
        // index 3.
        if (!ProfileSwitch.isRestrictedMode() && FeatureFlags3.isWelfareEntryEnabled()) {
            welfareItem.setVisibility(View.VISIBLE);
            welfareItem.setAvatarType(1);
            welfareItem.getIftAvatarView().setText(getString(R.string.icon_gift_fill));
            welfareItem.getIftAvatarView().setTextColor(ContextCompat.getColor(this, R.color.ui_common_orange1_color));
            welfareItem.getSwitch().setChecked(isEntryEnabled(3));
            welfareItem.getSwitch().setOnCheckedChangeListener(new DtSwitchView.OnCheckedChangeListener() {
                @Override
                public void onCheckChanged(View view, boolean checked) {
                    saveEntrySwitch(3, checked);
                }
            });
        }
    }

    /**
     * Maps a local index to the stored switch state; missing preferences default to true, and an
     * index outside 0 to 4 gives false.
     */
    public final boolean isEntryEnabled(int i) {
        if (i == 0) {
            // In plugin mode favorite reads cloud index 0 instead of its preference.
            if (FeatureFlags3.isMinePluginEnabled()) {
                return MineLayoutConfig.isItemVisible(0);
            }
            return PreferenceUtils2.getBoolean("pre_key_setting_favorite_entry_switch", true);
        } else if (i == 1) {
            return PreferenceUtils2.getBoolean("pre_key_setting_fitness_entry_switch", true);
        } else {
            if (i == 2) {
                return PreferenceUtils2.getBoolean("pre_key_setting_discover_entry_switch", true);
            }
            if (i == 3) {
                return PreferenceUtils2.getBoolean("pre_key_setting_welfare_entry_switch", true);
            }
            if (i != 4) {
                return false;
            }
            // Example: i = 4 with the plugin on returns MineLayoutConfig.isItemVisible(2), the
            // benefits slot in the cloud scheme.
            if (FeatureFlags3.isMinePluginEnabled()) {
                return MineLayoutConfig.isItemVisible(2);
            }
            return PreferenceUtils2.getBoolean("pre_key_setting_benefits_entry_switch", true);
        }
    }

    /**
     * i is a MineLayoutConfig index from the migration callback.
     */
    public final void onEntryConfigChanged(int i) {
        // Skips everything once the activity is gone, so no view is touched after it finishes.
        if (!DensityUtils.isActivityAlive(this)) {
            return;
        }
        // Cloud index 2 is benefits and 0 is favorite; those switches are turned off and their own
        // refresh is broadcast.
        if (i == 2) {
            benefitsItem.getSwitch().setChecked(false);
            sendRefreshBroadcast("action_config_switch_benefits_entry_changed");
        } else if (i == 0) {
            favoriteItem.getSwitch().setChecked(false);
            sendRefreshBroadcast("action_config_switch_favorite_entry_changed");
        }
        // The plugin refresh goes out for any index, including ones with no matching row.
        sendRefreshBroadcast("action_mine_page_plugin_refresh");
    }

    public final void sendRefreshBroadcast(String action) {
        // The broadcast uses the application context, not the activity; LocalBroadcastManager
        // delivers it only within this process.
        LocalBroadcastManager.getInstance(AppContextHolder.getInstance().getContext()).sendBroadcast(new Intent(action));
    }

    public final void setItemIcon(DtCommonListItemView dtCommonListItemView, int iconRes) {
        // Avatar type 1 shows the icon as text in the avatar view; iconRes is a string resource
        // holding the glyph.
        dtCommonListItemView.setAvatarType(1);
        dtCommonListItemView.getIftAvatarView().setText(iconRes);
        dtCommonListItemView.getIftAvatarView()
                .setTextColor(ContextCompat.getColor(this, R.color.ui_common_level1_base_color));
    }

    public final void trackSwitchClick(String item) {
        Map<String, String> map = new HashMap<>();
        map.put("item", item);
        // The clicked row's name goes in the "item" parameter of the click event.
        ControlTracker.getInstance().ctrlClicked(null, "setting_mine_layout_switch_click", map);
    }

    /**
     * The preference is written before the broadcast, so receivers that read it see the new value;
     * indices outside 0 to 4 do nothing.
     */
    public final void saveEntrySwitch(int index, boolean enabled) {
        if (index == 0) {
            PreferenceUtils2.putBoolean("pre_key_setting_favorite_entry_switch", enabled);
            LocalBroadcastManager.getInstance(AppContextHolder.getInstance().getContext())
                    .sendBroadcast(new Intent("action_config_switch_favorite_entry_changed"));
        } else if (index == 1) {
            PreferenceUtils2.putBoolean("pre_key_setting_fitness_entry_switch", enabled);
            LocalBroadcastManager.getInstance(AppContextHolder.getInstance().getContext())
                    .sendBroadcast(new Intent("action_config_switch_fitness_entry_changed"));
        } else if (index == 2) {
            PreferenceUtils2.putBoolean("pre_key_setting_discover_entry_switch", enabled);
            LocalBroadcastManager.getInstance(AppContextHolder.getInstance().getContext())
                    .sendBroadcast(new Intent("action_config_switch_discover_entry_changed"));
        } else if (index == 3) {
            PreferenceUtils2.putBoolean("pre_key_setting_welfare_entry_switch", enabled);
            LocalBroadcastManager.getInstance(AppContextHolder.getInstance().getContext())
                    .sendBroadcast(new Intent("action_config_switch_welfare_entry_changed"));
        } else if (index == 4) {
            PreferenceUtils2.putBoolean("pre_key_setting_benefits_entry_switch", enabled);
            LocalBroadcastManager.getInstance(AppContextHolder.getInstance().getContext())
                    .sendBroadcast(new Intent("action_config_switch_benefits_entry_changed"));
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The layout has to be set before initItems, because every init method looks up its row
        // with findViewById.
        if (FeatureFlags3.isMineLayoutV2Enabled()) {
            setContentView(R.layout.activity_setting_mine_layout_v2);
        } else {
            setContentView(R.layout.activity_setting_mine_layout_v1);
        }
        mActionBar.setTitle(R.string.dt_setting_mine_layout);
        initItems();
    }
}
