/*
 * Builds a settings screen for a set of entrance items: a total switch, a preview image, and a
 * list with one switch row per item. The setting provider used for item reads and writes is chosen
 * once by a flag. onCreate looks up the views, then sets the total switch from its stored value
 * before attaching its listener, so the initial state triggers no save. Turning the total switch
 * stores the per-organization value first and, only on success, bulk-enables or disables every
 * item and rebuilds the list. Item switches save one appId each, and a shared isUpdatingSwitch
 * flag silences both kinds of listener during programmatic setChecked calls.
 */
package com.alibaba.android.dingtalkim.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalk.userbase.model.OrgInfoObject;
import com.alibaba.android.dingtalkbase.settings.service.SettingUpdateCallback;
import com.alibaba.android.dingtalkim.IMBaseActivity;
import com.alibaba.android.dingtalkim.base.IMInterface;
import com.alibaba.android.dingtalkim.session.dingkitbar.setting.EfficiencyToolsTotalSwitchProvider;
import com.alibaba.android.dingtalkui.grouplist.DtCommonListItemView;
import com.alibaba.android.dingtalkui.icon.DtIconFontTextView;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.image.ImageMagician;
import com.alibaba.doraemon.impl.MediaIdManagerWrapper;
import com.laiwang.protocol.media.MediaIdEncodingException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.DensityUtils;
import unnamed.Logger;
import unnamed.EntranceItem;
import unnamed.ControlTracker;
import unnamed.HomeEntranceSetting;
import unnamed.HomeEntranceSettings;
import unnamed.R;

/**
 * 效率工具布局设置页，包含预览卡片和整体/局部开关。
 */
public class EfficiencyToolsLayoutSettingActivity extends IMBaseActivity {
    /**
     * Used as the log tag and as the page argument of click tracking.
     */
    private static final String TAG = "EfficiencyToolsLayoutSettingActivity";

    /** true=使用新版设置 provider，false=使用旧版设置 provider */
    public final boolean isNewSettings = IMInterface.getInstance().useNewEfficiencyToolsSettings();
    /** 旧版设置 provider，仅当 isNewSettings=false 时使用 */
    public final HomeEntranceSetting entranceSetting = HomeEntranceSetting.INSTANCE;
    /** 新版设置 provider，仅当 isNewSettings=true 时使用 */
    public final HomeEntranceSettings settingProvider = HomeEntranceSettings.INSTANCE;

    /** 总开关：控制全部功能的显示/隐藏 */
    public DtCommonListItemView switchCard;
    /** 布局预览图 */
    public ImageView previewImage;
    /** 功能列表区域（总开关开启时显示） */
    public View itemsSection;
    /** 功能列表容器 */
    public ViewGroup itemList;
    /** 标志位：true 时代码触发 setChecked 不走回调，防止重复保存 */
    public boolean isUpdatingSwitch;
    /** 总开关设置 provider */
    public final EfficiencyToolsTotalSwitchProvider totalSwitchProvider = EfficiencyToolsTotalSwitchProvider.INSTANCE;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must be looked up before bindHintText, initSwitchCard and refreshItemList run,
        // because these read hintText, itemsSection, previewImage and itemList.
        setContentView(R.layout.activity_efficiency_tools_layout_setting);

        mActionBar.setTitle(R.string.dt_efficiency_tools_layout_settings_title);
        // The same background color goes to the status bar and the toolbar, and the toolbar
        // divider is hidden, so the header matches the page background.
        int bgColor = androidx.core.content.ContextCompat.getColor(this, R.color.ui_common_bg_color);
        setImmersiveStatusBarBackgroundColor(bgColor);
        View toolbar = findViewById(getToolbarId());
        toolbar.setBackgroundColor(bgColor);
        hideToolbarDivide();

        itemsSection = findViewById(R.id.efficiency_tools_items_section);
        itemList = findViewById(R.id.efficiency_tools_item_list);
        previewImage = findViewById(R.id.efficiency_tools_preview_image);

        bindHintText();
        initSwitchCard();
        refreshItemList();
    }

    /**
     * 刷新功能列表，为每个入口项创建 DtCommonListItemView。
     */
    public final void refreshItemList() {
        // Refreshes are posted from setting callbacks through runOnUiThread, so this check stops
        // them from rebuilding views once the activity is no longer alive.
        if (!DensityUtils.isActivityAlive(this)) {
            return;
        }
        // Rows are rebuilt from scratch each time, so every switch shows the provider's current
        // state rather than what the user last tapped; this is how a failed save makes a switch
        // snap back.
        itemList.removeAllViews();
        // One params object is reused for every row: full width, height sized to content.
        ViewGroup.LayoutParams listItemLP = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        // The flag is read once at construction, so reads and writes on this screen always go to
        // the same provider.
        List<EntranceItem> items = isNewSettings
                ? settingProvider.getEntryItems()
                : entranceSetting.getEntranceItems();
        for (EntranceItem item : items) {
            DtCommonListItemView listItem = createItemView(item);
            itemList.addView(listItem, listItemLP);
        }
    }

    /**
     * 创建单个功能项行视图。
     * 功能项开关变化时调用 {@link #onItemSwitchChanged}，关闭时需至少保留 2 个功能项启用，
     * 通过后才更新存储。
     */
    public final DtCommonListItemView createItemView(EntranceItem item){
        DtCommonListItemView itemView = new DtCommonListItemView(this);
        // These numeric style, action and avatar types are passed to the row view as they stand;
        // bindItemIcon may overwrite the avatar type.
        itemView.setItemStyle(2);
        itemView.setActionType(3);
        itemView.setAvatarType(1);
        itemView.setTitleText(item.getTitle().toString());
        bindItemIcon(itemView, item);
        // The checked state is set before the listener is attached below, so building a row fires
        // no save.
        itemView.getSwitch().setChecked(item.isEnabled());
        // One callback per row: success checks whether the total switch must follow, while failure
        // rebuilds the list from storage and shows a toast. Both post to the UI thread before
        // touching views.
        SettingUpdateCallback itemCallback = new SettingUpdateCallback() {
            @Override
            public void onSuccess(String key, boolean value) {
                runOnUiThread(() -> disableTotalIfNoneEnabled());
            }

            @Override
            public void onFail(String key, boolean value, long timestamp, String errorMessage) {
                runOnUiThread(() -> {
                    refreshItemList();
                    DensityUtils.showToast(R.string.dt_im_efficiency_tools_setting_failed);
                });
            }
        };
        itemView.getSwitch().setOnCheckedChangeListener((switchButton, isChecked) ->
                onItemSwitchChanged(item, itemView, itemCallback, switchButton, isChecked));
        return itemView;
    }

    /**
     * 根据 EntranceItem 的图标资源类型为列表项设置图标。
     * 依次支持三种图标来源：图标资源、字体图标、MediaId。
     * MediaId 转换为 HTTP URL 后通过 Doraemon ImageMagician 加载。
     */
    public final void bindItemIcon(DtCommonListItemView itemView, EntranceItem item) {
        // The first available source wins: a resource icon, then an icon font, then a non-empty
        // media id. An item with none keeps the avatar type set in createItemView and shows no
        // image.
        if (item.getIconResource() != null) {
            itemView.setAvatarType(2);
            itemView.setAvatarIcon(item.getIconResource());
        } else if (item.getIconFont() != null) {
            itemView.setAvatarType(1);
            DtIconFontTextView ift = itemView.getIftAvatarView();
            if (ift != null) {
                ift.setText(item.getIconFont().textResId);
                // A colorResId of 0 means no color was given, so the common level-1 base color is
                // used instead.
                ift.setTextColor(androidx.core.content.ContextCompat.getColor(
                        this,
                        item.getIconFont().colorResId != 0 ? item.getIconFont().colorResId : R.color.ui_common_level1_base_color
                ));
            }
        } else if (item.getMediaId() != null && !item.getMediaId().isEmpty()) {
            itemView.setAvatarType(2);
            try {
                // If conversion yields null or an empty string, nothing is loaded and the avatar
                // stays blank; an encoding exception below ends the same way.
                String httpUrl = MediaIdManagerWrapper.transferToHttpUrl(item.getMediaId());
                if (httpUrl != null && !httpUrl.isEmpty()) {
                    ImageMagician imageMagician = (ImageMagician) Doraemon.getArtifact("IMAGE");
                    imageMagician.setImageDrawable(itemView.getImgAvatarView(), httpUrl, null);
                }
            } catch (MediaIdEncodingException e) {
                // mediaId 无法转换为 URL 时不显示图片
            }
        }
    }

    /**
     * 总开关变化时触发：上报埋点，联动子项区域和预览图，并保存总开关状态。
     */
    private void onTotalSwitchChanged(View buttonView, boolean checked) {
        if (isUpdatingSwitch) {
            return;  // 代码触发的 setChecked 不走回调，防止重复保存
        }
        trackItemClick("total");  // 总开关点击上报
        // The list area and preview change at once, before storage confirms; if saving fails,
        // updateTotalSwitch restores them from the stored value.
        updateItemsSection(checked);
        updateTotalSwitch(checked);
    }

    /** 上报功能项点击埋点，item 值：total（总开关）或各 appId（子功能开关） */
    public final void trackItemClick(String item) {
        Map<String, String> args = new HashMap<>();
        args.put("item", item);
        ControlTracker.getInstance().ctrlClicked(
                TAG,
                "setting_efficiency_tools_layout_switch_click",
                args
        );
    }

    /**
     * 批量保存所有功能的启用状态。
     * {@code toEnabled=true}：全部启用，{@code false}：全部关闭。
     * 完成后切回 UI 线程刷新列表。
     */
    public final void saveItemsEnabled(boolean toEnabled) {
        // Success and failure both rebuild the list from storage, so the rows show what was
        // actually persisted; only failure adds a toast.
        SettingUpdateCallback batchCallback = new SettingUpdateCallback() {
            @Override
            public void onSuccess(String key, boolean value) {
                runOnUiThread(() -> refreshItemList());
            }

            @Override
            public void onFail(String key, boolean value, long timestamp, String errorMessage) {
                runOnUiThread(() -> {
                    refreshItemList();
                    DensityUtils.showToast(R.string.dt_im_efficiency_tools_setting_failed);
                });
            }
        };
        if (isNewSettings) {
            settingProvider.setAllEntrancesEnabled(toEnabled, batchCallback);
        } else {
            entranceSetting.setAllEntrancesEnabled(toEnabled, batchCallback);
        }
    }

    /**
     * 管理子项区域的显示/隐藏，切换预览图。
     */
    public final void updateItemsSection(boolean checked) {
        // GONE is used so the list takes no layout space while the total switch is off.
        itemsSection.setVisibility(checked ? View.VISIBLE : View.GONE);
        previewImage.setImageResource(checked
                ? R.drawable.user_appearance_message_list
                : R.drawable.efficiency_tools_layout_off);
    }

    /**
     * 代码触发总开关的状态变化，通过 isUpdatingSwitch 标志位阻止 onCheckedChanged 回调，避免循环保存。
     * 同时联动更新列表区域和预览图。
     */
    public final void setTotalSwitchChecked(boolean checked) {
        // The flag must be cleared right after setChecked; if it stayed true, later user taps on
        // the total switch and on every item switch would be ignored, since both listeners check
        // it.
        isUpdatingSwitch = true;
        switchCard.getSwitch().setChecked(checked);
        isUpdatingSwitch = false;
        updateItemsSection(checked);
    }

    /**
     * 设置功能列表上方的描述文字。
     */
    public final void bindHintText() {
        TextView hintText = findViewById(R.id.efficiency_tools_items_hint);
        hintText.setText(getDescriptionText());
    }

    /**
     * 初始化总开关 DtCommonListItemView：
     * - 按已保存的总开关状态设置开关
     * - 开关变化时联动显示/隐藏功能子项区域
     */
    public final void initSwitchCard() {
        switchCard = findViewById(R.id.efficiency_tools_switch_card);
        // The stored value is applied before the listener is attached on the next line, so
        // initialization never saves or reports a click.
        setTotalSwitchChecked(isTotalSwitchOn());
        switchCard.getSwitch().setOnCheckedChangeListener(this::onTotalSwitchChanged);
    }

    /**
     * 功能项开关变化时的处理。
     * 关闭时若启用项已达最小数量则拦截并弹 toast，否则按 appId 保存启用状态。
     */
    private void onItemSwitchChanged(EntranceItem item, DtCommonListItemView itemView,
                                     SettingUpdateCallback callback, View buttonView, boolean isChecked) {
        if (isUpdatingSwitch) {
            return;  // 代码触发的 setChecked 不走回调，防止重复保存
        }
        Logger.log(TAG, "item switch, appId=", item.getAppId(), ", checked=", String.valueOf(isChecked));
        // Example: with three items enabled, turning one off leaves two and is allowed; with two
        // enabled, isAtMinimumItems returns true, the switch is set back on under the flag and a
        // toast is shown, so nothing is saved. Turning a switch on is never blocked.
        if (!isChecked && isAtMinimumItems()) {
            isUpdatingSwitch = true;
            itemView.getSwitch().setChecked(true);
            isUpdatingSwitch = false;
            DensityUtils.showToast(R.string.dt_efficiency_tools_minimum_items_toast);
            return;
        }
        // Tracking and saving happen only after the minimum check passes, so blocked taps are not
        // reported.
        trackItemClick(item.getAppId());  // 子功能项点击埋点
        if (isNewSettings) {
            settingProvider.setEntranceEnabled(item.getAppId(), isChecked, callback);
        } else {
            entranceSetting.setEntranceEnabled(item.getAppId(), isChecked, callback);
        }
    }

    /**
     * 若所有功能项均已关闭，自动关闭总开关避免开关状态和子项状态不一致。
     */
    public final void disableTotalIfNoneEnabled() {
        if (!DensityUtils.isActivityAlive(this)) {
            return;
        }
        List<EntranceItem> items = isNewSettings
                ? settingProvider.getEntryItems()
                : entranceSetting.getEntranceItems();
        // Without this early return, an empty list would pass the loop below with nothing enabled
        // and wrongly turn the total switch off.
        if (items.isEmpty()) {
            return;
        }
        for (EntranceItem item : items) {
            if (item.isEnabled()) {
                return;  // 仍有功能项开启，无需关闭总开关
            }
        }
        // The visible switch is turned off silently through the flag, then the stored value is
        // turned off. On success, updateTotalSwitch also bulk-disables all items, which are
        // already off here.
        if (isTotalSwitchOn()) {
            setTotalSwitchChecked(false);
            updateTotalSwitch(false);
        }
    }

    /**
     * 根据当前启用数判断是否达到最小项数限制：启用项不超过 2 个时返回 true。
     */
    public final boolean isAtMinimumItems() {
        // The count is read from the provider before this toggle is saved.
        List<EntranceItem> items = isNewSettings
                ? settingProvider.getEntryItems()
                : entranceSetting.getEntranceItems();
        int enabledCount = 0;
        for (EntranceItem item : items) {
            if (item.isEnabled()) {
                enabledCount++;
            }
        }
        // Example: two enabled items give true, three give false, and an empty list gives true.
        return enabledCount <= 2;
    }

    /**
     * 返回功能列表上方的描述文字。
     */
    public final String getDescriptionText() {
        // Personal mode takes priority. Otherwise the current organization's name is inserted into
        // the organization text, with a generic hint used when the organization or its name is
        // missing.
        if (ContactInterface.getInstance().isPersonalMode()) {
            return getString(R.string.dt_efficiency_tools_layout_settings_description_personal);
        }
        OrgInfoObject orgInfo = ContactInterface.getInstance().getOrgInfo(ContactInterface.getInstance().getCurrentOrgId(0L));
        if (orgInfo != null && !TextUtils.isEmpty(orgInfo.orgName)) {
            return getString(R.string.dt_efficiency_tools_layout_settings_description_organization, orgInfo.orgName);
        }
        return getString(R.string.dt_im_efficiency_tools_items_hint);
    }

    /**
     * Reads the stored total-switch value for the current organization. It is used for the initial
     * state, the all-items-off check and rollback after a failed save.
     */
    public final boolean isTotalSwitchOn() {
        return totalSwitchProvider.getCurrentOrgValue();
    }

    /**
     * 更新总开关。
     * 成功后通过 {@link #saveItemsEnabled(boolean)} 批量更新所有子项。
     * 失败时重置 checkbox 的 checked 状态，防止和存储中的数据不一致。
     */
    public final void updateTotalSwitch(boolean isChecked) {
        Logger.log(TAG, "updateTotalSwitch, checked=", String.valueOf(isChecked));
        // Items are bulk-saved only after the total value is stored. On failure, the switch, list
        // area and preview are reset from the stored value through setTotalSwitchChecked, which
        // does not call back into this method.
        totalSwitchProvider.setCurrentOrgValue(isChecked, new SettingUpdateCallback() {
            @Override
            public void onSuccess(String key, boolean value) {
                // Called directly from the provider callback; the batch callbacks do their own
                // posting to the UI thread before refreshing the list.
                saveItemsEnabled(isChecked);
            }

            @Override
            public void onFail(String key, boolean value, long timestamp, String errorMessage) {
                runOnUiThread(() -> {
                    setTotalSwitchChecked(isTotalSwitchOn());
                    DensityUtils.showToast(R.string.dt_im_efficiency_tools_setting_failed);
                });
            }
        });
    }

    /**
     * Adds no teardown beyond the base class.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
