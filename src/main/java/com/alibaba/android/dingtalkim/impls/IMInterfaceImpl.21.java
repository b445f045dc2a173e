package com.alibaba.android.dingtalkim.impls;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.alibaba.android.dingtalk.userbase.model.UserIdentityObject;
import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.android.dingtalkbase.utils.StringUtils;
import com.alibaba.android.dingtalkim.activities.GroupDescEditActivity;
import com.alibaba.android.dingtalkim.base.IMInterface;
import com.alibaba.android.dingtalkim.base.chat.IVoiceTranslator;
import com.alibaba.android.dingtalkim.base.model.BotTemplateModelObject;
import com.alibaba.android.dingtalkim.base.model.CryptionDo;
import com.alibaba.android.dingtalkim.base.model.DingtalkConversation;
import com.alibaba.android.dingtalkim.base.model.GetGroupTagParam;
import com.alibaba.android.dingtalkim.base.model.GroupTag;
import com.alibaba.android.dingtalkim.base.model.OpenVideoParams;
import com.alibaba.android.dingtalkim.base.model.PersonStatusShowParamObject;
import com.alibaba.android.dingtalkim.base.service.BizInputService;
import com.alibaba.android.dingtalkim.base.util.NavConversationParam;
import com.alibaba.android.dingtalkim.base.voice.IVoiceTranscriber;
import com.alibaba.android.dingtalkim.base.watermark.IWaterMarkPresenter;
import com.alibaba.android.dingtalkim.chat.member.fragment.MemberFragment;
import com.alibaba.android.dingtalkim.chat.watermark.WaterMarkPresenter;
import com.alibaba.android.dingtalkim.grouptag.provider.GroupTagProviderManager;
import com.alibaba.android.dingtalkim.imtools.ConversationUtils;
import com.alibaba.android.dingtalkim.models.VoiceTranslateManager;
import com.alibaba.android.dingtalkim.notification.IMNotificationManager;
import com.alibaba.android.dingtalkim.topic.object.GroupTopicEmotionRecallObject;
import com.alibaba.dingtalk.dingtalkframework.api.plugin.RegisterPlugin;
import com.alibaba.doraemon.navigator.IntentRewriter;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.ConversationDisplayProxy;
import com.alibaba.wukong.im.ConversationService;
import com.alibaba.wukong.im.IMEngine;
import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.conversation.SubDomain;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import unnamed.Logger;
import unnamed.EmotionSwitches;
import unnamed.ControlTracker;
import unnamed.ConversationSyncer;
import unnamed.PersonStatusViewHelper;
import unnamed.ConversationTemplateHelper;
import unnamed.ChatNavigator;
import unnamed.ChatOpener;
import unnamed.ConversationOpener;
import unnamed.ConversationNameProvider;
import unnamed.BizInputServiceImpl;
import unnamed.CryptionManager;
import unnamed.MessageBatchProcessor;
import unnamed.VideoLinkBuilder;
import unnamed.AppContextHolder;
import unnamed.ConversationQuery;
import unnamed.StringValidator;
import unnamed.ImServiceLocator;
import unnamed.ConversationLauncher;
import unnamed.ImFeatureSwitches;
import unnamed.ChatActionHelper;
import unnamed.GroupTagLoader;
import unnamed.ConversationHelper;
import unnamed.ConversationModel;

/**
 * The plugin name here must stay in step with whatever looks this implementation up by that name.
 */
@RegisterPlugin("module_im_impl")
public class IMInterfaceImpl extends IMInterface {
    /**
     * Every method below checks this dispatcher first. When it supports the method's id string,
     * the call is handed over as an array holding this followed by the arguments in declaration
     * order, and the method's own body is skipped. Each id belongs to one method, so keep ids and
     * argument order unchanged.
     */
    private static transient ISurgeon $surgeonFlag;

    /**
     * One input service per instance, created with it. getInputService hands out this same object,
     * so it is never null.
     */
    public final BizInputService inputService = new BizInputServiceImpl();

    public void shareWithDefaults(Activity activity) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-195158969")) {
            surgeon.surgeon$dispatch("-195158969", new Object[]{this, activity});
            return;
        }
        // A null target is what makes this the default share.
        shareWithTarget(activity, null);
    }

    @Override
    public void shareWithDefaultsFlagged(Activity activity, boolean backIndexPage) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-597306815")) {
            surgeon.surgeon$dispatch("-597306815", new Object[]{this, activity, backIndexPage});
            return;
        }
        // This goes through shareWithDefaults rather than shareWithTarget, so that method's own
        // dispatch check also applies.
        shareWithDefaults(activity);
    }

    @Override
    public int getConversationTemplateType(Conversation conversation, BotTemplateModelObject botTemplateModelObject) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-152937242")) {
            // The dispatched result is unboxed to int, so a dispatcher for this id must return a
            // non-null Integer.
            return (Integer) surgeon.surgeon$dispatch("-152937242", new Object[]{this, conversation, botTemplateModelObject});
        }
        return ConversationTemplateHelper.getTemplateType(conversation, botTemplateModelObject);
    }

    @Override
    public ConversationDisplayProxy getDisplayProxy() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1082570053")) {
            return (ConversationDisplayProxy) surgeon.surgeon$dispatch("1082570053", new Object[]{this});
        }
        // displayProxy is not declared in this class, so it comes from IMInterface.
        return this.displayProxy;
    }

    @Override
    public void loadGroupTags(Context context, GetGroupTagParam param, Callback<Map<String, List<GroupTag>>> callback) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2095357852")) {
            surgeon.surgeon$dispatch("2095357852", new Object[]{this, context, param, callback});
            return;
        }
        // A new loader is created for each call, so no loader state carries over between requests.
        GroupTagProviderManager.INSTANCE.getGroupTags(context, param, new GroupTagLoader(), callback);
    }

    @Override
    public void excludeSubDept(long conversationId, long deptId, ApiEventListener callback) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1556617937")) {
            surgeon.surgeon$dispatch("-1556617937", new Object[]{this, conversationId, deptId, callback});
            return;
        }
        ImServiceLocator.getInstance().getDeptService().excludeSubDept(conversationId, deptId, callback);
    }

    @Override
    public boolean isMemberFragment(Fragment fragment) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "146278238")) {
            // The dispatched result is unboxed to boolean, so it must be a non-null Boolean. The
            // same holds for every boolean method here.
            return (Boolean) surgeon.surgeon$dispatch("146278238", new Object[]{this, fragment});
        }
        return fragment instanceof MemberFragment;
    }

    @Override
    public boolean isImDingkitAvailable() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1599039905")) {
            return (Boolean) surgeon.surgeon$dispatch("-1599039905", new Object[]{this});
        }
        // Both conditions must hold. The config switch is not read when the navigator is
        // unavailable.
        return ChatNavigator.isAvailable() && ImFeatureSwitches.isImDingkitConfigEnabled();
    }

    @Override
    public void openGroupChatConfirm(Activity ctx, List<UserIdentityObject> mems, long orgId, Bundle subScene) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "462878747")) {
            surgeon.surgeon$dispatch("462878747", new Object[]{this, ctx, mems, orgId, subScene});
            return;
        }
        ControlTracker.from(ctx).to("https://qr.messenger.example/group_chat_confirm.html", new IntentRewriter() {
            // This field shadows the outer class's dispatcher, so the rewriter's method checks its
            // own flag and id.
            private static transient ISurgeon $surgeonFlag;

            @Override
            public Intent onIntentRewrite(Intent intent) {
                ISurgeon surgeon1 = $surgeonFlag;
                if (InstrumentAPI.support(surgeon1, "-424753065")) {
                    return (Intent) surgeon1.surgeon$dispatch("-424753065", new Object[]{this, intent});
                }
                // The caller's extras go in first so the member list, org id and public-group flag
                // written below replace any extras with the same keys.
                if (subScene != null) {
                    intent.putExtras(subScene);
                }
                // The cast requires mems to be an ArrayList. Any other List implementation throws
                // ClassCastException here.
                intent.putParcelableArrayListExtra("intent_key_mem_list", (ArrayList) mems);
                intent.putExtra("org_id", orgId);
                intent.putExtra("intent_key_public_group", true);
                return intent;
            }
        });
    }

    @Override
    public void openConversationDetailDefault(Activity ctx, Conversation conversation, boolean enableAlpha) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-2034565344")) {
            surgeon.surgeon$dispatch("-2034565344", new Object[]{this, ctx, conversation, enableAlpha});
            return;
        }
        // Delegates with a null pageSource.
        openConversationDetail(ctx, conversation, enableAlpha, null);
    }

    @Override
    public void queryConversations(ApiEventListener<List<ConversationModel>> callback, List<Long> siblings, SubDomain subdomain) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "841633047")) {
            surgeon.surgeon$dispatch("841633047", new Object[]{this, callback, siblings, subdomain});
            return;
        }
        ConversationQuery.query(callback, siblings, subdomain);
    }

    @Override
    public void syncConversations(List<Conversation> conversations) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "121150265")) {
            surgeon.surgeon$dispatch("121150265", new Object[]{this, conversations});
            return;
        }
        // A new syncer is created for each call, so no state is shared between syncs.
        new ConversationSyncer().sync(conversations);
    }

    @Override
    public String getConversationName(Conversation conversation) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1871898760")) {
            return (String) surgeon.surgeon$dispatch("1871898760", new Object[]{this, conversation});
        }
        return ConversationNameProvider.getInstance().getName(conversation);
    }

    @Override
    public IVoiceTranslator createVoiceTranslator(Context context) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-2068705222")) {
            return (IVoiceTranslator) surgeon.surgeon$dispatch("-2068705222", new Object[]{this, context});
        }
        return new VoiceTranslateManager(context);
    }

    @Override
    public boolean isConversationAllowed(Conversation conversation) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1095067310")) {
            return (Boolean) surgeon.surgeon$dispatch("-1095067310", new Object[]{this, conversation});
        }
        return ConversationUtils.isConversationAllowed(conversation);
    }

    @Override
    public boolean isVoiceFeatureEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "333104992")) {
            return (Boolean) surgeon.surgeon$dispatch("333104992", new Object[]{this});
        }
        // Unless dispatched, this always reports the voice feature as on.
        return true;
    }

    @Override
    public void showUserProfile(Activity activity, UserProfileObject userProfileObject) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "286676781")) {
            surgeon.surgeon$dispatch("286676781", new Object[]{this, activity, userProfileObject});
            return;
        }
        // The profile is always opened with both flags false.
        new ChatActionHelper().showUserProfile(activity, userProfileObject, false, false);
    }

    @Override
    public void openConversationDetail(Activity ctx, Conversation conversation, boolean isQuit, String pageSource) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-72703766")) {
            surgeon.surgeon$dispatch("-72703766", new Object[]{this, ctx, conversation, isQuit, pageSource});
            return;
        }
        new ChatActionHelper().openConversationDetail(ctx, conversation, isQuit, pageSource);
    }

    @Override
    public void recallTopicEmotion(GroupTopicEmotionRecallObject recallObject, ApiEventListener<Void> callback) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-120271927")) {
            surgeon.surgeon$dispatch("-120271927", new Object[]{this, recallObject, callback});
            return;
        }
        ImServiceLocator.getInstance().getTopicService().recallEmotionReply(recallObject, callback);
    }

    @Override
    public void openChatById(String openConversationId) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2069900248")) {
            surgeon.surgeon$dispatch("2069900248", new Object[]{this, openConversationId});
            return;
        }
        ChatOpener.openChatById(openConversationId);
    }

    public final boolean isMessageAllowed(Message message) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-2146925872")) {
            return (Boolean) surgeon.surgeon$dispatch("-2146925872", new Object[]{this, message});
        }
        return EmotionSwitches.isAllowed(message, true);
    }

    @Override
    public boolean isCryptionSupported(CryptionDo cryptionDo) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-318874589")) {
            return (Boolean) surgeon.surgeon$dispatch("-318874589", new Object[]{this, cryptionDo});
        }
        return CryptionManager.getInstance().isSupported(cryptionDo);
    }

    @Override
    public IVoiceTranscriber createVoiceTranscriber(int engine) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-345002978")) {
            return (IVoiceTranscriber) surgeon.surgeon$dispatch("-345002978", new Object[]{this, engine});
        }
        // Unless dispatched, this always returns null for every engine value, so callers must
        // handle a missing transcriber.
        return null;
    }

    @Override
    public boolean isOaBadgeEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-2124884360")) {
            return (Boolean) surgeon.surgeon$dispatch("-2124884360", new Object[]{this});
        }
        return ImFeatureSwitches.isOaBadgeEnabled();
    }

    @Override
    public void openChatByCid(Activity activity, String cid) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1947617781")) {
            surgeon.surgeon$dispatch("1947617781", new Object[]{this, activity, cid});
            return;
        }
        // No extras are passed when opening by cid.
        ChatOpener.openChatByCid(activity, cid, null);
    }

    @Override
    public void openChatAction(Activity ctx, String conversation, Bundle extras, boolean alpha) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-334088150")) {
            surgeon.surgeon$dispatch("-334088150", new Object[]{this, ctx, conversation, extras, alpha});
            return;
        }
        new ChatActionHelper().openChat(ctx, conversation, extras, alpha);
    }

    @Override
    public void openChatWithFlag(Activity activity, String conversationId, boolean mayPreload) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-134447254")) {
            surgeon.surgeon$dispatch("-134447254", new Object[]{this, activity, conversationId, mayPreload});
            return;
        }
        // Extras are always null on this path. mayPreload is passed through as the alpha argument.
        openChatAction(activity, conversationId, null, mayPreload);
    }

    @Override
    public void shareInCurrentActivity(final Activity activity, final String targetId, final Bundle subScene) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "491903664")) {
            surgeon.surgeon$dispatch("491903664", new Object[]{this, activity, targetId, subScene});
            return;
        }
        // The lookup is asynchronous, so the share happens in a later callback, not before this
        // method returns.
        IMEngine.getIMService(ConversationService.class).getConversation(new Callback<Conversation>() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onSuccess(Conversation conversation) {
                ISurgeon surgeon1 = $surgeonFlag;
                if (InstrumentAPI.support(surgeon1, "-2032024602")) {
                    surgeon1.surgeon$dispatch("-2032024602", new Object[]{this, conversation});
                    return;
                }
                // A null conversation ends the share silently, with no log and no fallback.
                if (conversation != null) {
                    if (ImFeatureSwitches.isMiniAppShareCardInCurrentEnabled()) {
                        // Share arguments that can be handled from subScene and targetId alone
                        // stop here, before any conversation-based share is tried.
                        boolean handled = ConversationOpener.handleShareArgs(subScene, targetId, null);
                        if (handled) {
                            return;
                        }
                        // shareInCurrent returning false means it did not share, so the regular
                        // conversation share runs as the fallback. It never runs after a
                        // successful in-place share.
                        if (!ConversationOpener.shareInCurrent(activity, DingtalkConversation.castToDisplay(conversation), subScene)) {
                            ConversationOpener.shareToConversation(activity, DingtalkConversation.castToDisplay(conversation), subScene);
                        }
                    } else {
                        // With the switch off, the regular conversation share is the only path.
                        ConversationOpener.shareToConversation(activity, DingtalkConversation.castToDisplay(conversation), subScene);
                    }
                }
            }

            @Override
            public void onProgress(Conversation conversation, int progress) {
                // Nothing follows the dispatch, so progress is ignored either way.
                ISurgeon surgeon1 = $surgeonFlag;
                if (InstrumentAPI.support(surgeon1, "1736281607")) {
                    surgeon1.surgeon$dispatch("1736281607", new Object[]{this, conversation, progress});
                }
            }

            @Override
            public void onException(String s, String s1) {
                ISurgeon surgeon1 = $surgeonFlag;
                if (InstrumentAPI.support(surgeon1, "-187246630")) {
                    surgeon1.surgeon$dispatch("-187246630", new Object[]{this, s, s1});
                    return;
                }
                // Failures are only logged. The user gets no feedback and nothing is retried.
                Logger.e("IMInterfaceImpl", StringUtils.concat("shareInCurrentActivity exception s = ", s, ", s1 = ", s1));
            }
        }, targetId);
    }

    @Override
    public void notifyMessage(Message message, boolean withReply) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1820768194")) {
            surgeon.surgeon$dispatch("1820768194", new Object[]{this, message, withReply});
            return;
        }
        IMNotificationManager.getInstance().notifyMessage(message, withReply);
    }

    @Override
    public String buildVideoLink(Activity activity, OpenVideoParams openVideoParams) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1318186604")) {
            return (String) surgeon.surgeon$dispatch("1318186604", new Object[]{this, activity, openVideoParams});
        }
        return VideoLinkBuilder.build(activity, openVideoParams, null);
    }

    @Override
    @NonNull
    public BizInputService getInputService() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-343753048")) {
            return (BizInputService) surgeon.surgeon$dispatch("-343753048", new Object[]{this});
        }
        return inputService;
    }

    @Override
    public IWaterMarkPresenter createWaterMarkPresenter(final Conversation conversation, final View view) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1524649209")) {
            return (IWaterMarkPresenter) surgeon.surgeon$dispatch("-1524649209", new Object[]{this, conversation, view});
        }
        // No presenter is built for a null conversation, so callers must accept null.
        if (conversation == null) {
            return null;
        }
        // The view's context is cast to Activity, so the view must be non-null and created with an
        // Activity context. Otherwise this throws NullPointerException or ClassCastException.
        return new WaterMarkPresenter((Activity) view.getContext(), new WaterMarkPresenter.IModel() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public Conversation getConversation() {
                ISurgeon surgeon1 = $surgeonFlag;
                if (InstrumentAPI.support(surgeon1, "2088087")) {
                    return (Conversation) surgeon1.surgeon$dispatch("2088087", new Object[]{this});
                }
                // The model always returns the conversation captured at creation time and never
                // looks it up again.
                return conversation;
            }
        }, new WaterMarkPresenter.IView() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public View getWaterView() {
                ISurgeon surgeon1 = $surgeonFlag;
                if (InstrumentAPI.support(surgeon1, "1215503225")) {
                    return (View) surgeon1.surgeon$dispatch("1215503225", new Object[]{this});
                }
                // The presenter always draws on the view passed in at creation time.
                return view;
            }
        });
    }

    @Override
    public boolean isGlobalDingAllowed(long orgId) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1136419403")) {
            return (Boolean) surgeon.surgeon$dispatch("-1136419403", new Object[]{this, orgId});
        }
        return ImFeatureSwitches.isGlobalDingAllowed(orgId);
    }

    @Override
    public boolean isConversationHidden(Conversation conversation) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1654235707")) {
            return (Boolean) surgeon.surgeon$dispatch("-1654235707", new Object[]{this, conversation});
        }
        return ConversationHelper.isHidden(conversation);
    }

    /**
     * group desc edit and sync broadcast
     */
    public static class GroupDescEditAndBroadcast implements GroupDescEditActivity.GroupDescEditActionCallback {
        private static transient ISurgeon $surgeonFlag;
        /**
         * Both fields are fixed at construction, so one callback instance serves one conversation
         * and one action.
         */
        private final Conversation mConversation;
        private final String mAction;

        public GroupDescEditAndBroadcast(Conversation conversation, String action) {
            mConversation = conversation;
            mAction = action;
        }

        @Override
        public boolean onComplete(Activity activity, String desc) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "-385301708")) {
                return (Boolean) surgeon.surgeon$dispatch("-385301708", new Object[]{this, activity, desc});
            }
            // The description is written before the broadcast so receivers of the action see the
            // updated value.
            ConversationUtils.updateGroupDesc(mConversation, desc);
            // A null or empty action skips the broadcast and only updates the description.
            if (!TextUtils.isEmpty(mAction)) {
                // This is a local broadcast on the application context, so only receivers
                // registered with LocalBroadcastManager in this process get it.
                LocalBroadcastManager.getInstance(AppContextHolder.getInstance().getContext()).sendBroadcast(new Intent(mAction));
            }
            // This always returns false, whether or not a broadcast was sent.
            return false;
        }

        @Override
        public void onCancel(Activity activity) {
            // Cancelling does nothing unless dispatched. The description is not updated and no
            // broadcast is sent.
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "208593605")) {
                surgeon.surgeon$dispatch("208593605", new Object[]{this, activity});
            }
        }
    }

    @Override
    public Conversation getConversationBySubDomain(long conversationId, SubDomain subDomain) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1009783668")) {
            return (Conversation) surgeon.surgeon$dispatch("1009783668", new Object[]{this, conversationId, subDomain});
        }
        return ConversationQuery.getConversation(conversationId, subDomain);
    }

    @Override
    public boolean isStringValid(String content) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-304220329")) {
            return (Boolean) surgeon.surgeon$dispatch("-304220329", new Object[]{this, content});
        }
        return StringValidator.isValid(content);
    }

    @Override
    public boolean isOneInputInFeed() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1799400430")) {
            return (Boolean) surgeon.surgeon$dispatch("1799400430", new Object[]{this});
        }
        return ImFeatureSwitches.isOneInputInFeedEnabled();
    }


    @Override
    public void launchConversation(Context context, NavConversationParam conversationParam, Bundle extra, boolean callApiSever) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "529889297")) {
            surgeon.surgeon$dispatch("529889297", new Object[]{this, context, conversationParam, extra, callApiSever});
            return;
        }
        ConversationLauncher.launch(context, conversationParam, extra, callApiSever);
    }

    @Override
    public void flushMessageBatch(long messageId) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-178417061")) {
            surgeon.surgeon$dispatch("-178417061", new Object[]{this, messageId});
            return;
        }
        // Zero and negative ids are dropped here and never reach the batch processor.
        if (messageId <= 0L) {
            return;
        }
        MessageBatchProcessor.getInstance().flush(messageId);
    }

    @Override
    public void showPersonStatus(View view, PersonStatusShowParamObject paramsObject) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "478225383")) {
            surgeon.surgeon$dispatch("478225383", new Object[]{this, view, paramsObject});
            return;
        }
        PersonStatusViewHelper.show(view, paramsObject);
    }

}
