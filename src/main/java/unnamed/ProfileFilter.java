package unnamed;

import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;

/** Sorts user profiles by kind of account. */
public final class ProfileFilter {
    /** The user type of robot accounts. */
    private static final int USER_TYPE_ROBOT = 2;

    private ProfileFilter() {
    }

    public static boolean isRobot(UserProfileObject profile) {
        return profile != null && profile.userType == USER_TYPE_ROBOT;
    }
}
