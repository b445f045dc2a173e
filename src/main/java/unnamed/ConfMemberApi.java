/*
 * Keeps an insertion-ordered, synchronized set of member uids. subscribeMember adds,
 * unsubscribeMember removes and isSubscribed checks, matching members only by uid, so two member
 * objects with one uid count once.
 */
package unnamed;

import com.alibaba.android.mozisdk.conf.ConfMember;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

/** The members whose media this client subscribes to in a large meeting. */
public class ConfMemberApi extends BaseConfService {
    private final Set<String> subscribed = Collections.synchronizedSet(new LinkedHashSet<>());

    public void subscribeMember(ConfMember member) {
        // A null uid is never stored, so isSubscribed answers false for such a member.
        if (member != null && member.getUid() != null) {
            subscribed.add(member.getUid());
        }
    }

    public void unsubscribeMember(ConfMember member) {
        if (member != null) {
            subscribed.remove(member.getUid());
        }
    }

    public boolean isSubscribed(ConfMember member) {
        return member != null && subscribed.contains(member.getUid());
    }
}
