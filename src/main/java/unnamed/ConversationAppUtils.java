package unnamed;

import com.alibaba.dingtalk.oabase.OAInterface;
import com.alibaba.dingtalk.oabase.models.MicroAPPObject;
import com.alibaba.wukong.im.Conversation;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The micro apps a conversation offers (its plus panel): those of the conversation's organization
 * for the one-to-one scene (2) or, in a group, the group scenes (4, then 64), each app once.
 */
public final class ConversationAppUtils {
    private static final int SCENE_SINGLE_CHAT = 2;
    private static final int SCENE_GROUP_CHAT = 4;
    private static final int SCENE_GROUP_CHAT_EXTRA = 64;

    private ConversationAppUtils() {
    }

    /** Null for a null conversation. */
    public static List<MicroAPPObject> getMicroApps(Conversation conversation) {
        if (conversation == null) {
            return null;
        }
        int[] scenes = conversation.isGroupChat()
                ? new int[]{SCENE_GROUP_CHAT, SCENE_GROUP_CHAT_EXTRA}
                : new int[]{SCENE_SINGLE_CHAT};
        List<MicroAPPObject> apps = new ArrayList<>();
        Set<Long> seen = new HashSet<>();
        for (int scene : scenes) {
            List<MicroAPPObject> sceneApps = OAInterface.getInstance().getMicroAppByScene(conversation.getOrgId(), scene);
            if (sceneApps == null) {
                continue;
            }
            for (MicroAPPObject app : sceneApps) {
                if (app != null && seen.add(app.appId)) {
                    apps.add(app);
                }
            }
        }
        return apps;
    }
}
