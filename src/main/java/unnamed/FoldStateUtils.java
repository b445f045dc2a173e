package unnamed;

/**
 * Decisions about folding and the layouts of the young style on the search pages.
 */
public final class FoldStateUtils {

    private FoldStateUtils() {
    }

    /** Whether a contact row folds both ways (young style, or the fold-by-default switch). */
    public static boolean isFoldEnabled(boolean youngStyle, boolean foldDefaultEnabled) {
        return youngStyle || foldDefaultEnabled;
    }

    /**
     * Whether the fold button shows: only with text to fold; in the short state when the short
     * text is shown or the text view asked for it; in the full state always, to fold back.
     */
    public static boolean shouldShowExpand(boolean hasText, boolean shortState, boolean isShortDesc, boolean requested) {
        return hasText && (!shortState || isShortDesc || requested);
    }

    /** The second phase of the young layout applies only in young mode. */
    public static boolean isYoungPhase2(boolean youngMode, boolean phase2) {
        return youngMode && phase2;
    }

    /** A feed section pins when it is both folded and compact. */
    public static boolean resolve(boolean folded, boolean compact) {
        return folded && compact;
    }
}
