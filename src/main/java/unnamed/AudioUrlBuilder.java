package unnamed;

import android.text.TextUtils;

import com.alibaba.doraemon.impl.MediaIdManagerWrapper;
import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.MessageContent;

/**
 * Works out the URL to load a message's media from: a media id is turned into its HTTP URL, a
 * URL or local path is used as it is.
 */
public final class AudioUrlBuilder {
    private AudioUrlBuilder() {
    }

    /** The voice message's URL: the authorized one when the content has it. */
    public static String build(MessageContent.AudioContent content, Message message) {
        if (content == null) {
            return null;
        }
        String auth = content.getAuthUrl();
        return resolve(TextUtils.isEmpty(auth) ? content.url() : auth);
    }

    public static String buildUrl(MessageContent.VideoContent content, Message message) {
        return content == null ? null : resolve(content.url());
    }

    public static String buildUrl(MessageContent.CommonVideoContent content, Message message) {
        return content == null ? null : resolve(content.url());
    }

    /** The picture's URL, else its thumbnail's; extension is not needed to resolve either. */
    public static String buildUrl(String picUrl, String thumbnailUrl, Object extension) {
        return resolve(TextUtils.isEmpty(picUrl) ? thumbnailUrl : picUrl);
    }

    public static String getImageUrl(MessageContent.ImageContent content, Message message) {
        return content == null ? null : resolve(content.url());
    }

    /** Whether the message is a voice message, plain or encrypted. */
    public static boolean isAudio(Message message) {
        MessageContent content = message == null ? null : message.messageContent();
        return content instanceof MessageContent.AudioContent || content instanceof MessageContent.EncryptAudioContent;
    }

    private static String resolve(String urlOrMediaId) {
        if (TextUtils.isEmpty(urlOrMediaId) || !MediaIdManagerWrapper.isMediaIdUri(urlOrMediaId)) {
            return urlOrMediaId;
        }
        return MediaIdManagerWrapper.convertToUrl(urlOrMediaId);
    }
}
