package com.alibaba.android.user.profile.namecard.config;

import com.alibaba.android.dingtalk.extension.action.MenuObject;

/**
 * What a bottom menu entry of a person's page shows, with its kind ("send_msg", "ding_phone",
 * "add_friend" ...) and whether it is placed before the ordinary entries.
 */
public class ProfileBottomMenuObject extends MenuObject {
    private static final long serialVersionUID = 1L;

    public String type;
    public boolean highPriority;

    public boolean isHighPriority() {
        return highPriority;
    }
}
