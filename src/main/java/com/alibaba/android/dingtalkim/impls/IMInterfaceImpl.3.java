package com.alibaba.android.dingtalkim.impls;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.alibaba.android.dingtalk.userbase.IChooseControl;
import com.alibaba.android.dingtalkbase.domain.DDDomain;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.android.dingtalkbase.utils.StringUtils;
import com.alibaba.android.dingtalkim.activities.ChatMsgActivity;
import com.alibaba.android.dingtalkim.base.IMInterface;
import com.alibaba.android.dingtalkim.base.markdown.IMdBizProvider;
import com.alibaba.android.dingtalkim.base.model.ChatSceneContextMediaApp;
import com.alibaba.android.dingtalkim.base.model.MessageForwardObject;
import com.alibaba.android.dingtalkim.base.model.MessageMarkModel;
import com.alibaba.android.dingtalkim.base.msgsearch.IMsgModel;
import com.alibaba.android.dingtalkim.base.parameter.TaopaiUIParameter;
import com.alibaba.android.dingtalkim.base.parameter.VideoRecordParameter;
import com.alibaba.android.dingtalkim.base.service.BizMessageService;
import com.alibaba.android.dingtalkim.base.service.GroupService;
import com.alibaba.android.dingtalkim.base.util.ListUtils;
import com.alibaba.android.dingtalkim.chat.member.fragment.MemberFragment;
import com.alibaba.android.dingtalkim.chat.template.configs.MediaExtension;
import com.alibaba.android.dingtalkim.chatlistdetail.viewmodel.ChatDetailModel;
import com.alibaba.android.dingtalkim.chatv2.activity.ChatMsgActivityV2;
import com.alibaba.android.dingtalkim.chatv2.utils.LastMessageParam;
import com.alibaba.android.dingtalkim.mdrender.scheme.MdParams;
import com.alibaba.android.dingtalkim.mdrender.scheme.MdUrlDispatcher;
import com.alibaba.android.dingtalkim.models.VideoPlayManager;
import com.alibaba.android.dingtalkim.models.idl.service.ImageMarkIService;
import com.alibaba.dingtalk.dingtalkframework.api.plugin.RegisterPlugin;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.lifecycle.LifecycleMonitor;
import com.alibaba.doraemon.navigator.IntentRewriter;
import com.alibaba.doraemon.navigator.Navigator;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.CallbackUtils;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.ConversationService;
import com.alibaba.wukong.im.IMEngine;
import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.MessageService;
import com.alibaba.wukong.im.conversation.SubDomain;
import java.util.List;
import unnamed.AppContextHolder;
import unnamed.BooleanUtils;
import unnamed.AppLogger;
import unnamed.BizMessageServiceImpl;
import unnamed.ChatFeatureSwitches;
import unnamed.ChatMessageHelper;
import unnamed.ChatMdBizProvider;
import unnamed.ChatNavigator2;
import unnamed.CollectionUtils5;
import unnamed.ConfigDefaults;
import unnamed.ConversationMediaLoader;
import unnamed.ConversationMessagePair;
import unnamed.DensityUtils;
import unnamed.GroupServiceImpl;
import unnamed.LastMessageHelper;
import unnamed.LastMessageSummary;
import unnamed.Logger;
import unnamed.MemberFragmentParam;
import unnamed.ServiceLocator2;
import unnamed.StringIds;
import unnamed.VoidCallbackConverter;

/**
 * Registered as the plugin "module_im_impl"; each instance creates its own group and message
 * service objects below.
 */
@RegisterPlugin("module_im_impl")
public class IMInterfaceImpl extends IMInterface {
    /**
     * Every method below first checks this flag. When InstrumentAPI.support accepts it for the
     * method's id, the call and its arguments are handed to surgeon$dispatch and the rest of the
     * method body is skipped, so code after the check never runs in that case.
     */
    private static transient ISurgeon $surgeonFlag;
    public final GroupService groupService = new GroupServiceImpl();
    public final BizMessageService messageService = new BizMessageServiceImpl();

    @Override
    @Nullable
    public IMdBizProvider createMdBizProvider(@NonNull Activity activity, @NonNull Message message, @NonNull ListView listView, @NonNull List<IMsgModel> models) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1797198300")) {
            return (IMdBizProvider) iSurgeon.surgeon$dispatch("1797198300", new Object[]{this, activity, message, listView, models});
        }
        // Returns null for a null or empty model list, so callers must accept a null provider.
        if (CollectionUtils5.isEmpty(models)) {
            return null;
        }
        // Null models and models without a cached detail model are skipped, so the list passed on
        // can be shorter than the input, or empty, while a provider is still created.
        List<ChatDetailModel> chatDetailModels = CollectionUtils5.newArrayList(models.size());
        for (IMsgModel model : models) {
            if (model == null) {
                continue;
            }
            ChatDetailModel detailModel = model.getCachedDetailModel();
            if (detailModel == null) {
                continue;
            }
            chatDetailModels.add(detailModel);
        }
        return new ChatMdBizProvider(activity, message, listView, chatDetailModels);
    }

    @Override
    public void goMsgPosition(Activity activity, String str, String str2) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "2080720194")) {
            iSurgeon.surgeon$dispatch("2080720194", new Object[]{this, activity, str, str2});
        } else if (TextUtils.isEmpty(str) || TextUtils.isEmpty(str2)) {
            AppLogger.log("im", "IMInterfaceImpl", StringUtils.concat("conversationId = null or msgId = null"));
        } else {
            // The message id string is parsed to a long before the lookup.
            fetchMessage(str, BooleanUtils.parseLong(str2), new ApiEventListener<Message>() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public void onProgress(Object o, int i) {
                    ISurgeon iSurgeon = $surgeonFlag;
                    if (InstrumentAPI.support(iSurgeon, "2046992923")) {
                        iSurgeon.surgeon$dispatch("2046992923", new Object[]{this, o, Integer.valueOf(i)});
                    }
                }

                @Override
                public void onDataReceived(Message message) {
                    ISurgeon iSurgeon = $surgeonFlag;
                    if (InstrumentAPI.support(iSurgeon, "1260327300")) {
                        iSurgeon.surgeon$dispatch("1260327300", new Object[]{this, message});
                    } else if (message != null) {
                        // The found message travels to the open chat screen through a local
                        // broadcast, which reaches only receivers in this process registered for
                        // this action.
                        Intent intent = new Intent("intent_action_go_to_message_position");
                        intent.putExtra("intent_key_message", message);
                        LocalBroadcastManager.getInstance(AppContextHolder.getInstance().getContext()).sendBroadcast(intent);
                    } else {
                        // A successful lookup that yields no message means the message has expired
                        // or been deleted.
                        DensityUtils.showToast(StringIds.dt_im_msg_expired_deleted);
                    }
                }

                @Override
                public void onException(String s, String s1) {
                    ISurgeon iSurgeon = $surgeonFlag;
                    if (InstrumentAPI.support(iSurgeon, "77267574")) {
                        iSurgeon.surgeon$dispatch("77267574", new Object[]{this, s, s1});
                        return;
                    }
                    DensityUtils.showErrorToast(s, s1);
                    AppLogger.log("im", "IMInterfaceImpl", StringUtils.concat("goMsgPosition getMessageById onException s = ", s, ", s1 = ", s1));
                }
            });
        }
    }


    @Override
    public void openConversation(Context context) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-197158428")) {
            iSurgeon.surgeon$dispatch("-197158428", new Object[]{this, context});
            return;
        }
        if (context instanceof Activity) {
            SubDomain subDomain = DDDomain.getSubDomain((Activity) context);
            if (!(subDomain == null)) {
                openConversationByDomain(context, subDomain);
            }
        }
        openConversationByDomain(context, SubDomain.STANDARD);
    }

    @Override
    public void startMarkMessage(MessageMarkModel messageMarkModel, ApiEventListener<Void> apiEventListener) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1417088262")) {
            iSurgeon.surgeon$dispatch("1417088262", new Object[]{this, messageMarkModel, apiEventListener});
            return;
        }
        ImageMarkIService serviceLocator = ServiceLocator2.getService(ImageMarkIService.class);
        // Each event is forwarded to apiEventListener only when it is not null, so the caller may
        // pass null and get no notification; a success maps to onDataReceived.
        Callback<Void> callbackWrapper = new Callback<Void>() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onProgress(Void aVoid, int i) {
                ISurgeon iSurgeon = $surgeonFlag;
                if (InstrumentAPI.support(iSurgeon, "-1056747895")) {
                    iSurgeon.surgeon$dispatch("-1056747895", new Object[]{this, aVoid, Integer.valueOf(i)});
                    return;
                }
                ApiEventListener listener = apiEventListener;
                if (listener != null) {
                    listener.onProgress(aVoid, i);
                }
            }

            @Override
            public void onSuccess(Void aVoid) {
                ISurgeon iSurgeon = $surgeonFlag;
                if (InstrumentAPI.support(iSurgeon, "1483327982")) {
                    iSurgeon.surgeon$dispatch("1483327982", new Object[]{this, aVoid});
                    return;
                }
                ApiEventListener listener = apiEventListener;
                if (listener != null) {
                    listener.onDataReceived(aVoid);
                }
            }

            @Override
            public void onException(String s, String s1) {
                ISurgeon iSurgeon = $surgeonFlag;
                if (InstrumentAPI.support(iSurgeon, "503494735")) {
                    iSurgeon.surgeon$dispatch("503494735", new Object[]{this, s, s1});
                    return;
                }
                ApiEventListener listener = apiEventListener;
                if (listener != null) {
                    listener.onException(s, s1);
                }
            }
        };
        // The converter hands the Void result through unchanged.
        serviceLocator.startMarkMessage(messageMarkModel, new VoidCallbackConverter<Void, Void>(callbackWrapper) {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public Void convertDo(Void aVoid) {
                ISurgeon iSurgeon = $surgeonFlag;
                if (InstrumentAPI.support(iSurgeon, "890790120")) {
                    return (Void) iSurgeon.surgeon$dispatch("890790120", new Object[]{this, aVoid});
                }
                return aVoid;
            }
        });
    }

    @Override
    public Fragment createMemberFragment(MemberFragmentParam param) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-1967862205")) {
            return (Fragment) iSurgeon.surgeon$dispatch("-1967862205", new Object[]{this, param});
        }
        MemberFragment fragment = new MemberFragment();
        // A null param yields a bare MemberFragment with no arguments, choose control or options.
        if (param != null) {
            fragment.setArguments(param.arguments);
            fragment.setChooseControl(param.chooseControl);
            fragment.setOptions(param.options);
            View view = param.customView;
            // The custom view is set only when present, leaving the fragment's own default
            // otherwise.
            if (view != null) {
                fragment.setCustomView(view);
            }
        }
        return fragment;
    }

    @Override
    public void getChatSceneMediaApp(String str, Callback<ChatSceneContextMediaApp> callback) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-474425469")) {
            iSurgeon.surgeon$dispatch("-474425469", new Object[]{this, str, callback});
        } else if (callback == null) {
        } else {
            // Fails fast with code 101002 when media apps are unavailable, before any conversation
            // lookup; a null callback ends the call with nothing done.
            if (!isMediaAppAvailable()) {
                callback.onException("101002", "PARAMETER_ERR");
                return;
            }
            ConversationMediaLoader conversationMediaLoader = ConversationMediaLoader.instance;
            // Only the in-memory conversation is read, so the value handed to the loader may be
            // null for a conversation not yet loaded.
            Conversation conversationFromMemory = IMEngine.getIMService(ConversationService.class).getConversationFromMemory(str);
            conversationMediaLoader.loadMediaExtension(conversationFromMemory, new Callback<MediaExtension>() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public void onProgress(MediaExtension mediaExtension, int i) {
                    ISurgeon iSurgeon = $surgeonFlag;
                    if (InstrumentAPI.support(iSurgeon, "682779847")) {
                        iSurgeon.surgeon$dispatch("682779847", new Object[]{this, mediaExtension, Integer.valueOf(i)});
                    }
                }

                @Override
                public void onSuccess(MediaExtension mediaExtension) {
                    ISurgeon iSurgeon = $surgeonFlag;
                    if (InstrumentAPI.support(iSurgeon, "-652032930")) {
                        iSurgeon.surgeon$dispatch("-652032930", new Object[]{this, mediaExtension});
                    } else if (mediaExtension != null && !ListUtils.isEmpty(mediaExtension.getAppList())) {
                        callback.onSuccess((ChatSceneContextMediaApp) mediaExtension.getAppList().get(0));
                    }
                }

                @Override
                public void onException(String s, String s1) {
                    ISurgeon iSurgeon = $surgeonFlag;
                    if (InstrumentAPI.support(iSurgeon, "-534237228")) {
                        iSurgeon.surgeon$dispatch("-534237228", new Object[]{this, s, s1});
                        return;
                    }
                    callback.onException(s, s1);
                }
            });
        }
    }

    @Override
    public void forwardMsg(Activity activity, MessageForwardObject messageForwardObject, final Callback<Void> callback) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-467103463")) {
            iSurgeon.surgeon$dispatch("-467103463", new Object[]{this, activity, messageForwardObject, callback});
            return;
        }
        // The parameters are logged before validation, with null-safe reads, so rejected calls are
        // logged too.
        Logger.info("IMInterfaceImpl", "forwardMsg, activity:", activity, ", fromCid:", messageForwardObject != null ? messageForwardObject.getFromCid() : null, ", toCid:", messageForwardObject != null ? messageForwardObject.getToCid() : null, ", mid:", messageForwardObject != null ? Long.valueOf(messageForwardObject.getMid()) : null);
        // isParamValid is checked only after the null checks, since it is called on the object
        // itself.
        if (activity == null || messageForwardObject == null || !messageForwardObject.isParamValid()) {
            Logger.error("IMInterfaceImpl", "forwardMsg: params invalid");
            // Invalid input is reported as error code "-1" through the callback rather than
            // thrown.
            CallbackUtils.onException(callback, "-1", "forwardMsg: params invalid");
            return;
        }
        // The forward continues in ForwardConversationCallback once the target conversation for
        // toCid has been loaded.
        IMEngine.getIMService(ConversationService.class).getConversation(new ForwardConversationCallback(this, activity, callback, messageForwardObject), messageForwardObject.getToCid());
    }

    @Override
    public Fragment createChooseMemberFragment(Bundle bundle, IChooseControl iChooseControl) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-485825742")) {
            return (Fragment) iSurgeon.surgeon$dispatch("-485825742", new Object[]{this, bundle, iChooseControl});
        }
        MemberFragment fragment = new MemberFragment();
        fragment.setChooseControl(iChooseControl);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void startVideoRecord(Activity activity, int i, boolean z, VideoRecordParameter videoRecordParameter) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-377752538")) {
            iSurgeon.surgeon$dispatch("-377752538", new Object[]{this, activity, Integer.valueOf(i), Boolean.valueOf(z), videoRecordParameter});
        } else if (activity != null && videoRecordParameter != null) {
            VideoPlayManager manager = VideoPlayManager.getInstance();
            manager.startVideoRecord(activity, i, videoRecordParameter.getMaxTime(), videoRecordParameter.getCameraPosition(), videoRecordParameter.getMinTime(), videoRecordParameter.getTemplateId(), z);
        }
    }

    @Override
    public boolean handleMessageInForegroundChat(long j, String str, String str2, List<String> list) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-225864966")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-225864966", new Object[]{this, Long.valueOf(j), str, str2, list})).booleanValue();
        }
        // Only the in-memory copy is looked up, so a message not yet loaded is treated as not
        // handled rather than fetched.
        Message messageFromMemory = IMEngine.getIMService(MessageService.class).getMessageFromMemory(str, j);
        if (messageFromMemory == null) {
            return false;
        }
        Activity topActivity = ((LifecycleMonitor) Doraemon.getArtifact("LIFECYCLE")).getForegroundTopActivity();
        // Only the classic chat screen, or the V2 chat screen when its switch is on, can take the
        // message; a V2 screen with the switch off counts as not handled.
        if ((topActivity instanceof ChatMsgActivity) || (ChatFeatureSwitches.isChatV2Enabled() && (topActivity instanceof ChatMsgActivityV2))) {
            ChatMessageHelper.handleMessage(topActivity, messageFromMemory, str2, list);
            return true;
        }
        return false;
    }

    @Override
    public void enterConversation(Context context, String str, Callback<Void> callback) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "836862844")) {
            iSurgeon.surgeon$dispatch("836862844", new Object[]{this, context, str, callback});
        } else if (!ConfigDefaults.checkParams(callback, false, context, str)) {
        } else {
            // Reached only when ConfigDefaults.checkParams accepts the callback, context and
            // conversation id.
            ChatNavigator2.openConversation(context, str, callback);
        }
    }

    @Override
    public void startVideoRecordWithTaopaiUI(Activity activity, int i, boolean z, VideoRecordParameter videoRecordParameter, TaopaiUIParameter taopaiUIParameter) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-1281437824")) {
            iSurgeon.surgeon$dispatch("-1281437824", new Object[]{this, activity, Integer.valueOf(i), Boolean.valueOf(z), videoRecordParameter, taopaiUIParameter});
        } else if (activity != null && videoRecordParameter != null) {
            VideoPlayManager manager = VideoPlayManager.getInstance();
            manager.startVideoRecordWithTaopaiUI(activity, i, videoRecordParameter.getMaxTime(), videoRecordParameter.getCameraPosition(), videoRecordParameter.getMinTime(), videoRecordParameter.getTemplateId(), z, taopaiUIParameter);
        }
    }

    @Override
    public void getLastMessageSummary(ConversationMessagePair conversationMessagePair, final Callback<LastMessageSummary> callback) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "722425822")) {
            iSurgeon.surgeon$dispatch("722425822", new Object[]{this, conversationMessagePair, callback});
            return;
        }
        final Activity activity;
        // Any null among the pair, the callback, the conversation or the message returns without
        // calling the callback.
        if (conversationMessagePair == null || callback == null) {
            return;
        }
        final Conversation conversation = conversationMessagePair.getConversation();
        Message message = conversationMessagePair.getMessage();
        if (conversation == null || message == null) {
            return;
        }
        // The switch decides whether the summary is built against the activity carried in the pair
        // or the current top activity.
        if (ChatFeatureSwitches.isParamActivityEnabled()) {
            activity = conversationMessagePair.getActivity();
        } else {
            activity = ConfigDefaults.getTopActivity();
        }
        LastMessageParam param = new LastMessageParam(activity);
        // The summary is built in expanded form and ignores any draft, so the last real message is
        // described.
        param.setExpanded(true);
        param.setUseDraft(Boolean.FALSE);
        final LastMessageHelper helper = new LastMessageHelper(param);
        helper.resolveSenderName(conversation, message, new Callback<String>() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onProgress(String s, int i) {
                ISurgeon iSurgeon = $surgeonFlag;
                if (InstrumentAPI.support(iSurgeon, "1638806824")) {
                    iSurgeon.surgeon$dispatch("1638806824", new Object[]{this, s, Integer.valueOf(i)});
                }
            }

            @Override
            public void onSuccess(String s) {
                ISurgeon iSurgeon = $surgeonFlag;
                if (InstrumentAPI.support(iSurgeon, "1162358131")) {
                    iSurgeon.surgeon$dispatch("1162358131", new Object[]{this, s});
                    return;
                }
                // The summary text is built only after the sender name has been resolved; the
                // result pairs that name with the plain-text form of the summary.
                SpannableString content = helper.buildSummary(conversation, message);
                callback.onSuccess(new LastMessageSummary(s, content.toString()));
            }

            @Override
            public void onException(String s, String s1) {
                ISurgeon iSurgeon = $surgeonFlag;
                if (InstrumentAPI.support(iSurgeon, "-985704207")) {
                    iSurgeon.surgeon$dispatch("-985704207", new Object[]{this, s, s1});
                    return;
                }
                // A failure to resolve the sender name is passed straight through, and no summary
                // is built.
                callback.onException(s, s1);
            }
        });
    }

    @Override
    public void openRecipientSelectResult(Activity activity, final Bundle bundle) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-1824389006")) {
            iSurgeon.surgeon$dispatch("-1824389006", new Object[]{this, activity, bundle});
        } else if (activity == null) {
        } else {
            ((Navigator) Doraemon.getArtifact("NAVIGATOR")).from(activity).to("https://qr.messenger.example/conversation/message_recipient_select_result.html", new IntentRewriter() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public Intent onIntentRewrite(Intent intent) {
                    ISurgeon iSurgeon = $surgeonFlag;
                    if (InstrumentAPI.support(iSurgeon, "-2095266634")) {
                        return (Intent) iSurgeon.surgeon$dispatch("-2095266634", new Object[]{this, intent});
                    }
                    // The caller's bundle is merged into the navigation intent as extras; a null
                    // bundle leaves the intent untouched, and a null activity skips navigation
                    // entirely.
                    Bundle extras = bundle;
                    if (extras != null) {
                        intent.putExtras(extras);
                    }
                    return intent;
                }
            });
        }
    }

    @Override
    public boolean handleDtmdUrl(final Context context, final Uri uri) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "459067489")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("459067489", new Object[]{this, context, uri})).booleanValue();
        } else if (uri == null) {
            return false;
        } else {
            String scheme = uri.getScheme();
            String authority = uri.getAuthority();
            // Both scheme and authority are compared case-insensitively, so "DTMD" matches too;
            // any other URI is logged and rejected with false.
            if ("dtmd".equalsIgnoreCase(scheme) && "dingtalkclient".equalsIgnoreCase(authority)) {
                String cid = uri.getQueryParameter("cid");
                if (TextUtils.isEmpty(cid)) {
                    // With no cid in the query, the conversation of the chat currently in the
                    // foreground is used; if that is empty too, nothing is dispatched.
                    cid = ChatNavigator2.getConversationId(ChatFeatureSwitches.getForegroundChatContext());
                }
                if (TextUtils.isEmpty(cid)) {
                    Logger.info("IMInterfaceImpl", "handleDtmdUrl, cid is null, uri:", uri);
                } else {
                    IMEngine.getIMService(ConversationService.class).getConversation(new Callback<Conversation>() {
                        private static transient ISurgeon $surgeonFlag;

                        @Override
                        public void onProgress(Conversation conversation, int i) {
                            ISurgeon iSurgeon = $surgeonFlag;
                            if (InstrumentAPI.support(iSurgeon, "1983122298")) {
                                iSurgeon.surgeon$dispatch("1983122298", new Object[]{this, conversation, Integer.valueOf(i)});
                            }
                        }

                        @Override
                        public void onSuccess(Conversation conversation) {
                            ISurgeon iSurgeon = $surgeonFlag;
                            if (InstrumentAPI.support(iSurgeon, "-1544617447")) {
                                iSurgeon.surgeon$dispatch("-1544617447", new Object[]{this, conversation});
                            } else if (conversation == null) {
                                AppLogger.log("im", null, StringUtils.concat("handleDtmdUrl-->Conversation is null"));
                            } else {
                                // A missing mid query parameter falls back to -1 as the message
                                // id; the full URI string is passed along unchanged for the
                                // dispatcher to parse.
                                MdUrlDispatcher.dispatch(new MdParams.Builder(context).conversation(conversation).messageId(BooleanUtils.parseLong(uri.getQueryParameter("mid"), -1L)).url(uri.toString()).listener(new MdUrlDispatcher.DispatchResultListener() {
                                    private static transient ISurgeon $surgeonFlag;

                                    @Override
                                    public void onDispatchResultGet(int i, boolean b) {
                                        ISurgeon iSurgeon = $surgeonFlag;
                                        if (InstrumentAPI.support(iSurgeon, "-1685465881")) {
                                            iSurgeon.surgeon$dispatch("-1685465881", new Object[]{this, Integer.valueOf(i), Boolean.valueOf(b)});
                                        } else if (!b) {
                                            AppLogger.log("im", null, StringUtils.concat("handleDtmdUrl-->dispatchMdUrl fail"));
                                        }
                                    }
                                }).build());
                            }
                        }

                        @Override
                        public void onException(String s, String s1) {
                            ISurgeon iSurgeon = $surgeonFlag;
                            if (InstrumentAPI.support(iSurgeon, "59594061")) {
                                iSurgeon.surgeon$dispatch("59594061", new Object[]{this, s, s1});
                                return;
                            }
                            AppLogger.log("im", null, StringUtils.concat("handleDtmdUrl-->getConversation exception, code:  ", s, ", msg:", s1));
                        }
                    }, cid);
                }
                // Returning true means only that the URI matched and was claimed, not that it was
                // dispatched: a missing cid, a null conversation or a lookup error still end here
                // with true, and those cases are only logged.
                return true;
            }
            Logger.error("IMInterfaceImpl", "invalid dtmd url. url=" + uri.toString());
            return false;
        }
    }

}
