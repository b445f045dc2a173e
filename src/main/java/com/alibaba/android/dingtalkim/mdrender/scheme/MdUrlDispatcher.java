package com.alibaba.android.dingtalkim.mdrender.scheme;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.doraemon.navigator.Navigator;
import com.alibaba.laiwang.photokit.browser.PhotoObject;
import com.alibaba.wukong.im.Message;

import java.util.HashMap;

/**
 * Opens the links of markdown messages: the page the link names opens through the navigator
 * (with the conversation and message as extras), and the listener hears the result. Also turns a
 * quoted picture into the picture browser's object.
 */
public final class MdUrlDispatcher {
    /** The link was opened. */
    public static final int RESULT_OK = 0;
    /** No page of this version handles the link (the caller may suggest an upgrade). */
    public static final int RESULT_UNSUPPORTED = -1;
    /** The params lack a context or link. */
    public static final int RESULT_BAD_PARAMS = -2;

    /** Told how dispatching a link went. */
    public interface DispatchResultListener {
        void onDispatchResultGet(int resultCode, boolean isSuccess);
    }

    private MdUrlDispatcher() {
    }

    public static void dispatch(final MdParams params) {
        if (params == null) {
            return;
        }
        Context context = params.context;
        if (context == null || TextUtils.isEmpty(params.url)) {
            notify(params, RESULT_BAD_PARAMS, false);
            return;
        }
        boolean opened = new Navigator(context).to(params.url, intent -> {
            if (params.conversation != null) {
                intent.putExtra("conversation_id", params.conversation.conversationId());
            }
            intent.putExtra("message_id", params.messageId);
            if (params.source != null) {
                intent.putExtra("source", params.source);
            }
            return intent;
        });
        notify(params, opened ? RESULT_OK : RESULT_UNSUPPORTED, opened);
    }

    /** The picture browser's object for a picture quoted from message at url. */
    public static PhotoObject toPhotoObject(Message message, String url, Object imageInfo) {
        PhotoObject photo = new PhotoObject();
        photo.url = url;
        photo.extension = new HashMap<>();
        if (message != null) {
            photo.id = message.messageId();
            photo.uid = message.senderId();
            if (message.conversationId() != null) {
                photo.extension.put("cid", message.conversationId());
            }
        }
        return photo;
    }

    /** Same as toPhotoObject. */
    public static PhotoObject createPhotoObject(Message message, String url, Object imageInfo) {
        return toPhotoObject(message, url, imageInfo);
    }

    private static void notify(MdParams params, int resultCode, boolean success) {
        if (params.listener != null) {
            params.listener.onDispatchResultGet(resultCode, success);
        }
    }
}
