package com.alibaba.android.teleconf.mozi.biz.adoperation;

/**
 * The meeting pages' ad slots, by the value the ad service knows them by.
 */
public enum AdOperationResourceType {
    MEETING_CONF("meeting_conf"),
    MEETING_CONF_MORE("meeting_conf_more"),
    MEETING_CONF_SHARE("meeting_conf_share"),
    MEETING_CONF_MEMBER("meeting_conf_member"),
    MEETING_CONF_CONTROL_BAR("meeting_conf_control_bar");

    public final String value;

    AdOperationResourceType(String value) {
        this.value = value;
    }
}
