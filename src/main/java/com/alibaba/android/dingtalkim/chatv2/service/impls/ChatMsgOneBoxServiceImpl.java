package com.alibaba.android.dingtalkim.chatv2.service.impls;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.android.dingtalkim.chatv2.core.ConversationChangeType;
import com.alibaba.android.dingtalkim.chatv2.listener.SingleConversationChangeListener;
import com.alibaba.android.dingtalkim.chatv2.plugin.list.ChatMsgTopViewModel;
import com.alibaba.android.dingtalkim.chatv2.service.interfaces.ChatMsgConversationService;
import com.alibaba.android.dingtalkim.chatv2.service.interfaces.ChatMsgConvThreadService;
import com.alibaba.android.dingtalkim.chatv2.service.interfaces.ChatMsgOneBoxService;
import com.alibaba.android.dingtalkim.chatv2.service.interfaces.ServiceLoadRestrict;
import com.alibaba.android.dingtalkim.imtools.ConversationUtils;
import com.alibaba.android.dingtalkim.onebox.OneBoxCenter;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.Message;

import java.util.Arrays;
import java.util.List;

import unnamed.AbstractChatService;
import unnamed.ConvThreadHelper;
import unnamed.ConversationUtil;
import unnamed.DensityUtils;
import unnamed.EmojiDrawable;
import unnamed.R;
import unnamed.ResourceUtils;
import unnamed.RightMenuData;
import unnamed.ScreenshotData;
import unnamed.TitleData;

/**
 * The chat page's title bar: what its title and subtitle say (the conversation's title, with the
 * member count of a group; a typing notice in its place while the peer types), the boxes of the
 * conversation's one box, and folding the menu pinned under it. The top part of the page shows
 * what the view model holds.
 */
@ServiceLoadRestrict(ServiceLoadRestrict.LoadMode.EAGER)
public class ChatMsgOneBoxServiceImpl extends AbstractChatService implements ChatMsgOneBoxService {
    private static final List<ConversationChangeType> CHANGES =
            Arrays.asList(ConversationChangeType.Extension, ConversationChangeType.MemberCount);

    private final ChatMsgTopViewModel topViewModel = new ChatMsgTopViewModel();
    private OneBoxCenter oneBoxCenter;
    private View titleView;
    private Runnable topMenuFoldAction;
    private String customTitle;
    private boolean typing;

    private final SingleConversationChangeListener conversationListener = (type, changed) -> {
        if (!typing) {
            postTitle();
        }
        topViewModel.tagLiveData.postValue(type);
    };

    @Override
    public String getLogTag() {
        return "ChatMsgOneBoxServiceImpl";
    }

    @Override
    public void onServicesCreated() {
        super.onServicesCreated();
        postTitle();
        ChatMsgConversationService conversationService = context.getService(ChatMsgConversationService.class);
        if (conversationService != null) {
            conversationService.addCurrentConvChangedListener(CHANGES, conversationListener);
        }
    }

    @Override
    public void onDestroy() {
        ChatMsgConversationService conversationService = context == null ? null
                : context.getService(ChatMsgConversationService.class);
        if (conversationService != null) {
            conversationService.removeCurrentConvChangedListener(CHANGES, conversationListener);
        }
        oneBoxCenter = null;
        titleView = null;
        topMenuFoldAction = null;
        super.onDestroy();
    }

    /** The conversation's title (or the one the page was told), with a group's member count. */
    private void postTitle() {
        Conversation shown = context == null ? null : context.getConversation();
        String title = !TextUtils.isEmpty(customTitle) ? customTitle : shown == null ? null : shown.title();
        int memberCount = shown != null && ConversationUtils.isGroupConversation(shown) ? shown.totalMembers() : 0;
        topViewModel.titleLiveData.postValue(new TitleData(title, memberCount));
    }

    @Override
    public void closeOneBox() {
        if (oneBoxCenter != null) {
            oneBoxCenter.setEnabled(false);
            oneBoxCenter.initViews();
        }
    }

    @Override
    public void foldTopMenus() {
        Runnable action = topMenuFoldAction;
        if (action != null) {
            action.run();
        }
    }

    @Override
    public int getOneBoxMeasuredHeight() {
        View box = oneBoxCenter == null ? null : oneBoxCenter.boxView();
        return box == null ? 0 : box.getMeasuredHeight();
    }

    @Override
    public ChatMsgTopViewModel getTopViewModel() {
        return topViewModel;
    }

    /** The group became (or stopped being) an org's group: its title and tags are read again. */
    @Override
    public void handleEnterprise(boolean forceRefresh) {
        postTitle();
        topViewModel.tagLiveData.postValue(forceRefresh);
    }

    /** The box shows the conversation's boxes when it has any. */
    @Override
    public void initOneBox(View titleView, OneBoxCenter oneBoxCenter) {
        this.titleView = titleView;
        this.oneBoxCenter = oneBoxCenter;
        if (oneBoxCenter != null) {
            oneBoxCenter.setEnabled(oneBoxCenter.isSupported(context.getConversation()));
            oneBoxCenter.initViews();
        }
        postTitle();
    }

    /**
     * The page's own menu icons: in a group that talks in threads its chat offers the list of
     * its threads, and that list a new thread; other pages offer none beyond the back key.
     */
    @Override
    public void initRightMenu(boolean refreshType) {
        Conversation shown = context == null ? null : context.getConversation();
        RightMenuData menu = null;
        if (ConversationUtil.isThreadGroup(shown) && context.activity != null) {
            boolean list = context.config.isThreadListPage();
            String title = context.activity.getString(list ? R.string.dt_im_conv_thread_create_title : R.string.dt_im_conv_thread_list_title);
            // The key has no label beside it: it shows its title as its word.
            EmojiDrawable icon = new EmojiDrawable(title, ResourceUtils.getColor(context.activity, R.color.ui_common_action_icon_color));
            icon.setWidth(DensityUtils.dp2px(context.activity, 88f));
            icon.setHeight(DensityUtils.dp2px(context.activity, 24f));
            icon.setIconHeight(DensityUtils.dp2px(context.activity, 16f));
            RightMenuData.MenuItem item = new RightMenuData.MenuItem(icon, title);
            menu = new RightMenuData().add(item, list ? activity -> {
                ChatMsgConvThreadService threads = context.getService(ChatMsgConvThreadService.class);
                if (threads != null) {
                    threads.createConvThread();
                }
            } : activity -> ConvThreadHelper.openConversationThread(activity, shown.conversationId()));
        }
        topViewModel.rightMenuLiveData.postValue(menu);
    }

    @Override
    public boolean isShowOneBox() {
        return oneBoxCenter != null && oneBoxCenter.isShowing();
    }

    /** The page's title changed (its profile loaded, or the page renamed it); empty keeps the conversation's. */
    @Override
    public void onTitleViewChanged(@Nullable String title) {
        customTitle = title;
        if (!typing) {
            postTitle();
        }
    }

    @Override
    public void refreshMenu() {
        initRightMenu(true);
    }

    @Override
    public void restoreTitle() {
        typing = false;
        postTitle();
    }

    @Override
    public void setTopMenuFoldAction(@Nullable Runnable action) {
        topMenuFoldAction = action;
    }

    /** While the peer types, the title says so; restoreTitle puts the title back. */
    @Override
    public void setTypingTitle(String title) {
        typing = true;
        topViewModel.titleLiveData.postValue(new TitleData(title, 0));
    }

    /** The screenshot of chosen messages is headed by the title bar when the page shows one. */
    @Override
    public void startScreenshot(@NonNull ScreenshotData detail, @Nullable Message msg, @Nullable Callback<Boolean> callback) {
        if (callback != null) {
            callback.onSuccess(titleView != null && oneBoxCenter != null && oneBoxCenter.boxView() != null);
        }
    }

    @Override
    public void updateConversationTag() {
        topViewModel.tagLiveData.postValue(context.getConversation());
    }
}
