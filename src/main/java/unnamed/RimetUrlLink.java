package unnamed;

import android.text.style.URLSpan;
import android.view.View;

import com.alibaba.android.dingtalkbase.widgets.LaiwangSpanFixTextView;

/**
 * A link in a chat text. A tap goes to the text view's link listener first (a row may show the
 * link's card instead); when that does not take it, the link opens as a plain URL.
 */
public class RimetUrlLink extends URLSpan {

    public RimetUrlLink(String url) {
        super(url);
    }

    /** The link's address. */
    public String getUrl() {
        return getURL();
    }

    @Override
    public void onClick(View widget) {
        if (widget instanceof LaiwangSpanFixTextView) {
            LaiwangSpanFixTextView textView = (LaiwangSpanFixTextView) widget;
            if (textView.shouldIgnoreSpanClick()) {
                return;
            }
            textView.markSpanClicked();
            if (textView.dispatchRimetUrlClick(this)) {
                return;
            }
        }
        super.onClick(widget);
    }
}
