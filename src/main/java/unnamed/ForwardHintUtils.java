package unnamed;

import android.app.Activity;
import android.text.TextUtils;

import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;
import com.alibaba.wukong.im.Message;

/**
 * The line a forwarded message shows about where it came from: "Forwarded from" and the name of
 * the person who forwarded it.
 */
public final class ForwardHintUtils {
    private ForwardHintUtils() {
    }

    /** Null for a message that was not forwarded. */
    public static String getForwardHint(Activity activity, UserProfileObject profile, Message message) {
        if (activity == null || message == null || !message.isForwardMsg()) {
            return null;
        }
        String name = profile != null && !TextUtils.isEmpty(profile.nick) ? profile.nick : message.senderName();
        if (TextUtils.isEmpty(name)) {
            return null;
        }
        return activity.getString(R.string.dt_im_forward_hint, name);
    }
}
