package unnamed;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Splits what two views show into screen rectangles, one per visible leaf view: those of the first
 * view (the content) and those of the second (what covers it).
 */
public class ViewAreaSplitter {
    private View firstView;
    private View secondView;
    private final Rect rect = new Rect();

    public ViewAreaSplitter(View firstView, View secondView) {
        this.firstView = firstView;
        this.secondView = secondView;
    }

    /** Appends the first view's rectangles to contentList and the second's to coverList. */
    public void split(List<AreaRect> contentList, List<AreaRect> coverList) {
        collect(firstView, contentList);
        collect(secondView, coverList);
    }

    public void release() {
        firstView = null;
        secondView = null;
    }

    private void collect(View view, List<AreaRect> out) {
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof ViewGroup && ((ViewGroup) view).getChildCount() > 0) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
            return;
        }
        if (view.getGlobalVisibleRect(rect) && !rect.isEmpty()) {
            out.add(AreaRect.obtain(rect.left, rect.top, rect.right, rect.bottom));
        }
    }
}
