package unnamed;

import android.text.style.ClickableSpan;

/**
 * Base of the app's clickable spans: a ClickableSpan that knows the kind of target it resolves to
 * (a link, a phone number, a mention ...), given by the subclass.
 */
public abstract class BaseClickableSpan extends ClickableSpan {
    protected final int resolutionType;

    public BaseClickableSpan(int resolutionType) {
        this.resolutionType = resolutionType;
    }
}
