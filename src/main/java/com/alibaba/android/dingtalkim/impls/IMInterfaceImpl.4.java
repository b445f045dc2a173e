package com.alibaba.android.dingtalkim.impls;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import com.alibaba.android.dingtalk.userbase.IChooseChangeListenerView;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.android.dingtalkbase.utils.StringUtils;
import com.alibaba.android.dingtalkim.activities.ChatMsgBaseActivity;
import com.alibaba.android.dingtalkim.activities.creategroup.ChooseChangeListenerView;
import com.alibaba.android.dingtalkim.activities.creategroup.GlobalChooseChangeListenerView;
import com.alibaba.android.dingtalkim.base.IMInterface;
import com.alibaba.android.dingtalkim.base.parameter.VideoRecordParameter;
import com.alibaba.android.dingtalkim.base.service.GroupService;
import com.alibaba.android.dingtalkim.imtools.ChatMessageSender;
import com.alibaba.android.dingtalkim.models.VideoPlayManager;
import com.alibaba.android.dingtalkim.models.VoiceTranslateManager;
import com.alibaba.android.dingtalkim.session.dingkitbar.DingkitEditPanel;
import com.alibaba.dingtalk.dingtalkframework.api.plugin.RegisterPlugin;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.ConversationService;
import com.alibaba.wukong.im.IMEngine;
import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.MessageBuilder;
import com.alibaba.wukong.im.MessageService;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import unnamed.AppLogger;
import unnamed.ChatConversationUtils;
import unnamed.CollectionUtils4;
import unnamed.CollectionUtils5;
import unnamed.ConversationNavigator;
import unnamed.DensityUtils;
import unnamed.FeatureSwitches2;
import unnamed.GroupServiceImpl;
import unnamed.ImAbilityProvider;
import unnamed.Logger;
import unnamed.StringIds;

@RegisterPlugin("module_im_impl")
public class IMInterfaceImpl extends IMInterface {
    private static transient ISurgeon $surgeonFlag;
    /**
     * Created once per instance and exposed directly. Callers share this GroupServiceImpl rather
     * than getting a new one per call.
     */
    public final GroupService groupService = new GroupServiceImpl();

    @Override
    public void sendMessage(Conversation conversation, IMInterface.SendMessageObject messageObject, ApiEventListener listener){
        // Same guard as every method here: when the surgeon supports this id, the call is
        // dispatched and nothing below runs.
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-51234236")) {
            surgeon.surgeon$dispatch("-51234236", new Object[]{this, conversation, messageObject, listener});
            return;
        }
        if (messageObject == null || conversation == null) {
            return;
        }
        ChatMessageSender chatMessageSender = new ChatMessageSender(conversation);
        // Adapts sender callbacks to the ApiEventListener. listener may be null, so each callback
        // checks it before forwarding.
        ChatMessageSender.ChatSenderListener chatSenderListener = new ChatMessageSender.ChatSenderListener() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onSuccess(Message message) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "2079330475")) {
                    surgeon.surgeon$dispatch("2079330475", new Object[]{this, message});
                    return;
                }
                if (listener != null) {
                    listener.onDataReceived(message);
                }
            }

            @Override
            public void onFailed(Message message, String msg, String errorStr) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "-66109501")) {
                    surgeon.surgeon$dispatch("-66109501", new Object[]{this, message, msg, errorStr});
                    return;
                }
                if (listener != null) {
                    listener.onException(msg, errorStr);
                }
            }

            @Override
            public void onProgress(Message message, int progress) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "1095000068")) {
                    surgeon.surgeon$dispatch("1095000068", new Object[]{this, message, progress});
                    return;
                }
                if (listener != null) {
                    listener.onProgress(message, progress);                }
            }
        };
        chatMessageSender.setChatSenderListener(chatSenderListener);
        // The payload in messageData must match the class expected for the type. On a mismatch the
        // case falls through to break, nothing is sent and the listener hears nothing.
        int type = messageObject.messageType;
        Object content = messageObject.messageData;
        switch (type){
            case 1:
                if (content instanceof String) {
                    // String.valueOf only adds a conversion here; content is already known to be a
                    // String.
                    chatMessageSender.sendTextMessage(String.valueOf(content), null);
                }
                break;
            // Also text, but sent through sendTextWithAt instead of the plain text path.
            case 1300:
                if (content instanceof String) {
                    chatMessageSender.sendTextWithAt(String.valueOf(content), null);
                }
                break;
            case 2:
                if (content instanceof IMInterface.PicMessageObject) {
                    final IMInterface.PicMessageObject imgObj = (IMInterface.PicMessageObject) content;
                    // The image is built from an already uploaded url/authMediaId and then sent
                    // with resendMessage. This case never uploads a local file.
                    Message msg = IMEngine.getIMService(MessageBuilder.class)
                            .buildImageMessage(imgObj.url, imgObj.authMediaId,
                                    imgObj.filename, imgObj.fileSize, 0, imgObj.orientation, null);
                    chatMessageSender.resendMessage(msg, false);
                }
                break;
            case 4:
                if (content instanceof IMInterface.AudioMessageObject) {
                    IMInterface.AudioMessageObject audioMessageObject = (IMInterface.AudioMessageObject) content;
                    Message message = IMEngine.getIMService(MessageBuilder.class)
                            .buildAudioMessage(audioMessageObject.url, audioMessageObject.authMediaId, audioMessageObject.duration, audioMessageObject.samples);
                    chatMessageSender.resendMessage(message, false);
                }
                break;
            case 3:
                if (content instanceof IMInterface.LinkMessageObject) {
                    IMInterface.LinkMessageObject linkMessageObject = (IMInterface.LinkMessageObject) content;
                    Message message = IMEngine.getIMService(MessageBuilder.class).buildLinkedMessage(linkMessageObject.url, linkMessageObject.title, linkMessageObject.text, linkMessageObject.picUrl);
                    // The reaction_card flag is set only when the conversation is a target one and
                    // the url is a reaction-card url. It goes in the local extension, before the
                    // message is sent.
                    if (ChatConversationUtils.isTargetConversation(conversation) && ChatConversationUtils.isReactionCardUrl(linkMessageObject.url)) {
                        message.updateLocalExtension("reaction_card", "1");
                    }
                    chatMessageSender.resendMessage(message, false);
                }
                break;
            case 202:
                // Type 202 sends by media id with the CommonVideoMessageObject fields. Type 103
                // uses VideoMessageObject and a different sender call; the two payload classes are
                // not interchangeable.
                if (content instanceof IMInterface.CommonVideoMessageObject) {
                    IMInterface.CommonVideoMessageObject videoMessageObject = (IMInterface.CommonVideoMessageObject) content;
                    final String videoPath = videoMessageObject.videoUrl;
                    chatMessageSender.sendVideoByMediaId(videoPath, videoMessageObject.authMediaId, videoMessageObject.size, videoMessageObject.duration,
                            videoMessageObject.width, videoMessageObject.height, videoMessageObject.thumbUrl, videoMessageObject.picAuthMediaId, false);
                }
                break;
            case 103:
                if (content instanceof IMInterface.VideoMessageObject) {
                    IMInterface.VideoMessageObject videoMessageObject = (IMInterface.VideoMessageObject) content;
                    chatMessageSender.sendVideoMessage(videoMessageObject.videoUrl, videoMessageObject.videoAuthUrl, videoMessageObject.size, videoMessageObject.duration,
                            videoMessageObject.width, videoMessageObject.height, videoMessageObject.bitrate, videoMessageObject.thumbUrl, videoMessageObject.thumbAuthUrl);
                }
                break;
            case 104:
                if (content instanceof IMInterface.GeoMessageObject) {
                    IMInterface.GeoMessageObject geoMessageObject = (IMInterface.GeoMessageObject) content;
                    chatMessageSender.sendGeoMessage(geoMessageObject.thumbUrl, geoMessageObject.latitude, geoMessageObject.longitude, geoMessageObject.locationName);
                }
                break;
            case 1201:
                if (content instanceof IMInterface.RobotMarkdownExObject) {
                    IMInterface.RobotMarkdownExObject obj = (IMInterface.RobotMarkdownExObject)content;
                    chatMessageSender.sendRobotMarkdownMessage(obj.atUidMap, obj.text, obj.title, obj.btnOrientation, obj.btnDesList, obj.hideAvatar, obj.singleTitle,
                            obj.singleBtnUrl, obj.extension, obj.authMediaParamMap);
                }
                break;
            // These types skip the instanceof check. messageData and messageObject.url go to
            // sendThirdPartyMessage together with the numeric type.
            case 300:
            case 301:
            case 400:
            case 500:
            case 501:
            case 504:
            case 600:
            case 700:
            case 906:
            case 1203:
                // these types pass the raw message data through unchanged
                chatMessageSender.sendThirdPartyMessage(messageObject.messageData, type, messageObject.url);
                break;
            // Unknown types are dropped silently, and the listener is not called.
            default:
                break;
        }
    }

    @Override
    public void createConversationAndSend(long userId, final IMInterface.SendMessageObject messageObject, final ApiEventListener listener) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2048832468")) {
            surgeon.surgeon$dispatch("2048832468", new Object[]{this, userId, messageObject, listener});
            return;
        }
        IMEngine.getIMService(ConversationService.class).createConversation(new Callback<Conversation>() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onSuccess(Conversation conversation) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "825118173")) {
                    surgeon.surgeon$dispatch("825118173", new Object[]{this, conversation});
                    return;
                }
                // A null conversation on success means nothing is sent and the listener is not
                // told.
                if (conversation != null) {
                    IMInterfaceImpl.this.sendMessage(conversation, messageObject, listener);
                }
            }

            // Creation failure is not forwarded to the listener.
            @Override
            public void onException(String code, String reason) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "1042858001")) {
                    surgeon.surgeon$dispatch("1042858001", new Object[]{this, code, reason});
                }
            }

            @Override
            public void onProgress(Conversation t, int progress) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "-1328581058")) {
                    surgeon.surgeon$dispatch("-1328581058", new Object[]{this, t, progress});
                }
            }
        }, "", "", null, 1, userId);
    }

    @Override
    public void getMessagesByIds(List<Long> msgIds, ApiEventListener<List<Message>> listener) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-343013487")) {
            surgeon.surgeon$dispatch("-343013487", new Object[]{this, msgIds, listener});
            return;
        }
        if (!CollectionUtils5.isEmpty(msgIds) && listener != null) {
            IMEngine.getIMService(MessageService.class).listMessageByIds(msgIds, new Callback<List<Message>>() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public void onException(String errorCode, String errorReason) {
                    ISurgeon surgeon = $surgeonFlag;
                    if (InstrumentAPI.support(surgeon, "83158745")) {
                        surgeon.surgeon$dispatch("83158745", new Object[]{this, errorCode, errorReason});
                        return;
                    }
                    AppLogger.logError("im", "IMInterfaceImpl", StringUtils.concat("getMessage error: cid = ,errorCode = ", errorCode, "errorReason = ", errorReason));
                    // listener is non-null here because the guard at the call site made sure of
                    // it.
                    listener.onException(errorCode, errorReason);
                }

                @Override
                public void onProgress(List<Message> messages, int i) {
                    ISurgeon surgeon = $surgeonFlag;
                    if (InstrumentAPI.support(surgeon, "1461037193")) {
                        surgeon.surgeon$dispatch("1461037193", new Object[]{this, messages, i});
                        return;
                    }
                    listener.onProgress(messages, i);
                }

                @Override
                public void onSuccess(List<Message> messages) {
                    ISurgeon surgeon = $surgeonFlag;
                    if (InstrumentAPI.support(surgeon, "211112642")) {
                        surgeon.surgeon$dispatch("211112642", new Object[]{this, messages});
                        return;
                    }
                    listener.onDataReceived(messages);
                }
            });
        }
    }

    @Override
    public void getLocalMessagesByIds(String cid, final List<Long> msgIds, ApiEventListener<List<Message>> listener) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "474394851")) {
            surgeon.surgeon$dispatch("474394851", new Object[]{this, cid, msgIds, listener});
            return;
        }
        if (listener == null) {
            return;
        }
        // Both cid and msgIds must be non-empty. Otherwise the listener gets onException("400",
        // "invalid params") synchronously.
        if (!TextUtils.isEmpty(cid) && !CollectionUtils5.isEmpty(msgIds)) {
            IMEngine.getIMService(MessageService.class).getLocalMessages(cid, msgIds, new Callback<List<Message>>() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public void onSuccess(List<Message> data) {
                    ISurgeon surgeon = $surgeonFlag;
                    if (InstrumentAPI.support(surgeon, "561912579")) {
                        surgeon.surgeon$dispatch("561912579", new Object[]{this, data});
                        return;
                    }
                    // nothing cached locally: fall back to fetching by id
                    if(CollectionUtils4.isEmpty(data)){
                        // msgIds is non-empty here, already checked above, so getMessagesByIds
                        // will issue the request rather than silently return.
                        IMInterfaceImpl.this.getMessagesByIds(msgIds, new ApiEventListener<List<Message>>() {
                            private static transient ISurgeon $surgeonFlag;

                            @Override
                            public void onDataReceived(List<Message> data) {
                                ISurgeon surgeon = $surgeonFlag;
                                if (InstrumentAPI.support(surgeon, "-2064187474")) {
                                    surgeon.surgeon$dispatch("-2064187474", new Object[]{this, data});
                                    return;
                                }
                                listener.onDataReceived(data);
                            }

                            // Progress from the fallback fetch is not forwarded to the caller's
                            // listener.
                            @Override
                            public void onProgress(Object data, int progress) {
                                ISurgeon surgeon = $surgeonFlag;
                                if (InstrumentAPI.support(surgeon, "1197147724")) {
                                    surgeon.surgeon$dispatch("1197147724", new Object[]{this, data, progress});
                                }
                            }

                            @Override
                            public void onException(String errorCode, String errorMessage) {
                                ISurgeon surgeon = $surgeonFlag;
                                if (InstrumentAPI.support(surgeon, "398400615")) {
                                    surgeon.surgeon$dispatch("398400615", new Object[]{this, errorCode, errorMessage});
                                    return;
                                }
                                listener.onException(errorCode, errorMessage);
                            }
                        });
                        // Without this return, listener would also receive the empty local result,
                        // giving two callbacks for one request.
                        return;
                    }
                    listener.onDataReceived(data);
                }

                @Override
                public void onException(String code, String reason) {
                    ISurgeon surgeon = $surgeonFlag;
                    if (InstrumentAPI.support(surgeon, "-1842374566")) {
                        surgeon.surgeon$dispatch("-1842374566", new Object[]{this, code, reason});
                        return;
                    }
                    Logger.errorJoin("IMInterfaceImpl", "getMessageByIdsV2 error, ", "code=", code, ", reason=", reason);
                    listener.onException(code, reason);
                }

                // Progress from the local read is not forwarded either.
                @Override
                public void onProgress(List<Message> data, int progress) {
                    ISurgeon surgeon = $surgeonFlag;
                    if (InstrumentAPI.support(surgeon, "-722639734")) {
                        surgeon.surgeon$dispatch("-722639734", new Object[]{this, data, progress});
                    }
                }
            });
        } else {
            Logger.error("IMInterfaceImpl", "getMessageByIdsV2 cid or msgIds is empty !");
            listener.onException("400", "invalid params");
        }
    }

    @Override
    public String getTranslatedText(Context context, Message message) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1858662138")) {
            return (String) surgeon.surgeon$dispatch("-1858662138", new Object[]{this, context, message});
        }
        if (!(context instanceof ChatMsgBaseActivity)) {
            return "";
        }

        VoiceTranslateManager.TranslateResult result =
                ((ChatMsgBaseActivity) context).getChatDelegate().getTranslateResult(message);
        if (result == null) {
            return "";
        }
        return result.translatedText;
    }

    @Override
    public boolean handleNavToConversation(Activity activity, Uri uri) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1917515293")) {
            return (Boolean) surgeon.surgeon$dispatch("-1917515293", new Object[]{this, activity, uri});
        }
        Logger.infoJoin("IMInterfaceImpl", "handleNavToConversationPage activity:", activity, ",uri:", uri);
        try {
            return ConversationNavigator.navigate(activity, uri);
        } catch (Throwable e) {
            Logger.errorJoin("IMInterfaceImpl", "handleNavToConversationPage exception ", e.getMessage());
            return false;
        }
    }

    @Override
    public void startVideoRecord(Activity activity, int requestCode, VideoRecordParameter videoRecordParameter) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "620972537")) {
            surgeon.surgeon$dispatch("620972537", new Object[]{this, activity, requestCode, videoRecordParameter});
            return;
        }
        if(activity != null && videoRecordParameter != null) {
            VideoPlayManager.getInstance().startRecord(activity, requestCode, videoRecordParameter.getMaxTime(), videoRecordParameter.getCameraPosition(),
                    videoRecordParameter.getMinTime(), videoRecordParameter.getMode(), videoRecordParameter.getQuality(), videoRecordParameter.getTemplateId());
        }
    }

    @NonNull
    @Override
    public String buildPinMessagesJson(List<Message> messages, String pinType) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1117939811")) {
            return (String) surgeon.surgeon$dispatch("-1117939811", new Object[]{this, messages, pinType});
        }
        JSONObject json = new JSONObject();
        JSONArray jsonArray = buildPinMessagesArray(messages, pinType);
        try {
            json.put("pin_msgs", jsonArray);
            return json.toString();
        } catch (JSONException e) {
            return "";
        }
    }

    @Override
    public boolean dismissEditPanelIfShowing() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "404237838")) {
            return (Boolean) surgeon.surgeon$dispatch("404237838", new Object[]{this});
        }
        if (DingkitEditPanel.isShowing()) {
            DingkitEditPanel.dismiss();
            return true;
        }
        return false;
    }

    @Override
    public IChooseChangeListenerView createChooseChangeListenerView(Activity activity, ViewGroup viewGroup) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "138306699")) {
            return (IChooseChangeListenerView) surgeon.surgeon$dispatch("138306699",
                    new Object[]{this, activity, viewGroup});
        }
        if(activity != null && viewGroup != null) {
            // GlobalChooseChangeListenerView needs two conditions: the create-group rename switch
            // and the external-member-hint ability must both be on. In every other case the plain
            // ChooseChangeListenerView is used.
            return FeatureSwitches2.isCreateGroupModifyNameEnabled() && ImAbilityProvider.getInstance().getAbility().isCreateGroupExternalMemberHintEnable() ? new GlobalChooseChangeListenerView(activity, viewGroup) : new ChooseChangeListenerView(activity, viewGroup);
        } else {
            return null;
        }
    }

    @Override
    public void navToShoppingConversationOAList(Context context, Bundle bundle) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "64418449")) {
            surgeon.surgeon$dispatch("64418449", new Object[]{this, context, bundle});
            return;
        }
        Logger.log("IMInterfaceImpl", "navToShoppingConversationOAList not exist");
        DensityUtils.showToast(StringIds.dt_common_notsupport);
    }
}
