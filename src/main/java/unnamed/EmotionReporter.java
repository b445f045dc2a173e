/*
 * Builds a topic-page link from an EmotionReportRequest and hands it to the navigator, returning
 * the navigator's answer. The topic id and anchored message id always go in. The conversation id,
 * time, page kind and sender go in only when set.
 */
package unnamed;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.doraemon.navigator.Navigator;

/**
 * Opens the topic page of a quoted message (the thread the quote belongs to), anchored at the
 * message of the request.
 */
public final class EmotionReporter {
    static final String TOPIC_PAGE_URL = "https://qr.app.example/page/topic_detail";

    private EmotionReporter() {
    }

    public static boolean open(Activity activity, EmotionReportRequest request) {
        // Nothing is built for a topic id of 0 or less, and the caller gets false.
        if (activity == null || request == null || request.topicId <= 0L) {
            return false;
        }
        // anchorId falls back in order: with anchor 0 and target 42, messageId is 42.
        Uri.Builder builder = Uri.parse(TOPIC_PAGE_URL).buildUpon()
                .appendQueryParameter("topicId", String.valueOf(request.topicId))
                .appendQueryParameter("messageId", String.valueOf(request.anchorId()));
        if (!TextUtils.isEmpty(request.conversationId)) {
            builder.appendQueryParameter("cid", request.conversationId);
        }
        // Zero counts as unset for the time and sender, so those parameters are then left out.
        if (request.createdAt > 0L) {
            builder.appendQueryParameter("createdAt", String.valueOf(request.createdAt));
        }
        if (!TextUtils.isEmpty(request.bizType)) {
            builder.appendQueryParameter("bizType", request.bizType);
        }
        if (request.senderId > 0L) {
            builder.appendQueryParameter("senderId", String.valueOf(request.senderId));
        }
        return new Navigator(activity).to(builder.build().toString());
    }

    /** Same as {@link #open(Activity, EmotionReportRequest)}. */
    public static boolean report(Activity activity, EmotionReportRequest request) {
        return open(activity, request);
    }
}
