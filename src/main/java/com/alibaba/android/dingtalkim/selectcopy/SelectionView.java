package com.alibaba.android.dingtalkim.selectcopy;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

/**
 * One handle of a text selection: a bar as wide as the cursor with a round knob below it.
 */
public class SelectionView extends View {
    private static final int CURSOR_WIDTH_DP = 2;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SelectionView(Context context, int color) {
        super(context);
        paint.setColor(color);
    }

    /** Width of the cursor bar in pixels; the handle's size is derived from it. */
    public static int getCursorWidth() {
        return Math.round(CURSOR_WIDTH_DP * Resources.getSystem().getDisplayMetrics().density);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = getWidth();
        float h = getHeight();
        float bar = getCursorWidth();
        float radius = Math.min(w / 2f, h / 4f);
        canvas.drawRect(w / 2f - bar / 2f, 0, w / 2f + bar / 2f, h - radius, paint);
        canvas.drawCircle(w / 2f, h - radius, radius, paint);
    }
}
