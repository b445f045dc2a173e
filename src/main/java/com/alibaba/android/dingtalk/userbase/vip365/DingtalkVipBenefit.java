package com.alibaba.android.dingtalk.userbase.vip365;

/**
 * The benefits of the paid membership that features check before they open up.
 */
public enum DingtalkVipBenefit {
    /** The membership icon beside the user's name. */
    VIP_ICON("vip_icon"),
    /** Unlimited sending from the image album. */
    IMAGE_ALBUM("image_album"),
    /** The members' emotion packs. */
    SUPER_EMOTION("super_emotion");

    private final String code;

    DingtalkVipBenefit(String code) {
        this.code = code;
    }

    /** The benefit's code in membership queries and pages. */
    public String getCode() {
        return code;
    }
}
