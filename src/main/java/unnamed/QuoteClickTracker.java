/*
 * Records taps on the parts of a reply's quote: each method reports one fixed control name to
 * ControlTracker, one name per kind of content tapped.
 */
package unnamed;

import android.app.Activity;

import com.alibaba.android.dingtalkbase.models.dos.space.SpaceDo;
import com.alibaba.wukong.im.Message;

/** Counts taps on the parts of a reply's quote: its link, picture or file. */
public final class QuoteClickTracker {
    /**
     * The class has only static methods, so the private constructor keeps it from being created.
     */
    private QuoteClickTracker() {
    }

    public static void trackLink(Activity activity, String url, String conversationId, long messageId) {
        ControlTracker.getInstance().ctrlClicked("reply_quote_link_click");
    }

    public static void trackImage(Activity activity, String url, Message replyMessage, boolean original) {
        ControlTracker.getInstance().ctrlClicked("reply_quote_image_click");
    }

    public static void trackFile(Activity activity, SpaceDo spaceDo, Message replyMessage, boolean preview) {
        ControlTracker.getInstance().ctrlClicked("reply_quote_file_click");
    }
}
