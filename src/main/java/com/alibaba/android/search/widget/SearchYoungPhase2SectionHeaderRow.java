/*
 * Caps the widths of the title and tips text views before the normal LinearLayout measurement, so
 * that the title takes only the room the other children leave it. The tips view gets at most half
 * the content width. Each other visible child without a weight is measured first and its width,
 * with margins, is taken away from the title's share.
 */
package com.alibaba.android.search.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import unnamed.R;

public class SearchYoungPhase2SectionHeaderRow extends LinearLayout {
    private static transient ISurgeon $surgeonFlag;

    public SearchYoungPhase2SectionHeaderRow(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // When InstrumentAPI.support returns true, the call and its arguments go to
        // surgeon$dispatch and the method returns without running its own body.
        if (InstrumentAPI.support($surgeonFlag, "-1152353420")) {
            $surgeonFlag.surgeon$dispatch("-1152353420", new Object[]{this, widthMeasureSpec, heightMeasureSpec});
            return;
        }
        final TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        // tvTitle 设置最大宽度，避免换行
        if (View.MeasureSpec.getMode(widthMeasureSpec) != View.MeasureSpec.UNSPECIFIED && tvTitle != null) {
            final int widthSize = View.MeasureSpec.getSize(widthMeasureSpec);//本身及所有child的宽度
            int remainWidth = Math.max(0, widthSize - getPaddingLeft() - getPaddingRight());//可用空间宽度
            int titleWidth = remainWidth;
            // 重置tips宽度
            final TextView tvTips = (TextView) findViewById(R.id.tv_tips);
            if (tvTips != null) {
                final int tipMaxWidth = tvTips.getMaxWidth();
                // For example, a width of 400 with 16 padding on each side leaves 368, so the tips
                // view is capped at 184. This is set before the loop so that the tips view is
                // measured against the new cap.
                final int newMaxTipWidth = remainWidth / 2;
                if (tipMaxWidth != newMaxTipWidth) {
                    tvTips.setMaxWidth(newMaxTipWidth);
                }
            }
            int childrenUsedWidth = 0;
            for (int i = 0, childCount = getChildCount(); i < childCount; i++) {
                final View child = getChildAt(i);
                final LinearLayout.LayoutParams childLp = ((LinearLayout.LayoutParams) child.getLayoutParams());
                // The title is left out because its width is what is being computed, GONE children
                // take no space, and weighted children share only the leftover space.
                if (child != tvTitle
                        && child.getVisibility() != View.GONE
                        && !(childLp.weight > 0)) {
                    measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
                    childrenUsedWidth += child.getMeasuredWidth() + childLp.leftMargin + childLp.rightMargin;
                }
            }
            // 计算tvTitle MaxWidth 并赋值
            titleWidth = Math.max(0, titleWidth - childrenUsedWidth);
            if (tvTitle.getMaxWidth() != titleWidth) {
                tvTitle.setMaxWidth(titleWidth);
            }
        }
        // The real measurement runs after the max widths are updated, so it measures the children
        // again under the new caps.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
