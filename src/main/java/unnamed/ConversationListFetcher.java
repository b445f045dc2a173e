package unnamed;

import com.alibaba.android.dingtalkim.base.IMInterface;
import com.alibaba.android.dingtalkim.base.model.DingtalkConversation;
import com.alibaba.android.dingtalkim.imtools.ConversationUtils;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.CallbackUtils;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.ConversationService;
import com.alibaba.wukong.im.IMEngine;
import com.alibaba.wukong.im.conversation.SubDomain;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the rows of a session list from the IM library, latest first: a page at a time, or the
 * hidden (or the shown) conversations. Only conversations visible in the sub domain and accepted
 * by the filter (all when it is null) are kept.
 */
public final class ConversationListFetcher {
    /** Single and group chats. */
    private static final int TYPE_MASK_ALL = 3;
    private static final ConversationListFetcher INSTANCE = new ConversationListFetcher();

    private ConversationListFetcher() {
    }

    public static ConversationListFetcher getInstance() {
        return INSTANCE;
    }

    /** Page index (from 0) of ConversationLimitConfig.getDefaultLimit() rows. */
    public void fetchConversations(final int index, final SubDomain domain, final IMInterface.ConversationFilter filter,
                                   final Callback<List<DingtalkConversation>> callback) {
        final int pageSize = ConversationLimitConfig.getDefaultLimit();
        final int from = Math.max(index, 0) * pageSize;
        list(from + pageSize, new Rows(callback, domain, filter, null) {
            @Override
            List<Conversation> pick(List<Conversation> all) {
                return all.size() > from ? all.subList(from, all.size()) : new ArrayList<>();
            }
        });
    }

    /** The hidden conversations with isHiddenList, else the shown ones. */
    public void fetchConversationsByFlag(final boolean isHiddenList, final SubDomain domain, final IMInterface.ConversationFilter filter,
                                         final Callback<List<DingtalkConversation>> callback) {
        list(0, new Rows(callback, domain, filter, isHiddenList));
    }

    /** Turns the library's list into the rows the callback gets. */
    private static class Rows implements Callback<List<Conversation>> {
        private final Callback<List<DingtalkConversation>> callback;
        private final SubDomain domain;
        private final IMInterface.ConversationFilter filter;
        private final Boolean hidden;

        Rows(Callback<List<DingtalkConversation>> callback, SubDomain domain, IMInterface.ConversationFilter filter, Boolean hidden) {
            this.callback = callback;
            this.domain = domain;
            this.filter = filter;
            this.hidden = hidden;
        }

        /** The part of the list that becomes rows. */
        List<Conversation> pick(List<Conversation> all) {
            return all;
        }

        @Override
        public void onSuccess(List<Conversation> all) {
            CallbackUtils.onSuccess(callback, toRows(pick(all == null ? new ArrayList<>() : all), domain, filter, hidden));
        }

        @Override
        public void onException(String code, String reason) {
            CallbackUtils.onException(callback, code, reason);
        }

        @Override
        public void onProgress(List<Conversation> data, int progress) {
        }
    }

    private static void list(int count, Callback<List<Conversation>> callback) {
        IMEngine.getIMService(ConversationService.class).listConversations(callback, count, TYPE_MASK_ALL);
    }

    private static List<DingtalkConversation> toRows(List<Conversation> conversations, SubDomain domain,
                                                     IMInterface.ConversationFilter filter, Boolean hidden) {
        List<DingtalkConversation> rows = new ArrayList<>();
        if (conversations == null) {
            return rows;
        }
        for (Conversation conversation : conversations) {
            if (conversation == null || !inDomain(conversation, domain)) {
                continue;
            }
            if (hidden != null && hidden != isHidden(conversation)) {
                continue;
            }
            if (filter != null && !filter.accept(conversation)) {
                continue;
            }
            rows.add(DingtalkConversation.castToDisplay(conversation));
        }
        return rows;
    }

    private static boolean isHidden(Conversation conversation) {
        return "1".equals(conversation.extension(ConversationUtils.KEY_HIDDEN));
    }

    /** The standard sub-domain lists every conversation, another one those visible in it. */
    public static boolean inDomain(Conversation conversation, SubDomain domain) {
        if (domain == null || domain == SubDomain.STANDARD) {
            return true;
        }
        List<SubDomain> visible = conversation.getVisibleSubDomains();
        return visible != null && visible.contains(domain);
    }
}
