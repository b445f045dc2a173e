package unnamed;

import android.view.View;

/**
 * Spacing of result rows and feed items by their place: the first row of a section gets a top
 * gap, and history items get even side padding.
 */
public final class SearchTemplateBackgrounds {

    private SearchTemplateBackgrounds() {
    }

    /** A top gap above the first row of a section; other rows get none. */
    public static void applySectionTopPadding(View view, SearchSectionItem item) {
        int top = item != null && item.isFirstInSection() ? DensityUtils.dp2px(view.getContext(), 8f) : 0;
        view.setPadding(view.getPaddingLeft(), top, view.getPaddingRight(), view.getPaddingBottom());
    }

    /** The card's gap above it: larger for the first card of a section. */
    public static void applyTopPadding(View view, SearchSectionItem item) {
        int top = DensityUtils.dp2px(view.getContext(), item != null && item.isFirstInSection() ? 12f : 6f);
        view.setPadding(view.getPaddingLeft(), top, view.getPaddingRight(), view.getPaddingBottom());
    }

    /** Even side padding of a history item. */
    public static void applyHistoryPadding(View view) {
        int side = DensityUtils.dp2px(view.getContext(), 12f);
        view.setPadding(side, view.getPaddingTop(), side, view.getPaddingBottom());
    }
}
