package com.alibaba.android.dingtalkim.impls;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import androidx.annotation.Nullable;
import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface;
import com.alibaba.android.dingtalk.config.base.constant.Module;
import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalk.userbase.UserEngineInterface;
import com.alibaba.android.dingtalk.userbase.model.UserIdentityObject;
import com.alibaba.android.dingtalkbase.DingtalkBaseFragment;
import com.alibaba.android.dingtalkbase.event.EventCenterAPI;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.android.dingtalkim.activities.BurnChatSessionListActivity;
import com.alibaba.android.dingtalkim.base.IMInterface;
import com.alibaba.android.dingtalkim.base.chat.event.MessageActionEvent;
import com.alibaba.android.dingtalkim.base.conversationfilter.ConversationGroupType;
import com.alibaba.android.dingtalkim.base.fragments.SessionFragment;
import com.alibaba.android.dingtalkim.base.model.MessageMarkModel;
import com.alibaba.android.dingtalkim.base.model.MessageMenuExtraParams;
import com.alibaba.android.dingtalkim.base.model.OpenVideoParams;
import com.alibaba.android.dingtalkim.channelsource.model.ChannelOrgModel;
import com.alibaba.android.dingtalkim.chat.draft.DraftModel;
import com.alibaba.android.dingtalkim.imtools.ConversationUtils;
import com.alibaba.android.dingtalkim.models.idl.service.ImageMarkIService;
import com.alibaba.android.dingtalkim.session.SessionFragmentImplV4;
import com.alibaba.android.dingtalkim.session.SessionFragmentImplV7;
import com.alibaba.android.dingtalkim.topic.object.MenuPopupPosition;
import com.alibaba.dingtalk.dingtalkframework.api.plugin.RegisterPlugin;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.eventbus.EventButler;
import com.alibaba.doraemon.lifecycle.LifecycleMonitor;
import com.alibaba.doraemon.navigator.IntentRewriter;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.ConversationService;
import com.alibaba.wukong.im.IMEngine;
import com.alibaba.wukong.im.Message;

import java.util.ArrayList;
import java.util.List;
import unnamed.AppContextHolder;
import unnamed.BooleanUtils;
import unnamed.BytesFetchTask;
import unnamed.ChannelDataCenter;
import unnamed.ChatActionHelper;
import unnamed.ChatContext;
import unnamed.ChatFeatureSwitches;
import unnamed.ChatWindowState;
import unnamed.ControlTracker;
import unnamed.ConversationDraft;
import unnamed.ConversationNameProvider;
import unnamed.DensityUtils;
import unnamed.EfficientModeChecker;
import unnamed.EnergyGate;
import unnamed.FeatureSwitches;
import unnamed.FeatureSwitches2;
import unnamed.ImServiceLocator;
import unnamed.ImTaskRunner;
import unnamed.IntentFactory;
import unnamed.Logger;
import unnamed.MainHandler3;
import unnamed.MessageActionMapper;
import unnamed.MessageMenuHelper;
import unnamed.PersonStatusViewHelper;
import unnamed.ReplyMessageChecker;
import unnamed.ResourceUtils;
import unnamed.ServiceLocator2;
import unnamed.SessionLoadListenerAdapter;
import unnamed.SingleChatLauncher;
import unnamed.StringIds;
import unnamed.TextSource;
import unnamed.TopicUserProfileConverter;
import unnamed.ValueCallback;
import unnamed.VoidCallbackConverter;

/**
 * Registered as the "module_im_impl" plugin. Every method below first reads the hotfix hook; when
 * the hook supports that method's key, the call goes to surgeon$dispatch with this followed by the
 * arguments in order, and the body is skipped.
 */
@RegisterPlugin("module_im_impl")
public class IMInterfaceImpl extends IMInterface {

    // Hotfix hook: when set, calls are redirected through surgeon$dispatch.
    private static transient ISurgeon $surgeonFlag;

    @Override
    public void getConversationDraft(String conversationId, final boolean clearDraft, final ApiEventListener<ConversationDraft> callback) {
        ISurgeon iSurgeon = $surgeonFlag;
        // Same hook pattern as the other methods. The Object[] order (this, id, flag, callback)
        // must match the parameter order for a dispatched replacement to read them correctly.
        if (InstrumentAPI.support(iSurgeon, "-14841174")) {
            iSurgeon.surgeon$dispatch("-14841174", new Object[]{this, conversationId, clearDraft, callback});
            return;
        }
        // With no callback there is nowhere to report a result, so the call only logs and stops.
        if (callback == null) {
            Logger.e("IMInterfaceImpl", "getConversationDraft callback == null");
            return;
        }
        // A null or empty id is rejected with "404" before the conversation service is ever
        // called.
        if (TextUtils.isEmpty(conversationId)) {
            callback.onException("404", "conversationId is empty");
            return;
        }
        // The lookup is asynchronous, so the callback fires later on whatever thread the service
        // uses. Each path below calls it exactly once: data, or one exception.
        IMEngine.getIMService(ConversationService.class).getConversation(new Callback<Conversation>() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onProgress(Conversation conversation, int i) {
                // Progress is ignored unless hooked; the caller only ever sees the final result.
                ISurgeon iSurgeon2 = $surgeonFlag;
                if (InstrumentAPI.support(iSurgeon2, "1107103292")) {
                    iSurgeon2.surgeon$dispatch("1107103292", new Object[]{this, conversation, i});
                }
            }

            @Override
            public void onException(String code, String reason) {
                ISurgeon iSurgeon2 = $surgeonFlag;
                if (InstrumentAPI.support(iSurgeon2, "-816424945")) {
                    iSurgeon2.surgeon$dispatch("-816424945", new Object[]{this, code, reason});
                } else {
                    // Service errors are passed through with their original code and reason.
                    callback.onException(code, reason);
                }
            }

            @Override
            public void onSuccess(Conversation conversation) {
                ISurgeon iSurgeon2 = $surgeonFlag;
                if (InstrumentAPI.support(iSurgeon2, "1212009819")) {
                    iSurgeon2.surgeon$dispatch("1212009819", new Object[]{this, conversation});
                } else if (conversation != null) {
                    DraftModel draftModel = ConversationNameProvider.getInstance().getDraft(conversation);
                    if (draftModel != null) {
                        ConversationDraft output = new ConversationDraft();
                        output.draftText = draftModel.getDraftText();
                        output.atUidMap = draftModel.getAtUidMap();
                        // The text and the at-map are copied into the output before clearing, so
                        // the caller still receives the draft that was just removed.
                        // sendDraftChanged then announces the change.
                        if (clearDraft) {
                            ConversationNameProvider.getInstance().clearDraft(conversation);
                            IntentFactory.sendDraftChanged(AppContextHolder.getInstance().getContext());
                        }
                        // Return here so the "draftModel is empty" error below is not also sent.
                        callback.onDataReceived(output);
                        return;
                    }
                    // A conversation that exists but has no draft is reported with the same "404"
                    // code as a missing id or conversation.
                    callback.onException("404", "draftModel is empty");
                } else {
                    callback.onException("404", "Conversation is null");
                }
            }
        }, conversationId);
    }

    @Override
    public void runImTask() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "217200822")) {
            iSurgeon.surgeon$dispatch("217200822", new Object[]{this});
        } else if (isImTaskEnabled()) {
            ImTaskRunner.INSTANCE.run(null);
        }
    }

    @Override
    public void endMarkMessage(MessageMarkModel msg, ApiEventListener<Void> listener) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "2049621485")) {
            iSurgeon.surgeon$dispatch("2049621485", new Object[]{this, msg, listener});
            return;
        }
        // Adapts the wukong Callback to the ApiEventListener. The listener may be null, in which
        // case success, errors and progress are all dropped without notice.
        Callback<Void> bridgeListener = new Callback<Void>() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onSuccess(Void aVoid) {
                ISurgeon iSurgeon2 = $surgeonFlag;
                if (InstrumentAPI.support(iSurgeon2, "-2110039440")) {
                    iSurgeon2.surgeon$dispatch("-2110039440", new Object[]{this, aVoid});
                    return;
                }
                ApiEventListener apiEventListener = listener;
                if (apiEventListener != null) {
                    apiEventListener.onDataReceived(aVoid);
                }
            }

            @Override
            public void onException(String s, String s1) {
                ISurgeon iSurgeon2 = $surgeonFlag;
                if (InstrumentAPI.support(iSurgeon2, "947395409")) {
                    iSurgeon2.surgeon$dispatch("947395409", new Object[]{this, s, s1});
                    return;
                }
                ApiEventListener apiEventListener = listener;
                if (apiEventListener != null) {
                    apiEventListener.onException(s, s1);
                }
            }

            @Override
            public void onProgress(Void aVoid, int i) {
                ISurgeon iSurgeon2 = $surgeonFlag;
                if (InstrumentAPI.support(iSurgeon2, "-1129134453")) {
                    iSurgeon2.surgeon$dispatch("-1129134453", new Object[]{this, aVoid, i});
                    return;
                }
                ApiEventListener apiEventListener = listener;
                if (apiEventListener != null) {
                    apiEventListener.onProgress(aVoid, i);
                }
            }
        };
        // The converter hands the Void result through unchanged, so success reaches the bridge as
        // onSuccess(null).
        ServiceLocator2.get(ImageMarkIService.class).endMarkMessage(msg, new VoidCallbackConverter<Void, Void>(bridgeListener) {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public Void convertDo(Void data) {
                ISurgeon iSurgeon2 = $surgeonFlag;
                return InstrumentAPI.support(iSurgeon2, "-1475904474") ? (Void) iSurgeon2.surgeon$dispatch("-1475904474", new Object[]{this, data}) : data;
            }
        });
    }

    @Override
    public SessionFragment createSessionFragment(Bundle args) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1663925396")) {
            return (SessionFragment) iSurgeon.surgeon$dispatch("1663925396", new Object[]{this, args});
        }
        SessionFragment sessionFragment;
        // A home session needs all three: the feature switch, a non-null args bundle, and
        // "is_home_session" set to true. A missing key counts as false.
        boolean isHomeSession = FeatureSwitches2.isHomeSessionSupported() && args != null && args.getBoolean("is_home_session", false);
        if (isHomeSession) {
            sessionFragment = EfficientModeChecker.newHomeSessionFragment(false);
        } else {
            sessionFragment = EfficientModeChecker.newSessionFragment();
        }
        // args is attached even when it is null.
        sessionFragment.setArguments(args);
        return sessionFragment;
    }

    @Override
    public void setSessionLoadListener(Activity activity, DingtalkBaseFragment dingtalkBaseFragment, EventCenterAPI.EventListener listener) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "882650613")) {
            iSurgeon.surgeon$dispatch("882650613", new Object[]{this, activity, dingtalkBaseFragment, listener});
            return;
        }
        // Only V4 and V7 session fragments accept a load listener; any other fragment type is
        // ignored silently. The two checks are independent, and each builds its own adapter.
        if (dingtalkBaseFragment instanceof SessionFragmentImplV4) {
            ((SessionFragmentImplV4) dingtalkBaseFragment).setLoadEventListener(new SessionLoadListenerAdapter(activity, listener));
        }
        if (dingtalkBaseFragment instanceof SessionFragmentImplV7) {
            ((SessionFragmentImplV7) dingtalkBaseFragment).setLoadEventListener(new SessionLoadListenerAdapter(activity, listener));
        }
    }

    @Override
    public void showMessageMenu(Context context, Message message, @Nullable MessageMenuExtraParams extraParams, MenuPopupPosition menuPopupPosition) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "669410977")) {
            iSurgeon.surgeon$dispatch("669410977", new Object[]{this, context, message, extraParams, menuPopupPosition});
            return;
        }
        // A non-Activity context falls back to the top foreground activity. If the chosen activity
        // is not active, no menu is shown and nothing is reported.
        Activity activity = context instanceof Activity ? (Activity) context : ((LifecycleMonitor) Doraemon.getArtifact("LIFECYCLE")).getForegroundTopActivity();
        if (DensityUtils.isActivityActive(activity)) {
            List<Integer> blockMenuItems = new ArrayList<>();
            if (extraParams != null) {
                // JS action numbers are mapped to menu event types, and their type values are
                // collected. Numbers with no mapping are dropped, so an empty or fully unmapped
                // list gives an empty whiteActionTypes.
                List<Integer> actions = extraParams.jsWhiteActions;
                if (actions != null) {
                    for (Integer action : actions) {
                        MessageActionEvent.MessageActionEventType eventType = MessageActionMapper.toEventType(BooleanUtils.toInt(action));
                        if (eventType != null) {
                            blockMenuItems.add(Integer.valueOf(eventType.typeValue()));
                        }
                    }
                }
            }
            ChatContext extContext = new ChatContext();
            extContext.menuPopupPosition = menuPopupPosition;
            extContext.whiteActionTypes = blockMenuItems;
            // Without extraParams, both the custom emotions and the energy-emotion setting are
            // left null.
            extContext.customEmotions = extraParams != null ? extraParams.customEmotions : null;
            extContext.showEnergyEmotion = extraParams != null ? extraParams.showEnergyEmotion : null;
            MessageMenuHelper.getInstance().show(activity, message, extContext);
        }
    }

    @Override
    public List<String> getAiFeatureNames() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-367882686")) {
            return (List) iSurgeon.surgeon$dispatch("-367882686", new Object[]{this});
        }
        // The order is fixed: intelligent input first, then speed reading. The list is empty when
        // neither feature applies.
        List<String> actionList = new ArrayList<>();
        // Intelligent input is listed only when AI is not restricted and its own switch is on.
        if (!FeatureSwitches.isAiRestricted() && FeatureSwitches2.isIntelligentInputEnabled()) {
            actionList.add(ResourceUtils.getString(StringIds.dt_ai_intelligent_input_panel));
        }
        // Any one of these enables speed reading. The trial path counts only when the user is not
        // excluded from the trial.
        if (FeatureSwitches2.isAutoSpeedReadingEnabled() || FeatureSwitches2.isAutoSpeedReadingGrayEnabled()
                || (FeatureSwitches2.isSpeedReadingTrialEnabled() && !FeatureSwitches2.isSpeedReadingTrialExcluded())
                || FeatureSwitches2.isSpeedReadingForced()) {
            actionList.add(ResourceUtils.getString(StringIds.dt_ai_auto_speed_reading));
        }
        return actionList;
    }

    @Override
    public void createBurnChat(Activity act, Bundle bundle) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-887575276")) {
            iSurgeon.surgeon$dispatch("-887575276", new Object[]{this, act, bundle});
        } else if (act != null) {
            // A null bundle is replaced. A caller's bundle is modified in place, and the keys
            // below overwrite any the caller set.
            if (bundle == null) {
                bundle = new Bundle();
            }
            bundle.putInt("choose_mode", 1);
            bundle.putString("title", act.getString(StringIds.create_burn_chat_conversation));
            bundle.putBoolean("hide_org_external", false);
            bundle.putBoolean("show_local_contact", false);
            // With this switch on, the current user is also placed in "unchecked_users", alongside
            // the "filter_myself" flag.
            if (ChatFeatureSwitches.isFilterMyselfEnabled()) {
                bundle.putBoolean("filter_myself", true);
                ArrayList<UserIdentityObject> uncheckedUsers = new ArrayList<>();
                uncheckedUsers.add(UserIdentityObject.getUserIdentityObject(UserEngineInterface.getInstance().getCurrentUserProfile()));
                bundle.putParcelableArrayList("unchecked_users", uncheckedUsers);
            }
            // This logic object tagged "boss_create" drives what happens after people are chosen
            // in the contact picker.
            bundle.putSerializable("choose_people_from_contact_logic", new BurnChatSessionListActivity.ChoosePeopleFromContactLogic("boss_create"));
            ContactInterface.getInterfaceImpl().startChoosePeople(act, bundle);
        }
    }

    @Override
    public void openCrmConversation(final Activity act, String customerId) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "785095385")) {
            iSurgeon.surgeon$dispatch("785095385", new Object[]{this, act, customerId});
            return;
        }
        // The customer id travels as a long; it is converted here before the CRM lookup.
        long remoteCid = BooleanUtils.toLong(customerId);
        // The listener is wrapped by the event butler together with act before it is handed to the
        // CRM service.
        ImServiceLocator.getInstance().getCrmService().getCrmCidByCustomerId(remoteCid, ((EventButler) Doraemon.getArtifact("EVENTBUTLER")).newCallback(new ApiEventListener<String>() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onProgress(Object data, int progress) {
                ISurgeon iSurgeon2 = $surgeonFlag;
                if (InstrumentAPI.support(iSurgeon2, "228770203")) {
                    iSurgeon2.surgeon$dispatch("228770203", new Object[]{this, data, progress});
                }
            }

            @Override
            public void onDataReceived(String crmConversationCid) {
                ISurgeon iSurgeon2 = $surgeonFlag;
                if (InstrumentAPI.support(iSurgeon2, "301608856")) {
                    iSurgeon2.surgeon$dispatch("301608856", new Object[]{this, crmConversationCid});
                } else if (!TextUtils.isEmpty(crmConversationCid)) {
                    IMInterfaceImpl.this.openConversation(act, crmConversationCid, false);
                }
            }

            @Override
            public void onException(String code, String reason) {
                ISurgeon iSurgeon2 = $surgeonFlag;
                if (InstrumentAPI.support(iSurgeon2, "1732395510")) {
                    iSurgeon2.surgeon$dispatch("1732395510", new Object[]{this, code, reason});
                } else {
                    // RPC failures are shown to the user rather than returned, since this method
                    // has no callback of its own.
                    DensityUtils.showRpcError(code, reason);
                }
            }
        }, ApiEventListener.class, act));
    }

    @Override
    public String openVideoByIds(Activity act, String userId, String corpId) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-2097454464")) {
            return (String) iSurgeon.surgeon$dispatch("-2097454464", new Object[]{this, act, userId, corpId});
        }
        // The constructor takes corpId before userId, the reverse of this method's parameter
        // order. The third argument is false.
        OpenVideoParams openVideoParams = new OpenVideoParams(corpId, userId, false);
        return openVideo(act, openVideoParams);
    }

    public void onChannelAuthResult(Activity activity, int resultCode, String corpId) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-706559215")) {
            iSurgeon.surgeon$dispatch("-706559215", new Object[]{this, activity, resultCode, corpId});
            return;
        }
        // Only result code 0 continues. An unknown corpId also does nothing.
        if (resultCode == 0) {
            ChannelOrgModel channelOrgModel = ChannelDataCenter.getInstance().fetchChannelDataByCorpId(corpId);
            if (channelOrgModel != null) {
                // The cached channel model is marked authed before the org page is opened, so
                // later reads of it see the new state.
                channelOrgModel.isAuthed = true;
                openChannelOrg(activity, channelOrgModel.orgId);
            }
        }
    }

    // Static bridges to members declared elsewhere in this class.
    public static boolean callIsMessageAllowed(IMInterfaceImpl impl, Message message) {
        return impl.isMessageAllowed(message);
    }

    public static void callStartVideoEncoding(IMInterfaceImpl impl, String source, ValueCallback callback, long beginTS) {
        impl.startVideoEncoding(source, callback, beginTS);
    }

    public static void callClearConversationById(IMInterfaceImpl impl, Activity activity, String conversationId, Callback callback) {
        impl.clearConversationById(activity, conversationId, callback);
    }

    public static void callClearConversation(IMInterfaceImpl impl, Activity activity, Conversation conversation, Callback callback) {
        impl.clearConversation(activity, conversation, callback);
    }

    /**
     * The argument is ignored; the text always comes from TextSource.
     */
    public static String provideText(Void unused) {
        return TextSource.INSTANCE.getText();
    }

    @Override
    public void resetChatWindowState(String conversationId) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "204312842")) {
            iSurgeon.surgeon$dispatch("204312842", new Object[]{this, conversationId});
        } else {
            ChatWindowState.getInstance().reset(conversationId);
        }
    }

    @Override
    public ConversationGroupType getConversationGroupType(Conversation conversation) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "526070213")) {
            return (ConversationGroupType) iSurgeon.surgeon$dispatch("526070213", new Object[]{this, conversation});
        }
        return ConversationUtils.resolveGroupType(conversation);
    }

    @Override
    public void openSessionPageDefault(Activity act, String from) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "144007761")) {
            iSurgeon.surgeon$dispatch("144007761", new Object[]{this, act, from});
        } else {
            // from is not used. The session page opens with both extra arguments null.
            openSessionPage(act, null, null);
        }
    }

    @Override
    public boolean isEnergyGateOpen() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-796448292")) {
            return (Boolean) iSurgeon.surgeon$dispatch("-796448292", new Object[]{this});
        }
        return EnergyGate.isOpen();
    }

    @Override
    public boolean checkReplyMessage(Message message) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "504032704")) {
            return (Boolean) iSurgeon.surgeon$dispatch("504032704", new Object[]{this, message});
        }
        return ReplyMessageChecker.getInstance().check(message);
    }

    @Override
    public void launchSingleChat(Activity act, String userId, long chatId) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "553549907")) {
            iSurgeon.surgeon$dispatch("553549907", new Object[]{this, act, userId, chatId});
        } else {
            // The last argument is always null on this path.
            SingleChatLauncher.launch(act, userId, chatId, null);
        }
    }

    @Override
    public void navigateToUrl(Context context, String url, Bundle extras, IntentRewriter rewriter) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-2006916278")) {
            iSurgeon.surgeon$dispatch("-2006916278", new Object[]{this, context, url, extras, rewriter});
        } else {
            new ChatActionHelper().navigate(context, url, extras, rewriter);
        }
    }

    @Override
    public void bindPersonStatus(View v, String corpId, String uid, String statusStr, boolean withName) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1772875488")) {
            iSurgeon.surgeon$dispatch("1772875488", new Object[]{this, v, corpId, uid, statusStr, withName});
        } else {
            PersonStatusViewHelper.bind(v, corpId, uid, statusStr, withName);
        }
    }

    public void showPersonStatusNoExtras(Context ctx, String corpCid, String uid, String statusStr, boolean withName) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1769168743")) {
            iSurgeon.surgeon$dispatch("1769168743", new Object[]{this, ctx, corpCid, uid, statusStr, withName});
        } else {
            // Same as showPersonStatus with null extras.
            showPersonStatus(ctx, corpCid, uid, statusStr, withName, null);
        }
    }

    @Override
    public void fetchBytes(final String source, final ApiEventListener<byte[]> callback) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1860737090")) {
            iSurgeon.surgeon$dispatch("1860737090", new Object[]{this, source, callback});
        } else {
            // The task is posted to the main handler and starts later, so this method returns
            // before any fetch begins. Results reach callback only through BytesFetchTask.
            MainHandler3.getHandler().post(new Runnable() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public void run() {
                    ISurgeon iSurgeon2 = $surgeonFlag;
                    if (InstrumentAPI.support(iSurgeon2, "-1083632665")) {
                        iSurgeon2.surgeon$dispatch("-1083632665", new Object[]{this});
                    } else {
                        new BytesFetchTask(source, callback).start();
                    }
                }
            });
        }
    }

    @Override
    public boolean isRestrictedConversation(Conversation conversation) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "26423075")) {
            return (Boolean) iSurgeon.surgeon$dispatch("26423075", new Object[]{this, conversation});
        }
        return ConversationUtils.isRestricted(conversation);
    }

    @Override
    public boolean isPersonalReadStatusShown() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-947729758")) {
            return (Boolean) iSurgeon.surgeon$dispatch("-947729758", new Object[]{this});
        }
        // Defaults to false when the GENERAL module has no value for this key.
        return GaeaConfigInterface.getInstance().getBooleanConfig(Module.GENERAL.getValue(), "personal_oto_message_read_status_show", false);
    }

    @Override
    public void openThirdPartyAuth(final Context ctx, final Bundle config, final int flags) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-1033295340")) {
            iSurgeon.surgeon$dispatch("-1033295340", new Object[]{this, ctx, config, flags});
        } else if (ctx == null) {
        } else {
            ControlTracker.from(ctx).to("https://qr.messenger.example/im/3rd_party_auth.html", new IntentRewriter() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public Intent onIntentRewrite(Intent intent) {
                    ISurgeon iSurgeon2 = $surgeonFlag;
                    if (InstrumentAPI.support(iSurgeon2, "999447417")) {
                        return (Intent) iSurgeon2.surgeon$dispatch("999447417", new Object[]{this, intent});
                    }
                    // Flags are added only when positive; zero or a negative value leaves the
                    // intent's flags as they are.
                    if (flags > 0) {
                        intent.addFlags(flags);
                    }
                    // The config extras are merged into the intent, and the same intent object is
                    // returned whether or not config is null.
                    Bundle startBundle = config;
                    if (startBundle != null) {
                        intent.putExtras(startBundle);
                        return intent;
                    }
                    return intent;
                }
            });
        }
    }

    @Override
    public void navigateToUrlNoExtras(Context context, String url, IntentRewriter rewriter) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-146687594")) {
            iSurgeon.surgeon$dispatch("-146687594", new Object[]{this, context, url, rewriter});
        } else {
            // Same as navigateToUrl with null extras.
            navigateToUrl(context, url, null, rewriter);
        }
    }

    @Override
    public void queryMessageState(Message message, ApiEventListener<Boolean> callback) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1112715612")) {
            iSurgeon.surgeon$dispatch("1112715612", new Object[]{this, message, callback});
        } else {
            TopicUserProfileConverter.queryState(message, callback);
        }
    }
}
