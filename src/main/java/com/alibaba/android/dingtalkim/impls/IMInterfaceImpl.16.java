package com.alibaba.android.dingtalkim.impls;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;

import androidx.annotation.NonNull;
import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.android.dingtalkbase.utils.StringUtils;
import com.alibaba.android.dingtalkim.base.IMInterface;
import com.alibaba.android.dingtalkim.base.model.DtMessageModel;
import com.alibaba.android.dingtalkim.base.model.MsgToDingParam;
import com.alibaba.android.dingtalkim.base.service.BizMessageService;
import com.alibaba.android.dingtalkim.forward.ForwardAppendInfo;
import com.alibaba.android.dingtalkim.imtools.ConversationTools;
import com.alibaba.android.dingtalkim.imtools.ConversationUtils;
import com.alibaba.android.dingtalkim.imtools.ForwardHelper;
import com.alibaba.android.dingtalkim.mgr.emotion.EmotionUtils;
import com.alibaba.android.dingtalkim.models.VideoPlayManager;
import com.alibaba.dingtalk.dingtalkframework.api.plugin.RegisterPlugin;
import com.alibaba.dingtalk.oabase.models.MicroAPPObject;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.navigator.IntentRewriter;
import com.alibaba.doraemon.navigator.Navigator;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.Message;
import java.util.List;
import java.util.Map;
import unnamed.DtMessageConverter;
import unnamed.Logger;
import unnamed.AppLogger;
import unnamed.BadgeManager;
import unnamed.ChatNavigator;
import unnamed.AudioUrlBuilder;
import unnamed.TopicUserProfileConverter;
import unnamed.ChatNavigator2;
import unnamed.MessageTypeChecker;
import unnamed.AutoTranslateUtil;
import unnamed.MessageBatchProcessor;
import unnamed.ChatConversationUtils;
import unnamed.BizMessageServiceImpl;
import unnamed.MessageFlagChecker;
import unnamed.ApiCallback2;
import unnamed.SpaceMessageHelper;
import unnamed.StringValidator;
import unnamed.GroupInfoHelper;
import unnamed.ConversationLauncher;
import unnamed.TranslationConfig;
import unnamed.MessageDescriptor;
import unnamed.MessageMapper;
import unnamed.BadgeInfo;
import unnamed.ImageOptionsFactory;

/**
 * Implements IMInterface by passing each call to an IM helper. Every method first asks the
 * hot-patch hook whether it supports that method's key. When it does, the dispatched handler runs
 * in place of the body and nothing below that check executes.
 */
@RegisterPlugin("module_im_impl")
public class IMInterfaceImpl extends IMInterface {

    // hot-patch dispatch hook
    private static transient ISurgeon $surgeonFlag;

    /**
     * Built once per instance. getBizMessageService returns this same object on every unpatched
     * call.
     */
    public final BizMessageService messageService = new BizMessageServiceImpl();

    @Override
    public void requestGroupInfo(String conversationId, Callback<String> callback) {
        ISurgeon surgeon = $surgeonFlag;
        // While a patch for this key is active, the handler fully replaces the method, so edits to
        // the code below have no effect. The key is passed with this and every argument, in
        // declaration order.
        if (InstrumentAPI.support(surgeon, "-325685405")) {
            // Primitive arguments are boxed into the Object[] before dispatch, whether explicitly
            // through valueOf or by autoboxing.
            surgeon.surgeon$dispatch("-325685405", new Object[]{this, conversationId, callback});
            return;
        }

        GroupInfoHelper.request(conversationId, callback);
    }

    @Override
    public void getConversationOwner(String groupId, final ApiEventListener<Long> listener) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-407455948")) {
            surgeon.surgeon$dispatch("-407455948", new Object[]{this, groupId, listener});
            return;
        }

        ConversationUtils.fetchConversationOwner(groupId, new ConversationUtils.ConversationOwnerCallback() {
            // Each anonymous class has its own static hook, separate from the outer class's, so
            // each callback can be patched on its own.
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onSuccess(long uid) {
                ISurgeon surgeon1 = $surgeonFlag;
                if (InstrumentAPI.support(surgeon1, "-263823370")) {
                    surgeon1.surgeon$dispatch("-263823370", new Object[]{this, uid});
                    return;
                }

                // listener is optional. With a null listener the owner lookup still runs, but its
                // result goes nowhere.
                if (listener != null) {
                    listener.onDataReceived(uid);
                }
            }

            @Override
            public void onFailed() {
                ISurgeon surgeon1 = $surgeonFlag;
                if (InstrumentAPI.support(surgeon1, "-1410932068")) {
                    surgeon1.surgeon$dispatch("-1410932068", new Object[]{this});
                    return;
                }

                if (listener != null) {
                    // The owner callback's failure carries no code or reason, so both are passed
                    // on as null.
                    listener.onException(null, null);
                }
            }
        });
    }

    @Override
    public SpannableString getEmotionSpannable(Context context, CharSequence text, float ratio, boolean hasColor) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-188553340")) {
            // The handler must return a SpannableString or null. Any other type throws
            // ClassCastException here.
            return (SpannableString) surgeon.surgeon$dispatch("-188553340", new Object[]{this, context, text, Float.valueOf(ratio), Boolean.valueOf(hasColor)});
        }

        // Same behaviour as getEmotionSpannableWithOption with canLinkable set to false.
        return EmotionUtils.toEmotionSpannable(context, text, ratio, hasColor, false);
    }

    @Override
    public boolean isEnabledByDefault() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "750360238")) {
            // A patched handler must return a non-null Boolean, because unboxing null throws
            // NullPointerException. The same rule applies to every boolean-returning method in
            // this class.
            return ((Boolean) surgeon.surgeon$dispatch("750360238", new Object[]{this})).booleanValue();
        }

        // Returns true unless patched. isAvailable and isSupported follow the same pattern.
        return true;
    }

    @Override
    public boolean isAvailable() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1777258388")) {
            return ((Boolean) surgeon.surgeon$dispatch("-1777258388", new Object[]{this})).booleanValue();
        }

        return true;
    }

    @Override
    public void navToChatPage(Activity activity) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-629147876")) {
            surgeon.surgeon$dispatch("-629147876", new Object[]{this, activity});
            return;
        }

        ChatNavigator2.navToChatPage(activity);
    }

    @Override
    public void startFromActivity(Activity activity) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "541565421")) {
            surgeon.surgeon$dispatch("541565421", new Object[]{this, activity});
            return;
        }

        StringValidator.start(activity);
    }

    @Override
    public void forwardWithAppendInfo(Activity activity, String cid, String title, String message, String foot_title) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1218861232")) {
            surgeon.surgeon$dispatch("1218861232", new Object[]{this, activity, cid, title, message, foot_title});
            return;
        }

        ForwardHelper.forward(activity, cid, title, message, new ForwardAppendInfo(foot_title));
    }

    @Override
    public void updateVideoPlayState(Activity activity, int msgId, int playingStatus, int oldStatus, int videoTotalTime) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-682998024")) {
            surgeon.surgeon$dispatch("-682998024", new Object[]{this, activity, msgId, playingStatus, oldStatus, videoTotalTime});
            return;
        }

        VideoPlayManager.getInstance().updatePlayState(activity, msgId, playingStatus, oldStatus, videoTotalTime);
    }

    @Override
    public boolean compileTranslationConfig() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "275191458")) {
            return ((Boolean) surgeon.surgeon$dispatch("275191458", new Object[]{this})).booleanValue();
        }

        return TranslationConfig.getInstance().compile();
    }

    @Override
    public void requestAiTranslation(Context context, String text, long aiServerId, final ApiEventListener<com.alibaba.android.dingtalkim.base.model.AiTranslation> listener) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-426662742")) {
            surgeon.surgeon$dispatch("-426662742", new Object[]{this, context, text, Long.valueOf(aiServerId), listener});
            return;
        }

        // With no listener there is nowhere to deliver the result, so no translation request is
        // started. This early return is what lets the callbacks below call listener without a null
        // check.
        if (listener == null) {
            return;
        }

        AutoTranslateUtil.translate(text, aiServerId, new Callback<com.alibaba.android.dingtalkim.base.model.AiTranslation>() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onProgress(com.alibaba.android.dingtalkim.base.model.AiTranslation data, int progress) {
                ISurgeon surgeon1 = $surgeonFlag;
                // Progress is never passed to the listener. Only the final result or the error
                // reaches it.
                if (InstrumentAPI.support(surgeon1, "629616532")) {
                    surgeon1.surgeon$dispatch("629616532", new Object[]{this, data, progress});
                }
            }

            @Override
            public void onSuccess(com.alibaba.android.dingtalkim.base.model.AiTranslation data) {
                ISurgeon surgeon1 = $surgeonFlag;
                if (InstrumentAPI.support(surgeon1, "704488783")) {
                    surgeon1.surgeon$dispatch("704488783", new Object[]{this, data});
                    return;
                }

                // listener cannot be null here, because of the early return before the request.
                listener.onDataReceived(data);
            }

            @Override
            public void onException(String s, String s1) {
                ISurgeon surgeon1 = $surgeonFlag;
                if (InstrumentAPI.support(surgeon1, "515277077")) {
                    surgeon1.surgeon$dispatch("515277077", new Object[]{this, s, s1});
                    return;
                }

                listener.onException(s, s1);
            }
        });
    }

    @Override
    public String getConversationQrUrl() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "771520536")) {
            return (String) surgeon.surgeon$dispatch("771520536", new Object[]{this});
        }

        return "https://qr.dingtalk.com/page/conversation";
    }

    @Override
    public List<Message> queryMessages(final long messageId) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "515989100")) {
            // The generic cast is not checked at runtime. A handler returning a list of the wrong
            // element type fails later, where the elements are used.
            return (List<Message>) surgeon.surgeon$dispatch("515989100", new Object[]{this, Long.valueOf(messageId)});
        }

        // An id of zero or below returns null rather than an empty list, so callers must check for
        // null.
        if (messageId <= 0) {
            return null;
        }

        return MessageBatchProcessor.getInstance().queryMessages(messageId);
    }

    @Override
    public SpannableString getEmotionSpannableWithOption(Context context, CharSequence text, float ratio, boolean hasColor, boolean canLinkable) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1832822056")) {
            return (SpannableString) surgeon.surgeon$dispatch("-1832822056", new Object[]{this, context, text, Float.valueOf(ratio), Boolean.valueOf(hasColor), Boolean.valueOf(canLinkable)});
        }

        return EmotionUtils.toEmotionSpannable(context, text, ratio, hasColor, canLinkable);
    }

    @Override
    public boolean isAudioMessage(Message message) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-2093807637")) {
            return ((Boolean) surgeon.surgeon$dispatch("-2093807637", new Object[]{this, message})).booleanValue();
        }

        return AudioUrlBuilder.isAudio(message);
    }

    @Override
    public boolean checkMessageType(Object obj) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "304602284")) {
            return ((Boolean) surgeon.surgeon$dispatch("304602284", new Object[]{this, obj})).booleanValue();
        }

        return MessageTypeChecker.check(obj);
    }

    @Override
    public void openJoinGroupByQrCode(Activity activity, String qrcodeKey) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2137899109")) {
            surgeon.surgeon$dispatch("2137899109", new Object[]{this, activity, qrcodeKey});
            return;
        }

        // The artifact is cast and then used without a null check. If no NAVIGATOR artifact is
        // registered, the next line throws NullPointerException.
        Navigator navigator = (Navigator)Doraemon.getArtifact("NAVIGATOR");
        // The three join-group methods open the same page. They differ only in what the rewriter
        // adds to the intent: a QR key here, a caller-supplied bundle, or a cid.
        navigator.from(activity).to("https://qr.dingtalk.com/im/join_group_confirm.html", new IntentRewriter() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public Intent onIntentRewrite(Intent intent) {
                ISurgeon surgeon1 = $surgeonFlag;
                if (InstrumentAPI.support(surgeon1, "-1602640460")) {
                    return (Intent) surgeon1.surgeon$dispatch("-1602640460", new Object[]{this, intent});
                }

                // Runs when the navigator builds the intent. The key is added as given, even when
                // null.
                intent.putExtra("qrcode_key", qrcodeKey);
                return intent;
            }
        });
    }

    @Override
    public void navToPublicConversationAndUpdateTag(final Activity activity, final String conversationId, long cid, final String recommondId, final boolean withTimeStamp) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-477154564")) {
            surgeon.surgeon$dispatch("-477154564", new Object[]{this, activity, conversationId, Long.valueOf(cid), recommondId, Boolean.valueOf(withTimeStamp)});
            return;
        }

        // The lookup uses both the conversationId and cid. The failure path below falls back to
        // conversationId alone.
        ConversationUtils.fetchPublicConversation(conversationId, cid, new Callback<Conversation>() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onProgress(Conversation data, int progress) {
                ISurgeon surgeon1 = $surgeonFlag;
                if (InstrumentAPI.support(surgeon1, "-1682666683")) {
                    surgeon1.surgeon$dispatch("-1682666683", new Object[]{this, data, Integer.valueOf(progress)});
                }
            }

            @Override
            public void onSuccess(Conversation data) {
                ISurgeon surgeon1 = $surgeonFlag;
                if (InstrumentAPI.support(surgeon1, "-493684572")) {
                    surgeon1.surgeon$dispatch("-493684572", new Object[]{this, data});
                    return;
                }

                // Opens the fetched conversation and carries withTimeStamp and recommondId along.
                navToConversation(activity, data, withTimeStamp, recommondId);
            }

            @Override
            public void onException(String code, String reason) {
                ISurgeon surgeon1 = $surgeonFlag;
                if (InstrumentAPI.support(surgeon1, "688772376")) {
                    surgeon1.surgeon$dispatch("688772376", new Object[]{this, code, reason});
                    return;
                }

                // On failure the error is logged, and the chat is still opened by conversationId
                // alone. cid and recommondId are not used on this path.
                AppLogger.log("im", null, StringUtils.concat("navToPublicConversationAndUpdateTag onException s:", code, ", s1:", reason));

                navToConversationById(activity, conversationId, withTimeStamp);
            }
        });
    }

    @Override
    public void sendDingFromMessage(Activity activity, MsgToDingParam msgToDingParam, final ApiEventListener<Void> listener) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1356346207")) {
            surgeon.surgeon$dispatch("1356346207", new Object[]{this, activity, msgToDingParam, listener});
            return;
        }

        ChatNavigator.sendDingFromMessage(activity, msgToDingParam, new ApiCallback2<Void>() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onSuccess(Void aVoid) {
                ISurgeon surgeon1 = $surgeonFlag;
                if (InstrumentAPI.support(surgeon1, "753744921")) {
                    surgeon1.surgeon$dispatch("753744921", new Object[]{this, aVoid});
                    return;
                }

                // Both outcomes are logged before the listener is called, so the log line is
                // written even when listener is null.
                Logger.log("IMInterfaceImpl", "sendDingFromMessage success");

                if (listener != null) {
                    listener.onDataReceived(aVoid);
                }
            }

            @Override
            public void onException(String code, String reason) {
                ISurgeon surgeon1 = $surgeonFlag;
                if (InstrumentAPI.support(surgeon1, "-354850758")) {
                    surgeon1.surgeon$dispatch("-354850758", new Object[]{this, code, reason});
                    return;
                }

                Logger.logConcat("IMInterfaceImpl", "sendDingFromMessage failed, code:", code, ", reason:", reason);

                if (listener != null) {
                    listener.onException(code, reason);
                }
            }
        });
    }

    @Override
    public void reportVideoPlayState(Activity activity, int lastLaunchMediaVideoViewHasHashCode, int playingStatus, int msgId, int videoHeight, int videoWidth, int videoTotalTime) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "769837400")) {
            // int arguments are autoboxed into the Object[]. The handler receives them as Integer.
            surgeon.surgeon$dispatch("769837400", new Object[]{this, activity, lastLaunchMediaVideoViewHasHashCode, playingStatus, msgId, videoHeight, videoWidth, videoTotalTime});
            return;
        }

        VideoPlayManager.getInstance().reportPlayState(activity, lastLaunchMediaVideoViewHasHashCode, videoHeight, msgId, videoWidth, playingStatus, videoTotalTime);
    }

    @Override
    public MessageDescriptor getMessageDescriptor(Message message) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-383316933")) {
            return (MessageDescriptor) surgeon.surgeon$dispatch("-383316933", new Object[]{this, message});
        }

        return MessageMapper.map(message);
    }

    @Override
    public String buildUserNames(List<UserProfileObject> profiles, boolean withExtra) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1097035863")) {
            return (String) surgeon.surgeon$dispatch("1097035863", new Object[]{this, profiles, Boolean.valueOf(withExtra)});
        }

        return ConversationTools.getInstance().buildUserNames(profiles, withExtra);
    }

    @Override
    @NonNull
    public BizMessageService getBizMessageService() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1719789154")) {
            // A patched handler returning null would break the @NonNull contract. The unpatched
            // path cannot return null, because the field is final and set at construction.
            return (BizMessageService) surgeon.surgeon$dispatch("1719789154", new Object[]{this});
        }

        return this.messageService;
    }

    @Override
    public boolean checkConversationFlag(Conversation conversation) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "683515316")) {
            return ((Boolean) surgeon.surgeon$dispatch("683515316", new Object[]{this, conversation})).booleanValue();
        }

        return ConversationUtils.checkConversationFlag(conversation);
    }

    @Override
    public boolean checkMessageSubType(Object obj) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "563977388")) {
            return ((Boolean) surgeon.surgeon$dispatch("563977388", new Object[]{this, obj})).booleanValue();
        }

        return MessageTypeChecker.checkSub(obj);
    }

    @Override
    public void openJoinGroupWithExtras(Context context, Bundle bundle) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "470808405")) {
            surgeon.surgeon$dispatch("470808405", new Object[]{this, context, bundle});
            return;
        }

        Navigator navigator = (Navigator)Doraemon.getArtifact("NAVIGATOR");
        // Same navigator lookup as openJoinGroupByQrCode, with the same dependency on the
        // NAVIGATOR artifact being present.
        navigator.from(context).
                to("https://qr.dingtalk.com/im/join_group_confirm.html",
                        new IntentRewriter() {
                            private static transient ISurgeon $surgeonFlag;

                            @Override
                            public Intent onIntentRewrite(Intent intent) {
                                ISurgeon surgeon1 = $surgeonFlag;
                                if (InstrumentAPI.support(surgeon1, "1021813267")) {
                                    return (Intent) surgeon1.surgeon$dispatch("1021813267", new Object[]{this, intent});
                                }

                                // A null bundle leaves the intent as the navigator built it,
                                // instead of failing.
                                if (bundle != null) {
                                    intent.putExtras(bundle);
                                }

                                return intent;
                            }
                        }
                );

    }

    @Override
    public void openUrlWithExtras(Activity activity, String groupJoinFreeUrl, Bundle data) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1651179206")) {
            surgeon.surgeon$dispatch("-1651179206", new Object[]{this, activity, groupJoinFreeUrl, data});
            return;
        }

        ChatNavigator2.openUrl(activity, groupJoinFreeUrl, data);
    }

    @Override
    public void openConversationAtMessage(Activity activity, String cid, long cmid) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-416435647")) {
            surgeon.surgeon$dispatch("-416435647", new Object[]{this, activity, cid, Long.valueOf(cmid)});
            return;
        }

        ChatNavigator.openConversationAtMessage(activity, cid, cmid, true, true);
    }

    @Override
    public Map<String, String> buildImageOptions(Message message, String originUrl, Map<String, String> exStatus) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-17771673")) {
            // Unchecked cast. Key and value types in the returned map are not verified here.
            return (Map<String, String>) surgeon.surgeon$dispatch("-17771673", new Object[]{this, message, originUrl, exStatus});
        }

        return ImageOptionsFactory.build(message, originUrl, exStatus);
    }

    @Override
    public long getConversationValue(Conversation conversation) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "386004406")) {
            // A patched handler must return a non-null Long, or unboxing throws
            // NullPointerException. The same applies to getTopicUserId.
            return ((Long) surgeon.surgeon$dispatch("386004406", new Object[]{this, conversation})).longValue();
        }

        return ConversationUtils.getConversationValue(conversation);
    }

    @Override
    public long getTopicUserId(Message message) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "716400193")) {
            return ((Long) surgeon.surgeon$dispatch("716400193", new Object[]{this, message})).longValue();
        }

        return TopicUserProfileConverter.getTopicUserId(message);
    }

    @Override
    public boolean hasMessageFlag(Message message) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1397558189")) {
            return ((Boolean) surgeon.surgeon$dispatch("-1397558189", new Object[]{this, message})).booleanValue();
        }

        return MessageFlagChecker.hasFlag(message);
    }

    @Override
    public boolean isSupported() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1344607516")) {
            return ((Boolean) surgeon.surgeon$dispatch("-1344607516", new Object[]{this})).booleanValue();
        }

        return true;
    }

    @Override
    public void openJoinGroupByCid(Context context, String cid) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "80645848")) {
            surgeon.surgeon$dispatch("80645848", new Object[]{this, context, cid});
            return;
        }

        Navigator navigator = (Navigator)Doraemon.getArtifact("NAVIGATOR");
        // Same navigator lookup as the other join-group methods. A missing artifact throws
        // NullPointerException here.
        navigator.from(context).
                to("https://qr.dingtalk.com/im/join_group_confirm.html",
                        new IntentRewriter() {
                            private static transient ISurgeon $surgeonFlag;

                            @Override
                            public Intent onIntentRewrite(Intent intent) {
                                ISurgeon surgeon1 = $surgeonFlag;
                                if (InstrumentAPI.support(surgeon1, "1975753425")) {
                                    return (Intent) surgeon1.surgeon$dispatch("1975753425", new Object[]{this, intent});
                                }

                                // The cid is added as given, even when null. The target page is
                                // the same one openJoinGroupByQrCode opens.
                                intent.putExtra("cid", cid);
                                return intent;
                            }
                        }
                );
    }

    @Override
    public void launchConversation(Context context, Bundle data) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "491127203")) {
            surgeon.surgeon$dispatch("491127203", new Object[]{this, context, data});
            return;
        }

        ConversationLauncher.launch(context, data, false);
    }

    @Override
    public void fillIntentWithConversation(Intent intent, Conversation conversation) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "282896684")) {
            surgeon.surgeon$dispatch("282896684", new Object[]{this, intent, conversation});
            return;
        }

        SpaceMessageHelper.fillIntent(intent, conversation);
    }

    @Override
    public void playVideo(Activity activity, int lastLaunchMediaVideoViewHasHashCode, int playingStatus, int msgId, int videoTotalTime, boolean covertHide, boolean cutHide, String stashUrl) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1533174032")) {
            // covertHide and cutHide are autoboxed to Boolean and the ints to Integer, in
            // declaration order.
            surgeon.surgeon$dispatch("-1533174032", new Object[]{this, activity, lastLaunchMediaVideoViewHasHashCode, playingStatus, msgId, videoTotalTime, covertHide, cutHide, stashUrl});
            return;
        }

        VideoPlayManager.getInstance().playVideo(activity, lastLaunchMediaVideoViewHasHashCode, playingStatus, msgId, videoTotalTime, covertHide, cutHide, stashUrl);
    }

    @Override
    public DtMessageModel toDtMessageModel(Message message, String conversationId) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1425581489")) {
            return (DtMessageModel) surgeon.surgeon$dispatch("1425581489", new Object[]{this, message, conversationId});
        }

        return DtMessageConverter.convert(message, conversationId);
    }

    @Override
    public BadgeInfo getBadgeInfo() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1017292859")) {
            return (BadgeInfo) surgeon.surgeon$dispatch("1017292859", new Object[]{this});
        }

        // Every unpatched call returns the same shared BadgeManager.BADGE_INFO object rather than
        // building a new one.
        return BadgeManager.BADGE_INFO;
    }

    @Override
    public List<MicroAPPObject> getConversationMicroApps(Conversation conversation) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "121108166")) {
            return (List<MicroAPPObject>) surgeon.surgeon$dispatch("121108166", new Object[]{this, conversation});
        }

        return ChatConversationUtils.getMicroApps(conversation);
    }
}
