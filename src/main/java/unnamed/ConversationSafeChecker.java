package unnamed;

import android.app.Activity;
import android.text.TextUtils;

import com.alibaba.android.dingtalkim.base.safe.PreSafeCheckResult;
import com.alibaba.wukong.im.ConversationSafeService;
import com.alibaba.wukong.im.IMEngine;

/**
 * The safety check before joining a group: the request may go on only when this device holds the
 * safety token the IM library issues; without one it stops.
 */
public final class ConversationSafeChecker {
    private static final String TAG = "ConversationSafeChecker";

    private ConversationSafeChecker() {
    }

    public static void preCheck(Activity activity, String conversationId, long ownerId, PreSafeCheckResult result) {
        if (result == null) {
            return;
        }
        if (activity == null || activity.isFinishing() || TextUtils.isEmpty(conversationId)) {
            result.onStop();
            return;
        }
        String token = IMEngine.getIMService(ConversationSafeService.class).getSafeToken();
        if (TextUtils.isEmpty(token)) {
            Logger.e(TAG, "no safe token, join stopped: ", conversationId, " owner ", ownerId);
            result.onStop();
            return;
        }
        result.onContinue();
    }
}
