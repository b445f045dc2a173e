package com.alibaba.android.dingtalkim.impls;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalk.userbase.model.UserIdentityObject;
import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.android.dingtalkbase.utils.StringUtils;
import com.alibaba.android.dingtalkbase.video.IVideoEncoder;
import com.alibaba.android.dingtalkbase.widgets.IDynamicDefaultCallback;
import com.alibaba.android.dingtalkbase.widgets.views.Emotion.EmotionGridView;
import com.alibaba.android.dingtalkbase.widgets.views.emoji.EmojiconTextView;
import com.alibaba.android.dingtalkim.activities.ChatMsgBaseActivity;
import com.alibaba.android.dingtalkim.base.IMInterface;
import com.alibaba.android.dingtalkim.base.fragments.SessionFragment;
import com.alibaba.android.dingtalkim.base.groupcheck.CreateCheckListener;
import com.alibaba.android.dingtalkim.base.model.DtMessageModel;
import com.alibaba.android.dingtalkim.base.voice.v2.VoiceTranscriberInterface;
import com.alibaba.android.dingtalkim.chat.draft.DraftModel;
import com.alibaba.android.dingtalkim.chat.input.skill.RobotSkillManager;
import com.alibaba.android.dingtalkim.impls.helper.IMShare2ConversationsHelper;
import com.alibaba.android.dingtalkim.imtools.ConversationCreateHelper;
import com.alibaba.android.dingtalkim.imtools.EduGroupUtils;
import com.alibaba.android.dingtalkim.mgr.emotion.EmotionUtils;
import com.alibaba.android.dingtalkim.mgr.emotion.defaultemotion.DefaultEmotionHelper;
import com.alibaba.android.dingtalkim.models.VoiceTranslateManager;
import com.alibaba.android.dingtalkim.session.SessionResManager;
import com.alibaba.android.dingtalkim.video.VideoPreviewPlayUtil;
import com.alibaba.dingtalk.dingtalkframework.api.plugin.RegisterPlugin;
import com.alibaba.doraemon.audio.opus.OpusTool;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.CallbackUtils;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.ConversationService;
import com.alibaba.wukong.im.IMEngine;
import com.alibaba.wukong.im.Message;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import unnamed.ResourceUtils;
import unnamed.DensityUtils;
import unnamed.Logger;
import unnamed.DynamicDefaultManager;
import unnamed.AppLogger;
import unnamed.EmotionIdentifier;
import unnamed.JsonUtils;
import unnamed.CryptoManager;
import unnamed.VideoEncoderCache;
import unnamed.VideoEncodeCallback;
import unnamed.ChatNavigator2;
import unnamed.EfficientModeChecker;
import unnamed.StringIds;
import unnamed.ConversationNameProvider;
import unnamed.ChatConversationUtils;
import unnamed.AppContextHolder;
import unnamed.NameUtils;
import unnamed.VoiceTranscriberFactory;
import unnamed.FeatureSwitches2;
import unnamed.EmotionItem2;
import unnamed.SpannableTextUtil;

@RegisterPlugin("module_im_impl")
public class IMInterfaceImpl extends IMInterface {
    /**
     * While this stays null, every method below runs its own body; once set, each method first
     * asks it whether to take over the call by that method's id string.
     */
    private static transient ISurgeon $surgeonFlag;

    @Override
    public void createConversationWithCheck(Activity activity, List<UserIdentityObject> uidList, final CreateCheckListener callback) {
        // An empty list, or any null argument, returns silently without notifying the callback, so
        // callers get no signal for rejected input.
        if($surgeonFlag != null && InstrumentAPI.support($surgeonFlag,"-490277305")) {            $surgeonFlag.surgeon$dispatch("-490277305",new Object[]{this,activity,uidList,callback});            return;        }if(activity == null || uidList == null || uidList.isEmpty() || callback == null){
            return;
        }

        // A new helper is built per call; the listener must be set before create() so the check
        // result has somewhere to go.
        ConversationCreateHelper conversationCreateHelper = new ConversationCreateHelper(activity);
        conversationCreateHelper.setCreateCheckListener(callback);
        conversationCreateHelper.create(uidList);
    }

    @Override
    public Map<String, String> encryptParams(String deviceId, Map<String, String> request) {
        // Either argument being null returns null rather than the map, so callers must handle a
        // null result.
        if($surgeonFlag != null && InstrumentAPI.support($surgeonFlag,"525891127")) {            return (Map<String, String> )$surgeonFlag.surgeon$dispatch("525891127",new Object[]{this,deviceId,request});        }if (request == null || deviceId == null) {
            return null;
        }

        //对每一项进行加密
        Iterator<Map.Entry<String, String>> iterator = request.entrySet().iterator();
        // Values are replaced in the same map that is returned, so the caller's map is changed in
        // place. Null values are skipped and stay null.
        while (iterator.hasNext()) {
            Map.Entry<String, String> entry = iterator.next();
            String key = entry.getKey();
            if (entry.getValue() != null) {
                String value = entry.getValue();
                try {
                    request.put(key, CryptoManager.getInstance().encrypt(deviceId, value));
                } catch (Throwable e) {
                    e.printStackTrace();
                    AppLogger.reportError("crypto", "interface encrypt", e.getMessage());
                }
            }
        }

        return request;
    }

    @Override
    public SessionFragment createSessionFragment(Bundle params) {
        // The fragment type follows the current session mode; params may be null and are passed
        // through as the arguments unchanged.
        if($surgeonFlag != null && InstrumentAPI.support($surgeonFlag,"1102072398")) {            return (SessionFragment)$surgeonFlag.surgeon$dispatch("1102072398",new Object[]{this,params});        }SessionFragment fragment = EfficientModeChecker.newSessionFragment(EfficientModeChecker.getSessionMode());
        fragment.setArguments(params);
        return fragment;
    }

    @Nullable
    @Override
    public VoiceTranscriberInterface getVoiceTranscriber() {
        // Returns null when Opus is unsupported, so callers must null-check before using the
        // transcriber.
        if($surgeonFlag != null && InstrumentAPI.support($surgeonFlag,"1698322446")) {            return (VoiceTranscriberInterface)$surgeonFlag.surgeon$dispatch("1698322446",new Object[]{this});        }if (!OpusTool.isOpusSupported()) {
            return null;
        }
        return VoiceTranscriberFactory.createDefault();
    }

    @Override
    public boolean isVoiceTranslating(Context context, Message message) {
        if ($surgeonFlag != null && InstrumentAPI.support($surgeonFlag, "-2001864142")) {
            return (Boolean) $surgeonFlag.surgeon$dispatch("-2001864142", new Object[]{this, context, message});
        }
        // Translation state lives on the chat activity, so any other context answers false.
        if (!(context instanceof ChatMsgBaseActivity)) {
            return false;
        }
        VoiceTranslateManager.TranslateInfo translateInfo = ((ChatMsgBaseActivity) context).getVoiceTranslateManager().getTranslateInfo(message);
        // Only status 2 counts; a message with no translate info also answers false.
        return translateInfo != null && translateInfo.status == 2;
    }

    /**
     * Registers default-emotion support; every callback method below forwards to
     * DefaultEmotionHelper.
     */
    public final void registerDynamicDefaultEmotion() {
        if ($surgeonFlag != null && InstrumentAPI.support($surgeonFlag, "1010255082")) {
            $surgeonFlag.surgeon$dispatch("1010255082", new Object[]{this});
            return;
        }
        // The helper is initialized before the callback that forwards to it is registered.
        DefaultEmotionHelper.getInstance().init();
        // 默认表情的动态资源由 DefaultEmotionHelper 提供
        DynamicDefaultManager.getInstance().setCallback(new IDynamicDefaultCallback() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public EmotionItem2 getDefaultWwTabModel() {
                if ($surgeonFlag != null && InstrumentAPI.support($surgeonFlag, "715011344")) {
                    return (EmotionItem2) $surgeonFlag.surgeon$dispatch("715011344", new Object[]{this});
                }
                return EmotionUtils.getDefaultWwTabModel();
            }

            @Override
            public String getEmotionDefaultSkinNameByName(String name) {
                if ($surgeonFlag != null && InstrumentAPI.support($surgeonFlag, "-809162899")) {
                    return (String) $surgeonFlag.surgeon$dispatch("-809162899", new Object[]{this, name});
                }
                return DefaultEmotionHelper.getInstance().getDefaultSkinNameByName(name);
            }

            @Override
            public List<EmotionIdentifier> getEmotionIdentifierList() {
                if ($surgeonFlag != null && InstrumentAPI.support($surgeonFlag, "87786680")) {
                    return (List<EmotionIdentifier>) $surgeonFlag.surgeon$dispatch("87786680", new Object[]{this});
                }
                return DefaultEmotionHelper.getInstance().toIdentifierList(DefaultEmotionHelper.getInstance().getEmotionNameList());
            }

            @Override
            public EmotionGridView.EmotionUIModel getEmotionUIModelByName(String name) {
                if ($surgeonFlag != null && InstrumentAPI.support($surgeonFlag, "459640573")) {
                    return (EmotionGridView.EmotionUIModel) $surgeonFlag.surgeon$dispatch("459640573", new Object[]{this, name});
                }
                return DefaultEmotionHelper.getInstance().getEmotionUIModelByName(name);
            }

            @Override
            public SpannableString handleEmotions(Context context, CharSequence text, float size, boolean useDynamic,
                    boolean useSkin) {
                if ($surgeonFlag != null && InstrumentAPI.support($surgeonFlag, "1647206345")) {
                    return (SpannableString) $surgeonFlag.surgeon$dispatch("1647206345",
                            new Object[]{this, context, text, size, useDynamic, useSkin});
                }
                return DefaultEmotionHelper.getInstance().handleEmotions(context, text, size, useDynamic, useSkin);
            }

            @Override
            public boolean isDynamicDefaultReady() {
                if ($surgeonFlag != null && InstrumentAPI.support($surgeonFlag, "-1012541572")) {
                    return (Boolean) $surgeonFlag.surgeon$dispatch("-1012541572", new Object[]{this});
                }
                return DefaultEmotionHelper.getInstance().isDynamicDefaultReady();
            }

            @Override
            public void updateEmotionSkin(String name, String skinName) {
                if ($surgeonFlag != null && InstrumentAPI.support($surgeonFlag, "81894100")) {
                    $surgeonFlag.surgeon$dispatch("81894100", new Object[]{this, name, skinName});
                    return;
                }
                DefaultEmotionHelper.getInstance().updateEmotionSkin(name, skinName);
            }
        });
    }

    @Override
    public void compressVideo(final String path, final Callback<String> callback, final double scaleFactor) {
        // An empty path returns without calling the callback at all.
        if($surgeonFlag != null && InstrumentAPI.support($surgeonFlag,"172100376")) {            $surgeonFlag.surgeon$dispatch("172100376",new Object[]{this,path,callback,scaleFactor});            return;        }if (TextUtils.isEmpty(path)) {
            return;
        }
        // The cache key is the path's hash, so a second call for the same path reuses the cached
        // encoder instead of creating one.
        final int cacheKey = path.hashCode();
        IVideoEncoder videoEncoder = VideoEncoderCache.getInstance().getEncoder(cacheKey);
        VideoEncodeCallback<String> tmpCallback = new VideoEncodeCallback<String>() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onProgress(Object o, int progress) {
                if($surgeonFlag != null && InstrumentAPI.support($surgeonFlag,"96692668")) {                    $surgeonFlag.surgeon$dispatch("96692668",new Object[]{this,o,progress});                    return;                }if (callback != null) {
                    callback.onProgress((String) o, progress);
                }
            }

            @Override
            public void onException(String code, String reason) {
                // The cache entry is dropped first, so the retry or a later call does not pick up
                // the failed encoder.
                if($surgeonFlag != null && InstrumentAPI.support($surgeonFlag,"-360741929")) {                    $surgeonFlag.surgeon$dispatch("-360741929",new Object[]{this,code,reason});                    return;                }VideoEncoderCache.getInstance().remove(cacheKey);
                // If the encoder can downgrade, the retry reuses this same listener and key, and
                // the caller hears only the final outcome; otherwise the error goes straight to
                // the caller.
                if (getVideoEncoder() != null && getVideoEncoder().canDownGrade()) {
                    IMInterfaceImpl.retryEncodeWithDowngrade(IMInterfaceImpl.this, path, this, cacheKey);
                } else {
                    if (callback != null) {
                        callback.onException(code, reason);
                    }
                }
            }

            @Override
            public void onDataReceived(String o) {
                // The caller is told of success before the cache entry is removed.
                if($surgeonFlag != null && InstrumentAPI.support($surgeonFlag,"-230193193")) {                    $surgeonFlag.surgeon$dispatch("-230193193",new Object[]{this,o});                    return;                }if (callback != null) {
                    callback.onSuccess(o);
                }
                VideoEncoderCache.getInstance().remove(cacheKey);
            }
        };

        // A reused encoder only gets its listener replaced; the listener also needs the encoder
        // reference, which onException reads to decide on a retry.
        if (videoEncoder == null) {
            videoEncoder = createVideoEncoder(path, null, tmpCallback);
        } else {
            videoEncoder.setListener(tmpCallback);
        }
        tmpCallback.setVideoEncoder(videoEncoder);
        videoEncoder.setScaleFactor(scaleFactor);
        // The encoder is cached under the path hash until it either succeeds or fails.
        VideoEncoderCache.getInstance().put(cacheKey, videoEncoder);
    }

    @Override
    public void checkEduGroup(String conversationId, final Callback<Boolean> callback) {
        // An empty id answers false without a conversation lookup.
        if($surgeonFlag != null && InstrumentAPI.support($surgeonFlag,"-1022535597")) {            $surgeonFlag.surgeon$dispatch("-1022535597",new Object[]{this,conversationId,callback});            return;        }if(TextUtils.isEmpty(conversationId)){
            if (callback != null) {
                callback.onSuccess(false);
            }
            return;
        }
        //判断是否是教育群
        IMEngine.getIMService(ConversationService.class).getConversation(new Callback<Conversation>() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onException(String code, String reason) {
                if($surgeonFlag != null && InstrumentAPI.support($surgeonFlag,"509385906")) {                    $surgeonFlag.surgeon$dispatch("509385906",new Object[]{this,code,reason});                    return;                }if (callback != null) {
                    callback.onException(code, reason);
                }
            }

            @Override
            public void onProgress(Conversation conversation, int progress) {if($surgeonFlag != null && InstrumentAPI.support($surgeonFlag,"-1862053153")) {$surgeonFlag.surgeon$dispatch("-1862053153",new Object[]{this,conversation,progress});return;}                //do nothing
            }

            @Override
            public void onSuccess(Conversation conversation) {
                if($surgeonFlag != null && InstrumentAPI.support($surgeonFlag,"-2075992386")) {                    $surgeonFlag.surgeon$dispatch("-2075992386",new Object[]{this,conversation});                    return;                }if (callback != null) {
                    callback.onSuccess(EduGroupUtils.isEduGroupConversation(conversation));
                }
            }
        }, conversationId);

    }

    @Override
    public void openConversation(Context context, String conversationId, Bundle extras) {
        // extras are copied after conversation_id, so an extras entry with the key
        // "conversation_id" overrides the given id.
        if($surgeonFlag != null && InstrumentAPI.support($surgeonFlag,"903449878")) {            $surgeonFlag.surgeon$dispatch("903449878",new Object[]{this,context,conversationId,extras});            return;        }final Bundle params = new Bundle();
        params.putString("conversation_id", conversationId);
        if (extras != null) {
            params.putAll(extras);
        }
        ChatNavigator2.navigateToChat(context, params);
    }

    @Override
    public void playVideoPreview(Context context, String path, String title, String coverURI, String originTitle) {
        if ($surgeonFlag != null && InstrumentAPI.support($surgeonFlag, "-864387404")) {            $surgeonFlag.surgeon$dispatch("-864387404", new Object[]{this, context, path, title, coverURI, originTitle});            return;        }
        // A null or invalid context returns silently, as does an empty path below.
        if (context == null || !DensityUtils.isContextValid(context)) {
            return;
        }
        if (TextUtils.isEmpty(path)) {
            return;
        }
        VideoPreviewPlayUtil.play(context, path, title, coverURI, originTitle);
    }

    @Override
    public void playVideoPreviewWithExtras(Context context, String path, String title, String coverURI, String coverSpaceId, Bundle extras) {
        if ($surgeonFlag != null && InstrumentAPI.support($surgeonFlag, "45539744")) {            $surgeonFlag.surgeon$dispatch("45539744", new Object[]{this, context, path, title, coverURI, coverSpaceId, extras});            return;        }
        // Same guards as playVideoPreview: invalid context or empty path does nothing.
        if (context == null || !DensityUtils.isContextValid(context)) {
            return;
        }
        if (TextUtils.isEmpty(path)) {
            return;
        }
        VideoPreviewPlayUtil.playWithExtras(context, path, title, coverURI, coverSpaceId, extras);

    }

    @Override
    public void showDraft(EmojiconTextView view, Conversation conversation) {
        if ($surgeonFlag != null && InstrumentAPI.support($surgeonFlag, "257241265")) {            $surgeonFlag.surgeon$dispatch("257241265", new Object[]{this, view, conversation});            return;        }
        if (view == null) {
            return;
        }
        // Each early return leaves the view's text untouched rather than clearing it.
        if (!ChatConversationUtils.shouldShowDraft(conversation)) {
            return;
        }
        DraftModel draftModel = ConversationNameProvider.getInstance().getDraft(conversation);
        if (draftModel == null || TextUtils.isEmpty(draftModel.getDraftText())) {
            return;
        }
        SpannableStringBuilder drafts = new SpannableStringBuilder();

        ForegroundColorSpan span = SessionResManager.getInstance().getDraftTipSpan(AppContextHolder.getInstance().getContext());
        String draft = ResourceUtils.getString(StringIds.lst_msg_tip_draft);
        drafts.append(draft);
        // The tip colour covers only the tip label, 0 to its length; with
        // SPAN_EXCLUSIVE_EXCLUSIVE, text appended after it does not take on that colour.
        drafts.setSpan(span, 0, draft.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        SpannableString text = SessionResManager.getInstance().buildDraftText(null, null, draftModel.getDraftText(), view.getTextSize(), view.getEmojiconSize(), draftModel.getAtUidMap(), draftModel.getAtRoleIdMap());
        // The draft body is appended only when non-empty, so at worst the view shows the tip label
        // alone.
        if (!TextUtils.isEmpty(text)) {
            drafts.append(text);
        }
        // The extra styling is applied to the whole text, tip label included, and only while this
        // switch is on.
        if (FeatureSwitches2.isThirtyTwoFlagEnabled()) {
            NameUtils.applyStyle(drafts);
        }
        SpannableTextUtil.setText(view, drafts);
    }

    @Override
    public void shareOrOpenConversations(Activity activity, List<String> conversationIdList, boolean isShareMode, Bundle params) {
        // params is required in both modes, and only an AppCompatActivity is accepted.
        if($surgeonFlag != null && InstrumentAPI.support($surgeonFlag,"873857572")) {            $surgeonFlag.surgeon$dispatch("873857572",new Object[]{this,activity,conversationIdList,Boolean.valueOf(isShareMode),params});            return;        }if (!(activity instanceof AppCompatActivity) || params == null) {
            return;
        }
        // Share mode needs at least one conversation id; open mode accepts a null or empty list.
        if (isShareMode && (conversationIdList == null || conversationIdList.isEmpty())) {
            return;
        }
        if (isShareMode) {
            IMShare2ConversationsHelper.share(
                    (AppCompatActivity) activity,
                    conversationIdList,
                    params
            );
        } else {
            // 打开会话页
            if (conversationIdList != null && !conversationIdList.isEmpty()) {
                // Ids are passed only when present; otherwise the session page opens with params
                // as given.
                params.putStringArray("conversation_ids", conversationIdList.toArray(new String[0]));
            }
            openSessionPage(activity, null, params);
        }
    }

    @Override
    public void isConvForceOpenWithNoSlide(final String conversationId, final Callback<Boolean> callback) {
        if ($surgeonFlag != null && InstrumentAPI.support($surgeonFlag, "-1552223386")) {            $surgeonFlag.surgeon$dispatch("-1552223386", new Object[]{this, conversationId, callback});            return;        }
        //开启不可滑动,仅对机器人强制开启
        if (TextUtils.isEmpty(conversationId) || !FeatureSwitches2.isWukongNotSlideEnabled()) {
            // Every negative path, including lookup errors below, reports success with false; the
            // callback never sees onException.
            CallbackUtils.onSuccess(callback, false);
            return;
        }
        IMEngine.getIMService(ConversationService.class).getConversation(new Callback<Conversation>() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onProgress(Conversation conversation, int progress) {if ($surgeonFlag != null && InstrumentAPI.support($surgeonFlag, "-987709281")) {$surgeonFlag.surgeon$dispatch("-987709281", new Object[]{this, conversation, progress});}            }

            @Override
            public void onSuccess(final Conversation conversation) {
                if ($surgeonFlag != null && InstrumentAPI.support($surgeonFlag, "1214299262")) {                    $surgeonFlag.surgeon$dispatch("1214299262", new Object[]{this, conversation});                    return;                }
                // Only tag 12 conversations with a positive peer id go on to the profile lookup.
                if (conversation == null || conversation.tag() != 12L || conversation.getPeerId() <= 0) {
                    CallbackUtils.onSuccess(callback, false);
                    return;
                }
                ContactInterface.getInstance().getUserProfile(conversation.getPeerId(), new ApiEventListener<UserProfileObject>() {
                    private static transient ISurgeon $surgeonFlag;

                    @Override
                    public void onException(String code, String reason) {
                        if ($surgeonFlag != null && InstrumentAPI.support($surgeonFlag, "-281712513")) {                            $surgeonFlag.surgeon$dispatch("-281712513", new Object[]{this, code, reason});                            return;                        }
                        // A profile fetch failure is treated as not a robot.
                        CallbackUtils.onSuccess(callback, false);
                    }

                    @Override
                    public void onProgress(Object progressData, int progress) {if ($surgeonFlag != null && InstrumentAPI.support($surgeonFlag, "-616781724")) {$surgeonFlag.surgeon$dispatch("-616781724", new Object[]{this, progressData, progress});}                    }

                    @Override
                    public void onDataReceived(UserProfileObject userProfileObject) {
                        if ($surgeonFlag != null && InstrumentAPI.support($surgeonFlag, "-38522924")) {                            $surgeonFlag.surgeon$dispatch("-38522924", new Object[]{this, userProfileObject});                            return;                        }
                        // The robot check needs both the conversation and the peer's profile,
                        // which is why it waits for this callback.
                        boolean isRobot = RobotSkillManager.Companion.isWukongRobot(conversation, userProfileObject);
                        Logger.logParts("IMInterfaceImpl", "isConvForceOpenWithNoSlide, isWukongRobot: ", isRobot, ",cid: ", conversationId);
                        CallbackUtils.onSuccess(callback, isRobot);
                    }
                });
            }

            @Override
            public void onException(String code, String reason) {
                if ($surgeonFlag != null && InstrumentAPI.support($surgeonFlag, "1383729778")) {                    $surgeonFlag.surgeon$dispatch("1383729778", new Object[]{this, code, reason});                    return;                }
                // A failed conversation lookup answers false, like every other negative case.
                CallbackUtils.onSuccess(callback, false);
            }
        }, conversationId);
    }

    /**
     * Always returns a JSONArray, never null; null or empty input, empty serialization and parse
     * failure all give an empty array.
     */
    public JSONArray getPinMsgList(List<Message> imMessages, String conversationId) {
        if ($surgeonFlag != null && InstrumentAPI.support($surgeonFlag, "-412601958")) {
            return (JSONArray) $surgeonFlag.surgeon$dispatch("-412601958", new Object[]{this, imMessages, conversationId});
        }
        if (imMessages == null || imMessages.isEmpty()) {
            return new JSONArray();
        }
        List<DtMessageModel> messageModelList = new ArrayList<>(imMessages.size());
        for (Message message : imMessages) {
            // Messages that fail to convert are dropped, so the result can be shorter than the
            // input.
            final DtMessageModel dtMessageModel = IMInterface.getInstance().toDtMessageModel(message, conversationId);
            if (null != dtMessageModel) {
                messageModelList.add(dtMessageModel);
            }

        }
        String messagesString = JsonUtils.toJson(messageModelList);
        if (TextUtils.isEmpty(messagesString)) {
            Logger.log("IMInterfaceImpl", StringUtils.concat("getPinMsgList messagesString is empty"));
            return new JSONArray();
        }
        try {
            return new JSONArray(messagesString);
        } catch (JSONException e) {
            return new JSONArray();
        }
    }


}
