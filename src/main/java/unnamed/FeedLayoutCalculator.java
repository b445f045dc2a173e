package unnamed;

/**
 * Layout arithmetic of the search home feed sections: item widths, padding, and how many rows and
 * items a section shows.
 */
public final class FeedLayoutCalculator {
    /** Rows an upgraded section shows folded; pinned sections (style 4) show one. */
    private static final int UPGRADED_FOLDED_ROWS = 2;
    /** Picture sections (style 3) show two rows of four. */
    private static final int MAX_PICTURES = 8;

    private FeedLayoutCalculator() {
    }

    /** The padding of a capsule item, which differs with and without an avatar. */
    public static int getCapsulePadding(boolean hasAvatar, int paddingWithIcon, int paddingWithoutIcon) {
        return hasAvatar ? paddingWithIcon : paddingWithoutIcon;
    }

    /** The widest an item may be: the row less the gap and the fold arrow that may follow it. */
    public static int calcMeasureWidth(int availableWidth, int itemMargin, int foldSize) {
        return Math.max(0, availableWidth - itemMargin - foldSize);
    }

    /** The rows shown folded: the server's count, or for the upgraded look 2 (1 when pinned); 0 folds nothing. */
    public static int getMaxLines(boolean upgradeVisual, int style, int serverMaxLine) {
        if (upgradeVisual) {
            return style == 4 ? 1 : UPGRADED_FOLDED_ROWS;
        }
        return serverMaxLine;
    }

    /** How many of the section's items are laid out. */
    public static int getVisibleItemCount(boolean upgradeVisual, int style, int totalCount) {
        if (style == 3 && !upgradeVisual) {
            return Math.min(totalCount, MAX_PICTURES);
        }
        return totalCount;
    }

    /** Whether a row of the width has no room left for the gap and the fold arrow. */
    public static boolean isOverflowing(int rowWidth, int contentWidth, int itemMargin, int foldSize) {
        return rowWidth + itemMargin + foldSize > contentWidth;
    }

    /** Whether items use the young layout: one item a row (style 1) with the panel upgrade. */
    public static boolean isYoungStyle(boolean panelUpgradeEnabled, int style) {
        return panelUpgradeEnabled && style == 1;
    }
}
