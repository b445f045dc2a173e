/*
 * Estimates how much of the screen is covered, using two rect lists that ViewAreaSplitter derives
 * from two views. Rects from the first list are projected onto the x and y axes as spans. The
 * union length on each axis is measured after subtracting overlap with the merged spans of the
 * second list, when clipping is on. Each axis length is divided by the screen size, then damped
 * and summed. Spans come from a static pool, and the instance span lists are emptied and recycled
 * at the end of every calculate.
 */
package unnamed;

import android.view.View;

import androidx.annotation.NonNull;

import com.taobao.monitor.impl.data.ICalculator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

public class CoverRateCalculator implements ICalculator {

    public final View firstView;
    public final View secondView;

    //区间集合
    public List<Span> widthSpans;
    /**
     * All four span lists are appended to by collectSpans and cleared by recycleRects, so they
     * hold data only during a calculate call.
     */
    public List<Span> heightSpans;
    public List<Span> innerWidthSpans;
    public List<Span> innerHeightSpans;

    /**
     * When false, computeOverlap always returns 0 and each axis cover is the plain union length.
     */
    public final boolean clipEnabled;

    public CoverRateCalculator(View firstView, View secondView, boolean clipEnabled) {
        this.widthSpans = new ArrayList<>();
        this.heightSpans = new ArrayList<>();
        this.innerWidthSpans = new ArrayList<>();
        this.innerHeightSpans = new ArrayList<>();
        this.firstView = firstView;
        this.secondView = secondView;
        this.clipEnabled = clipEnabled;
    }

    /**
     * Expects originSpanList sorted by start and sweeps it, joining overlapping spans into runs.
     * For example, [0,10],[5,20],[30,40] with no clipping gives the runs [0,20] and [30,40], so
     * the result is 20+10=30.
     */
    public final int computeCover(List<Span> originSpanList, List<Span> clipSpanList,
                             boolean clipEnabled) {
        int sum = 0;

        int start = 0;
        int end = 0;
        int scrollLength = 0;
        //计算被遮挡的rect总大小
        for (int i = 0; i < originSpanList.size(); i++) {
            Span span = originSpanList.get(i);
            //不相交，不需要清理内部重叠
            if (end <= span.start) {
                sum += scrollLength;
                sum -= computeOverlap(start, end, clipSpanList, clipEnabled);
                start = span.start;
                end = span.end;
                scrollLength = end - start;
            } else if (end < span.end) {
                end = span.end;
                scrollLength = end - start;
            }
        }

        // The loop only flushes a run when a later span starts a new one, so the last run is added
        // here.
        sum += scrollLength;
        sum -= computeOverlap(start, end, clipSpanList, clipEnabled);

        return sum;
    }

    //清理内部重叠
    public final int computeOverlap(int start, int end, List<Span> clipSpanList, boolean clipEnabled) {

        // Relies on clipSpanList being sorted and disjoint, as mergeSpans returns it. For example,
        // run [10,50] with clips [20,30],[45,60],[70,80] adds 10 and 5, then stops at [70,80],
        // giving 15.
        int sum = 0;
        if (clipEnabled && clipSpanList != null) {
            for (Span span : clipSpanList) {
                //不相交continue
                if (span.end < start) {
                    continue;
                }
                // Returning early is correct only because later clip spans start even further
                // right.
                if (span.start > end) {
                    //直接返回
                    return sum;
                }
                //求交集
                sum += Math.min(span.end, end) - Math.max(span.start, start);
            }
        }
        return sum;
    }

    /**
     * Appends without clearing, so the target lists must be empty beforehand. The sort by start is
     * what computeCover and mergeSpans depend on.
     */
    public final void collectSpans(List<AreaRect> rectList, List<Span> widthSpanList, List<Span> heightSpanList) {
        if (rectList == null) {
            return;
        }

        //rectList添加
        for (AreaRect rect : rectList) {
            Span widthSpan = Span.obtain(rect.left, rect.right);
            Span heightSpan = Span.obtain(rect.top, rect.bottom);
            widthSpanList.add(widthSpan);
            heightSpanList.add(heightSpan);
        }
        Collections.sort(widthSpanList);
        Collections.sort(heightSpanList);
    }

    @Override
    public float calculate() {

        ViewAreaSplitter splitter = new ViewAreaSplitter(firstView, secondView);
        List<AreaRect> horizontalList = new ArrayList<>();
        List<AreaRect> verticalList = new ArrayList<>();
        splitter.split(horizontalList, verticalList);

        collectSpans(horizontalList, widthSpans, heightSpans);
        //组装切割区
        collectSpans(verticalList, innerWidthSpans, innerHeightSpans);

        //遮挡区可能重叠，在计算前进行重叠清理。
        List<Span> innerWidthClipSpans = mergeSpans(innerWidthSpans);
        List<Span> innerHeightClipSpans = mergeSpans(innerHeightSpans);
        // For example, a width cover of 540 on a screen 1080 wide gives widthCoverRate 0.5.
        int widthCover = computeCover(widthSpans, innerWidthClipSpans, clipEnabled);
        float widthCoverRate = widthCover / (float) ScreenSize.width;

        int heightCover = computeCover(heightSpans, innerHeightClipSpans, clipEnabled);
        float heightCoverRate = heightCover / (float) ScreenSize.height;

        LogHelper.log("DrawCalculator2", "calculate: widthCoverRate=" + widthCoverRate + " heightCoverRate=" + heightCoverRate);

        //清理
        recycleRects(horizontalList, widthSpans, heightSpans);
        // This must run after both computeCover calls, because recycle zeroes each span and
        // returns it to the shared pool. It also empties the field lists for the next call.
        recycleRects(verticalList, innerWidthSpans, innerHeightSpans);
        recycleSpans(innerWidthClipSpans);
        recycleSpans(innerHeightClipSpans);
        splitter.release();

        //过滤极端数值。
        widthCoverRate = widthCoverRate > 0.8f ? 0.4f : widthCoverRate * 0.5f;
        // A rate above 0.8 becomes 0.4, while others are halved. For example, width 0.5 becomes
        // 0.25 and height 0.9 becomes 0.4, so percent is 0.65; non-negative rates keep percent
        // within 0.8.
        heightCoverRate = heightCoverRate > 0.8f ? 0.4f : heightCoverRate * 0.5f;
        float percent = widthCoverRate + heightCoverRate;
        LogHelper.log("DrawCalculator2", "calculate: percent=" + percent);
        return percent;
    }

    /**
     * Takes a start-sorted list and returns a new list of freshly obtained spans, which the caller
     * must recycle. For example, [0,10],[5,20],[30,40] yields (0,0), (0,20) and (30,40), because
     * the first span also flushes the initial empty run.
     */
    public final List<Span> mergeSpans(List<Span> originSpanList) {
        List<Span> mergedSpanList = new ArrayList<>();
        int end = 0;
        int start = 0;
        for (int i = 0; i < originSpanList.size(); i++) {
            Span span = originSpanList.get(i);
            //不相交，不需要清理内部重叠
            if (end <= span.start) {
                mergedSpanList.add(Span.obtain(start, end));

                start = span.start;
                end = span.end;
            } else if (end < span.end) {
                end = span.end;
            }
        }

        // An empty input leaves start and end at 0, so an empty list is returned.
        if (start != end) {
            mergedSpanList.add(Span.obtain(start, end));
        }

        return mergedSpanList;
    }

    /**
     * Clearing after recycling leaves no pooled span still referenced by this list.
     */
    public final void recycleSpans(List<Span> spanList) {
        if (spanList != null) {
            for (Span s : spanList) {
                s.recycle();
            }
            spanList.clear();
        }
    }


    public final void recycleRects(List<AreaRect> rectList, List<Span> widthSpanList, List<Span> heightSpanList) {
        if (rectList != null) {
            for (AreaRect r : rectList) {
                r.recycle();
            }
            rectList.clear();
        }
        recycleSpans(widthSpanList);
        recycleSpans(heightSpanList);
    }

    public static class Span implements Comparable<Span> {

        /**
         * Shared by every Span in the process, and used by obtain and recycle.
         */
        public static Queue<Span> pool = new LinkedList<>();
        public int start;
        public int end;

        public static Span obtain(int start, int end) {
            Span spanObj = pool.poll();
            if (spanObj == null) {
                spanObj = new Span();
            }
            spanObj.start = start;
            spanObj.end = end;
            return spanObj;
        }

        public void recycle() {
            // At most 100 idle spans are kept; extra ones are simply dropped, but their fields are
            // zeroed either way.
            if (pool.size() < 100) {
                pool.add(this);
            }
            this.start = 0;
            this.end = 0;
        }

        @Override
        public int compareTo(@NonNull Span o) {
            if (this.start > o.start) {
                return 1;
            } else if (this.start == o.start) {
                return 0;
            } else {
                return -1;
            }
        }
    }
}
