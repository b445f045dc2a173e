package unnamed;

import android.text.TextUtils;

import com.alibaba.wukong.im.MessageContent;

/**
 * The address a link message opens.
 */
public final class MessageLinkUtils {

    private MessageLinkUtils() {
    }

    /** The link's URL without surrounding spaces, or null when it has none. */
    public static String getLinkUrl(MessageContent.LinkedContent content) {
        String url = content == null ? null : content.url();
        return TextUtils.isEmpty(url) ? null : url.trim();
    }
}
