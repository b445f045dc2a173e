package com.alibaba.android.user.contact.utils;

import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;

/**
 * Facts about the state of a person's account.
 */
public final class UserStatusUtils {
    private UserStatusUtils() {
    }

    /** The account was switched off (the person left and it was not activated again). */
    public static boolean isDismissed(UserProfileObject user) {
        return user != null && Boolean.FALSE.equals(user.isActive);
    }
}
