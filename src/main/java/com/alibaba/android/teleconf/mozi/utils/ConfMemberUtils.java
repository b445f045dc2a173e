package com.alibaba.android.teleconf.mozi.utils;

import com.alibaba.android.mozisdk.conf.ConfMember;
import com.alibaba.android.mozisdk.conf.IConfSession;

/**
 * Checks on the members of a meeting session.
 */
public final class ConfMemberUtils {

    private ConfMemberUtils() {
    }

    /** Whether this client's own member has the role code (e.g. ConfMember.ROLE_HOST). */
    public static boolean matchesMemberCondition(IConfSession session, int role) {
        if (session == null) {
            return false;
        }
        ConfMember self = session.getSelf();
        return self != null && self.getRole() == role;
    }
}
