package com.alibaba.android.user.login.factor.v2;

import java.util.ArrayList;
import java.util.List;

/**
 * The ways a user proves who they are in an identity check.
 */
public enum VerifyFactor {
    pwd,
    sms,
    face,
    email;

    /** The names of every factor, in this order. */
    public static List<String> getAllFactor() {
        List<String> names = new ArrayList<>();
        for (VerifyFactor factor : values()) {
            names.add(factor.name());
        }
        return names;
    }
}
