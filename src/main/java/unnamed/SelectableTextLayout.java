/*
 * Lets a text selection span several views in one container, for the SelectionPositioner base. It
 * combines TextViews found under the given roots with views that come with precomputed
 * TextLineInfo. The constructor sorts these into selectableViews in screen reading order, and the
 * list indexes are the child positions the base class works with. Overrides answer from a view's
 * TextLineInfo when one is recorded and fall back to the base behaviour otherwise. When
 * computeVisibleRange returns a pair, it gives the last reachable [index, offset] for a
 * whole-content selection.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.alibaba.wukong.im.Message;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 外部传入View和Text的情况，使用本类获取布局相关信息
 */
public final class SelectableTextLayout extends SelectionPositioner<ViewGroup> {

    /**
     * Views are ordered by the screen y of their top-left corner, then by x, using positions read
     * at comparison time. For example, (0,200) comes before (10,300), which comes before (50,300).
     */
    public final static Comparator<View> viewOrderComparator = new Comparator<View>() {

        @Override
        public int compare(View o1, View o2) {
            int[] loc1 = new int[2], loc2 = new int[2];
            o1.getLocationOnScreen(loc1);
            o2.getLocationOnScreen(loc2);

            int compare = Integer.compare(loc1[1], loc2[1]);
            return compare == 0 ? Integer.compare(loc1[0], loc2[0]) : compare;
        }
    };

    public final List<View> selectableViews = new ArrayList<>();

    /**
     * Keys are compared by identity. A view with an entry here is measured from its line info
     * rather than treated as a TextView.
     */
    public final Map<View, TextLineInfo> viewTextInfo = new IdentityHashMap<>();

    /**
     * The root walk runs first and marks each view it visits, so such a view is not added again
     * from textInfos. An info entry is kept only if its view is visible and shown, has non-empty
     * text and has a layout with at least one line.
     */
    public SelectableTextLayout(@NonNull ViewGroup parent, @NonNull Message msg, @NonNull List<View> rootViews, @NonNull List<TextLineInfo> textInfos) {
        super(parent, msg);
        Set<View> processedViews = Collections.newSetFromMap(new IdentityHashMap<View, Boolean>());
        for (View rootView : rootViews) {
            collectTextViews(rootView, processedViews);
        }

        for (TextLineInfo tli : textInfos) {
            View v = tli.getView();
            if (v != null && processedViews.add(v) && v.getVisibility() == View.VISIBLE &&
                    v.isShown() && !TextUtils.isEmpty(tli.getText()) && tli.getLayout().getLineCount() > 0) {
                selectableViews.add(v);
                viewTextInfo.put(v, tli);
            }
        }
        // Sorting after both passes mixes the two kinds of views by screen position.
        Collections.sort(selectableViews, viewOrderComparator);
    }

    /**
     * Depth-first walk: an invisible or hidden view cuts off its whole subtree. Only TextViews
     * with text and a finished layout are kept, and they get no viewTextInfo entry.
     */
    public final void collectTextViews(View view, Set<View> processedViews) {
        if (view == null || !processedViews.add(view)) {
            return;
        }
        if (view.getVisibility() != View.VISIBLE || !view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            TextView tv = (TextView) view;
            if (!TextUtils.isEmpty(tv.getText()) && tv.getLayout() != null) {
                selectableViews.add(tv);
            }
        } else if (view instanceof ViewGroup) {
            ViewGroup vg = (ViewGroup) view;
            for (int i = 0; i < vg.getChildCount(); i++) {
                collectTextViews(vg.getChildAt(i), processedViews);
            }
        }
    }

    public final CharSequence getViewText(View view) {
        TextLineInfo tli = viewTextInfo.get(view);
        // A view with no line info is cast to TextView, which holds for every view that
        // collectTextViews adds.
        return tli != null ? tli.getText() : ((TextView) view).getText();
    }

    @Override
    public int[] getHighlightRange(int srcPos, int length) {
        int[] visibleRange = computeVisibleRange(selectableViews);
        if (visibleRange != null) {
            // Returns the visible limit only when the request goes past it. With a limit of [2,
            // 40], srcPos 2 with length 50 returns [2, 40], while srcPos 1 returns null.
            if (srcPos > visibleRange[0] || srcPos == visibleRange[0] && length > visibleRange[1]) {
                return visibleRange;
            }
        }
        return null;
    }

    @Override
    public int getTextPaddingLeft(View view) {
        TextLineInfo tli = viewTextInfo.get(view);
        return tli != null ? tli.getPaddingLeft() : super.getTextPaddingLeft(view);
    }

    @Override
    public int getTextPaddingTop(View view) {
        TextLineInfo tli = viewTextInfo.get(view);
        return tli != null ? tli.getPaddingTop() : super.getTextPaddingTop(view);
    }

    @Override
    public int getTextOffset(View view, int x, boolean isLeftHandle) {
        TextLineInfo tli = viewTextInfo.get(view);
        return tli != null ? LayoutHelper.getLineBoundaryOffset(tli, x, isLeftHandle) : super.getTextOffset(view, x, isLeftHandle);
    }

    @Override
    public SelectionContext getSelectionState() {
        if (selectableViews.isEmpty()) {
            return null;
        }
        // The selection runs from offset 0 of the first view to the visible limit, or to the end
        // of the last view. An end of index 0, offset 0 means there is nothing to select.
        int[] visibleRange = computeVisibleRange(selectableViews);
        SelectionContext context = new SelectionContext();
        context.startChildIndex = 0;
        context.startView = selectableViews.get(0);
        context.startOffset = 0;
        context.endChildIndex = visibleRange != null ? visibleRange[0] : selectableViews.size() - 1;
        context.endView = selectableViews.get(context.endChildIndex);
        context.endOffset = visibleRange != null ? visibleRange[1] : getViewHeightOffset(context.endView);

        if (context.endChildIndex == 0 && context.endOffset == 0) { // 空文本
            return null;
        }
        return context;
    }

    @Override
    public int getTextOffsetAt(View view, int x, int y, int defaultReturn) {
        TextLineInfo tli = viewTextInfo.get(view);
        return tli != null ? LayoutHelper.getOffsetAtPoint(tli, x, y, defaultReturn) : super.getTextOffsetAt(view, x, y, defaultReturn);
    }

    @Override
    public int getChildOffset(int y) {
        if (selectableViews.isEmpty()) {
            return 0;
        }
        int[] loc = new int[2];
        view.getLocationOnScreen(loc);
        // y is moved into screen coordinates so it can be compared with each child's screen
        // bounds.
        y += loc[1];

        // Returns the child that contains y, or else the one with the smallest vertical gap, with
        // ties going to the earlier index. Children at 100-150 and 200-260 with y = 170 have gaps
        // 20 and 30, so the result is 0.
        int offset = 0, delta = Integer.MAX_VALUE;
        for (int i = 0; i < selectableViews.size(); i++) {
            View v = selectableViews.get(i);
            int[] loc2 = new int[2];
            v.getLocationOnScreen(loc2);
            int top = loc2[1];
            int bottom = top + v.getHeight();
            if (y >= top && y < bottom) {
                return i;
            }

            int dely = y < top ? top - y : y - bottom;
            if (dely < delta) {
                offset = i;
                delta = dely;
            }
        }
        return offset;
    }

    @Override
    public int getViewOffset(View v, int y, boolean isLeftHandle) {
        TextLineInfo tli = viewTextInfo.get(v);
        return tli != null ? LayoutHelper.getLineHeightOffset(tli, y, isLeftHandle) : super.getViewOffset(v, y, isLeftHandle);
    }

    @Override
    public int getViewHeightOffset(View v) {
        TextLineInfo tli = viewTextInfo.get(v);
        return tli != null ? LayoutHelper.getLineEndOffset(tli) : super.getViewHeightOffset(v);
    }

    @Override
    public int getBoundaryOffset(int position) {
        View view = getChildView(position);
        return view == null ? -1 : getViewHeightOffset(view);
    }

    @Override
    public String getTextContent(@NonNull SelectionContext context) {
        // Bad index ranges or offsets outside a view's text return null instead of throwing. For
        // example, "ab" from offset 1 followed by "cd" up to offset 1 gives "b\nc".
        if (context.startChildIndex < 0 || context.endChildIndex >= selectableViews.size() || context.startChildIndex > context.endChildIndex) {
            return null;
        }

        StringBuilder sb = new StringBuilder();
        for (int i = context.startChildIndex; i <= context.endChildIndex; i++) {
            CharSequence text = getViewText(selectableViews.get(i));
            int s = i == context.startChildIndex ? context.startOffset : 0;
            int e = i == context.endChildIndex ? context.endOffset : text.length();
            if (s < 0 || e < s || e > text.length()) {
                return null;
            }

            // A newline is added only after some text, so an empty first segment leaves no blank
            // line.
            if (sb.length() > 0) {
                sb.append('\n');
            }
            sb.append(text, s, e);
        }

        return sb.length() == 0 ? null : sb.toString();
    }

    @Override
    public int getVisibleHeight() {
        int height = super.getVisibleHeight();
        if (computeVisibleRange(selectableViews) == null) {
            return height;
        }
        // While a visible limit applies, the height is capped at view's height, and a negative
        // base height is replaced by it.
        return height >= 0 ? Math.min(height, view.getHeight()) : view.getHeight();
    }

    @Override
    public int[] getCharRange(View view, int position, boolean aroundWord) {
        TextLineInfo tli = viewTextInfo.get(view);
        return tli != null ? LayoutHelper.computeCharRange(tli, position, aroundWord) : super.getCharRange(view, position, aroundWord);
    }

    @Override
    public int getLineOffsetForHeight(@NonNull View view, int y) {
        TextLineInfo tli = viewTextInfo.get(view);
        if (tli == null) {
            return super.getLineOffsetForHeight(view, y);
        }
        // y becomes relative to the text. Points at or above the top padding give offset 0, and y
        // - 1 picks the upper line when y falls exactly on a line boundary.
        y -= tli.getPaddingTop();
        if (y <= 0) return 0;
        int line = tli.getLayout().getLineForVertical(Math.max(0, y - 1));
        return TextLayoutUtils2.getLineOffset(tli.getLayout(), line, tli.getLayout().getWidth());
    }

    @Override
    public boolean isPositionInText(View view, int x, int y) {
        TextLineInfo tli = viewTextInfo.get(view);
        return tli != null ? LayoutHelper.isSameLine(tli, x, y) : super.isPositionInText(view, x, y);
    }

    @Override
    public boolean isHandleVisible(@NonNull SelectionContext context) {
        if (selectableViews.isEmpty()) {
            return false;
        }
        int[] range = computeVisibleRange(selectableViews);
        int lastIndex = range != null ? range[0] : selectableViews.size() - 1;
        int lastOffset = range != null ? range[1] : getViewHeightOffset(selectableViews.get(lastIndex));
        // Handles show only when the selection matches what getSelectionState would build, from
        // index 0 offset 0 to the same end.
        return !(context.startChildIndex != 0 || context.startOffset != 0 || context.endChildIndex != lastIndex || context.endOffset != lastOffset);
    }

    @Override
    public boolean needsAutoScroll() {
        return true;
    }

    @Override
    public boolean isTextView(View view) {
        return viewTextInfo.containsKey(view) || super.isTextView(view);
    }

    // 是否可以进行选择操作
    public boolean hasSelectableViews() {
        return !selectableViews.isEmpty();
    }

    @Override
    public int getTextEndOffset() {
        // This is the number of selectable views, one more than the last valid child position.
        return selectableViews.size();
    }

    @Override
    public View getChildView(int position) {
        if (position >= 0 && position < selectableViews.size()) {
            return selectableViews.get(position);
        }
        return null;
    }
}
