/*
 * Runs one chat page's shared services as an AbstractChatService. onCreate builds the plugin,
 * template presenter, add-app container, forward handler and optional helpers, then registers
 * local broadcast receivers. onServicesCreated later caches the input, send and list services, so
 * many methods null-check those fields or fall back to chatContext.getService and
 * ChatInputDelegates. Broadcasts, activity results, camera and picker flows, screenshots and the
 * add-app bottom sheet all reach the other chat services through chatContext. onDestroy undoes
 * this work and clears chatContext last, because several release steps still read it.
 */
package com.alibaba.android.dingtalkim.chatv2.service.impls;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;
import com.alibaba.android.dingtalk.userbase.vip365.DingVipInterface;
import com.alibaba.android.dingtalk.wave.card.CardI18Manager;
import com.alibaba.android.dingtalkbase.DingtalkBaseActivity;
import com.alibaba.android.dingtalkbase.bizframework.presenter.BasePresenter;
import com.alibaba.android.dingtalkbase.models.AddAppContainer;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.android.dingtalkbase.utils.StringUtils;
import com.alibaba.android.dingtalkbase.widgets.appcompatdialog.DDAppCompatAlertDialog;
import com.alibaba.android.dingtalkbase.widgets.richedit.toolbar.button.RichEditButtonTypeEnum;
import com.alibaba.android.dingtalkbase.widgets.richedit.toolbar.footer.InputFooterListener;
import com.alibaba.android.dingtalkbase.widgets.views.DisplayTimeView;
import com.alibaba.android.dingtalkbase.widgets.views.richinput.BaseRichInputPanel;
import com.alibaba.android.dingtalkbase.widgets.views.richinput.IInputPanel;
import com.alibaba.android.dingtalkbase.widgets.views.richinput.OnRichInputStateChangedListener;
import com.alibaba.android.dingtalkbase.widgets.views.richinput.RichInputPanel;
import com.alibaba.android.dingtalkbase.widgets.views.richinput.RichInputSendMode;
import com.alibaba.android.dingtalkbase.widgets.views.richinput.RichInputState;
import com.alibaba.android.dingtalkim.activities.ChatMsgActivity;
import com.alibaba.android.dingtalkim.activities.ZoomViewHelper;
import com.alibaba.android.dingtalkim.adapters.continuity.MessageSequenceAvatarManager;
import com.alibaba.android.dingtalkim.base.CreateBurnChatContext;
import com.alibaba.android.dingtalkim.base.parameter.TaopaiBizParameter;
import com.alibaba.android.dingtalkim.chat.groupcard.IGroupCardView;
import com.alibaba.android.dingtalkim.chat.grouptheme.GroupThemeVO;
import com.alibaba.android.dingtalkim.chat.input.ChatRichInputHelper;
import com.alibaba.android.dingtalkim.chat.input.RichInputParam;
import com.alibaba.android.dingtalkim.chat.input.plus.IChatMsgActivityResultHost;
import com.alibaba.android.dingtalkim.chat.input.plus.IChatMsgBroadcastHost;
import com.alibaba.android.dingtalkim.chat.input.v3.addapp.AddAppBottomSheetFragment;
import com.alibaba.android.dingtalkim.chat.input.v3.gallery.V3QuickPickIntegration;
import com.alibaba.android.dingtalkim.chat.navbar.ChatTemplateContract;
import com.alibaba.android.dingtalkim.chat.plugin.IChatPlugin;
import com.alibaba.android.dingtalkim.chat.plussetting.ChatPlusPanelChatType;
import com.alibaba.android.dingtalkim.chat.plussetting.ChatPlusPanelSettingsService;
import com.alibaba.android.dingtalkim.chat.preload.ChatMsgLayoutPreloadManager;
import com.alibaba.android.dingtalkim.chat.preload.ChatMsgLayoutPreloadManagerCombine;
import com.alibaba.android.dingtalkim.chat.preload.ChatMsgLayoutScrollPreLoader;
import com.alibaba.android.dingtalkim.chat.svcgrp.SvcGrpPresenter;
import com.alibaba.android.dingtalkim.chat.template.configs.NavBarConfigObj;
import com.alibaba.android.dingtalkim.chatv2.consts.ChatMsgPageType;
import com.alibaba.android.dingtalkim.chatv2.multiselect.ChatMsgMultiSelectController;
import com.alibaba.android.dingtalkim.chatv2.multiselect.IChatMsgMultiSelectController;
import com.alibaba.android.dingtalkim.chatv2.plugin.list.ChatMsgPageViewModel;
import com.alibaba.android.dingtalkim.chatv2.profile.ChatMsgProfileLoader;
import com.alibaba.android.dingtalkim.chatv2.profile.IChatMsgProfileCallback;
import com.alibaba.android.dingtalkim.chatv2.profile.IChatMsgProfileHost;
import com.alibaba.android.dingtalkim.chatv2.profile.IChatMsgProfileLoader;
import com.alibaba.android.dingtalkim.chatv2.service.interfaces.ChatMsgEnterpriseService;
import com.alibaba.android.dingtalkim.chatv2.service.interfaces.ChatMsgFloatService;
import com.alibaba.android.dingtalkim.chatv2.service.interfaces.ChatMsgInputService;
import com.alibaba.android.dingtalkim.chatv2.service.interfaces.ChatMsgListService;
import com.alibaba.android.dingtalkim.chatv2.service.interfaces.ChatMsgOneBoxService;
import com.alibaba.android.dingtalkim.chatv2.service.interfaces.ChatMsgPageService;
import com.alibaba.android.dingtalkim.chatv2.service.interfaces.ChatMsgSendService;
import com.alibaba.android.dingtalkim.chatv2.service.interfaces.ChatMsgThemeService;
import com.alibaba.android.dingtalkim.chatv2.service.interfaces.ChatMsgUserService;
import com.alibaba.android.dingtalkim.chatv2.service.interfaces.ServiceLoadRestrict;
import com.alibaba.android.dingtalkim.config.GlobalMsgAddPanelConfig;
import com.alibaba.android.dingtalkim.config.MsgAddPanelConfig;
import com.alibaba.android.dingtalkim.config.MsgAddPanelConfigProvider;
import com.alibaba.android.dingtalkim.fileexpire.ChatFileExpireContract;
import com.alibaba.android.dingtalkim.fileexpire.Companion;
import com.alibaba.android.dingtalkim.fileexpire.FileExpireObject;
import com.alibaba.android.dingtalkim.forward.ChatMsgForwardHandler;
import com.alibaba.android.dingtalkim.img.ImageSendFormatNormalizer;
import com.alibaba.android.dingtalkim.imtools.ChatMessageSender;
import com.alibaba.android.dingtalkim.imtools.ConversationUtils;
import com.alibaba.android.dingtalkim.models.MessagesSelectManager;
import com.alibaba.android.dingtalkim.models.VideoPlayManager;
import com.alibaba.android.dingtalkim.plugin.host.IChatMsgHost;
import com.alibaba.android.dingtalkim.richtext.RichTextCopyHelper;
import com.alibaba.android.dingtalkim.statistic.CameraShootingStatistic;
import com.alibaba.android.dingtalkui.widget.toast.DtToastTool;
import com.alibaba.dingtalk.global.base.GlobalInterface;
import com.alibaba.dingtalk.launcherbase.MainModuleInterface;
import com.alibaba.dingtalk.oabase.models.MicroAPPObject;
import com.alibaba.dingtalk.runtimebase.LightAppRuntimeReverseInterface;
import com.alibaba.dingtalk.runtimebase.models.LocationMarker;
import com.alibaba.dingtalk.telebase.TelConfInterface;
import com.alibaba.doraemon.image.utils.MediaStoreUtils;
import com.alibaba.doraemon.performance.DDStringBuilderProxy;
import com.alibaba.laiwang.photokit.picker.PhotoPickResult;
import com.alibaba.laiwang.photokit.picker.media.ImageItem;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.MessageListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.jvm.functions.Function0;

import unnamed.AbstractChatService;
import unnamed.AddAppConfig;
import unnamed.AppLogger;
import unnamed.BaseMsgViewModel;
import unnamed.BurnChatCreator;
import unnamed.CameraImageHelper;
import unnamed.ChatActivityResultHandler;
import unnamed.ChatBroadcastHandler;
import unnamed.ChatBubbleDrawables;
import unnamed.ChatConversationUtils;
import unnamed.ChatFeatureSwitches;
import unnamed.ChatHostBridge;
import unnamed.ChatInputDelegates;
import unnamed.ChatLayoutHelper;
import unnamed.ChatMsgContext;
import unnamed.ChatPluginFactory;
import unnamed.ChatRefreshHelper;
import unnamed.ChatTemplatePresenterImpl;
import unnamed.ChatTrackUtils;
import unnamed.ConfigManager3;
import unnamed.ConfigReader;
import unnamed.ConfigResult;
import unnamed.ControlTracker;
import unnamed.ConvThreadHelper;
import unnamed.ConversationFlags;
import unnamed.DecryptReporter;
import unnamed.DensityUtils;
import unnamed.DisplayTimeController;
import unnamed.DomainUtils;
import unnamed.R;
import unnamed.FeatureSwitches;
import unnamed.FeatureSwitches2;
import unnamed.InputPodController;
import unnamed.IntentFactory;
import unnamed.Logger;
import unnamed.Logger8;
import unnamed.ParseCacher;
import unnamed.MessageLoaderHelper;
import unnamed.MicroAppNavigator;
import unnamed.MsgPanelState;
import unnamed.PermissionHelper;
import unnamed.PicturePickerHelper;
import unnamed.ResourceHelper;
import unnamed.ResultCallback;
import unnamed.RichMessageHelper;
import unnamed.ScreenshotData;
import kotlin.Unit;
import unnamed.UserProfileChecks;

/**
 * Serves as the page service, as the IChatMsgHost passed as this to ChatPluginFactory,
 * MsgPanelState, ChatHostBridge and ChatInputDelegates, and as a MsgAddPanelConfigProvider
 * exposing globalAddPanelConfig. The ServiceLoadRestrict annotation marks its load mode as EAGER.
 */
@ServiceLoadRestrict(ServiceLoadRestrict.LoadMode.EAGER)
public class ChatMsgPageServiceImpl extends AbstractChatService implements ChatMsgPageService, IChatMsgHost, MsgAddPanelConfigProvider {
    private IChatMsgProfileLoader profileLoader;
    private SvcGrpPresenter svcGrpPresenter;
    private InputPodController groupCardPresenter;
    private GroupThemeVO groupTheme;
    /**
     * Set once the group card listener has started and never reset, so onMessageListLoaded starts
     * that listener at most once for each instance.
     */
    private boolean groupCardListening;
    private CardI18Manager cardI18Manager;
    private RichMessageHelper richTextViewPool;
    private DisplayTimeController displayTimeView;
    private ChatFileExpireContract.Presenter fileExpirePresenter;
    private IChatPlugin chatPlugin;
    private ChatTemplateContract.Presenter chatTemplatePresenter;
    /**
     * Holds the app map that both add-app sheet paths read through getApps(). onCreate builds it
     * with this instance as both of its first two arguments.
     */
    private MsgPanelState addAppHelper;
    @Nullable
    private GlobalMsgAddPanelConfig globalAddPanelConfig;
    /**
     * True only when this instance built the config itself. Only then does release call reset(),
     * so a config owned by the activity is left alone.
     */
    private boolean configCreatedLocally;
    @Nullable
    private GlobalMsgAddPanelConfig.OnConfigChangedListener configChangedListener;
    /**
     * These three service references stay null until onServicesCreated and are set back to null in
     * onDestroy. Code that can run outside that window checks them first.
     */
    private ChatMsgInputService inputService;
    private ChatMsgSendService sendService;
    private ChatMsgListService listService;
    /**
     * Created only on the sheet-enabled path of setupAddAppRenderer. It stays null when
     * AddAppConfig turns the sheet off.
     */
    private ChatLayoutHelper addAppSheet;
    /**
     * Kept so that releaseAddAppRenderer can remove the same listener instance it added to the
     * input panel.
     */
    private InputFooterListener inputFooterListener;
    private V3QuickPickIntegration quickPickIntegration;
    private ChatMsgForwardHandler forwardHandler;
    private ZoomViewHelper zoomViewHelper;
    private CreateBurnChatContext burnChatContext;
    private ChatMsgLayoutScrollPreLoader layoutScrollPreLoader;
    private ChatMsgLayoutPreloadManager layoutPreloadManager;
    private ChatMsgPageViewModel pageViewModel;
    /**
     * Per-conversation broadcast action built by updateCameraActionKey. registerActions adds it to
     * actionFilter, and the result and broadcast hosts hand it out as the camera action.
     */
    private String cameraImageAction;
    private String cameraImagePath;
    /**
     * Built on first use by handleActivityResult. Its host reads the fields live, so later changes
     * to inputService or sendService are seen.
     */
    private ChatActivityResultHandler activityResultHandler;
    private ChatBroadcastHandler broadcastHandler;
    private AddAppContainer addAppContainer;
    /**
     * Obtained in registerActions and used again in onDestroy to unregister every receiver. It is
     * nulled afterwards.
     */
    private LocalBroadcastManager localBroadcastManager;
    /**
     * Written only while vipSettingEnabled holds, and read together with that flag in the
     * broadcast host's is365Vip.
     */
    private boolean vip365Enabled;
    /**
     * Set by startShortVideo. It decides between camera modes 102 and 101 in resolveCameraMode,
     * and isOpenCameraDefaultPhoto reports it.
     */
    private boolean shortVideoMode;
    /**
     * Like the other final switch fields below, this is read once when the instance is built. The
     * page keeps that value for its whole lifetime.
     */
    private final boolean chatPlusEnabled = FeatureSwitches2.isChatPlusSettingsEnabled();
    /**
     * Registered in onCreate while chatPlusEnabled holds, and removed first thing in onDestroy.
     */
    private final ChatPlusPanelSettingsService.OnSettingsChangedListener plusSettingsListener = new ChatPlusPanelSettingsService.OnSettingsChangedListener() {
        @Override
        public void onChatPlusPanelSettingsChanged(ChatPlusPanelChatType chatType) {
            // Callbacks can arrive from the shared settings service after teardown. chatContext is
            // nulled at the end of onDestroy, so this check comes before any use of it.
            if (ChatMsgPageServiceImpl.this.isDestroyed() || ChatMsgPageServiceImpl.this.chatContext == null) {
                return;
            }
            // Skips settings changes for a chat type other than the one this conversation resolves
            // to.
            if (chatType != ChatPlusPanelSettingsService.getInstance().resolveChatType(ChatMsgPageServiceImpl.this.chatContext.conversation)) {
                return;
            }
            ChatMsgPageServiceImpl.this.chatAppsViewChanged();
            // Pushes the new app map into a sheet that is already open, so it reflects the change
            // without being reopened.
            if (ChatMsgPageServiceImpl.this.addAppSheet != null && ChatMsgPageServiceImpl.this.addAppSheet.isShowing() && ChatMsgPageServiceImpl.this.addAppHelper != null) {
                ChatMsgPageServiceImpl.this.addAppSheet.update(ChatMsgPageServiceImpl.this.addAppHelper.getApps());
            }
        }
    };
    /**
     * Guards setupAddAppRenderer, which chatAppsViewChanged can call many times.
     * releaseAddAppRenderer sets it back to false.
     */
    private boolean addAppInitialized = false;
    /**
     * Filled in registerActions with fixed action names plus three per-conversation ones: the
     * camera action, the file picker tag and the quick-send picture action.
     */
    private final IntentFilter actionFilter = new IntentFilter();
    private final boolean localContactEnabled = ChatFeatureSwitches.isLocalContactEnabled();
    private final boolean zoomViewEnabled = FeatureSwitches.isZoomViewEnabled();
    private final boolean imageFormatNormalizeEnabled = FeatureSwitches2.isImageFormatNormalizeEnabled();
    private final boolean notifyDataEnabled = ChatFeatureSwitches.isNotifyDataEnabled();
    private final boolean oneBoxTitleEnabled = ChatFeatureSwitches.isOneBoxTitleEnabled();
    private final boolean enterpriseEnabled = ChatFeatureSwitches.isEnterpriseEnabled();
    private final boolean conversationInfoEnabled = ChatFeatureSwitches.isConversationInfoEnabled();
    private final boolean decryptEnabled = ChatFeatureSwitches.isDecryptEnabled();
    private final boolean sendPictureEnabled = ChatFeatureSwitches.isSendPictureEnabled();
    private final boolean rightMenuEnabled = ChatFeatureSwitches.isRightMenuEnabled();
    private final boolean enterpriseBackgroundEnabled = ChatFeatureSwitches.isEnterpriseBackgroundEnabled();
    private final boolean vipSettingEnabled = ChatFeatureSwitches.isVipSettingEnabled();

    /**
     * Receives every action in actionFilter. dispatchBroadcast decides whether the page is in a
     * state to handle it.
     */
    private final BroadcastReceiver messageReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            dispatchBroadcast(context, intent);
        }
    };


    /**
     * Registered for the markdown response action, plus the AI reply action when
     * FeatureSwitches.isAiReplyEnabled holds at registration.
     */
    private final BroadcastReceiver markdownReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            handleMarkdownBroadcast(context, intent);
        }
    };

    /**
     * Registered only when the quick-reply markdown switch is on, and onDestroy unregisters it
     * under the same condition.
     */
    private final BroadcastReceiver dingMarkdownReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            handleDingMarkdownBroadcast(context, intent);
        }
    };

    @Override
    public void onCreate(ChatMsgContext chatMsgContext) {
        // The order of steps below matters. updateCameraActionKey must run before registerActions,
        // which adds cameraImageAction to the filter. forwardHandler must exist before
        // registerActions calls its register().
        super.onCreate(chatMsgContext);
        if (vipSettingEnabled) {
            // Takes the VIP state once at creation. The broadcast host's set365Vip can change it
            // later.
            vip365Enabled = DingVipInterface.getInstance().is365Vip();
        }
        loadGlobalAddPanelConfig();
        if (chatPlusEnabled) {
            // Loads the settings before adding the listener. A change reported afterwards then
            // triggers chatAppsViewChanged through plusSettingsListener.
            ChatPlusPanelSettingsService.getInstance().preloadSettings();
            ChatPlusPanelSettingsService.getInstance().addListener(this.plusSettingsListener);
        }
        updateCameraActionKey();
        this.chatPlugin = ChatPluginFactory.getInstance().createPlugin(this);
        // The view handed to the template presenter ignores every callback and reports itself
        // inactive. The presenter's view updates therefore change nothing on this page.
        this.chatTemplatePresenter = new ChatTemplatePresenterImpl(new ChatTemplateContract.View() {
            public void onNavBarConfigUpdate(@Nullable NavBarConfigObj config) {
            }

            public boolean isActive() {
                return false;
            }

            public void setPresenter(BasePresenter presenter) {
            }

            public void showLoading() {

            }

            public void showError(String errorCode, String errorMessage) {
            }

            public void dismissLoading() {
            }
        });
        this.addAppContainer = new AddAppContainer(chatMsgContext.context);
        this.addAppContainer.setBizType("im");
        this.addAppHelper = new MsgPanelState(this, this, chatMsgContext.params.getChatUser());
        // The forward handler is tied to this conversation's ID and the page seed. It is
        // registered in registerActions and destroyed in onDestroy.
        forwardHandler = new ChatMsgForwardHandler(getActivity(), chatMsgContext.params.getConversation().conversationId(), chatMsgContext.params.getSeed());
        // Runs before onServicesCreated, so setupAddAppRenderer may find no input service or panel
        // yet. In that case it logs and returns without setting addAppInitialized, and a later
        // call can finish the setup.
        chatAppsViewChanged();
        registerActions();
        initProfileLoader();
        initRichTextCopyHelper();
        initSvcGrpPresenter();
        initRichTextViewPool();
        initCardI18Listener();
        initFileExpirePresenter();
        initZoomViewHelper();
    }

    /**
     * Builds the loader only once, but calls init() on every call. Its host reports the list
     * scroll state, and its callback forwards title changes, idle refresh requests and the
     * single-chat profile.
     */
    private void initProfileLoader() {
        if (this.profileLoader == null) {
            this.profileLoader = new ChatMsgProfileLoader(new IChatMsgProfileHost() {
                @NonNull
                public ChatMsgContext chatMsgContext() {
                    return chatContext;
                }

                // Returns 0 when the idle-refresh switch is off or the list service is not yet
                // cached.
                public int getScrollState() {
                    if (ChatFeatureSwitches.isProfileIdleRefreshEnabled() && listService != null) {
                        return listService.getListScrollState(ChatMsgPageType.Default);
                    }
                    return 0;
                }
            });
            ((ChatMsgProfileLoader) this.profileLoader).setCallback(new IChatMsgProfileCallback() {
                public void onTitleViewChanged(String title) {
                    if (!oneBoxTitleEnabled) {
                        return;
                    }
                    ChatMsgOneBoxService oneBoxService = chatContext.getService(ChatMsgOneBoxService.class);
                    if (oneBoxService != null) {
                        oneBoxService.onTitleViewChanged(title);
                    }
                }

                // isResume true defers the adapter refresh until the list is idle. false refreshes
                // at once. Both do nothing without the switch or the list service.
                public void setCanRefreshOnIdle(boolean isResume) {
                    if (!ChatFeatureSwitches.isProfileIdleRefreshEnabled() || listService == null) {
                        return;
                    }

                    if (isResume) {
                        listService.requestMessageAdapterRefreshOnIdle(ChatMsgPageType.Default);
                    } else {
                        listService.refreshMessageAdapter(ChatMsgPageType.Default);
                    }
                }

                // Each single-chat profile the loader gets may switch the input panel into the AI
                // worker mode.
                public void onSingleChatUserProfileGet(UserProfileObject single) {
                    applyAiWorkerInputMode(single);
                }
            });
        }
        this.profileLoader.init();
    }

    /**
     * One RichTextCopyHelper is kept per activity under the property key. A second page on the
     * same activity reuses it, and flushRichTextCopy looks it up by the same key.
     */
    private void initRichTextCopyHelper() {
        if (!ConfigManager3.getInstance().isRichTextCopyEnabled()) {
            return;
        }
        DingtalkBaseActivity activity = this.chatContext.activity;
        RichTextCopyHelper helper = (RichTextCopyHelper) activity.getProperty("rich_text_copy_helper");
        if (helper == null) {
            helper = new RichTextCopyHelper(activity);
            activity.setProperty("rich_text_copy_helper", helper);
        }
    }

    /**
     * On any card text change, all or only some, drops the pooled rich text views before asking
     * the activity to refresh. The refresh then does not reuse them.
     */
    private void initCardI18Listener() {
        if (!ChatFeatureSwitches.isCardI18Enabled()) {
            return;
        }
        MessageLoaderHelper helper = MessageLoaderHelper.from(this.chatContext.activity);
        if (helper == null) {
            return;
        }
        helper.setTextChangeListener(new CardI18Manager.ICardI18TextChangeListener() {
            public void onAllCardI18TextChange() {
                refreshMessageContent();
            }

            public void onCardI18TextChange(List<String> list) {
                refreshMessageContent();
            }

            private void refreshMessageContent() {
                clearRichTextViewPool();
                IntentFactory.sendRefresh(chatContext.activity);
            }
        });
        // The loader helper is kept as a CardI18Manager so that onDestroy can release it.
        this.cardI18Manager = helper;
    }

    /**
     * Both switches must be on for a pool to exist. getRichTextViewPool checks the first switch
     * again before handing the pool out.
     */
    private void initRichTextViewPool() {
        if (ChatFeatureSwitches.isRichTextViewPoolEnabled() && FeatureSwitches2.isRichTextViewPoolGrayEnabled()) {
            this.richTextViewPool = new RichMessageHelper();
        } else {
            this.richTextViewPool = null;
        }
    }

    private void initSvcGrpPresenter() {
        if (!ChatFeatureSwitches.isSvcGrpEnabled()) {
            return;
        }
        // A presenter is built and started only for conversations that SvcGrpPresenter identifies
        // as service groups. Otherwise the field stays null.
        if (SvcGrpPresenter.isServiceGroup(this.chatContext.params.getConversation())) {
            this.svcGrpPresenter = new SvcGrpPresenter(this.chatContext.activity, this.chatContext.params.getConversation(), this.chatContext.params.getSeed());
            this.svcGrpPresenter.start();
        }
    }

    private void initZoomViewHelper() {
        if (!zoomViewEnabled) {
            return;
        }
        if (this.zoomViewHelper == null) {
            this.zoomViewHelper = new ZoomViewHelper(this.chatContext, this.chatContext.context);
        }
    }

    /**
     * Returns the zoom helper's answer. With zoom off or no helper it returns false, leaving back
     * handling to the caller.
     */
    public boolean onBackPressed() {
        if (zoomViewEnabled && zoomViewHelper != null) {
            return zoomViewHelper.onBackPressed();
        }
        return false;
    }

    public void onLowMemory() {
        if (ChatFeatureSwitches.isRichTextViewPoolEnabled()) {
            if (this.richTextViewPool != null) {
                this.richTextViewPool.trimMemory();
            }
        }
    }

    /**
     * Every service exists by now, so these lookups can succeed. The group card presenter is built
     * here, but it only starts listening once onMessageListLoaded runs.
     */
    @Override
    public void onServicesCreated() {
        super.onServicesCreated();
        this.inputService = this.chatContext.getService(ChatMsgInputService.class);
        this.sendService = this.chatContext.getService(ChatMsgSendService.class);
        this.listService = this.chatContext.getService(ChatMsgListService.class);
        if (ChatFeatureSwitches.isGroupCardEnabled()) {
            initGroupCardPresenter();

        }
    }

    private void initGroupCardPresenter() {
        this.groupCardPresenter = new InputPodController(new IGroupCardView() {
            @Override
            public Conversation getConversation() {
                return conversation;
            }
        });
    }

    /**
     * Runs on every start. initDisplayTimeView shows the view again if it already exists, and the
     * file-expire state is reloaded for the conversation.
     */
    @Override
    public void onStart() {
        super.onStart();
        initDisplayTimeView();
        if (fileExpirePresenter != null) {
            fileExpirePresenter.loadFileExpireObject(conversation);
        }
    }

    public boolean nav2RichInput(RichInputParam param) {
        return ChatHostBridge.nav2RichInput(this, param);
    }

    public void openInputPanel() {
        ChatInputDelegates.openInputPanel(this);
    }

    /**
     * Acts only while the page is active. If the input service is missing, the top menus are not
     * folded either, because the method returns before reaching that step.
     */
    private void handleMarkdownBroadcast(Context context, Intent intent) {
        if (!this.chatContext.isActive()) {
            return;
        }
        ChatMsgInputService msgInputService = this.chatContext.getService(ChatMsgInputService.class);
        if (msgInputService == null) {
            return;
        }
        msgInputService.handleMarkdownBroadcast(context, intent);

        ChatMsgOneBoxService msgOneBoxService = this.chatContext.getService(ChatMsgOneBoxService.class);
        if (msgOneBoxService == null) {
            return;
        }
        msgOneBoxService.foldTopMenus();
    }

    private void handleDingMarkdownBroadcast(Context context, Intent intent) {
        if (!this.chatContext.isActive()) {
            return;
        }
        ChatMsgInputService msgInputService = this.chatContext.getService(ChatMsgInputService.class);
        if (msgInputService == null) {
            return;
        }
        msgInputService.handleDingMarkdownBroadcast(context, intent);
    }

    @Override
    public void onDestroy() {
        // The settings listener and add-panel config are released before super.onDestroy. The
        // final steps still read chatContext through flushRichTextCopy and destroyZoomViewHelper,
        // so chatContext is cleared only at the very end.
        ChatPlusPanelSettingsService.getInstance().removeListener(this.plusSettingsListener);
        this.releaseGlobalAddPanelConfig();
        super.onDestroy();
        // Assumes registerActions ran in onCreate. The ding-markdown receiver is unregistered
        // under the same switch used to register it.
        this.localBroadcastManager.unregisterReceiver(this.messageReceiver);
        this.localBroadcastManager.unregisterReceiver(this.markdownReceiver);
        if (FeatureSwitches2.isQuickReplyMarkdownEnabled()) {
            this.localBroadcastManager.unregisterReceiver(this.dingMarkdownReceiver);
        }
        this.localBroadcastManager = null;
        if (forwardHandler != null) {
            forwardHandler.destroy();
        }
        destroyBurnChatContext();
        if (profileLoader != null) {
            profileLoader.destroy();
            profileLoader = null;
        }
        addAppContainer = null;
        groupTheme = null;
        if (chatPlugin != null) {
            chatPlugin.onDestroy();
            chatPlugin = null;
        }
        if (chatTemplatePresenter != null) {
            chatTemplatePresenter.destroy();
            chatTemplatePresenter = null;
        }
        flushRichTextCopy();
        if (svcGrpPresenter != null) {
            svcGrpPresenter.destroy();
            svcGrpPresenter = null;
        }
        if (cardI18Manager != null) {
            cardI18Manager.release();
            cardI18Manager = null;
        }
        if (richTextViewPool != null) {
            richTextViewPool.destroy();
            richTextViewPool = null;
        }
        if (displayTimeView != null) {
            displayTimeView.hide();
            displayTimeView = null;
        }
        fileExpirePresenter = null;
        // Stops the group card listener. The presenter reference itself is kept.
        if (groupCardPresenter != null) {
            groupCardPresenter.stopListening();
        }
        destroyZoomViewHelper();
        if (layoutScrollPreLoader != null) {
            layoutScrollPreLoader.onDestroy(baseActivity);
            layoutScrollPreLoader = null;
        }
        if (layoutPreloadManager != null) {
            layoutPreloadManager.onDestroy(baseActivity);
            layoutPreloadManager = null;
        }
        // Must run before inputService is nulled, because it needs the input service to reach the
        // panel and remove the footer listener.
        releaseAddAppRenderer();
        inputService = null;
        sendService = null;
        listService = null;
        activityResultHandler = null;
        if (this.chatContext != null) {
            chatContext = null;
        }
    }

    /**
     * Cancels any burn-chat creation still pending. toBurnChat calls it before starting another,
     * so at most one is pending at a time.
     */
    private void destroyBurnChatContext() {
        if (burnChatContext != null) {
            burnChatContext.cancel();
            burnChatContext = null;
        }
    }

    private void clearRichTextViewPool() {
        if (richTextViewPool != null) {
            richTextViewPool.clear();
        }
    }

    public boolean isRichInputEnable() {
        return true;
    }

    /**
     * Before onServicesCreated caches the input service, the answer comes from ChatInputDelegates
     * instead. The two mute and markdown checks below work the same way.
     */
    public boolean isRichInputTimingEnable() {
        if (inputService != null) {
            return inputService.isTimingEnable();
        }
        return ChatInputDelegates.isRichInputTimingEnable(this);
    }

    public boolean isRichInputMuteEnable() {
        if (inputService != null) {
            return inputService.isMuteEnable();
        }
        return ChatInputDelegates.isRichInputMuteEnable(this);
    }

    public boolean isRichInputMarkdownSourceMode() {
        if (inputService != null) {
            ChatRichInputHelper helper = inputService.getRichInputHelper();
            return (helper != null && helper.isMarkdownSourceMode()) ? true : false;
        }
        return ChatInputDelegates.isRichInputMarkdownSourceMode(this);
    }

    public IChatPlugin getChatPlugin() {
        return this.chatPlugin;
    }

    /**
     * The view model is created on first access and reused after that.
     */
    public ChatMsgPageViewModel getPageViewModel() {
        initPageViewModel();
        return this.pageViewModel;
    }

    /**
     * The combined manager is built around the scroll preloader from
     * getLayoutPreloadScrollPreLoader. Both share one instance, and onDestroy tears each of them
     * down.
     */
    @Override
    @NonNull
    public ChatMsgLayoutPreloadManager getLayoutPreloadManager() {
        if (layoutPreloadManager == null) {
            layoutPreloadManager = new ChatMsgLayoutPreloadManagerCombine(baseActivity, getLayoutPreloadScrollPreLoader());
        }
        return layoutPreloadManager;
    }

    @Override
    public ChatMsgLayoutScrollPreLoader getLayoutPreloadScrollPreLoader() {
        if (layoutScrollPreLoader == null) {
            layoutScrollPreLoader = new ChatMsgLayoutScrollPreLoader(baseActivity);
        }
        return layoutScrollPreLoader;
    }

    /**
     * Looks the list service up each time rather than using the cached field. It picks the list
     * for the page type that ConvThreadHelper derives from the context.
     */
    @Override
    public View getMessageListView() {
        ChatMsgListService msgListService = chatContext.getService(ChatMsgListService.class);
        if (msgListService != null) {
            return msgListService.getListView(ConvThreadHelper.getPageType(chatContext));
        }
        return null;
    }

    /**
     * Returns null whenever the switch is off, even if a pool was built earlier.
     */
    @Nullable
    public RichMessageHelper getRichTextViewPool() {
        if (ChatFeatureSwitches.isRichTextViewPoolEnabled()) {
            return this.richTextViewPool;
        }
        return null;
    }

    public LifecycleOwner getLifecycleOwner() {
        if (ChatFeatureSwitches.isLifecycleOwnerEnabled() && chatContext != null) {
            return chatContext.lifecycleOwner;
        }
        return null;
    }

    public boolean isDefaultSendOriginPicture() {
        return false;
    }

    public String getConversationID() {
        return this.chatContext.getConversation().conversationId();
    }

    public DingtalkBaseActivity getDingtalkActivity() {
        return ChatHostBridge.getDingtalkActivity(this);
    }

    public boolean hasChatBackgroundImage() {
        return ChatInputDelegates.hasChatBackgroundImage(this);
    }

    public ZoomViewHelper getZoomViewHelper() {
        return this.zoomViewHelper;
    }

    /**
     * The single-chat profile comes from the user service here. getSingleProfileObject below reads
     * the one held by the profile loader.
     */
    public UserProfileObject getSingleChatUserProfile() {
        ChatMsgUserService service = chatContext.getService(ChatMsgUserService.class);
        return service != null ? service.getSingleChatUserProfile() : null;
    }

    public UserProfileObject getSingleProfileObject() {
        return profileLoader != null ? profileLoader.getSingleChatUserProfile() : null;
    }

    /**
     * Requests both location permissions with request code 0. Navigation to sign-in runs from the
     * PermissionHelper callback. isShowInMobile is only logged.
     */
    public void nav2SignInPageWithCheck(final boolean isShowInMobile, final MicroAPPObject app) {
        final String appName = app != null ? app.name : null;
        Logger.infoArgs("ChatMsgPageServiceImpl", "nav2SignInPageWithCheck showRedDot=", isShowInMobile, " appName=", appName);
        String[] permissions = new String[]{"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"};
        PermissionHelper.requestPermissions(baseActivity, permissions, 0, new Runnable() {
            public void run() {
                MicroAppNavigator.navToSignIn(chatContext.activity, conversation, app);
            }
        });
    }

    public void setGroupTheme(GroupThemeVO theme) {
        this.groupTheme = theme;
    }

    public GroupThemeVO getGroupTheme() {
        return this.groupTheme;
    }

    public boolean isConvThreadDetailsPage() {
        return this.chatContext.params.isConvThreadDetails();
    }

    public void setupAppsAddButton() {
    }

    /**
     * The caller's params are applied after pageid, so they can replace it. For example, param
     * {pageid: "3"} sends pageid "3", and null param sends only pageid "0".
     */
    public void addAppModelClickStatistic(String topic, Map<String, String> param) {
        Map<String, String> map = new HashMap<>();
        ChatMsgInputService msgInputService = this.chatContext.getService(ChatMsgInputService.class);
        if (msgInputService != null) {
            msgInputService.getInputPanel();
        }
        map.put("pageid", String.valueOf(0));
        if (param != null) {
            map.putAll(param);
        }
        ChatTrackUtils.trackClick(chatContext.getConversation(), topic, map);
    }

    /**
     * Refreshes the chat apps view through the input service, if one is found. It then tries the
     * add-app renderer setup, which skips itself once done.
     */
    public void chatAppsViewChanged() {
        ChatMsgInputService msgInputService = chatContext.getService(ChatMsgInputService.class);
        if (msgInputService != null) {
            msgInputService.refreshChatAppsView();
        }
        setupAddAppRenderer();
    }

    /**
     * There are two outcomes. If the sheet is disabled, only an emotion-button footer listener is
     * added. Otherwise it builds the bottom sheet and quick-pick integration, intercepts the
     * add-app button, and adds a footer listener that sends the ADD_APP footer to the sheet. Each
     * early return leaves addAppInitialized false, so a later call can retry.
     */
    private void setupAddAppRenderer() {
        if (addAppInitialized) {
            Logger8.info("V3AddAppGroup", "ChatV2 setup: already done, skip");
            return;
        }
        if (!FeatureSwitches.isV3AddAppEnabled()) {
            Logger8.info("V3AddAppGroup", "ChatV2 setup: V3 gray off, skip");
            return;
        }
        // The field is null when this is reached from onCreate, so the service is looked up
        // directly as a fallback.
        ChatMsgInputService msgInputService = inputService != null
                ? inputService
                : chatContext.getService(ChatMsgInputService.class);
        if (msgInputService == null) {
            Logger8.info("V3AddAppGroup", "ChatV2 setup: inputService=null (field + getService both null), skip");
            return;
        }
        RichInputPanel panel = msgInputService.getRichInputPanel();
        if (panel == null) {
            Logger8.info("V3AddAppGroup", "ChatV2 setup: panel=null, skip");
            return;
        }
        Logger8.info("V3AddAppGroup", "ChatV2 setup: panel ready, resolve add-app renderer");
        if (!AddAppConfig.isAddAppSheetEnabled()) {
            // Without the sheet, the footer listener only keeps the emotion button's selected
            // state in line with the emotion footer being shown or hidden.
            inputFooterListener = new InputFooterListener() {
                @Override
                public void onInitView(View contentView, RichEditButtonTypeEnum type) {
                }

                @Override
                public void onShow(RichEditButtonTypeEnum type) {
                    if (type == RichEditButtonTypeEnum.EMOTION) {
                        setEmotionButtonSelected(true);
                    }
                }

                @Override
                public void onHide(RichEditButtonTypeEnum type) {
                    if (type == RichEditButtonTypeEnum.EMOTION) {
                        setEmotionButtonSelected(false);
                    }
                }
            };
            panel.addInputFooterListener(inputFooterListener);
            addAppInitialized = true;
            return;
        }
        // Carries the sheet's actions back into the page: sending pictures, appending them to the
        // input, editing, album sending, the picker entry and input collapse.
        AddAppBottomSheetFragment.Callback callback = new AddAppBottomSheetFragment.Callback() {
            @Override
            public void onSend(List<ImageItem> images, boolean sendOriginal) {
                if (sendService == null) {
                    return;
                }
                List<PhotoPickResult> results = new ArrayList<>(images.size());
                for (ImageItem item : images) {
                    String localUrl = item.getLocalUrl();
                    String contentPath = item.getContentPath();
                    if ((TextUtils.isEmpty(localUrl) || MediaStoreUtils.isContentUri(localUrl))
                            && !TextUtils.isEmpty(contentPath)
                            && MediaStoreUtils.isContentUri(contentPath)) {
                        localUrl = MediaStoreUtils.getLocalUrlFromUri(Uri.parse(contentPath));
                    }
                    if (TextUtils.isEmpty(localUrl)) {
                        continue;
                    }
                    // Each result uses one path for url, originUrl and localUrl, with type 0 and
                    // isCompressed false.
                    PhotoPickResult picResult = new PhotoPickResult();
                    picResult.url = localUrl;
                    picResult.originUrl = localUrl;
                    picResult.localUrl = localUrl;
                    picResult.type = 0;
                    picResult.isCompressed = false;
                    results.add(picResult);
                }
                // Without format normalization, the results are sent as they are, and an empty
                // list sends nothing.
                if (!imageFormatNormalizeEnabled) {
                    if (!results.isEmpty()) {
                        sendService.sendPicture(sendOriginal, false, results);
                    }
                    return;
                }
                if (results.isEmpty()) {
                    return;
                }
                // Normalization reports back later. Both callbacks first check that the activity
                // is still alive. onCancel falls back to the results as they were before
                // normalization.
                ImageSendFormatNormalizer.normalize(results, new ImageSendFormatNormalizer.Callback() {
                    @Override
                    public void onComplete(List<PhotoPickResult> normalized) {
                        if (!DensityUtils.isActivityAlive(baseActivity)) {
                            return;
                        }
                        if (sendService != null && normalized != null && !normalized.isEmpty()) {
                            sendService.sendPicture(sendOriginal, false, normalized);
                        }
                    }

                    @Override
                    public void onCancel() {
                        if (!DensityUtils.isActivityAlive(baseActivity)) {
                            return;
                        }
                        if (sendService != null && !results.isEmpty()) {
                            sendService.sendPicture(sendOriginal, false, results);
                        }
                    }
                });
            }

            // Wraps the images in a Bundle laid out like an album pick result, with the
            // original-picture flag off. It passes the Bundle to the rich input helper through the
            // normal or the normalizing handler.
            @Override
            public void onAppendToInput(List<ImageItem> images) {
                ChatRichInputHelper richInputHelper = inputService != null
                        ? inputService.getRichInputHelper()
                        : null;
                if (richInputHelper == null) {
                    return;
                }
                Bundle pictureBundle = new Bundle();
                pictureBundle.putSerializable(
                        "com.workapp.choose.pictire.from.album.results",
                        V3QuickPickIntegration.toPickResults(images)
                );
                pictureBundle.putBoolean("send_origin_picture", false);
                if (!imageFormatNormalizeEnabled) {
                    richInputHelper.handlePickedPictures(pictureBundle);
                } else {
                    richInputHelper.handlePictureResult(pictureBundle, true);
                }
            }

            @Override
            public void onEditSingle(ImageItem image) {
                if (quickPickIntegration != null) {
                    quickPickIntegration.editSingleAndSend(image);
                }
            }

            @Override
            public void onSendAsAlbum(List<ImageItem> images) {
                if (quickPickIntegration != null) {
                    quickPickIntegration.sendAsAlbum(images);
                }
            }

            @Override
            public void onMoreEntry() {
                gotoPickPicture();
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onDismiss() {
            }

            // The returned function removes the state listener, and the sheet must call it to stop
            // receiving callbacks. For example, a change to Hide 200 ms after registering is
            // ignored, while one at 500 ms invokes onCollapse.
            @Override
            public Function0<Unit> registerInputStateListener(Function0<Unit> onCollapse) {
                long ts = System.currentTimeMillis();
                OnRichInputStateChangedListener listener =
                        new OnRichInputStateChangedListener() { @Override public void onRichInputStateChanged(RichInputState from, RichInputState to) {
                            // ignore state changes right after the sheet registered
                            if (System.currentTimeMillis() - ts < 300L) {
                                return;
                            }
                            if (to == RichInputState.Inactive || to == RichInputState.Banned
                                    || to == RichInputState.Hide) {
                                onCollapse.invoke();
                            }
                        }};
                panel.addStateListener(listener);
                return () -> {
                    panel.removeStateListener(listener);
                    return Unit.INSTANCE;
                };
            }
        };
        addAppSheet = new ChatLayoutHelper(chatContext.activity, callback);
        // The rich input helper is taken once here. The send and pick lambdas route back through
        // sendPictures and pickPictureAction.
        this.quickPickIntegration = new V3QuickPickIntegration(
                chatContext.activity,
                chatContext.getConversation(),
                msgInputService.getRichInputHelper(),
                (images, sendOriginal) -> sendPictures(images, sendOriginal),
                () -> pickPictureAction()
        );
        addAppSheet.setQuickPickIntegration(quickPickIntegration);
        // Replaces the button's own click behaviour with onAddAppClick when the button exists in
        // the panel.
        View addAppButton = panel.findViewById(R.id.v3_btn_add_app);
        if (addAppButton != null) {
            addAppButton.setOnClickListener(v -> onAddAppClick(panel, v));
        }
        // When the toolbar would show the ADD_APP footer, the footer is hidden and the sheet is
        // shown instead, unless it is already showing. EMOTION footers drive the emotion button's
        // selected state.
        inputFooterListener = new InputFooterListener() {
            @Override
            public void onInitView(View contentView, RichEditButtonTypeEnum type) {
            }

            @Override
            public void onShow(RichEditButtonTypeEnum type) {
                if (type == RichEditButtonTypeEnum.ADD_APP) {
                    panel.getToolbar().hideInputFooterView();
                    if (addAppSheet != null && !addAppSheet.isShowing()) {
                        LinkedHashMap apps =
                                addAppHelper != null ? addAppHelper.getApps() : new LinkedHashMap<>();
                        ChatRichInputHelper richInputHelper = inputService != null
                                ? inputService.getRichInputHelper()
                                : null;
                        // The sheet gets the markdown flag only when the switch is on and the
                        // helper is in markdown source mode.
                        addAppSheet.show(apps, FeatureSwitches2.isAddAppMarkdownEnabled()
                                && richInputHelper != null && richInputHelper.isMarkdownSourceMode());
                    }
                } else if (type == RichEditButtonTypeEnum.EMOTION) {
                    setEmotionButtonSelected(true);
                }
            }

            @Override
            public void onHide(RichEditButtonTypeEnum type) {
                if (type == RichEditButtonTypeEnum.EMOTION) {
                    setEmotionButtonSelected(false);
                }
            }
        };
        panel.addInputFooterListener(inputFooterListener);
        addAppInitialized = true;
    }

    /**
     * A second click closes an open sheet. Otherwise it hides any open footer, leaves voice send
     * mode, and hides the keyboard using the focused view or, failing that, the clicked button.
     */
    private void onAddAppClick(RichInputPanel panel, View anchor) {
        Logger8.info("V3AddAppGroup", "ChatV2 v3_btn_add_app click intercepted");
        if (addAppSheet != null && addAppSheet.isShowing()) {
            addAppSheet.dismiss();
            return;
        }
        if (panel.isInputFooterShowing()) {
            panel.getToolbar().hideInputFooterView();
        }
        if (panel.getSendMode() == RichInputSendMode.Voice) {
            panel.switchToTextSendMode(false);
        }
        View focused = chatContext.activity.getCurrentFocus();
        DensityUtils.hideKeyboard(chatContext.activity, focused != null ? focused : anchor);
        LinkedHashMap apps =
                this.addAppHelper != null ? this.addAppHelper.getApps() : new LinkedHashMap<>();
        if (addAppSheet != null) {
            ChatRichInputHelper richInputHelper = inputService != null
                    ? inputService.getRichInputHelper()
                    : null;
            addAppSheet.show(apps, FeatureSwitches2.isAddAppMarkdownEnabled()
                    && richInputHelper != null && richInputHelper.isMarkdownSourceMode());
        }
    }

    /**
     * Uses only the cached input service, so it does nothing before onServicesCreated.
     */
    private void setEmotionButtonSelected(boolean selected) {
        ChatMsgInputService msgInputService = inputService;
        if (msgInputService == null) {
            return;
        }
        View view = msgInputService.getRichInputPanel();
        if (view == null) {
            return;
        }
        View emotionBtn = view.findViewById(R.id.v3_btn_emotion);
        if (emotionBtn != null) {
            emotionBtn.setSelected(selected);
        }
    }

    /**
     * Resetting addAppInitialized lets setupAddAppRenderer run again. The footer listener field is
     * cleared only when the input service was available to remove it.
     */
    private void releaseAddAppRenderer() {
        if (addAppSheet != null) {
            addAppSheet.dismiss();
            addAppSheet = null;
        }
        if (inputFooterListener != null) {
            ChatMsgInputService msgInputService = inputService;
            if (msgInputService != null) {
                BaseRichInputPanel view = msgInputService.getRichInputPanel();
                if (view != null) {
                    view.removeInputFooterListener(inputFooterListener);
                }
                inputFooterListener = null;
            }
        }
        quickPickIntegration = null;
        addAppInitialized = false;
    }

    /**
     * A plugin that returns true has handled the reset, and the default reset is skipped.
     * Otherwise the container is rebuilt if missing or reset in place, and the app panel state is
     * refreshed.
     */
    public void resetAddAppModels() {
        if (chatPlugin != null && chatPlugin.resetAddAppModels(addAppContainer)) {
            return;
        }
        if (addAppContainer == null) {
            addAppContainer = new AddAppContainer(chatContext.context);
            addAppContainer.setBizType("im");
        } else {
            addAppContainer.reset();
        }
        if (addAppHelper != null) {
            addAppHelper.refresh();
        }
    }

    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (activityResultHandler == null) {
            activityResultHandler = new ChatActivityResultHandler(new IChatMsgActivityResultHost() {
                public ChatRichInputHelper getRichInputHelper() {
                    if (inputService != null) {
                        return inputService.getRichInputHelper();
                    }
                    return null;
                }

                public RichInputPanel getRichInputPanel() {
                    if (inputService != null) {
                        return inputService.getRichInputPanel();
                    }
                    return null;
                }

                public boolean isLocalContact() {
                    if (localContactEnabled) {
                        return chatContext.params.isLocalContact();
                    }
                    return false;
                }

                public void clearInputText() {
                    ChatMsgPageServiceImpl.this.clearInputText();
                }

                public Activity getActivity() {
                    return chatContext.activity;
                }

                public ChatMessageSender getChatMessageSender() {
                    return getMessageSender();
                }

                public Conversation getConversation() {
                    return conversation;
                }

                public String getImageFromCameraAction() {
                    return cameraImageAction;
                }

                public boolean isRichInputEnable() {
                    return true;
                }

                public boolean isValidPeer() {
                    return ChatMsgPageServiceImpl.this.isValidPeer();
                }

                public void listViewForceToBottom(String reason) {
                    ChatMsgPageServiceImpl.this.scrollListToBottom(reason);
                }
            });
        }
        // Every request and result code is handed to ChatActivityResultHandler. This includes 107
        // and 108, used by the camera and picker launches in this class.
        activityResultHandler.handleActivityResult(requestCode, resultCode, data);
    }

    /**
     * Broadcasts are dropped after destroy, and also when the page is neither resumed nor active.
     * The handler and its host are built on the first broadcast that gets through.
     */
    private void dispatchBroadcast(Context context, Intent intent) {
        String action = intent.getAction();
        if (isDestroyed()) {
            return;
        }
        boolean resumed = isResumed();
        boolean active = this.chatContext.isActive();
        Logger.infoArgs("ChatMsgPageServiceImpl", "handleBroadcast, intent action: ", action, ", intent:", intent, ", cid: ", this.chatContext.getCid(), ", resumed: ", resumed, ", active: ", active);
        if (!resumed && !active) {
            Logger.infoArgs("ChatMsgPageServiceImpl", "handleBroadcast page not active, intent action: ", action, ", intent:", intent, ", cid: ", this.chatContext.getCid());
            return;
        }
        if (broadcastHandler == null) {
            broadcastHandler = new ChatBroadcastHandler(new IChatMsgBroadcastHost() {
                public void checkEnterpriseBackground() {
                    if (enterpriseBackgroundEnabled) {
                        refreshEnterpriseBackground();
                    }
                }

                // Attempts a synchronous decrypt only on undecrypted ENCRYPT messages, reporting
                // and counting each success. For example, a list with two such messages where one
                // decrypts returns 1. It returns 0 when the switch is off or no list exists.
                public int decryptMsgInConversation() {
                    if (!decryptEnabled || ChatMsgPageServiceImpl.this.listService == null) {
                        return 0;
                    }
                    List<BaseMsgViewModel> modelList = ChatMsgPageServiceImpl.this.listService.getViewModelList(ConvThreadHelper.getPageType(chatContext));
                    if (modelList == null) {
                        return 0;
                    }
                    int count = 0;
                    for (BaseMsgViewModel viewModel : modelList) {
                        Message message = viewModel.getMessage();
                        if (message.messageType() == Message.MessageType.ENCRYPT && !message.isDecrypted() && message.tryToDecryptSync()) {
                            DecryptReporter.report(message);
                            count = count + 1;
                        }
                    }
                    return count;
                }

                public void setChatTitle(String title) {
                    if (!oneBoxTitleEnabled) {
                        return;
                    }
                    ChatMsgOneBoxService msgOneBoxService = chatContext.getService(ChatMsgOneBoxService.class);
                    if (msgOneBoxService != null) {
                        msgOneBoxService.onTitleViewChanged(title);
                    }
                }

                // Refreshes the profile, one-box menu, enterprise state and background. The
                // conversation is treated as enterprise when tag() equals 2.
                public void setConversationInfo(boolean isShowInMobile) {
                    if (!conversationInfoEnabled) {
                        return;
                    }
                    if (profileLoader != null) {
                        profileLoader.refresh();
                    }
                    ChatMsgOneBoxService oneBoxService = chatContext.getService(ChatMsgOneBoxService.class);
                    boolean isEnterprise = conversation.tag() == 2;
                    if (oneBoxService != null) {
                        oneBoxService.refreshMenu();
                        oneBoxService.handleEnterprise(isEnterprise);
                    }
                    ChatMsgEnterpriseService enterpriseService = chatContext.getService(ChatMsgEnterpriseService.class);
                    if (enterpriseService != null) {
                        enterpriseService.updateEnterprise(isEnterprise);
                    }
                    refreshEnterpriseBackground();
                }

                public void set365Vip(boolean vipUser) {
                    if (vipSettingEnabled) {
                        vip365Enabled = vipUser;
                    }
                }

                public void handleSendPicture(Intent photoIntent) {
                    if (sendPictureEnabled && sendService != null) {
                        sendService.handleSendPicture(photoIntent, false);
                    }
                }

                public void listViewForceToBottom(String reason) {
                    ChatMsgPageServiceImpl.this.scrollListToBottom(reason);
                }

                // An empty message closes the activity straight away. Otherwise a dialog that
                // cannot be cancelled closes it on confirm, if the activity is still alive then.
                public void popupExitChatActivity(String msg) {
                    if (!ChatFeatureSwitches.isPopupExitChatEnabled()) {
                        return;
                    }
                    final DingtalkBaseActivity activity = chatContext.activity;
                    if (!DensityUtils.isActivityAlive(activity)) {
                        return;
                    }
                    if (TextUtils.isEmpty(msg)) {
                        activity.finish();
                        return;
                    }
                    DDAppCompatAlertDialog.Builder dialogBuilder = new DDAppCompatAlertDialog.Builder(activity);
                    dialogBuilder.setTitle(R.string.tip).setMessage(msg).setCancelable(false).setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialogInterface, int i) {
                            if (DensityUtils.isActivityAlive(activity)) {
                                activity.finish();
                            }
                        }
                    });
                    dialogBuilder.show().setCanceledOnTouchOutside(false);
                }

                public void setCid(String cid) {
                }

                // The translation-config key is handled first and regardless of notifyDataEnabled.
                // Only the visible items are notified for it. Of the other keys, only the decrypt
                // key forces a full adapter refresh.
                public void notifyDataSetChanged(String cid) {
                    if ("globalTranslationConfigMerged".equals(cid)) {
                        ChatMsgListService msgListService = chatContext.getService(ChatMsgListService.class);
                        if (msgListService != null) {
                            msgListService.notifyVisibleItemsChanged("globalTranslationConfigMerged");
                        }
                        return;
                    }
                    if (notifyDataEnabled && listService != null) {
                        ChatMsgPageType pageType = ConvThreadHelper.getPageType(chatContext);
                        if (TextUtils.equals(cid, "ACTION_DECRYPT_MSG_IN_CONVERSATION")) {
                            listService.refreshMessageAdapter(pageType);
                        } else {
                            listService.notifyMessageAdapter(pageType);
                        }
                    }
                }

                public void showEmotionBoard() {
                }

                public void initRightMenu() {
                    if (!rightMenuEnabled) {
                        return;
                    }
                    ChatMsgOneBoxService msgOneBoxService = chatContext.getService(ChatMsgOneBoxService.class);
                    if (msgOneBoxService != null) {
                        msgOneBoxService.initRightMenu(false);
                    }
                }

                public void processScreenShot(List<Message> messageList) {
                    ChatMsgPageServiceImpl.this.handleScreenShot(messageList);
                }

                public DingtalkBaseActivity getActivity() {
                    return chatContext.activity;
                }

                public ChatMessageSender getChatMessageSender() {
                    return getMessageSender();
                }

                public void handleAtUser(Intent atIntent) {
                    if (inputService != null) {
                        inputService.handleAtUser(atIntent);
                    }
                }

                public String getFileTag() {
                    return getFilePickerTag();
                }

                public Conversation getConversation() {
                    return conversation;
                }

                public void handleEnterprise(boolean isEnterprise) {
                    if (!enterpriseEnabled) {
                        return;
                    }
                    ChatMsgOneBoxService msgOneBoxService = chatContext.getService(ChatMsgOneBoxService.class);
                    if (msgOneBoxService != null) {
                        msgOneBoxService.handleEnterprise(isEnterprise);
                    }
                    ChatMsgEnterpriseService enterpriseService = chatContext.getService(ChatMsgEnterpriseService.class);
                    if (enterpriseService != null) {
                        enterpriseService.updateEnterprise(isEnterprise);
                    }
                    refreshEnterpriseBackground();
                }

                public boolean is365Vip() {
                    return vipSettingEnabled && vip365Enabled;
                }

                public long getAtSeed() {
                    if (inputService != null) {
                        return inputService.getAtSeed();
                    }
                    return 0;
                }

                public long getMenuSeed() {
                    return chatContext.params.getSeed();
                }

                public String getImageTag() {
                    return getQuickSendPicAction();
                }

                public String getImageFromCameraAction() {
                    return cameraImageAction;
                }

                public boolean isRichInputEnable() {
                    return true;
                }

                public IInputPanel getInputPanel() {
                    if (inputService != null) {
                        return inputService.getInputPanel();
                    }
                    return null;
                }

                public boolean isValidPeer() {
                    return ChatMsgPageServiceImpl.this.isValidPeer();
                }

                // Returns no markdown parse cacher.
                public ParseCacher getMdParseCacher() {
                    return null;
                }
            });
        }
        broadcastHandler.handle(intent, action);
    }

    public void checkLoadToAnchor(String topic, long seed, boolean isFromRemind) {
    }

    @Override
    public String getServiceName() {
        return "ChatMsgPageServiceImpl";
    }

    public void updatePagePadding(Integer bottomPadding, Integer loadingMoreTopPadding) {
        initPageViewModel();
        this.pageViewModel.updatePadding(bottomPadding, loadingMoreTopPadding);
    }

    /**
     * Acts only on chat v2 pages. While rich input or multi-select is active both paddings are 0,
     * otherwise they come from params. For example, params bottom 48 and top 12 with the input
     * closed gives the list bottom 48, and the view model top 12 with a null bottom.
     */
    public void refreshPagePadding() {
        if (chatContext == null) {
            return;
        }
        if (!chatContext.params.isChatV2Page()) {
            return;
        }
        boolean isRichInputActive = isRichInputActive();
        boolean isMultiSelectActive = isMultiSelectActive();
        log("refreshPagePadding isRichInputActive=" + isRichInputActive + " isMultiSelectActive=" + isMultiSelectActive);
        int listBottomPadding = 0;
        int loadingMoreTopPadding = 0;
        if (!isRichInputActive && !isMultiSelectActive) {
            listBottomPadding = chatContext.params.getPaddingBottom();
            loadingMoreTopPadding = chatContext.params.getPaddingTop();
        }
        if (listService != null) {
            listService.setListViewPaddingBottom(ChatMsgPageType.Default, listBottomPadding);
        }
        updatePagePadding(null, loadingMoreTopPadding);
    }

    private boolean isMultiSelectActive() {
        if (listService == null) {
            return false;
        }
        MessagesSelectManager messageSelectManager = listService.getMessageSelectManager();
        if (messageSelectManager == null) {
            return false;
        }
        return messageSelectManager.isMultiSelectMode();
    }

    /**
     * Active means RichInputState.Companion.isActive accepts the panel's current state. Without a
     * service or panel it is false.
     */
    private boolean isRichInputActive() {
        if (inputService == null) {
            return false;
        }
        BaseRichInputPanel inputPanel = inputService.getInputPanel();
        if (inputPanel == null) {
            return false;
        }
        return RichInputState.Companion.isActive(inputPanel.getState());
    }

    public boolean isOpenCameraDefaultPhoto() {
        return shortVideoMode;
    }

    /**
     * Requests camera, storage and media-read permissions with request code 2. The camera opens
     * from the PermissionHelper callback.
     */
    private void requestCameraPermission() {
        String[] sdcard = new String[]{"android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.READ_MEDIA_IMAGES",
                "android.permission.READ_MEDIA_VIDEO"};
        PermissionHelper.requestPermissions(baseActivity, sdcard, 2, new Runnable() {
            public void run() {
                openCameraInternal();
            }
        });
    }

    /**
     * With the unified camera, photo capture goes through startShortVideo(true). Otherwise any
     * Throwable from the permission request is swallowed.
     */
    public void openCameraWithCheck() {
        Logger.info("ChatMsgPageServiceImpl", "openCameraWithCheck");
        if (FeatureSwitches2.isUnifiedCameraEnabled()) {
            startShortVideo(true);
            return;
        }
        try {
            requestCameraPermission();
        } catch (Throwable e) {
        }
    }

    private void openCameraInternal() {
        try {
            // The pair's first value is kept as the capture path, and its second is passed as the
            // output extra. The launch uses request code 107. The PIC statistic is recorded even
            // when no pair is returned.
            Pair cameraCaptureInfo = CameraImageHelper.createCaptureUri(baseActivity);
            if (cameraCaptureInfo != null) {
                cameraImagePath = (String) cameraCaptureInfo.first;
                Intent getImageFromCameraIntent = new Intent("android.media.action.IMAGE_CAPTURE");
                getImageFromCameraIntent.putExtra("output", (Parcelable) cameraCaptureInfo.second);
                baseActivity.startActivityForResult(getImageFromCameraIntent, 107);
            }
            CameraShootingStatistic.record(CameraShootingStatistic.StatisticType.PIC);
        } catch (IllegalStateException e) {
            // An IllegalStateException from capture setup is reported to the user as unavailable
            // storage. Other exceptions are only logged.
            DensityUtils.showToast(R.string.sdcard_unavailable);
            AppLogger.error("im", null, "openCamera error: sd card not found!");
        } catch (Exception e1) {
            AppLogger.error("im", null, StringUtils.concat("openCamera error:", e1.getMessage()));
        }
    }

    public void gotoVideoRecordWithCheck(boolean openCameraPhotoAct) {
        Logger.infoArgs("ChatMsgPageServiceImpl", "gotoVideoRecordWithCheck, onlyForPic=", openCameraPhotoAct);
        requestCapturePermission(openCameraPhotoAct);
    }

    public void gotoVideoRecordWithCheck() {
        Logger.info("ChatMsgPageServiceImpl", "gotoVideoRecordWithCheck");
        startShortVideo(false);
    }

    /**
     * shortVideoMode is set before the config check, so it keeps this value even when video
     * recording is disabled and the method returns. Example: startShortVideo(true) leads to
     * requestCapturePermission(false), then resolveCameraMode(false), which gives 102 unless the
     * conversation is photo-only.
     */
    private void startShortVideo(boolean openPhoto) {
        shortVideoMode = openPhoto;
        ConfigResult videoRecordConfig = ConfigReader.INSTANCE.check("im_is_video_record_enable", true);
        if (!videoRecordConfig.enabled) {
            DensityUtils.showToastText(videoRecordConfig.message);
            return;
        }
        addAppModelClickStatistic("chat_shortvideo_button_click", new HashMap<>());
        if (openPhoto) {
            requestCapturePermission(false);
        } else {
            requestVideoPermission();
        }
    }

    /**
     * Asks for camera alone only when the host is not a ChatMsgActivity, the switch is on and
     * isForPic holds. Every other case asks for camera and audio. Request code 3.
     */
    private void requestCapturePermission(final boolean isForPic) {
        String[] permissions;
        if (!(baseActivity instanceof ChatMsgActivity) && FeatureSwitches2.isPhotoOnlyPermissionEnabled()) {
            if (isForPic) {
                permissions = new String[]{"android.permission.CAMERA"};
            } else {
                permissions = new String[]{"android.permission.CAMERA", "android.permission.RECORD_AUDIO"};
            }
        } else {
            permissions = new String[]{"android.permission.CAMERA", "android.permission.RECORD_AUDIO"};
        }
        PermissionHelper.requestPermissions(baseActivity, permissions, 3, new Runnable() {
            public void run() {
                startVideoCapture(isForPic);
            }
        });
    }

    // 100: photo only, 101: video, 102: photo by default
    private int resolveCameraMode(boolean onlyForPic) {
        int cameraMode;
        // Photo-only conversation rules take precedence over shortVideoMode, and onlyForPic
        // overrides everything. Example: shortVideoMode true in a normal chat gives 102, but
        // onlyForPic true gives 100.
        if (ConversationUtils.shouldCapturePhotoOnly(chatContext.conversation)
                || FeatureSwitches2.isGroupPhotoOnlyEnabled() && ConversationUtils.shouldCapturePhotoOnlyForGroup(chatContext.conversation)) {
            cameraMode = 100;
        } else if (shortVideoMode) {
            cameraMode = 102;
        } else {
            cameraMode = 101;
        }
        return onlyForPic ? 100 : cameraMode;
    }

    /**
     * PIC when capturing only a photo, VIDEO otherwise.
     */
    private CameraShootingStatistic.StatisticType getCameraStatisticType(boolean onlyForPic) {
        CameraShootingStatistic.StatisticType statisticType =
                CameraShootingStatistic.StatisticType.VIDEO;
        if (onlyForPic) {
            return CameraShootingStatistic.StatisticType.PIC;
        }
        return statisticType;
    }

    /**
     * The unified camera gets a resolved mode. The legacy recorder ignores onlyForPic except for
     * the statistic and launches with request code 110.
     */
    private void startVideoCapture(boolean onlyForPic) {
        if (FeatureSwitches2.isUnifiedCameraEnabled()) {
            openVideoRecordInternal(resolveCameraMode(onlyForPic));
        } else {
            CameraShootingStatistic.record(getCameraStatisticType(onlyForPic));
            VideoPlayManager.getInstance().startVideoRecord(baseActivity, 110);
        }
    }

    /**
     * After permission, the unified camera always opens in mode 101. The legacy path records VIDEO
     * and launches the recorder.
     */
    private void requestVideoPermission() {
        String[] videoPermissions = new String[]{
                "android.permission.CAMERA",
                "android.permission.RECORD_AUDIO"
        };
        PermissionHelper.requestPermissions(baseActivity, videoPermissions, 3, new Runnable() {
            public void run() {
                if (FeatureSwitches2.isUnifiedCameraEnabled()) {
                    openVideoRecordInternal(101);
                } else {
                    CameraShootingStatistic.record(CameraShootingStatistic.StatisticType.VIDEO);
                    VideoPlayManager.getInstance().startVideoRecord(baseActivity, 110);
                }
            }
        });
    }

    /**
     * Each launch records SHOOT. With the unify-watermark switch, the camera gets a parameter
     * carrying the watermark source extra. Both branches use request code 107.
     */
    private void openVideoRecordInternal(int cameraMode) {
        CameraShootingStatistic.record(CameraShootingStatistic.StatisticType.SHOOT);
        if (FeatureSwitches2.isUnifyWatermarkEnabled()) {
            TaopaiBizParameter parameter = new TaopaiBizParameter();
            parameter.useUnifyWatermark = true;
            Map<String, String> extraParams = new HashMap<>();
            extraParams.put("waterMarkSource", "im_camera");
            parameter.extraParams = extraParams;
            VideoPlayManager.getInstance().startCameraWithParams(baseActivity, 107, cameraMode, parameter);
        } else {
            VideoPlayManager.getInstance().startCamera(baseActivity, 107, cameraMode);
        }
    }

    /**
     * The fixed prefix is followed by the conversation ID. The result is registered as a broadcast
     * action and also given to the broadcast host as its image tag.
     */
    public String getQuickSendPicAction() {
        return StringUtils.concat("quick_send_pic", chatContext.conversation.conversationId());
    }

    /**
     * For conversation ID "abc" this gives "ChatMsgPageServiceImpl_filepicker/abc". The same
     * string goes into actionFilter and to the file picker, so both must be built the same way.
     */
    private String getFilePickerTag() {
        return DDStringBuilderProxy.getDDStringBuilder().append("ChatMsgPageServiceImpl")
                .append("_filepicker").append("/")
                .append(chatContext.getConversation().conversationId()).toString();
    }

    /**
     * Returns Unit so it can serve as the Kotlin function the quick-pick integration expects.
     * sendPictures below does the same.
     */
    private Unit pickPictureAction() {
        gotoPickPicture();
        return Unit.INSTANCE;
    }

    private Unit sendPictures(List images, Boolean isOriginalCamera) {
        if (sendService != null) {
            sendService.sendPicture(images, isOriginalCamera.booleanValue());
        }
        return Unit.INSTANCE;
    }

    public void gotoPickPicture() {
        gotoPickPicture(0);
    }

    /**
     * picType decides, through PicturePickerHelper, whether video is offered and what quick-send
     * extra is built from the current helper and panel.
     */
    public void gotoPickPicture(int picType) {
        Conversation convForPick = this.getConversation();
        boolean isVideoNeeded = PicturePickerHelper.isVideoEnabled(convForPick, chatPlugin, picType);
        ChatRichInputHelper richInputHelper = inputService != null ? inputService.getRichInputHelper() : null;
        RichInputPanel inputPanel = inputService != null ? inputService.getInputPanel() : null;
        Bundle quickSendInfo = PicturePickerHelper.buildQuickSendExtra(chatContext.context, convForPick, picType, richInputHelper, inputPanel);
        gotoPickPicture(isVideoNeeded, quickSendInfo);
    }

    /**
     * Launches with request code 108 and the camera hidden. Picker editing is allowed only when
     * the switch is on and the page is not restricted.
     */
    public void gotoPickPicture(boolean isVideoNeeded, Bundle extra) {
        Logger.infoArgs("ChatMsgPageServiceImpl", "gotoPickPicture enableVideo=", isVideoNeeded);
        int requestCode = 108;
        String actionSign = "empty_ChatMsgConsts";
        boolean originPic = isDefaultSendOriginPicture();
        boolean hideCamera = true;
        boolean z = FeatureSwitches2.isPickerEditEnabled() && !chatContext.params.isRestricted();
        PicturePickerHelper.pickPicture(this.baseActivity, this.chatContext.getConversation(),
                requestCode,
                actionSign, originPic, hideCamera,
                isVideoNeeded, z, extra);
    }

    /**
     * Location picking and location sharing both ask for fine and coarse location, with request
     * codes 0 and 1.
     */
    public void navToLocationPageWithCheck() {
        Logger.info("ChatMsgPageServiceImpl", "navToLocationPageWithCheck");
        String[] loc = new String[]{"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"};
        PermissionHelper.requestPermissions(baseActivity, loc, 0, new Runnable() {
            public void run() {
                navToLocationPickerInternal();
            }
        });
    }

    public void navToShareLocationPageWithCheck() {
        Logger.info("ChatMsgPageServiceImpl", "navToShareLocationPageWithCheck");
        String[] loc = new String[]{"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"};
        PermissionHelper.requestPermissions(baseActivity, loc, 1, new Runnable() {
            public void run() {
                navToShareLocationInternal();
            }
        });
    }

    public void onClickAddAppVoiceInput() {
        Logger.info("ChatMsgPageServiceImpl", "onClickAddAppVoiceInput");
        ChatMsgInputService msgInputService = chatContext.getService(ChatMsgInputService.class);
        if (msgInputService != null) {
            msgInputService.showVoiceToText();
        }
    }

    /**
     * Reloads the file-expire state. Listening for group cards starts only once both the presenter
     * and the list service exist. Until then the flag stays false and the next load tries again.
     * Added messages are inserted as local messages.
     */
    @Override
    public void onMessageListLoaded() {
        if (fileExpirePresenter != null) {
            fileExpirePresenter.loadFileExpireObject(conversation);
        }
        if (ChatFeatureSwitches.isGroupCardEnabled() && !groupCardListening) {
            if (groupCardPresenter != null && listService != null) {
                groupCardListening = true;
                groupCardPresenter.startListening(new MessageListener() {
                    @Override
                    public void onAdded(List<Message> list, MessageListener.DataType type) {
                        listService.addLocalMessages(list, "group_activity_card");
                    }

                    @Override
                    public void onChanged(List<Message> list) {
                    }

                    @Override
                    public void onRemoved(List<Message> list) {
                    }
                });
            }
        }
    }

    /**
     * If the view has not been built yet, visible=true builds and shows it, while visible=false
     * does nothing.
     */
    @Override
    public void setTimeZoneVisible(boolean visible) {
        if (!isDestroyed() && ChatFeatureSwitches.isDisplayTimeEnabled()) {
            if (displayTimeView == null) {
                if (visible) {
                    initDisplayTimeView();
                }
                return;
            }
            if (visible) {
                displayTimeView.show();
            } else {
                displayTimeView.hide();
            }
        }
    }

    /**
     * The click statistic depends on the image resource. Creation needs an allowed, valid single
     * chat and cancels any earlier pending creation. On v2 pages with the switch on, it closes the
     * input panel first.
     */
    public void toBurnChat(String imageResource) {
        Logger.info("ChatMsgPageServiceImpl", "toBurnChat");
        if ("plus_boss".equals(imageResource)) {
            addAppModelClickStatistic("chat_bosschat_click", null);
        } else {
            ControlTracker.getInstance().ctrlClicked("chat_sunglass_click");
        }
        if (isBurnChatAllowed()) {
            if (BurnChatCreator.getInstance().isValidSingleChat(conversation, conversationId)) {
                destroyBurnChatContext();
                if (chatContext.params.isChatV2Page() && FeatureSwitches2.isCloseInputOnBurnChatEnabled()) {
                    ChatMsgInputService msgInputService = chatContext.getService(ChatMsgInputService.class);
                    if (msgInputService != null) {
                        RichInputPanel inputPanel = msgInputService.getInputPanel();
                        if (inputPanel != null) {
                            inputPanel.closeInputPanel();
                        }
                    }
                }
                burnChatContext = BurnChatCreator.getInstance().createBurnChatWithUser(this.chatContext.activity, getSingleProfileObject(), conversation, conversationId, imageResource, new CreateBurnChatContext.ListenerV2() {
                    public void onSuccess() {
                    }

                    public void onException(String title, String msg) {
                        DensityUtils.showError(title, msg);
                    }
                });
            }
        }
    }

    public void showSelectFile() {
        Logger.info("ChatMsgPageServiceImpl", "showSelectFile");
        MainModuleInterface.getInstance().navToFilePicker(this.baseActivity, this.baseActivity.getPackageName(), getFilePickerTag(), 9);
    }

    /**
     * Requires cameraImageAction to be set and forwardHandler to exist. The message receiver gets
     * the fixed and per-conversation actions, while the markdown receivers are registered
     * depending on their switches.
     */
    private void registerActions() {
        actionFilter.addAction("finish_chat");
        actionFilter.addAction("com.workapp.choose.people.from.group.member");
        actionFilter.addAction("com.workapp.ding.settings");
        actionFilter.addAction("com.workapp.conversation.title.CHANGED");
        actionFilter.addAction("com.workapp.msg.at");
        actionFilter.addAction("com.workapp.CONVERSATION_ENTERPRISE_CHANGED");
        actionFilter.addAction("com.workapp.msg.update");
        actionFilter.addAction("action_emotion_reply_fail");
        actionFilter.addAction("com.workapp.msg.sender.update");
        actionFilter.addAction("com.workapp.msg.send");
        actionFilter.addAction("com.workapp.choose.people.from.contact");
        actionFilter.addAction("com.workapp.action.poi_info");
        actionFilter.addAction("com.workapp.org.sync");
        actionFilter.addAction("com.workapp.org_employee_change");
        actionFilter.addAction("action_decrypt_msg_in_conversation");
        actionFilter.addAction("intent_key_back_to_chat_msg_activity_show_keyboard");
        actionFilter.addAction("broadcast_action_send_red_bomb_success");
        actionFilter.addAction(this.cameraImageAction);
        actionFilter.addAction(getFilePickerTag());
        actionFilter.addAction(getQuickSendPicAction());
        actionFilter.addAction("broad_cast_action_clear_manual");
        actionFilter.addAction("com.alibaba.android.dingtalkim.action.CONTENT_TRANSLATION_GLOBAL_CONFIG_MERGED");
        actionFilter.addAction("action_msg_list_scroll_to");
        actionFilter.addAction("intent_action_multiselect_screenshot");
        actionFilter.addAction("intent_action_refresh_setting_red_dot");
        actionFilter.addAction("com.workapp.action.darkthemechange.notify.recreate");
        actionFilter.addAction("action_group_nick_updated");
        actionFilter.addAction("exit_chat_activity");
        actionFilter.addAction("dynamic_emotion_multi_skin_update");
        actionFilter.addAction("action.robotSupportCallChanged");
        actionFilter.addAction("intent_action_send_message");
        actionFilter.addAction("com.workapp.did.set.dingtalk.id");
        this.localBroadcastManager = LocalBroadcastManager.getInstance(this.chatContext.context);
        this.localBroadcastManager.registerReceiver(this.messageReceiver, this.actionFilter);
        IntentFilter intentFilter = new IntentFilter("intent_action_show_markdown_response");
        if (FeatureSwitches.isAiReplyEnabled()) {
            intentFilter.addAction("intent_action_show_ai_reply_response");
        }
        this.localBroadcastManager.registerReceiver(this.markdownReceiver, intentFilter);
        if (FeatureSwitches2.isQuickReplyMarkdownEnabled()) {
            this.localBroadcastManager.registerReceiver(this.dingMarkdownReceiver, new IntentFilter("im_action_quick_reply_markdown"));
        }
        this.forwardHandler.register();
    }

    /**
     * Forces the list to the bottom on the list service, passing false and the reason.
     * forceToBottom does the same.
     */
    private void scrollListToBottom(String reason) {
        if (listService != null) {
            listService.listViewForceToBottom(false, reason);
        }
    }

    private void navToShareLocationInternal() {
        ChatRefreshHelper.getInstance().navToShareLocation(baseActivity, conversation);
    }

    /**
     * Dismisses the activity-wide copy helper, if one was stored.
     */
    private void flushRichTextCopy() {
        RichTextCopyHelper helper = (RichTextCopyHelper) chatContext.activity.getProperty("rich_text_copy_helper");
        if (helper != null) {
            helper.dismiss();
        }
    }

    private void destroyZoomViewHelper() {
        if (!zoomViewEnabled) {
            return;
        }
        if (this.zoomViewHelper != null) {
            this.zoomViewHelper.onDestroy(chatContext.lifecycleOwner);
        }
    }

    /**
     * Before the send service is cached this reports false, and getMessageSender below returns
     * null.
     */
    private boolean isValidPeer() {
        if (this.sendService == null) {
            return false;
        }
        return this.sendService.isValidPeer();
    }

    private ChatMessageSender getMessageSender() {
        if (this.sendService == null) {
            return null;
        }
        return this.sendService.getMessageSender();
    }

    /**
     * Asks the location page to return a location image. It centres a marker with the given anchor
     * offsets and passes the page seed along.
     */
    private void navToLocationPickerInternal() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("return_location_image", true);
        LocationMarker marker = new LocationMarker();
        marker.redId = R.drawable.msg_select_location_mark;
        marker.anchorX = 0.0F;
        marker.anchorY = -0.35F;
        bundle.putSerializable("location_center_marker", marker);
        bundle.putLong("intent_key_seed", this.chatContext.params.getSeed());
        LightAppRuntimeReverseInterface.getInterfaceImpl().navToLocationPage(this.chatContext.context, bundle);
    }

    /**
     * ViewModelProvider returns the instance already held by the store owner, if there is one.
     * Other users of the same owner therefore share it.
     */
    private void initPageViewModel() {
        if (pageViewModel != null) {
            return;
        }
        pageViewModel = new ViewModelProvider(chatContext.viewModelStoreOwner).get(ChatMsgPageViewModel.class);
    }

    /**
     * Returns early when a service or the select manager is missing, when the combined height is
     * 0, when it reaches the maximum, or when there is no input queue. Example: a one-box of 300
     * plus a selection of 1200 against a maximum of 1400 gives 1500, which shows the oversize
     * toast.
     */
    private void handleScreenShot(List<Message> messageList) {
        log("handleScreenShot");
        ChatMsgOneBoxService oneBoxService = chatContext.getService(ChatMsgOneBoxService.class);
        ChatMsgListService msgListService = chatContext.getService(ChatMsgListService.class);
        if (oneBoxService == null || msgListService == null) {
            Logger.info("ChatMsgPageServiceImpl", "handleScreenShot service is null");
            return;
        }
        MessageSequenceAvatarManager avatarManager = msgListService.getMessageSequenceAvatarManager();
        if (avatarManager != null) {
            avatarManager.onScreenshot(messageList);
        }
        MessagesSelectManager selectManager = msgListService.getMessageSelectManager();
        if (selectManager == null) {
            log("handleScreenShot msgSelectManager is null");
            return;
        }
        if (FeatureSwitches2.isScreenshotSelectFixEnabled()) {
            IChatMsgMultiSelectController controller = selectManager.multiSelectController;
            if (controller instanceof ChatMsgMultiSelectController) {
                ((ChatMsgMultiSelectController) controller).prepareScreenshot();
            }
        }
        int totalHeight = oneBoxService.getOneBoxMeasuredHeight() + selectManager.getSelectedHeight();
        if (totalHeight == 0) {
            Logger.info("ChatMsgPageServiceImpl", "handleScreenShot totalHeight is 0");
            return;
        }
        Context context = chatContext.context;
        if (totalHeight >= selectManager.getMaxScreenshotHeight()) {
            DtToastTool.show(ResourceHelper.getString(context, R.string.dt_im_screenshot_height_oversize_tips), 0);
            Logger.info("ChatMsgPageServiceImpl", "handleScreenShot totalHeight is oversize");
            return;
        }
        if (selectManager.getMultiInputProcessQueue() == null) {
            Logger.info("ChatMsgPageServiceImpl", "handleScreenShot multiInputProcessQueue is null");
            return;
        }
        Drawable background = null;
        if (FeatureSwitches2.isScreenshotWatermarkEnabled()) {
            // With the watermark switch on, the watermark view's background becomes the screenshot
            // background.
            View waterMark = (ImageView) chatContext.getContentView().findViewById(R.id.iv_water_mark);
            if (waterMark != null) {
                background = waterMark.getBackground();
            }
        }
        final ScreenshotData screenshotData = new ScreenshotData(DensityUtils.getScreenWidth(context), totalHeight, background, ChatBubbleDrawables.getChatBgColor(context));
        screenshotData.setMessages(new ArrayList<>(selectManager.getSelectedMessages()));
        // The loading dialog is requested with a 500 ms delay. The first message of the list, if
        // any, is passed as the anchor. Both success and exception end in showScreenshotView, with
        // an exception counting as false.
        if (context instanceof DingtalkBaseActivity) {
            ((DingtalkBaseActivity) context).showLoadingDialogDelay(R.string.dt_im_screenshot_forward_generating_tips, 500L);
        }
        oneBoxService.startScreenshot(screenshotData, messageList != null && !messageList.isEmpty() ? messageList.get(0) : null, new ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                showScreenshotView(screenshotData, result);
            }

            @Override
            public void onException(String code, String reason) {
                showScreenshotView(screenshotData, false);
            }
        });
    }

    private void showScreenshotView(ScreenshotData screenshotData, boolean result) {
        ChatMsgFloatService floatService = chatContext.getService(ChatMsgFloatService.class);
        if (floatService == null) {
            return;
        }
        floatService.showScreenshotView(screenshotData, result);
    }

    /**
     * For cid "c1" the action is "action_send_image_from_camera_c1". An empty cid falls back to
     * this instance's hashCode.
     */
    private void updateCameraActionKey() {
        String cid = chatContext.params.getConversation().conversationId();
        if (!TextUtils.isEmpty(cid)) {
            cameraImageAction = "action_send_image_from_camera_" + cid;
        } else {
            cameraImageAction = "action_send_image_from_camera_" + hashCode();
        }
    }

    private void refreshEnterpriseBackground() {
        ChatMsgThemeService themeService = chatContext.getService(ChatMsgThemeService.class);
        if (themeService != null) {
            themeService.refreshEnterpriseBackground();
        }
    }

    /**
     * The fields are cleared before the listener is removed. Only a config built locally is reset,
     * so one owned by the activity keeps its state.
     */
    private void releaseGlobalAddPanelConfig() {
        GlobalMsgAddPanelConfig config = globalAddPanelConfig;
        GlobalMsgAddPanelConfig.OnConfigChangedListener listener = configChangedListener;
        globalAddPanelConfig = null;
        configChangedListener = null;
        if (config != null) {
            if (listener != null) {
                config.removeConfigListener(listener);
            }
            if (configCreatedLocally) {
                config.reset();
            }
        }
        configCreatedLocally = false;
    }

    public boolean isBurnChatAllowed() {
        return !ConversationUtils.isBurnChatForbidden(this.conversation);
    }

    /**
     * Shows only for single chats that pass all the switch, preview, external-domain and hide
     * checks. The stub is inflated once into a controller, and later calls just show it again.
     */
    private void initDisplayTimeView() {
        if (isDestroyed()) {
            return;
        }
        if (!ChatFeatureSwitches.isDisplayTimeEnabled()) {
            return;
        }
        if (!FeatureSwitches.isDisplayTimeGrayEnabled()) {
            return;
        }
        if (conversation == null || !conversation.isSingleChat()) {
            return;
        }
        if (this.chatContext.params.isPreviewPage()) {
            return;
        }
        if (DomainUtils.isExternal(this.chatContext.params.getDomainInfo())) {
            return;
        }
        if (ChatConversationUtils.shouldHideDisplayTime(this.conversation)) {
            return;
        }
        if (this.displayTimeView == null) {
            ViewStub displayTimeStub = (ViewStub) this.chatContext.getContentView().findViewById(R.id.display_time_container);
            if (displayTimeStub == null) {
                return;
            }
            this.displayTimeView = new DisplayTimeController(this.chatContext.activity, displayTimeStub, this.conversation, getSingleProfileObject(), new DisplayTimeView.OnShowListener() {

                @Override
                public void onShow() {
                    // The container is looked up again after inflation and given the chat
                    // background colour.
                    if (isDestroyed()) {
                        return;
                    }
                    View displayTimeContainer = chatContext.getContentView().findViewById(R.id.display_time_container);
                    if (displayTimeContainer != null) {
                        displayTimeContainer.setBackgroundColor(ChatBubbleDrawables.getChatBgColor(baseActivity));
                    }
                }
            });
        }
        this.displayTimeView.show();
    }

    /**
     * Skipped on preview pages. The view callback adds a bottom tip only when tips are wanted and
     * the list already has messages. It rebuilds the right menu when ConversationFlags asks for
     * it.
     */
    private void initFileExpirePresenter() {
        if (!ChatFeatureSwitches.isFileExpireEnabled()) {
            return;
        }
        if (this.chatContext.params.isPreviewPage()) {
            return;
        }
        this.fileExpirePresenter = new Companion(new ChatFileExpireContract.View() {
            public void onFileExpireObjectGet(FileExpireObject object) {
                if (object == null || isDestroyed()) {
                    return;
                }
                if (fileExpirePresenter.isShowBottomTips()) {
                    if (listService != null && listService.getCurrentMsgCount(ChatMsgPageType.Default) > 0) {
                        ArrayList<Message> tips = new ArrayList<>(1);
                        if (fileExpirePresenter.insertBottomTips(conversation, tips)) {
                            listService.addLocalMessages(tips, "file_expire_tip");
                        }
                    }
                }
                if (ConversationFlags.shouldRefreshRightMenu(conversation)) {
                    ChatMsgOneBoxService oneBoxService = chatContext.getService(ChatMsgOneBoxService.class);
                    if (oneBoxService != null) {
                        oneBoxService.initRightMenu(false);
                    }
                }
            }

            public Activity getActivity() {
                return chatContext.activity;
            }
        });
    }

    public void forceToBottom(String reason) {
        if (listService != null) {
            listService.listViewForceToBottom(false, reason);
        }
    }

    public int getBurnChatImgResource() {
        if (FeatureSwitches.isNewIconEnabled()) {
            return R.string.ding_icons_SecretChat_L_filled;
        }
        return R.string.im_miliao_filled;
    }

    public AddAppContainer getAddAppContainer() {
        return addAppContainer;
    }

    /**
     * With the from switch on, the source is set to group, me-to-me or one-to-one chat, checked in
     * that order.
     */
    public void navToFlashMinutes() {
        Map<String, String> schedulerParams = new HashMap<>();
        schedulerParams.put("conversationId", this.conversationId);
        if (FeatureSwitches2.isFlashMinutesFromEnabled()) {
            String from;
            if (this.conversation.isGroupChat()) {
                from = "ding_group_chat";
            } else {
                if (this.conversation.isMeToMeChat()) {
                    from = "ding_me_chat";
                } else {
                    from = "ding_one_chat";
                }
            }
            schedulerParams.put("from", from);
        }
        TelConfInterface.getInstance().startFlashMinutes(this.baseActivity, schedulerParams, new ApiEventListener<String>() {
            public void onDataReceived(String result) {
                Logger.debugArgs("ChatMsgPageServiceImpl", "navToStartFlashMinutes onDataReceived: ", result);
            }

            @Override
            public void onException(String errorCode, String errorMessage) {

            }

            @Override
            public void onProgress(Object object, int progress) {

            }
        });
    }

    /**
     * inputService is used without a null check, so this and the two methods below must run after
     * onServicesCreated.
     */
    public void navToFullscreenInput() {
        RichInputPanel inputPanel = inputService.getRichInputPanel();
        if (inputPanel == null) {
            return;
        }
        inputPanel.onInputReady();
    }

    public void navToSetMute() {
        RichInputPanel inputPanel = inputService.getRichInputPanel();
        if (inputPanel == null) {
            return;
        }
        inputPanel.setMute(true);
    }

    public void navToSetTiming() {
        BaseRichInputPanel inputPanel = inputService.getRichInputPanel();
        if (inputPanel == null) {
            return;
        }
        inputPanel.resetController();
    }

    public void clearInputText() {
        if (inputService != null) {
            inputService.clearInputText();
        }
    }

    public IChatMsgHost getChatMsgHost() {
        return this;
    }

    public ChatTemplateContract.Presenter getChatTemplatePresenter() {
        return chatTemplatePresenter;
    }

    public Activity getActivity() {
        return baseActivity;
    }

    @Override
    public void applyAiWorkerInputMode(@Nullable UserProfileObject single) {
        // Returns early when the switch is off, the profile is null, the AI conversation is
        // skipped, the user is not an AI worker, or no input panel exists.
        if (!ChatFeatureSwitches.isAiWorkerInputEnabled()) {
            return;
        }
        if (single == null) return;
        if (FeatureSwitches2.isAiWorkerSkipEnabled() && ConversationUtils.isAiConversation(chatContext.conversation)) {
            return;
        }
        ChatMsgInputService msgInputService =
                chatContext.getService(ChatMsgInputService.class);
        RichInputPanel aiInputPanel = msgInputService == null
                ? null
                : msgInputService.getInputPanel();
        if (!UserProfileChecks.isAiWorker(single) || aiInputPanel == null) {
            return;
        }
        // The type stays 1 unless client info exists and does not prefer voice. Example: voice
        // preferred, or no client info, gives voice mode when that switch is on. Otherwise, with
        // the voice-to-text switch, the panel goes to text mode and voice input opens.
        int chatCltType = 1;
        if (chatContext.params.getClientInfo() != null && !chatContext.params.getClientInfo().isVoicePreferred()) {
            chatCltType = 0;
        }
        if (FeatureSwitches2.isAiWorkerVoiceModeEnabled() && chatCltType != 0) {
            aiInputPanel.switchToVoiceSendMode();
        } else if (FeatureSwitches2.isAiWorkerVoiceToTextEnabled()) {
            aiInputPanel.switchToTextSendMode(false);
            onClickAddAppVoiceInput();
        }
    }

    /**
     * Prefers the config from an activity that implements the provider interface, and otherwise
     * builds and attaches a GlobalMsgAddPanelConfig. A config of another type is not stored and
     * gets no listener.
     */
    public void loadGlobalAddPanelConfig() {
        if (!GlobalInterface.Companion.getInstance().isMsgAddPanelConfigEnabled()){
            return;
        }
        DingtalkBaseActivity activity = baseActivity;
        MsgAddPanelConfig config = null;
        if (activity instanceof MsgAddPanelConfigProvider) {
            config = ((MsgAddPanelConfigProvider) activity).getMsgAddPanelConfig();
        }
        if (config == null) {
            GlobalMsgAddPanelConfig globalConfig = new GlobalMsgAddPanelConfig();
            globalConfig.attach();
            config = globalConfig;
            configCreatedLocally = true;
        }
        if (!(config instanceof GlobalMsgAddPanelConfig)) {
            return;
        }

        globalAddPanelConfig = (GlobalMsgAddPanelConfig) config;
        // The listener is given this service and the config. It reaches the sheet and app state
        // through the static accessors at the end of the class.
        configChangedListener = new AddPanelConfigChangeListener(this, globalAddPanelConfig);
        globalAddPanelConfig.addConfigListener(configChangedListener);
    }

    @Override
    @Nullable
    public MsgAddPanelConfig getMsgAddPanelConfig() {
        // May be null when the feature is off, when no global config was found, or after
        // onDestroy.
        return globalAddPanelConfig;
    }

    /** The page's global add-panel config, for its config change task. */
    static GlobalMsgAddPanelConfig getGlobalAddPanelConfig(ChatMsgPageServiceImpl service) {
        return service.globalAddPanelConfig;
    }

    /** The page's add-app sheet, for its config change task. */
    static ChatLayoutHelper getAddAppSheet(ChatMsgPageServiceImpl service) {
        return service.addAppSheet;
    }

    /** The page's add-app models, for its config change task. */
    static MsgPanelState getAddAppHelper(ChatMsgPageServiceImpl service) {
        return service.addAppHelper;
    }
}
