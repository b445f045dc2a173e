package com.alibaba.android.dingtalkim.impls;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import com.alibaba.android.dingtalk.userbase.model.UserIdentityObject;
import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.android.dingtalkbase.utils.DingtalkBaseConsts;
import com.alibaba.android.dingtalkim.base.IMInterface;
import com.alibaba.android.dingtalkim.base.NativeRobotMessageSender;
import com.alibaba.android.dingtalkim.base.badge.obj.BadgeBaseObject;
import com.alibaba.android.dingtalkim.base.model.BotModelObject;
import com.alibaba.android.dingtalkim.base.model.DingtalkConversation;
import com.alibaba.android.dingtalkim.base.service.BizNotificationService;
import com.alibaba.android.dingtalkim.base.util.ListUtils;
import com.alibaba.android.dingtalkim.chat.member.customize.CustomizeAtDataSource;
import com.alibaba.android.dingtalkim.fragments.GroupConversationFragment;
import com.alibaba.android.dingtalkim.i18n.aiautotranslate.languageconfig.AiAutoTranslateLanguageConfigManager;
import com.alibaba.android.dingtalkim.imtools.ConversationUtils;
import com.alibaba.android.dingtalkim.mgr.emotion.defaultemotion.DefaultEmotionHelper;
import com.alibaba.android.dingtalkim.models.VideoPlayManager;
import com.alibaba.android.dingtalkim.topic.model.TopicUserProfileModel;
import com.alibaba.dingtalk.dingtalkframework.api.plugin.RegisterPlugin;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.navigator.IntentRewriter;
import com.alibaba.doraemon.navigator.Navigator;
import com.alibaba.laiwang.photokit.browser.PhotoObject;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.GroupNickObject;
import com.alibaba.wukong.im.GroupNickService;
import com.alibaba.wukong.im.IMEngine;
import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.MessageContent;
import com.alibaba.wukong.im.conversation.SubDomain;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import unnamed.RemindManager;
import unnamed.Logger;
import unnamed.MessageOpener;
import unnamed.BadgeManager;
import unnamed.BotManager;
import unnamed.ChatNavigator;
import unnamed.GroupManager;
import unnamed.TopicUserProfileConverter;
import unnamed.ChatNavigator2;
import unnamed.RobotMessageSender;
import unnamed.MessageHandler;
import unnamed.StringIds;
import unnamed.ConversationNameProvider;
import unnamed.MessageUtils;
import unnamed.CryptionManager;
import unnamed.ChatConversationUtils;
import unnamed.ChatBubbleDrawables;
import unnamed.BizNotificationServiceImpl;
import unnamed.PhotoBrowserLauncher;
import unnamed.ImServiceLocator;
import unnamed.ConversationChecker;
import unnamed.FeatureSwitches2;
import unnamed.ChatWindowState;
import unnamed.ContactManager;
import unnamed.ChatActionHelper;
import unnamed.ConversationHelper;
import unnamed.MarkdownReplyData;
import unnamed.ConfigReader2;

/**
 * Registered as the "module_im_impl" plugin. Most methods only forward to the IM managers and
 * utilities, so behaviour on null or empty input is whatever those callees do.
 */
@RegisterPlugin("module_im_impl")
public class IMInterfaceImpl extends IMInterface {

    @Override
    public boolean isCryptionEnabled() {
        return CryptionManager.getInstance().isEnabled();
    }

    @Override
    public boolean isCheckedConversation(Conversation conversation) {
        return ConversationChecker.isChecked(conversation);
    }

    @Override
    public boolean isDefaultFeatureEnabled() {
        // Constant; this implementation always reports the feature as enabled.
        return true;
    }

    @Override
    public void openJoinGroupConfirm(final Context context, final String groupId) {
        ((Navigator) Doraemon.getArtifact("NAVIGATOR"))
                .from(context)
                .to("https://qr.dingtalk.com/im/join_group_confirm.html", new IntentRewriter() {
                    @Override
                    public Intent onIntentRewrite(Intent intent) {
                        // The join-confirm page gets the group id only through this extra key.
                        // Renaming the key breaks that page.
                        intent.putExtra("intent_conversation_group_id", groupId);
                        return intent;
                    }
                });
    }

    @Override
    public boolean isPrimarySwitchOn() {
        return FeatureSwitches2.isPrimaryOn();
    }

    @Override
    public void openConversation(Activity activity, String groupId) {
        ConversationUtils.openConversation(activity, groupId);
    }

    @Override
    public void fetchBadges(final String callId, final Callback<List<BadgeBaseObject>> callback) {
        BadgeManager.INSTANCE.fetchBadges(callId, callback);
    }

    @Override
    public String getCurrentConversationId() {
        return ChatWindowState.getInstance().getCurrentId();
    }

    @Override
    public boolean isBaseFeatureEnabled() {
        // Constant; always enabled here.
        return true;
    }

    @Override
    public boolean matchesConversation(Conversation conversation) {
        return ConversationHelper.matches(conversation);
    }

    @Override
    public boolean containsContact(String groupId) {
        return ContactManager.getInstance().contains(groupId);
    }

    @Override
    public void openMessage(Context context, Message message) {
        MessageOpener.open(context, message);
    }

    @Override
    public void sendMsgClickInteraction(String cid, long messageId) {
        // The message is looked up first, and the click interaction is handled only once it
        // arrives. Failures are just logged, and the caller is told nothing either way.
        fetchMessage(cid, messageId, new ApiEventListener<Message>() {
            @Override
            public void onDataReceived(Message m) {
                MessageHandler.handleClickInteraction(m);
            }

            @Override
            public void onException(String code, String reason) {
                Logger.error("IMInterfaceImpl", "sendMsgClickInteraction getMessageById fail code=", code, ",reason=", reason);
            }

            @Override
            public void onProgress(Object data, int progress) {
            }
        });
    }

    @Override
    public boolean isSecondarySwitchOn() {
        return FeatureSwitches2.isSecondaryOn();
    }

    @Override
    public TopicUserProfileModel toTopicUserProfile(UserProfileObject profile) {
        return TopicUserProfileConverter.convert(profile);
    }

    @Override
    public DingtalkBaseConsts.NAME_SCHEME getNameScheme(Conversation conversation, DingtalkBaseConsts.NAME_SCHEME_CATEGORY nameSchemeCategory) {
        return ConversationUtils.getNameScheme(conversation, nameSchemeCategory);
    }

    @Override
    public boolean isTargetConversation(DingtalkConversation conversation) {
        return ConversationUtils.isTargetConversation(conversation);
    }

    @Override
    public boolean isGroupConversationFragment(Fragment fragment) {
        // A null fragment gives false.
        return fragment instanceof GroupConversationFragment;
    }

    @Override
    public boolean isVideoPlaying() {
        return VideoPlayManager.getInstance().isPlaying();
    }

    @Override
    public void openSubDomain(Activity activity, SubDomain subDomain, long conversationId, boolean force, Bundle openOptions, boolean withAnim) {
        // A new ChatActionHelper is created for every open.
        new ChatActionHelper().open(activity, subDomain, conversationId, force, openOptions, withAnim);
    }

    @Override
    public String buildAtContent(String inputContent, Map<Long, String> atPids, Map<Long, String> atNames, char atChar) {
        // atChar is not forwarded, so the output does not depend on it.
        return ChatConversationUtils.buildAtContent(inputContent, atPids, atNames);
    }

    @Override
    public void browsePhoto(Context context, PhotoObject photoData) {
        PhotoBrowserLauncher.launch(context, photoData);
    }

    /**
     * Results arrive asynchronously on the callback, not as a return value.
     */
    @Override
    public void listGroupNickIdentities(String groupId, List<Long> openIds, final Callback<List<UserIdentityObject>> callback) {
        // Converts the group nicks to identity objects. The callback may be null. A failure passes
        // the original code and reason through unchanged.
        IMEngine.getIMService(GroupNickService.class).listGroupNicks(groupId, openIds, new Callback<List<GroupNickObject>>() {

            @Override
            public void onSuccess(List<GroupNickObject> groupNickObjects) {
                List<UserIdentityObject> identityObjects = new ArrayList<UserIdentityObject>();
                if (!ListUtils.d(groupNickObjects)) {
                    for (GroupNickObject object : groupNickObjects) {
                        // Null entries are dropped, so the result can be shorter than openIds.
                        if (object == null) {
                            continue;
                        }
                        UserIdentityObject objectTemp = new UserIdentityObject();
                        objectTemp.uid = object.getOpenId();
                        objectTemp.nick = object.getGroupNick();
                        objectTemp.nickPinyin = object.getGroupNickPinyin();
                        objectTemp.mediaId = object.getGroupIcon();
                        // The group nick fills both nick and displayName, so both read the same
                        // value.
                        objectTemp.displayName = object.getGroupNick();
                        // Fall back to a default avatar when the group nick has no icon
                        if (TextUtils.isEmpty(objectTemp.mediaId)) {
                            objectTemp.mediaId = "@lQDPM56aTbrWE11gYLAHVbJM9x3DAAYzUJvRW3sA";
                        }
                        identityObjects.add(objectTemp);
                    }
                }

                // Success is reported even when no nicks came back, and the list is then empty
                // rather than null.
                if (callback != null) {
                    callback.onSuccess(identityObjects);
                }
            }

            @Override
            public void onProgress(List<GroupNickObject> data, int progress) {

            }

            @Override
            public void onException(String code, String reason) {
                if (callback != null) {
                    callback.onException(code, reason);
                }
            }
        });
    }

    @Override
    public void queryAtItems(String cid, String queryKey, boolean needLocal, ApiEventListener<MarkdownReplyData> callback) {
        CustomizeAtDataSource.INSTANCE.queryAtItems(cid, queryKey, needLocal, callback);
    }

    @Override
    public NativeRobotMessageSender createNativeRobotMessageSender() {
        // Each call returns a new sender, so senders share no state through this method.
        return new RobotMessageSender();
    }

    @Override
    public void includeSubDept(long deptId, long corpId, boolean includeSub, ApiEventListener callback) {
        ImServiceLocator.getInstance().getDeptService().includeSubDept(deptId, corpId, includeSub, callback);
    }

    @Override
    public boolean matchesExtension(Map<String, String> map) {
        return ConversationUtils.matchesExtension(map);
    }

    @Override
    public boolean isQualifiedMessage(Message message) {
        return MessageUtils.isQualifiedMessage(message);
    }

    @Override
    public void openForward(Context context, Bundle bundle, String action, String type) {
        // Always adds FLAG_ACTIVITY_NEW_TASK. Callers that need other flags, or none, use
        // openForwardWithFlags.
        openForwardWithFlags(context, bundle, action, type, Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    @Override
    public void openGroupMemberProfile(Activity activity, Conversation group, UserProfileObject memberInfo, Bundle extras) {
        ChatNavigator2.openMemberProfile(activity, group, memberInfo, extras);
    }

    @Override
    public void openConversationAtMessage(Activity activity, String conversationId, long messageId) {
        ChatNavigator.openConversationAtMessage(activity, conversationId, messageId, false, true);
    }

    @Override
    public void createAllEmpGroup(long orgId, ApiEventListener<String> callback) {
        GroupManager.getService().createAllEmpGroup(orgId, callback);
    }

    @Override
    public String getEmotionDir() {
        return DefaultEmotionHelper.getInstance().getEmotionDir();
    }

    @Override
    public String getMessageContentText(MessageContent content) {
        return MessageUtils.getContentText(content);
    }

    @Override
    public void loadAiAutoTranslateLanguageConfig() {
        AiAutoTranslateLanguageConfigManager.instance.loadConfigIfNeeded();
    }

    @Override
    public void openForwardWithFlags(final Context context, final Bundle extras, final String action, final String type, final int flags) {
        ((Navigator) Doraemon.getArtifact("NAVIGATOR"))
                .from(context)
                .to("https://qr.dingtalk.com/im/forward.html", new IntentRewriter() {
                    @Override
                    public Intent onIntentRewrite(Intent intent) {
                        // Null extras are skipped rather than passed to putExtras.
                        if (extras != null) { intent.putExtras(extras); }
                        // Action and type are always set, even when null, so they overwrite
                        // whatever the navigator put there. setType also clears any data URI
                        // already on the intent.
                        intent.setAction(action);
                        intent.setType(type);
                        // Only positive values are added. A flags value of 0 or below leaves the
                        // intent's flags as the navigator set them.
                        if (flags > 0) { intent.addFlags(flags); }
                        return intent;
                    }
                });
    }

    @Override
    public boolean isGroupRobotEnabled() {
        // Defaults to enabled when the config holds no value.
        return ConfigReader2.getBoolean(StringIds.is_group_robot_enabled, true);
    }

    @Override
    public void updateRemind(boolean bool, ApiEventListener<Void> callback) {
        RemindManager.getService().updateRemind(bool, callback);
    }

    @Override
    public void getBotByBotUid(long botUid, ApiEventListener<BotModelObject> callback) {
        BotManager.getService().getBotByBotUid(botUid, callback);
    }

    @Override
    public Drawable getPluginBubbleBg(boolean own) {
        return ChatBubbleDrawables.getPluginBubbleBg(own);
    }

    public final BizNotificationService notificationService = new BizNotificationServiceImpl();

    @Override
    @NonNull
    public BizNotificationService getBizNotificationService() {
        // Every call returns the same instance.
        return notificationService;
    }

    @Override
    public void refreshConversationNames() {
        ConversationNameProvider.getInstance().refresh();
    }

    @Override
    public boolean isCommonFeatureEnabled() {
        // Constant; always enabled here.
        return true;
    }
}
