package unnamed;

import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;

/**
 * Kinds of user profiles: official accounts (marked so by the server in the profile's
 * extension) and robots.
 */
public final class UserProfileUtils {
    public static final String EXT_OFFICIAL = "official";
    public static final int USER_TYPE_ROBOT = 5;

    private UserProfileUtils() {
    }

    public static boolean isOfficial(UserProfileObject profile) {
        return profile != null && profile.extensionMap != null && "1".equals(profile.extensionMap.get(EXT_OFFICIAL));
    }

    /** An official account or a robot: not an ordinary member. */
    public static boolean isSpecialProfile(UserProfileObject profile) {
        return profile != null && (profile.userType == USER_TYPE_ROBOT || isOfficial(profile));
    }
}
