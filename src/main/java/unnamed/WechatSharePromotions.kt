/*
 * Decides whether three WechatSharePromotion placements are shown, and each needs the session's
 * function detail to have status 1. The conference-info and member icons are hidden per session
 * once their mark functions put a key into the session's localExtension. The popup is gated
 * app-wide through ConfigStore. It also needs flavor support, more than a week since
 * markPopupPromotionShown stored a time, and at most two closes counted by
 * increasePopupCloseCount.
 */
package unnamed

import com.alibaba.android.mozisdk.conf.IConfSession
import com.alibaba.android.mozisdk.mozi.idl.models.biz.MoziFunctionDetailModel
import com.alibaba.android.teleconf.mozi.biz.purchase.ConfBizFunction
import com.alibaba.android.teleconf.operation.TeleFlavorConfigUtils

private val wechatSharePromotion = ConfBizFunction.WechatSharePromotion

fun shouldShowConfInfoIconPromotion(confSession: IConfSession?): Boolean {
    val detail = getPromotionDetail(confSession)
    val visible = detail != null && detail.status == 1
    if (!visible) {
        return false
    }
    // Any stored value under this key hides the icon for the session, because only the key's
    // presence is checked.
    val unlimited = confSession?.localExtension
        ?.get("tele_conf_wechat_conf_info_icon_promotion_limited") == null
    return unlimited
}

fun shouldShowMemberIconPromotion(confSession: IConfSession?): Boolean {
    val detail = getPromotionDetail(confSession)
    val visible = detail != null && detail.status == 1
    if (!visible) {
        return false
    }
    val unlimited = confSession?.localExtension
        ?.get("tele_conf_wechat_member_icon_promotion_limited") == null
    return unlimited
}

fun shouldShowPopupPromotion(confSession: IConfSession?): Boolean {
    if (!TeleFlavorConfigUtils.isWechatPromotionSupported()) {
        return false
    }
    val detail = getPromotionDetail(confSession)
    val visible = detail != null && detail.status == 1
    if (!visible) {
        return false
    }
    // Requires more than 604800000 ms (seven days) since the stored show time, and with none
    // stored the default 0 passes.
    val pastWeek = DisplayUtils.currentTimeMillis() -
        ConfigStore.getLong("tele_conf_wechat_popup_promotion_limited", 0L) > 604800000L
    if (!pastWeek) {
        return false
    }
    // Close counts of 0, 1 or 2 still allow the popup, and from the third close on it stays
    // hidden.
    return ConfigStore.getInt("tele_conf_wechat_popup_promotion_close", 0) <= 2
}

fun increasePopupCloseCount() {
    val count = ConfigStore.getInt("tele_conf_wechat_popup_promotion_close", 0)
    ConfigStore.putInt("tele_conf_wechat_popup_promotion_close", count + 1)
}

fun getPromotionDetail(confSession: IConfSession?): MoziFunctionDetailModel? =
    confSession?.confBusinessService?.getFunctionDetailModel(wechatSharePromotion.key)

fun markConfInfoIconPromotionLimited(session: IConfSession?) {
    session?.localExtension?.put(
        "tele_conf_wechat_conf_info_icon_promotion_limited",
        "1",
    )
}

fun markMemberIconPromotionLimited(session: IConfSession?) {
    session?.localExtension?.put(
        "tele_conf_wechat_member_icon_promotion_limited",
        "1",
    )
}

fun markPopupPromotionShown() {
    ConfigStore.putLong(
        "tele_conf_wechat_popup_promotion_limited",
        DisplayUtils.currentTimeMillis(),
    )
}
