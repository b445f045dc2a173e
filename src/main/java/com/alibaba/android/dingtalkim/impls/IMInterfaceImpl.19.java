package com.alibaba.android.dingtalkim.impls;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Pair;
import com.alibaba.android.dingtalk.userbase.model.UserIdentityObject;
import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;
import com.alibaba.android.dingtalkbase.models.dos.space.SpaceDo;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.android.dingtalkim.base.IMInterface;
import com.alibaba.android.dingtalkim.base.conversationfilter.ConversationFilterType;
import com.alibaba.android.dingtalkim.base.model.BotTemplateModelObject;
import com.alibaba.android.dingtalkim.base.model.FloatWindowObject;
import com.alibaba.android.dingtalkim.base.model.GroupBillDo;
import com.alibaba.android.dingtalkim.base.safe.PreSafeCheckResult;
import com.alibaba.android.dingtalkim.base.service.BizMessageService;
import com.alibaba.android.dingtalkim.base.service.BizNotificationService;
import com.alibaba.android.dingtalkim.imtools.ConversationUtils;
import com.alibaba.android.dingtalkim.topic.model.GroupConvTopicEmotionList;
import com.alibaba.android.dingtalkim.topic.model.GroupConvTopicModel;
import com.alibaba.android.dingtalkim.topic.model.GroupConvTopicReplyList;
import com.alibaba.android.dingtalkim.topic.object.GroupTopicEmotionQueryObject;
import com.alibaba.android.dingtalkim.topic.object.GroupTopicEmotionReplyObject;
import com.alibaba.android.dingtalkim.topic.object.GroupTopicQueryObject;
import com.alibaba.android.dingtalkim.topic.object.GroupTopicReplyQueryObject;
import com.alibaba.dingtalk.dingtalkframework.api.plugin.RegisterPlugin;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.navigator.IntentRewriter;
import com.alibaba.doraemon.navigator.Navigator;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.idl.im.models.AuditJoinGroupStatusModel;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.Message;
import java.util.List;
import java.util.Map;
import unnamed.AuditJoinGroupManager;
import unnamed.BizMessageServiceImpl;
import unnamed.BizNotificationServiceImpl;
import unnamed.BurnChatSettings;
import unnamed.ChatConversationUtils;
import unnamed.ChatNavigator2;
import unnamed.ChatWindowState;
import unnamed.ConfigStore;
import unnamed.ContactManager;
import unnamed.ControlTracker;
import unnamed.ConversationChecker;
import unnamed.ConversationFilterFactory;
import unnamed.ConversationHelper;
import unnamed.ConversationTemplateHelper;
import unnamed.FeatureSwitches2;
import unnamed.FloatWindowHelper;
import unnamed.GroupManager;
import unnamed.GroupSettingsNavigator;
import unnamed.ImCache;
import unnamed.ImMessageManager;
import unnamed.ImServiceLocator;
import unnamed.MapStringEncoder;
import unnamed.MessageTimeoutChecker;
import unnamed.MessageUtils;
import unnamed.MessageVisibilityChecker;
import unnamed.PreSafeCheckHelper;
import unnamed.SessionWarmupManager;
import unnamed.SpaceMessageHelper2;
import unnamed.SpecialMessageChecker;
import unnamed.StringMaps;
import unnamed.TopicUserProfileConverter;
import unnamed.UriHandler;
import unnamed.UserSettings;
import unnamed.UserSettingsManager;
import unnamed.WukongChecks;

/**
 * Registered under "module_im_impl", so lookups of this implementation must use exactly that name.
 */
@RegisterPlugin("module_im_impl")
public class IMInterfaceImpl extends IMInterface {
    // Hot-patch hook: when a patch is installed, calls are dispatched to it by id.
    private static transient ISurgeon $surgeonFlag;

    /**
     * Each instance creates its own service objects once; the fields are final and never replaced.
     */
    public final BizMessageService messageService = new BizMessageServiceImpl();

    public final BizNotificationService notificationService = new BizNotificationServiceImpl();

    @Override
    public void setDisplayMode(int displayMode) {
        // The static hook is read once into a local so the support check and the dispatch use the
        // same instance. When the check passes, the patch fully replaces the body below, and the
        // return keeps both from running. Every method in this class follows this pattern.
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1266127697")) {
            surgeon.surgeon$dispatch("-1266127697", new Object[]{this, displayMode});
            return;
        }
        ContactManager.getInstance().setDisplayMode(displayMode);
    }

    @Override
    public String buildQueryString(List<Map> args, int filterType) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1453220640")) {
            return (String) surgeon.surgeon$dispatch("1453220640", new Object[]{this, args, filterType});
        }
        return MapStringEncoder.encodeList(args, filterType);
    }

    @Override
    public boolean checkMessageTimeout(Message message, long idleTime) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1053158517")) {
            // The dispatch result is unboxed to boolean, so a patch for this id must return a
            // non-null Boolean or the unboxing throws NullPointerException. The same holds for
            // every boolean method in this class.
            return (Boolean) surgeon.surgeon$dispatch("1053158517", new Object[]{this, message, idleTime});
        }
        return MessageTimeoutChecker.isTimedOut(message, idleTime);
    }

    @Override
    public void openBotTemplate(Activity activity, BotTemplateModelObject botTemplateModelObject, Bundle extras) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "774132281")) {
            surgeon.surgeon$dispatch("774132281", new Object[]{this, activity, botTemplateModelObject, extras});
            return;
        }
        ConversationTemplateHelper.openBotTemplate(activity, botTemplateModelObject, extras);
    }

    @Override
    public void sendRequest(int requestType, String command, String bodyJson, ApiEventListener<Boolean> listener) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-357817180")) {
            surgeon.surgeon$dispatch("-357817180", new Object[]{this, requestType, command, bodyJson, listener});
            return;
        }
        // Both map arguments come from separate StringMaps.create() calls, so callers of this
        // overload cannot supply extra parameters.
        sendRequestWithParams(requestType, command, bodyJson, StringMaps.create(), StringMaps.create(), listener);
    }

    @Override
    public String encodeMapToString(Map map) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1328878610")) {
            return (String) surgeon.surgeon$dispatch("-1328878610", new Object[]{this, map});
        }
        return MapStringEncoder.encodeMap(map);
    }

    @Override
    public UserSettings getUserSettings() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "559939210")) {
            return (UserSettings) surgeon.surgeon$dispatch("559939210", new Object[]{this});
        }
        return UserSettingsManager.getInstance();
    }

    @Override
    public boolean isFeatureEnabled2() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1066659777")) {
            return (Boolean) surgeon.surgeon$dispatch("1066659777", new Object[]{this});
        }
        return FeatureSwitches2.isSystemFeatureSupported();
    }

    @Override
    public void handleEvent(Activity activity, long result, String fromSource, String bizId) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-378239206")) {
            surgeon.surgeon$dispatch("-378239206", new Object[]{this, activity, result, fromSource, bizId});
        }
    }

    @Override
    public void openChatWindow(Activity activity, String cid, Bundle options) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2126337577")) {
            surgeon.surgeon$dispatch("2126337577", new Object[]{this, activity, cid, options});
            return;
        }
        WukongChecks.openChatWindow(activity, cid, options);
    }

    @Override
    public void auditJoinGroup(Activity activity, AuditJoinGroupStatusModel statusModel, Message message, ApiEventListener<Void> result) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1328749811")) {
            surgeon.surgeon$dispatch("-1328749811", new Object[]{this, activity, statusModel, message, result});
            return;
        }
        AuditJoinGroupManager.getInstance().audit(activity, statusModel, message, result);
    }

    @Override
    public List<FloatWindowObject> getFloatWindows(Conversation conv) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "469175611")) {
            // The cast is unchecked: a patch's list is returned as-is, without checking that its
            // elements are FloatWindowObject.
            return (List) surgeon.surgeon$dispatch("469175611", new Object[]{this, conv});
        }
        return FloatWindowHelper.getFloatWindows(conv);
    }

    @Override
    public String formatDisplayText(Activity activity, float value) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1127137450")) {
            return (String) surgeon.surgeon$dispatch("-1127137450", new Object[]{this, activity, value});
        }
        return ConversationHelper.formatDisplayText(activity, value);
    }

    @Override
    public boolean isConversationValid2(Conversation conv) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "23478894")) {
            return (Boolean) surgeon.surgeon$dispatch("23478894", new Object[]{this, conv});
        }
        return ConversationUtils.isConversationValid(conv);
    }

    @Override
    public void forwardMessages(Activity activity, List<Message> messages, long cid, String queryBizId) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "790541277")) {
            surgeon.surgeon$dispatch("790541277", new Object[]{this, activity, messages, cid, queryBizId});
            return;
        }
        // Delegates with null in the second argument position, since this public overload has no
        // way to pass that argument.
        forwardMessagesInternal(activity, null, messages, cid, queryBizId);
    }

    @Override
    public void openConversation(Activity activity, String cid, long startTime, String queryBizId) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1165023163")) {
            surgeon.surgeon$dispatch("1165023163", new Object[]{this, activity, cid, startTime, queryBizId});
            return;
        }
        // Delegates with a null Bundle, so the conversation is opened with no extra options.
        openConversationWithBundle(activity, cid, startTime, queryBizId, null);
    }

    @Override
    public void markConversation(Conversation conversation, boolean enabled) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "272658088")) {
            surgeon.surgeon$dispatch("272658088", new Object[]{this, conversation, enabled});
            return;
        }
        ConversationUtils.markConversation(conversation, enabled);
    }

    @Override
    public void fetchMemberNames(Context context, Conversation conversation, List<UserIdentityObject> userIdentities,
            Callback<Pair<String, Map<Long, String>>> callback) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "744831243")) {
            surgeon.surgeon$dispatch("744831243", new Object[]{this, context, conversation, userIdentities, callback});
            return;
        }
        MemberNameFetcher.fetchMemberNames(context, conversation, userIdentities, callback);
    }

    @Override
    public void sendRequestDefault(String command, String bodyJson, ApiEventListener<Boolean> listener) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1012276433")) {
            surgeon.surgeon$dispatch("1012276433", new Object[]{this, command, bodyJson, listener});
            return;
        }
        // Routes through the public sendRequest with request type 0 instead of calling
        // sendRequestWithParams directly, so a patch registered for sendRequest also intercepts
        // this path.
        sendRequest(0, command, bodyJson, listener);
    }

    @Override
    public void fetchUserProfiles(int count, Callback<List<UserProfileObject>> callback) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1383984526")) {
            surgeon.surgeon$dispatch("-1383984526", new Object[]{this, count, callback});
            return;
        }
        SessionWarmupManager.getInstance().fetchUserProfiles(count, callback);
    }

    @Override
    public SpaceDo getMessageSpace(Message message) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1694031459")) {
            return (SpaceDo) surgeon.surgeon$dispatch("1694031459", new Object[]{this, message});
        }
        return SpaceMessageHelper2.getSpace(message);
    }

    @Override
    public boolean isAccountReady() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-364085917")) {
            return (Boolean) surgeon.surgeon$dispatch("-364085917", new Object[]{this});
        }
        // Readiness is taken from BurnChatSettings.BurnChatGate, and canShowGuide and isRestricted
        // both build on this value.
        return BurnChatSettings.BurnChatGate.isReady();
    }

    @Override
    public boolean isRecallable(Message message) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-996704478")) {
            return (Boolean) surgeon.surgeon$dispatch("-996704478", new Object[]{this, message});
        }
        return TopicUserProfileConverter.isRecallable(message);
    }

    @Override
    public void openBirthdaySetting(Activity activity, String corpId) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1507037735")) {
            surgeon.surgeon$dispatch("-1507037735", new Object[]{this, activity, corpId});
            return;
        }
        // A null activity is ignored silently: nothing is navigated and no error is reported.
        if (activity == null) return;
        ControlTracker.getNavigator(activity).from(activity).to("https://qr.app.example/page/birth_setting");
    }

    @Override
    public void cancelPendingTask(String bizId) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1047003484")) {
            surgeon.surgeon$dispatch("1047003484", new Object[]{this, bizId});
            return;
        }
        ChatWindowState.getInstance().cancelPendingTask(bizId);
    }

    @Override
    public IMInterface.ConversationFilter createConversationFilter(List<ConversationFilterType> filterTypeList) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1745934680")) {
            return (IMInterface.ConversationFilter) surgeon.surgeon$dispatch("1745934680", new Object[]{this, filterTypeList});
        }
        return ConversationFilterFactory.getInstance().create(filterTypeList);
    }

    @Override
    public List<GroupBillDo> getGroupBills(Conversation conv) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1853977120")) {
            return (List) surgeon.surgeon$dispatch("-1853977120", new Object[]{this, conv});
        }
        // A null conversation yields null, not an empty list, so callers must null-check the
        // result.
        if (conv == null) return null;
        return ConversationChecker.parseGroupBills(conv.localExtras());
    }

    @Override
    public void queryGroupTopic(GroupTopicQueryObject queryObject, ApiEventListener<GroupConvTopicModel> result) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-2060569623")) {
            surgeon.surgeon$dispatch("-2060569623", new Object[]{this, queryObject, result});
            return;
        }
        ImServiceLocator.getInstance().getTopicService().getTopic(queryObject, result);
    }

    @Override
    public boolean canShowGuide() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1806851515")) {
            return (Boolean) surgeon.surgeon$dispatch("-1806851515", new Object[]{this});
        }
        // Goes through isAccountReady rather than the gate directly. A patch installed on
        // isAccountReady therefore also changes this result and, through it, isRestricted.
        return !isAccountReady() && BurnChatSettings.BurnChatGate.isGuideAvailable();
    }

    @Override
    public void loadMessageById(String conversationId, long messageId, final ApiEventListener<Boolean> listener) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "795309027")) {
            surgeon.surgeon$dispatch("795309027", new Object[]{this, conversationId, messageId, listener});
            return;
        }
        // With no listener the load is never started, since its result would have nowhere to go.
        if (listener == null) return;
        MessageUtils.loadMessage(conversationId, messageId, new ApiEventListener<Message>() {
            // The anonymous class carries its own hook field, so its callbacks are patched by
            // their own ids, independently of the enclosing method's id.
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onDataReceived(Message data) {
                ISurgeon surgeon1 = $surgeonFlag;
                if (InstrumentAPI.support(surgeon1, "-1411203323")) {
                    surgeon1.surgeon$dispatch("-1411203323", new Object[]{this, data});
                    return;
                }
                // The loaded Message is reduced to a Boolean availability flag before reaching the
                // caller's listener. The message itself is not passed on.
                listener.onDataReceived(ChatConversationUtils.isMessageAvailable(data));
            }

            @Override
            public void onException(String code, String reason) {
                ISurgeon surgeon1 = $surgeonFlag;
                if (InstrumentAPI.support(surgeon1, "1126781879")) {
                    surgeon1.surgeon$dispatch("1126781879", new Object[]{this, code, reason});
                    return;
                }
                // Errors pass through unchanged, with code and reason as received.
                listener.onException(code, reason);
            }

            @Override
            public void onProgress(Object progress, int totalProgress) {
                ISurgeon surgeon1 = $surgeonFlag;
                if (InstrumentAPI.support(surgeon1, "715878812")) {
                    surgeon1.surgeon$dispatch("715878812", new Object[]{this, progress, totalProgress});
                }
            }
        });
    }

    @Override
    public void openGroupSettings(Activity activity) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-2097678783")) {
            surgeon.surgeon$dispatch("-2097678783", new Object[]{this, activity});
            return;
        }
        GroupSettingsNavigator.open(activity);
    }

    @Override
    public void checkSafeBeforeSend(Activity activity, String cid, List<Long> changedUserIds, PreSafeCheckResult preSafeResult) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1157297664")) {
            surgeon.surgeon$dispatch("-1157297664", new Object[]{this, activity, cid, changedUserIds, preSafeResult});
            return;
        }
        PreSafeCheckHelper.check(activity, cid, changedUserIds, preSafeResult);
    }

    @Override
    public void setIntentRecognitionEnabled(boolean enable) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2033192587")) {
            surgeon.surgeon$dispatch("2033192587", new Object[]{this, enable});
            return;
        }
        // Persisted under this key, so any reader of the setting must use the same key string.
        ConfigStore.putBoolean("pref_key_intent_recognition_switch", enable);
    }

    @Override
    public void sendTopicEmotion(GroupTopicEmotionReplyObject replyObject, ApiEventListener<Void> result) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1392536530")) {
            surgeon.surgeon$dispatch("1392536530", new Object[]{this, replyObject, result});
            return;
        }
        ImServiceLocator.getInstance().getTopicService().sendEmotionReply(replyObject, result);
    }

    @Override
    public String getGroupBillText(Conversation conversation) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1777980846")) {
            return (String) surgeon.surgeon$dispatch("-1777980846", new Object[]{this, conversation});
        }
        return ConversationChecker.getGroupBillText(conversation);
    }

    @Override
    public void queryTopicEmotions(GroupTopicEmotionQueryObject queryObject, ApiEventListener<GroupConvTopicEmotionList> result) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1894446350")) {
            surgeon.surgeon$dispatch("-1894446350", new Object[]{this, queryObject, result});
            return;
        }
        ImServiceLocator.getInstance().getTopicService().getTopicEmotions(queryObject, result);
    }

    @Override
    public boolean isRestricted() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1469902777")) {
            return (Boolean) surgeon.surgeon$dispatch("-1469902777", new Object[]{this});
        }
        // Restricted only while the account is not ready and no guide is available. With
        // ready=false and a guide available, canShowGuide is true and this returns false. With
        // ready=false and no guide, it returns true. With ready=true, it returns false whatever
        // the guide says.
        return !isAccountReady() && !canShowGuide();
    }

    @Override
    public boolean isSystemMessage(Message message) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-93025532")) {
            return (Boolean) surgeon.surgeon$dispatch("-93025532", new Object[]{this, message});
        }
        return SpecialMessageChecker.isSpecialMessage(message);
    }

    /**
     * orgId is final so the rewriter below can capture it.
     */
    @Override
    public void openChannelDetail(Activity activity, final long orgId) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1707487432")) {
            surgeon.surgeon$dispatch("1707487432", new Object[]{this, activity, orgId});
            return;
        }
        ((Navigator) Doraemon.getArtifact("NAVIGATOR")).from(activity)
                .to("https://qr.app.example/page/channeldetail", new IntentRewriter() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public Intent onIntentRewrite(Intent intent) {
                ISurgeon surgeon1 = $surgeonFlag;
                if (InstrumentAPI.support(surgeon1, "1729440338")) {
                    return (Intent) surgeon1.surgeon$dispatch("1729440338", new Object[]{this, intent});
                }
                // Stored as a long extra, so the receiving page has to read "org_id" with
                // getLongExtra or it gets the default value.
                intent.putExtra("org_id", orgId);
                return intent;
            }
        });
    }

    @Override
    public void openPage(Context context, Bundle options) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1652995074")) {
            surgeon.surgeon$dispatch("-1652995074", new Object[]{this, context, options});
            return;
        }
        ChatNavigator2.openPage(context, options);
    }

    @Override
    public void refreshConversations(List<Conversation> conversations) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-887695729")) {
            surgeon.surgeon$dispatch("-887695729", new Object[]{this, conversations});
            return;
        }
        ImCache.getInstance().refresh(conversations);
    }

    @Override
    public void setMessageDragEnabled(boolean enable) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1991128734")) {
            surgeon.surgeon$dispatch("1991128734", new Object[]{this, enable});
            return;
        }
        // Same persistence rule as the intent recognition switch, under its own key.
        ConfigStore.putBoolean("pref_key_message_drag_enabled", enable);
    }

    @Override
    public void onLogout() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1779369341")) {
            surgeon.surgeon$dispatch("-1779369341", new Object[]{this});
            return;
        }
        ImMessageManager.getInstance().releaseLegacy();
    }

    @Override
    public boolean isOffline() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1609492609")) {
            return (Boolean) surgeon.surgeon$dispatch("-1609492609", new Object[]{this});
        }
        return FeatureSwitches2.isAiAgentHiddenConvUpdateVisibleEnabled();
    }

    @Override
    public String getConversationId(long firstId, long secondId) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1022140576")) {
            return (String) surgeon.surgeon$dispatch("1022140576", new Object[]{this, firstId, secondId});
        }
        return ConversationUtils.getConversationId(firstId, secondId);
    }

    @Override
    public void queryGroupByDept(long convId, long deptId, ApiEventListener<String> listener) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2138096996")) {
            surgeon.surgeon$dispatch("2138096996", new Object[]{this, convId, deptId, listener});
            return;
        }
        GroupManager.getInstance().getGroupByDeptId(convId, deptId, listener);
    }

    @Override
    public void queryTopicReplies(GroupTopicReplyQueryObject queryObject, ApiEventListener<GroupConvTopicReplyList> result) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "159912148")) {
            surgeon.surgeon$dispatch("159912148", new Object[]{this, queryObject, result});
            return;
        }
        ImServiceLocator.getInstance().getTopicService().getTopicReplies(queryObject, result);
    }

    @Override
    public boolean isSupported() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-932782470")) {
            return (Boolean) surgeon.surgeon$dispatch("-932782470", new Object[]{this});
        }
        // Always true unless a patch for this id overrides it.
        return true;
    }

    @Override
    public boolean isMessageVisible(Message message) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1221556692")) {
            return (Boolean) surgeon.surgeon$dispatch("1221556692", new Object[]{this, message});
        }
        // Checked with null as the second argument to isVisible.
        return MessageVisibilityChecker.isVisible(message, null);
    }

    @Override
    public void handleUri(Activity activity, Uri uri) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1849293217")) {
            surgeon.surgeon$dispatch("1849293217", new Object[]{this, activity, uri});
            return;
        }
        UriHandler.handle(activity, uri);
    }
}
