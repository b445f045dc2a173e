package unnamed;

import com.alibaba.android.mozisdk.conf.ConfMember;
import com.alibaba.android.mozisdk.conf.MemberNode;

/** Texts of the meeting's layout nodes for the log. */
public final class NodeFormatter {
    private NodeFormatter() {
    }

    /** The node's kind and its member's ids, e.g. "MemberNode{uid=1, pid=p1}"; "null" for no node. */
    public static String format(MemberNode node) {
        if (node == null) {
            return "null";
        }
        ConfMember member = node.getMember();
        if (member == null) {
            return node.getClass().getSimpleName() + "{no member}";
        }
        return node.getClass().getSimpleName() + "{uid=" + member.getUid()
                + ", pid=" + (member.getAgent() == null ? null : member.getAgent().participantId) + "}";
    }
}
