package com.alibaba.android.dingtalk.userbase.vip365;

import android.content.Context;
import android.net.Uri;

import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface;
import com.alibaba.android.dingtalk.config.base.constant.Module;
import com.alibaba.dingtalk.dingtalkframework.api.plugin.RegisterPlugin;
import com.alibaba.doraemon.navigator.Navigator;

import java.util.Map;

import unnamed.BasePlugin;
import unnamed.PluginManager;

/**
 * The paid membership: whether the signed-in user is a member, which benefits they hold, and the
 * membership pages. Membership is confirmed by the server only; without it nobody is a member
 * here and the checks answer through their error path. The display switches are "general"
 * config switches, off unless turned on.
 */
@RegisterPlugin("module_dingVip")
public class DingVipInterface extends BasePlugin {
    /** getBenefitStatus: nothing known, the caller should query. */
    public static final int STATUS_UNKNOWN = -1;

    public static DingVipInterface getInstance() {
        return PluginManager.getInstance().getPlugin(DingVipInterface.class);
    }

    // ========== membership of the signed-in user ==========

    /**
     * Membership is a purchase the server confirms; this device cannot ask it, so nobody counts as
     * a member here.
     */
    public boolean isVip() {
        return false;
    }

    public boolean isVipUser() {
        return isVip();
    }

    public boolean isVipActive() {
        return isVip();
    }

    public boolean is365Vip() {
        return isVip();
    }

    /** Members hold every benefit. */
    public boolean hasBenefit(DingtalkVipBenefit benefit) {
        return benefit != null && isVip();
    }

    /** Whether a membership record handed out by the server is present. */
    public boolean isValidMember(Object member) {
        return member != null;
    }

    /** The benefit status of a user: nothing is known without the server, so the caller queries. */
    public int getBenefitStatus(long uid, DingtalkVipBenefit benefit) {
        return STATUS_UNKNOWN;
    }

    /** Membership facts are not cached on this device. */
    public DingVipCacheBoolean getVipStatusCache(long uid) {
        return DingVipCacheBoolean.CACHE_NONE;
    }

    /** Benefits are a server query: answered by the error path. */
    public void queryBenefitStatus(Context context, long uid, DingtalkVipBenefit benefit, VipBenefitStatusCallback callback) {
        if (callback != null) {
            callback.onVipBenefitException("network_unavailable", "no network connection");
        }
    }

    /** A benefit check is a server query: answered by the error path. */
    public void checkBenefit(Context context, DingtalkVipBenefit benefit, Map<String, String> params, VipBenefitStatusCallback callback) {
        queryBenefitStatus(context, 0L, benefit, callback);
    }

    // ========== pages ==========

    /** Opens the membership page of the benefit. */
    public void openBenefit(Context context, DingtalkVipBenefit benefit, Map<String, String> params) {
        if (context == null || benefit == null) {
            return;
        }
        StringBuilder url = new StringBuilder("dingtalk://dingtalkclient/page/vip_benefit?benefit=")
                .append(Uri.encode(benefit.getCode()));
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                url.append('&').append(Uri.encode(entry.getKey())).append('=').append(Uri.encode(entry.getValue()));
            }
        }
        new Navigator(context).to(url.toString());
    }

    public void showBenefit(Context context, DingtalkVipBenefit benefit, Map<String, String> params) {
        openBenefit(context, benefit, params);
    }

    /** The membership icon of the user, to put beside their name. */
    public VipIconImageView createVipIconView(Context context, long uid) {
        return new VipIconImageView(context, uid, false);
    }

    /** The drawable of the membership icon; 0 when the membership module supplies none. */
    public int getMemberIconRes() {
        return 0;
    }

    // ========== display switches ==========

    public boolean isVipAvailable() {
        return isSwitchOn("ding_vip_available");
    }

    public boolean isVipEntryEnabled() {
        return isSwitchOn("ding_vip_entry_enable");
    }

    public boolean isVipIconViewEnabled() {
        return isSwitchOn("ding_vip_icon_view_enable");
    }

    public boolean isVipIconVisible() {
        return isSwitchOn("ding_vip_icon_visible");
    }

    public boolean isNickIconsVisible() {
        return isSwitchOn("ding_vip_nick_icons_visible");
    }

    public boolean isIconSizeAdjustable() {
        return isSwitchOn("ding_vip_icon_size_adjustable");
    }

    public boolean isIconWidthFixed() {
        return isSwitchOn("ding_vip_icon_width_fixed");
    }

    public boolean isMemberCheckEnabled() {
        return isSwitchOn("ding_vip_member_check_enable");
    }

    public boolean isVipV2Enabled() {
        return isSwitchOn("ding_vip_v2_enable");
    }

    public boolean isDressingCenterEnabled() {
        return isSwitchOn("ding_vip_dressing_center_enable");
    }

    private static boolean isSwitchOn(String key) {
        return GaeaConfigInterface.getInstance().getBoolean(Module.GENERAL.getValue(), key, false);
    }
}
