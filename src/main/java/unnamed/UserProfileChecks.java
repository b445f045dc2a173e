package unnamed;

import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;

/**
 * Questions about a user profile.
 */
public final class UserProfileChecks {
    /** The user type of an AI worker (a bot that works as a colleague). */
    public static final int USER_TYPE_AI_WORKER = UserProfileUtils.USER_TYPE_ROBOT;

    private UserProfileChecks() {
    }

    public static boolean isAiWorker(UserProfileObject profile) {
        return profile != null && profile.userType == USER_TYPE_AI_WORKER;
    }
}
