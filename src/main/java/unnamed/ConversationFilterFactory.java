/*
 * Hands out one shared instance whose create method builds filter lambdas. Each filter keeps its
 * own copy of the requested kinds, taken when it is built. For a non-null conversation, the filter
 * tests the kinds in order and stops at the first match.
 */
package unnamed;

import com.alibaba.android.dingtalkim.base.IMInterface;
import com.alibaba.android.dingtalkim.base.conversationfilter.ConversationFilterType;
import com.alibaba.android.dingtalkim.imtools.ConversationUtils;
import com.alibaba.wukong.im.Conversation;

import java.util.ArrayList;
import java.util.List;

/**
 * Makes the filter that limits a session list to some kinds of conversation: a conversation is
 * shown when it is of any of the kinds asked for (all are shown when none is asked for).
 */
public final class ConversationFilterFactory {
    private static final ConversationFilterFactory INSTANCE = new ConversationFilterFactory();

    private ConversationFilterFactory() {
    }

    public static ConversationFilterFactory getInstance() {
        return INSTANCE;
    }

    public IMInterface.ConversationFilter create(List<ConversationFilterType> types) {
        // The copy keeps the filter fixed even if the caller's list changes later. A null list is
        // treated as empty, so that filter passes every non-null conversation.
        final List<ConversationFilterType> kinds = types == null ? new ArrayList<>() : new ArrayList<>(types);
        return conversation -> {
            // A null conversation is rejected even when no kinds were asked for.
            if (conversation == null) {
                return false;
            }
            if (kinds.isEmpty()) {
                return true;
            }
            for (ConversationFilterType kind : kinds) {
                // Null entries are skipped, so [null, UNREAD] acts as [UNREAD]. A list holding
                // only null is not empty, though, so it lets nothing through.
                if (kind != null && matches(kind, conversation)) {
                    return true;
                }
            }
            return false;
        };
    }

    private static boolean matches(ConversationFilterType kind, Conversation conversation) {
        switch (kind) {
            case SINGLE:
                return conversation.isSingleChat();
            case GROUP:
                return conversation.isGroupChat();
            case ORG_GROUP:
                // Both enterprise org groups and department groups count as ORG_GROUP.
                return ConversationUtils.isEnterpriseOrgGroup(conversation) || ConversationUtils.isEnterpriseDeptGroup(conversation);
            case EXTERNAL_GROUP:
                return ConversationUtils.isExternalGroup(conversation, true);
            case UNREAD:
                return conversation.unreadMessageCount() > 0;
            case AT_ME:
                return conversation.getAtAllType() > 0;
            case ROBOT:
                return ConversationUtils.isRobotConversation(conversation);
            // Any kind without a case here never matches.
            default:
                return false;
        }
    }
}
