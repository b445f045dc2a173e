package com.alibaba.android.dingtalkim.impls;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.android.dingtalkbase.utils.StringUtils;
import com.alibaba.android.dingtalkbase.widgets.OnListScrollListener;
import com.alibaba.android.dingtalkbase.widgets.dialog.DDProgressDialog;
import com.alibaba.android.dingtalkim.activities.AvatarSettingActivity;
import com.alibaba.android.dingtalkim.base.IMInterface;
import com.alibaba.android.dingtalkim.base.chat.IChatUsageStatistics;
import com.alibaba.android.dingtalkim.base.service.GroupService;
import com.alibaba.android.dingtalkim.mgr.emotion.EmotionPackageMgr;
import com.alibaba.android.dingtalkim.session.DingReceiverMarkHelper;
import com.alibaba.android.dingtalkim.session.SessionFragmentImplV4;
import com.alibaba.android.dingtalkim.session.dingkitbar.model.DingKitItemObject;
import com.alibaba.android.dingtalkim.statistic.ChatUsageStatisticsManager;
import com.alibaba.android.dingtalkim.video.handler.VideoPlayInfo;
import com.alibaba.dingtalk.dingtalkframework.api.plugin.RegisterPlugin;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.eventbus.EventButler;
import com.alibaba.doraemon.navigator.IntentRewriter;
import com.alibaba.doraemon.navigator.Navigator;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.ConversationService;
import com.alibaba.wukong.im.IMEngine;
import com.alibaba.wukong.im.Message;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import unnamed.WukongTabManager;
import unnamed.GroupServiceImpl;
import unnamed.DensityUtils;
import unnamed.Logger;
import unnamed.AppLogger;
import unnamed.ApiListenerProxies;
import unnamed.MessageTimeKey;
import unnamed.ConfigDefaults;
import unnamed.ChatNavigator2;
import unnamed.StringIds;
import unnamed.DingKitManager;
import unnamed.MessageBatchProcessor;
import unnamed.VideoLinkBuilder;
import unnamed.MessageEditor;
import unnamed.ImServiceLocator;
import unnamed.CollectionUtils5;
import unnamed.FeatureSwitches2;
import unnamed.ContactManager;
import unnamed.ConversationIntentHelper;

/**
 * Registered as the "module_im_impl" plugin.
 */
@RegisterPlugin("module_im_impl")
public class IMInterfaceImpl extends IMInterface {
    /**
     * One instance per plugin object, created with it and never replaced.
     */
    public final GroupService groupService = new GroupServiceImpl();

    /**
     * With a null activity nothing happens. The screen is opened with startActivity, not for a
     * result, so the flag set below is the only request made about how the result gets back.
     */
    @Override
    public void navToAvatarSetting(Activity activity, String avatarS, boolean showEnterpriseIcon, String enterpriseName, String enterpriseIconS) {
        if (activity != null) {
            Intent intent = new Intent(activity, AvatarSettingActivity.class);
            intent.putExtra("use_enterprise_icon", showEnterpriseIcon);
            intent.putExtra("enterprise_name", enterpriseName);
            intent.putExtra("enterprise_icon", enterpriseIconS);
            intent.putExtra("avatar", avatarS);
            intent.putExtra("send_result_by_broadcast", true);
            activity.startActivity(intent);
        }
    }

    /**
     * The tab manager step runs only if at least one of the two switches is on. The emotion step
     * always runs.
     */
    @Override
    public void loginSuccess(Application app) {
        Logger.e("IMInterfaceImpl", "loginSuccess");

        EmotionPackageMgr.v0().D0();
        if (FeatureSwitches2.ed() || FeatureSwitches2.Z6()) {
            WukongTabManager.f().d();
        }
    }

    /**
     * The listener is not checked here. It is wrapped through the event butler with the activity
     * before being handed on. The corp-id variant below instead requires both activity and
     * listener and passes the listener as is.
     */
    @Override
    public void getCidByChatId(final Activity activity, long chatId, String corpId, final ApiEventListener apiEventListener) {
        ImServiceLocator.v().s().getCidByChatId(
                chatId,
                corpId,
                ((EventButler) Doraemon.getArtifact("EVENTBUTLER")).newCallback(apiEventListener, ApiEventListener.class, activity));
    }

    @Override
    public void getCidByCorpIdAndChatId(final Activity activity, String corpId, String chatId, final ApiEventListener<String> apiEventListener) {
        if (activity == null || apiEventListener == null) {
            Logger.e("IMInterfaceImpl", "getCidByCorpIdAndChatId() error, activity is null or listener is null.");
            return;
        }
        ImServiceLocator.v().s().getCidByCorpIdAndChatId(corpId, chatId, apiEventListener);
    }

    /**
     * TextUtils.equals treats two nulls as equal, so a null weexId matches an item whose appId is
     * null.
     */
    @Override
    public boolean isDingKitApp(String weexId) {
        List<DingKitItemObject> dingKitItemObjectList =
                DingKitManager.l().o();

        if (CollectionUtils5.b(dingKitItemObjectList)) {
            return false;
        }
        for (DingKitItemObject dingKitItemObject: dingKitItemObjectList) {
            if(TextUtils.equals(dingKitItemObject.appId,weexId)){
                return true;
            }
        }
        return false;
    }

    /**
     * apiEventListener must not be null: an empty conversation id is answered with FALSE through
     * it, not with an exception.
     */
    @Override
    public void sendConversationAction(int type, String conversationId, String corpId, Map<String, String> firstAtUids, Map<String, String> atPhoneNumberInfo, ApiEventListener<Boolean> apiEventListener) {
        if (TextUtils.isEmpty(conversationId)) {
            apiEventListener.onDataReceived(Boolean.FALSE);
            return;
        }
        ContactManager.g().m(type, conversationId, corpId, firstAtUids, atPhoneNumberInfo, apiEventListener);
    }

    /**
     * Checks run in a fixed order, each with its own code: no callback only logs, then a bad
     * message id gives "1", then an empty conversation id gives "0". After the fetch, a missing
     * message gives "2" and a non-editable one gives "6". Fetch errors are passed on with their
     * own code and text.
     */
    @Override
    public void editSendMessage(String conversationId, long messageId, String content, final Callback<Void> callback) {
        if (callback == null) {
            Logger.e("IMInterfaceImpl", "editSendMessage no callback");
            return;
        }
        if (messageId <= 0) {
            callback.onException("1", "invalid mid");
            return;
        }
        if (TextUtils.isEmpty(conversationId)) {
            callback.onException("0", "invalid cid");
            return;
        }
        fetchMessage(conversationId, messageId, new ApiEventListener<Message>() {
            @Override
            public void onDataReceived(Message message) {
                if (message == null) {
                    callback.onException("2", "msg not found");
                    return;
                }
                if (!IMInterfaceImpl.checkMessage(IMInterfaceImpl.this, message)) {
                    callback.onException("6", "msg not editable");
                    return;
                }
                MessageEditor.d(message, content, callback);
            }

            @Override
            public void onException(String errorCode, String errorMsg) {
                callback.onException(errorCode, errorMsg);
            }

            @Override
            public void onProgress(Object data, int progress) {
            }
        });
    }

    /**
     * Unlike editSendMessage, the ids are not checked here. Whatever fetchMessage returns, null
     * included, goes straight to checkMessage, and its result is reported as success.
     */
    @Override
    public void isMessageEditable(String conversationId, long messageId, final Callback<Boolean> callback) {
        if (callback == null) {
            Logger.e("IMInterfaceImpl", "isMessageEditable no callback");
            return;
        }
        fetchMessage(conversationId, messageId, new ApiEventListener<Message>() {
            @Override
            public void onDataReceived(Message message) {
                callback.onSuccess(IMInterfaceImpl.checkMessage(IMInterfaceImpl.this, message));
            }

            @Override
            public void onException(String errorCode, String errorMsg) {
                callback.onException(errorCode, errorMsg);
            }

            @Override
            public void onProgress(Object data, int progress) {
            }
        });
    }

    @Override
    public void navToChatListDetailFromTopicMsg(final Activity activity, final String conversationId, final Message message, final List<Message> messages, final String title) {
        if (activity == null || message == null || messages == null || messages.isEmpty()) {
            AppLogger.f("im", "IMInterfaceImpl", "[navToChatListDetailFromTopicMsg]some params are null");
            return;
        }
        Callback<Conversation> callback = ApiListenerProxies.b(new Callback<Conversation>() {
            @Override
            public void onSuccess(Conversation conversation) {
                if (conversation == null) {
                    AppLogger.f("im", "IMInterfaceImpl", "[navToChatListDetailFromTopicMsg]conversation is null");
                    return;
                }
                // Computed from the whole list once the conversation is loaded, before navigating.
                // The attachment variant uses the same extra.
                final long timeStamp = MessageBatchProcessor.e().a(messages);
                ((Navigator) Doraemon.getArtifact("NAVIGATOR")).from(activity).to("https://qr.app.example/conversation/chat_list_detail.html", new IntentRewriter() {
                    @Override
                    public Intent onIntentRewrite(Intent intent) {
                        // The same message is used for both parts of the key.
                        MessageTimeKey messageTimeKey = new MessageTimeKey(message, message);
                        long messageTime = MessageBatchProcessor.e().c(messageTimeKey);
                        List<String> messageChain = new ArrayList<String>();
                        messageChain.add(String.valueOf(message.messageId()));
                        intent.putExtra("title", title);
                        intent.putExtra("intent_key_chat_list_message_model_time_stamp", messageTime);
                        intent.putExtra("intent_key_time_stamp", timeStamp);
                        ConversationIntentHelper.c(intent, conversation);
                        // The cast picks the putExtra(String, Serializable) overload, because List
                        // alone is not Serializable. The chain always holds just this one message
                        // id.
                        intent.putExtra("intent_key_message_chain", (ArrayList) messageChain);
                        return intent;
                    }
                });
            }

            @Override
            public void onException(String code, String reason) {
                AppLogger.f("im", "IMInterfaceImpl", StringUtils.j("[navToChatListDetailFromTopicMsg]getConversation failed, code:", code, ", reason:", reason));
            }

            @Override
            public void onProgress(Conversation object, int progress) {

            }
        }, Callback.class, activity);
        ConversationService conversationService = IMEngine.getIMService(ConversationService.class);
        conversationService.getConversation(callback, conversationId);
    }

    /**
     * Returns null when the switch is off, so callers must handle a null result.
     */
    @Override
    public IChatUsageStatistics getChatUsageStatistics() {
        if (FeatureSwitches2.o1()) {
            return ChatUsageStatisticsManager.f();
        }
        return null;
    }

    /**
     * Fragments of any other type are ignored without notice.
     */
    @Override
    public void setSessionListScrollListener(Fragment fragment, OnListScrollListener onListScrollListener) {
        if (fragment instanceof SessionFragmentImplV4) {
            ((SessionFragmentImplV4) fragment).setOnListScrollListener(onListScrollListener);
        }
    }

    /**
     * Bad input returns without logging. Unlike the topic variant, it adds no message chain or
     * per-message time extras.
     */
    @Override
    public void navToChatListDetailFromDingAttachment(Activity activity, final String cid, final List<Message> messages, final String title) {
        if (activity == null || TextUtils.isEmpty(cid) || messages == null || messages.isEmpty()) {
            return;
        }
        Callback<Conversation> callback = ApiListenerProxies.b(new Callback<Conversation>() {
            @Override
            public void onSuccess(Conversation conversation) {
                if (conversation == null) {
                    AppLogger.f("im", "IMInterfaceImpl", "[nav2ChatListDetailFromDingAttachment]conversation is null");
                    return;
                }
                final long timeStamp = MessageBatchProcessor.e().a(messages);
                ((Navigator) Doraemon.getArtifact("NAVIGATOR")).from(activity)
                        .to("https://qr.app.example/conversation/chat_list_detail.html", new IntentRewriter() {
                            @Override
                            public Intent onIntentRewrite(Intent intent) {
                                intent.putExtra("title", title);
                                intent.putExtra("intent_key_time_stamp", timeStamp);
                                ConversationIntentHelper.c(intent, conversation);
                                return intent;
                            }
                        });
            }

            @Override
            public void onException(String code, String reason) {
                AppLogger.f("im", "IMInterfaceImpl", StringUtils.j("[nav2ChatListDetailFromDingAttachment]getConversation failed, code:", code, ", reason:", reason));
            }

            @Override
            public void onProgress(Conversation conversation, int i) {
            }
        }, Callback.class, activity);
        ConversationService conversationService = IMEngine.getIMService(ConversationService.class);
        conversationService.getConversation(callback, cid);
    }

    /**
     * A null activity, empty cid or non-positive msgId returns without logging. A missing message
     * only logs, and nothing opens.
     */
    @Override
    public void navToChatListDetailPage(final Activity activity, final String cid, final long msgId) {
        if (activity == null || TextUtils.isEmpty(cid) || msgId <= 0) {
            return;
        }
        fetchMessage(cid, msgId, new ApiEventListener<Message>() {
            @Override
            public void onDataReceived(Message message) {
                if (message == null) {
                    Logger.e("IMInterfaceImpl", "navToChatListDetailPage getMessageById==null");
                    return;
                }
                ChatNavigator2.q(activity, message);
            }

            @Override
            public void onException(String code, String reason) {
                Logger.g("IMInterfaceImpl", "sendMsgClickInteraction getMessageById fail " +
                        "code=", code, ",reason=", reason);
            }

            @Override
            public void onProgress(Object data, int progress) {
            }
        });
    }

    /**
     * Only the activity and videoId are checked. Size and path are passed on unchecked.
     */
    @Override
    public void playVideo(Activity activity, String videoId, long videoSize, String videoPath, Bundle bundle) {
        if (activity == null || TextUtils.isEmpty(videoId)) {
            return;
        }
        VideoPlayInfo.b videoPlayInfo = new VideoPlayInfo.b();
        videoPlayInfo.H(videoId);
        videoPlayInfo.F(videoSize);
        videoPlayInfo.E(videoPath);
        videoPlayInfo.G(1);
        VideoLinkBuilder.p(activity, videoPlayInfo.e(), null);
    }

    public final void clearConversation(@NonNull final Activity activity,
                                   @NonNull final Conversation conversation, final Callback<Void> userCallback) {
        // Stops here when the pre-clear check does not pass
        if (!ConfigDefaults.b(userCallback, false, activity, conversation)) {
            return;
        }
        // The dialog is not cancelable, so it stays up until clear() reports back. It is shown
        // only when DensityUtils.a0(activity) passes, which is why both callbacks test isShowing()
        // before dismissing.
        final DDProgressDialog progressDialog = new DDProgressDialog(activity);
        progressDialog.setMessage(activity.getString(StringIds.conversation_clearing));
        progressDialog.setCancelable(false);
        if (DensityUtils.a0(activity)) {
            progressDialog.show();
        }
        // Both outcomes dismiss the dialog first and then notify userCallback, which may be null
        // and is then skipped.
        conversation.clear(new Callback<Void>() {
            @Override
            public void onSuccess(Void element) {
                // Runs before the dialog is dismissed and before userCallback is told of success.
                DingReceiverMarkHelper.q(conversation);
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                if (userCallback != null) {
                    userCallback.onSuccess(element);
                }
            }

            @Override
            public void onException(String code, String reason) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                if (userCallback != null) {
                    userCallback.onException(code, reason);
                }
            }

            @Override
            public void onProgress(Void data, int progress) {
            }
        });
    }
}
