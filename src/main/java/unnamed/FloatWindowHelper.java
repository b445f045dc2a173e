package unnamed;

import com.alibaba.android.dingtalkim.base.model.FloatWindowObject;
import com.alibaba.wukong.im.Conversation;

import java.util.ArrayList;
import java.util.List;

/**
 * The floating windows (live stream, feeds, approval) shown over a group chat, from the group's
 * extension.
 */
public final class FloatWindowHelper {

    private FloatWindowHelper() {
    }

    /** The windows of the conversation; empty for a null one. */
    public static List<FloatWindowObject> getFloatWindows(Conversation conv) {
        if (conv == null) {
            return new ArrayList<>();
        }
        return FloatWindowParser.parse(conv.extension());
    }
}
