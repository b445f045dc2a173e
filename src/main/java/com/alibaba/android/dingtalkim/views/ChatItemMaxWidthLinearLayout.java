package com.alibaba.android.dingtalkim.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import unnamed.R;

/**
 * The content column of a chat row, never wider than a chat item may be (chat_item_max_width).
 * Fixed, it takes that whole width, so a quote and the reply under it line up across the bubble;
 * otherwise it wraps its content up to that width.
 */
public class ChatItemMaxWidthLinearLayout extends LinearLayout {
    private boolean fixed;

    public ChatItemMaxWidthLinearLayout(Context context) {
        super(context);
    }

    public ChatItemMaxWidthLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setFixed(boolean fixed) {
        if (this.fixed != fixed) {
            this.fixed = fixed;
            requestLayout();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = getResources().getDimensionPixelSize(R.dimen.chat_item_max_width);
        int available = MeasureSpec.getSize(widthMeasureSpec);
        int limit = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? maxWidth : Math.min(maxWidth, available);
        super.onMeasure(MeasureSpec.makeMeasureSpec(limit, fixed ? MeasureSpec.EXACTLY : MeasureSpec.AT_MOST),
                heightMeasureSpec);
    }
}
