package unnamed;

import android.content.Context;
import android.content.Intent;

import com.alibaba.android.dingtalkbase.models.dos.space.SpaceDo;
import com.alibaba.android.dingtalkim.imtools.ConversationUtils;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.Message;

/** Ties cloud-space files to the conversation they are sent to. */
public final class SpaceMessageHelper {
    private SpaceMessageHelper() {
    }

    /** Ties the file to the organization of the conversation it is shared into. */
    public static void fillSpaceInfo(Conversation conversation, SpaceDo space) {
        if (conversation == null || space == null) {
            return;
        }
        long orgId = ConversationUtils.getOrgId(conversation);
        if (orgId > 0) {
            space.orgId = String.valueOf(orgId);
        }
    }

    /** Puts the conversation's id and title into an intent that opens the cloud space for it. */
    public static void fillIntent(Intent intent, Conversation conversation) {
        if (intent == null || conversation == null) {
            return;
        }
        intent.putExtra("conversation_id", conversation.conversationId());
        intent.putExtra("conversation_title", conversation.title());
    }

    private static final String PREFS = "space_file_card";
    private static final String KEY_PREVIEW_EXPANDED = "preview_expanded";

    /** The file of a message, with the org of the message's conversation filled in. */
    public static SpaceDo fillFromMessage(SpaceDo space, Message message) {
        if (space != null && message != null && android.text.TextUtils.isEmpty(space.orgId)) {
            fillSpaceInfo(message.conversation(), space);
        }
        return space;
    }

    /** Same as fillFromMessage, for rows that keep the result themselves. */
    public static void bindSpaceMessage(SpaceDo space, Message message) {
        fillFromMessage(space, message);
    }

    public static boolean isNoPermission(SpaceDo space) {
        return space != null && space.permission == SpaceDo.PERMISSION_NONE;
    }

    public static boolean isPermissionLimited(SpaceDo space) {
        return space != null && space.permission == SpaceDo.PERMISSION_LIMITED;
    }

    public static boolean isInvalid(SpaceDo space) {
        return space != null && space.invalid;
    }

    /** Whether the preview of an encrypted file (decrypted on opening) is what a tap shows. */
    public static boolean isEncryptedPreview(SpaceDo space) {
        return space != null && space.isEncrypt;
    }

    /** Whether a file message can show its preview folded out (files, not folders). */
    public static boolean supportExpandPreview(Message message) {
        return message != null && message.messageContent() != null
                && message.messageContent().type() == SpaceMessageHelper2.TYPE_SPACE_FILE;
    }

    /** Whether file cards show their previews folded out; one setting for all chats, kept on the device. */
    public static boolean isPreviewExpanded() {
        Context context = AppContextHolder.getAppContext();
        return context == null || context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
                .getBoolean(KEY_PREVIEW_EXPANDED, true);
    }

    public static void setPreviewExpanded(boolean expanded) {
        Context context = AppContextHolder.getAppContext();
        if (context != null) {
            context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                    .putBoolean(KEY_PREVIEW_EXPANDED, expanded).apply();
        }
    }
}
