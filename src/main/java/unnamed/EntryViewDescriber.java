package unnamed;

import android.text.TextUtils;
import android.view.View;

/**
 * The spoken description of a quick-tools entry: its title, followed by its badge (a number, or
 * just "new" for a dot).
 */
public final class EntryViewDescriber {

    private EntryViewDescriber() {
    }

    public static void describe(View view, String title, int badgeCount, boolean numberBadge) {
        if (view == null) {
            return;
        }
        StringBuilder description = new StringBuilder(TextUtils.isEmpty(title) ? "" : title);
        if (badgeCount > 0) {
            description.append(", ").append(numberBadge ? String.valueOf(badgeCount) : "new");
        }
        view.setContentDescription(description.toString());
    }
}
