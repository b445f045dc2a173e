package unnamed;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Compares the conversations a category move asked for with those the move reports as done.
 */
public final class ConversationMoveHelper {
    public static final ConversationMoveHelper INSTANCE = new ConversationMoveHelper();

    private ConversationMoveHelper() {
    }

    /** The requested ids (in request order, once each) that are missing from the moved ids. */
    public List<String> findFailedIds(List<String> requestedIds, List<String> movedIds) {
        Set<String> moved = movedIds == null ? new HashSet<>() : new HashSet<>(movedIds);
        Set<String> seen = new HashSet<>();
        List<String> failed = new ArrayList<>();
        if (requestedIds == null) {
            return failed;
        }
        for (String id : requestedIds) {
            if (id != null && !moved.contains(id) && seen.add(id)) {
                failed.add(id);
            }
        }
        return failed;
    }
}
