package unnamed;

import com.alibaba.android.dingtalkim.base.NativeRobotMessageSender;

/**
 * Sends messages to a chat robot from a native page; each page gets a sender of its own.
 */
public class RobotMessageSender implements NativeRobotMessageSender {
}
