package unnamed;

import android.content.Intent;

import com.alibaba.android.dingtalkbase.models.dos.space.SpaceDo;
import com.alibaba.android.dingtalkim.imtools.ConversationUtils;
import com.alibaba.wukong.im.Conversation;

/** Ties cloud-space files to the conversation they are sent to. */
public final class SpaceMessageHelper {
    private SpaceMessageHelper() {
    }

    /** Ties the file to the organization of the conversation it is shared into. */
    public static void fillSpaceInfo(Conversation conversation, SpaceDo space) {
        if (conversation == null || space == null) {
            return;
        }
        long orgId = ConversationUtils.getOrgId(conversation);
        if (orgId > 0) {
            space.orgId = String.valueOf(orgId);
        }
    }

    /** Puts the conversation's id and title into an intent that opens the cloud space for it. */
    public static void fillIntent(Intent intent, Conversation conversation) {
        if (intent == null || conversation == null) {
            return;
        }
        intent.putExtra("conversation_id", conversation.conversationId());
        intent.putExtra("conversation_title", conversation.title());
    }
}
