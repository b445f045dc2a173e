/*
 * Fills a horizontal row with one text view per tag, in order. Existing children are reused by
 * index and must be text views, new ones are appended with a small outlined style, and children
 * past the tag count are hidden rather than removed, so the row only grows.
 */
package unnamed;

import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * Shows tags as small texts in a row, reusing the row's text views and hiding the ones left over.
 */
public final class TagLayoutRenderer {

    private TagLayoutRenderer() {
    }

    /** Shows the tags; with hideWhenEmpty the row is hidden when there are none. */
    public static void render(LinearLayout layout, List<String> tags, boolean hideWhenEmpty) {
        if (layout == null) {
            return;
        }
        // A null tag list counts as no tags, which hides every child.
        int count = tags != null ? tags.size() : 0;
        // Runs to the larger of tags and children so that leftover children get hidden; with 2
        // tags and 4 children, indexes 2 and 3 are hidden.
        for (int i = 0; i < Math.max(count, layout.getChildCount()); i++) {
            TextView tagView = i < layout.getChildCount() ? (TextView) layout.getChildAt(i) : null;
            // Here i is below the child count, because i is at least the tag count and below the
            // larger of the two, so tagView is a reused child.
            if (i >= count) {
                tagView.setVisibility(View.GONE);
                continue;
            }
            // Reached only when there are more tags than children, so the new view goes at the
            // end, at index i.
            if (tagView == null) {
                tagView = new TextView(layout.getContext());
                tagView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
                int padding = DensityUtils.dp2px(layout.getContext(), 4f);
                tagView.setPadding(padding, 0, padding, 0);
                tagView.setBackgroundResource(R.drawable.bg_corner_3_stroke_gray);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                params.rightMargin = padding;
                layout.addView(tagView, params);
            }
            tagView.setText(tags.get(i));
            tagView.setVisibility(View.VISIBLE);
        }
        // Without hideWhenEmpty the row's own visibility is left as it was, even with no tags.
        if (hideWhenEmpty) {
            layout.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        }
    }
}
