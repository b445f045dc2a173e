package com.alibaba.android.teleconf.mozi.biz.adoperation;

/**
 * How an ad content is presented, by the content type the ad service answers with.
 */
public enum AdOperationPresentType {
    FLOAT_PRESENT_MOBILE("float_present_mobile"),
    DIALOG_PRESENT_MOBILE("dialog_present_mobile"),
    LINK_PRESENT_MOBILE("link_present_mobile"),
    CONF_NORMAL_GUIDE("conf_normal_guide"),
    CONF_MEMBER_SHARE("conf_member_share"),
    CONF_MORE_FUNCTION("conf_more_function"),
    CONF_SHARE_TIPS("conf_share_tips"),
    CONF_TOP_TOOLTIPS("conf_top_tooltips"),
    CONF_HOME_PERSONAL("conf_home_personal"),
    CONF_CONTROL_BAR_GUIDE("conf_control_bar_guide");

    public final String value;

    AdOperationPresentType(String value) {
        this.value = value;
    }
}
