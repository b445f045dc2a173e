package com.alibaba.android.dingtalkim.impls;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.android.dingtalkim.base.CreateBurnChatContext;
import com.alibaba.android.dingtalkim.base.IMInterface;
import com.alibaba.android.dingtalkim.base.SendRichTextParam;
import com.alibaba.android.dingtalkim.base.ai.audio.IOpenAIAudio;
import com.alibaba.android.dingtalkim.base.model.BotTemplateModelObject;
import com.alibaba.android.dingtalkim.base.model.DingtalkConversation;
import com.alibaba.android.dingtalkim.base.model.PersonStatusShowParamObject;
import com.alibaba.android.dingtalkim.base.model.SceneGroupOpenCreateObject;
import com.alibaba.android.dingtalkim.base.service.GroupService;
import com.alibaba.android.dingtalkim.chat.unread.UnreadStateManager;
import com.alibaba.android.dingtalkim.grouptag.GroupTagUnifyService;
import com.alibaba.android.dingtalkim.imtools.ConversationUtils;
import com.alibaba.android.dingtalkim.imtools.reply.MarkdownReplyUtils;
import com.alibaba.android.dingtalkim.mgr.emotion.ImEmotionManager;
import com.alibaba.android.dingtalkim.notification.IMNotificationManager;
import com.alibaba.android.dingtalkim.setting.AddMemberFromEnum;
import com.alibaba.android.dingtalkim.setting.AddMemberHelper;
import com.alibaba.dingtalk.dingtalkframework.api.plugin.RegisterPlugin;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.navigator.IntentRewriter;
import com.alibaba.doraemon.navigator.Navigator;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.ConversationService;
import com.alibaba.wukong.im.EncryptHelper;
import com.alibaba.wukong.im.IMEngine;
import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.conversation.SubDomain;
import java.util.List;
import java.util.Map;
import unnamed.AddMemberNavigator;
import unnamed.BotManager;
import unnamed.BurnChatCreator;
import unnamed.ChatNavigator2;
import unnamed.ChatSyncManager;
import unnamed.ClawStateManager;
import unnamed.ConfigStore;
import unnamed.ConversationQuery;
import unnamed.ConversationTemplateHelper;
import unnamed.CryptoManager;
import unnamed.DisplayNameHelper;
import unnamed.EncryptHelperImpl;
import unnamed.GroupManager;
import unnamed.GroupServiceImpl;
import unnamed.ImMessageManager;
import unnamed.ImResourceManager;
import unnamed.ImServiceLocator;
import unnamed.Logger;
import unnamed.MessageActionHelper;
import unnamed.MessageActionParam;
import unnamed.MessageChecker;
import unnamed.MessageTextHelper;
import unnamed.OpenAIAudioManager;
import unnamed.OrgInfoManager;
import unnamed.PersonStatusViewHelper;
import unnamed.RichTextSender;
import unnamed.SpecialMessageChecker;

/**
 * Registered as the "module_im_impl" plugin. Nearly every method hands off to an IM helper or
 * manager, so behaviour lives in those classes.
 */
@RegisterPlugin(value = "module_im_impl")
public class IMInterfaceImpl extends IMInterface {
    /**
     * One GroupServiceImpl is created per IMInterfaceImpl and shared through this public final
     * field.
     */
    public final GroupService groupService = new GroupServiceImpl();

    @Override
    public long getOrgId(String corpId) {
        return OrgInfoManager.getInstance().getOrgIdByCorpId(corpId);
    }

    @Override
    public void setUnreadBadgeVisible(boolean visible) {
        UnreadStateManager.getInstance().setVisible(visible);
    }

    @Override
    public String getDisplayName(long orgId, String corpId) {
        return DisplayNameHelper.getDisplayName(orgId, corpId);
    }

    @Override
    public String getSecondaryName(long id, String value) {
        return DisplayNameHelper.getSecondaryName(id, value);
    }

    @Override
    public boolean isValidConversation(Conversation conv) {
        return ConversationUtils.isValidConversation(conv);
    }

    @Override
    public boolean isGroupConversation(Conversation conv) {
        return ConversationUtils.isGroupConversation(conv);
    }

    @Override
    public void handleMessageAction(Activity activity, Message message, @NonNull MessageActionParam params) {
        // Only params.action reaches MessageActionHelper, so params must not be null. Its other
        // fields are not used here.
        MessageActionHelper.handle(activity, message, params.action);
    }

    @Override
    public void queryConversationById(ApiEventListener<Conversation> listener, long id, SubDomain domain) {
        ConversationQuery.queryById(listener, id, domain, true);
    }

    @Override
    public boolean shouldNotify(Message message, UserProfileObject user) {
        return IMNotificationManager.getInstance().shouldNotify(message, user);
    }

    @Override
    public void queryConversationsByDomains(ApiEventListener<List<Conversation>> listener, int limit, SubDomain... domains) {
        ConversationQuery.queryByDomains(listener, limit, domains);
    }

    @Override
    public void fetchConversations(int count, ApiEventListener<List<Conversation>> listener) {
        ConversationQuery.fetchConversations(count, listener);
    }

    @Override
    public void fetchConversationIds(Context context, ApiEventListener<List<Long>> listener, int count) {
        ConversationQuery.fetchConversationIds(context, listener, count);
    }

    @Override
    public void createConversationFromTemplate(Activity activity, UserProfileObject userProfile, Bundle args, Callback<Void> callback) {
        ConversationTemplateHelper.createFromTemplate(activity, userProfile, args, callback);
    }

    @Override
    public void addChatGroupMember(final Activity activity, final String conversationId, final Uri uri) {
        // The member is added only after AddMemberNavigator resolves conversationId to a
        // Conversation in the callback.
        AddMemberNavigator.open(activity, conversationId, new AddMemberNavigator.ConversationCallback() {
            @Override
            public void onConversation(Conversation conversation) {
                // A null conversation is logged and the add-member flow stops; AddMemberHelper is
                // never called with null.
                if (conversation == null) {
                    Logger.e("IMInterfaceImpl", "conversation is null when addChatGroupMember");
                    return;
                }
                // Passes the original uri through, tagged with the UnifyJump source.
                AddMemberHelper.INSTANCE.addMember(activity, conversation, AddMemberFromEnum.UnifyJump.valueOf(), uri);
            }
        });
    }

    @Override
    public String getMarkdownReplyText(Message message) {
        return MarkdownReplyUtils.getReplyText(message);
    }

    @Override
    public String getMessageText(Message message) {
        return MessageTextHelper.getText(message);
    }

    @Override
    public void openChat(Activity activity, Bundle args) {
        ChatNavigator2.navigate(activity, args);
    }

    @Override
    public void listConversations(Callback<Conversation> callback) {
        // Without an explicit SubDomain, only STANDARD conversations are loaded.
        ConversationUtils.loadConversation(callback, SubDomain.STANDARD);
    }

    @Override
    public void listConversations(Callback<Conversation> callback, SubDomain subDomain) {
        ConversationUtils.loadConversation(callback, subDomain);
    }

    @Override
    @NonNull
    public MessageChecker getMessageChecker() {
        // Every caller receives the same SpecialMessageChecker singleton.
        return SpecialMessageChecker.getInstance();
    }

    @Override
    public void syncChats() {
        ChatSyncManager.getInstance().sync();
    }

    @Override
    public void refreshEmotions() {
        ImEmotionManager.getInstance().refreshEmotions(false);
    }

    @Override
    public int getBurnUnreadCount() {
        return ImMessageManager.getInstance().getBurnUnreadCount();
    }

    @Override
    public EncryptHelper createEncryptHelper() {
        // A new EncryptHelperImpl is created on every call, so callers do not share one instance.
        return new EncryptHelperImpl();
    }

    @Override
    public void sendRichText(Conversation conversation, SendRichTextParam sendRichTextParam, ApiEventListener<Message> listener) {
        RichTextSender.sendRichText(conversation, sendRichTextParam, listener);
    }

    @Override
    public void getConversations(int limit, @NonNull Callback<List<DingtalkConversation>> callback) {
        // Forwards to the three-argument overload with null as its first argument. The callback
        // must be non-null.
        getConversations(null, limit, callback);
    }

    @Override
    public CreateBurnChatContext createBurnChat(Activity activity, long inviterCid, String source, CreateBurnChatContext.Listener listener) {
        return BurnChatCreator.getInstance().createBurnChat(activity, inviterCid, source, listener);
    }

    @Override
    public void getBotTemplateById(long templateId, ApiEventListener<BotTemplateModelObject> listener) {
        BotManager.getInstance().getBotTemplateById(templateId, listener);
    }

    @Override
    public void createOtoByDingTalkId(String dingtalkId, ApiEventListener<String> apiEventListener) {
        BotManager.getInstance().createOTOByDingTalkId(dingtalkId, apiEventListener);
    }

    @Override
    public void clearClawState() {
        ClawStateManager.INSTANCE.clear();
    }

    @Override
    public void countUnreadConversations(final ApiEventListener<Integer> listener) {
        // Counts the unread conversations returned by a single listConversations call. An empty
        // list reports 0. A null listener gets nothing, but the query still runs.
        IMEngine.getIMService(ConversationService.class).listConversations(new Callback<List<Conversation>>() {
            @Override
            public void onSuccess(List<Conversation> conversations) {
                int count = 0;
                // A conversation is counted only when ConversationUtils.isUnread returns true for
                // it.
                for (Conversation conversation : conversations) {
                    if (ConversationUtils.isUnread(conversation)) {
                        count++;
                    }
                }

                // The count is delivered once, from onSuccess. Progress updates are ignored, so
                // partial lists never reach the listener.
                if (listener != null) {
                    listener.onDataReceived(count);
                }

            }

            @Override
            public void onException(String errorCode, String reason) {
                // Errors pass through unchanged to the listener, and are dropped when the listener
                // is null.
                if (listener != null) {
                    listener.onException(errorCode, reason);
                }
            }

            // Left empty on purpose so that only the final list is counted.
            @Override
            public void onProgress(List<Conversation> data, int progress) {

            }
        }, 0, 3);
    }

    @Override
    public IOpenAIAudio getOpenAIAudio() {
        return OpenAIAudioManager.getAudio();
    }

    @Override
    public void updateGroupTags(@Nullable Context context, @Nullable LinearLayout llTagsContainer, @Nullable DingtalkConversation dingtalkConversation) {
        GroupTagUnifyService.getInstance().updateGroupTagsSimple(context, llTagsContainer, dingtalkConversation);
    }

    @Override
    public void updateConversationTags(@Nullable Context context, @Nullable LinearLayout llTagsContainer, @Nullable Conversation conversation) {
        GroupTagUnifyService.getInstance().updateConversationTagsSimple(context, llTagsContainer, conversation);
    }

    @Override
    public void createConversationByCallRecord(List<Long> memberIds, ApiEventListener<String> apiEventListener) {
        GroupManager.getInstance().createConvByCallRecord(memberIds, apiEventListener);
    }

    @Override
    public void addGroupMember(String conversationId, long memberId, ApiEventListener<Void> listener) {
        GroupManager.getInstance().addGroupMember(conversationId, memberId, listener);
    }

    @Override
    public void createDeptGroup(long orgId, long deptId, boolean fromIM, ApiEventListener<String> listener) {
        ImServiceLocator.getInstance().getDeptGroupApi().createDeptGroup(orgId, deptId, fromIM, listener);
    }

    @Override
    public void createSceneGroup(SceneGroupOpenCreateObject createObject, ApiEventListener<String> listener) {
        ImServiceLocator.getInstance().getSceneGroupApi().createSceneGroup(createObject, listener);
    }

    @Override
    public void fillPersonStatus(Context context, PersonStatusShowParamObject param, Callback<SpannableStringBuilder> callback) {
        PersonStatusViewHelper.fillPersonStatus(context, param, callback);
    }

    /**
     * Hard-wired to true; no configuration can turn it off.
     */
    @Override
    public boolean isSupported() {
        return true;
    }

    @Override
    public boolean isCustomEnabled() {
        return true;
    }

    @Override
    public boolean isSearchEnabled() {
        return true;
    }

    @Override
    public boolean isIntentRecognitionEnabled() {
        // When the preference was never written, intent recognition counts as enabled.
        return ConfigStore.getBoolean("pref_key_intent_recognition_switch", true);
    }

    @Override
    public void releaseCryptoResources() {
        CryptoManager.getInstance().release();
    }

    @Override
    public void releaseResources() {
        ImResourceManager.getInstance().release();
    }

    @Override
    public void sendRichTextMessage(final Context context, final String title, final String dentryId, final Map<Long, String> mediaIds) {
        // Only context, dentryId, mediaIds and title are forwarded. The remaining arguments are
        // always null on this path.
        RichTextSender.sendRichTextMessage(context, null, dentryId, null, mediaIds, title, null);
    }

    @Override
    public void openRobotsMarket(Activity activity, final Bundle extras) {
        // A null activity makes this a silent no-op, because navigation needs an activity to start
        // from.
        if (activity == null) {
            return;
        }
        ((Navigator) Doraemon.getArtifact("NAVIGATOR")).from(activity)
                .to("https://qr.app.example/conversation/robots_market.html", new IntentRewriter() {
            @Override
            public Intent onIntentRewrite(Intent intent) {
                // Caller extras are merged into the rewritten intent only when present. Otherwise
                // the intent is returned untouched.
                if (extras != null) {
                    intent.putExtras(extras);
                }
                return intent;
            }
        });
    }
}
