package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableString;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.android.dingtalkim.imtools.ConversationUtils;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.MessageContent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * What the chat page asks about a conversation, a message or a user: kinds of conversation,
 * reactions and comments on a message, robots, the length limits of what can be sent, and the
 * rewriting of "@name" mentions into "@uid". A robot's profile carries "robot" = "1" in its
 * extension map; the reactions of a message are counted in its extension, and the user's own
 * like is kept in its private extension ("reaction_like_self" = "1").
 */
public final class ChatConversationUtils {
    /** Text and rich text limits, in characters and in bytes of the sent payload. */
    private static final int MAX_TEXT_LENGTH = 5000;
    private static final int MAX_CHAR_COUNT = 5000;
    private static final int RICH_TEXT_MAX_LENGTH = 10000;
    private static final int RICH_TEXT_MAX_BYTES = 100 * 1024;
    private static final int PAYLOAD_V2_BYTE_LIMIT = 100 * 1024;
    /** Text longer than this is sent straight from the voice panel. */
    private static final int DIRECT_TEXT_MIN_LENGTH = 0;

    private static final int TYPE_SINGLE = 1;
    private static final int TYPE_GROUP = 2;

    private ChatConversationUtils() {
    }

    public static int getMaxTextLength() {
        return MAX_TEXT_LENGTH;
    }

    public static int getMaxCharCount() {
        return MAX_CHAR_COUNT;
    }

    public static int getRichTextMaxLength() {
        return RICH_TEXT_MAX_LENGTH;
    }

    public static int getRichTextMaxByteSize() {
        return RICH_TEXT_MAX_BYTES;
    }

    public static int getPayloadV2ByteLimit() {
        return PAYLOAD_V2_BYTE_LIMIT;
    }

    public static int getDirectTextMinLength() {
        return DIRECT_TEXT_MIN_LENGTH;
    }

    public static boolean isSingleChat(Conversation conversation) {
        return conversation != null && conversation.type() == TYPE_SINGLE;
    }

    public static boolean isGroupChat(Conversation conversation) {
        return conversation != null && conversation.type() == TYPE_GROUP;
    }

    public static boolean isGroupConversation(Conversation conversation) {
        return isGroupChat(conversation);
    }

    public static boolean isBurnChat(Conversation conversation) {
        return ConversationUtils.isBurnChat(conversation);
    }

    public static boolean isAiConversation(Conversation conversation) {
        return ConversationUtils.isAiConversation(conversation);
    }

    public static boolean isRobotConversation(Conversation conversation) {
        return ConversationUtils.isRobotConversation(conversation);
    }

    /** Reaction cards are shown in group chats. */
    public static boolean isTargetConversation(Conversation conversation) {
        return isGroupChat(conversation);
    }

    /** A conversation with a function (service) account. */
    public static boolean isFuncAccount(Conversation conversation) {
        return ConversationUtils.isBizConversation(conversation);
    }

    /** A single chat with oneself. */
    public static boolean isBossSelfChat(Conversation conversation) {
        if (!isSingleChat(conversation)) {
            return false;
        }
        long self = AppContextHolder.getInstance().getCurrentUid();
        return self > 0 && ConversationHelper.getPeerUid(conversation) == self;
    }

    /** A single chat with a robot or with oneself, whose text goes the special send path. */
    public static boolean isSpecialSingleChat(Conversation conversation, UserProfileObject peer) {
        return isSingleChat(conversation) && (isRobot(peer) || isBossSelfChat(conversation));
    }

    public static boolean isReactionCardConversation(Conversation conversation) {
        return isTargetConversation(conversation);
    }

    public static boolean isReactionCardUrl(String url) {
        return !TextUtils.isEmpty(url) && url.contains("reaction_card");
    }

    /** Single chats keep per-user settings (such as the toolbar) in their private extension. */
    public static boolean usesPrivateExtension(Conversation conversation) {
        return isSingleChat(conversation);
    }

    public static boolean shouldHideDisplayTime(Conversation conversation) {
        return isRobotConversation(conversation);
    }

    /** Threads keep no draft of their own. */
    public static boolean shouldShowDraft(Conversation conversation) {
        return conversation != null && !ConversationUtil.isThread(conversation);
    }

    /** Unread tracking leaves out threads and hidden conversations. */
    public static boolean isExcluded(Conversation conversation, Object scene) {
        return conversation == null || ConversationUtil.isThread(conversation) || ConversationHelper.isHidden(conversation);
    }

    public static boolean isSelfMessage(Message message) {
        if (message == null) {
            return false;
        }
        long self = AppContextHolder.getInstance().getCurrentUid();
        return self > 0 && message.senderId() == self;
    }

    /** A message of a secure (end-to-end encrypted) chat. */
    public static boolean isSecretMessage(Message message) {
        return message != null && CryptionManager.getInstance().isEncrypted(message.conversation(), true);
    }

    /** Secret messages open the selection menu at the selection, without an offset. */
    public static boolean useAnchoredMenu(Message message) {
        return isSecretMessage(message);
    }

    public static boolean isMessageAvailable(Message message) {
        return message != null && message.messageId() > 0 && message.recallStatus() == 0;
    }

    /** Sent, not recalled group messages take likes and comments. */
    public static boolean supportsComment(Message message) {
        return isMessageAvailable(message) && isGroupChat(message.conversation());
    }

    public static boolean isCommentEnabled(Message message) {
        return supportsComment(message);
    }

    public static boolean isLikedBySelf(Message message) {
        return message != null && "1".equals(message.privateExtension("reaction_like_self"));
    }

    public static int getExtensionCount(Message message, String key) {
        return message == null ? 0 : Math.max(0, BooleanUtils.parseInt(message.extension(key), 0));
    }

    /** Marks the message as handled (or not) in its local extension. */
    public static void processMessage(Message message, boolean flag, boolean notifyChange) {
        if (message == null) {
            return;
        }
        message.updateLocalExtension("processed", flag ? "1" : "0");
    }

    /** Keeps the mail a message carries with the message, for the mail editor to pick up. */
    public static void saveMailContext(Message message, Object mail) {
        if (message != null) {
            message.putMemoryCache("mail_context", mail);
        }
    }

    public static boolean isRobot(UserProfileObject profile) {
        return profile != null && profile.extensionMap != null && "1".equals(profile.extensionMap.get("robot"));
    }

    public static boolean isBot(UserProfileObject profile) {
        return isRobot(profile);
    }

    /**
     * Whether a mention of the member counts as read whatever its read state says: robots and
     * members who are not active never read it themselves, nor do members not known here. Only
     * the reading of active people counts for read receipts.
     */
    public static boolean shouldTreatAsRead(UserProfileObject profile) {
        return profile == null || isRobot(profile) || Boolean.FALSE.equals(profile.isActive);
    }

    public static boolean isReadExempt(UserProfileObject profile) {
        return shouldTreatAsRead(profile);
    }

    /** The robot mark shown beside a member; empty for people. */
    public static String getRobotLabelText(UserProfileObject profile) {
        if (!isRobot(profile)) {
            return "";
        }
        return AppContextHolder.getString(R.string.dt_im_robot_robotmark);
    }

    /** A small rounded mark in the given color, sized for a line of text. */
    public static Drawable getOrgIconDrawable(Context context, int colorRes) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        int size = DensityUtils.dp2px(context, 12f);
        drawable.setCornerRadius(DensityUtils.dp2px(context, 3f));
        drawable.setColor(ContextCompat.getColor(context != null ? context : AppContextHolder.getAppContext(), colorRes));
        drawable.setBounds(0, 0, size, size);
        return drawable;
    }

    /** The org line under a chat title; null when there is nothing to show. */
    public static SpannableString getOrgSubTitleSpannable(Activity activity, long orgId, String subTitle) {
        if (TextUtils.isEmpty(subTitle)) {
            return null;
        }
        return new SpannableString(subTitle);
    }

    /** Opens the link a link message carries. */
    public static void openLink(Message message, Activity activity) {
        if (message == null || activity == null || !(message.messageContent() instanceof MessageContent.LinkedContent)) {
            return;
        }
        String url = ((MessageContent.LinkedContent) message.messageContent()).url();
        if (!TextUtils.isEmpty(url)) {
            ControlTracker.from(activity).to(url);
        }
    }

    /**
     * Saving a translation setting needs the server, which cannot be reached here, so the
     * listener is told on the main thread that the network is unavailable.
     */
    public static void updateTranslateSetting(String cid, long topCiSeqId, String type, String key, String value,
            String oldValue, String newValue, boolean changed, String extra, final ApiEventListener<Void> listener) {
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onException("-1", "network unavailable");
            }
        });
    }

    /**
     * The text with each "@name" of the mentioned users written "@uid", the users found put into
     * found. Longer names go first, so a name that begins another is not taken for it.
     */
    public static String parseAtText(String text, Map<Long, String> users, Map<Long, String> found) {
        if (text == null || users == null || users.isEmpty()) {
            return text;
        }
        String result = text;
        for (Map.Entry<Long, String> user : byNameLength(users)) {
            String mention = "@" + user.getValue();
            if (result.contains(mention)) {
                result = result.replace(mention, "@" + user.getKey());
                if (found != null) {
                    found.put(user.getKey(), user.getValue());
                }
            }
        }
        return result;
    }

    public static String parseAtUids(String text, Map<Long, String> users, Map<Long, String> found) {
        return parseAtText(text, users, found);
    }

    public static String replaceAtNames(String text, Map<Long, String> users, Map<Long, String> found) {
        return parseAtText(text, users, found);
    }

    public static String replaceAtUids(String text, Map<Long, String> users, Map<Long, String> found) {
        return parseAtText(text, users, found);
    }

    /** The input with both the users' and the other mentioned ids' names written as ids. */
    public static String buildAtContent(String input, Map<Long, String> atPids, Map<Long, String> atNames) {
        if (input == null) {
            return null;
        }
        List<Map.Entry<Long, String>> entries = new ArrayList<>();
        if (atNames != null) {
            entries.addAll(byNameLength(atNames));
        }
        if (atPids != null) {
            entries.addAll(byNameLength(atPids));
        }
        Collections.sort(entries, (a, b) -> b.getValue().length() - a.getValue().length());
        String result = input;
        for (Map.Entry<Long, String> user : entries) {
            result = result.replace("@" + user.getValue(), "@" + user.getKey());
        }
        return result;
    }

    private static List<Map.Entry<Long, String>> byNameLength(Map<Long, String> users) {
        List<Map.Entry<Long, String>> entries = new ArrayList<>();
        for (Map.Entry<Long, String> user : users.entrySet()) {
            if (user.getKey() != null && !TextUtils.isEmpty(user.getValue())) {
                entries.add(user);
            }
        }
        Collections.sort(entries, (a, b) -> b.getValue().length() - a.getValue().length());
        return entries;
    }
}
