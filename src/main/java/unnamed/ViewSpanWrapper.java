package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.style.ReplacementSpan;
import android.view.View;

/**
 * A view drawn inside text in place of the characters it covers, centred on the line; it answers
 * a tap (through {@link LinkMovementHelper}); a wrapper that is not overridden ignores taps.
 */
public class ViewSpanWrapper extends ReplacementSpan implements LinkMovementHelper.TapTarget {
    private final View view;

    public ViewSpanWrapper(View view) {
        this.view = view;
    }

    private void measure() {
        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(spec, spec);
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
    }

    @Override
    public void onClick(View widget) {
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        measure();
        return view.getMeasuredWidth();
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        measure();
        canvas.save();
        canvas.translate(x, (top + bottom - view.getMeasuredHeight()) / 2f);
        view.draw(canvas);
        canvas.restore();
    }
}
