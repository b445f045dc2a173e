/*
 * Rewrites the links of a system notice so a tap opens them through a view intent started from the
 * given activity. Each link span is swapped, over the same range, for a clickable span that
 * prefers the app's own package and falls back to any app that handles the address.
 */
package unnamed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;

import com.alibaba.wukong.im.Message;

/**
 * Makes the links of a rendered system notice open inside the app's own screen stack: each link
 * span becomes one that starts a view intent from the chat page.
 */
public final class SystemMsgSpanProcessor {
    private SystemMsgSpanProcessor() {
    }

    public static void process(final Activity activity, Message message, SpannableStringBuilder builder) {
        if (activity == null || builder == null) {
            return;
        }
        // The spans are fetched into an array first, so removing and adding spans inside the loop
        // doesn't disturb the walk.
        for (URLSpan span : builder.getSpans(0, builder.length(), URLSpan.class)) {
            final String url = span.getURL();
            int start = builder.getSpanStart(span);
            int end = builder.getSpanEnd(span);
            builder.removeSpan(span);
            builder.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    // Limits the intent to this app first so its own screens handle the address
                    // when they can.
                    intent.setPackage(activity.getPackageName());
                    // When no screen in this app resolves the address, the package limit is
                    // dropped so any installed app may open it.
                    if (intent.resolveActivity(activity.getPackageManager()) == null) {
                        intent.setPackage(null);
                    }
                    // An address that no app handles ends up here and is only logged.
                    try {
                        activity.startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        Logger.e("SystemMsgSpanProcessor", "no app for " + url);
                    }
                }
            }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }
}
