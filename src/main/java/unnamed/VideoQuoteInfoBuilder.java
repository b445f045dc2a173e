package unnamed;

import android.text.TextUtils;

import com.alibaba.android.dingtalkim.mdrender.layout.ImageStyle;
import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.MessageContent;

import java.util.HashMap;
import java.util.Map;

/** Describes a quoted video: its cover picture (loaded like a quoted picture), size and length. */
public final class VideoQuoteInfoBuilder {
    /** The attachment values of a video: its cover picture and length (ms). */
    static final String KEY_COVER = "picUrl";
    static final String KEY_DURATION = "duration";

    /** The quoted video: its cover, message, file size (bytes) and length (ms). */
    public static class VideoQuoteInfo extends ImageQuoteInfoBuilder.ImageQuoteInfo {
        /** The cover picture's address (same as url). */
        public String thumbUrl;
        public long size;
        public long fileSize;
        public long duration;
    }

    private VideoQuoteInfoBuilder() {
    }

    public static VideoQuoteInfo build(MessageContent.MediaContent content, Message message, ImageStyle style) {
        VideoQuoteInfo info = new VideoQuoteInfo();
        ImageQuoteInfoBuilder.ImageQuoteInfo base = ImageQuoteInfoBuilder.build(null, message, null, style);
        info.message = message;
        info.type = base.type;
        info.sizeType = base.sizeType;
        info.displaySize = base.displaySize;
        info.limited = base.limited;
        if (content != null) {
            String cover = content.attachmentExtension(KEY_COVER);
            info.url = TextUtils.isEmpty(cover) ? content.url() : cover;
            info.size = content.size();
            info.duration = parseLong(content.attachmentExtension(KEY_DURATION));
            if (!TextUtils.isEmpty(content.getAuthCode())) {
                Map<String, String> extras = new HashMap<>();
                extras.put(ImageOptionsFactory.KEY_AUTH_CODE, content.getAuthCode());
                info.extras = extras;
            }
        }
        info.thumbUrl = info.url;
        info.fileSize = info.size;
        return info;
    }

    private static long parseLong(String value) {
        if (TextUtils.isEmpty(value)) {
            return 0L;
        }
        try {
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return 0L;
        }
    }
}
