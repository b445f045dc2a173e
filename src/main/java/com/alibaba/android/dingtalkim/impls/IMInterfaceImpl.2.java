package com.alibaba.android.dingtalkim.impls;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.android.dingtalkbase.utils.StringUtils;
import com.alibaba.android.dingtalkbase.video.IVideoEncoder;
import com.alibaba.android.dingtalkim.activities.GroupDescEditActivity;
import com.alibaba.android.dingtalkim.base.IMInterface;
import com.alibaba.android.dingtalkim.base.conversation.ConversationSettingFunc;
import com.alibaba.android.dingtalkim.base.model.MessageMenuExtraParams;
import com.alibaba.android.dingtalkim.base.util.ListUtils;
import com.alibaba.android.dingtalkim.imtools.ChatMessageSender;
import com.alibaba.android.dingtalkim.imtools.ConversationUtils;
import com.alibaba.android.dingtalkim.mgr.emotion.TextEmotionManager;
import com.alibaba.android.dingtalkim.models.DynamicEmotionObject;
import com.alibaba.android.dingtalkim.topic.object.MenuPopupPosition;
import com.alibaba.android.dingtalkim.topic.object.TextEmotionObject;
import com.alibaba.android.dingtalkim.utils.ConversationSettingUtils;
import com.alibaba.android.dingtalkim.video.VideoPlayerV3Utils;
import com.alibaba.dingtalk.dingtalkframework.api.plugin.RegisterPlugin;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.navigator.IntentRewriter;
import com.alibaba.doraemon.navigator.Navigator;
import com.alibaba.wukong.CallbackUtils;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.ConversationService;
import com.alibaba.wukong.im.IMEngine;
import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.MessageContent;
import com.alibaba.wukong.im.MessageService;

import java.util.ArrayList;
import java.util.List;
import unnamed.AppLogger;
import unnamed.BooleanUtils;
import unnamed.ConversationReadState;
import unnamed.FeatureSwitches2;
import unnamed.Logger;
import unnamed.MemberCallbackHelper;
import unnamed.MessageTagger;
import unnamed.TopicUserProfileConverter;
import unnamed.VideoEncodeCallback;
import unnamed.VideoEncodeControllers;
import unnamed.VideoEncoderTask;
import unnamed.ConversationNavParams;
import unnamed.SettingFuncObject;
import unnamed.SettingFuncRegistry;
import unnamed.LegacyMessageMenu;
import unnamed.MessageMenu;

/**
 * Registered as a plugin under "module_im_impl"; every entry point returns quietly or reports
 * through a callback on bad input instead of throwing.
 */
@RegisterPlugin(value = "module_im_impl")
public class IMInterfaceImpl extends IMInterface {

    @Override
    public void resendFailedMessage(Message message) {
        if (message == null) {
            return;
        }
        if (message.messageContent() != null) {
            // Only content type 400 is resent; every other type is silently left as it is.
            if (message.messageContent().type() == 400) {
                // A message with no conversation is tagged "1" first and is still handed to the
                // sender with a null conversation.
                if (message.conversation() == null) {
                    MessageTagger.tag(message, "1");
                }
                ChatMessageSender chatMessageSender = new ChatMessageSender(message.conversation());
                chatMessageSender.resendMessage(message, false);
            }
        }
    }

    @Override
    public void showMessageMenu(Context context,
                                          Message message,
                                          MenuPopupPosition menuPopupPosition,
                                          @Nullable MessageMenuExtraParams messageMenuExtraParams) {
        if (context == null || message == null || menuPopupPosition == null) {
            return;
        }

        // The feature switch picks the menu implementation; both take the same arguments and the
        // same popup position.
        if (FeatureSwitches2.isSubmenuEnabled()) {
            new MessageMenu(context, message, messageMenuExtraParams).show(menuPopupPosition);
        } else {
            new LegacyMessageMenu(context, message, messageMenuExtraParams).show(menuPopupPosition);
        }
    }

    /**
     * Replies to an existing message with a text emotion given as JSON. Empty arguments or JSON
     * that yields no object stop here with a log entry and no callback.
     */
    public final void replyTextEmotion(@Nullable final String messageId, @Nullable final String jsonTextEmotion) {

        if (TextUtils.isEmpty(messageId) || TextUtils.isEmpty(jsonTextEmotion)) {
            Logger.warn("IMInterfaceImpl", "replyTextEmotion failed, messageId: ", messageId,
                    "jsonTextEmotion: ", jsonTextEmotion);
            return;
        }

        final TextEmotionObject textEmotion = TextEmotionObject.fromJson(jsonTextEmotion);
        if (textEmotion == null) {
            Logger.e("IMInterfaceImpl", "replyTextEmotion failed, text emotion is null");
            return;
        }

        List<Long> messageIds = new ArrayList<>();
        // The id is looked up as a long; only the first message returned is replied to.
        messageIds.add(BooleanUtils.parseLong(messageId));
        IMEngine.getIMService(MessageService.class).listMessageByIds(messageIds, new Callback<List<Message>>() {
            @Override
            public void onSuccess(List<Message> messages) {

                if (ListUtils.isEmpty(messages)) {
                    Logger.warn("IMInterfaceImpl", "replyTextEmotion failed, can't get replied message, msgId: ",
                            messageId);
                    return;
                }

                Message message = messages.get(0);
                if (message == null) {
                    Logger.warn("IMInterfaceImpl", "replyTextEmotion failed, replied message is null, msgId: ",
                            messageId);
                    return;
                }

                // 无 emotionId 时先添加文本表情，再回复
                if (TextUtils.isEmpty(textEmotion.emotionId)) {
                    // The reply sends the emotion object returned by the add call, not the parsed
                    // one, so it carries the id assigned on adding.
                    TextEmotionManager.getInstance().addTextEmotion(textEmotion.text, textEmotion.backgroundId,
                            textEmotion.benefitType, false, new TextEmotionManager.AddTextEmotionListener() {
                                @Override
                                public void onDataReceived(TextEmotionObject data) {
                                    TopicUserProfileConverter.sendTextEmotion(message, data, false, null, null);
                                }

                                @Override
                                public void onException(String code, String reason) {
                                    Logger.warn("IMInterfaceImpl", "replyTextEmotion failed, add text emotion exception, code: ",
                                            code, ", reason: ", reason);
                                }
                            });
                } else {
                    TopicUserProfileConverter.sendTextEmotion(message, textEmotion, false, null, null);
                }
            }

            @Override
            public void onProgress(List<Message> messages, int i) {

            }

            @Override
            public void onException(String code, String reason) {
                Logger.warn("IMInterfaceImpl", "replyTextEmotion failed, list messages exception, msgId: ",
                        messageId, "code: ", code, ", reason: ", reason);
            }
        });
    }

    @Override
    public void syncConversation(String conversationId, ApiEventListener<Void> callback) {
        // When IM is not available nothing is synced and the callback is never called.
        if (isImAvailable()) {
            MemberCallbackHelper.INSTANCE.syncConversation(conversationId, callback);
        }
    }

    @Override
    public String buildConversationRange(long firstKey, long secondKey, boolean reverse) {
        if (reverse) {
            // With reverse the larger key comes first, otherwise the smaller one does, so the
            // argument order never changes the result. Keys 5 and 9 give "9:5" with reverse and
            // "5:9" without; equal keys give "5:5" either way.
            return secondKey > firstKey ? secondKey + ":" + firstKey : firstKey + ":" + secondKey;
        }

        return secondKey < firstKey ? secondKey + ":" + firstKey : firstKey + ":" + secondKey;
    }

    @Override
    public void openGroupDescEdit(Activity activity, Conversation conversation, String title) {
        if (activity == null) {
            return;
        }

        if (conversation == null) {
            return;
        }

        Intent intent = new Intent(activity, GroupDescEditActivity.class);
        intent.putExtra("intent_key_group_desc_edit_action", new GroupDescEditAndBroadcast(conversation, title));
        String groupDesc = ConversationUtils.getGroupDescription(conversation);
        // The current description is passed only when non-empty, so the editor gets no extra for
        // an empty one.
        if (!TextUtils.isEmpty(groupDesc)) {
            intent.putExtra("intent_key_group_desc", groupDesc);
        }
        activity.startActivity(intent);
    }

    @Override
    public void navToConversationSetting(final Activity activity, final ConversationNavParams navParams) {
        if (activity == null || navParams == null
                || TextUtils.isEmpty(navParams.getNavKey())
                || TextUtils.isEmpty(navParams.getConversationId()) ) {
            AppLogger.log("im", null, "navToConversationSetting: params invalid");
            return;
        }
        // Read once before the asynchronous lookup; the activity and params are captured and used
        // only after the conversation arrives.
        final String srcNavKey = navParams.getNavKey();
        IMEngine.getIMService(ConversationService.class).getConversation(new Callback<Conversation>() {
            @Override
            public void onSuccess(final Conversation conversation) {
                if (conversation == null) {
                    AppLogger.log("im", null, "navToConversationSetting: conversation is null");
                    return;
                }
                // One start time is passed to both the registry and execute, so both use the same
                // moment for this navigation.
                long startTraceTime = SystemClock.elapsedRealtime();
                final SettingFuncRegistry settingFuncSelector = new SettingFuncRegistry(activity, conversation, startTraceTime);

                // An unrecognised nav key does nothing and logs nothing. "chat_file" and
                // "chat_pic" open their pages directly, while the other keys go through the
                // registered setting functions.
                switch (srcNavKey){
                    case "chat_file":
                        ConversationSettingUtils.openChatFiles(activity, conversation, navParams);
                        break;
                    case "chat_pic":
                        ConversationSettingUtils.openChatPictures(activity, conversation, ConversationReadState.of(conversation.conversationId()));
                        break;
                    case "chat_file_v2":{
                        SettingFuncObject spaceSfo = settingFuncSelector.getSettingFunc(ConversationSettingFunc.func_file);
                        if (spaceSfo != null) {
                            spaceSfo.execute(activity, conversation, startTraceTime);
                        } else {
                            AppLogger.log("im", null, "navToConversationSetting: space settingFuncObject==null");
                        }
                    }
                    break;
                    case "chat_only_pic":{
                        SettingFuncObject spaceSfo = settingFuncSelector.getSettingFunc(ConversationSettingFunc.func_pic);
                        if (spaceSfo != null) {
                            spaceSfo.execute(activity, conversation, startTraceTime);
                        } else {
                            AppLogger.log("im", null, "navToConversationSetting: func_pic settingFuncObject==null");
                        }
                    }
                    break;
                    case "chat_link":{
                        SettingFuncObject spaceSfo = settingFuncSelector.getSettingFunc(ConversationSettingFunc.func_link);
                        if (spaceSfo != null) {
                            spaceSfo.execute(activity, conversation, startTraceTime);
                        } else {
                            AppLogger.log("im", null, "navToConversationSetting: func_link settingFuncObject==null");
                        }
                    }
                    break;
                    case "chat_search":{
                        SettingFuncObject spaceSfo = settingFuncSelector.getSettingFunc(ConversationSettingFunc.func_search);
                        if (spaceSfo != null) {
                            spaceSfo.execute(activity, conversation, startTraceTime);
                        } else {
                            AppLogger.log("im", null, "navToConversationSetting: search settingFuncObject==null");
                        }
                    }
                    break;
                }
            }

            @Override
            public void onProgress(Conversation conversation, int i) {

            }

            @Override
            public void onException(String code, String reason) {
                AppLogger.log("im", null, StringUtils.join("navToConversationSetting:getConversation fail:", code, " reason,", reason));
            }
        }, navParams.getConversationId());
    }

    /**
     * Wires the encoder and the callback to each other, then attaches the shared controller. The
     * encoder is registered under taskId only after all links are set.
     */
    public final void startVideoEncoding(String compressVideoPath, VideoEncodeCallback<String> videoEncodeCallback, long taskId) {
        IVideoEncoder videoEncoder = new VideoEncoderTask(compressVideoPath, null, videoEncodeCallback, true);
        videoEncoder.setListener(videoEncodeCallback);
        // The callback keeps a reference to its encoder, the reverse of the listener link above.
        videoEncodeCallback.setVideoEncoder(videoEncoder);
        videoEncoder.setVideoEncodeController(VideoEncodeControllers.getInstance());
        VideoEncodeControllers.getInstance().addEncoder(taskId, videoEncoder);
    }

    @Override
    public void openImHome(Activity activity, String from) {
        if (activity == null) {
            return;
        }
        Bundle bundle = new Bundle();
        // The origin is added only when non-empty; the bundle is passed even when it holds
        // nothing.
        if (!TextUtils.isEmpty(from)) {
            bundle.putString("im_navigator_from", from);
        }
        navigateToConversation(activity, ConversationUtils.getConversationPageKey(), bundle, true);
    }

    @Override
    public void navToConversation(final Activity activity, final String conversationId) {
        Navigator navigator = (Navigator) Doraemon.getArtifact("NAVIGATOR");
        navigator.from(activity)
                .to(ConversationUtils.getConversationRoute(conversationId), new IntentRewriter() {
                    @Override
                    public Intent onIntentRewrite(Intent intent) {
                        intent.putExtra("conversation_id", conversationId);
                        return intent;
                    }
                });
    }

    @Override
    public void openVideoMessage(Context context, Message message, boolean requestPlay, final Callback<String> callback) {
        // Only common video content can be played. A null message or any other content reports
        // "101002"/"PARAMETER_ERR" to the callback when one is given.
        if (message != null && message.messageContent() instanceof MessageContent.CommonVideoContent)  {
            VideoPlayerV3Utils.playCommonVideo(context, message, (MessageContent.CommonVideoContent) message.messageContent(),
                    requestPlay, callback);
        } else if (callback != null) {
            callback.onException("101002", "PARAMETER_ERR");
        }
    }

    /**
     * With an empty messageId a new dynamic emotion is sent to the conversation. Otherwise the
     * emotion replies to that message once both the conversation and the message are loaded.
     */
    public final void sendOrReplyDynamicEmotion(@NonNull final String conversationId, @Nullable final String messageId,
                                           @Nullable final String jsonDynamicEmotion) {

        final DynamicEmotionObject dynamicEmotion = DynamicEmotionObject.fromJson(jsonDynamicEmotion);
        // Unparseable or missing JSON stops before any lookup, so no IM service is called.
        if (dynamicEmotion == null) {
            Logger.e("IMInterfaceImpl", "sendOrReplyDynamicEmotion failed, dynamicEmotion is null");
            return;
        }

        IMEngine.getIMService(ConversationService.class).getConversation(new Callback<Conversation>() {
            @Override
            public void onSuccess(Conversation conversation) {
                if (conversation == null) {
                    Logger.e("IMInterfaceImpl", "sendOrReplyDynamicEmotion failed, conversation is null");
                    return;
                }

                // This sender is created once per conversation and reused by the nested reply
                // lookup below.
                ChatMessageSender chatMessageSender = new ChatMessageSender(conversation);
                if (TextUtils.isEmpty(messageId)) {
                    chatMessageSender.sendDynamicEmotion(dynamicEmotion.dynamicEmotionId, dynamicEmotion.mediaId,
                            dynamicEmotion.authMediaId, dynamicEmotion.thumbUrl, dynamicEmotion.width,
                            dynamicEmotion.height, null, null
                    );
                    return;
                }

                // 回复动态表情
                List<Long> messageIds = new ArrayList<>();
                messageIds.add(BooleanUtils.parseLong(messageId));
                IMEngine.getIMService(MessageService.class).listMessageByIds(messageIds, new Callback<List<Message>>() {
                    @Override
                    public void onSuccess(List<Message> messages) {

                        if (ListUtils.isEmpty(messages)) {
                            Logger.warn("IMInterfaceImpl", "sendOrReplyDynamicEmotion failed, can't get replied message, msgId: ",
                                    messageId);
                            return;
                        }

                        // Only the first message returned is used as the reply target.
                        Message message = messages.get(0);
                        if (message == null) {
                            Logger.warn("IMInterfaceImpl", "sendOrReplyDynamicEmotion failed, replied message is null, msgId: ",
                                    messageId);
                            return;
                        }

                        chatMessageSender.sendDynamicEmotion(dynamicEmotion.dynamicEmotionId, dynamicEmotion.mediaId,
                                dynamicEmotion.authMediaId, dynamicEmotion.thumbUrl, dynamicEmotion.width,
                                dynamicEmotion.height, message, null);
                    }

                    @Override
                    public void onProgress(List<Message> messages, int i) {

                    }

                    @Override
                    public void onException(String code, String reason) {
                        Logger.warn("IMInterfaceImpl", "sendOrReplyDynamicEmotion failed, list messages exception, msgId: ",
                                messageId, "code: ", code, ", reason: ", reason);
                    }
                });
            }

            @Override
            public void onProgress(Conversation conversation, int i) {

            }

            @Override
            public void onException(String code, String reason) {
                Logger.warn("IMInterfaceImpl", "sendOrReplyDynamicEmotion failed, get conversation exception, conversationId: ",
                        conversationId, "code: ", code, ", reason: ", reason);
            }
        }, conversationId);
    }

    @Override
    public void checkConversationMatch(String conversationId, long messageId, Callback<Boolean> callback) {
        // Ids of zero or below and empty conversation ids are rejected at once with a null error
        // code.
        if (TextUtils.isEmpty(conversationId) || messageId <= 0) {
            CallbackUtils.onException(callback, null, "param is illegal.");
            return;
        }

        Callback<Conversation> conversationCallback = new Callback<Conversation>() {
            @Override
            public void onSuccess(Conversation conversation) {
                // Whatever the lookup returns is passed on to the match check; errors from the
                // lookup reach the caller unchanged.
                CallbackUtils.onSuccess(callback, ConversationUtils.isConversationMatch(conversation, messageId));
            }

            @Override
            public void onProgress(Conversation data, int progress) {

            }

            @Override
            public void onException(String errCode, String reason) {
                CallbackUtils.onException(callback, errCode, reason);
            }
        };
        IMEngine.getIMService(ConversationService.class).getConversation(conversationCallback, conversationId);
    }

}
