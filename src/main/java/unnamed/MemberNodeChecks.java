package unnamed;

import com.alibaba.android.mozisdk.conf.MemberNode;

import java.util.Map;

/** Small checks of meeting data. */
public final class MemberNodeChecks {

    private MemberNodeChecks() {
    }

    public static boolean isEmpty(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }

    /** A node shows no video when it has no member. */
    public static boolean isRenderDisabled(MemberNode node) {
        return node == null || node.getMember() == null;
    }
}
