package unnamed;

import com.alibaba.wukong.im.Message;

/** Reads the space entry (the cloud file) that a space message carries. */
public final class SpaceContentHelper {
    private SpaceContentHelper() {
    }

    /** The message's space entry (a SpaceDo), or null when it carries none. */
    public static Object getSpaceInfo(Message message) {
        return message == null ? null : SpaceMessageHelper2.getSpaceInfo(message);
    }
}
