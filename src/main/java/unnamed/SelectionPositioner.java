/*
 * Turns a message view and its child views into text-selection geometry: the last visible child
 * and text offset when the view is clipped, the selection rectangle in window coordinates, and
 * offsets for touches and heights. computeVisibleRange joins computeVisibleHeight, which scans
 * ancestors for clip bounds, with findVisibleIndexAndOffset, which walks back through the children
 * via getTopOffsetInParent, and caches the pair. Text questions go to TextLayoutUtils2 for
 * TextViews, with fixed fallbacks for other views. Subclasses supply children, text and selection
 * state. Every concrete method first returns surgeon$dispatch's result when InstrumentAPI supports
 * its id.
 */
package unnamed;

import android.graphics.Rect;
import android.text.Layout;
import android.view.View;
import android.view.ViewParent;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.android.dingtalkim.selectcopy.SelectionView;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.alibaba.wukong.im.Message;

import java.util.List;

/**
 * 消息文本选择的核心抽象基类，统一管理选择区域计算、坐标转换和内容提取
 */
public abstract class SelectionPositioner<T extends View> {
    /**
     * Static and shared by every instance; when InstrumentAPI.support accepts it for a method's
     * id, that method's own body is skipped.
     */
    private static transient ISurgeon $surgeonFlag;

    /**
     * 消息对象
     */
    public Message message;
    /**
     * 目标视图
     */
    public T view;

    /**
     * 展示时，上面超出选择区域的距离
     */
    public static int topInset = SelectionView.getCursorWidth() * 2;

    /**
     * 展示时，下面超出选择区域的距离
     */
    public static int bottomInset = SelectionView.getCursorWidth() * 2;

    /**
     * 缓存的可见范围计算结果，避免重复计算
     */
    public long cacheKey = Long.MIN_VALUE;
    /**
     * The {childIndex, offset} array from the last computation under cacheKey. The same instance
     * is handed to every caller while the key matches, so changing its contents changes the cached
     * result.
     */
    public int[] cachedPositions;

    /**
     * 复用的位置信息数组，避免频繁创建新数组
     * anchorLocation用于存储目标视图在屏幕上的位置
     * viewLocation用于计算每个子视图相对于目标视图的偏移量
     */
    public final int[] anchorLocation = new int[2];
    /**
     * Both location arrays are overwritten by getTopOffsetInParent's screen-coordinate fallback on
     * each call instead of being allocated anew.
     */
    public final int[] viewLocation = new int[2];

    public SelectionPositioner(T view, Message message) {
        this.view = view;
        this.message = message;

        // topInset and bottomInset are static, so this narrows them from two cursor widths to one
        // for every instance, and this class never sets them back.
        if (AbTestFlags.isUiV8BubbleEnabled()) {
            topInset = SelectionView.getCursorWidth();
            bottomInset = SelectionView.getCursorWidth();
        }
    }

    /**
     * 通用的可见范围计算逻辑
     * 根据子视图列表和目标视图的可见高度，计算需要显示的子视图索引及其偏移量
     *
     * @param childViews 子视图列表
     * @return 可见范围信息，包含可见子视图的索引和偏移量，如果不需要处理则返回null
     */
    @Nullable
    public int[] computeVisibleRange(@NonNull List<? extends View> childViews) {
        if (InstrumentAPI.support($surgeonFlag, "277462831")) {
            return (int[]) $surgeonFlag.surgeon$dispatch("277462831", new Object[]{this, childViews});
        }
        // Null means no clipping work is needed: there is no view, no children, a view not yet
        // laid out, or (checked below) content that already fits.
        if (view == null || childViews.isEmpty() || view.getHeight() <= 0) {
            return null;
        }

        int visibleHeight;
        final int computedVisibleHeight = computeVisibleHeight();
        // A negative result means no ancestor clip narrows the view, so the full height is used.
        if (computedVisibleHeight >= 0) {
            visibleHeight = Math.min(view.getHeight(), computedVisibleHeight);
        } else {
            visibleHeight = view.getHeight();
        }

        View lastChild = childViews.get(childViews.size() - 1);
        // The bottom of the last child, in the view's coordinates, is taken as the content height;
        // a last child at top 600 with height 200 gives 800.
        int totalHeight = getTopOffsetInParent(lastChild) + lastChild.getHeight();

        // 目标视图完全可见，无需处理
        if (totalHeight <= visibleHeight) {
            return null;
        }

        // Packs visible height, child count and content height into one long; 500, 3 children and
        // 800 give (500<<21) ^ (3<<42) ^ 800. Non-negative values below 2^21 fall in separate bit
        // ranges and never set the sign bit, so the starting Long.MIN_VALUE forces the first call
        // to compute.
        final long cacheKey = (((long) visibleHeight) << 21) ^ (((long) childViews.size()) << 42) ^ totalHeight;
        // Only these three numbers are compared, so a layout change that keeps all three equal
        // returns the earlier array.
        if (cacheKey == this.cacheKey) {
            return cachedPositions;
        }

        cachedPositions = findVisibleIndexAndOffset(childViews, visibleHeight);
        this.cacheKey = cacheKey;

        return cachedPositions;
    }

    /**
     * 根据可见高度找到可见子视图的索引和偏移量
     *
     * @param childViews    子视图列表
     * @param visibleHeight 可见高度
     * @return 可见范围信息，包含可见子视图的索引和偏移量
     */
    public final int[] findVisibleIndexAndOffset(@NonNull List<? extends View> childViews, int visibleHeight) {
        if (InstrumentAPI.support($surgeonFlag, "-381752917")) {
            return (int[]) $surgeonFlag.surgeon$dispatch("-381752917", new Object[]{this, childViews, Integer.valueOf(visibleHeight)});
        }
        // Requires a non-empty list; computeVisibleRange checks this before calling.
        int lastIndex = childViews.size() - 1;

        int cumulativeHeight = getTopOffsetInParent(childViews.get(lastIndex));

        // 从最后一个子视图开始向前查找，直到子视图顶部位于可见高度之内
        while (lastIndex > 0 && cumulativeHeight >= visibleHeight) {
            // Stops at the first child, counting from the end, whose top lies above visibleHeight,
            // or at index 0 even if that child starts below it.
            lastIndex--;
            cumulativeHeight = getTopOffsetInParent(childViews.get(lastIndex));
        }

        // Take tops 0, 300 and 600 with heights 300, 300 and 200, and visibleHeight 500. Index 2
        // starts at 600 ≥ 500, while index 1 starts at 300 < 500, so child 1 is chosen. Since 300
        // + 300 > 500, the partial branch asks for the offset 200 px into it.
        View currentChild = childViews.get(lastIndex);
        int visibleOffset;

        // 子视图完全可见时，取其高度偏移量
        if (cumulativeHeight + currentChild.getHeight() <= visibleHeight) {
            // The whole child fits, so its full offset from getViewHeightOffset is used.
            visibleOffset = getViewHeightOffset(currentChild);
        } else {
            // 子视图部分可见，计算其可见部分的高度偏移量
            int availableHeight = visibleHeight - cumulativeHeight;
            // availableHeight is positive unless the loop stopped at index 0 with that child
            // starting at or below visibleHeight, in which case the result is 0.
            visibleOffset = getLineOffsetForHeight(currentChild, availableHeight);
        }

        // 如果可见偏移量不大于0，且存在前一个子视图，则向前移动一个索引
        if (lastIndex > 0 && visibleOffset <= 0) {
            // If nothing of the chosen child counts as visible, the previous child is taken whole
            // instead; this steps back only once.
            lastIndex--;
            visibleOffset = getViewHeightOffset(childViews.get(lastIndex));
        }

        // 确保偏移量不为负
        visibleOffset = Math.max(0, visibleOffset);

        // The result is always {childIndex, offset}, with the offset clamped at 0.
        return new int[]{lastIndex, visibleOffset};
    }


    /**
     * 计算目标视图的可见高度，考虑裁剪和变换
     *
     * @return 目标视图的可见高度，如果无法确定则返回-1
     */
    public final int computeVisibleHeight() {
        if (InstrumentAPI.support($surgeonFlag, "-928573057")) {
            return ((Integer) $surgeonFlag.surgeon$dispatch("-928573057", new Object[]{this})).intValue();
        }

        if (view == null || view.getHeight() <= 0) {
            return -1;
        }

        // The height starts at the full view height and only shrinks; clip bounds reaching past
        // the view's bottom leave it unchanged.
        int visibleHeight = view.getHeight();
        View current = view;
        int accumulatedTop = 0;
        boolean found = false;
        int guard = 0;
        final int MAX_WALK = 32;

        // Checks the view's own clip first with accumulatedTop 0, then each ancestor for up to 32
        // levels, stopping at the first parent that is not a View.
        while (current != null && guard++ < MAX_WALK) {
            Rect clipBounds = current.getClipBounds();
            if (clipBounds != null) {
                // accumulatedTop is the view's top in current's coordinates, so this is how much
                // of the view lies above the clip's bottom edge. A view 40 px down in a parent
                // clipped at bottom 240 keeps 200 px. The clip's top edge is not considered.
                int clippedHeight = clipBounds.bottom - accumulatedTop;
                if (clippedHeight < visibleHeight) {
                    visibleHeight = clippedHeight;
                    found = true;
                }
            }

            final ViewParent parent = current.getParent();
            if (!(parent instanceof View)) break;

            // Moves into the parent's coordinate space by adding this level's layout top plus its
            // rounded vertical translation.
            accumulatedTop += current.getTop() + Math.round(current.getTranslationY());
            current = (View) parent;
        }

        // -1 tells callers that no clip narrowed the view. A clip that hides the view fully is
        // different and yields 0 below.
        if (!found) return -1;

        return Math.max(0, Math.min(view.getHeight(), visibleHeight));
    }

    /**
     * 根据指定的内容高度计算对应的文本偏移量
     */
    public int getLineOffsetForHeight(@NonNull View content, int targetHeight) {
        if (InstrumentAPI.support($surgeonFlag, "-793654837")) {
            return ((Integer) $surgeonFlag.surgeon$dispatch("-793654837", new Object[]{this, content, Integer.valueOf(targetHeight)})).intValue();
        }
        // Non-text views are all or nothing: the whole-view offset for any positive height,
        // otherwise 0.
        if (!(content instanceof TextView)) {
            return targetHeight > 0 ? getViewHeightOffset(content) : 0;
        }

        TextView textView = (TextView) content;
        Layout layout = textView.getLayout();
        // The height is measured from the view's top, so the total top padding is removed before
        // mapping it to layout lines.
        targetHeight -= textView.getTotalPaddingTop();

        if (layout == null || layout.getLineCount() <= 0 || targetHeight <= 0) {
            return 0;
        }

        int lineForHeight = layout.getLineForVertical(Math.max(0, targetHeight - 1));
        // The width passed is the text area inside the total left and right padding.
        return TextLayoutUtils2.getLineOffset(layout, lineForHeight,
                textView.getWidth() - textView.getTotalPaddingLeft() - textView.getTotalPaddingRight());
    }

    /**
     * 获取指定位置最近的视图偏移量
     */
    public int getViewOffset(@Nullable View textView, int charOffset, boolean preferStart) {
        if (InstrumentAPI.support($surgeonFlag, "291334574")) {
            return ((Integer) $surgeonFlag.surgeon$dispatch("291334574", new Object[]{this, textView, Integer.valueOf(charOffset), Boolean.valueOf(preferStart)})).intValue();
        }
        return TextLayoutUtils2.getViewOffset(textView, charOffset, preferStart);
    }

    /**
     * 获取指定位置最近的文本偏移量
     */
    public int getTextOffset(@Nullable View textView, int charOffset, boolean preferStart) {
        if (InstrumentAPI.support($surgeonFlag, "335031179")) {
            return ((Integer) $surgeonFlag.surgeon$dispatch("335031179", new Object[]{this, textView, Integer.valueOf(charOffset), Boolean.valueOf(preferStart)})).intValue();
        }
        // For null or non-text views the requested offset is returned unchanged.
        return textView instanceof TextView ? TextLayoutUtils2.getTextOffset((TextView) textView, charOffset, preferStart) : charOffset;
    }

    /**
     * 获取指定位置的偏移量
     */
    public int getTextOffsetAt(@Nullable View textView, int realX, int realY, int touchRadius) {
        if (InstrumentAPI.support($surgeonFlag, "-790388931")) {
            return ((Integer) $surgeonFlag.surgeon$dispatch("-790388931", new Object[]{this, textView, Integer.valueOf(realX), Integer.valueOf(realY), Integer.valueOf(touchRadius)})).intValue();
        }
        // -1 signals that there is no text position for a null or non-text view.
        return textView instanceof TextView ? TextLayoutUtils2.getTextOffsetAt((TextView) textView, realX, realY, touchRadius) : -1;
    }

    /**
     * 获取视图的高度偏移量
     */
    public int getViewHeightOffset(@NonNull View textView) {
        if (InstrumentAPI.support($surgeonFlag, "-1170014219")) {
            return ((Integer) $surgeonFlag.surgeon$dispatch("-1170014219", new Object[]{this, textView})).intValue();
        }
        return TextLayoutUtils2.getViewHeightOffset(textView);
    }

    /**
     * 获取指定偏移量的字符范围
     */
    public int[] getCharRange(@Nullable View textView, int offset, boolean preferLeft) {
        if (InstrumentAPI.support($surgeonFlag, "-2147006638")) {
            return (int[]) $surgeonFlag.surgeon$dispatch("-2147006638", new Object[]{this, textView, Integer.valueOf(offset), Boolean.valueOf(preferLeft)});
        }
        return TextLayoutUtils2.getCharRange(textView, offset, preferLeft);
    }

    /**
     * 获取文本视图的左侧总内边距
     */
    public int getTextPaddingLeft(@Nullable View textView) {
        if (InstrumentAPI.support($surgeonFlag, "1145921902")) {
            return ((Integer) $surgeonFlag.surgeon$dispatch("1145921902", new Object[]{this, textView})).intValue();
        }
        // Total left padding, which for a TextView includes space taken by compound drawables.
        return textView instanceof TextView ? ((TextView) textView).getTotalPaddingLeft() : 0;
    }

    /**
     * 获取文本视图的顶部内边距
     */
    public int getTextPaddingTop(@Nullable View textView) {
        if (InstrumentAPI.support($surgeonFlag, "-1904280913")) {
            return ((Integer) $surgeonFlag.surgeon$dispatch("-1904280913", new Object[]{this, textView})).intValue();
        }
        // Plain top padding from getPaddingTop, unlike the total padding used by
        // getTextPaddingLeft.
        return textView instanceof TextView ? ((TextView) textView).getPaddingTop() : 0;
    }

    /**
     * 判断指定位置是否在文本范围内
     */
    public boolean isPositionInText(@Nullable View targetView, int x, int y) {
        if (InstrumentAPI.support($surgeonFlag, "1475016392")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("1475016392", new Object[]{this, targetView, Integer.valueOf(x), Integer.valueOf(y)})).booleanValue();
        }
        // False for null or non-text views, without consulting TextLayoutUtils2.
        return (targetView instanceof TextView) && TextLayoutUtils2.isPositionInText((TextView) targetView, x, y);
    }

    /**
     * 检查目标视图是否支持多选
     * 子类可重写此方法
     *
     * @return 如果支持多选返回true，否则返回false
     */
    public boolean supportsMultiSelect() {
        if (InstrumentAPI.support($surgeonFlag, "-1929477319")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("-1929477319", new Object[]{this})).booleanValue();
        }
        return false;
    }

    /**
     * 检查目标视图是否需要自动滚动
     * 子类可重写此方法
     *
     * @return 如果需要自动滚动返回true，否则返回false
     */
    public boolean needsAutoScroll() {
        if (InstrumentAPI.support($surgeonFlag, "-515036183")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("-515036183", new Object[]{this})).booleanValue();
        }
        return false;
    }

    /**
     * 判断一个视图是否是文本视图
     */
    public boolean isTextView(@Nullable View textView) {
        if (InstrumentAPI.support($surgeonFlag, "434310697")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("434310697", new Object[]{this, textView})).booleanValue();
        }
        return textView instanceof TextView;
    }

    /**
     * 获取当前选择状态
     */
    public abstract SelectionContext getSelectionState();

    public abstract int getChildOffset(int index);

    /**
     * 获取文本内容
     *
     * @param selectionState 选择状态
     * @return 选中的文本内容
     */
    @Nullable
    public abstract String getTextContent(@NonNull SelectionContext selectionState);

    public abstract View getChildView(int index);

    /**
     * 获取边界偏移量
     *
     * @param boundaryChildIndex 确定边界的子视图索引
     */
    public int getBoundaryOffset(int boundaryChildIndex) {
        if (InstrumentAPI.support($surgeonFlag, "1529195960")) {
            return ((Integer) $surgeonFlag.surgeon$dispatch("1529195960", new Object[]{this, Integer.valueOf(boundaryChildIndex)})).intValue();
        }
        // 默认实现：返回-1
        return -1;
    }

    public int getTextEndOffset() {
        if (InstrumentAPI.support($surgeonFlag, "-732465118")) {
            return ((Integer) $surgeonFlag.surgeon$dispatch("-732465118", new Object[]{this})).intValue();
        }
        // 默认实现：返回-1
        return -1;
    }

    /**
     * 获取高亮范围
     */
    public int[] getHighlightRange(int startChildIndex, int endChildIndex) {
        if (InstrumentAPI.support($surgeonFlag, "1354556079")) {
            return (int[]) $surgeonFlag.surgeon$dispatch("1354556079", new Object[]{this, Integer.valueOf(startChildIndex), Integer.valueOf(endChildIndex)});
        }
        // 默认实现：不支持，返回null
        return null;
    }

    /**
     * 根据选择状态创建完整的选择信息
     *
     * @param selectionState 选择状态
     * @param boundsInScreen 窗口位置偏移量
     * @return 选择信息
     */
    @NonNull
    public SelectionInfo createSelectionInfo(@NonNull SelectionContext selectionState, @NonNull Rect boundsInScreen) {
        if (InstrumentAPI.support($surgeonFlag, "1934412116")) {
            return (SelectionInfo) $surgeonFlag.surgeon$dispatch("1934412116", new Object[]{this, selectionState, boundsInScreen});
        }

        // 创建选择信息
        SelectionInfo selectionInfo = new SelectionInfo();
        selectionInfo.start = selectionState.startOffset; // 选择起点
        selectionInfo.end = selectionState.endOffset; // 选择终点
        // computeSelectionRect reads view without a null check, so a view must be set before this
        // is called.
        selectionInfo.rect = computeSelectionRect(selectionState, boundsInScreen); // 选择矩形
        // getTextContent comes from the subclass and may return null.
        selectionInfo.text = getTextContent(selectionState); // 选择文本内容
        selectionInfo.allSelected = false; // 是否选中了全部消息
        selectionInfo.message = message; // 消息对象
        selectionInfo.handleVisible = isHandleVisible(selectionState);

        // 设置偏移量字段
        selectionInfo.startChildIndex = selectionState.startChildIndex;
        // These character offsets repeat start and end above, now paired with their child indexes.
        selectionInfo.startCharOffset = selectionState.startOffset;
        selectionInfo.endChildIndex = selectionState.endChildIndex;
        selectionInfo.endCharOffset = selectionState.endOffset;
        // The boundary is looked up for the end child; the base class returns -1 unless a subclass
        // overrides it.
        selectionInfo.boundaryOffset = getBoundaryOffset(selectionState.endChildIndex);
        selectionInfo.textEndOffset = getTextEndOffset();

        return selectionInfo;
    }

    /**
     * 判断选择手柄是否可见
     * 
     * @param selectionState 选择状态
     * @return 如果选择手柄可见返回true，否则返回false
     */
    public boolean isHandleVisible(@NonNull SelectionContext selectionState) {
        if (InstrumentAPI.support($surgeonFlag, "23508930")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("23508930", new Object[]{this, selectionState})).booleanValue();
        }
        // 默认实现：不可见
        return false;
    }

    /**
     * 获取当前视图的可见高度（考虑裁剪与变换）。
     */
    public int getVisibleHeight() {
        if (InstrumentAPI.support($surgeonFlag, "781347986")) {
            return ((Integer) $surgeonFlag.surgeon$dispatch("781347986", new Object[]{this})).intValue();
        }
        // Can return -1 when no ancestor clip narrows the view.
        return computeVisibleHeight();
    }

    /**
     * 计算选择区域位置信息
     *
     * @param selectionState 选择状态
     * @param boundsInScreen 窗口位置偏移量
     * @return 计算好的选择区域位置矩形
     */
    @NonNull
    public final Rect computeSelectionRect(@NonNull SelectionContext selectionState,
                                           @NonNull Rect boundsInScreen) {
        if (InstrumentAPI.support($surgeonFlag, "1876128963")) {
            return (Rect) $surgeonFlag.surgeon$dispatch("1876128963", new Object[]{this, selectionState, boundsInScreen});
        }

        // 以目标视图自身边界作为初始矩形
        Rect rect = new Rect(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());

        // 只有起止视图相同且选择位置在文本范围内时，才需要调整左右边界
        boolean shouldAdjustHorizontal = false;
        // Horizontal narrowing applies only when both ends reference the same view object.
        if (selectionState.startView == selectionState.endView) {
            if (isPositionInText(selectionState.startView, selectionState.startOffset, selectionState.endOffset)) {
                shouldAdjustHorizontal = true;
            }
        }

        if (shouldAdjustHorizontal) {
            // 选择在文本范围内，调整左右边界
            rect.left = selectionState.startX - boundsInScreen.left;
            // On a single line (equal start and end Y) the right edge follows endX; across lines
            // it keeps the view's right edge.
            rect.right = selectionState.startY == selectionState.endY ? selectionState.endX - boundsInScreen.left : rect.right;
        } else {
            // 否则左边界取视图左内边距，宽度取视图宽度
            int viewLeft = view.getPaddingLeft();
            rect.left = viewLeft;
            // Otherwise the rectangle starts at the left padding and spans the full view width.
            rect.right = rect.left + view.getWidth();
        }

        // 计算顶部位置
        rect.top = selectionState.startY - getViewOffset(selectionState.startView, selectionState.startOffset, true) - topInset - boundsInScreen.top;

        // 计算底部位置
        rect.bottom = selectionState.endY + bottomInset - boundsInScreen.top;

        // Top and bottom are shifted by boundsInScreen.top. With startY 900, a view offset of 20,
        // topInset 16 and bounds top 100, the top is 764. An endY of 1000 gives a bottom of 1000 +
        // 16 − 100 = 916.
        return rect;
    }

    /**
     * 计算子视图相对于目标视图的顶部偏移量，考虑多层嵌套
     *
     * @param childView 子视图
     * @return 子视图相对于目标视图的顶部偏移量
     */
    public final int getTopOffsetInParent(@NonNull View childView) {
        if (InstrumentAPI.support($surgeonFlag, "-1388223801")) {
            return ((Integer) $surgeonFlag.surgeon$dispatch("-1388223801", new Object[]{this, childView})).intValue();
        }
        // Sums each level's top and rounded translationY from the child up to, but not including,
        // the target view. A child at top 10 in a container at top 50 inside the view gives 60,
        // and passing the view itself gives 0.
        View currentView = childView;
        int accumulatedTop = 0;

        // 从子视图开始往上遍历，直到找到目标视图或到达顶层
        int guard = 0;
        final int MAX_WALK = 32;
        // At most 32 levels are climbed; reaching that cap or a non-View parent falls through to
        // the screen-coordinate path.
        while (currentView != null && currentView != view && guard++ < MAX_WALK) {
            accumulatedTop += currentView.getTop() + Math.round(currentView.getTranslationY());
            ViewParent parent = currentView.getParent();
            currentView = (parent instanceof View) ? (View) parent : null;
        }

        // 如果找到了目标视图，直接返回累积的top值
        if (currentView == view) {
            return accumulatedTop;
        }

        // 如果没有在父视图中找到目标视图，使用屏幕坐标计算
        view.getLocationOnScreen(anchorLocation);
        childView.getLocationOnScreen(viewLocation);

        // 计算子视图相对于目标视图的顶部偏移量
        return viewLocation[1] - anchorLocation[1];
    }

    public Message getMessage() {
        if (InstrumentAPI.support($surgeonFlag, "1951380578")) {
            return (Message) $surgeonFlag.surgeon$dispatch("1951380578", new Object[]{this});
        }
        return message;
    }

    public T getView() {
        if (InstrumentAPI.support($surgeonFlag, "84885338")) {
            return (T) $surgeonFlag.surgeon$dispatch("84885338", new Object[]{this});
        }
        return view;
    }

    public static int getBottomInset() {
        if (InstrumentAPI.support($surgeonFlag, "-1418809580")) {
            // Static, so the dispatch receives an empty argument array with no instance.
            return ((Integer) $surgeonFlag.surgeon$dispatch("-1418809580", new Object[0])).intValue();
        }
        return bottomInset;
    }
}
