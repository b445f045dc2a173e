/*
 * Pages over a group's members by fetching the conversation, then its whole member list, and
 * slicing that list locally. A per-tag generation counter in a concurrent map decides which
 * answers are delivered. Each load and each cancel raise the tag's counter. Every success or error
 * path checks that the generation it captured is still the latest before calling back.
 */
package unnamed;

import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.ConversationService;
import com.alibaba.wukong.im.IMEngine;
import com.alibaba.wukong.im.Member;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Loads a page of a group's members from the IM library. Each load belongs to a caller tag (a
 * page); a newer load of the same tag, or cancel(tag), makes an older one answer nothing.
 */
public final class GroupMemberLoader {
    public static final GroupMemberLoader instance = new GroupMemberLoader();

    /**
     * Maps each tag to its latest generation. Entries are never removed, so each distinct tag
     * keeps a counter for the life of the singleton. A null tag cannot be loaded, because
     * ConcurrentHashMap rejects null keys.
     */
    private final Map<String, Integer> generations = new ConcurrentHashMap<>();

    private GroupMemberLoader() {
    }

    /** Members start to start + size - 1 of the group cid, the owner (role 1) first. */
    public void loadMembers(final String tag, final String cid, final int start, final int size,
            final NameCallback<List<GroupMember>> callback) {
        if (callback == null) {
            return;
        }
        // merge stores 1 for a new tag and adds 1 otherwise. For example, two loads and then a
        // cancel leave the counter at 3, so the loads holding 1 and 2 both stay silent.
        final int generation = generations.merge(tag, 1, Integer::sum);
        IMEngine.getIMService(ConversationService.class).getConversation(new Callback<Conversation>() {
            @Override
            public void onSuccess(Conversation conversation) {
                if (conversation == null) {
                    deliverError(tag, generation, callback, "404", "conversation not found");
                    return;
                }
                conversation.getMembers(new Callback<List<Member>>() {
                    @Override
                    public void onSuccess(List<Member> members) {
                        if (!isCurrent(tag, generation)) {
                            return;
                        }
                        List<GroupMember> page = new ArrayList<>();
                        // The bounds are clamped. With 25 members, start 20 and size 10 give from
                        // 20 and to min(25, 30) = 25, a page of five. A negative start reads from
                        // 0. A negative size, or a start past the end, gives an empty page.
                        int from = Math.max(0, start);
                        int to = members == null ? 0 : Math.min(members.size(), from + Math.max(0, size));
                        for (int i = from; i < to; i++) {
                            Member member = members.get(i);
                            GroupMember groupMember = new GroupMember();
                            // Only uid, cid and role are filled; the other GroupMember fields keep
                            // their defaults, such as intimacy at -1.
                            groupMember.uid = member.openId();
                            groupMember.cid = cid;
                            // Only MASTER maps to role 1; every other role type becomes 0.
                            groupMember.role = member.roleType() == Member.RoleType.MASTER ? 1L : 0L;
                            page.add(groupMember);
                        }
                        callback.onSuccess(page);
                    }

                    @Override
                    public void onException(String code, String reason) {
                        deliverError(tag, generation, callback, code, reason);
                    }

                    @Override
                    public void onProgress(List<Member> data, int progress) {
                    }
                });
            }

            @Override
            public void onException(String code, String reason) {
                deliverError(tag, generation, callback, code, reason);
            }

            @Override
            public void onProgress(Conversation data, int progress) {
            }
        }, cid);
    }

    /** Drops the answers of the loads of the tag that are still running. */
    public void cancel(String tag) {
        // A cancel raises the counter without starting a load, so no running load of the tag
        // matches it afterwards.
        if (tag != null) {
            generations.merge(tag, 1, Integer::sum);
        }
    }

    private boolean isCurrent(String tag, int generation) {
        Integer current = generations.get(tag);
        // A tag that was never loaded has no entry and so is never current.
        return current != null && current == generation;
    }

    private void deliverError(String tag, int generation, NameCallback<List<GroupMember>> callback, String code, String reason) {
        if (isCurrent(tag, generation)) {
            callback.onException(code, reason);
        }
    }
}
