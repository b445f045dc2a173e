/*
 * Spaces the rows of an action list by group. Each row after the first gets a 12dp top gap when
 * its group differs from the row above, and a 0.5dp gap otherwise. onDraw fills those gaps with
 * the elevated background color. Group numbers come from ActionItemModel tags on the item views,
 * and 0 is used when a tag is missing. One Paint and one Rect are reused across draws, and
 * resetState clears both at the start of each onDraw.
 */
package com.alibaba.android.dingtalkim.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.dingtalkim.models.ActionItemModel;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import unnamed.R;
import unnamed.DisplayUtils;

public class IMActionBottomSheetItemDecoration extends RecyclerView.ItemDecoration {
    private static transient ISurgeon $surgeonFlag;
    public int color;
    public int dividerHeight;
    public Paint paint;
    /**
     * A scratch rectangle refilled for each child in onDraw, so drawing allocates no new
     * rectangles.
     */
    public Rect bounds = new Rect();
    public int spaceHeight;

    public IMActionBottomSheetItemDecoration(Context context) {
        this.color = context.getResources().getColor(R.color.ui_elevated_bg_color);
        // Both gap sizes are converted to pixels once, at construction, using the context's
        // density.
        this.dividerHeight = DisplayUtils.dp2px(context, 0.5f);
        this.spaceHeight = DisplayUtils.dp2px(context, 12.0f);
        this.paint = new Paint();
    }

    public final void resetState() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-917965390")) {
            surgeon.surgeon$dispatch("-917965390", new Object[]{this});
            return;
        }
        Paint paint = this.paint;
        if (paint != null) {
            paint.reset();
        }
        Rect rect = this.bounds;
        if (rect != null) {
            rect.setEmpty();
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int groupIndex;
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1758418562")) {
            surgeon.surgeon$dispatch("-1758418562", new Object[]{this, outRect, view, parent, state});
            return;
        }
        int curPosition = parent.getChildAdapterPosition(view);
        // Position 0 keeps the zero offset that outRect arrives with, so the first row has no gap.
        // A view with no adapter position reports -1; it skips the lookup below and is compared
        // with group 0.
        if (curPosition != 0) {
            int curGroupIndex = 0;
            if (view.getTag() instanceof ActionItemModel) {
                curGroupIndex = ((ActionItemModel) view.getTag()).mGroup;
            }
            View preView = curPosition > 0 && parent.getLayoutManager() != null
                    ? parent.getLayoutManager().findViewByPosition(curPosition - 1) : null;
            if (preView != null && preView.getTag() instanceof ActionItemModel) {
                groupIndex = ((ActionItemModel) preView.getTag()).mGroup;
            } else {
                groupIndex = 0;
            }
            // A wider gap separates groups, a thin divider separates items within a group.
            outRect.top = curGroupIndex != groupIndex ? this.spaceHeight : this.dividerHeight;
        }
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2027565810")) {
            surgeon.surgeon$dispatch("2027565810", new Object[]{this, c, parent, state});
            return;
        }
        int childCount = parent.getChildCount();
        // Resetting clears the color and flags left from the previous draw before the color is set
        // again.
        resetState();
        this.paint.setColor(this.color);
        for (int i = 0; i < childCount; i++) {
            View view = parent.getChildAt(i);
            // The decorated bounds include the top offset and any top margin. The rectangle from
            // bounds.top down to the view's top therefore covers the gap set in getItemOffsets.
            // For the first row the two values match and nothing visible is drawn.
            parent.getDecoratedBoundsWithMargins(view, this.bounds);
            int dst = this.bounds.top;
            int src = view.getTop();
            Rect rect = this.bounds;
            c.drawRect((float) rect.left, (float) dst, (float) rect.right, (float) src, this.paint);
        }
    }
}
