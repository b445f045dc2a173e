/*
 * Opens a conversation's file, picture and group QR code pages through the Navigator artifact,
 * filling each intent with the conversation and any optional extras. The openers return silently
 * when a required argument is missing. modifyTitle and updateGroupIcon send changes through
 * ConversationSettingIService. modifyTitle calls onPreChange before its request and delivers the
 * outcome on the UI thread. updateGroupIcon turns the returned icon string into a GroupIconObject.
 */
package com.alibaba.android.dingtalkim.utils;

import android.app.Activity;
import android.text.TextUtils;

import com.alibaba.android.dingtalkim.models.idl.service.ConversationSettingIService;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.navigator.Navigator;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.CallbackUtils;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.CustomIconObject;
import com.alibaba.wukong.im.GroupIconObject;

import unnamed.BaseRequestHandler;
import unnamed.ConversationNavParams;
import unnamed.ConversationReadState;
import unnamed.RequestCallbackAdapter;
import unnamed.ServiceLocator2;

import com.laiwang.idl.service.ResultError;

/**
 * The pages and changes a conversation's settings offer: its files, pictures and QR code pages,
 * and changing its title or group icon on the server.
 */
public final class ConversationSettingUtils {
    /**
     * Route the files page opens; the next two routes serve the pictures and QR code pages.
     */
    private static final String CHAT_FILES_URL = "https://qr.app.example/im/chat_files.html";
    private static final String CHAT_PICTURES_URL = "https://qr.app.example/im/chat_pictures.html";
    private static final String GROUP_QR_CODE_URL = "https://qr.app.example/im/group_qrcode.html";

    /** Told before a change is sent, then of its outcome. */
    public interface ICommonCallback<T> {
        /**
         * Callers get onPreChange only after the input passed its checks, then onSuccess or
         * onException.
         */
        void onSuccess(T result);

        void onException(String code, String reason);

        void onPreChange();
    }

    private ConversationSettingUtils() {
    }

    public static void openChatFiles(Activity activity, final Conversation conversation, final ConversationNavParams navParams) {
        // Missing input ends the call with no callback or other signal to the caller.
        if (activity == null || conversation == null) {
            return;
        }
        // The intent carries both the id and the conversation object; nav_key is added only when
        // navParams is given.
        navigator().from(activity).to(CHAT_FILES_URL, intent -> {
            intent.putExtra("conversation_id", conversation.conversationId());
            intent.putExtra("conversation", conversation);
            if (navParams != null) {
                intent.putExtra("nav_key", navParams.getNavKey());
            }
            return intent;
        });
    }

    public static void openChatPictures(Activity activity, final Conversation conversation, final ConversationReadState readState) {
        if (activity == null || conversation == null) {
            return;
        }
        navigator().from(activity).to(CHAT_PICTURES_URL, intent -> {
            intent.putExtra("conversation_id", conversation.conversationId());
            intent.putExtra("conversation", conversation);
            if (readState != null) {
                intent.putExtra("read_state", readState);
            }
            return intent;
        });
    }

    /** Opens the group's QR code page. */
    public static void open(Activity activity, final Conversation conversation, final String cid) {
        // Only cid is required here; the conversation is optional, unlike in the other two
        // openers.
        if (activity == null || TextUtils.isEmpty(cid)) {
            return;
        }
        navigator().from(activity).to(GROUP_QR_CODE_URL, intent -> {
            intent.putExtra("conversation_id", cid);
            if (conversation != null) {
                intent.putExtra("conversation", conversation);
            }
            return intent;
        });
    }

    /** Sends the conversation's title (as it stands now) to the server as its new title. */
    public static void modifyTitle(Activity activity, Conversation conversation, long conversationId, final ICommonCallback<Void> callback) {
        // The title is read from the conversation itself, so the caller must set the new title on
        // it first. A null or empty title reports PARAMETER_ERR without calling onPreChange.
        if (conversation == null || TextUtils.isEmpty(conversation.title())) {
            if (callback != null) {
                callback.onException("101002", "PARAMETER_ERR title is empty");
            }
            return;
        }
        if (callback != null) {
            // Runs on the caller's thread, before the request is sent.
            callback.onPreChange();
        }
        // A positive conversationId wins. For example, 0 falls back to
        // conversation.conversationId().
        String cid = conversationId > 0L ? String.valueOf(conversationId) : conversation.conversationId();
        ServiceLocator2.get(ConversationSettingIService.class).updateTitle(cid, conversation.title(), new BaseRequestHandler<Void>() {
            @Override
            public void onSuccess(Void result) {
                if (callback != null) {
                    // Both outcomes are posted to the UI thread through
                    // CallbackUtils.runOnUiThread.
                    CallbackUtils.runOnUiThread(() -> callback.onSuccess(null));
                }
            }

            @Override
            public void caught(ResultError error, Throwable cause) {
                if (callback != null) {
                    // With no ResultError the code is "-1" and the reason is the cause's string
                    // form, which is "null" when the cause is null too.
                    final String code = error == null ? "-1" : error.code;
                    final String reason = error == null ? String.valueOf(cause) : error.reason;
                    CallbackUtils.runOnUiThread(() -> callback.onException(code, reason));
                }
            }
        });
    }

    /**
     * Replaces the group icon (oldIcon) with the custom one, or the organisation's icon with
     * useEnterpriseIcon; the callback gets the icon set.
     */
    public static void updateGroupIcon(Conversation conversation, String oldIcon, CustomIconObject customIcon,
                                       boolean useEnterpriseIcon, Callback<GroupIconObject> callback) {
        // At least one source is needed: a custom icon or useEnterpriseIcon.
        if (conversation == null || (customIcon == null && !useEnterpriseIcon)) {
            CallbackUtils.onException(callback, "101002", "PARAMETER_ERR");
            return;
        }
        // With only useEnterpriseIcon set, null media id and background are sent.
        String mediaId = customIcon == null ? null : customIcon.mediaId;
        String background = customIcon == null ? null : customIcon.backgroundColor;
        ServiceLocator2.get(ConversationSettingIService.class).updateGroupIcon(conversation.conversationId(), mediaId, background,
                useEnterpriseIcon, new RequestCallbackAdapter<String, GroupIconObject>(callback) {
                    @Override
                    public GroupIconObject convert(String icon) {
                        GroupIconObject result = new GroupIconObject();
                        // An empty icon from the server keeps oldIcon. For example, "" yields
                        // result.icon == oldIcon.
                        result.icon = TextUtils.isEmpty(icon) ? oldIcon : icon;
                        return result;
                    }
                });
    }

    private static Navigator navigator() {
        // Fetched on every call and cast, with no caching.
        return (Navigator) Doraemon.getArtifact(Navigator.NAVIGATOR_ARTIFACT);
    }
}
