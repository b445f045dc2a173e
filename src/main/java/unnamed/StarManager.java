package unnamed;

import com.alibaba.android.dingtalk.userbase.ContactInterface;

/**
 * The signed-in user's starred contacts (those marked as a special concern).
 */
public final class StarManager {
    private static final StarManager INSTANCE = new StarManager();

    public static StarManager getInstance() {
        return INSTANCE;
    }

    public boolean isStarred(long uid) {
        return ContactInterface.getInstance().isConcerned(uid);
    }
}
