package unnamed;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** Reads the answer of a move of conversations into a category. */
public final class CategoryMoveResult {

    public static final CategoryMoveResult INSTANCE = new CategoryMoveResult();

    private CategoryMoveResult() {
    }

    /**
     * The target ids the server did not report as moved, in target order; a null answer counts as
     * none moved.
     */
    public List<String> getUnmovedIds(List<String> targetIds, List<String> movedIds) {
        List<String> unmoved = new ArrayList<>();
        if (targetIds == null) {
            return unmoved;
        }
        Set<String> moved = movedIds == null ? new HashSet<String>() : new HashSet<>(movedIds);
        for (String id : targetIds) {
            if (!moved.contains(id)) {
                unmoved.add(id);
            }
        }
        return unmoved;
    }
}
