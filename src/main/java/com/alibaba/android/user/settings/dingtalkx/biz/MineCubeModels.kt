package com.alibaba.android.user.settings.dingtalkx.biz

import android.content.Intent
import android.view.View
import com.alibaba.android.dingtalk.userbase.config.model.EntryType
import com.alibaba.android.user.global.GlobalMineSettingActivity
import com.alibaba.android.user.settings.dingtalkx.framework.model.CubeModel
import com.alibaba.android.user.settings.dingtalkx.framework.model.StatisticsModel
import com.alibaba.android.user.settings.utils.MineLayoutConfig
import unnamed.ChatSettings
import unnamed.CubeActionConfig
import unnamed.PageNavigator
import unnamed.R
import unnamed.ResourceUtils

/**
 * The entries of the "我" page as models: the id is the entry's EntryType key (what the layout
 * config and the mini profile name it by), the title and icon glyph what its row shows, and a
 * click either runs the model's listener or opens its action URL.
 */
private fun cube(id: String, titleResId: Int, iconResId: Int, adsWidgetId: String?, url: String?): CubeModel {
    val model = CubeModel(ResourceUtils.getString(titleResId), null, null, iconResId, null, 0,
            null as String?, 0, null, StatisticsModel("Page_Mine", id),
            if (url == null) null else CubeActionConfig(url), 0L)
    model.id = id
    model.adsWidgetId = adsWidgetId
    return model
}

/** The wallet (red packets and payment) entry, under the id the red packets module gives it. */
fun createRedPacketModel(entryId: String): CubeModel =
        cube(entryId, R.string.dt_pay_wallet, R.string.ding_icons_Wallet_L_outlined, null, "https://qr.app.example/page/wallet")

/** The benefits entry; adsWidgetId is empty when the benefits ads are off. */
fun createBenefitsModel(pluginId: String, adsWidgetId: String): CubeModel =
        cube(pluginId, R.string.dt_mine_benefits, R.string.ding_icons_DingTalkBenefits_L_outlined,
                adsWidgetId.ifEmpty { null }, "https://qr.app.example/page/benefits")

/** The moments entry: a click runs the given handler, which enters the circle. */
fun createMomentsModel(onClick: (View?) -> Boolean): CubeModel {
    val model = cube(EntryType.STATE_MOMENTS.jsonKey, R.string.dt_circle_moments, R.string.ding_icons_Moments_L_outlined, null, null)
    model.setClickListener { view -> onClick(view) }
    return model
}

/**
 * The common entries: favorites, while its layout switch (MineLayoutConfig.ITEM_FAVORITE) keeps it
 * on. With lockedAbilities (all entries forced to show) it is listed whatever the switch says.
 */
fun createCommonModels(lockedAbilities: Boolean): List<CubeModel> =
        if (lockedAbilities || MineLayoutConfig.isItemVisible(MineLayoutConfig.ITEM_FAVORITE)) {
            listOf(cube(EntryType.STATE_FAVORITE.jsonKey, R.string.user_favorite, R.string.ding_icons_Favorites_L_outlined,
                    null, "https://qr.app.example/page/favorite"))
        } else {
            emptyList()
        }

/** The channel entry. */
fun createChannelEntryModel(): CubeModel =
        cube("channel", R.string.dt_mine_channel, R.string.ding_icons_Moments_L_outlined, null, "https://qr.app.example/page/channel")

/** The phone book entry. */
fun createPhoneBookModel(): CubeModel =
        cube("phone_book", R.string.dt_mine_phone_book, R.string.ding_icons_BusinessCard_L_outlined, null, "https://qr.app.example/page/phone_book")

/** The discovery entry that leads the help area. */
fun createHelpLeadingModel(): CubeModel =
        cube(EntryType.STATE_MORE.jsonKey, R.string.dt_mine_setting_discovery, R.string.ding_icons_Service_L_outlined, null,
                "https://qr.app.example/page/discovery")

/** The help entry, marked by the given ad slot. */
fun createHelpModel(adsWidgetId: String): CubeModel =
        cube(EntryType.STATE_MY_SERVICE.jsonKey, R.string.dt_help_title, R.string.ding_icons_Service_L_outlined, adsWidgetId,
                "https://help.app.example")

/**
 * The settings entry that closes the help area: the global edition's settings page, else the
 * settings page.
 */
fun createHelpTrailingModel(): CubeModel {
    val model = cube(EntryType.STATE_SETTING.jsonKey, R.string.title_activity_settings, R.string.ding_icons_Setting_L_outlined, null, null)
    model.setClickListener { view ->
        val context = view.context
        if (ChatSettings.isEnableGlobal()) {
            context.startActivity(Intent(context, GlobalMineSettingActivity::class.java))
        } else {
            PageNavigator.openSettings(context)
        }
        true
    }
    return model
}

/** The membership (VIP) center entry. */
fun createVipModel(): CubeModel =
        cube(EntryType.STATE_VIP_CENTER.jsonKey, R.string.dt_mini_profile_mine_vip_title, R.string.ding_icons_DingTalkVIP_L_outlined,
                null, "https://qr.app.example/page/vip_center")
