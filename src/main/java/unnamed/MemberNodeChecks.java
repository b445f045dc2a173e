package unnamed;

import java.util.Map;

/** Small checks of meeting data. */
public final class MemberNodeChecks {

    private MemberNodeChecks() {
    }

    public static boolean isEmpty(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }
}
