/*
 * Starts IM pages from anywhere in the app. Chat pages go through openChatById, which starts the
 * chat activity by class name with the conversation id and any extras. Every other page goes
 * through route, which appends a page name to the route base, or straight through open with a full
 * URL; open hands the URL to the navigator and copies the extras onto its intent. Bundles come
 * from conversationExtras, messageExtras and putValue, so a null conversation or message just
 * leaves its keys out. A missing id or URL ends in a log line or nothing, and only
 * openConversation reports the outcome to a caller.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;
import com.alibaba.dingtalk.launcherbase.MainModuleInterface;
import com.alibaba.doraemon.navigator.Navigator;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.MessageContent;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Opens the IM pages: the chat page itself by its activity, the other pages by their route URL
 * through the navigator, with what they need as intent extras ("conversation_id", "message_id",
 * ...). Joining a group by code needs the server and answers that the network is unavailable.
 */
public final class ChatNavigator2 {
    private static final String TAG = "ChatNavigator2";
    /**
     * Prefix of every routed page; route appends a page name such as "create_group" to it.
     */
    private static final String ROUTE_BASE = "https://qr.app.example/page/";
    /**
     * The route ends in the query name, so openMemberProfile appends the user's uid straight after
     * it.
     */
    private static final String ROUTE_PROFILE = "dingtalk://dingtalkclient/page/profile?profile=";
    /**
     * Started by class name within the context's package, so opening a chat never goes through the
     * navigator.
     */
    private static final String CHAT_ACTIVITY = "com.alibaba.android.dingtalkim.chatv2.activity.ChatMsgActivityV2";
    private static final String TRANSLATION_SETTINGS_ACTIVITY =
            "com.alibaba.android.dingtalkim.activities.aitranslate.global.GlobalContentTranslationSettingActivity";

    private ChatNavigator2() {
    }

    /** The conversation of a chat page context, or null. */
    public static String getConversationId(ChatMsgContext context) {
        // A null context and a context without a conversation both give null.
        Conversation conversation = context == null ? null : context.getConversation();
        return conversation == null ? null : conversation.conversationId();
    }

    public static void openChat(Context context, Conversation conversation) {
        // A null conversation opens nothing and logs nothing here.
        if (conversation != null) {
            openChatById(context, conversation.conversationId(), null);
        }
    }

    public static void openConversationPage(Activity activity, String conversationId) {
        openChatById(activity, conversationId, null);
    }

    /** Opens the chat; the callback hears whether the page could be started. */
    public static void openConversation(Context context, String conversationId, Callback<Void> callback) {
        // started is true whenever a context and a non-empty id were given; it does not tell
        // whether the page then loaded.
        boolean started = openChatById(context, conversationId, null);
        if (callback == null) {
            return;
        }
        if (started) {
            callback.onSuccess(null);
        } else {
            callback.onException("-1", "cannot open conversation " + conversationId);
        }
    }

    public static void openChatAtMessage(Context context, String conversationId, long messageId, String extra) {
        Bundle extras = new Bundle();
        extras.putLong("message_id", messageId);
        if (extra != null) {
            extras.putString("extra", extra);
        }
        openChatById(context, conversationId, extras);
    }

    public static void openChatWithAtUsers(Context context, String conversationId, ArrayList<Long> atUids) {
        Bundle extras = new Bundle();
        if (atUids != null) {
            // Copied into a primitive array because the bundle stores long arrays; a null entry
            // becomes uid 0, so [7, null] is sent as {7, 0}.
            long[] uids = new long[atUids.size()];
            for (int i = 0; i < uids.length; i++) {
                Long uid = atUids.get(i);
                uids[i] = uid == null ? 0L : uid;
            }
            extras.putLongArray("at_uids", uids);
        }
        openChatById(context, conversationId, extras);
    }

    /** Opens the chat page the bundle describes ("conversation_id" ...). */
    public static void navigateToChat(Context context, Bundle params) {
        if (context == null || params == null) {
            return;
        }
        // The whole bundle goes along as extras, and openChatById sets "conversation_id" again. A
        // bundle without that key opens nothing and only logs.
        openChatById(context, params.getString("conversation_id"), params);
    }

    /** The chat of the bundle, through the home screen. */
    public static void navigate(Activity activity, Bundle args) {
        MainModuleInterface.getInstance().navigateToChat(activity, args);
    }

    /** Back to the conversation list of the home screen. */
    public static void navToChatPage(Activity activity) {
        // Passes no arguments, unlike navigate, which forwards its bundle.
        MainModuleInterface.getInstance().navigateToChat(activity, null);
    }

    /** The chat a message belongs to, scrolled to the message. */
    public static void openChatAtMessage(Activity activity, Message message) {
        // A null message opens nothing.
        if (message != null) {
            openChatAtMessage(activity, message.conversationId(), message.messageId(), null);
        }
    }

    /** The member picker for an @ mention; its choice comes back as a broadcast tagged with seed. */
    public static void navToAtPage(Activity activity, Conversation conversation, long seed) {
        Bundle extras = conversationExtras(conversation);
        extras.putString("activity_identify", "ACTIVITY_IDENTIFY_AT");
        extras.putLong("intent_key_at_seed", seed);
        route(activity, "group_member_at", extras);
    }

    public static void navigateToAtPage(Activity activity, Conversation conversation, Object selectedMembers) {
        Bundle extras = conversationExtras(conversation);
        extras.putString("activity_identify", "ACTIVITY_IDENTIFY_AT");
        // selectedMembers is left out when it is neither Parcelable nor Serializable (see
        // putValue).
        putValue(extras, "selected_members", selectedMembers);
        route(activity, "group_member_at", extras);
    }

    public static void openMemberPicker(Activity activity, Bundle bundle) {
        route(activity, "group_member_picker", bundle);
    }

    public static void openCreateGroupActivity(Activity activity, Bundle bundle) {
        route(activity, "create_group", bundle);
    }

    public static void openCreateGroupWithoutSelect(Activity activity, Bundle bundle) {
        // Copied so the caller's bundle does not gain "skip_select"; a null bundle starts empty.
        Bundle extras = bundle == null ? new Bundle() : new Bundle(bundle);
        extras.putBoolean("skip_select", true);
        route(activity, "create_group", extras);
    }

    public static void openRecommendChooser(Activity activity, Bundle bundle, boolean forResult) {
        // Copied for the same reason, so "for_result" stays out of the caller's bundle.
        Bundle extras = bundle == null ? new Bundle() : new Bundle(bundle);
        extras.putBoolean("for_result", forResult);
        route(activity, "recommend_chooser", extras);
    }

    public static void openAnnounce(Activity activity, Conversation conversation) {
        route(activity, "group_announcement", conversationExtras(conversation));
    }

    public static void openAnnouncementEditor(Context context, String conversationId, long messageId) {
        Bundle extras = new Bundle();
        extras.putString("conversation_id", conversationId);
        extras.putLong("message_id", messageId);
        route(context, "group_announcement_edit", extras);
    }

    public static void openGroupWorkbench(Activity activity, Conversation conversation) {
        route(activity, "group_workbench", conversationExtras(conversation));
    }

    public static void openCombinedMsgPage(Activity activity, String conversationId, String sequenceId, Object combinedModel) {
        Bundle extras = new Bundle();
        extras.putString("conversation_id", conversationId);
        extras.putString("sequence_id", sequenceId);
        putValue(extras, "combined_model", combinedModel);
        route(activity, "combined_message", extras);
    }

    public static void openForwardCombine(Activity activity, Message message) {
        route(activity, "forward_combine", messageExtras(message));
    }

    public static void openExpandMessage(Activity activity, Message message, CharSequence text, boolean screenshotForbidden) {
        Bundle extras = messageExtras(message);
        extras.putCharSequence("text", text);
        extras.putBoolean("screenshot_forbidden", screenshotForbidden);
        route(activity, "expand_message", extras);
    }

    public static void openReplyText(Activity activity, Message message, CharSequence replyText, boolean robotSupported) {
        Bundle extras = messageExtras(message);
        extras.putCharSequence("text", replyText);
        extras.putBoolean("robot_supported", robotSupported);
        route(activity, "reply_text", extras);
    }

    public static void openReplyTextDetail(Activity activity, Message message, CharSequence text, Object replySource) {
        Bundle extras = messageExtras(message);
        extras.putCharSequence("text", text);
        // String.valueOf turns a null source into the text "null" instead of leaving the key out.
        extras.putString("reply_source", String.valueOf(replySource));
        route(activity, "reply_text", extras);
    }

    public static void openLocation(Activity activity, long latitude, long longitude, MessageContent.GeoContent geo,
            Conversation conversation) {
        Bundle extras = conversationExtras(conversation);
        // Without geo content no "url" is put; the two coordinates are put in every case.
        if (geo != null) {
            extras.putString("url", geo.url());
        }
        extras.putLong("latitude", latitude);
        extras.putLong("longitude", longitude);
        route(activity, "location", extras);
    }

    public static void openUpgradePage(Activity activity) {
        route(activity, "upgrade", null);
    }

    public static void openTranslationSettings(Activity activity) {
        if (activity != null) {
            // Started directly by class name, not by route; a null activity does nothing.
            activity.startActivity(new Intent().setClassName(activity, TRANSLATION_SETTINGS_ACTIVITY));
        }
    }

    public static void openUserProfile(Conversation conversation, Activity activity, UserProfileObject profile) {
        openMemberProfile(activity, conversation, profile, null);
    }

    public static void openMemberProfile(Activity activity, Conversation conversation, UserProfileObject profile, Bundle extras) {
        // A null profile opens nothing, since its uid forms the route.
        if (profile == null) {
            return;
        }
        Bundle all = conversationExtras(conversation);
        if (extras != null) {
            // Caller extras are added after the conversation id, so a "conversation_id" among them
            // replaces the conversation's own.
            all.putAll(extras);
        }
        open(activity, ROUTE_PROFILE + profile.uid, all);
    }

    /** Opens the "url" of the options. */
    public static void openPage(Context context, Bundle options) {
        // One bundle supplies both the URL and the extras, so "url" also reaches the opened page's
        // intent.
        if (options != null) {
            open(context, options.getString("url"), options);
        }
    }

    public static void openUrl(Context context, String url) {
        open(context, url, null);
    }

    public static void openUrl(Activity activity, String url, Bundle data) {
        open(activity, url, data);
    }

    /** Joining by code is a server call; without the server it answers on the main thread. */
    public static void joinByCode(Context context, String code, final Callback<Void> callback) {
        // With no callback nothing is posted at all.
        if (callback == null) {
            return;
        }
        // Posting to the main looper makes the answer arrive later on the main thread, even when
        // the call is made there, so it never comes back within this call.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onException("-1", "network unavailable");
            }
        });
    }

    /**
     * Returns false and logs when there is no context or the id is null or empty; otherwise it
     * starts the chat activity and returns true.
     */
    private static boolean openChatById(Context context, String conversationId, Bundle extras) {
        if (context == null || TextUtils.isEmpty(conversationId)) {
            Log.w(TAG, "no chat to open");
            return false;
        }
        Intent intent = new Intent().setClassName(context, CHAT_ACTIVITY);
        if (extras != null) {
            intent.putExtras(extras);
        }
        // Put after the extras so the given id wins over any "conversation_id" already in them.
        intent.putExtra("conversation_id", conversationId);
        // Android needs FLAG_ACTIVITY_NEW_TASK to start an activity from a context that is not an
        // activity, such as the application context.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        return true;
    }

    private static void route(Context context, String page, Bundle extras) {
        open(context, ROUTE_BASE + page, extras);
    }

    private static void open(Context context, String url, final Bundle extras) {
        // A null or empty URL is dropped without a log line.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // The navigator hands over the intent it built for the URL, and the extras are copied onto
        // it before it is returned; a false result is only logged.
        boolean started = new Navigator(context).to(url, intent -> {
            if (extras != null) {
                intent.putExtras(extras);
            }
            return intent;
        });
        if (!started) {
            Log.w(TAG, "no page for " + url);
        }
    }

    /**
     * Always a new bundle, empty when the conversation is null, so callers can add their own keys
     * to it.
     */
    private static Bundle conversationExtras(Conversation conversation) {
        Bundle extras = new Bundle();
        if (conversation != null) {
            extras.putString("conversation_id", conversation.conversationId());
        }
        return extras;
    }

    /**
     * Like conversationExtras, with the message's conversation id and message id, or empty for a
     * null message.
     */
    private static Bundle messageExtras(Message message) {
        Bundle extras = new Bundle();
        if (message != null) {
            extras.putString("conversation_id", message.conversationId());
            extras.putLong("message_id", message.messageId());
        }
        return extras;
    }

    private static void putValue(Bundle extras, String key, Object value) {
        // Parcelable is tested first, so a value of both kinds goes in as Parcelable; a null or
        // any other value puts nothing.
        if (value instanceof Parcelable) {
            extras.putParcelable(key, (Parcelable) value);
        } else if (value instanceof Serializable) {
            extras.putSerializable(key, (Serializable) value);
        }
    }
}
