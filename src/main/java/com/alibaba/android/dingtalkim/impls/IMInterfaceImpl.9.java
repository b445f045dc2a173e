package com.alibaba.android.dingtalkim.impls;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.FrameLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import com.alibaba.android.dingtalkbase.DingtalkBaseActivity;
import com.alibaba.android.dingtalkbase.performance.preload.AsyncViewPreLoader;
import com.alibaba.android.dingtalkbase.utils.StringUtils;
import com.alibaba.android.dingtalkim.base.IMInterface;
import com.alibaba.android.dingtalkim.base.chat.IChatMsgPage;
import com.alibaba.android.dingtalkim.base.fragments.SessionFragment;
import com.alibaba.android.dingtalkim.base.model.DingtalkConversation;
import com.alibaba.android.dingtalkim.base.model.FloatWindowObject;
import com.alibaba.android.dingtalkim.base.model.MediaDownloadParam;
import com.alibaba.android.dingtalkim.base.model.MediaDownloadResult;
import com.alibaba.android.dingtalkim.base.msgsearch.ChatDetailViewType;
import com.alibaba.android.dingtalkim.base.msgsearch.IMsgViewHolder;
import com.alibaba.android.dingtalkim.chat.toolbar.db.ToolbarDatabase;
import com.alibaba.android.dingtalkim.chatv2.core.IChatMsgPageConfigInterceptor;
import com.alibaba.android.dingtalkim.chatv2.page.ChatMsgPage;
import com.alibaba.android.dingtalkim.db.ImDatabase;
import com.alibaba.android.dingtalkim.imtools.ConversationUtils;
import com.alibaba.android.dingtalkim.session.v7.CategoryFriendManager;
import com.alibaba.android.dingtalkim.session.v7.CategoryOrgManager;
import com.alibaba.android.dingtalkim.utils.ConversationSettingUtils;
import com.alibaba.dingtalk.dingtalkframework.api.plugin.RegisterPlugin;
import com.alibaba.dingtalk.launcherbase.MainModuleInterface;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.lifecycle.LifecycleMonitor;
import com.alibaba.doraemon.navigator.IntentRewriter;
import com.alibaba.doraemon.navigator.Navigator;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.CategoryServiceV2;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.ConversationSafeService;
import com.alibaba.wukong.im.ConversationService;
import com.alibaba.wukong.im.IConvTitleModifyCallback;
import com.alibaba.wukong.im.IMEngine;
import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.MessageContent;
import com.alibaba.wukong.im.categoryv2.IConvSpecialMessageHandler;
import com.alibaba.wukong.im.categoryv2.msg.ConvSpecialMsgType;
import com.dingtalk.wkclawDevice.CompensationCalculator;
import java.util.List;
import unnamed.MsgViewHolderFactory;
import unnamed.DensityUtils;
import unnamed.Logger;
import unnamed.ConversationTimeManager;
import unnamed.AppLogger;
import unnamed.ImBootstrap;
import unnamed.SubConversationUtils;
import unnamed.TextLinkRecognizerRegistry;
import unnamed.ChannelCategoryFilter;
import unnamed.CardTextLinkRecognizer;
import unnamed.ChatListMessageModel;
import unnamed.SubConversationFilter;
import unnamed.RecordState;
import unnamed.FloatWindowParser;
import unnamed.DefaultCategoryFilter;
import unnamed.ChatExtDatabase;
import unnamed.FriendCategoryFilter;
import unnamed.VideoPreviewLauncher;
import unnamed.WindowStateHelper;
import unnamed.GroupDatabase;
import unnamed.GroupNameEditDialog;
import unnamed.EncryptImagePreviewLauncher;
import unnamed.ChatConfig;
import unnamed.LayoutIds;
import unnamed.SystemFeatureUtil;
import unnamed.CategoryModeProviderImpl;
import unnamed.ChatPageHost;
import unnamed.ChatPageLoader;
import unnamed.StringIds;
import unnamed.ImagePreviewLauncher;
import unnamed.ChatDetailMsgViewHolderFactory;
import unnamed.MessageUtils;
import unnamed.OrgCategoryFilter;
import unnamed.MessageBatchProcessor;
import unnamed.ChatModuleInitializer;
import unnamed.ChatFeatureSwitches;
import unnamed.MediaResolver;
import unnamed.ChatConversationUtils;
import unnamed.ConfigStore;
import unnamed.ArchivedCategoryFilter;
import unnamed.MediaDownloader;
import unnamed.FeatureSwitches2;
import unnamed.RichTextCardLauncher;
import unnamed.BotCategoryFilter;
import unnamed.MemberDatabase;
import unnamed.DatabaseRegistry;
import unnamed.WindowStateResult;
import unnamed.CreateConversationProxy;

@RegisterPlugin("module_im_impl")
public class IMInterfaceImpl extends IMInterface {

    @Override
    public void queryWindowState(String creatorId, long windowId, long endTime, int count, Callback<WindowStateResult> callback) {
        // Without a callback there is nowhere to report to, so the query is skipped entirely.
        if (callback == null) {
            return;
        }
        // windowId and count must be positive and creatorId non-empty; endTime is not checked. Bad
        // input is reported as code "400" rather than thrown.
        if (TextUtils.isEmpty(creatorId) || windowId <= 0 || count <= 0) {
            callback.onException("400", "params is incorrect");
            return;
        }

        WindowStateHelper helper = WindowStateHelper.getInstance();
        WindowStateResult result = new WindowStateResult();
        result.items = helper.queryItems(creatorId, windowId, endTime, count);
        result.total = helper.getTotal();
        result.hasMore = helper.hasMore();

        callback.onSuccess(result);
    }

    @Override
    public void modifyChatGroupName(final Activity activity, final String defaultName) {
        // The dialog is attached to the current foreground activity, not the one passed in. If
        // there is none, no dialog is shown and nothing is reported.
        final Activity topActivity = ((LifecycleMonitor)Doraemon.getArtifact("LIFECYCLE")).getForegroundTopActivityCompat();
        if (topActivity == null) {
            return;
        }

        Logger.e("IMInterfaceImpl", StringUtils.append("[modifyChatGroupName]curActivity: ", topActivity));

        GroupNameEditDialog.show(topActivity, defaultName, new GroupNameEditDialog.OnConfirmListener() {
            @Override
            public void onConfirm(Conversation conversation) {
                long conversationId = ConversationUtils.getGroupId(conversation);
                ConversationSettingUtils.modifyTitle(topActivity, conversation, conversationId, new ConversationSettingUtils.ICommonCallback<Void>() {
                    @Override
                    public void onSuccess(Void v) {
                        AppLogger.log("im", null, "[modifyChatGroupName] onSuccess");
                    }

                    @Override
                    public void onException(String code, String reason) {
                        // Only failure is shown to the user; success is merely logged.
                        DensityUtils.showToast(topActivity.getString(StringIds.update_title_error));
                        AppLogger.log("im", null, StringUtils.concat("[modifyChatGroupName] failed, code: " , code , ", msg: " , reason));
                    }

                    @Override
                    public void onPreChange() {}
                });
            }
        });
    }

    @Override
    public void updateBadgeState(String cid, boolean discard) {
        // Badge tracking is off unless the switch is on. It is also skipped for an empty cid or a
        // conversation not already in memory.
        if(!FeatureSwitches2.isBadgeSyncEnabled()) {
            return;
        }
        if (TextUtils.isEmpty(cid)) {
            return;
        }

        Conversation conversation = IMEngine.getIMService(ConversationService.class).getConversationFromMemory(cid);
        if (conversation == null) {
            return;
        }

        // A true discard marks entering the conversation and false marks leaving it. Special
        // conversations are counted without their cid, and excluded ones are not tracked at all.
        if (discard) {
            if (ConversationUtils.isSpecialConversation(conversation)) {
                CompensationCalculator.getInstance().onSpecialConversationEnter();
            } else if(!ChatConversationUtils.isExcluded(conversation, null)) {
                CompensationCalculator.getInstance().onConversationEnter(cid);
                int messageCount = conversation.unreadMessageCount();
                Message lastMsg = conversation.latestMessage();
                // A conversation with no latest message reports time 0 to the calculator.
                long lastMsgTime = lastMsg != null ? lastMsg.createdAt() : 0;
                CompensationCalculator.getInstance().updateUnread(cid, lastMsgTime, messageCount);
                CompensationCalculator.getInstance().bindGroupId(cid, String.valueOf(ConversationUtils.getGroupId(conversation)));
            }
        } else {
            if(!ChatConversationUtils.isExcluded(conversation, null)) {
                CompensationCalculator.getInstance().onConversationExit(cid);
                CompensationCalculator.getInstance().clearUnread(cid);
                // The recalculation runs after this conversation's unread entry is cleared, so the
                // new total no longer includes it.
                CompensationCalculator.getInstance().recalculate();
            }
        }
    }

    @Override
    public void downloadMediaList(Context context, String filePath, List<MediaDownloadParam> params, Callback<List<MediaDownloadResult>> callback) {
        Activity activity = DensityUtils.findActivity(context);
        // A missing or finished activity ends the call without invoking the callback.
        if(!DensityUtils.isAlive(activity)) {
            return;
        }
        MediaDownloader downloadProcessor = new MediaDownloader(activity);
        downloadProcessor.download(filePath, params, callback);
    }

    @Override
    public void openChatPage(ChatPageHost host, final Callback<IChatMsgPage> callback) {
        // Either argument being null makes this a no-op with no callback.
        if (host == null ||  callback == null) {
            return;
        }

        final DingtalkBaseActivity activity = host.getActivity();
        new ChatPageLoader(activity).loadPage(host, new IChatMsgPageConfigInterceptor() {
            @Override
            public void onIntercept(Conversation conversation, ChatConfig.Builder config) {
                RecordState state = host.getPageConfig();
                if (state != null) {
                    config.setHideTitleBar(state.isHideTitleBar());
                    config.setHideInputPanel(state.isHideInputPanel());
                    config.setEnableAt(state.isEnableAt());
                    config.setEnableEmotion(state.isEnableEmotion());
                    config.setEnableMore(state.isEnableMore());
                    config.setEnableLongClick(state.isEnableLongClick());
                    config.setEnableReply(state.isEnableReply());
                    config.setShowUnreadTip(state.isShowUnreadTip());
                    // Only values greater than zero override the builder; zero or a negative value
                    // keeps whatever the builder already holds. The same rule applies to the other
                    // numeric fields below.
                    if(state.getBackgroundColor() > 0) {
                        config.setBackgroundColor(state.getBackgroundColor());
                    }
                    if (state.getTitleColor() > 0) {
                        config.setTitleColor(state.getTitleColor());
                    }
                    if (state.getInputHintRes() > 0) {
                        config.setInputHintRes(state.getInputHintRes());
                    }
                    if (state.getPaddingTop() > 0) {
                        config.setPaddingTop(state.getPaddingTop());
                    }
                    if (state.getPaddingBottom() > 0) {
                        config.setPaddingBottom(state.getPaddingBottom());
                    }
                    if (state.getMaxInputLength() > 0) {
                        config.setMaxInputLength(state.getMaxInputLength());
                    }
                    if (state.getAnchorMessageId() > 0) {
                        config.setAnchorMessageId(state.getAnchorMessageId());
                    }
                    // Extras are copied even when null, unlike the numeric fields above.
                    config.setExtras(state.getExtras());
                }
            }
        }, new Callback<ChatMsgPage>() {
            @Override
            public void onSuccess(ChatMsgPage page) {
                callback.onSuccess(page);
            }

            @Override
            public void onException(String code, String reason) {
                // On failure the caller's callback is never invoked; the error is only logged, so
                // callers must not wait on an exception callback.
                Logger.e("IMInterfaceImpl", "create page failed code=" + code + " msg=" + reason);
            }

            @Override
            public void onProgress(ChatMsgPage data, int progress) {
            }
        });
    }

    @Override
    public void init(Application application) {
        // Card links must be recognised before any chat text is rendered, so registration happens
        // at init.
        TextLinkRecognizerRegistry.register(CardTextLinkRecognizer.INSTANCE);

        DatabaseRegistry.getInstance().register(ChatExtDatabase.NAME, ChatExtDatabase.class);
        DatabaseRegistry.getInstance().register(GroupDatabase.NAME, GroupDatabase.class);
        DatabaseRegistry.getInstance().register(ImDatabase.NAME, ImDatabase.class);
        // These two databases are registered under literal names instead of a NAME constant.
        DatabaseRegistry.getInstance().register("MemberDatabase", MemberDatabase.class);
        DatabaseRegistry.getInstance().register("ToolbarSourceImpl", ToolbarDatabase.class);
    }

    @Override
    public void prepareHeaderViews(Context context, AsyncViewPreLoader preLoader) {
        // Lite mode preloads nothing.
        if (MainModuleInterface.getInstance().isLiteMode()) {
            return;
        }

        ListView dk = null;
        // If building the view fails, the error is swallowed and that slot is simply not
        // preloaded.
        try {
            dk = new ListView(context);
        } catch (Throwable t) {
        }
        if (dk != null) {
            preLoader.addPreloadedView(LayoutIds.im_layout_head_ding_kit_container, dk);
        }

        FrameLayout framelayout;
        try {
            framelayout = new FrameLayout(context);
        } catch (Throwable t) {
            framelayout = null;
        }
        if (framelayout != null) {
            preLoader.addPreloadedView(LayoutIds.im_layout_head_ding_kit_v2, framelayout);
        }

        if (FeatureSwitches2.isNewDingKitItemEnabled()) {
            // Five item views are inflated ahead, using the layout that matches the current item
            // switch.
            preLoader.preInflate(LayoutIds.im_layout_header_ding_kit_item_new, 5);
        } else {
            preLoader.preInflate(LayoutIds.im_layout_header_ding_kit_item, 5);
        }
    }

    @Override
    public void queryLastTime(String conversationId, Callback<Long> callback) {
        // Invalid input returns without calling the callback.
        if (TextUtils.isEmpty(conversationId) || callback == null) {
            return;
        }
        ConversationTimeManager.getInstance().queryLastTime(conversationId, callback);
    }

    @Override
    public IMsgViewHolder createMsgViewHolder(Activity activity, int type) {
        // Returns null for a missing or finished activity, so callers must handle null.
        if (!DensityUtils.isAlive(activity)) {
            return null;
        }

        if (FeatureSwitches2.isNewMsgViewHolderEnabled()) {
            // No message is passed, so the view type comes only from the int type.
            return ChatDetailMsgViewHolderFactory.create(activity, getChatDetailViewType(null, type));
        } else {
            return MsgViewHolderFactory.create(activity, getDetailViewType(null, type));
        }
    }

    @Override
    public boolean isMessageDragEnabled() {
        // Both the stored preference, which defaults to the system feature value, and the remote
        // switch must be on.
        return ConfigStore.getBoolean("pref_key_message_drag_enabled", SystemFeatureUtil.isDragEnabledByDefault()) && FeatureSwitches2.isMessageDragSwitchOn();
    }

    @Override
    public void openChatListDetail(final Activity activity, final Message message, List<Message> messageList, final long dingId, final String title) {
        // A null activity or an empty list means no navigation happens.
        if (activity == null || messageList == null || messageList.isEmpty()) {
            return;
        }

        // The messages are parked in MessageBatchProcessor and only the returned key travels in
        // the intent. The target page must read them back with "intent_key_time_stamp".
        final long timeStamp = MessageBatchProcessor.getInstance().putMessages(messageList);

        Navigator navigator = (Navigator) Doraemon.getArtifact("NAVIGATOR");
        navigator.from(activity).to("https://qr.example/conversation/chat_list_detail.html", new IntentRewriter() {
            @Override
            public Intent onIntentRewrite(Intent intent) {
                if (message != null) {
                    ChatListMessageModel wrapper = new ChatListMessageModel(message, message);
                    // This key is added only when a message is given, so the target page may find
                    // it absent.
                    intent.putExtra("intent_key_chat_list_message_model_time_stamp", MessageBatchProcessor.getInstance().putMessageModel(wrapper));
                }
                intent.putExtra("intent_key_ding_id", dingId);
                intent.putExtra("title", title);
                intent.putExtra("intent_key_time_stamp", timeStamp);
                return intent;
            }
        });
    }

    @Override
    public void previewMessage(Activity activity, Conversation conversation, Message previewMsg, List<Message> previewMsgList, String cardJson) {
        // A null message, or one with no content, shows nothing. Any failure during preview is
        // swallowed.
        if (previewMsg == null) {
            return;
        }

        try {
            MessageContent content = previewMsg.messageContent();
            if (content == null) {
                return;
            }

            // Only rich-text card, image, encrypted image and video types open a preview; any
            // other type does nothing.
            ChatDetailViewType type = getDetailViewType(previewMsg, content.type());
            if (type == ChatDetailViewType.RichTextCard) {
                // A rich-text card cannot be previewed without its JSON.
                if (TextUtils.isEmpty(cardJson)) {
                    return;
                }
                String url = MediaResolver.resolveCardUrl(cardJson);
                RichTextCardLauncher.launch(activity, url, url, previewMsg, conversation);
            } else if (type == ChatDetailViewType.Image) {
                // The gallery is limited to the image messages of the list.
                List<Message> imgMsg = filterImageMessages(previewMsgList);
                ImagePreviewLauncher.launch(activity, conversation, previewMsg, imgMsg);
            } else if (type == ChatDetailViewType.EncryptImage) {
                List<Message> imgMsg = filterImageMessages(previewMsgList);
                EncryptImagePreviewLauncher.launch(activity, conversation, previewMsg, imgMsg);
            } else if (type == ChatDetailViewType.VIDEO) {
                VideoPreviewLauncher.launch(activity, conversation, previewMsg, previewMsg);
            }
        } catch (Throwable t) {}
    }

    @Override
    public void setConversationFilter(Fragment fragment, ConversationFilter filter) {
        // Only a SessionFragment accepts the filter; any other fragment ignores it silently.
        if(fragment instanceof SessionFragment) {
            ((SessionFragment)fragment).setConversationFilter(filter);
        }
    }

    @Override
    public void setupServices() {
        ChatModuleInitializer.getInstance().init();

        // 会话服务
        IMEngine.setConvSpecialMessageHandler(new IConvSpecialMessageHandler() {
            @Override
            public boolean isConvSpecialMsg(@NonNull ConvSpecialMsgType type, @NonNull Message msg) {
                // An AT message counts as special if it mentions me, everyone, or a group role.
                if (type == ConvSpecialMsgType.AT) {
                    return MessageUtils.isAtMe(msg) || MessageUtils.isAtAll(msg) || MessageUtils.isAtGroupRole(msg);
                } else if (type == ConvSpecialMsgType.SPECIAL_TYPE) {
                    return MessageUtils.isSpecialTypeMessage(msg);
                } else if (type == ConvSpecialMsgType.RED_PACKET) {
                    return MessageUtils.isRedPacket(msg);
                }
                // Any other special type is never matched.
                return false;
            }
        });
        CategoryOrgManager.getInstance().init();
        IMEngine.getIMService(ConversationService.class).setConvTitleModifyCallback(new IConvTitleModifyCallback() {
            @Override
            public boolean onAllowAliasTitle(Conversation conversation) {
                return ConversationUtils.isAliasTitleAllowed(conversation);
            }
        });
        IMEngine.getIMService(ConversationService.class).setCreateConversationProxyCallback(new CreateConversationProxy());
        // The token provider delegates each request to getYodValue.
        IMEngine.getIMService(ConversationSafeService.class).setUmidTokenProvider(arg -> getYodValue(arg));

        // Category filters are registered one after another on the same CategoryServiceV2, after
        // the default filter.
        IMEngine.getIMService(CategoryServiceV2.class).addCategoryFilter(new DefaultCategoryFilter());
        // The friend manager is set up before the friend filter is added.
        CategoryFriendManager.INSTANCE.init();
        IMEngine.getIMService(CategoryServiceV2.class).addCategoryFilter(new FriendCategoryFilter());
        IMEngine.getIMService(CategoryServiceV2.class).addCategoryFilter(new OrgCategoryFilter());
        IMEngine.getIMService(CategoryServiceV2.class).addCategoryFilter(new BotCategoryFilter());
        IMEngine.getIMService(CategoryServiceV2.class).addCategoryFilter(new ChannelCategoryFilter());
        IMEngine.getIMService(CategoryServiceV2.class).addCategoryFilter(new ArchivedCategoryFilter());
        IMEngine.getIMService(CategoryServiceV2.class).setCategoryModeProvider(new CategoryModeProviderImpl());

        final SubConversationFilter filter = new SubConversationFilter() {
            // Read once when the filter is built, so a later change to the switch takes effect
            // only when setupServices runs again.
            public boolean filterAigcSubConv = ChatFeatureSwitches.isSubConversationFilterEnabled();
            @Override
            public boolean shouldFilter(Conversation subConv) {
                return filterAigcSubConv && ConversationUtils.isHiddenSubConversation(subConv);
            }
        };
        SubConversationUtils.setSubConversationFilter(filter);
        // Started last, after every handler, callback and filter above is installed.
        ImBootstrap.INSTANCE.start();
    }

    @Override
    public List<FloatWindowObject> getFloatWindowsOf(DingtalkConversation conversation) {
        // A null conversation yields null, not an empty list.
        if (conversation == null) {
            return null;
        }
        // A live conversation is preferred. Without it, the float windows are parsed from the
        // stored extension.
        Conversation c = conversation.mConversation;
        if (c != null) {
            return getFloatWindows(c);
        }
        return FloatWindowParser.parse(conversation.mExtension);
    }
}
