package com.alibaba.android.rimet.v2.scan;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * The frame a card is held in for capture: a card-shaped rectangle (85.6 x 54 mm, 85% of the
 * width) centred a little above the middle, a tip under it and, in capture mode (1), the rest of
 * the screen dimmed; in recognise mode (2) nothing is dimmed.
 */
public class ScanCardRectView extends View {
    private static final float CARD_RATIO = 54f / 85.6f;

    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dimPaint = new Paint();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect cardRect = new Rect();
    private final Path dimPath = new Path();
    private String text;
    private int bgMode = 1;

    public ScanCardRectView(Context context) {
        this(context, null);
    }

    public ScanCardRectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        framePaint.setColor(Color.WHITE);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        dimPaint.setColor(0x99000000);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics()));
    }

    public void setText(String text) {
        this.text = text;
        invalidate();
    }

    /** 1 dims the screen around the card, 2 leaves it clear. */
    public void setBgMode(int bgMode) {
        this.bgMode = bgMode;
        invalidate();
    }

    /** The card frame, in this view's pixels. */
    public Rect getCardRect() {
        int width = Math.round(getWidth() * 0.85f);
        int height = Math.round(width * CARD_RATIO);
        int left = (getWidth() - width) / 2;
        int top = Math.max(0, (getHeight() - height) / 2 - height / 4);
        cardRect.set(left, top, left + width, top + height);
        return new Rect(cardRect);
    }

    public int getPreviewWidth() {
        return getWidth();
    }

    public int getPreviewHeight() {
        return getHeight();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Rect card = getCardRect();
        if (bgMode == 1) {
            dimPath.reset();
            dimPath.setFillType(Path.FillType.EVEN_ODD);
            dimPath.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
            dimPath.addRect(new RectF(card), Path.Direction.CW);
            canvas.drawPath(dimPath, dimPaint);
        }
        canvas.drawRect(card, framePaint);
        if (text != null) {
            canvas.drawText(text, getWidth() / 2f, card.bottom + textPaint.getTextSize() * 2, textPaint);
        }
    }
}
