package unnamed;

import android.text.TextUtils;

import com.alibaba.android.dingtalkim.imtools.ConversationUtils;
import com.alibaba.wukong.im.Conversation;

/**
 * Conversations folded together in the list: a root conversation (created with the aggregation
 * tag) stands for its children, each child names its root's cid in its extension.
 */
public final class ConversationAggregationUtils {
    /** The key of the campus students' aggregation. */
    public static final String AGGREGATION_KEY = "campus_student";
    /** The tag the root conversation of an aggregation is created with. */
    public static final long TAG_AGGREGATION_ROOT = 6L;
    /** The local extra a child gets once its extra info was requested. */
    public static final String KEY_REQUEST_TIME = "im_recru_lst_request_time";

    private ConversationAggregationUtils() {
    }

    public static String getAggregationKey() {
        return AGGREGATION_KEY;
    }

    /** The root conversation that stands for an aggregation in the list. */
    public static boolean isAggregationConversation(Conversation conversation) {
        return conversation != null && conversation.tag() == TAG_AGGREGATION_ROOT;
    }

    public static boolean isAggregationRoot(Conversation conversation) {
        return isAggregationConversation(conversation);
    }

    /** A conversation folded under a root. */
    public static boolean isAggregatedConversation(Conversation conversation) {
        return ConversationUtils.isAggregatedConversation(conversation);
    }

    public static boolean isAggregationChild(Conversation conversation) {
        return isAggregatedConversation(conversation);
    }

    /** A folded single chat whose extra info was not requested yet. */
    public static boolean shouldLoadConversation(Conversation conversation) {
        return conversation != null && conversation.isSingleChat() && isAggregatedConversation(conversation)
                && TextUtils.isEmpty(conversation.localExtras(KEY_REQUEST_TIME));
    }
}
