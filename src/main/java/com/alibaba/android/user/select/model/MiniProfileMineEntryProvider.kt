/*
 * Builds the short list of personal shortcuts for a mini profile and handles clicks on them.
 * getEntries takes the cube models from the main, VIP and help builders and filters them through
 * MineNewCubeFilter unless MyFragment.skipCubeFilter is set. It then maps a fixed set of entry
 * types to titles, icons and event codes. The result always starts with a personal-info entry,
 * followed by the matched cubes in a fixed order. onEntryClick logs the click, then runs the
 * entry's own action or, lacking one, passes its cube model to CubeClickHelper.
 */
package com.alibaba.android.user.select.model

import android.app.Activity
import android.view.View
import androidx.annotation.StringRes
import com.alibaba.android.dingtalk.userbase.config.model.EntryType
import com.alibaba.android.user.contact.utils.UserUtils
import com.alibaba.android.user.model.SWPersonObject
import com.alibaba.android.user.settings.dingtalkx.biz.MultiAdsManager
import com.alibaba.android.user.settings.dingtalkx.biz.buildMineHelpModels
import com.alibaba.android.user.settings.dingtalkx.biz.buildMineMainModels
import com.alibaba.android.user.settings.dingtalkx.biz.buildVipModels
import com.alibaba.android.user.settings.dingtalkx.biz.plugin.standard.my.MyFragment
import com.alibaba.android.user.settings.dingtalkx.framework.model.CubeModel
import com.alibaba.doraemon.impl.statistics.ut.DoraemonUT
import com.alibaba.surgeon.bridge.ISurgeon
import com.alibaba.surgeon.instrument.InstrumentAPI
import unnamed.AdsViewObject
import unnamed.CubeClickHelper
import unnamed.MineNewCubeFilter
import unnamed.PageNavigator
import unnamed.R

object MiniProfileMineEntryProvider {
    @Transient private var `$surgeonFlag`: ISurgeon? = null

    /**
     * Pairs a matched cube model with the display resources and tracking code chosen for it,
     * before titles are resolved to strings.
     */
    private data class Candidate(
        @StringRes val titleResId: Int,
        @StringRes val iconResId: Int,
        val eventCode: String,
        val model: CubeModel,
    )

    /**
     * The personal-info entry carries an action and the others carry a cube model; onEntryClick
     * prefers the action when both are set. iconResId points at a string resource, not a drawable.
     */
    class MineEntry(
        val title: String,
        @StringRes val iconResId: Int,
        val eventCode: String,
        val model: CubeModel? = null,
        val action: ((View) -> Unit)? = null,
        val adsViewObject: AdsViewObject? = model?.let<CubeModel, AdsViewObject?> {
            MultiAdsManager.instance.getViewObject(it.adsWidgetId) ?: it.adsViewObject
        },
    )

    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun getEntries(activity: Activity, swPersonObject: SWPersonObject?): List<MineEntry> {
        val surgeon = `$surgeonFlag`
        if (InstrumentAPI.support(surgeon, "679936307")) {
            return surgeon!!.`surgeon$dispatch`("679936307", arrayOf<Any?>(activity, swPersonObject)) as List<MineEntry>
        }
        // Concatenated in this order: the main models, the VIP models, then the help models built
        // with true.
        val models = buildMineMainModels { } +
                buildVipModels() +
                buildMineHelpModels(true)
        val viewModels = if (MyFragment.skipCubeFilter) models else MineNewCubeFilter.onIntercept(models)
        // Indexed by id; if two models share an id, associateBy keeps the last one.
        val modelMapping = viewModels.associateBy { it.id }
        val candidates = arrayListOf<Candidate>()

        // Lookups run in the order the entries will be shown, and a missing id adds nothing.
        // STATE_GLOBAL_TAG and STATE_FAVORITE share the same title, icon and event code, so when
        // both ids are present, two favourite entries result.
        modelMapping[EntryType.STATE_GLOBAL_TAG.jsonKey]?.let {
            candidates.add(Candidate(R.string.user_favorite, R.string.ding_icons_Favorites_L_outlined, "Org_Profile_Favorite", it))
        }
        modelMapping[EntryType.STATE_FAVORITE.jsonKey]?.let {
            candidates.add(Candidate(R.string.user_favorite, R.string.ding_icons_Favorites_L_outlined, "Org_Profile_Favorite", it))
        }
        modelMapping[EntryType.STATE_WALLET.jsonKey]?.let {
            candidates.add(Candidate(R.string.dt_pay_wallet, R.string.ding_icons_Wallet_L_outlined, "Org_Profile_Wallet", it))
        }
        modelMapping[EntryType.STATE_MOMENTS.jsonKey]?.let {
            candidates.add(Candidate(R.string.dt_circle_moments, R.string.ding_icons_Moments_L_outlined, "Org_Profile_Moments", it))
        }
        modelMapping[EntryType.STATE_VIP_CENTER.jsonKey]?.let {
            candidates.add(Candidate(R.string.dt_mini_profile_mine_vip_title, R.string.ding_icons_DingTalkVIP_L_outlined, "Org_Profile_Vip", it))
        }
        modelMapping[EntryType.STATE_BENEFITS.jsonKey]?.let {
            candidates.add(Candidate(R.string.dt_mine_benefits, R.string.ding_icons_DingTalkBenefits_L_outlined, "Org_Profile_Benefits", it))
        }
        modelMapping[EntryType.STATE_MY_SERVICE.jsonKey]?.let {
            candidates.add(Candidate(R.string.dt_help_title, R.string.ding_icons_Service_L_outlined, "Org_Profile_Help", it))
        }
        modelMapping[EntryType.STATE_SETTING.jsonKey]?.let {
            candidates.add(Candidate(R.string.title_activity_settings, R.string.ding_icons_Setting_L_outlined, "Org_Profile_Setting", it))
        }

        // The personal-info entry is added unconditionally. Its action opens the personal info
        // page with swPersonObject, which may be null, and the source from UserUtils.
        return buildList {
            add(MineEntry(
                title = activity.getString(R.string.dt_personal_info_title),
                iconResId = R.string.ding_icons_BusinessCard_L_outlined,
                eventCode = "Org_Profile_PersonalInfo",
                action = {
                    PageNavigator.openPersonalInfo(activity, swPersonObject, UserUtils.getPersonalInfoSource())
                },
            ))
            candidates.forEach {
                if (it.model in viewModels) {
                    add(MineEntry(
                        title = activity.getString(it.titleResId),
                        iconResId = it.iconResId,
                        eventCode = it.eventCode,
                        model = it.model,
                    ))
                }
            }
        }
    }

    @JvmStatic
    fun onEntryClick(entry: MineEntry, view: View) {
        val surgeon = `$surgeonFlag`
        if (InstrumentAPI.support(surgeon, "2108197496")) {
            surgeon!!.`surgeon$dispatch`("2108197496", arrayOf<Any?>(entry, view))
            return
        }
        // The click is logged before any handling, including for an entry with neither an action
        // nor a model, which then does nothing else.
        DoraemonUT.uploadClickPropsWithSpmD(view, entry.eventCode, null, entry.eventCode)
        entry.action?.let {
            it(view)
            // This return leaves onEntryClick, so an entry with an action never reaches the cube
            // handler.
            return
        }
        entry.model?.let {
            CubeClickHelper.handleClick(view, it, entry.adsViewObject)
        }
    }
}
