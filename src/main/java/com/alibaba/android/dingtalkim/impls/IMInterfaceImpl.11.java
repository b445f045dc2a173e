package com.alibaba.android.dingtalkim.impls;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import androidx.annotation.Nullable;
import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface;
import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalk.userbase.UserRealmInterface;
import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;
import com.alibaba.android.dingtalkbase.models.dos.space.SpaceDo;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.android.dingtalkbase.video.IVideoEncoder;
import com.alibaba.android.dingtalkim.base.IMInterface;
import com.alibaba.android.dingtalkim.base.model.ConversationMembersInfo;
import com.alibaba.android.dingtalkim.base.model.CryptionDo;
import com.alibaba.android.dingtalkim.base.msgsearch.ChatDetailViewType;
import com.alibaba.android.dingtalkim.base.service.BizGrayService;
import com.alibaba.android.dingtalkim.base.service.BizInputService;
import com.alibaba.android.dingtalkim.base.util.ListUtils;
import com.alibaba.android.dingtalkim.chat.translate.MessageTranslator;
import com.alibaba.android.dingtalkim.darktheme.DarkThemeManager;
import com.alibaba.android.dingtalkim.i18n.aiautotranslate.languageconfig.AiAutoTranslateLanguageConfigManager;
import com.alibaba.android.dingtalkim.i18n.mutualtranslate.versionchange.MutualTranslateExtensionChangeManager;
import com.alibaba.android.dingtalkim.imtools.ConversationTools;
import com.alibaba.android.dingtalkim.plugin.impl.education.util.EduClassInfoManager;
import com.alibaba.android.dingtalkim.session.dingkitbar.setting.EfficiencyToolsTotalSwitchProvider;
import com.alibaba.dingtalk.dingtalkframework.api.plugin.RegisterPlugin;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.ConversationService;
import com.alibaba.wukong.im.IMEngine;
import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.MessageBuilder;
import com.alibaba.wukong.im.MessageContent;
import com.alibaba.wukong.im.MessageService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ImLocalDataCleaner;
import unnamed.DensityUtils;
import unnamed.Logger;
import unnamed.ImStartupRegistry;
import unnamed.ImInitManager;
import unnamed.ConfigReader;
import unnamed.ImModuleLoader;
import unnamed.MessageChecks;
import unnamed.ImStartupMonitor;
import unnamed.DefaultVideoEncoder;
import unnamed.ConfigDefaults;
import unnamed.ImSessionCache;
import unnamed.VideoEncodeControllerProvider;
import unnamed.BizGrayServiceImpl;
import unnamed.ImUserDataManager;
import unnamed.TranslateResult;
import unnamed.ChatNavigator2;
import unnamed.ImCacheManager;
import unnamed.EfficientModeChecker;
import unnamed.BizInputServiceImpl;
import unnamed.ImConfigPreloader;
import unnamed.ImMessageManager;
import unnamed.ImEntryManager;
import unnamed.VideoEncoderFactory;
import unnamed.VideoLinkBuilder;
import unnamed.ConversationMembersRequest;
import unnamed.ImServiceLocator;
import unnamed.FeatureSwitches;
import unnamed.FeatureSwitches2;
import unnamed.ImCacheWarmer;
import unnamed.ApiListenerUtils;
import unnamed.VideoRecordResult;

/**
 * Implementation of IMInterface registered as plugin "module_im_impl". Every method first asks
 * InstrumentAPI whether $surgeonFlag takes the call; if it does, the dispatched call replaces the
 * whole body, and any value comes from that dispatch.
 */
@RegisterPlugin("module_im_impl")
public class IMInterfaceImpl extends IMInterface {
    private static transient ISurgeon $surgeonFlag;

    public final BizInputService inputService = new BizInputServiceImpl();

    public final BizGrayService grayService = new BizGrayServiceImpl();

    /**
     * Read once when the instance is built, so later changes to the switch don't reach this field.
     */
    public final boolean enabled = FeatureSwitches.isAiSmartEmojiEnabled();

    @Override
    public void onApplicationCreate() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-458273359")) {
            surgeon.surgeon$dispatch("-458273359", new Object[]{this});
            return;
        }
        // The base class setup runs before any IM-specific step below.
        super.onApplicationCreate();

        // init
        Logger.log("IMInterfaceImpl", "onApplicationCreate");
        // The message manager is initialized before modules, loaders and listeners are set up,
        // which keeps that order for anything they start.
        ImMessageManager.getInstance().initialize();
        initModules();
        ImInitManager.getInstance().init();
        ImModuleLoader.getInstance().load();
        MutualTranslateExtensionChangeManager.instance.registerMessageListener();
        ImStartupRegistry.instance.register();
        DarkThemeManager.getInstance().init();
        AiAutoTranslateLanguageConfigManager.instance.loadConfigIfNeeded();
        EduClassInfoManager.init();
        ImConfigPreloader.instance.preload();
        ImStartupMonitor.instance.start();
        ImCacheWarmer.instance.warmUp();
        EfficiencyToolsTotalSwitchProvider.instance.init();
    }

    @Override
    public void handleOrgAuthResult(Activity activity, String text) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-802015162")) {
            surgeon.surgeon$dispatch("-802015162", new Object[]{this, activity, text});
            return;
        }
        // A null payload is ignored without calling authorizeChannelOrg.
        if (text == null) {
            return;
        }

        try {
            JSONObject jsonObject = new JSONObject(text);
            String corpId = jsonObject.optString("corpId");
            // A missing "result" becomes -1, and a missing "corpId" becomes an empty string from
            // optString. Both still reach authorizeChannelOrg.
            int result = jsonObject.optInt("result", -1);
            authorizeChannelOrg(activity, result, corpId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean checkMemoryMessage(String conversationId, long serverId) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1392945924")) {
            return (boolean) surgeon.surgeon$dispatch("-1392945924", new Object[]{this, conversationId, serverId});
        }
        // Checks only the copy held in memory; a message not loaded there reaches MessageChecks as
        // whatever getMessageFromMemory returns.
        return MessageChecks.check(IMEngine.getIMService(MessageService.class)
                .getMessageFromMemory(conversationId, serverId),
                null);
    }

    /**
     * Returns a new list that is never null. It keeps input order and holds only messages whose
     * view type is Image or EncryptImage. Null messages and messages without content are skipped.
     */
    public final List<Message> filterImageMessages(List<Message> messages) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "258254061")) {
            return (List<Message>) surgeon.surgeon$dispatch("258254061", new Object[]{this, messages});
        }
        if (ListUtils.isEmpty(messages)) {
            return new ArrayList<>();
        }
        List<Message> result = new ArrayList<>();
        for (Message message : messages) {
            if (message != null) {
                MessageContent content = message.messageContent();
                if (content != null) {
                    ChatDetailViewType viewType = getDetailViewType(message, content.type());
                    if (viewType == ChatDetailViewType.Image || viewType == ChatDetailViewType.EncryptImage) {
                        result.add(message);
                    }
                }
            }
        }
        return result;
    }

    @Override
    public void buildMessageAsync(String oid, long startTs, long endTs, List<UserProfileObject> contacts, int purposeType, Callback<Message> cb) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "249610925")) {
            surgeon.surgeon$dispatch("249610925", new Object[]{this, oid, startTs, endTs, contacts, purposeType, cb});
            return;
        }

        // Codes 0 to 9 map to build purposes. Any other value returns without building anything
        // and without calling cb. The mapping is not the same as buildMessage: 9 exists only here,
        // and 10 to 12 exist only there.
        switch (purposeType) {
            case 0:
                ConversationTools.getInstance().buildMessageAsync(oid, startTs, endTs, contacts, ConversationTools.BuildPurpose.addMembers, cb);
                break;
            case 1:
                ConversationTools.getInstance().buildMessageAsync(oid, startTs, endTs, contacts, ConversationTools.BuildPurpose.removeMembers, cb);
                break;
            case 2:
                ConversationTools.getInstance().buildMessageAsync(oid, startTs, endTs, contacts, ConversationTools.BuildPurpose.createEnterprise, cb);
                break;
            case 3:
                ConversationTools.getInstance().buildMessageAsync(oid, startTs, endTs, contacts, ConversationTools.BuildPurpose.create, cb);
                break;
            case 4:
                ConversationTools.getInstance().buildMessageAsync(oid, startTs, endTs, contacts, ConversationTools.BuildPurpose.quit, cb);
                break;
            case 5:
                ConversationTools.getInstance().buildMessageAsync(oid, startTs, endTs, contacts, ConversationTools.BuildPurpose.titleChange, cb);
                break;
            case 6:
                ConversationTools.getInstance().buildMessageAsync(oid, startTs, endTs, contacts, ConversationTools.BuildPurpose.transmitConversation, cb);
                break;
            case 7:
                ConversationTools.getInstance().buildMessageAsync(oid, startTs, endTs, contacts, ConversationTools.BuildPurpose.addGroupAvatar, cb);
                break;
            case 8:
                ConversationTools.getInstance().buildMessageAsync(oid, startTs, endTs, contacts, ConversationTools.BuildPurpose.removeGroupAvatar, cb);
                break;
            case 9:
                ConversationTools.getInstance().buildMessageAsync(oid, startTs, endTs, contacts, ConversationTools.BuildPurpose.changeGroupAvatar, cb);
                break;
        }
    }

    @Override
    public Pair<String, String> translateMessage(Activity activity, Message message, String conversaionId) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "920322112")) {
            return (Pair<String, String>) surgeon.surgeon$dispatch("920322112", new Object[]{this, activity, message, conversaionId});
        }

        // A null TranslateResult means no translation is available and the caller gets null.
        // Otherwise its two parts are copied into an Android Pair.
        TranslateResult trans = MessageTranslator.translate(null, activity, message, conversaionId);
        if (trans != null) {
            return new Pair<>(trans.first, trans.second);
        }
        return null;
    }

    @Override
    public boolean isEntryAvailable() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-267651541")) {
            return (boolean) surgeon.surgeon$dispatch("-267651541", new Object[]{this});
        }
        // Realm users are gated by their own switch. In both cases an entry must also be present.
        if (UserRealmInterface.getInstance().isRealmUser()) {
            return FeatureSwitches2.isRealmEntryEnabled() && ImEntryManager.getInstance()
                    .getEntry() != null;
        }
        return FeatureSwitches2.isEntryEnabled() && ImEntryManager.getInstance()
                .getEntry() != null;
    }

    @Override
    public void getCidByOpenConversationId(@Nullable String openConversationId, @Nullable ApiEventListener<String> listener) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-902321635")) {
            surgeon.surgeon$dispatch("-902321635", new Object[]{this, openConversationId, listener});
            return;
        }
        // Without a listener no result can be delivered, so no request is made.
        if (listener == null) {
            return;
        }
        // An empty or null id is reported to the listener as "101002"/"PARAMETER_ERR" without any
        // RPC.
        if (TextUtils.isEmpty(openConversationId)) {
            ApiListenerUtils.notifyException(listener, "101002", "PARAMETER_ERR");
            return;
        }
        ImServiceLocator.getInstance().getConversationRpc().getCidByOpenConversationId(openConversationId, listener);
    }

    @Override
    public Message buildMessage(List<UserProfileObject> contactObjs, int purposeType) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "545014034")) {
            return (Message) surgeon.surgeon$dispatch("545014034", new Object[]{this, contactObjs, purposeType});
        }

        Message message = null;
        // Codes 0 to 8 and 10 to 12 map to build purposes. 9 and any other value return null. The
        // code set differs from buildMessageAsync.
        switch (purposeType) {
            case 0:
                message = ConversationTools.getInstance().buildMessage(contactObjs, ConversationTools.BuildPurpose.addMembers);
                break;
            case 1:
                message = ConversationTools.getInstance().buildMessage(contactObjs, ConversationTools.BuildPurpose.removeMembers);
                break;
            case 2:
                message = ConversationTools.getInstance().buildMessage(contactObjs, ConversationTools.BuildPurpose.createEnterprise);
                break;
            case 3:
                message = ConversationTools.getInstance().buildMessage(contactObjs, ConversationTools.BuildPurpose.create);
                break;
            case 4:
                message = ConversationTools.getInstance().buildMessage(contactObjs, ConversationTools.BuildPurpose.quit);
                break;
            case 5:
                message = ConversationTools.getInstance().buildMessage(contactObjs, ConversationTools.BuildPurpose.titleChange);
                break;
            case 6:
                message = ConversationTools.getInstance().buildMessage(contactObjs, ConversationTools.BuildPurpose.transmitConversation);
                break;
            case 7:
                message = ConversationTools.getInstance().buildMessage(contactObjs, ConversationTools.BuildPurpose.addGroupAvatar);
                break;
            case 8:
                message = ConversationTools.getInstance().buildMessage(contactObjs, ConversationTools.BuildPurpose.removeGroupAvatar);
                break;
            case 10:
                message = ConversationTools.getInstance().buildMessage(contactObjs, ConversationTools.BuildPurpose.createV2);
                break;
            case 11:
                message = ConversationTools.getInstance().buildMessage(contactObjs, ConversationTools.BuildPurpose.createInternal);
                break;
            case 12:
                message = ConversationTools.getInstance().buildMessage(contactObjs, ConversationTools.BuildPurpose.quitV2);
                break;
        }

        return message;
    }

    public final void clearConversation(final Activity activity, final String cid, final Callback<Void> finalCb) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1574996455")) {
            surgeon.surgeon$dispatch("1574996455", new Object[]{this, activity, cid, finalCb});
            return;
        }
        // Returns at once when checkParams rejects the activity, cid or callback.
        if (!ConfigDefaults.checkParams(finalCb, false, activity, cid)) {
            return;
        }
        IMEngine.getIMService(ConversationService.class)
                .getConversation(new Callback<Conversation>() {
                    private static transient ISurgeon $surgeonFlag;

                    @Override
                    public void onProgress(Conversation object, int progress) {
                        ISurgeon surgeon = $surgeonFlag;
                        if (InstrumentAPI.support(surgeon, "-1425718784")) {
                            surgeon.surgeon$dispatch("-1425718784", new Object[]{this, object, progress});
                        }
                    }

                    @Override
                    public void onSuccess(Conversation data) {
                        ISurgeon surgeon = $surgeonFlag;
                        if (InstrumentAPI.support(surgeon, "445129247")) {
                            surgeon.surgeon$dispatch("445129247", new Object[]{this, data});
                            return;
                        }
                        if (data != null) {
                            IMInterfaceImpl.clearConversationInternal(IMInterfaceImpl.this, activity, data, finalCb);
                        } else {
                            Logger.log("IMInterfaceImpl", "can't clear conversation due to conversation is null, cid=" + cid);
                            if (finalCb != null) {
                                finalCb.onException("400", "conversation not exist");
                            }
                        }
                    }

                    @Override
                    public void onException(String code, String reason) {
                        ISurgeon surgeon = $surgeonFlag;
                        if (InstrumentAPI.support(surgeon, "945720275")) {
                            surgeon.surgeon$dispatch("945720275", new Object[]{this, code, reason});
                            return;
                        }
                        // Lookup failures are passed on to finalCb with the original code and
                        // reason.
                        Logger.warnAll("IMInterfaceImpl", "can't clear conversation exception, code=", code, ", reason=", reason, ", cid=", cid);
                        if (finalCb != null) {
                            finalCb.onException(code, reason);
                        }
                    }
                }, cid);
    }

    @Override
    public void onUserLogout() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-734456072")) {
            surgeon.surgeon$dispatch("-734456072", new Object[]{this});
            return;
        }
        // The message manager is torn down before the caches it may hold are cleared. User data is
        // reset last.
        ImMessageManager.getInstance().destroy2();
        ImCacheManager.getInstance().clearCache();
        ImSessionCache.clear();
        // Cleaning local data depends on a switch, while the in-memory caches are cleared on every
        // logout.
        if (FeatureSwitches2.isLogoutCleanEnabled()) {
            ImLocalDataCleaner.clean();
        }
        ImUserDataManager.getInstance().reset();
    }

    @Override
    public void openMemberPicker(Activity activity, String conversationId, Bundle initBundle) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-448301532")) {
            surgeon.surgeon$dispatch("-448301532", new Object[]{this, activity, conversationId, initBundle});
            return;
        }
        Bundle bundle = new Bundle();
        // The id is put first, so a "conversation_id" inside initBundle overrides the argument.
        bundle.putString("conversation_id", conversationId);
        if (initBundle != null) {
            bundle.putAll(initBundle);
        }
        ChatNavigator2.openMemberPicker(activity, bundle);
    }

    @Override
    public void openConversation(Context context, String conversationId, Callback<Void> result) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1378834084")) {
            surgeon.surgeon$dispatch("1378834084", new Object[]{this, context, conversationId, result});
            return;
        }
        // Navigation happens only when checkParams accepts the context, id and callback.
        if (!ConfigDefaults.checkParams(result, false, context, conversationId)) {
            return;
        }
        ChatNavigator2.openConversation(context, conversationId, result);
    }

    @Override
    public VideoRecordResult parseVideoRecordResult(Bundle data) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2129923565")) {
            return (VideoRecordResult) surgeon.surgeon$dispatch("2129923565", new Object[]{this, data});
        }
        // A null Bundle gives an empty result, never null.
        VideoRecordResult result = new VideoRecordResult();
        if (data == null) {
            return result;
        }
        // The new and old recorder return different key names.
        if (FeatureSwitches2.isNewVideoRecordEnabled()) {
            result.videoPath = data.getString("videoURL");
            result.coverPath = data.getString("coverImage");
            result.width = data.getInt("width", 0);
            result.height = data.getInt("height", 0);
            // The new "duration" value is multiplied by 1000 to match the unit of the old
            // "videoDuration" key, which is used as-is. For example, 12 becomes 12000.
            result.duration = data.getInt("duration", 0) * 1000;
        } else {
            result.videoPath = data.getString("tempVideoPath");
            result.coverPath = data.getString("tempCoverPath");
            // Bundle.getInt returns 0 for a missing key, the same default that the new branch
            // states explicitly.
            result.width = data.getInt("videoWidth");
            result.height = data.getInt("videoHeight");
            result.duration = data.getInt("videoDuration");
        }
        return result;
    }

    public final IVideoEncoder createVideoEncoder(String videoPath, Message message, ApiEventListener<String> apiEventListener) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1564295531")) {
            return (IVideoEncoder) surgeon.surgeon$dispatch("1564295531", new Object[]{this, videoPath, message, apiEventListener});
        }

        // The factory may give no encoder. DefaultVideoEncoder is then used, so the caller always
        // gets an encoder.
        IVideoEncoder videoEncoder = VideoEncoderFactory.create(videoPath, apiEventListener, "im");
        if (videoEncoder == null) {
            videoEncoder = new DefaultVideoEncoder(videoPath, message, apiEventListener);
        }

        // Both encoder paths get the same encode controller before being returned.
        videoEncoder.setVideoEncodeController(VideoEncodeControllerProvider.get());
        return videoEncoder;
    }

    @Override
    public void getConversationMembersInfo(String conversationId, Bundle bundle, Callback<ConversationMembersInfo> callback) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1533030110")) {
            surgeon.surgeon$dispatch("-1533030110", new Object[]{this, conversationId, bundle, callback});
            return;
        }
        new ConversationMembersRequest(conversationId, callback, bundle).execute();
    }

    @Override
    public void sendVideoMessage(Context context, String videoFilePath, String videoCoverPath, String conversationId, boolean needSpaceFile, Bundle bizData) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "612034061")) {
            surgeon.surgeon$dispatch("612034061", new Object[]{this, context, videoFilePath, videoCoverPath, conversationId, needSpaceFile, bizData});
            return;
        }
        // An invalid context or an empty video path drops the send without any feedback. The cover
        // path may be empty and is passed on as given.
        if (context != null && DensityUtils.isValidContext(context)) {
            if (TextUtils.isEmpty(videoFilePath)) {
                return;
            }
            VideoLinkBuilder.sendVideo(context, videoFilePath, videoCoverPath, conversationId, needSpaceFile, bizData);
        }
    }

    @Override
    public void openMemberPickerWithTitle(Activity activity, String conversationId, String title, String buttonText, Bundle bundle) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1652000624")) {
            surgeon.surgeon$dispatch("-1652000624", new Object[]{this, activity, conversationId, title, buttonText, bundle});
            return;
        }
        // A caller-supplied bundle is changed in place, and its own title and button keys are
        // overwritten.
        if (bundle == null) {
            bundle = new Bundle();
        }
        bundle.putString("key_pick_member_btn_txt", buttonText);
        bundle.putString("key_pick_member_title", title);
        // The bundle is merged after "conversation_id" is set, so a conversation id inside it wins
        // over conversationId.
        openMemberPicker(activity, conversationId, bundle);
    }

    @Override
    public boolean enableDingKitMoreConfig() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1289097302")) {
            return (boolean) surgeon.surgeon$dispatch("1289097302", new Object[]{this});
        }

        // Every path requires this switch, for realm and normal users alike.
        boolean enableNuWaHomeMiniSite = FeatureSwitches.isNuWaHomeMiniSiteEnabled();
        // The realm rules apply only to realm users whose realm is not disabled. Everyone else
        // takes the normal path below.
        boolean checkRealm = UserRealmInterface.getInstance().isRealmUser()
                && !ContactInterface.getInstance().isRealmDisabled(false);
        if (checkRealm) {
            // The config defaults to true, so the realm check passes unless it is turned off.
            boolean enable = GaeaConfigInterface.getInstance()
                    .getBooleanConfig("general", "enable_im_realm_dingkit_mini_site_config_android_v2", true, true);
            Logger.logAll("IMInterfaceImpl", "enableDingKitMoreConfig, check for realm user enable: ", enable,
                    ", enableNuWaHomeMiniSite: ", enableNuWaHomeMiniSite);
            if (FeatureSwitches2.isRealmMiniAppCheckEnabled()) {
                ConfigReader configReader = ConfigReader.instance;
                boolean showMiniRecent = configReader
                        .getBoolean("im_is_show_recent_mini_app", false);
                boolean showMoreMiniRecent = configReader
                        .getBoolean("im_realm_has_valid_top_group_entries", false);
                // When this check is on, at least one of the two recent flags must also be set.
                // For example, config true with showMiniRecent false and showMoreMiniRecent true
                // keeps enable true.
                enable = enable && (showMiniRecent || showMoreMiniRecent);
                Logger.logAll("IMInterfaceImpl", "enableDingKitMoreConfig, check for realm user enable: ", enable,
                        ", enableNuWaHomeMiniSite: ", enableNuWaHomeMiniSite,
                        ", showMiniRecent: ", showMiniRecent,
                        ", showMoreMiniRecent: ", showMoreMiniRecent);
            }
            return enable && enableNuWaHomeMiniSite;
        }
        Logger.logAll("IMInterfaceImpl", "enableDingKitMoreConfig, check for normal user, enableNuWaHomeMiniSite: ", enableNuWaHomeMiniSite);
        return enableNuWaHomeMiniSite;
    }

    @Override
    public MessageContent buildEncryptMessageContent(Message outputMessage, SpaceDo spacedo, CryptionDo cryptionDo) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1405812178")) {
            return (MessageContent) surgeon.surgeon$dispatch("1405812178", new Object[]{this, outputMessage, spacedo, cryptionDo});
        }
        // Any null argument gives null instead of content.
        if (outputMessage != null && spacedo != null && cryptionDo != null) {
            Map<String, String> map = new HashMap<>();
            // Only status 0 adds the encryption fields and the file size. Any other status sends
            // just the four space file fields.
            if (cryptionDo.status == 0) {
                map.put("isEncrypt", "1");
                map.put("oid", Long.toString(cryptionDo.orgId));
                map.put("appId", cryptionDo.appId);
                map.put("priority", cryptionDo.priority);
                map.put("f_size", Long.toString(spacedo.fileSize));
            }
            map.put("s_id", spacedo.spaceId);
            map.put("f_id", spacedo.fileId);
            map.put("f_type", spacedo.fileType);
            map.put("f_name", spacedo.fileName);
            return IMEngine.getIMService(MessageBuilder.class).buildEncryptMessageContent(outputMessage, map);
        }
        return null;
    }

    @Override
    @Deprecated
    public void setEfficientModeEnabled(boolean enable) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "185275344")) {
            surgeon.surgeon$dispatch("185275344", new Object[]{this, enable});
            return;
        }
        // The new value is stored before the change is announced, so anything notified reads the
        // updated state.
        EfficientModeChecker.setEnabled(enable);
        EfficientModeChecker.notifyEnabledChanged(enable);
    }
}
