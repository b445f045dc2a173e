package unnamed;

import android.text.TextPaint;
import android.text.style.ClickableSpan;

/** A clickable span drawn in the given link colour, without the default underline. */
public abstract class LinkClickableSpan extends ClickableSpan {

    private final int linkColor;

    public LinkClickableSpan(int linkColor) {
        this.linkColor = linkColor;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(linkColor);
        ds.setUnderlineText(false);
    }
}
