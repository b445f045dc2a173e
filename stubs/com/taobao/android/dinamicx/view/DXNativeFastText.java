/*
 * Stand-in for the dynamic template engine's fast text view (outside code, not served by any
 * registry): a view that draws a text layout built elsewhere, moved by a translation.
 */
package com.taobao.android.dinamicx.view;

import android.content.Context;
import android.graphics.Canvas;
import android.text.Layout;
import android.view.View;

public class DXNativeFastText extends View {
    private Layout staticLayout;
    private float translateX;
    private float translateY;

    public DXNativeFastText(Context context) {
        super(context);
    }

    public void setStaticLayout(Layout layout) {
        this.staticLayout = layout;
        invalidate();
    }

    public void setTranslateX(float x) {
        this.translateX = x;
        invalidate();
    }

    public void setTranslateY(float y) {
        this.translateY = y;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (staticLayout != null) {
            canvas.save();
            canvas.translate(translateX, translateY);
            staticLayout.draw(canvas);
            canvas.restore();
        }
    }
}
