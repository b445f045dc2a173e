package com.alibaba.android.user.profile.namecard.v5.scroll;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import androidx.core.widget.NestedScrollView;

/**
 * The profile's scroll view over a header image: the content starts the scroll offset further
 * down, so the header shows above it, and scrolling first pulls the content up over the header
 * while the header moves at half the speed.
 */
public class DtParallaxScrollView extends NestedScrollView {
    private ImageView header;
    private int headerHeight;
    private int scrollOffset;

    public DtParallaxScrollView(Context context) {
        super(context);
    }

    public DtParallaxScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DtParallaxScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** The header image that moves with the scroll. */
    public void setHeader(ImageView header) {
        this.header = header;
        applyScroll(getScrollY());
    }

    /** The header's height in pixels. */
    public void setHeight(int height) {
        headerHeight = height;
    }

    /** How far below its place the content starts, and the top padding of the content. */
    public void setScrollOffset(int offset, int paddingTop) {
        scrollOffset = Math.max(0, offset);
        View content = getChildCount() > 0 ? getChildAt(0) : null;
        if (content != null) {
            content.setPadding(content.getPaddingLeft(), paddingTop, content.getPaddingRight(), content.getPaddingBottom());
        }
        applyScroll(getScrollY());
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        applyScroll(t);
    }

    private void applyScroll(int scrollY) {
        View content = getChildCount() > 0 ? getChildAt(0) : null;
        if (content != null) {
            content.setTranslationY(Math.max(0, scrollOffset - scrollY));
        }
        if (header != null) {
            float shift = Math.min(scrollY, Math.max(scrollOffset, headerHeight)) / 2f;
            header.setTranslationY(-shift);
        }
    }
}
