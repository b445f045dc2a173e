package com.alibaba.android.user.profile.v2;

import android.text.TextUtils;

import com.alibaba.android.dingtalk.userbase.model.OrgEmployeeExtensionObject;
import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;

/**
 * How the information rows read a person: the name shown for an org member and the gender a
 * profile gives.
 */
public final class UserInfoItemObjectUtil {

    /** The gender a profile gives. */
    public enum GenderType {
        UNKNOWN,
        MALE,
        FEMALE
    }

    private UserInfoItemObjectUtil() {
    }

    /** The member's name in the org, with the nick the org knows them by after it when it differs. */
    public static String getDisplayName(OrgEmployeeExtensionObject employee) {
        if (employee == null) {
            return "";
        }
        String name = employee.orgUserName;
        if (!TextUtils.isEmpty(employee.orgNickName) && !TextUtils.equals(employee.orgNickName, name)) {
            return TextUtils.isEmpty(name) ? employee.orgNickName : name + " (" + employee.orgNickName + ")";
        }
        return name == null ? "" : name;
    }

    /** The gender of the profile's "gender" extension ("1" male, "2" female). */
    public static GenderType getGenderType(UserProfileObject profile) {
        String gender = profile == null || profile.extensionMap == null ? null : profile.extensionMap.get("gender");
        if ("1".equals(gender)) {
            return GenderType.MALE;
        }
        if ("2".equals(gender)) {
            return GenderType.FEMALE;
        }
        return GenderType.UNKNOWN;
    }
}
