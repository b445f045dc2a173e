package com.alibaba.android.dingtalkim.impls;

import android.text.TextUtils;

import com.alibaba.laiwang.photokit.browser.EncryptPhotoObjectsFetcher;
import com.alibaba.laiwang.photokit.browser.PhotoFetcherResult;
import com.alibaba.laiwang.photokit.browser.PhotoObject;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.MessageContent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Pages the picture browser through the pictures of some messages of a chat, in their order: each
 * message holding a picture (plain or encrypted) is one page. The pages are taken when the fetcher
 * is made, so it can travel to the browser in an intent.
 */
public class DetailPhotoObjectsFetcher implements EncryptPhotoObjectsFetcher {
    private static final long serialVersionUID = 1L;

    private final ArrayList<PhotoObject> photos = new ArrayList<>();
    private final long sourceMessageId;
    private final String conversationId;

    public DetailPhotoObjectsFetcher(List<Message> messages, Message sourceMessage, Conversation conversation) {
        this.sourceMessageId = sourceMessage == null ? 0 : sourceMessage.messageId();
        this.conversationId = conversation == null ? null : conversation.conversationId();
        if (messages == null) {
            return;
        }
        for (Message message : messages) {
            String url = pictureUrl(message);
            if (TextUtils.isEmpty(url)) {
                continue;
            }
            PhotoObject photo = new PhotoObject();
            photo.id = message.messageId();
            photo.url = url;
            photo.uid = message.senderId();
            photo.data = message.createdAt();
            if (message.messageContent() instanceof MessageContent.EncryptImageContent) {
                photo.orientation = ((MessageContent.EncryptImageContent) message.messageContent()).getOrientation();
            }
            photo.extension = new HashMap<>();
            if (conversationId != null) {
                photo.extension.put("conversation_id", conversationId);
            }
            photos.add(photo);
        }
    }

    /** The message the browser opens at. */
    public long getSourceMessageId() {
        return sourceMessageId;
    }

    @Override
    public void fetchPhotoObjects(Callback<PhotoFetcherResult> callback) {
        if (callback == null) {
            return;
        }
        PhotoFetcherResult result = new PhotoFetcherResult();
        result.objects = new ArrayList<>(photos);
        callback.onSuccess(result);
    }

    /** Hands the callback where the picture of the message is; an error if it holds none. */
    public void getPhotoUrl(Message message, Callback<String> callback) {
        if (callback == null) {
            return;
        }
        String url = pictureUrl(message);
        if (TextUtils.isEmpty(url)) {
            callback.onException("no_picture", "message holds no picture");
        } else {
            callback.onSuccess(url);
        }
    }

    private static String pictureUrl(Message message) {
        if (message == null) {
            return null;
        }
        MessageContent content = message.messageContent();
        if (content instanceof MessageContent.ImageContent || content instanceof MessageContent.EncryptImageContent) {
            return ((MessageContent.MediaContent) content).url();
        }
        return null;
    }
}
