/*
 * Opens the stored url with a view intent when the span is tapped, and draws it without an
 * underline. A non-activity context gets the new-task flag that starting an activity from outside
 * an activity needs. A url that no app can open is only logged.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/** A link put on text by the custom link rules: tapping it opens its url. */
public class LinkSpan2 extends ClickableSpan {
    private final String url;

    public LinkSpan2(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public void onClick(View widget) {
        if (url == null || widget == null) {
            return;
        }
        Context context = widget.getContext();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Logger.e("LinkSpan2", "no app opens " + url);
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // The parent sets the link colour and underline first; only the underline is then turned
        // off.
        super.updateDrawState(ds);
        ds.setUnderlineText(false);
    }
}
