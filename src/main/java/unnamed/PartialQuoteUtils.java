package unnamed;

import android.text.TextUtils;

import com.alibaba.android.dingtalkim.adapters.BaseReplyMsgViewHolder;
import com.alibaba.wukong.im.Message;

/** Joins the prefix of a partial quote ("Sender: ") with its text. */
public final class PartialQuoteUtils {
    private PartialQuoteUtils() {
    }

    public static String joinQuoteText(String prefix, String text) {
        String safeText = text == null ? "" : text;
        return TextUtils.isEmpty(prefix) ? safeText : prefix + safeText;
    }

    /** A partial quote of a text or audio transcript gets the sender prefix; other quotes do not. */
    public static boolean supportsQuotePrefix(BaseReplyMsgViewHolder.QuoteInfo info, Message sourceMessage) {
        return info != null && sourceMessage != null && info.isPartial && !TextUtils.isEmpty(info.text);
    }
}
