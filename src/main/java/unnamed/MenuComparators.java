package unnamed;

import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/** Orders of the preview page's menu actions. */
public final class MenuComparators {
    /** Actions in the order the menu shows them; others follow in their own order. */
    private static final List<String> PRIORITY = Arrays.asList("action_file_download", "action_file_local_preview",
            "action_file_open_with", "action_file_forward", "action_file_share", "action_file_save",
            "action_file_favorite", "action_file_print", "action_file_rename", "action_file_delete");

    private MenuComparators() {
    }

    public static Comparator<String> byPriority() {
        return new Comparator<String>() {
            @Override
            public int compare(String a, String b) {
                return Integer.compare(rank(a), rank(b));
            }
        };
    }

    private static int rank(String action) {
        int index = PRIORITY.indexOf(action);
        return index < 0 ? PRIORITY.size() : index;
    }
}
