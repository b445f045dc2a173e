package unnamed;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.android.dingtalk.userbase.UserEngineInterface;
import com.alibaba.android.dingtalkim.imtools.ConversationUtils;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.Member;

/**
 * What a member may do in a group by role: the owner (the group's "ownerId") and the admins (its
 * "adminIds", comma separated) manage it; when a group restricts @all (a non-zero at-all type)
 * only they may use it and the tools that reach everyone.
 */
public final class AtAllPermissions {
    public static final String EXT_OWNER_ID = "ownerId";
    public static final String EXT_ADMIN_IDS = "adminIds";

    private AtAllPermissions() {
    }

    public static Member.RoleType getRoleType(Conversation conversation, long uid) {
        if (conversation == null || uid <= 0) {
            return Member.RoleType.NORMAL;
        }
        if (String.valueOf(uid).equals(conversation.extension(EXT_OWNER_ID))) {
            return Member.RoleType.MASTER;
        }
        String admins = conversation.extension(EXT_ADMIN_IDS);
        if (!TextUtils.isEmpty(admins)) {
            for (String admin : admins.split(",")) {
                if (String.valueOf(uid).equals(admin.trim())) {
                    return Member.RoleType.ADMIN;
                }
            }
        }
        return Member.RoleType.NORMAL;
    }

    public static boolean isOwnerOrAdmin(Conversation conversation, long uid) {
        return getRoleType(conversation, uid) != Member.RoleType.NORMAL;
    }

    public static boolean isOwnerOrAdmin(Conversation conversation) {
        return isOwnerOrAdmin(conversation, UserEngineInterface.getInstance().getCurrentUid());
    }

    /** The member manages the group (owner or admin). */
    public static boolean hasPermission(Conversation conversation, long uid) {
        return ConversationUtils.isGroupConversation(conversation, false) && isOwnerOrAdmin(conversation, uid);
    }

    /** Only the owner and admins may turn on the group number. */
    public static boolean canEnableGroupNumber(Conversation conversation, Member.RoleType roleType) {
        return conversation != null && (roleType == Member.RoleType.MASTER || roleType == Member.RoleType.ADMIN);
    }

    public static boolean isAtAllRestricted(Conversation conversation) {
        return conversation != null && conversation.getAtAllType() != 0;
    }

    /** The current user may reach everyone (@all, live, Ding, group calls). */
    public static boolean isAllowed(Conversation conversation) {
        return conversation != null && (!isAtAllRestricted(conversation) || isOwnerOrAdmin(conversation));
    }

    public static boolean canAtAll(Conversation conversation) {
        return isAllowed(conversation);
    }

    /** Members can always be mentioned one by one, except the user themself. */
    public static boolean canAtMember(Conversation conversation, long uid) {
        return conversation != null && uid > 0 && uid != UserEngineInterface.getInstance().getCurrentUid();
    }

    /** The group belongs to an organization the user is in. */
    public static boolean isOrgMember(Conversation conversation) {
        return ConversationUtils.getOrgId(conversation) > 0L;
    }

    /** Opens the group number setting page of the group, for a member of the role. */
    public static void showGroupNumberSetting(Activity activity, Conversation conversation, Member.RoleType roleType) {
        if (activity == null || conversation == null) {
            return;
        }
        Bundle options = new Bundle();
        options.putString("url", "https://qr.app.example/page/group_number_setting");
        options.putString("conversation_id", conversation.conversationId());
        options.putString("role_type", roleType == null ? Member.RoleType.NORMAL.name() : roleType.name());
        ChatNavigator2.openPage(activity, options);
    }
}
