/*
 * Builds the lists of CubeModel entries for the main, help and VIP sections of the "mine" page.
 * Each entry is added only when its checks pass, so list order follows the order of the checks.
 * Checks come from ProfileSwitch, FeatureFlags3, MineLayoutConfig and ChatSettings.
 * MyFragment.forceShowAllEntries bypasses some of these gates but not all of them. When the
 * moments entry is clicked, it opens a pending route URL if CircleRouteCache holds one and then
 * clears it; otherwise it opens the circle directly.
 */
package com.alibaba.android.user.settings.dingtalkx.biz

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import com.aliaba.android.dingtalk.redpackets.base.RedPacketInterface
import com.alibaba.android.dingtalk.circlebase.CircleInterface
import com.alibaba.android.dingtalk.userbase.vip365.DingVipInterface
import com.alibaba.android.user.contact.utils.UserUtils
import com.alibaba.android.user.settings.dingtalkx.biz.plugin.standard.my.MyFragment
import com.alibaba.android.user.settings.dingtalkx.biz.plugin.standard.my.v2.BenefitsListPlugin
import com.alibaba.android.user.settings.dingtalkx.framework.model.CubeModel
import com.alibaba.android.user.settings.utils.MineLayoutConfig
import com.alibaba.android.user.settings.utils.SettingsUtils
import com.alibaba.dingtalk.launcherbase.MainModuleInterface
import unnamed.ChannelUtils
import unnamed.ChatSettings
import unnamed.CircleRouteCache
import unnamed.ControlTracker
import unnamed.DensityUtils
import unnamed.EntryStateManager
import unnamed.FeatureFlags3
import unnamed.ProfileSwitch

/**
 * "我" 模块主区域公共入口列表
 */
fun buildMineMainModels(
    onMomentsHidden: () -> Unit = {
        EntryStateManager.getInstance().setMomentsHidden(true)
    }
): List<CubeModel> {
    val allCubeModels = ArrayList<CubeModel>()
    // Example: not forced, layout configurable and item 3 hidden means the red packet entry is
    // skipped; outside simple mode with the layout not configurable, it is added.
    if (MyFragment.forceShowAllEntries || (!ProfileSwitch.isSimpleMode() && (!FeatureFlags3.isMineLayoutConfigurable() || MineLayoutConfig.isItemVisible(3)))) {
        allCubeModels.add(createRedPacketModel(RedPacketInterface.getInstance().getMineEntryId()))
    }
    if (!MyFragment.forceShowAllEntries) {
        // With a configurable layout, both the benefits switch and item 2 visibility are required;
        // otherwise the legacy switch alone decides.
        val enableVIPHome = if (FeatureFlags3.isMineLayoutConfigurable()) {
            ProfileSwitch.isBenefitsEnabled() && MineLayoutConfig.isItemVisible(2)
        } else {
            ProfileSwitch.isLegacyBenefitsEnabled()
        }
        if (enableVIPHome) {
            // The ad id is attached only when the benefits ads flag is on; otherwise an empty
            // string is passed.
            allCubeModels.add(createBenefitsModel(BenefitsListPlugin.Companion.getPluginId(), if (FeatureFlags3.isBenefitsAdsEnabled()) "ADS_0273" else ""))
        }
    } else {
        allCubeModels.add(createBenefitsModel(BenefitsListPlugin.Companion.getPluginId(), if (FeatureFlags3.isBenefitsAdsEnabled()) "ADS_0273" else ""))
    }
    // When not forced, any one of these hides moments: simple mode, moments disabled, circle
    // hidden, item 1 hidden in a configurable layout, the user-level hide, or isCircleEntryShown
    // returning false. When forced, the entry is always added.
    if ((!MyFragment.forceShowAllEntries && (ProfileSwitch.isSimpleMode() || !ProfileSwitch.isMomentsEnabled() || SettingsUtils.isCircleHidden() || (FeatureFlags3.isMineLayoutConfigurable() && !MineLayoutConfig.isItemVisible(1)))) || (
            !MyFragment.forceShowAllEntries &&
                    (UserUtils.isMomentsEntryHidden() || !isCircleEntryShown())
            )
    ) {
        // The default callback marks moments hidden in EntryStateManager; callers may pass their
        // own handler instead.
        onMomentsHidden()
    } else {
        // The handler returns true in every case, including a null view or when canEnterCircle is
        // false.
        var momentEntryViewModel: (View?) -> Boolean = { view ->
            if (view != null) {
                // The click is tracked before the permission check, so it is recorded even when
                // the circle cannot be entered.
                ControlTracker.getInstance().uploadClickPropsWithSpmD("Cycle")
                if (CircleInterface.getInstance().canEnterCircle()) {
                    val bundle = Bundle()
                    bundle.putString("key_circle_enter_from", "mine")
                    var circleUrl = CircleRouteCache.getPendingUrl()
                    // 有待跳转的圈子地址时优先按地址跳转，并清除该地址
                    if (!circleUrl.isNullOrEmpty()) {
                        val intent = Intent()
                        intent.putExtras(bundle)
                        // An Activity is passed only when the view's context is one; otherwise
                        // null is passed.
                        MainModuleInterface.getInstance().openUri(
                            if ((view.context is Activity)) view.context as Activity else null,
                            Uri.parse(circleUrl),
                            intent.extras
                        )
                        // Clearing the URL after use makes the next click fall back to openCircle.
                        CircleRouteCache.setPendingUrl(null)
                    } else {
                        CircleInterface.getInstance().openCircle(if ((view.context is Activity)) view.context as Activity else null, bundle)
                    }
                    EntryStateManager.getInstance().onMomentsEntered()
                }
            }
            true
        }
        allCubeModels.add(createMomentsModel(momentEntryViewModel))
    }
    // Ability locking follows the force flag directly.
    val lockedAbilities = MyFragment.forceShowAllEntries
    allCubeModels.addAll(createCommonModels(lockedAbilities))
    // The force flag does not apply here: the channel flag must be on, and when chat settings are
    // customized the channel must also be marked visible.
    if (ChannelUtils.isChannelEntryEnabled() && (if (ChatSettings.isEntryCustomized()) ChatSettings.Companion.isChannelEntryVisible() else true)) {
        allCubeModels.add(createChannelEntryModel())
    }
    val shouldShowPhoneBook = MyFragment.forceShowAllEntries || (ProfileSwitch.isPhoneBookEnabled() && !FeatureFlags3.isPhoneBookDisabled())
    // Even when forced, the DensityUtils availability check must still pass.
    if (shouldShowPhoneBook && DensityUtils.isPhoneBookAvailable()) {
        allCubeModels.add(createPhoneBookModel())
    }
    return allCubeModels
}

/**
 * "我" 模块帮助区域入口列表
 */
fun buildMineHelpModels(includeHelp: Boolean = !FeatureFlags3.isHelpHidden()): List<CubeModel> {
    val cubeModels = ArrayList<CubeModel>()
    val isAdmin = ChatSettings.isEntryCustomized()
    // The leading entry is added only when chat settings are not customized.
    if (!isAdmin) {
        cubeModels.add(createHelpLeadingModel())
    }
    val showAdmin = if (isAdmin) ChatSettings.Companion.isHelpVisible() else true
    // Help needs includeHelp plus either non-customized settings or help marked visible. Example:
    // customized with help hidden and trailing visible yields a list holding only the trailing
    // entry.
    if (includeHelp && showAdmin) {
        cubeModels.add(createHelpModel("ADS_0510"))
    }
    val isAdminReversed = if (isAdmin) ChatSettings.Companion.isHelpTrailingVisible() else true
    if (isAdminReversed) {
        cubeModels.add(createHelpTrailingModel())
    }
    return cubeModels
}

/**
 * "我" 模块 VIP 横向入口列表
 */
fun buildVipModels(): List<CubeModel> {
    val cubeModels = ArrayList<CubeModel>()
    // Forcing skips only the layout item 4 check; simple mode or a disabled VIP entry still leaves
    // the list empty.
    val shouldShowVip = !ProfileSwitch.isSimpleMode() && DingVipInterface.getInstance().isVipEntryEnabled() &&
            (MyFragment.forceShowAllEntries || !FeatureFlags3.isMineLayoutConfigurable() || MineLayoutConfig.isItemVisible(4))
    if (shouldShowVip) {
        cubeModels.add(createVipModel())
    }
    return cubeModels
}

/**
 * 判断圈子入口是否应展示
 */
fun isCircleEntryShown(): Boolean {
    // A configurable layout needs circle availability and the circle not hidden; otherwise legacy
    // availability decides. Passing either way still defers to CircleInterface.
    if (if (FeatureFlags3.isMineLayoutConfigurable()) !UserUtils.isCircleAvailable() || SettingsUtils.isCircleHidden() else !UserUtils.isLegacyCircleAvailable()) {
        return false
    }
    return CircleInterface.getInstance().isCircleEnabled()
}
