package com.alibaba.android.dingtalkim.imtools;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface;
import com.alibaba.android.dingtalk.userbase.UserEngineInterface;
import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;
import com.alibaba.android.dingtalkbase.utils.DingtalkBaseConsts;
import com.alibaba.android.dingtalkbase.widgets.AvatarImageView;
import com.alibaba.android.dingtalkim.base.IMInterface;
import com.alibaba.android.dingtalkim.base.conversationfilter.ConversationGroupType;
import com.alibaba.android.dingtalkim.base.model.DingtalkConversation;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.navigator.Navigator;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.ConversationService;
import com.alibaba.wukong.im.IMEngine;
import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.conversation.SubDomain;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.ChatWindowState;
import unnamed.CryptionManager;
import unnamed.MessageUtils;

/**
 * What the IM module reads off a conversation: its ids (numeric id, peer, org), what kind of
 * conversation it is (single chat, group, org and department groups, external and cross-org
 * groups, robot and AI chats, encrypted and burn chats ...) and what is allowed in it, all from
 * the conversation's type, tag and extension values; plus a few actions on conversations
 * (open, mark, load).
 *
 * Single chats have the id "smallerUid:largerUid"; other conversations use their numeric id as
 * the conversation id.
 */
public final class ConversationUtils {

    /** Told who owns a group. */
    public interface ConversationOwnerCallback {
        void onSuccess(long uid);

        void onFailed();
    }

    public static final int TYPE_SINGLE = 1;
    public static final int TYPE_GROUP = 2;
    /** Tag of a group made for a whole organization. */
    public static final long TAG_ORG_GROUP = 2L;
    /** Tag of a robot's chat. */
    public static final long TAG_ROBOT = 7L;
    /** Tag of a broadcast conversation, where members only read. */
    public static final long TAG_BROADCAST = 16L;

    /** Member limit of a group that states none. */
    public static final int DEFAULT_MEMBER_LIMIT = 500;

    // Conversation extension keys.
    public static final String KEY_ORG_ID = "orgId";
    public static final String KEY_GROUP_TYPE = "groupType";
    public static final String KEY_ORG_COUNT = "orgCount";
    public static final String KEY_EXTERNAL = "external";
    public static final String KEY_SCENE_GROUP_CODE = "sceneGroupCode";
    public static final String KEY_MEMBER_LIMIT = "memberLimit";
    public static final String KEY_BIZ_TYPE = "bizType";
    public static final String KEY_CATEGORY_ID = "categoryId";
    public static final String KEY_LINKED_ID = "linkedId";
    public static final String KEY_AGGREGATE_PARENT_CID = "aggregateParentCid";
    public static final String KEY_AGENT_ID = "agentId";
    public static final String KEY_AI_ASSISTANT = "aiAssistant";
    public static final String KEY_BOSS = "boss";
    public static final String KEY_BURN_CHAT = "burnChat";
    public static final String KEY_RESTRICTED = "restricted";
    public static final String KEY_SAFE_MODE = "safeMode";
    public static final String KEY_SAFE_CHAT = "safeChat";
    public static final String KEY_TOPIC = "topic";
    public static final String KEY_HIDE_DEPT_NAME = "hideDeptName";
    public static final String KEY_HIDE_STATUS_BAR = "hideStatusBar";
    public static final String KEY_GROUP_SUB_TITLE = "groupSubTitle";
    public static final String KEY_TITLE_COLOR = "titleColor";
    public static final String KEY_GROUP_DESC = "groupDesc";
    public static final String KEY_WATERMARK = "watermark";
    public static final String KEY_CAPTURE_PHOTO_ONLY = "capturePhotoOnly";
    public static final String KEY_HIDDEN = "hidden";
    public static final String KEY_NICK_AVATAR = "nickAvatar";

    // Local extras keys.
    public static final String LOCAL_MARKED = "im_marked";
    public static final String LOCAL_RICH_TEXT_DRAFT = "im_rich_text_draft";
    public static final String LOCAL_GROUP_DESC = "im_group_desc";
    public static final String LOCAL_AI_AGENT_VISIBLE = "im_ai_agent_visible";
    public static final String LOCAL_MESSAGE_OFFSET = "im_message_offset";

    // Group types.
    public static final String GROUP_ORG = "org";
    public static final String GROUP_DEPT = "dept";
    public static final String GROUP_ORG_DEPT = "orgDept";
    public static final String GROUP_FAMILY = "family";
    public static final String GROUP_SCENE = "scene";

    /** Key of the conversation list page of the home screen. */
    public static final String CONVERSATION_PAGE_KEY = "im_conversation_list";
    private static final String CHAT_PAGE_URL = "https://qr.app.example/im/chat.html";

    private ConversationUtils() {
    }

    // ---- ids ----

    /** The id of the single chat of two users: "smallerUid:largerUid". */
    public static String getSingleConversationId(long uid, long otherUid) {
        return Math.min(uid, otherUid) + ":" + Math.max(uid, otherUid);
    }

    /** The numeric id of the conversation; 0 for single chats and ids that are not numbers. */
    public static long getConversationLongId(Conversation conversation) {
        return conversation == null ? 0L : parseConversationId(conversation.conversationId());
    }

    /**
     * Like getConversationLongId; with hashFallback a conversation without a numeric id (a single
     * chat) gets a stable number made from its id instead of 0.
     */
    public static long getConversationLongId(Conversation conversation, boolean hashFallback) {
        long id = getConversationLongId(conversation);
        if (id == 0L && hashFallback && conversation != null && conversation.conversationId() != null) {
            return hashId(conversation.conversationId());
        }
        return id;
    }

    private static long hashId(String cid) {
        return cid.hashCode() & 0xffffffffL;
    }

    /** The number in a conversation id, 0 when it is not a number. */
    public static long parseConversationId(String cid) {
        if (TextUtils.isEmpty(cid)) {
            return 0L;
        }
        try {
            return Long.parseLong(cid.trim());
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    /** The other user of a single chat, 0 for other conversations. */
    public static long getPeerUid(Conversation conversation) {
        return conversation != null && conversation.type() == TYPE_SINGLE ? conversation.getPeerId() : 0L;
    }

    /** The organization the conversation belongs to, 0 when none. */
    public static long getOrgId(Conversation conversation) {
        if (conversation == null) {
            return 0L;
        }
        long orgId = conversation.getOrgId();
        return orgId > 0L ? orgId : parseLong(conversation.extension(KEY_ORG_ID), 0L);
    }

    /** Id of the conversation this one is linked to (e.g. the group it was upgraded from), 0 when none. */
    public static long getLinkedId(Conversation conversation) {
        return conversation == null ? 0L : parseLong(conversation.extension(KEY_LINKED_ID), 0L);
    }

    public static int getConversationType(Conversation conversation) {
        return conversation == null ? 0 : conversation.type();
    }

    public static int getBizType(Conversation conversation) {
        return conversation == null ? 0 : (int) parseLong(conversation.extension(KEY_BIZ_TYPE), 0L);
    }

    /** The session list category of the conversation. */
    public static int getCategory(Conversation conversation) {
        return conversation == null ? 0 : getCategoryByExtension(conversation.type(), conversation.extension());
    }

    /** The session list category named in a conversation extension, 0 (the default list) when none. */
    public static int getCategoryByExtension(int conversationType, Map<String, String> extension) {
        if (extension == null) {
            return 0;
        }
        return (int) parseLong(extension.get(KEY_CATEGORY_ID), 0L);
    }

    /** The number of members. */
    public static long getConversationSize(Conversation conversation) {
        return conversation == null ? 0L : conversation.totalMembers();
    }

    /**
     * Where the conversation sorts in the list: its pinning time when it is pinned, else the id of
     * its latest message.
     */
    public static long getConversationValue(Conversation conversation) {
        if (conversation == null) {
            return 0L;
        }
        if (conversation.getTop() > 0) {
            return conversation.getTop();
        }
        Message latest = conversation.latestMessage();
        return latest == null ? 0L : latest.messageId();
    }

    /**
     * The message id history is read on from: the latest message's; with fetchDbOffset an offset
     * stored on the conversation is preferred.
     */
    public static long getConversationOffset(Conversation conversation, boolean fetchDbOffset) {
        if (conversation == null) {
            return 0L;
        }
        if (fetchDbOffset) {
            long stored = parseLong(conversation.localExtras(LOCAL_MESSAGE_OFFSET), 0L);
            if (stored > 0L) {
                return stored;
            }
        }
        Message latest = conversation.latestMessage();
        return latest == null ? 0L : latest.messageId();
    }

    /** The group code of a scene group, null for other conversations. */
    public static String getSceneGroupCode(Conversation conversation) {
        return isSceneGroup(conversation) ? conversation.extension(KEY_SCENE_GROUP_CODE) : null;
    }

    /** How many organizations a cooperative group spans; 1 for an organization's own group, else 0. */
    public static int getCooperativeOrgCount(Conversation conversation) {
        if (conversation == null) {
            return 0;
        }
        int count = (int) parseLong(conversation.extension(KEY_ORG_COUNT), 0L);
        if (count > 0) {
            return count;
        }
        return getOrgId(conversation) > 0L ? 1 : 0;
    }

    /** The largest number of members the conversation can have; groups that state none take 500. */
    public static int getMemberLimit(Conversation conversation) {
        if (conversation == null) {
            return DEFAULT_MEMBER_LIMIT;
        }
        int limit = (int) parseLong(conversation.extension(KEY_MEMBER_LIMIT), 0L);
        return limit > 0 ? limit : DEFAULT_MEMBER_LIMIT;
    }

    /** The conversation the chat window shows now, null when none is open. */
    public static String getCurrentConversationId() {
        return ChatWindowState.getInstance().getCurrentId();
    }

    // ---- titles, icons, texts ----

    /** The title shown for the conversation: the user's own name for it when set, else its title. */
    public static String getConversationTitle(Conversation conversation) {
        if (conversation == null) {
            return "";
        }
        if (hasCustomDisplayName(conversation)) {
            return getCustomDisplayName(conversation);
        }
        return conversation.title() == null ? "" : conversation.title();
    }

    public static boolean hasCustomDisplayName(Conversation conversation) {
        return conversation != null && isAliasTitleAllowed(conversation) && !TextUtils.isEmpty(conversation.alias());
    }

    public static String getCustomDisplayName(Conversation conversation) {
        return conversation == null ? null : conversation.alias();
    }

    /** Users may name groups for themselves, except an organization's or department's own groups. */
    public static boolean isAliasTitleAllowed(Conversation conversation) {
        return conversation != null && !isEnterpriseOrgGroup(conversation) && !isDepartGroup(conversation)
                && !isEnterpriseDeptGroup(conversation);
    }

    /** The line shown under the conversation in lists: its latest message's text. */
    public static String getConversationSummary(Conversation conversation) {
        Message latest = conversation == null ? null : conversation.latestMessage();
        return latest == null ? "" : MessageUtils.getContentText(latest);
    }

    public static boolean hasCustomTitleColor(Conversation conversation) {
        return conversation != null && !TextUtils.isEmpty(conversation.extension(KEY_TITLE_COLOR));
    }

    /** Key of the icon shown beside the title: "org", "dept" or "external"; null for none. */
    public static String getIconKey(Conversation conversation) {
        if (isEnterpriseOrgGroup(conversation)) {
            return GROUP_ORG;
        }
        if (isDepartGroup(conversation) || isEnterpriseDeptGroup(conversation)) {
            return GROUP_DEPT;
        }
        if (isExternalConversation(conversation)) {
            return KEY_EXTERNAL;
        }
        return null;
    }

    public static String getGroupIcon(Conversation conversation) {
        return conversation == null ? null : conversation.groupIcon();
    }

    /** The group's description: one set on this device wins over the one the group came with. */
    public static String getGroupDescription(Conversation conversation) {
        if (conversation == null) {
            return "";
        }
        String local = conversation.localExtras(LOCAL_GROUP_DESC);
        if (!TextUtils.isEmpty(local)) {
            return local;
        }
        String desc = conversation.extension(KEY_GROUP_DESC);
        return desc == null ? "" : desc;
    }

    public static void updateGroupDesc(Conversation conversation, String desc) {
        if (conversation != null) {
            conversation.updateLocalExtras(LOCAL_GROUP_DESC, desc == null ? "" : desc);
        }
    }

    /**
     * Which names people are shown by: the names people have in the organization for an
     * organization's conversations, their own nicks elsewhere; mentions always use nicks.
     */
    public static DingtalkBaseConsts.NAME_SCHEME getNameScheme(Conversation conversation,
            DingtalkBaseConsts.NAME_SCHEME_CATEGORY category) {
        if (category == DingtalkBaseConsts.NAME_SCHEME_CATEGORY.AT_CONTENT) {
            return DingtalkBaseConsts.NAME_SCHEME.NICK;
        }
        return getOrgId(conversation) > 0L ? DingtalkBaseConsts.NAME_SCHEME.ORG_NAME
                : DingtalkBaseConsts.NAME_SCHEME.NICK;
    }

    /** Text of the watermark drawn over a safe group: its title and its organization. */
    public static String getWatermarkSource(Conversation conversation) {
        if (conversation == null) {
            return "";
        }
        long orgId = getOrgId(conversation);
        String title = getConversationTitle(conversation);
        return orgId > 0L ? title + " " + orgId : title;
    }

    /** The watermark settings the conversation came with (a JSON text), null for the defaults. */
    public static String getWatermarkConfig(Conversation conversation) {
        return conversation == null ? null : conversation.extension(KEY_WATERMARK);
    }

    public static void bindAvatar(Conversation conversation, AvatarImageView avatarImageView) {
        if (avatarImageView == null) {
            return;
        }
        if (conversation == null) {
            avatarImageView.reset();
            return;
        }
        avatarImageView.setAvatar(getConversationTitle(conversation), conversation.groupIcon());
    }

    /** Shows an avatar from a conversation attribute map ("title", "icon"); type is the conversation type. */
    public static void showAvatar(int type, Map<String, String> attributes, AvatarImageView avatarImageView) {
        if (avatarImageView == null) {
            return;
        }
        if (attributes == null) {
            avatarImageView.reset();
            return;
        }
        avatarImageView.setAvatar(attributes.get("title"), attributes.get("icon"));
    }

    /** Shows the person's status (the emoji status they set) in the view, or hides it. */
    public static void bindUserStatus(View statusView, UserProfileObject profile) {
        if (statusView == null) {
            return;
        }
        String status = profile == null || profile.extensionMap == null ? null : profile.extensionMap.get("personStatus");
        if (TextUtils.isEmpty(status)) {
            statusView.setVisibility(View.GONE);
            return;
        }
        statusView.setVisibility(View.VISIBLE);
        IMInterface.getInstance().bindPersonStatus(statusView, null, String.valueOf(profile.uid), status, false);
    }

    // ---- kinds of conversation ----

    public static boolean isValidConversation(Conversation conversation) {
        if (conversation == null || TextUtils.isEmpty(conversation.conversationId())) {
            return false;
        }
        Conversation.ConversationStatus status = conversation.status();
        return status != Conversation.ConversationStatus.KICKOUT && status != Conversation.ConversationStatus.DISBAND;
    }

    /** A single chat or a group: the kinds of conversation the chat page shows. */
    public static boolean checkConversationType(Conversation conversation) {
        return conversation != null && (conversation.type() == TYPE_SINGLE || conversation.type() == TYPE_GROUP);
    }

    public static boolean isSupportedConversation(Conversation conversation) {
        return isValidConversation(conversation) && checkConversationType(conversation);
    }

    public static boolean isConversationAllowed(Conversation conversation) {
        return isValidConversation(conversation) && !isRestrictedConversation(conversation);
    }

    public static boolean isGroupConversation(Conversation conversation) {
        return conversation != null && conversation.type() == TYPE_GROUP;
    }

    /** Like isGroupConversation; with includeSub the threads and sub-conversations of groups count too. */
    public static boolean isGroupConversation(Conversation conversation, boolean includeSub) {
        if (isGroupConversation(conversation)) {
            return !isSecondaryConversation(conversation) || includeSub;
        }
        return false;
    }

    /** A thread or other sub-conversation of a conversation. */
    public static boolean isSecondaryConversation(Conversation conversation) {
        return conversation != null && !TextUtils.isEmpty(conversation.getParentId());
    }

    /** A conversation shown inside an aggregated entry of the session list. */
    public static boolean isAggregatedConversation(Conversation conversation) {
        return conversation != null && !TextUtils.isEmpty(conversation.extension(KEY_AGGREGATE_PARENT_CID));
    }

    public static boolean isHiddenSubConversation(Conversation conversation) {
        return isSecondaryConversation(conversation) && "1".equals(conversation.extension(KEY_HIDDEN));
    }

    private static String groupType(Conversation conversation) {
        return isGroupConversation(conversation) ? conversation.extension(KEY_GROUP_TYPE) : null;
    }

    /** The group of a whole organization. */
    public static boolean isEnterpriseOrgGroup(Conversation conversation) {
        return isGroupConversation(conversation)
                && (conversation.tag() == TAG_ORG_GROUP || GROUP_ORG.equals(groupType(conversation)));
    }

    /** The group of a department. */
    public static boolean isDepartGroup(Conversation conversation) {
        return GROUP_DEPT.equals(groupType(conversation));
    }

    /** An organization group made of a department and its sub-departments. */
    public static boolean isEnterpriseDeptGroup(Conversation conversation) {
        return GROUP_ORG_DEPT.equals(groupType(conversation));
    }

    public static boolean isFamilyGroup(Conversation conversation) {
        return GROUP_FAMILY.equals(groupType(conversation));
    }

    /** A group made by an app for a scene (a project, a case ...), known by its group code. */
    public static boolean isSceneGroup(Conversation conversation) {
        return GROUP_SCENE.equals(groupType(conversation))
                || isGroupConversation(conversation) && !TextUtils.isEmpty(conversation.extension(KEY_SCENE_GROUP_CODE));
    }

    /** A conversation with people outside the user's organizations. */
    public static boolean isExternalConversation(Conversation conversation) {
        return conversation != null && "1".equals(conversation.extension(KEY_EXTERNAL));
    }

    /**
     * A group with people outside its organization; with includeCrossOrg, groups spanning several
     * organizations count too.
     */
    public static boolean isExternalGroup(Conversation conversation, boolean includeCrossOrg) {
        if (!isGroupConversation(conversation)) {
            return false;
        }
        return isExternalConversation(conversation) || includeCrossOrg && isCrossOrgGroup(conversation);
    }

    public static boolean isCrossOrgGroup(Conversation conversation) {
        return isGroupConversation(conversation) && getCooperativeOrgCount(conversation) > 1;
    }

    /**
     * A group of one organization only; with orgOnly, the group must also belong to an
     * organization (an ordinary group of friends does not count).
     */
    public static boolean isInnerGroup(Conversation conversation, boolean orgOnly) {
        if (!isGroupConversation(conversation) || isExternalGroup(conversation, true)) {
            return false;
        }
        return !orgOnly || getOrgId(conversation) > 0L;
    }

    /** The kind of group, for the group type filter of the session list. */
    public static ConversationGroupType resolveGroupType(Conversation conversation) {
        if (isEnterpriseOrgGroup(conversation)) {
            return ConversationGroupType.ORG;
        }
        if (isDepartGroup(conversation) || isEnterpriseDeptGroup(conversation)) {
            return ConversationGroupType.DEPT;
        }
        if (isExternalGroup(conversation, true)) {
            return ConversationGroupType.EXTERNAL;
        }
        if (isInnerGroup(conversation, true)) {
            return ConversationGroupType.INNER;
        }
        return ConversationGroupType.NORMAL;
    }

    /** Whether the tag naming the group's kind (org, department, external) is shown by its title. */
    public static boolean isGroupTypeTagVisible(Conversation conversation, boolean includeExternal) {
        return isEnterpriseOrgGroup(conversation) || isDepartGroup(conversation)
                || isEnterpriseDeptGroup(conversation) || includeExternal && isExternalGroup(conversation, true);
    }

    /**
     * A group shows a sub title under its title: the one set for it, else its organization (or
     * that of an external group) when it has one.
     */
    public static boolean shouldShowGroupSubTitle(Conversation conversation) {
        return isGroupConversation(conversation)
                && (!TextUtils.isEmpty(conversation.extension(KEY_GROUP_SUB_TITLE)) || getOrgId(conversation) > 0L);
    }

    public static boolean isDeptNameHidden(Conversation conversation) {
        return conversation != null && "1".equals(conversation.extension(KEY_HIDE_DEPT_NAME));
    }

    public static boolean isWithoutStatusBar(Conversation conversation) {
        return conversation != null && "1".equals(conversation.extension(KEY_HIDE_STATUS_BAR));
    }

    public static boolean isRobotConversation(Conversation conversation) {
        return conversation != null && conversation.type() == TYPE_SINGLE && conversation.tag() == TAG_ROBOT;
    }

    /** A chat with an AI agent. */
    public static boolean isAgentConversation(Conversation conversation) {
        return conversation != null && !TextUtils.isEmpty(conversation.extension(KEY_AGENT_ID));
    }

    /** A chat with the AI assistant or an AI agent. */
    public static boolean isAiConversation(Conversation conversation) {
        return conversation != null
                && ("1".equals(conversation.extension(KEY_AI_ASSISTANT)) || isAgentConversation(conversation));
    }

    public static boolean isBizConversation(Conversation conversation) {
        return getBizType(conversation) > 0;
    }

    /**
     * A conversation with the user's boss (set up by the organization); with singleOnly only the
     * one-to-one chat counts.
     */
    public static boolean isBossConversation(Conversation conversation, boolean singleOnly) {
        if (conversation == null || !"1".equals(conversation.extension(KEY_BOSS))) {
            return false;
        }
        return !singleOnly || conversation.type() == TYPE_SINGLE;
    }

    /** A chat whose messages are erased after they are read. */
    public static boolean isBurnChat(Conversation conversation) {
        return conversation != null && "1".equals(conversation.extension(KEY_BURN_CHAT));
    }

    /** Burn chats can be started only from ordinary one-to-one chats with a person. */
    public static boolean isBurnChatForbidden(Conversation conversation) {
        return conversation == null || conversation.type() != TYPE_SINGLE || conversation.tag() == TAG_BROADCAST
                || isRobotConversation(conversation) || isAiConversation(conversation);
    }

    /** Whether messages in the conversation are end-to-end encrypted, the encryption switch checked. */
    public static boolean isEncryptConversation(Conversation conversation) {
        return isEncryptConversation(conversation, true);
    }

    /**
     * Whether messages in the conversation are end-to-end encrypted; with checkSwitch, only while
     * encryption is switched on for the user.
     */
    public static boolean isEncryptConversation(Conversation conversation, boolean checkSwitch) {
        return conversation != null && CryptionManager.getInstance().isEncrypted(conversation, checkSwitch);
    }

    /** A private chat: an encrypted one-to-one chat or a burn chat. */
    public static boolean isSecretConversation(Conversation conversation) {
        return isBurnChat(conversation)
                || conversation != null && conversation.type() == TYPE_SINGLE && isEncryptConversation(conversation);
    }

    /** A conversation whose organization limits what may be sent or shared in it. */
    public static boolean isRestrictedConversation(Conversation conversation) {
        return conversation != null && "1".equals(conversation.extension(KEY_RESTRICTED));
    }

    /** Files of the conversation may not go to cloud space: restricted, or encrypted when checkEncrypt is set. */
    public static boolean isSpaceRestricted(Conversation conversation, boolean checkEncrypt) {
        return isRestrictedConversation(conversation) || checkEncrypt && isEncryptConversation(conversation);
    }

    /** A group in safe mode: screenshots marked, content kept inside. */
    public static boolean isSafeModeConversation(Conversation conversation) {
        return conversation != null && "1".equals(conversation.extension(KEY_SAFE_MODE));
    }

    /** The organization turned safe chat off for this group. */
    public static boolean isSafeChatDisabled(Conversation conversation) {
        return conversation != null && "0".equals(conversation.extension(KEY_SAFE_CHAT));
    }

    /**
     * Conversations with their own rules for many features: education and family groups, burn
     * chats and broadcasts.
     */
    public static boolean isSpecialConversation(Conversation conversation) {
        return conversation != null && (EduGroupUtils.isEduGroup(conversation) || isFamilyGroup(conversation)
                || isBurnChat(conversation) || conversation.tag() == TAG_BROADCAST);
    }

    /** Like isSpecialConversation; with includeAi, robot and AI chats count too. */
    public static boolean isSpecialConversation(Conversation conversation, boolean includeAi) {
        return isSpecialConversation(conversation)
                || includeAi && (isRobotConversation(conversation) || isAiConversation(conversation));
    }

    /** Replies (quoting a message) are possible in every conversation but burn chats. */
    public static boolean isReplySupported(Conversation conversation) {
        return isValidConversation(conversation) && !isBurnChat(conversation);
    }

    /** Quick replies (one-tap emotion or text) are offered in person-to-person conversations only. */
    public static boolean isQuickReplySupported(Conversation conversation) {
        return isReplySupported(conversation) && !isRobotConversation(conversation) && !isAiConversation(conversation)
                && !isSecretConversation(conversation);
    }

    /** Topics are switched off for this group. */
    public static boolean isTopicDisabled(Conversation conversation) {
        return conversation != null && "0".equals(conversation.extension(KEY_TOPIC));
    }

    /** Only the group's owner and admins may start topics. */
    public static boolean isTopicRestricted(Conversation conversation) {
        return conversation != null && "2".equals(conversation.extension(KEY_TOPIC));
    }

    /** The conversation has no topics at all (single chats, burn and encrypted chats). */
    public static boolean isTopicUnsupported(Conversation conversation) {
        return !isGroupConversation(conversation) || isSecretConversation(conversation);
    }

    /** No entry to a message's topic is shown. */
    public static boolean isTopicEntryDisabled(Conversation conversation) {
        return isTopicUnsupported(conversation) || isTopicDisabled(conversation);
    }

    /** Members appear with their nick and own avatar rather than their organization profile. */
    public static boolean useNickAvatar(Conversation conversation) {
        return conversation == null || getOrgId(conversation) <= 0L || "1".equals(conversation.extension(KEY_NICK_AVATAR));
    }

    /** Files are uploaded with the plain uploader unless the conversation encrypts them. */
    public static boolean useDefaultUploader(Conversation conversation) {
        return !isEncryptConversation(conversation);
    }

    /** Only photos taken on the spot may be sent (no album) in this conversation. */
    public static boolean shouldCapturePhotoOnly(Conversation conversation) {
        return conversation != null && conversation.type() == TYPE_SINGLE
                && "1".equals(conversation.extension(KEY_CAPTURE_PHOTO_ONLY));
    }

    public static boolean shouldCapturePhotoOnlyForGroup(Conversation conversation) {
        return isGroupConversation(conversation) && "1".equals(conversation.extension(KEY_CAPTURE_PHOTO_ONLY));
    }

    /** The row is an IM conversation the list can act on. */
    public static boolean isTargetConversation(DingtalkConversation conversation) {
        return conversation != null && isValidConversation(conversation.mConversation);
    }

    /** A conversation extension that names a conversation (has its "cid"). */
    public static boolean matchesExtension(Map<String, String> extension) {
        return extension != null && !TextUtils.isEmpty(extension.get("cid"));
    }

    public static boolean isUnread(Conversation conversation) {
        return conversation != null && conversation.unreadMessageCount() > 0;
    }

    /** The message could belong to the conversation: the conversation is valid and has got that far. */
    public static boolean isConversationMatch(Conversation conversation, long messageId) {
        if (!isValidConversation(conversation) || messageId <= 0L) {
            return false;
        }
        Message latest = conversation.latestMessage();
        return latest == null || messageId <= latest.messageId();
    }

    // ---- local marks ----

    /** Whether the user marked the conversation. */
    public static boolean checkConversationFlag(Conversation conversation) {
        return conversation != null && "1".equals(conversation.localExtras(LOCAL_MARKED));
    }

    public static void markConversation(Conversation conversation, boolean marked) {
        if (conversation != null) {
            conversation.updateLocalExtras(LOCAL_MARKED, marked ? "1" : "0");
        }
    }

    /** Records whether the conversation has an unsent rich-text draft. */
    public static void markRichTextDraft(Conversation conversation, boolean exist) {
        if (conversation != null) {
            conversation.updateLocalExtras(LOCAL_RICH_TEXT_DRAFT, exist ? "1" : "0");
        }
    }

    /** Makes an AI agent's conversation show in the session list again; source is who asked. */
    public static void fixAiAgentVisible(Conversation conversation, String source) {
        if (conversation == null || !isAgentConversation(conversation)) {
            return;
        }
        Map<String, String> extras = new HashMap<>();
        extras.put(LOCAL_AI_AGENT_VISIBLE, "1");
        extras.put(LOCAL_AI_AGENT_VISIBLE + "_source", source == null ? "" : source);
        conversation.updateLocalExtrasByKeys(extras);
    }

    // ---- pages ----

    /** Adds what the contact chooser needs when members are picked for a new group. */
    public static void addChooseGroupParams(Bundle bundle) {
        if (bundle == null) {
            return;
        }
        bundle.putBoolean("intent_key_show_choose_group", true);
        bundle.putBoolean("intent_key_show_choose_org", true);
        if (!bundle.containsKey("count_limit")) {
            bundle.putInt("count_limit", DEFAULT_MEMBER_LIMIT);
        }
    }

    /** Whether the phone's contacts are offered when members are picked. */
    public static boolean isLocalContactEnabled() {
        return GaeaConfigInterface.getInstance().getBooleanConfig("im", "create_group_local_contact", false);
    }

    public static String getConversationPageKey() {
        return CONVERSATION_PAGE_KEY;
    }

    /** The route that opens the conversation's chat page. */
    public static String getConversationRoute(String conversationId) {
        return Uri.parse(CHAT_PAGE_URL).buildUpon()
                .appendQueryParameter("conversation_id", conversationId == null ? "" : conversationId)
                .build().toString();
    }

    /** Opens the chat page of the conversation. */
    public static void openConversation(Activity activity, final String conversationId) {
        if (activity == null || TextUtils.isEmpty(conversationId)) {
            return;
        }
        Navigator navigator = (Navigator) Doraemon.getArtifact(Navigator.NAVIGATOR_ARTIFACT);
        navigator.from(activity).to(getConversationRoute(conversationId), (Intent intent) -> {
            intent.putExtra("conversation_id", conversationId);
            return intent;
        });
    }

    // ---- loading ----

    /** Gives each conversation of the list to the callback; with a sub domain, only that domain's. */
    public static void loadConversation(final Callback<Conversation> callback, final SubDomain subDomain) {
        if (callback == null) {
            return;
        }
        IMEngine.getIMService(ConversationService.class).listConversations(new Callback<List<Conversation>>() {
            @Override
            public void onSuccess(List<Conversation> conversations) {
                if (conversations == null) {
                    return;
                }
                for (Conversation conversation : conversations) {
                    if (inDomain(conversation, subDomain)) {
                        callback.onSuccess(conversation);
                    }
                }
            }

            @Override
            public void onException(String code, String reason) {
                callback.onException(code, reason);
            }

            @Override
            public void onProgress(List<Conversation> data, int progress) {
            }
        }, 0, TYPE_SINGLE | TYPE_GROUP);
    }

    /** The first conversation of the sub domain (its helper conversation), null when there is none. */
    public static void getConversationByDomain(final Callback<Conversation> callback, final SubDomain subDomain) {
        if (callback == null) {
            return;
        }
        IMEngine.getIMService(ConversationService.class).listConversations(new Callback<List<Conversation>>() {
            @Override
            public void onSuccess(List<Conversation> conversations) {
                if (conversations != null) {
                    for (Conversation conversation : conversations) {
                        if (subDomain != null && inDomain(conversation, subDomain)) {
                            callback.onSuccess(conversation);
                            return;
                        }
                    }
                }
                callback.onSuccess(null);
            }

            @Override
            public void onException(String code, String reason) {
                callback.onException(code, reason);
            }

            @Override
            public void onProgress(List<Conversation> data, int progress) {
            }
        }, 0, TYPE_SINGLE | TYPE_GROUP);
    }

    /** Gets a public (open) group by its conversation id, or by its numeric id when that is empty. */
    public static void fetchPublicConversation(String conversationId, long cid, Callback<Conversation> callback) {
        String id = TextUtils.isEmpty(conversationId) ? String.valueOf(cid) : conversationId;
        IMEngine.getIMService(ConversationService.class).getConversation(callback, id);
    }

    /** Finds who owns the group: the "ownerId" the group came with. */
    public static void fetchConversationOwner(String groupId, final ConversationOwnerCallback callback) {
        if (callback == null) {
            return;
        }
        if (TextUtils.isEmpty(groupId)) {
            callback.onFailed();
            return;
        }
        IMEngine.getIMService(ConversationService.class).getConversation(new Callback<Conversation>() {
            @Override
            public void onSuccess(Conversation conversation) {
                long owner = conversation == null ? 0L : parseLong(conversation.extension("ownerId"), 0L);
                if (owner > 0L) {
                    callback.onSuccess(owner);
                } else {
                    callback.onFailed();
                }
            }

            @Override
            public void onException(String code, String reason) {
                callback.onFailed();
            }

            @Override
            public void onProgress(Conversation data, int progress) {
            }
        }, groupId);
    }

    /**
     * Starts the single chat with the user (its local extras set from the map) and answers the
     * chat's number: single chats have no numeric id, so it is the stable number made from the
     * chat's id, as getConversationLongId(conversation, true) gives.
     */
    public static long createConversation(long peerUid, Map<String, String> extension) {
        if (peerUid <= 0L) {
            return 0L;
        }
        final Map<String, String> extras = extension == null ? null : new HashMap<>(extension);
        IMEngine.getIMService(ConversationService.class).createConversation(new Callback<Conversation>() {
            @Override
            public void onSuccess(Conversation conversation) {
                if (conversation != null && extras != null && !extras.isEmpty()) {
                    conversation.updateLocalExtrasByKeys(extras);
                }
            }

            @Override
            public void onException(String code, String reason) {
            }

            @Override
            public void onProgress(Conversation data, int progress) {
            }
        }, null, null, null, TYPE_SINGLE, peerUid);
        long self = UserEngineInterface.getInstance().getCurrentUid();
        return hashId(getSingleConversationId(self, peerUid));
    }

    private static boolean inDomain(Conversation conversation, SubDomain subDomain) {
        if (conversation == null) {
            return false;
        }
        if (subDomain == null) {
            return true;
        }
        List<SubDomain> domains = conversation.getVisibleSubDomains();
        return domains == null || domains.isEmpty() ? subDomain == SubDomain.STANDARD : domains.contains(subDomain);
    }

    private static long parseLong(String value, long fallback) {
        if (TextUtils.isEmpty(value)) {
            return fallback;
        }
        try {
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /** The conversation's id; null for no conversation. */
    public static String getConversationId(Conversation conversation) {
        return conversation == null ? null : conversation.conversationId();
    }
}
