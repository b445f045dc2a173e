/*
 * Implements selection positioning over the text views inside a list of bubble views. The
 * constructor walks each bubble once, keeps visible, non-empty, laid-out TextViews, and sorts them
 * by screen position so list indexes follow top-to-bottom reading order. The other methods treat
 * each index as a line and clamp selection ends to what computeVisibleRange returns, read as {last
 * visible index, offset in it}.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.wukong.im.Message;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;

/**
 * 基于 List<TextView> 的SelectionPositioner实现
 * <p>
 * 排序也在创建这个类的时候进行，运行时不用每次都进行排序
 */
public class TextViewSelector extends SelectionPositioner<ViewGroup> {
    public final List<TextView> textViews = new ArrayList<>();
    public TextViewSelector(@NonNull ViewGroup container, @NonNull Message message, @NonNull List<View> bubbles) {
        super(container, message);
        // Identity-based, so a view reachable from two bubbles is collected once regardless of its
        // equals.
        Set<View> visitedViews = Collections.newSetFromMap(new IdentityHashMap<>());
        for (View bubble : bubbles) {
            collectTextViews(bubble, visitedViews);
        }
        // Positions are read when sorting, so views that move later keep this order.
        Collections.sort(textViews, new Comparator<TextView>() {
            @Override
            public int compare(TextView a, TextView b) {
                int[] locA = new int[2];
                int[] locB = new int[2];
                a.getLocationOnScreen(locA);
                b.getLocationOnScreen(locB);
                // Top edge first, then left edge on ties: a view at (x 10, y 50) sorts before one
                // at (x 0, y 80).
                int result = Integer.compare(locA[1], locB[1]);
                if (result == 0) {
                    result = Integer.compare(locA[0], locB[0]);
                }
                return result;
            }
        });
    }
    public final void collectTextViews(@Nullable View view, Set<View> visitedViews) {
        // add returns false for an already seen view, which stops repeat visits.
        if (view == null || !visitedViews.add(view)) {
            return;
        }
        // A hidden view ends the walk for its whole subtree.
        if (view.getVisibility() != View.VISIBLE || !view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            if (!TextUtils.isEmpty(textView.getText()) && textView.getLayout() != null) {
                textViews.add(textView);
            }
            // TextViews are leaves here: one with empty text or no layout yet is dropped, and its
            // children are not searched.
            return;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTextViews(group.getChildAt(i), visitedViews);
            }
        }
    }

    @Override
    public int[] getHighlightRange(int startLineInView, int endOffsetInEndLine) {
        int[] visibleRange = computeVisibleRange(textViews);
        if (visibleRange != null) {
            int visibleEndLine = visibleRange[0];
            int visibleEndOffset = visibleRange[1];
            // Correction applies when the requested end lies past the visible end, on a later line
            // or further along the same line; the visible end is then returned, and null means
            // keep the request.
            boolean needCorrection = startLineInView > visibleEndLine
                    || (startLineInView == visibleEndLine && endOffsetInEndLine > visibleEndOffset);
            if (needCorrection) {
                return visibleRange;
            }
        }
        return null;
    }

    @Override
    public SelectionContext getSelectionState() {
        if (textViews.isEmpty()) return null;
        int[] visibleRange = computeVisibleRange(textViews);
        SelectionContext selectionState = new SelectionContext();
        selectionState.startChildIndex = 0;
        selectionState.startView = textViews.get(0);
        selectionState.startOffset = 0;
        // Without a visible range the selection runs to the full height offset of the last text
        // view.
        selectionState.endChildIndex = visibleRange != null ? visibleRange[0] : textViews.size() - 1;
        selectionState.endView = textViews.get(selectionState.endChildIndex);
        selectionState.endOffset = visibleRange != null ? visibleRange[1] : TextLayoutUtils2.getViewHeightOffset(selectionState.endView);
        if (selectionState.endChildIndex == 0 && selectionState.endOffset == 0) return null;//空文本不用选取
        return selectionState;
    }

    @Override
    public int getChildOffset(int y) {
        if (textViews.isEmpty()) return 0;
        int[] containerLoc = new int[2];
        // view is the container; adding its screen top turns the container-relative y into screen
        // coordinates, matching getLocationOnScreen below.
        view.getLocationOnScreen(containerLoc);
        int y2 = containerLoc[1] + y;
        int closest = 0;
        int minDiff = Integer.MAX_VALUE;
        for (int i = 0; i < textViews.size(); i++) {
            TextView textView = textViews.get(i);
            int[] loc = new int[2];
            textView.getLocationOnScreen(loc);
            int top = loc[1];
            int bottom = top + textView.getHeight();
            if (y2 >= top && y2 < bottom) {
                return i;
            }
            // Distance to the nearer edge: y2 = 300 against a view spanning 200–250 gives 50. Ties
            // keep the earlier index, because only a strictly smaller diff replaces closest.
            int diff = y2 < top ? (top - y2) : (y2 - bottom);
            if (diff < minDiff) {
                minDiff = diff;
                closest = i;
            }
        }

        return closest;
    }
    @Override
    public int getBoundaryOffset(int childIndex) {
        View child = getChildView(childIndex);
        // -1 marks an index outside the list.
        return (child == null) ? -1 : TextLayoutUtils2.getViewHeightOffset(child);
    }

    @Override
    public String getTextContent(@NonNull SelectionContext state) {
        int startLine = state.startChildIndex;
        int endline = state.endChildIndex;
        // Null for an index range that runs backwards or falls outside the list.
        if (startLine < 0 || endline >= textViews.size() || startLine > endline) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (int index = startLine; index <= endline; index ++) {
            CharSequence text = textViews.get(index).getText();
            int start = index == startLine ? state.startOffset : 0;
            int end = index == endline ? state.endOffset : text.length();
            // Any offset outside the text makes the whole result null rather than partial.
            if (start < 0 || end < start || end > text.length()) {
                return null;
            }
            if (sb.length() > 0) sb.append('\n');
            sb.append(text, start, end);
        }
        return sb.length() == 0 ? null : sb.toString();
    }

    @Override
    public int getVisibleHeight() {
        int height = super.getVisibleHeight();
        int[] visibleRange = computeVisibleRange(textViews);
        if (visibleRange == null) {
            return height;
        } else {
            // With a visible range, the height is capped at the container height, and a negative
            // parent value is replaced by it.
            return height >= 0 ? Math.min(height, view.getHeight()) : view.getHeight();
        }
    }

    @Override
    public boolean isHandleVisible(@NonNull SelectionContext state) {
        if (textViews.isEmpty()) return false;
        int[] visibleRange = computeVisibleRange(textViews);
        int endIndex = visibleRange != null ? visibleRange[0] : (textViews.size() - 1);
        int endOffset = visibleRange != null ? visibleRange[1] : TextLayoutUtils2.getViewHeightOffset(textViews.get(endIndex));
        // True only when the state spans everything selectable, from index 0 offset 0 to the same
        // end getSelectionState would choose.
        return state.startChildIndex == 0 && state.startOffset == 0 && state.endChildIndex == endIndex && state.endOffset == endOffset;
    }

    @Override
    public int getTextEndOffset() {
        return this.textViews.size();
    }
    @Override
    public @Nullable View getChildView(int index) {
        return (index >= 0 && index < textViews.size()) ? this.textViews.get(index) : null;
    }
    @Override
    public boolean needsAutoScroll() {
        return true;
    }
    public boolean hasTextViews() {
        return !textViews.isEmpty();
    }
}
