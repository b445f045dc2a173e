package com.alibaba.android.dingtalkim.chatv2.page;

import android.content.Intent;
import android.content.res.Configuration;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.alibaba.android.dingtalkbase.DingtalkBaseActivity;
import com.alibaba.android.dingtalkim.base.chat.IChatMsgPage;
import com.alibaba.android.dingtalkim.chat.input.ChatRichInputHelper;
import com.alibaba.android.dingtalkim.chat.navtab.view.ConvNavTabLayout;
import com.alibaba.android.dingtalkim.chat.navtab.view.ConvNavTabUIController;
import com.alibaba.android.dingtalkim.chatv2.consts.ChatMsgPageType;
import com.alibaba.android.dingtalkim.chatv2.consts.FirstScreenMode;
import com.alibaba.android.dingtalkim.chatv2.plugin.list.ChatMsgListComponent;
import com.alibaba.android.dingtalkim.chatv2.service.impls.ChatMsgServiceManager;
import com.alibaba.android.dingtalkim.chatv2.service.interfaces.ChatMsgInputService;
import com.alibaba.android.dingtalkim.chatv2.service.interfaces.ChatMsgListService;
import com.alibaba.android.dingtalkim.chatv2.service.interfaces.ChatMsgPageService;
import com.alibaba.android.dingtalkim.chatv2.viewmodel.ChatMsgContextViewModel;
import com.alibaba.android.dingtalkui.activity.BaseUIActivity;
import com.alibaba.android.dingtalkui.bottomsheet.State;
import com.alibaba.wukong.im.Conversation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.BaseComponent;
import unnamed.ChatConfig;
import unnamed.ChatMsgContext;
import unnamed.ChatValidator;
import unnamed.ConvThreadHelper;
import unnamed.ConvNavTabInitParam;
import unnamed.ConvNavTabViewBinding;
import unnamed.Logger;
import unnamed.R;
import unnamed.ViewModelProvider2;

/**
 * One open chat: the conversation's page with its parts (background, title bar, message list and
 * input, each a component with a container of its own in the page's view) and the page's services.
 * The host (an activity or a fragment) makes it through ChatPageLoader, calls {@link #init()},
 * adds {@link #getView()} to its layout, hands on results, back presses and touches, and calls
 * {@link #release()} when it is done. The page follows its activity's lifecycle.
 */
public class ChatMsgPage implements IChatMsgPage {
    private static final String TAG = "ChatMsgPage";
    private static final String BACKGROUND_COMPONENT = "com.alibaba.android.dingtalkim.chatv2.plugin.bg.ChatMsgBackgroundComponent";
    private static final String TOP_COMPONENT = "com.alibaba.android.dingtalkim.chatv2.plugin.top.ChatMsgTopComponent";
    private static final String THREAD_DETAIL_TOP_COMPONENT = "unnamed.ThreadDetailTopComponent";
    private static final String BOTTOM_COMPONENT = "com.alibaba.android.dingtalkim.chatv2.plugin.bottom.ChatMsgBottomComponent";

    private final DingtalkBaseActivity activity;
    private final ChatConfig config;
    private final ChatMsgContext context;
    private final ChatMsgServiceManager serviceManager = new ChatMsgServiceManager();
    private final List<BaseComponent> components = new ArrayList<>();
    private ChatMsgListComponent listComponent;
    private ConvNavTabUIController navTabController;
    private String pendingNavTabId;
    private ViewGroup view;
    private boolean initialized;
    private boolean released;

    private final LifecycleEventObserver lifecycleObserver = new LifecycleEventObserver() {
        @Override
        public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
            switch (event) {
                case ON_START:
                    onStart();
                    break;
                case ON_RESUME:
                    onResume();
                    break;
                case ON_PAUSE:
                    onPause();
                    break;
                case ON_STOP:
                    onStop();
                    break;
                default:
                    break;
            }
        }
    };

    public ChatMsgPage(DingtalkBaseActivity activity, ChatConfig config, long anchorMessageId) {
        this.activity = activity;
        this.config = config;
        this.context = new ChatMsgContext(activity, config);
        this.context.msgId = anchorMessageId > 0 ? anchorMessageId : config.getAnchorMessageId();
        this.context.setPage(this);
        ChatValidator.register(this.context);
        // The screen's other fragments (the thread pages) read the context from the activity.
        ViewModelProvider2.INSTANCE.get(activity, ChatMsgContextViewModel.class).setChatMsgContext(this.context);
    }

    public ChatConfig getConfig() {
        return config;
    }

    /** The page's parameters: the text extras it was opened with. */
    public Map<String, String> getParamsMap() {
        Map<String, String> params = new HashMap<>();
        android.os.Bundle extras = config.getExtras();
        if (extras != null) {
            for (String key : extras.keySet()) {
                Object value = extras.get(key);
                if (value instanceof String) {
                    params.put(key, (String) value);
                }
            }
        }
        return params;
    }

    public ChatMsgContext getChatMsgContext() {
        return context;
    }

    public Conversation getConversation() {
        return context.getConversation();
    }

    /** The id of the conversation shown. */
    public String conversationId() {
        return context.getCid();
    }

    /** The page's view; null before init. */
    public View getView() {
        return view;
    }

    /** Makes the page's services, parts and view, and starts following the activity. */
    public void init() {
        if (initialized || released) {
            return;
        }
        initialized = true;
        view = (ViewGroup) LayoutInflater.from(activity).inflate(R.layout.layout_chat_msg_page, null, false);
        context.setContentView(view);
        serviceManager.setRootView(view);
        serviceManager.init(context);
        serviceManager.setActive(true);

        addComponent(createComponent(BACKGROUND_COMPONENT), R.id.chat_msg_bg_container);
        if (!config.isHideTitleBar()) {
            addComponent(createComponent(config.isThreadDetailPage() ? THREAD_DETAIL_TOP_COMPONENT : TOP_COMPONENT), R.id.chat_msg_top_container);
        }
        listComponent = new ChatMsgListComponent(context);
        listComponent.setPageType(ConvThreadHelper.getPageType(context));
        addComponent(listComponent, R.id.chat_msg_list_container);
        if (!config.isHideInputPanel()) {
            addComponent(createComponent(BOTTOM_COMPONENT), R.id.chat_msg_bottom_container);
        }
        for (BaseComponent component : new ArrayList<>(components)) {
            try {
                component.onCreate();
            } catch (RuntimeException e) {
                Logger.e(TAG, "component " + component.getComponentName() + " failed to start: " + e);
                components.remove(component);
            }
        }
        Lifecycle lifecycle = activity.getLifecycle();
        lifecycle.addObserver(lifecycleObserver);
    }

    private BaseComponent createComponent(String className) {
        try {
            Class<?> type = Class.forName(className);
            return (BaseComponent) type.getConstructor(ChatMsgContext.class).newInstance(context);
        } catch (Exception | LinkageError e) {
            Logger.e(TAG, "page part " + className + " not available: " + e);
            return null;
        }
    }

    private void addComponent(BaseComponent component, int containerId) {
        if (component == null) {
            return;
        }
        ViewGroup container = view.findViewById(containerId);
        try {
            component.createView(container);
            components.add(component);
        } catch (RuntimeException e) {
            Logger.e(TAG, "component " + component.getComponentName() + " has no view: " + e);
        }
    }

    private void onStart() {
        if (pendingNavTabId != null && navTabController != null) {
            navTabController.switchToConvNavTab(pendingNavTabId);
            pendingNavTabId = null;
        }
        serviceManager.start();
        for (BaseComponent component : components) {
            component.onStart();
        }
    }

    private void onResume() {
        serviceManager.resume();
        for (BaseComponent component : components) {
            component.onResume();
        }
    }

    private void onPause() {
        for (BaseComponent component : components) {
            component.onPause();
        }
        serviceManager.pause();
    }

    private void onStop() {
        for (BaseComponent component : components) {
            component.onStop();
        }
    }

    /** Ends the page: its parts and services stop, and it no longer follows the activity. */
    public void release() {
        if (released) {
            return;
        }
        released = true;
        activity.getLifecycle().removeObserver(lifecycleObserver);
        for (BaseComponent component : components) {
            try {
                component.onDestroy();
            } catch (RuntimeException e) {
                Logger.e(TAG, "component " + component.getComponentName() + " failed to stop: " + e);
            }
        }
        components.clear();
        if (navTabController != null) {
            navTabController.destroy();
            navTabController = null;
        }
        serviceManager.setActive(false);
        serviceManager.release();
        context.setPage(null);
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    public boolean isReleased() {
        return released;
    }

    /** The page's message list part; null before init. */
    public ChatMsgListComponent getListComponent() {
        return listComponent;
    }

    /**
     * Opens the conversation's tab (files, threads ...) named by the id; the chat itself for none.
     * The first call puts the conversation's tab bar over the page's main board (the bar shows
     * only when the conversation has tabs besides its messages).
     */
    public void initConversationNavTab(String tabId) {
        Conversation conversation = getConversation();
        if (released || view == null || conversation == null) {
            return;
        }
        if (navTabController == null) {
            View mainBoard = view.findViewById(R.id.layout_chat_mainborad);
            View topContainer = view.findViewById(R.id.chat_msg_top_container);
            ConvNavTabViewBinding binding = new ConvNavTabViewBinding(
                    (FrameLayout) view.findViewById(R.id.fl_tab_fragment_container),
                    (ConvNavTabLayout) view.findViewById(R.id.conv_nav_tab_layout),
                    mainBoard, topContainer, topContainer.findViewById(R.id.chat_msg_top_divider), null, null, "TAG_");
            navTabController = new ConvNavTabUIController(activity,
                    new ConvNavTabInitParam(conversation, config.isCustomBottomSheet()), binding, activity, activity, true);
        }
        Logger.i(TAG, "initConversationNavTab tabId=" + tabId);
        // The bar is built once the activity is created; a tab asked for before waits for the start.
        if (tabId != null && activity.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.CREATED)) {
            navTabController.switchToConvNavTab(tabId);
        } else {
            pendingNavTabId = tabId;
        }
    }

    /** The conversation's tab bar, once initConversationNavTab made it. */
    public ConvNavTabUIController getNavTabController() {
        return navTabController;
    }

    /** Goes to the message of the conversation; false when the page shows another conversation. */
    public boolean jumpToMessage(String cid, long messageId, boolean jumpToNewWhenNotFound) {
        if (cid == null || !cid.equals(conversationId())) {
            return false;
        }
        ChatMsgListService listService = context.getService(ChatMsgListService.class);
        if (listService == null) {
            return false;
        }
        if (messageId > 0) {
            listService.loadMsg(messageId, ChatMsgPageType.Default, FirstScreenMode.SHOW_ANCHOR);
        } else if (jumpToNewWhenNotFound) {
            listService.loadMsg(0L, ChatMsgPageType.Default, FirstScreenMode.SHOW_NEWEST);
        }
        return true;
    }

    /** The helper of the page's rich input, when the page has an input. */
    public ChatRichInputHelper getRichInputHelper() {
        ChatMsgInputService inputService = context.getService(ChatMsgInputService.class);
        return inputService == null ? null : inputService.getRichInputHelper();
    }

    /** Whether the input panel is closed (nothing below the list but the input bar). */
    public boolean isInputPanelIdle() {
        ChatMsgInputService inputService = context.getService(ChatMsgInputService.class);
        return inputService == null || !inputService.isInputPanelShowing();
    }

    /** Whether the user may type in this chat. */
    public boolean isChatInputEnabled() {
        ChatMsgInputService inputService = context.getService(ChatMsgInputService.class);
        return inputService == null ? !config.isHideInputPanel() : inputService.isChatInputEnabled();
    }

    /** Whether the message list can scroll further up. */
    public boolean canScrollTop() {
        View listView = listComponent == null || listComponent.getListView() == null ? null
                : listComponent.getListView().getRecyclerView();
        return listView != null && listView.canScrollVertically(-1);
    }

    public boolean onModeAnimationStart(BaseUIActivity host, State state, int targetHeight) {
        return false;
    }

    public boolean onModeAnimationEnd(BaseUIActivity host, State state, int targetHeight) {
        ChatMsgListService listService = context.getService(ChatMsgListService.class);
        if (listService != null) {
            listService.keepListBottomOnInputViewportChanged("mode_animation_end");
        }
        return false;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        for (BaseComponent component : components) {
            component.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Offers the back press to the page service first (a zoomed message closes), then to the
     * parts, the last one first; whether one consumed it.
     */
    public boolean onBackPressed() {
        ChatMsgPageService pageService = context == null ? null : context.getService(ChatMsgPageService.class);
        if (pageService != null && pageService.onBackPressed()) {
            return true;
        }
        for (int i = components.size() - 1; i >= 0; i--) {
            if (components.get(i).onBackPressed()) {
                return true;
            }
        }
        return false;
    }

    /** Offers the touch to the parts; whether one consumed it. */
    public boolean onDispatchTouchEvent(MotionEvent event) {
        for (BaseComponent component : components) {
            if (component.onDispatchTouchEvent(event)) {
                return true;
            }
        }
        return false;
    }

    public void onConfigurationChanged(Configuration newConfig) {
        for (BaseComponent component : components) {
            component.onConfigurationChanged(newConfig);
        }
    }

    public void handleLowMemory() {
        for (BaseComponent component : components) {
            component.onLowMemory();
        }
    }
}
