/*
 * Builds rich-text messages with the IM engine's MessageBuilder and sends them. sendRichText
 * copies an input-bar parameter (summary, mention maps, extras, payloads, title, action) into a
 * MessageBuilderParam and relays the send callbacks to an ApiEventListener. sendRichTextMessage
 * shares a document: with a conversation id it looks the conversation up, then sends; without one
 * it opens a share page through Navigator. putIfSet keeps empty values out of the extra map on
 * both paths.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.android.dingtalkim.base.SendRichTextParam;
import com.alibaba.doraemon.navigator.Navigator;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.CallbackUtils;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.ConversationService;
import com.alibaba.wukong.im.IMEngine;
import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.MessageBuilder;
import com.alibaba.wukong.im.message.MessageBuilderParam;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends rich-text messages: one written in the input bar, or a document (its dentry id and the
 * media ids of its pictures) shared into a chat.
 */
public final class RichTextSender {
    private static final String ROUTE_SHARE = "https://qr.chatapp.example/im/forward.html";

    private RichTextSender() {
    }

    public static void sendRichText(Conversation conversation, SendRichTextParam param, final ApiEventListener<Message> listener) {
        if (conversation == null || param == null) {
            // A missing conversation or parameter fails the listener with the parameter error, and
            // nothing is built.
            ApiCallbackUtils.fail(listener, "101002", "PARAMETER_ERR");
            return;
        }
        MessageBuilderParam builderParam = new MessageBuilderParam();
        builderParam.text = param.mDesc;
        builderParam.atOpenIds = param.mAtUidMap;
        builderParam.atCustomRoleIds = param.mAtRoleMap;
        builderParam.atOutsideOpenIds = param.mAtOutsideUidMap;
        builderParam.atOutsideOpenIdsSequence = param.mAtOutsideUidList;
        // The parameter's extras go in first, so payload, payloadV2, title and action set below
        // replace same-named keys. A field left empty there leaves the extra's own value in place.
        if (param.mExtra != null) {
            builderParam.extra().putAll(param.mExtra);
        }
        putIfSet(builderParam, "payload", param.mPayload);
        putIfSet(builderParam, "payloadV2", param.mPayloadV2);
        putIfSet(builderParam, "title", param.mTitle);
        putIfSet(builderParam, "action", param.mAction);
        Message message = IMEngine.getIMService(MessageBuilder.class).buildRichTextMessage(builderParam);
        // Each callback checks listener for null, so a caller may send without one.
        message.sendTo(conversation, new Callback<Message>() {
            @Override
            public void onSuccess(Message sent) {
                if (listener != null) {
                    listener.onDataReceived(sent);
                }
            }

            @Override
            public void onException(String code, String reason) {
                if (listener != null) {
                    listener.onException(code, reason);
                }
            }

            @Override
            public void onProgress(Message data, int progress) {
                if (listener != null) {
                    listener.onProgress(data, progress);
                }
            }
        });
    }

    /**
     * Shares the document into the conversation; without one, the share page opens for the user
     * to pick where. spaceId is where the document is stored.
     */
    public static void sendRichTextMessage(Context context, String conversationId, String dentryId, String spaceId,
                                           Map<Long, String> mediaIds, String title, final Callback<Message> callback) {
        // dentryId is required even when only the share page would open.
        if (TextUtils.isEmpty(dentryId)) {
            CallbackUtils.onException(callback, "101002", "PARAMETER_ERR");
            return;
        }
        // Without a conversation id nothing is sent and callback is never called; the share page
        // takes over.
        if (TextUtils.isEmpty(conversationId)) {
            openPicker(context, dentryId, spaceId, mediaIds, title);
            return;
        }
        final MessageBuilderParam builderParam = new MessageBuilderParam();
        // The title is both the message text and the "title" extra.
        builderParam.text = title;
        putIfSet(builderParam, "dentryId", dentryId);
        putIfSet(builderParam, "spaceId", spaceId);
        putIfSet(builderParam, "title", title);
        if (mediaIds != null && !mediaIds.isEmpty()) {
            // The media id map goes as one JSON string under "mediaIds"; a null or empty map is
            // left out.
            builderParam.extra().put("mediaIds", JsonUtils.toJson(mediaIds));
        }
        // The lookup answers through a callback, so building and sending happen there. That is why
        // builderParam is final: the callback captures it.
        IMEngine.getIMService(ConversationService.class).getConversation(new Callback<Conversation>() {
            @Override
            public void onSuccess(Conversation conversation) {
                // A lookup that succeeds with no conversation is reported to callback as a 404
                // error.
                if (conversation == null) {
                    CallbackUtils.onException(callback, "404", "conversation not found");
                    return;
                }
                IMEngine.getIMService(MessageBuilder.class).buildRichTextMessage(builderParam).sendTo(conversation, callback);
            }

            @Override
            public void onException(String code, String reason) {
                CallbackUtils.onException(callback, code, reason);
            }

            @Override
            public void onProgress(Conversation data, int progress) {
            }
        }, conversationId);
    }

    private static void openPicker(Context context, final String dentryId, final String spaceId,
                                   final Map<Long, String> mediaIds, final String title) {
        // Without a context the share page cannot open, and the call ends silently.
        if (context == null) {
            return;
        }
        new Navigator(context).to(ROUTE_SHARE, intent -> {
            intent.putExtra("dentry_id", dentryId);
            intent.putExtra("space_id", spaceId);
            intent.putExtra("title", title);
            if (mediaIds != null) {
                // A HashMap copy is Serializable, so the map can travel as an intent extra.
                intent.putExtra("media_ids", new HashMap<>(mediaIds));
            }
            return intent;
        });
    }

    private static void putIfSet(MessageBuilderParam param, String key, String value) {
        if (!TextUtils.isEmpty(value)) {
            param.extra().put(key, value);
        }
    }
}
