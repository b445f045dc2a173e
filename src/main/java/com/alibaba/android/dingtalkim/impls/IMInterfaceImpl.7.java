package com.alibaba.android.dingtalkim.impls;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.alibaba.android.dingtalk.search.base.SearchInterface;
import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;
import com.alibaba.android.dingtalkbase.models.DeviceStatusModel;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.android.dingtalkbase.utils.StringUtils;
import com.alibaba.android.dingtalkim.activities.ApplyJoinGroupActivity;
import com.alibaba.android.dingtalkim.base.DataFetchProgressCallback;
import com.alibaba.android.dingtalkim.base.IMInterface;
import com.alibaba.android.dingtalkim.base.fragments.ISessionListPage;
import com.alibaba.android.dingtalkim.base.model.BotModelObject;
import com.alibaba.android.dingtalkim.base.model.BotTemplateModelObject;
import com.alibaba.android.dingtalkim.base.model.CreateRobotChatParam;
import com.alibaba.android.dingtalkim.base.model.ReplyMessageObject;
import com.alibaba.android.dingtalkim.base.safe.PreSafeCheckResult;
import com.alibaba.android.dingtalkim.base.service.BizMessageService;
import com.alibaba.android.dingtalkim.darktheme.DarkThemeManager;
import com.alibaba.android.dingtalkim.i18n.mutualtranslate.versionchange.MutualTranslateExtensionChangeManager;
import com.alibaba.android.dingtalkim.imtools.ChatMessageSender;
import com.alibaba.android.dingtalkim.imtools.ConversationUtils;
import com.alibaba.android.dingtalkim.mgr.emotion.AISmartEmojiDataCenter;
import com.alibaba.android.dingtalkim.mgr.emotion.EmotionPackageMgr;
import com.alibaba.android.dingtalkim.mgr.emotion.ImEmotionManager;
import com.alibaba.android.dingtalkim.mgr.emotion.TextEmotionManager;
import com.alibaba.android.dingtalkim.models.idl.AddGroupMemberBySearchReqModel;
import com.alibaba.android.dingtalkim.models.idl.service.IMIService;
import com.alibaba.android.dingtalkim.onebox.business.BusinessListFragment;
import com.alibaba.android.dingtalkim.plugin.impl.education.util.EduClassInfoManager;
import com.alibaba.android.dingtalkim.session.PersonalSessionListPage;
import com.alibaba.dingtalk.dingtalkframework.api.plugin.RegisterPlugin;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.navigator.IntentRewriter;
import com.alibaba.doraemon.navigator.Navigator;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.ConversationCard;
import com.alibaba.wukong.im.ConversationSafeService;
import com.alibaba.wukong.im.ConversationService;
import com.alibaba.wukong.im.IMEngine;
import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.message.MessageBuilderParam;
import java.util.HashMap;
import java.util.List;
import unnamed.AppContextHolder;
import unnamed.AppLogger;
import unnamed.BizMessageServiceImpl;
import unnamed.BooleanUtils;
import unnamed.BotManager;
import unnamed.ChatFeatureSwitches;
import unnamed.ControlTracker;
import unnamed.ConversationSafeChecker;
import unnamed.EfficientModeChecker;
import unnamed.FeatureSwitches;
import unnamed.FeatureSwitches2;
import unnamed.ImBizInitializer;
import unnamed.ImCardManager;
import unnamed.ImConfigManager;
import unnamed.ImDataPreloader;
import unnamed.ImMessageManager;
import unnamed.ImMessageObserver;
import unnamed.ImPluginManager;
import unnamed.ImSearchDataProvider;
import unnamed.ImSearchHandler;
import unnamed.ImSearchInterceptor;
import unnamed.ImSearchResultConverter;
import unnamed.ImSearchResultFilter;
import unnamed.ImSettingsManager;
import unnamed.ImStateWatcher;
import unnamed.LoadCallback;
import unnamed.Logger;
import unnamed.MemberRoleQueryService;
import unnamed.ServiceLocator2;
import unnamed.VideoConvSearchFilter;

@RegisterPlugin("module_im_impl")
public class IMInterfaceImpl extends IMInterface {
    /**
     * Every method in this file first checks its own hook flag. When InstrumentAPI reports support
     * for the method's id string, the call and its arguments go to the hook and the body below is
     * skipped. For methods that return a value, the hook's result is returned instead. Each nested
     * class keeps its own flag, so hooks are set per class.
     */
    private static transient ISurgeon $surgeonFlag;
    public final BizMessageService bizMessageService = new BizMessageServiceImpl();
    /**
     * Read once, when this object is built. A later change to the switch does not affect whether
     * initIMBiz sets up the AI smart emoji data center.
     */
    public final boolean enabled = FeatureSwitches.isAiSmartEmojiEnabled();

    /**
     * Reply in two steps: this listener first receives the source message looked up by id, then
     * sends the reply text against it. The caller's listener may be null, and every outcome checks
     * it before forwarding.
     */
    public class ReplyTextListener implements ApiEventListener<Message> {
        private static transient ISurgeon $surgeonFlag;
        public final HashMap atOpenIds;
        public final Conversation conversation;
        public final ApiEventListener listener;
        public final String text;

        /**
         * Passes the outcome of sending the reply on to the caller's listener, logging failures
         * first. Progress is not forwarded.
         */
        public class ReplySendListener implements ChatMessageSender.ChatSenderListener {
            private static transient ISurgeon $surgeonFlag;

            public ReplySendListener() {
            }

            @Override
            public void onFailed(Message message, String code, String reason) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "-1986742792")) {
                    surgeon.surgeon$dispatch("-1986742792", new Object[]{this, message, code, reason});
                    return;
                }
                AppLogger.log("im", "IMInterfaceImpl", StringUtils.concat("sendReplyText getMessageById ChatMessageSender onFailed code = ", code, ",reason = ", reason));
                ApiEventListener apiEventListener = ReplyTextListener.this.listener;
                if (apiEventListener != null) {
                    apiEventListener.onException(code, reason);
                }
            }

            @Override
            public void onSuccess(Message message) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "-26559850")) {
                    surgeon.surgeon$dispatch("-26559850", new Object[]{this, message});
                    return;
                }
                ApiEventListener apiEventListener = ReplyTextListener.this.listener;
                if (apiEventListener != null) {
                    apiEventListener.onDataReceived(message);
                }
            }

            @Override
            public void onProgress(Message message, int progress) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "263994159")) {
                    surgeon.surgeon$dispatch("263994159", new Object[]{this, message, Integer.valueOf(progress)});
                }
            }
        }

        public ReplyTextListener(Conversation conversation, String text, HashMap atOpenIds, ApiEventListener listener) {
            this.conversation = conversation;
            this.text = text;
            this.atOpenIds = atOpenIds;
            this.listener = listener;
        }

        /**
         * Uses the conversation, text and @ map captured at construction. The reply therefore goes
         * to the conversation passed to sendReplyText, not to one taken from the fetched message.
         */
        @Override
        public void onDataReceived(Message message) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "-1901449403")) {
                surgeon.surgeon$dispatch("-1901449403", new Object[]{this, message});
                return;
            }
            // A new sender is made for each reply, and its listener reports back through the outer
            // listener.
            ChatMessageSender chatMessageSender = new ChatMessageSender(this.conversation);
            chatMessageSender.setChatSenderListener(new ReplySendListener());
            MessageBuilderParam messageBuilderParam = new MessageBuilderParam();
            messageBuilderParam.text = this.text;
            messageBuilderParam.atOpenIds = this.atOpenIds;
            chatMessageSender.sendReplyText(message, messageBuilderParam);
        }

        /**
         * The source message lookup failed, so nothing is sent and the error goes to the caller.
         */
        @Override
        public void onException(String code, String reason) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "-1848265737")) {
                surgeon.surgeon$dispatch("-1848265737", new Object[]{this, code, reason});
                return;
            }
            AppLogger.log("im", "IMInterfaceImpl", StringUtils.concat("sendReplyText getMessageById onException code = ", code, ",reason = ", reason));
            ApiEventListener apiEventListener = this.listener;
            if (apiEventListener != null) {
                apiEventListener.onException(code, reason);
            }
        }

        @Override
        public void onProgress(Object obj, int progress) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "-522493476")) {
                surgeon.surgeon$dispatch("-522493476", new Object[]{this, obj, Integer.valueOf(progress)});
            }
        }
    }

    /**
     * Marks each fetched message as read. Null entries are skipped and an empty list does nothing.
     * Failures are only logged; no caller is notified.
     */
    public class ReadStatusListener implements ApiEventListener<List<Message>> {
        private static transient ISurgeon $surgeonFlag;

        public ReadStatusListener() {
        }

        @Override
        public void onDataReceived(List<Message> list) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "201657216")) {
                surgeon.surgeon$dispatch("201657216", new Object[]{this, list});
                return;
            }
            for (Message message : list) {
                if (message != null) {
                    message.read();
                }
            }
        }

        @Override
        public void onException(String code, String reason) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "1389620949")) {
                surgeon.surgeon$dispatch("1389620949", new Object[]{this, code, reason});
                return;
            }
            Logger.error("IMInterfaceImpl", "updateMessageReadStatus onException, code: ", code, ", reason: ", reason);
        }

        @Override
        public void onProgress(Object obj, int progress) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "-1085065158")) {
                surgeon.surgeon$dispatch("-1085065158", new Object[]{this, obj, Integer.valueOf(progress)});
            }
        }
    }

    /**
     * Verifies the card for a public cid and then joins the group. Direct joins report to the
     * callback. On the ONLY_MASTER path the outcome arrives as an activity result under
     * requestCode, and the callback is never called.
     */
    public class PublicCidVerifyCallback implements Callback<ConversationCard> {
        private static transient ISurgeon $surgeonFlag;
        public final Activity activity;
        public final Callback callback;
        public final int requestCode;

        /**
         * Continuation for the safety pre-check. On continue it sends the V2 join request carrying
         * the safe token and umid token. onStop does nothing, so when the check stops the caller's
         * callback is never invoked.
         */
        public class JoinSafeCheckResult implements PreSafeCheckResult {
            private static transient ISurgeon $surgeonFlag;
            public final LoadCallback loadCallback;
            public final ConversationCard card;
            public final Conversation conversation;

            public JoinSafeCheckResult(LoadCallback loadCallback, ConversationCard conversationCard, Conversation conversation) {
                this.loadCallback = loadCallback;
                this.card = conversationCard;
                this.conversation = conversation;
            }

            @Override
            public void onContinue() {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "1696025894")) {
                    surgeon.surgeon$dispatch("1696025894", new Object[]{this});
                    return;
                }
                AddGroupMemberBySearchReqModel addGroupMemberBySearchReqModel = new AddGroupMemberBySearchReqModel();
                addGroupMemberBySearchReqModel.cid = this.conversation.conversationId();
                // The card owner's id is sent as uid. The same value is passed as inviter_id on
                // the ONLY_MASTER path.
                addGroupMemberBySearchReqModel.uid = this.card.getOwnerId();
                addGroupMemberBySearchReqModel.token = ((ConversationSafeService) IMEngine.getIMService(ConversationSafeService.class)).getSafeToken();
                addGroupMemberBySearchReqModel.umidToken = ((ConversationSafeService) IMEngine.getIMService(ConversationSafeService.class)).getUmidToken();
                ServiceLocator2.get(IMIService.class).addGroupMemberBySearchV2(addGroupMemberBySearchReqModel, this.loadCallback);
            }

            @Override
            public void onStop() {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "-137851925")) {
                    surgeon.surgeon$dispatch("-137851925", new Object[]{this});
                }
            }
        }

        /**
         * Join success is reported as onSuccess(null), since the load result type is Void.
         */
        public class JoinGroupLoadCallback extends LoadCallback<Void> {
            private static transient ISurgeon $surgeonFlag;

            public JoinGroupLoadCallback() {
            }

            @Override
            public void onException(String code, String reason, Throwable th) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "1207567860")) {
                    surgeon.surgeon$dispatch("1207567860", new Object[]{this, code, reason, th});
                    return;
                }
                Callback callback = PublicCidVerifyCallback.this.callback;
                if (callback != null) {
                    callback.onException(code, reason);
                }
            }

            @Override
            public void onLoadSuccess(Void result) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "-1096320570")) {
                    surgeon.surgeon$dispatch("-1096320570", new Object[]{this, result});
                    return;
                }
                Callback callback = PublicCidVerifyCallback.this.callback;
                if (callback != null) {
                    callback.onSuccess(null);
                }
            }
        }

        public PublicCidVerifyCallback(Activity activity, int requestCode, Callback callback) {
            this.activity = activity;
            this.requestCode = requestCode;
            this.callback = callback;
        }

        @Override
        public void onException(String code, String reason) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "-199028972")) {
                surgeon.surgeon$dispatch("-199028972", new Object[]{this, code, reason});
                return;
            }
            Callback callback = this.callback;
            if (callback != null) {
                callback.onException(code, reason);
            }
        }

        @Override
        public void onProgress(ConversationCard conversationCard, int progress) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "1745168753")) {
                surgeon.surgeon$dispatch("1745168753", new Object[]{this, conversationCard, Integer.valueOf(progress)});
            }
        }

        @Override
        public void onSuccess(ConversationCard conversationCard) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "1552341104")) {
                surgeon.surgeon$dispatch("1552341104", new Object[]{this, conversationCard});
            } else if (conversationCard == null) {
                Callback callback = this.callback;
                if (callback != null) {
                    callback.onException("", "invalid conversationCard");
                }
            } else {
                Conversation conversation = conversationCard.getConversation();
                if (conversation == null) {
                    Callback callback2 = this.callback;
                    if (callback2 != null) {
                        callback2.onException("", "invalid conversation");
                    }
                } else if (conversation.joinValidationType() != Conversation.JoinValidationType.ONLY_MASTER) {
                    JoinGroupLoadCallback loadCallback = new JoinGroupLoadCallback();
                    // With the pre-check on, the join request is sent only from
                    // JoinSafeCheckResult.onContinue, through the V2 call with tokens. With it
                    // off, the request goes through addGroupMemberBySearch without tokens.
                    if (FeatureSwitches2.isConvSafePreCheckEnabled()) {
                        ConversationSafeChecker.preCheck(this.activity, conversation.conversationId(), conversationCard.getOwnerId(), new JoinSafeCheckResult(loadCallback, conversationCard, conversation));
                        return;
                    }
                    ServiceLocator2.get(IMIService.class).addGroupMemberBySearch(conversation.conversationId(), conversationCard.getOwnerId(), loadCallback);
                } else {
                    // only the group master may admit members: open the join request page
                    Intent intent = new Intent(this.activity, ApplyJoinGroupActivity.class);
                    intent.putExtra("conversation", conversation);
                    intent.putExtra("inviter_id", conversationCard.getOwnerId());
                    intent.putExtra("origin", 2);
                    // The result comes back through the activity's onActivityResult under
                    // requestCode, not through the callback.
                    this.activity.startActivityForResult(intent, this.requestCode);
                }
            }
        }
    }

    /**
     * Order of startup: the message manager is initialized and components are set up before
     * emotion, config, observer and the other managers. Search extensions are registered after
     * ImBizInitializer. The state watcher and data preloader start last, after everything above is
     * in place.
     */
    @Override
    public void initIMBiz() {
        ISurgeon surgeon = $surgeonFlag;
        // Starts true and is cleared only when the video conversation filter switch is off, so
        // VideoConvSearchFilter is registered exactly when that switch is on.
        boolean filterVideoConv = true;
        if (InstrumentAPI.support(surgeon, "20472767")) {
            surgeon.surgeon$dispatch("20472767", new Object[]{this});
            return;
        }
        Logger.info("IMInterfaceImpl", "initIMBiz");
        ImMessageManager.getInstance().initialize();
        initIMComponents();
        ImEmotionManager.getInstance().registerConfigListeners();
        if (FeatureSwitches.isInvalidEmotionCodeOptEnabled()) {
            ImEmotionManager.getInstance().refreshDefaultEmotionAsync();
        }
        TextEmotionManager.getInstance().init();
        if (this.enabled) {
            AISmartEmojiDataCenter.INSTANCE.init();
        }
        ImConfigManager.getInstance().init();
        ImMessageObserver.getInstance().register();
        MutualTranslateExtensionChangeManager.instance.registerMessageListener();
        ImSettingsManager.INSTANCE.init();
        DarkThemeManager.getInstance().init();
        EduClassInfoManager.init();
        ImPluginManager.INSTANCE.init();
        ImCardManager.INSTANCE.init();
        MemberRoleQueryService.init();
        DeviceStatusModel.getInstance().init();
        EfficientModeChecker.init();
        EmotionPackageMgr.getInstance().init();
        ImBizInitializer.init();
        // The first argument is the extension slot. Slots 2 and 3 each receive two extensions
        // here. ImSearchResultFilter is registered under both slot 1 and slot 3, each time as a
        // separate instance.
        SearchInterface.getInstance().registerSearchExtension(3, new ImSearchHandler());
        SearchInterface.getInstance().registerSearchExtension(2, new ImSearchResultConverter());
        SearchInterface.getInstance().registerSearchExtension(1, new ImSearchInterceptor());
        SearchInterface.getInstance().registerSearchExtension(2, new ImSearchDataProvider());
        SearchInterface.getInstance().registerSearchExtension(1, new ImSearchResultFilter());
        SearchInterface.getInstance().registerSearchExtension(3, new ImSearchResultFilter());
        if (!ChatFeatureSwitches.isFilterVideoConvEnabled()) {
            filterVideoConv = false;
        }
        if (filterVideoConv) {
            SearchInterface.getInstance().registerSearchExtension(1, new VideoConvSearchFilter());
        }
        ImStateWatcher.getInstance().start();
        ImDataPreloader.Companion.getInstance().start();
    }

    @Override
    public void onLoginSuccess() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "266922931")) {
            surgeon.surgeon$dispatch("266922931", new Object[]{this});
            return;
        }
        Logger.info("IMInterfaceImpl", "onLoginSuccess");
        ImMessageManager.getInstance().onLogout();
    }

    @Override
    public String getLinkedIdString(Conversation conversation) {
        long linkedId;
        ISurgeon surgeon = $surgeonFlag;
        String idString = null;
        if (InstrumentAPI.support(surgeon, "623643163")) {
            return (String) surgeon.surgeon$dispatch("623643163", new Object[]{this, conversation});
        } else if (conversation == null || (linkedId = ConversationUtils.getLinkedId(conversation)) <= 0) {
            return null;
        } else {
            idString = String.valueOf(linkedId);
            return idString;
        }
    }

    @Override
    public void onHomeResumed(boolean resumed) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1084495168")) {
            surgeon.surgeon$dispatch("1084495168", new Object[]{this, Boolean.valueOf(resumed)});
            return;
        }
        // Base handling runs first. The state is then rebroadcast through LocalBroadcastManager,
        // so only receivers in this app process see it. They read it from the boolean extra
        // intent_key_im_home_resumed.
        super.onHomeResumed(resumed);
        Application application = AppContextHolder.getInstance().getApplication();
        Intent intent = new Intent("com.alibaba.android.rimet.home.resumed");
        intent.putExtra("intent_key_im_home_resumed", resumed);
        LocalBroadcastManager.getInstance(application).sendBroadcast(intent);
    }

    @Override
    public void onAppForeground() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "561424770")) {
            surgeon.surgeon$dispatch("561424770", new Object[]{this});
            return;
        }
        // Base handling runs before the local foreground broadcast, which carries no extras.
        super.onAppForeground();
        LocalBroadcastManager.getInstance(AppContextHolder.getInstance().getApplication()).sendBroadcast(new Intent("com.alibaba.android.rimet.foreground"));
    }

    @Override
    public void updateMessageReadStatus(String cid, List<Long> list) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1101132499")) {
            surgeon.surgeon$dispatch("1101132499", new Object[]{this, cid, list});
        } else if (TextUtils.isEmpty(cid)) {
            Logger.info("IMInterfaceImpl", "cid is empty");
        } else if (list == null || list.isEmpty()) {
            Logger.info("IMInterfaceImpl", "mids is empty");
        } else {
            getLocalMessagesByIds(cid, list, new ReadStatusListener());
        }
    }

    @Override
    public void joinPublicGroup(Activity activity, String cid, int requestCode, Callback<Void> callback) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1971892546")) {
            surgeon.surgeon$dispatch("-1971892546", new Object[]{this, activity, cid, Integer.valueOf(requestCode), callback});
        } else if (activity == null || TextUtils.isEmpty(cid)) {
            if (callback != null) {
                callback.onException("", "params invalid");
            }
        } else {
            ((ConversationService) IMEngine.getIMService(ConversationService.class)).verifyPublicCid(ControlTracker.wrap(new PublicCidVerifyCallback(activity, requestCode, callback), Callback.class, activity), cid);
        }
    }

    /**
     * For a null or empty list the uid_list key is left out of the arguments rather than stored as
     * an empty array. Otherwise each Long is converted in order, e.g. [7, 9] becomes long[]{7, 9}.
     */
    @Override
    public Fragment createBusinessListFragment(long orgId, List<Long> list, DataFetchProgressCallback dataFetchProgressCallback) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2079840366")) {
            return (Fragment) surgeon.surgeon$dispatch("2079840366", new Object[]{this, Long.valueOf(orgId), list, dataFetchProgressCallback});
        }
        BusinessListFragment businessListFragment = new BusinessListFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("org_id", orgId);
        if (list != null && !list.isEmpty()) {
            long[] uids = new long[list.size()];
            for (int i = 0; i < list.size(); i++) {
                uids[i] = BooleanUtils.toLong(list.get(i));
            }
            bundle.putLongArray("uid_list", uids);
        }
        businessListFragment.setArguments(bundle);
        businessListFragment.setDataFetchProgressCallback(dataFetchProgressCallback);
        return businessListFragment;
    }

    /**
     * The profile opens only when the activity, bot and template are present and globalBotUid is
     * positive; otherwise nothing happens. A null bot name leaves nick unset; any other name is
     * trimmed.
     */
    @Override
    public void openBotProfile(Activity activity, BotModelObject botModelObject) {
        BotTemplateModelObject botTemplateModelObject;
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1240716068")) {
            surgeon.surgeon$dispatch("-1240716068", new Object[]{this, activity, botModelObject});
        } else if (activity != null && botModelObject != null && (botTemplateModelObject = botModelObject.botTemplateModelObject) != null && botTemplateModelObject.globalBotUid > 0) {
            UserProfileObject userProfileObject = new UserProfileObject();
            BotTemplateModelObject botTemplateModelObject2 = botModelObject.botTemplateModelObject;
            userProfileObject.uid = botTemplateModelObject2.globalBotUid;
            userProfileObject.userType = 5;
            if (botModelObject.name != null) {
                userProfileObject.nick = botModelObject.name.trim();
            }
            userProfileObject.avatarMediaId = botModelObject.icon;
            openUserProfile(activity, userProfileObject);
        }
    }

    @Override
    public void createRobotChat(CreateRobotChatParam createRobotChatParam, ApiEventListener<String> apiEventListener) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1858086284")) {
            surgeon.surgeon$dispatch("-1858086284", new Object[]{this, createRobotChatParam, apiEventListener});
        } else if (createRobotChatParam == null) {
            if (apiEventListener != null) {
                apiEventListener.onException("101002", "PARAMETER_ERR param is null");
            }
        } else {
            BotManager.getInstance().createRobotChat(createRobotChatParam.robotCode, createRobotChatParam.corpId, apiEventListener);
        }
    }

    @Override
    public void sendReplyText(Conversation conversation, long sourceMessageId, String text, HashMap<Long, String> atOpenIds, ApiEventListener apiEventListener) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-721590648")) {
            surgeon.surgeon$dispatch("-721590648", new Object[]{this, conversation, Long.valueOf(sourceMessageId), text, atOpenIds, apiEventListener});
        } else if (conversation == null || sourceMessageId < 0 || TextUtils.isEmpty(text)) {
            AppLogger.log("im", "IMInterfaceImpl", "sendReplyText conversation is null or sourceMessageId or text is empty");
            if (apiEventListener != null) {
                apiEventListener.onException("101002", "conversation is null or sourceMessageId or text is empty");
            }
        } else {
            // The source message is fetched first because the sender replies against a Message
            // object, not an id.
            fetchMessage(conversation.conversationId(), sourceMessageId, new ReplyTextListener(conversation, text, atOpenIds, apiEventListener));
        }
    }

    @Override
    public ISessionListPage createPersonalSessionListPage(Bundle bundle) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "106228076")) {
            return (ISessionListPage) surgeon.surgeon$dispatch("106228076", new Object[]{this, bundle});
        }
        PersonalSessionListPage personalSessionListPage = new PersonalSessionListPage();
        personalSessionListPage.setArguments(bundle);
        return personalSessionListPage;
    }

    /**
     * Navigates only for a non-null activity and a positive botId. botId is added to the rewritten
     * intent as the long extra "botId".
     */
    @Override
    public void openAddRobotComplete(Activity activity, long botId) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1423787963")) {
            surgeon.surgeon$dispatch("-1423787963", new Object[]{this, activity, Long.valueOf(botId)});
        } else if (activity != null && botId > 0) {
            ((Navigator) Doraemon.getArtifact("NAVIGATOR")).from(activity).to("https://qr.dingtalk.com/conversation/add_robot_complete.html", new IntentRewriter() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public Intent onIntentRewrite(Intent intent) {
                    ISurgeon surgeon2 = $surgeonFlag;
                    if (InstrumentAPI.support(surgeon2, "-1378693223")) {
                        return (Intent) surgeon2.surgeon$dispatch("-1378693223", new Object[]{this, intent});
                    }
                    intent.putExtra("botId", botId);
                    return intent;
                }
            });
        }
    }

    @Override
    public void replyToMessage(Conversation conversation, long msgId, String appendText, HashMap<Long, String> atOpenIds, ApiEventListener apiEventListener, boolean sendDirectly) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-894427828")) {
            surgeon.surgeon$dispatch("-894427828", new Object[]{this, conversation, Long.valueOf(msgId), appendText, atOpenIds, apiEventListener, Boolean.valueOf(sendDirectly)});
            return;
        }
        ReplyMessageObject replyMessageObject = new ReplyMessageObject();
        replyMessageObject.cid = conversation.conversationId();
        replyMessageObject.msgId = msgId;
        replyMessageObject.appendText = appendText;
        replyMessageObject.atOpenIds = atOpenIds;
        replyMessageObject.sendDirectly = sendDirectly;
        sendReplyMessage(replyMessageObject, apiEventListener);
    }
}
