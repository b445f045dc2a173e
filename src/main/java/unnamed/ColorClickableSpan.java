/*
 * Subclasses supply onClick; this class only sets how the span looks.
 */
package unnamed;

import android.text.TextPaint;
import android.text.style.ClickableSpan;

/**
 * Clickable text in one colour, not underlined.
 */
public abstract class ColorClickableSpan extends ClickableSpan {
    private final int color;

    public ColorClickableSpan(int color) {
        this.color = color;
    }

    /**
     * Runs each time the span is drawn, replacing the link colour and underline the paint would
     * otherwise carry.
     */
    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(color);
        ds.setUnderlineText(false);
    }
}
