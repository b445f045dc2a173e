package com.alibaba.android.dingtalkbase.widgets.views.ads;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import unnamed.AdsViewObject;

/**
 * The mark of an ad slot next to an entry (a red dot by default): shown while its state says so.
 */
public class AdsView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public AdsView(Context context) {
        this(context, null);
    }

    public AdsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.rgb(0xFF, 0x3B, 0x30));
        setVisibility(GONE);
    }

    /** Shows or hides the mark as the state says. */
    public void update(AdsViewObject state) {
        setVisibility(state != null && state.isShow() ? VISIBLE : GONE);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, paint);
    }
}
