package unnamed;

import android.text.TextUtils;

import com.alibaba.android.dingtalkbase.models.dos.space.SpaceDo;
import com.alibaba.laiwang.photokit.browser.PhotoObject;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.MessageContent;

import java.util.HashMap;
import java.util.Map;

/**
 * Messages that carry a file of the cloud space (a file, folder or image, plain or encrypted):
 * the space file a message carries, read from its content's extension values (as
 * SpaceContentBuilder writes them), the cache keys and URLs of such files, and their download.
 * The cloud space needs a server, which is absent: a download or URL fetch answers its callback's
 * onException with "network_unavailable", on the main thread.
 */
public final class SpaceMessageHelper2 {
    /** The content types of space file messages: file, folder-shared file and folder. */
    public static final int TYPE_SPACE_FILE = 500;
    public static final int TYPE_SPACE_SHARED_FILE = 501;
    public static final int TYPE_SPACE_FOLDER = 502;
    public static final String URL_SCHEME = "space://";

    private SpaceMessageHelper2() {
    }

    /** The space file the message carries, or null. */
    public static SpaceDo getSpaceDo(Message message) {
        Map<String, String> values = spaceValues(message);
        if (values == null || TextUtils.isEmpty(values.get("fileId"))) {
            return null;
        }
        return SpaceContentBuilder.fromMap(values, SpaceDo.class);
    }

    public static SpaceDo getSpace(Message message) {
        return getSpaceDo(message);
    }

    public static SpaceDo getSpaceInfo(Message message) {
        return getSpaceDo(message);
    }

    public static SpaceDo getImageSpace(Message message) {
        return getSpaceDo(message);
    }

    public static SpaceDo getEncryptSpaceDo(Message message) {
        return getSpaceDo(message);
    }

    public static SpaceDo getEncryptAudioSpace(Message message) {
        return getSpaceDo(message);
    }

    public static String getSpaceId(Message message) {
        SpaceDo space = getSpaceDo(message);
        return space == null ? null : space.spaceId;
    }

    /** True for a message of a space file type that carries its file. */
    public static boolean isSupportedMessage(Message message) {
        if (message == null || message.messageContent() == null) {
            return false;
        }
        int type = message.messageContent().type();
        return (type == TYPE_SPACE_FILE || type == TYPE_SPACE_SHARED_FILE || type == TYPE_SPACE_FOLDER)
                && getSpaceDo(message) != null;
    }

    /** True for a space file message whose file (not a folder) can be downloaded. */
    public static boolean isDownloadable(Message message) {
        return isSupportedMessage(message) && message.messageContent().type() != TYPE_SPACE_FOLDER;
    }

    /** The message's extension values, passed along when the message is shared. */
    public static Map<String, String> getExtraInfo(Message message) {
        Map<String, String> extra = new HashMap<>();
        if (message != null && message.extension() != null) {
            extra.putAll(message.extension());
        }
        return extra;
    }

    /** The message a reply (such as an encrypted picture reply) answers, or null. */
    public static Message getReplyTarget(Message message) {
        if (message != null && message.messageContent() instanceof MessageContent.ReplyMessageContent) {
            return ((MessageContent.ReplyMessageContent) message.messageContent()).getSourceMessage();
        }
        return null;
    }

    /** The photo viewer's item for the message's picture; withExtension copies its values. */
    public static PhotoObject toPhotoObject(Message message, boolean withExtension) {
        PhotoObject photo = new PhotoObject();
        photo.id = message.messageId();
        photo.uid = message.senderId();
        MessageContent content = message.messageContent();
        if (content instanceof MessageContent.MediaContent) {
            photo.url = ((MessageContent.MediaContent) content).url();
        } else {
            SpaceDo space = getSpaceDo(message);
            photo.url = space == null ? null : buildFileUrl(space.spaceId, space.fileId, space.fileType);
        }
        photo.extension = new HashMap<>();
        Map<String, String> values = spaceValues(message);
        if (withExtension && values != null) {
            photo.extension.putAll(values);
        }
        return photo;
    }

    public static PhotoObject getPhotoInfo(Message message) {
        return toPhotoObject(message, true);
    }

    public static PhotoObject getMediaInfo(Message message) {
        return toPhotoObject(message, true);
    }

    /** The URL naming a space file, e.g. "space://12/34.png". */
    public static String buildFileUrl(String spaceId, String fileId, String fileType) {
        return URL_SCHEME + spaceId + "/" + fileId + (TextUtils.isEmpty(fileType) ? "" : "." + fileType);
    }

    /** The cache key of a space file's thumbnail. */
    public static String buildThumbnailKey(String spaceId, String fileId, String fileType) {
        return buildFileUrl(spaceId, fileId, fileType) + "#thumbnail";
    }

    public static String buildSpaceImageKey(String spaceId, String fileId, String fileType) {
        return buildThumbnailKey(spaceId, fileId, fileType);
    }

    public static String getThumbKey(String spaceId, String fileId, String fileType) {
        return buildThumbnailKey(spaceId, fileId, fileType);
    }

    public static String getThumbnailKey(String spaceId, String fileId, String fileType) {
        return buildThumbnailKey(spaceId, fileId, fileType);
    }

    /** The cache key of a whole space file, named as it is. */
    public static String buildFileKey(String spaceId, String fileId, String fileType, String fileName) {
        return buildFileUrl(spaceId, fileId, fileType) + "#" + fileName;
    }

    public static String getFileKey(String spaceId, String fileId, String fileType, String fileName) {
        return buildFileKey(spaceId, fileId, fileType, fileName);
    }

    public static String getPreviewKey(String spaceId, String fileId, String fileType, String fileName) {
        return buildFileKey(spaceId, fileId, fileType, fileName);
    }

    /** The image key of the message's space picture, or null. */
    public static String getImageKey(Message message) {
        SpaceDo space = getSpaceDo(message);
        return space == null ? null : buildSpaceImageKey(space.spaceId, space.fileId, space.fileType);
    }

    /** Answers the URL of the message's space file. */
    public static void fetchFileUrl(Message message, Callback<String> callback) {
        SpaceDo space = getSpaceDo(message);
        if (callback == null) {
            return;
        }
        if (space == null) {
            post(() -> callback.onException("no_space_file", "the message carries no space file"));
            return;
        }
        String url = buildFileUrl(space.spaceId, space.fileId, space.fileType);
        post(() -> callback.onSuccess(url));
    }

    /** Loads the space picture: needs the cloud space, so it fails offline. */
    public static void loadImage(SpaceDo space, Callback<String> callback) {
        offline(callback);
    }

    public static void fetchThumbnail(SpaceDo space, Callback<String> callback) {
        offline(callback);
    }

    public static void downloadThumbnail(SpaceDo space, Callback<String> callback) {
        offline(callback);
    }

    public static void download(SpaceDo space, Callback<String> callback) {
        offline(callback);
    }

    /** The extension values that describe the message's space file. */
    private static Map<String, String> spaceValues(Message message) {
        if (message == null) {
            return null;
        }
        MessageContent content = message.messageContent();
        if (content instanceof MessageContent.CustomMessageContent) {
            return ((MessageContent.CustomMessageContent) content).extension();
        }
        if (content instanceof MessageContent.ImageContent) {
            return ((MessageContent.ImageContent) content).getExtension();
        }
        return message.extension();
    }

    private static void offline(Callback<String> callback) {
        if (callback != null) {
            post(() -> callback.onException(ServiceLocator2.ERROR_CODE, ServiceLocator2.ERROR_REASON));
        }
    }

    private static void post(Runnable task) {
        MainThreadHandler.getInstance().post(task);
    }
}
