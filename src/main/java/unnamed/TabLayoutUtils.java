package unnamed;

/**
 * Sizes of the young tab bar's "more" entry, in dp unless said otherwise.
 */
public final class TabLayoutUtils {

    private TabLayoutUtils() {
    }

    /** The room (px) the scrolling tabs leave at their end for the more entry of the width. */
    public static int calcScrollEndInset(int moreEntryWidth) {
        return Math.max(0, moreEntryWidth);
    }

    /** The more entry is wider when it shows the name of a folded tab that is selected. */
    public static float getMoreMinWidth(boolean moreSelected) {
        return moreSelected ? 88f : 56f;
    }

    public static float getMoreNameMaxWidth() {
        return 96f;
    }
}
