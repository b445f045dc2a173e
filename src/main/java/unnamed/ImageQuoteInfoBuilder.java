package unnamed;

import android.content.res.Resources;

import com.alibaba.android.dingtalkim.mdrender.layout.ImageStyle;
import com.alibaba.wukong.idl.im.models.AuthMediaParam;
import com.alibaba.wukong.im.Message;

import java.util.HashMap;
import java.util.Map;

/**
 * Describes the thumbnail of a quoted picture: its address, how it is loaded (a square box of
 * QUOTE_THUMB_DP) and the auth values the download needs.
 */
public final class ImageQuoteInfoBuilder {
    /** The side (dp) of a quote's thumbnail. */
    public static final int QUOTE_THUMB_DP = 60;
    /** The size type of a fixed square thumbnail (ChatMsgImageCalculator options). */
    public static final int SIZE_TYPE_SQUARE = 1;
    /** The image type the loader gets for a fixed URL, or for one it may resize. */
    public static final int IMAGE_TYPE_FIXED = 1;
    public static final int IMAGE_TYPE_RESIZED = 0;

    /** The quoted picture: where it is, its message and how it loads. */
    public static class ImageQuoteInfo {
        public String url;
        public Message message;
        public int type;
        public int sizeType;
        public int displaySize;
        /** The side (px) the thumbnail is limited to; the same as displaySize. */
        public int limited;
        /** The address of the full picture the thumbnail stands for (its media id), or null. */
        public String originalUrl;
        public String originUrl;
        /** Request values of the download (the picture's auth code), or null. */
        public Map<String, String> extras;
    }

    private ImageQuoteInfoBuilder() {
    }

    /**
     * The quote of the picture at url in message; authParams holds, under the url, the auth code
     * of the media it stands for.
     */
    public static ImageQuoteInfo build(String url, Message message, Map<String, AuthMediaParam> authParams, ImageStyle style) {
        ImageQuoteInfo info = new ImageQuoteInfo();
        info.url = url;
        info.message = message;
        info.type = style == ImageStyle.FIXED_URL ? IMAGE_TYPE_FIXED : IMAGE_TYPE_RESIZED;
        info.sizeType = SIZE_TYPE_SQUARE;
        info.displaySize = Math.round(QUOTE_THUMB_DP * Resources.getSystem().getDisplayMetrics().density);
        info.limited = info.displaySize;
        AuthMediaParam auth = authParams == null ? null : authParams.get(url);
        if (auth != null) {
            Map<String, String> extras = new HashMap<>();
            if (auth.authCode != null) {
                extras.put(ImageOptionsFactory.KEY_AUTH_CODE, auth.authCode);
            }
            if (auth.authMediaId != null) {
                extras.put(ImageOptionsFactory.KEY_ORIGIN_URL, auth.authMediaId);
            }
            info.originalUrl = auth.authMediaId;
            info.originUrl = auth.authMediaId;
            info.extras = extras;
        }
        return info;
    }
}
