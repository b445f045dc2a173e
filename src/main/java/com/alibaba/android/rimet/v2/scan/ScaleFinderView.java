package com.alibaba.android.rimet.v2.scan;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

/**
 * The scan area: draws the corners of the finder square (centred, 70% of the short side) and
 * turns gestures into zoom: pinching sets the zoom (0 to 100 percent of the camera's range), a
 * double tap reverts it.
 */
public class ScaleFinderView extends View {
    /** Hears the zoom the user asks for. */
    public interface OnZoomOperatedListener {
        void onZoomReverted();

        void setZoom(float zoom);
    }

    private final Paint cornerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect finder = new Rect();
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector tapDetector;
    private OnZoomOperatedListener listener;
    private float zoom;

    public ScaleFinderView(Context context) {
        this(context, null);
    }

    public ScaleFinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        cornerPaint.setColor(Color.WHITE);
        cornerPaint.setStyle(Paint.Style.STROKE);
        cornerPaint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoom = Math.max(0f, Math.min(100f, zoom + (detector.getScaleFactor() - 1f) * 100f));
                if (listener != null) {
                    listener.setZoom(zoom);
                }
                return true;
            }
        });
        tapDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                zoom = 0f;
                if (listener != null) {
                    listener.onZoomReverted();
                }
                return true;
            }
        });
    }

    public void setOnZoomOperatedListener(OnZoomOperatedListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = scaleDetector.onTouchEvent(event);
        handled |= tapDetector.onTouchEvent(event);
        return handled || super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int side = (int) (Math.min(getWidth(), getHeight()) * 0.7f);
        int left = (getWidth() - side) / 2;
        int top = (getHeight() - side) / 2;
        finder.set(left, top, left + side, top + side);
        float arm = side / 8f;
        canvas.drawLine(finder.left, finder.top, finder.left + arm, finder.top, cornerPaint);
        canvas.drawLine(finder.left, finder.top, finder.left, finder.top + arm, cornerPaint);
        canvas.drawLine(finder.right, finder.top, finder.right - arm, finder.top, cornerPaint);
        canvas.drawLine(finder.right, finder.top, finder.right, finder.top + arm, cornerPaint);
        canvas.drawLine(finder.left, finder.bottom, finder.left + arm, finder.bottom, cornerPaint);
        canvas.drawLine(finder.left, finder.bottom, finder.left, finder.bottom - arm, cornerPaint);
        canvas.drawLine(finder.right, finder.bottom, finder.right - arm, finder.bottom, cornerPaint);
        canvas.drawLine(finder.right, finder.bottom, finder.right, finder.bottom - arm, cornerPaint);
    }
}
