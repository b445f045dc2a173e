package unnamed;

import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;
import com.alibaba.wukong.im.Message;

/**
 * Which senders' cards are bound to the conversation in a thread conversation (shown full width,
 * without the sender's bubble): those of robots and official accounts, and those sent by the
 * system.
 */
public final class ChatUserUtils {

    private ChatUserUtils() {
    }

    /** A message bound whatever its sender's profile says: a robot's or the system's. */
    public static boolean isBindableMessage(Message message) {
        return message != null
                && (message.creatorType() == Message.CreatorType.SYSTEM || MessageUtils.isRobotMessage(message));
    }

    /** A sender whose cards are bound: a robot or an official account. */
    public static boolean isBindableUser(UserProfileObject profile) {
        return UserProfileUtils.isSpecialProfile(profile);
    }
}
