/*
 * Answers other modules' conversation lookups through the IM library's conversation service, by
 * one numeric id, by a list of ids or as the latest conversations, and hands the result to an
 * ApiEventListener. Numeric ids become string conversation ids with String.valueOf before any
 * library call. Each list lookup goes through Relay, which drops null entries and applies a
 * Convert before calling the listener. Sub domain filtering is done locally by inDomain once the
 * library has answered, so it never changes what the library is asked for.
 */
package unnamed;

import android.content.Context;

import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.ConversationService;
import com.alibaba.wukong.im.IMEngine;
import com.alibaba.wukong.im.conversation.SubDomain;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Looks conversations up in the IM library for other modules, by numeric id, by ids or as the
 * latest ones, keeping those visible in the sub domains asked for. Listeners hear the library's
 * answer.
 */
public final class ConversationQuery {
    /** Single and group chats. */
    private static final int TYPE_MASK_ALL = 3;

    private ConversationQuery() {
    }

    /** The conversation with numeric id; with memoryFirst one already in memory is answered at once. */
    public static void queryById(final ApiEventListener<Conversation> listener, long id, final SubDomain domain, boolean memoryFirst) {
        // With no listener there is nobody to answer, so nothing is looked up at all.
        if (listener == null) {
            return;
        }
        // Zero and negative ids are refused before any library call, e.g. id -3 answers
        // onException("101002", ...).
        if (id <= 0L) {
            listener.onException("101002", "PARAMETER_ERR id is invalid");
            return;
        }
        String cid = String.valueOf(id);
        if (memoryFirst) {
            // A cached conversation outside the domain does not end the lookup; it falls through
            // to the library fetch below.
            Conversation cached = service().getConversationFromMemory(cid);
            if (cached != null && inDomain(cached, domain)) {
                listener.onDataReceived(cached);
                return;
            }
        }
        service().getConversation(new Callback<Conversation>() {
            @Override
            public void onSuccess(Conversation conversation) {
                // A conversation found but not visible in the domain is answered as null data, not
                // as an exception.
                listener.onDataReceived(conversation != null && inDomain(conversation, domain) ? conversation : null);
            }

            @Override
            public void onException(String code, String reason) {
                listener.onException(code, reason);
            }

            @Override
            public void onProgress(Conversation data, int progress) {
            }
        }, cid);
    }

    /** Up to limit latest conversations visible in any of the domains (all when none is given). */
    public static void queryByDomains(final ApiEventListener<List<Conversation>> listener, final int limit, final SubDomain... domains) {
        // Count 0 is passed to list, so the limit and domain filter are applied here on the
        // library's answer rather than on the request.
        list(listener, 0, conversations -> {
            List<Conversation> result = new ArrayList<>();
            for (Conversation conversation : conversations) {
                // The check runs before adding, so the result never grows past limit; e.g. limit 2
                // with five matches keeps the first two in library order. A limit of zero or less
                // keeps every match.
                if (limit > 0 && result.size() >= limit) {
                    break;
                }
                if (domains == null || domains.length == 0 || inAnyDomain(conversation, domains)) {
                    result.add(conversation);
                }
            }
            return result;
        });
    }

    /** The count latest conversations (all when count is 0). */
    public static void fetchConversations(int count, ApiEventListener<List<Conversation>> listener) {
        list(listener, count, conversations -> conversations);
    }

    /** The numeric ids of the count latest conversations; those without one are left out. */
    public static void fetchConversationIds(Context context, ApiEventListener<List<Long>> listener, int count) {
        list(listener, count, conversations -> {
            List<Long> ids = new ArrayList<>();
            for (Conversation conversation : conversations) {
                long id = com.alibaba.android.dingtalkim.imtools.ConversationUtils.getConversationLongId(conversation);
                if (id > 0L) {
                    ids.add(id);
                }
            }
            return ids;
        });
    }

    /**
     * The library list for these string ids, with nulls removed and no domain filter; null or
     * empty ids answer an empty list without a library call.
     */
    public static void listByIds(final ApiEventListener<List<Conversation>> listener, List<String> ids) {
        if (listener == null) {
            return;
        }
        if (ids == null || ids.isEmpty()) {
            listener.onDataReceived(new ArrayList<>());
            return;
        }
        service().getConversations(new Relay<>(listener, conversations -> conversations), ids);
    }

    /** The conversations with these numeric ids that are visible in the domain, as models. */
    public static void query(final ApiEventListener<List<ConversationModel>> listener, List<Long> ids, final SubDomain domain) {
        if (listener == null) {
            return;
        }
        // Null and non-positive ids are dropped, e.g. [5, null, -1, 7] becomes ["5", "7"].
        List<String> cids = new ArrayList<>();
        if (ids != null) {
            for (Long id : ids) {
                if (id != null && id > 0L) {
                    cids.add(String.valueOf(id));
                }
            }
        }
        // When no usable id remains the listener gets an empty list at once, without a library
        // call.
        if (cids.isEmpty()) {
            listener.onDataReceived(new ArrayList<>());
            return;
        }
        service().getConversations(new Relay<>(listener, conversations -> {
            List<ConversationModel> models = new ArrayList<>();
            for (Conversation conversation : conversations) {
                if (!inDomain(conversation, domain)) {
                    continue;
                }
                // Each model copies only the id, title and unread count, read when the library
                // answers.
                ConversationModel model = new ConversationModel();
                model.conversationId = conversation.conversationId();
                model.title = conversation.title();
                model.unreadCount = conversation.unreadMessageCount();
                models.add(model);
            }
            return models;
        }), cids);
    }

    /** The conversation with numeric id if it is in memory and visible in the domain, else null. */
    public static Conversation getConversation(long id, SubDomain domain) {
        // Only memory is consulted here; nothing is fetched, so a conversation not yet loaded
        // yields null.
        if (id <= 0L) {
            return null;
        }
        Conversation conversation = service().getConversationFromMemory(String.valueOf(id));
        return conversation != null && inDomain(conversation, domain) ? conversation : null;
    }

    /**
     * Turns the cleaned library list into whatever type the listener expects.
     */
    private interface Convert<T> {
        T apply(List<Conversation> conversations);
    }

    /** Hands the library's list, without nulls, converted, to the listener. */
    private static final class Relay<T> implements Callback<List<Conversation>> {
        private final ApiEventListener<T> listener;
        private final Convert<T> convert;

        Relay(ApiEventListener<T> listener, Convert<T> convert) {
            this.listener = listener;
            this.convert = convert;
        }

        /**
         * A null result becomes an empty list, so every Convert receives a non-null list holding
         * no null entries.
         */
        @Override
        public void onSuccess(List<Conversation> result) {
            List<Conversation> conversations = new ArrayList<>();
            if (result != null) {
                for (Conversation conversation : result) {
                    if (conversation != null) {
                        conversations.add(conversation);
                    }
                }
            }
            // The listener is not checked here; each caller builds a Relay only after returning
            // early on a null listener.
            listener.onDataReceived(convert.apply(conversations));
        }

        @Override
        public void onException(String code, String reason) {
            listener.onException(code, reason);
        }

        @Override
        public void onProgress(List<Conversation> data, int progress) {
        }
    }

    /**
     * A negative count is clamped to 0, so it is asked for the same way as 0.
     */
    private static <T> void list(ApiEventListener<T> listener, int count, Convert<T> convert) {
        if (listener == null) {
            return;
        }
        service().listConversations(new Relay<>(listener, convert), Math.max(count, 0), TYPE_MASK_ALL);
    }

    private static boolean inAnyDomain(Conversation conversation, SubDomain[] domains) {
        // The first domain that matches ends the search; a null entry in domains matches
        // everything, as inDomain shows.
        for (SubDomain domain : Arrays.asList(domains)) {
            if (inDomain(conversation, domain)) {
                return true;
            }
        }
        return false;
    }

    private static boolean inDomain(Conversation conversation, SubDomain domain) {
        // A null domain or STANDARD lets every conversation through, so only other domains consult
        // the visible list.
        if (domain == null || domain == SubDomain.STANDARD) {
            return true;
        }
        List<SubDomain> visible = conversation.getVisibleSubDomains();
        // A conversation that reports no visible sub domains is outside every such domain.
        return visible != null && visible.contains(domain);
    }

    /**
     * The service is looked up on each call rather than kept in a field.
     */
    private static ConversationService service() {
        return IMEngine.getIMService(ConversationService.class);
    }
}
