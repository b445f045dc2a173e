package unnamed;

import android.app.Activity;
import android.net.Uri;
import android.text.style.URLSpan;
import android.view.View;

import com.alibaba.android.dingtalkbase.widgets.LaiwangSpanFixTextView;
import com.alibaba.dingtalk.launcherbase.MainModuleInterface;

/**
 * A link in a chat text. A tap goes to the text view's link listener first (a row may show the
 * link's card instead); when that does not take it, the link opens through the app: the app's page
 * of the link's route, else the app's web page (outside a page, as a plain URL).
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
        MainModuleInterface main = MainModuleInterface.getInstance();
        if (widget.getContext() instanceof Activity && main != null) {
            main.openUrl((Activity) widget.getContext(), Uri.parse(getURL()), null);
            return;
        }
        super.onClick(widget);
    }
}
