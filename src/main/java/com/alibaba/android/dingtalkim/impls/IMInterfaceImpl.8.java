package com.alibaba.android.dingtalkim.impls;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface;
import com.alibaba.android.dingtalkbase.DingtalkBaseActivity;
import com.alibaba.android.dingtalkbase.domain.DDDomain;
import com.alibaba.android.dingtalkbase.models.dos.space.SpaceDo;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.android.dingtalkbase.utils.StringUtils;
import com.alibaba.android.dingtalkim.base.IMInterface;
import com.alibaba.android.dingtalkim.base.SendRichTextParam;
import com.alibaba.android.dingtalkim.base.model.AddGroupBizObject;
import com.alibaba.android.dingtalkim.base.model.DecodeCidAndMsgIdObject;
import com.alibaba.android.dingtalkim.base.model.DingtalkConversation;
import com.alibaba.android.dingtalkim.base.model.MessageClickObject;
import com.alibaba.android.dingtalkim.chat.svcgrp.api.MsgDecodeService;
import com.alibaba.android.dingtalkim.chat.svcgrp.object.DecodeMsgInfoObject;
import com.alibaba.android.dingtalkim.imtools.ChatMessageSender;
import com.alibaba.android.dingtalkim.imtools.ConversationUtils;
import com.alibaba.android.dingtalkim.models.idl.AddGroupBizModel;
import com.alibaba.dingtalk.cspacebase.space.SpaceInterface;
import com.alibaba.dingtalk.dingtalkframework.api.plugin.RegisterPlugin;
import com.alibaba.dingtalk.gaea.config.ConfigUpdateResultListener;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.image.ImageMagician;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.ConversationService;
import com.alibaba.wukong.im.IMEngine;
import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.conversation.SubDomain;
import com.alibaba.wukong.im.message.MessageViewEnum;
import java.util.List;
import java.util.Map;
import unnamed.AppContextHolder;
import unnamed.ApiListenerProxies;
import unnamed.AppLogger;
import unnamed.ConversationListFetcher;
import unnamed.CryptoManager;
import unnamed.FeatureSwitches2;
import unnamed.GroupManager;
import unnamed.ImServiceLocator;
import unnamed.Logger;
import unnamed.MessageBatchProcessor;
import unnamed.ReplyMessageChecker;
import unnamed.SpaceMessageHelper2;
import unnamed.SpecialMessageChecker;
import unnamed.StringIds;
import unnamed.ToolbarInteractHandler;
import unnamed.ToolbarInteractParam;
import unnamed.VideoClickHandler;

/**
 * IM module plugin implementation.
 */
@RegisterPlugin(value = "module_im_impl")
public class IMInterfaceImpl extends IMInterface {
    /**
     * Every method here starts by checking this hook. If it reports support for the method's id,
     * the call goes to it with this and the arguments, and the normal body is skipped. Methods
     * that return a value return the hook's result cast to their own type. Each anonymous listener
     * below declares its own field of the same name, which hides this one inside that listener.
     */
    private static transient ISurgeon $surgeonFlag;

    /**
     * Updates the read/view status of a message.
     * 
     * @param conversationId the conversation ID
     * @param messageId the message ID
     */
    @Override
    public void updateMessageViewStatus(String conversationId, long messageId) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-347927119")) {
            surgeon.surgeon$dispatch("-347927119", new Object[]{this, conversationId, messageId});
            return;
        }
        // Zero and negative ids are rejected along with an empty cid. Nothing is fetched in those
        // cases.
        if (TextUtils.isEmpty(conversationId) || messageId <= 0) {
            Logger.error("IMInterfaceImpl", "cid or mid is empty");
            return;
        }
        
        fetchMessage(conversationId, messageId, new ApiEventListener<Message>() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onDataReceived(Message message) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "-2136955036")) {
                    surgeon.surgeon$dispatch("-2136955036", new Object[]{this, message});
                    return;
                }
                // The message is marked as viewed in the IM business under the receive-message
                // scene. A null message is ignored.
                if (message != null) {
                    message.viewMessage(MessageViewEnum.VIEW_BIZ.IM, MessageViewEnum.VIEW_SCENE.RECEIVE_MSG, 0);
                }
            }
            
            @Override
            public void onException(String code, String reason) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "-535912362")) {
                    surgeon.surgeon$dispatch("-535912362", new Object[]{this, code, reason});
                    return;
                }
                // Failures are only logged, because this method has no callback to report to.
                Logger.warn("IMInterfaceImpl", "updateMessageViewStatus onException, code: ", code, ", reason: ", reason);
            }
            
            // Progress updates do nothing beyond the hook check. The same holds for the other
            // progress methods in this class.
            @Override
            public void onProgress(Object data, int progress) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "640415739")) {
                    surgeon.surgeon$dispatch("640415739", new Object[]{this, data, progress});
                }
            }
        });
    }
    
    /**
     * Handles message click events for video messages.
     * 
     * @param context the activity the click happened in
     * @param clickObject the message click object containing conversation and message info
     */
    @Override
    public void onMessageClick(Activity context, MessageClickObject clickObject) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-901020599")) {
            surgeon.surgeon$dispatch("-901020599", new Object[]{this, context, clickObject});
            return;
        }
        if (clickObject == null) {
            AppLogger.log("im", null, "『IMInterface』onMessageClick：params invalid");
            return;
        }
        
        Message message = clickObject.getMessage();
        // A message without content is treated the same as a missing message.
        if (message == null || clickObject.getMessage().messageContent() == null) {
            AppLogger.log("im", null, "『IMInterface』onMessageClick：params invalid");
            return;
        }
        
        // Only the video handler is consulted. When it returns false, the click is logged and
        // nothing else handles it.
        boolean handled = VideoClickHandler.handleClick(context, clickObject.getCid(), message, null);
        if (handled) {
            AppLogger.log("im", null, "『IMInterface』onMessageClick：video click");
        } else {
            AppLogger.log("im", null, "『IMInterface』onMessageClick：no response");
        }
    }
    
    @Override
    public void sendRichTextMessage(Conversation conversation, SendRichTextParam param, ApiEventListener<String> mMessageBuildListener) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "951879575")) {
            surgeon.surgeon$dispatch("951879575", new Object[]{this, conversation, param, mMessageBuildListener});
            return;
        }
        // The failure is reported as "404" only when a listener exists. With no listener, the call
        // returns without logging.
        if (param == null) {
            if (mMessageBuildListener != null) {
                AppLogger.log("im","IMInterfaceImpl","sendRichTextMessage param is null");
                mMessageBuildListener.onException("404","sendRichTextMessage param is null");
            }
            return;
        }

        ChatMessageSender sender = new ChatMessageSender(conversation);
        sender.sendScheduledRichText(param, mMessageBuildListener);
    }
    
    /**
     * Adds group members using business object model.
     * 
     * @param conversationId the group conversation ID
     * @param bizObject the add group business object containing type, dest, inviterUid, etc.
     * @param listener callback for the operation result
     */
    @Override
    public void addGroupMember2(String conversationId, final AddGroupBizObject bizObject, final ApiEventListener<Void> listener) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1349672120")) {
            surgeon.surgeon$dispatch("-1349672120", new Object[]{this, conversationId, bizObject, listener});
            return;
        }
        if (bizObject == null) {
            if (listener != null) {
                // A null business object fails with "400" before any request is made. With no
                // listener, the call returns silently.
                listener.onException("400", "addGroupBizObject is null");
            }
            return;
        }
        
        // Only type, dest and inviterUid are copied into the request model. conversationId is
        // passed on unchecked.
        final AddGroupBizModel bizModel = new AddGroupBizModel();
        bizModel.type = bizObject.type;
        bizModel.dest = bizObject.dest;
        bizModel.inviterUid = bizObject.inviterUid;
        
        GroupManager.getInstance().addGroupMemberByBizId(conversationId, bizModel, listener);
    }
    
    /**
     * Gets the space file URL for a message.
     * 
     * @param message the message to get URL for
     * @param callback callback to return the file URL result
     */
    @Override
    public void getSpaceFileUrl(Message message, Callback<String> callback) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "245488739")) {
            surgeon.surgeon$dispatch("245488739", new Object[]{this, message, callback});
            return;
        }
        // Without a callback there is nowhere to deliver a result, so nothing is looked up.
        if (callback == null) {
            return;
        }

        // Special and reply messages are answered with a success holding null, not an exception.
        // Callers must treat null as "no URL".
        if (SpecialMessageChecker.getInstance().isSpecial(message) || ReplyMessageChecker.getInstance().isReply(message)) {
            callback.onSuccess(null);
            return;
        }

        SpaceDo spaceDo = SpaceMessageHelper2.getSpaceDo(message);
        // A message without space file data also gets a null success, not an error.
        if (spaceDo == null) {
            callback.onSuccess(null);
            return;
        }

        // Data and failures are forwarded to the callback. Progress is not forwarded.
        SpaceInterface.getInstance().getFileUrl(spaceDo, new ApiEventListener<String>() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onDataReceived(String data) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "-655319527")) {
                    surgeon.surgeon$dispatch("-655319527", new Object[]{this, data});
                    return;
                }
                callback.onSuccess(data);
            }

            @Override
            public void onException(String code, String reason) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "1835196757")) {
                    surgeon.surgeon$dispatch("1835196757", new Object[]{this, code, reason});
                    return;
                }
                callback.onException(code, reason);
            }

            @Override
            public void onProgress(Object data, int progress) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "-1536046406")) {
                    surgeon.surgeon$dispatch("-1536046406", new Object[]{this, data, progress});
                }
            }
        });
    }
    
    @Override
    public void getConversations(Context context, int index, @NonNull Callback<List<DingtalkConversation>> callback) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1106783935")) {
            surgeon.surgeon$dispatch("-1106783935", new Object[]{this, context, index, callback});
            return;
        }
        // A null context, or any context that is not a DingtalkBaseActivity, falls back to the
        // STANDARD sub-domain, because instanceof is false for null.
        SubDomain domain = SubDomain.STANDARD;
        if (context instanceof DingtalkBaseActivity){
            domain = DDDomain.getSubDomain((DingtalkBaseActivity)context);
        }
        ConversationListFetcher.getInstance().fetchConversations(index, domain, null, callback);
    }
    
    /**
     * Sends a template message.
     * 
     * @param activity the current activity
     * @param cid the conversation ID
     * @param templateId the template ID
     */
    @Override
    public void sendTemplateMessage2(Activity activity, String cid, String templateId) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-531996257")) {
            surgeon.surgeon$dispatch("-531996257", new Object[]{this, activity, cid, templateId});
            return;
        }
        // Both ids must be non-empty. Otherwise the call is only logged and dropped, and the
        // caller gets no callback.
        if (TextUtils.isEmpty(cid)) {
            AppLogger.log("im", "IMInterfaceImpl", "[sendTemplateMessage] cid empty");
            return;
        }
        
        if (TextUtils.isEmpty(templateId)) {
            AppLogger.log("im", "IMInterfaceImpl", "[sendTemplateMessage] templateId empty");
            return;
        }
        
        // The outcome is only logged. This method reports nothing back to its caller.
        ImServiceLocator.getInstance().getMessageService().sendTemplateMessage(cid, templateId, ApiListenerProxies.wrap(new ApiEventListener<Boolean>() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onDataReceived(Boolean data) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "1965301085")) {
                    surgeon.surgeon$dispatch("1965301085", new Object[]{this, data});
                    return;
                }
                // A null Boolean counts as failure, the same as false.
                if (data == null || !data) {
                    Logger.error("IMInterfaceImpl", StringUtils.concat("sendTemplateMessage failed"));
                }
            }
            
            @Override
            public void onException(String code, String reason) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "-1854156908")) {
                    surgeon.surgeon$dispatch("-1854156908", new Object[]{this, code, reason});
                    return;
                }
                Logger.error("IMInterfaceImpl", StringUtils.concat("sendTemplateMessage exception, code: ", code, ", reason: ", reason));
            }
            
            @Override
            public void onProgress(Object data, int progress) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "-2023155015")) {
                    surgeon.surgeon$dispatch("-2023155015", new Object[]{this, data, progress});
                }
            }
        }, ApiEventListener.class, activity));
    }
    
    /**
     * Sets the visibility of read status in personal chats.
     * 
     * @param isVisible whether the read status should be visible
     */
    @Override
    public void setReadStatusVisible(boolean isVisible, final Callback<Void> callback) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2118852311")) {
            surgeon.surgeon$dispatch("2118852311", new Object[]{this, isVisible, callback});
            return;
        }
        GaeaConfigInterface configInterface = GaeaConfigInterface.getInstance();
        String groupNameMain = com.alibaba.android.dingtalk.config.base.constant.Module.GENERAL.getValue();
        // The setting is stored as this key in the GENERAL module config group. isVisible is
        // written as its value.
        String keyStr = "personal_oto_message_read_status_show";
        configInterface.updateConfig(groupNameMain, keyStr, isVisible, new ConfigUpdateResultListener() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onSuccess() {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "1594452366")) {
                    surgeon.surgeon$dispatch("1594452366", new Object[]{this});
                    return;
                }
                // The callback is optional. When it is null, the update still runs and its result
                // is discarded.
                if (callback != null) {
                    callback.onSuccess(null);
                }
            }

            @Override
            public void onFail(@Nullable String s, @Nullable String s2) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "1555749807")) {
                    surgeon.surgeon$dispatch("1555749807", new Object[]{this, s, s2});
                    return;
                }
                if (callback != null) {
                    // The two failure strings are passed through as the code and the reason,
                    // unchanged and possibly null.
                    callback.onException(s, s2);
                }
            }
        });
    }
    
    @Override
    public long insertMessages(final List<Message> messages) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1336342045")) {
            return (Long) surgeon.surgeon$dispatch("-1336342045", new Object[]{this, messages});
        }
        if (messages == null || messages.isEmpty()) {
            // -1 is returned for a null or empty list without calling the processor.
            return -1;
        }
        
        return MessageBatchProcessor.getInstance().insert(messages);
    }
    
    @Override
    public void decodeCidAndMsgId(String cidEnc, String msgIdEnc, String dingtalkId, final Callback<DecodeCidAndMsgIdObject> callback) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-516885886")) {
            surgeon.surgeon$dispatch("-516885886", new Object[]{this, cidEnc, msgIdEnc, dingtalkId, callback});
            return;
        }
        // Without a callback the request is dropped before decoding, since no result could be
        // delivered.
        if (callback == null) {
            AppLogger.log("im", "IMInterfaceImpl", "[decodeCidAndMsgId] callback is null");
            return;
        }
        
        // An empty cidEnc fails with 400, whatever the other two arguments are.
        if (TextUtils.isEmpty(cidEnc)) {
            AppLogger.log("im", "IMInterfaceImpl", "[decodeCidAndMsgId] cid is empty");
            callback.onException("400", "cidEnc is empty");
            return;
        }
        
        // msgIdEnc and dingtalkId must be both present or both absent. For example, msgIdEnc "a"
        // with an empty dingtalkId fails with 400. Both empty passes, so cidEnc alone is a valid
        // request.
        if ((!TextUtils.isEmpty(msgIdEnc) && TextUtils.isEmpty(dingtalkId)) || (TextUtils.isEmpty(msgIdEnc) && !TextUtils.isEmpty(dingtalkId))) {
            AppLogger.log("im","IMInterfaceImpl", "[decodeCidAndMsgId] msgIdEnc or dingtalkId is empty");
            callback.onException("400", "msgIdEnc or dingtalkId is empty");
            return;
        }
        
        ApiEventListener<DecodeMsgInfoObject> listener = new ApiEventListener<DecodeMsgInfoObject>() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onDataReceived(DecodeMsgInfoObject decodeMsgInfoObject) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "2143443184")) {
                    surgeon.surgeon$dispatch("2143443184", new Object[]{this, decodeMsgInfoObject});
                    return;
                }
                // A null result is reported as a 404 failure, so callers never get a success with
                // a null object.
                if (decodeMsgInfoObject == null) {
                    Logger.info("IMInterfaceImpl", StringUtils.concat("[decodeCidAndMsgId]decCidAndMsgId fail"));
                    callback.onException("404", "decodeMsgInfoObject is null");
                    return;
                }
                
                String cid = decodeMsgInfoObject.cid;
                // msgId is not checked, so a zero or negative id still reaches the caller. Only an
                // empty cid is treated as a failed decode.
                long msgId = decodeMsgInfoObject.msgId;
                
                if (TextUtils.isEmpty(cid)) {
                    callback.onException("404", "cid is empty");
                    // The failure is reported before it is logged. The log includes the decoded
                    // msgId to help trace partial results.
                    Logger.info("IMInterfaceImpl", StringUtils.concat("[decodeCidAndMsgId]decCidAndMsgId fail, msgId=", String.valueOf(msgId), " cid=", cid));
                    return;
                }
                
                DecodeCidAndMsgIdObject cidAndMsgIdObject = new DecodeCidAndMsgIdObject();
                cidAndMsgIdObject.cid = cid;
                cidAndMsgIdObject.msgId = msgId;
                // uid is copied unchecked and may be empty.
                cidAndMsgIdObject.uid = decodeMsgInfoObject.uid;
                callback.onSuccess(cidAndMsgIdObject);
            }
            
            @Override
            public void onException(String code, String reason) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "-1410256234")) {
                    surgeon.surgeon$dispatch("-1410256234", new Object[]{this, code, reason});
                    return;
                }
                // The service's code and reason are passed to the callback unchanged.
                Logger.info("IMInterfaceImpl", StringUtils.concat("[decodeCidAndMsgId]decCidAndMsgId fail. errCode=", code, "errMsg=", reason));
                callback.onException(code, reason);
            }
            
            @Override
            public void onProgress(Object data, int progress) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "1427806779")) {
                    surgeon.surgeon$dispatch("1427806779", new Object[]{this, data, progress});
                }
            }
        };
        
        MsgDecodeService.getInstance().decMsgInfo(cidEnc, msgIdEnc, dingtalkId, listener);
    }
    
    /**
     * Gets the image URL for a message (space image or local file cache).
     * 
     * @param message the message to get image URL for
     * @param callback callback to return the image key result
     */
    @Override
    public void getMessageImageUrl(Message message, Callback<String> callback) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1920707737")) {
            surgeon.surgeon$dispatch("1920707737", new Object[]{this, message, callback});
            return;
        }
        if (callback == null) {
            return;
        }

        // The order matters. A message that is both special and a reply yields null here and never
        // reaches the reply branch.
        if (SpecialMessageChecker.getInstance().isSpecial(message)) {
            callback.onSuccess(null);
            return;
        }

        if (ReplyMessageChecker.getInstance().isReply(message)) {
            // Unlike getSpaceFileUrl, which answers null for replies, a reply message here has its
            // URL fetched.
            SpaceMessageHelper2.fetchFileUrl(message, callback);
            return;
        }

        // A non-empty image key is returned as is, with no space lookup and no image load.
        String imageKey = SpaceMessageHelper2.getImageKey(message);
        
        if (TextUtils.isEmpty(imageKey)) {
            final SpaceDo spaceDo = SpaceMessageHelper2.getSpaceDo(message);
            if (spaceDo == null) {
                callback.onSuccess(null);
                return;
            }
            
            String fileUrl = SpaceMessageHelper2.buildFileUrl(spaceDo.spaceId, spaceDo.fileId, spaceDo.fileType);
            final ImageMagician magician = (ImageMagician)Doraemon.getArtifact("IMAGE");

            // Serve directly from the image cache when the cached preview is enabled
            if (FeatureSwitches2.isForwardDialogPreviewEnabled() && !TextUtils.isEmpty(fileUrl) &&
                    magician.hasImageCache(fileUrl)) {
                com.alibaba.wukong.CallbackUtils.onSuccess(callback, fileUrl);
                return;
            }

            // Reached on a cache miss, when the switch is off, or when fileUrl is empty. The
            // magician and the URL are still handed to the callback wrapper in all of these cases.
            SpaceMessageHelper2.loadImage(spaceDo, new ImageKeyCallback(this, fileUrl, callback, magician));
        } else {
            callback.onSuccess(imageKey);
        }
    }
    
    @Override
    public void getConversationsByFlag(Context context, boolean isHiddenList, @NonNull Callback<List<DingtalkConversation>> callback) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1647087141")) {
            surgeon.surgeon$dispatch("-1647087141", new Object[]{this, context, isHiddenList, callback});
            return;
        }
        // Uses the same sub-domain fallback as getConversations: STANDARD unless the context is a
        // DingtalkBaseActivity.
        SubDomain domain = SubDomain.STANDARD;
        if (context instanceof DingtalkBaseActivity){
            domain = DDDomain.getSubDomain((DingtalkBaseActivity)context);
        }
        ConversationListFetcher.getInstance().fetchConversationsByFlag(isHiddenList, domain, null, callback);
    }
    
    @Override
    public void interactToolbar(ToolbarInteractParam param) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1058960572")) {
            surgeon.surgeon$dispatch("1058960572", new Object[]{this, param});
            return;
        }
        if (param == null) {
            return;
        }
        
        try {
            // Long.parseLong throws NumberFormatException for a null or non-numeric msgId. That
            // exception, like any thrown by interact, is only logged. The caller gets no signal
            // either way.
            ToolbarInteractHandler.interact(param.cid, Long.parseLong(param.msgId));
        } catch (Exception e) {
            Logger.warn("IMInterfaceImpl", "interactToolbarPlugin exception:", e.getMessage());
        }
    }
    
    @Override
    public void markRichTextDraftExist(Context context, String cid, final boolean exist) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1299861823")) {
            surgeon.surgeon$dispatch("1299861823", new Object[]{this, context, cid, exist});
            return;
        }
        if (TextUtils.isEmpty(cid)){
            return;
        }
        // The callback comes first and the cid second. The conversation is fetched asynchronously,
        // and the draft flag is applied only once it arrives.
        IMEngine.getIMService(ConversationService.class)
                .getConversation(new Callback<Conversation>() {
                    private static transient ISurgeon $surgeonFlag;

                    @Override
                    public void onSuccess(Conversation conversation) {
                        ISurgeon surgeon = $surgeonFlag;
                        if (InstrumentAPI.support(surgeon, "-816576291")) {
                            surgeon.surgeon$dispatch("-816576291", new Object[]{this, conversation});
                            return;
                        }
                        ConversationUtils.markRichTextDraft(conversation,exist);

                    }

                    @Override
                    public void onException(String code, String reason) {
                        ISurgeon surgeon = $surgeonFlag;
                        if (InstrumentAPI.support(surgeon, "-372524271")) {
                            surgeon.surgeon$dispatch("-372524271", new Object[]{this, code, reason});
                            return;
                        }
                        // If the fetch fails, the draft flag is left unchanged. The failure is
                        // only logged.
                        Logger.error("IMInterfaceImpl", StringUtils.concat("markRichTextDraftExsit getConversation exception code = " , code , ", error = " ,reason));
                    }

                    @Override
                    public void onProgress(Conversation data, int progress) {
                        ISurgeon surgeon = $surgeonFlag;
                        if (InstrumentAPI.support(surgeon, "1551003966")) {
                            surgeon.surgeon$dispatch("1551003966", new Object[]{this, data, progress});
                        }
                    }
                },cid);
    }
    
    /**
     * Decrypts all non-null values in a map using the provided encryption key.
     * 
     * @param encryptKey the encryption key
     * @param map the map containing encrypted values
     * @return the map with decrypted values, or null if the map or key is null
     */
    @Override
    public Map<String, String> decryptMap(String encryptKey, Map<String, String> map){
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-287603873")) {
            return (Map) surgeon.surgeon$dispatch("-287603873", new Object[]{this, encryptKey, map});
        }
        // The same map instance is changed in place and returned; no copy is made. Putting a key
        // that is already present only replaces its value, so for common maps such as HashMap the
        // loop keeps iterating safely. Null values are skipped and stay null.
        if (map!=null && encryptKey!=null) {
            for(Map.Entry<String, String> entry : map.entrySet()) {
                String key = entry.getKey();
                if (entry.getValue()!=null) {
                    String value = entry.getValue();
                    try {
                        CryptoManager instance = CryptoManager.getInstance();
                        String valueDecrypt = instance.decrypt(encryptKey, value);
                        map.put(key, valueDecrypt);
                    } catch (Throwable e) {
                        e.printStackTrace();
                        AppLogger.log("crypto", "interface decrypt", e.getMessage());
                    }
                }
            }
            return map;
        }
        else {
            // Null is returned only when the map or the key is null. An empty map comes back as
            // the same empty map.
            return null;
        }
    }
    
    /**
     * Retrieves the title for a conversation based on its type (enterprise org group, depart group, or enterprise dept group).
     * 
     * @param conversation the conversation object
     * @return the conversation title string, or null if not applicable
     */
    @Override
    public String getConversationTitle(Conversation conversation) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-206889805")) {
            return (String) surgeon.surgeon$dispatch("-206889805", new Object[]{this, conversation});
        }
        String title = null;
        // The first matching type wins. A conversation matching several checks gets the org group
        // title. Null is returned when none match.
        if (ConversationUtils.isEnterpriseOrgGroup(conversation)) {
            title = AppContextHolder.getInstance().getContext().getString(StringIds.and_create_org_group_title);
        }
        else if (ConversationUtils.isDepartGroup(conversation)) {
            title = AppContextHolder.getInstance().getContext().getString(StringIds.dt_contact_eneterprise_list_depart_group);
        }
        else if (ConversationUtils.isEnterpriseDeptGroup(conversation)) {
            title = AppContextHolder.getInstance().getContext().getString(StringIds.conversation_enterprise_dept_tips);
        }
        return title;
    }
}
