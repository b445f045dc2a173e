/*
 * Connects the chat page's message lists to the rest of the page. Each list component registers
 * itself under its page type, and the calls look up that component, or its list view, to load,
 * scroll, refresh, pad or read the list. Calls that are not handed a page type, and those handed
 * null, act on the Default list. Scroll requests on the list views, selection handling and run
 * avatars are shared across all registered lists, and the run-avatar manager is attached to a list
 * whether that list registers before or after the manager is created.
 */
package com.alibaba.android.dingtalkim.chatv2.service.impls;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.dingtalkim.adapters.continuity.MessageSequenceAvatarManager;
import com.alibaba.android.dingtalkim.base.chat.multiselect.IChatMsgMultiSelectCallback;
import com.alibaba.android.dingtalkim.base.chat.multiselect.IChatMsgMultiSelectDelegate;
import com.alibaba.android.dingtalkim.chat.AnchorHelper;
import com.alibaba.android.dingtalkim.chatv2.consts.ChatMsgPageType;
import com.alibaba.android.dingtalkim.chatv2.consts.FirstScreenMode;
import com.alibaba.android.dingtalkim.chatv2.plugin.list.ChatMsgListComponent;
import com.alibaba.android.dingtalkim.chatv2.plugin.list.ChatMsgListView;
import com.alibaba.android.dingtalkim.chatv2.service.interfaces.ChatMsgListService;
import com.alibaba.android.dingtalkim.chatv2.service.interfaces.ServiceLoadRestrict;
import com.alibaba.android.dingtalkim.models.MessagesSelectManager;
import com.alibaba.wukong.im.IMEngine;
import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.MessageService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.AbstractChatService;
import unnamed.BaseMsgViewModel;
import unnamed.LoadRequest;
import unnamed.Logger;
import unnamed.PageData;

/**
 * The chat page's message lists as the page's other parts see them: each list component registers
 * itself under its page type, and the calls act on the list they name (the chat's own list when
 * they name none). Selection and run avatars are kept here for all lists of the page.
 */
@ServiceLoadRestrict(ServiceLoadRestrict.LoadMode.EAGER)
public class ChatMsgListServiceImpl extends AbstractChatService implements ChatMsgListService {
    private static final String TAG = "ChatMsgListServiceImpl";

    /**
     * Registered list components by page type; the last component registered for a type replaces
     * the earlier one. ConcurrentHashMap rejects null keys, so lookups map a null type to Default
     * first.
     */
    private final Map<ChatMsgPageType, ChatMsgListComponent> components = new ConcurrentHashMap<>();
    /**
     * Page data keyed by its own page type; addPageData needs a non-null page type for the same
     * null-key reason.
     */
    private final Map<ChatMsgPageType, PageData> pages = new ConcurrentHashMap<>();
    private final MessagesSelectManager selectManager = new MessagesSelectManager();
    /**
     * Created lazily by initMessageSequenceManager and null until then, so avatar work is skipped
     * while it is absent.
     */
    private MessageSequenceAvatarManager avatarManager;
    private IChatMsgMultiSelectCallback multiSelectCallback;
    /**
     * Single delegate handed to message cells; every change goes through selectManager first, and
     * the callback, if one is set, is told afterwards, so state changes even without a callback.
     */
    private final IChatMsgMultiSelectDelegate multiSelectDelegate = new IChatMsgMultiSelectDelegate() {
        @Override
        public boolean isMultiSelectMode() {
            return selectManager.isMultiSelectMode();
        }

        @Override
        public void enterMultiSelect(Message first) {
            // Enter the mode before selecting so the first message is part of the new selection;
            // the callback then gets enter followed by a selection change holding that one
            // message.
            selectManager.enterSelectMode();
            selectManager.select(first);
            if (multiSelectCallback != null) {
                multiSelectCallback.onEnterMultiSelect();
                multiSelectCallback.onSelectionChanged(selectManager.getSelectedMessages());
            }
        }

        @Override
        public void exitMultiSelect() {
            // Exit sends only onExitMultiSelect, not a selection-change event.
            selectManager.exitSelectMode();
            if (multiSelectCallback != null) {
                multiSelectCallback.onExitMultiSelect();
            }
        }

        @Override
        public void toggle(Message message) {
            // Membership is decided by the manager's selected list, so toggling the same message
            // twice leaves it unselected again.
            if (selectManager.getSelectedMessages().contains(message)) {
                selectManager.unselect(message);
            } else {
                selectManager.select(message);
            }
            if (multiSelectCallback != null) {
                multiSelectCallback.onSelectionChanged(selectManager.getSelectedMessages());
            }
        }

        @Override
        public List<Message> getSelectedMessages() {
            return selectManager.getSelectedMessages();
        }
    };

    /** A list component of the page makes itself known. */
    public void register(ChatMsgListComponent component) {
        // Replaces any earlier component of the same type. If run avatars were already set up, the
        // new list gets the shared manager now, because initMessageSequenceManager only reaches
        // lists registered at the time it runs.
        components.put(component.getPageType(), component);
        if (avatarManager != null && component.getListView() != null) {
            component.getListView().getScrollProxy().setAvatarManager(avatarManager);
        }
    }

    public void unregister(ChatMsgListComponent component) {
        // Two-argument remove drops the entry only while it still maps to this exact component, so
        // a stale component unregistering late does not remove a newer one of the same type.
        components.remove(component.getPageType(), component);
    }

    /** The list of the page type; the chat's own list for null. */
    @Nullable
    public ChatMsgListComponent getComponent(ChatMsgPageType type) {
        return components.get(type == null ? ChatMsgPageType.Default : type);
    }

    @Nullable
    private ChatMsgListView listView(ChatMsgPageType type) {
        ChatMsgListComponent component = getComponent(type);
        return component == null ? null : component.getListView();
    }

    @Override
    public String getServiceName() {
        return TAG;
    }

    @Override
    public void addLocalMessages(List<Message> messageList, String tag) {
        // Local messages always go to the Default list; a missing component or a null list makes
        // this a no-op.
        ChatMsgListComponent component = getComponent(ChatMsgPageType.Default);
        if (component != null && messageList != null) {
            Logger.i(TAG, "addLocalMessages tag=" + tag + " size=" + messageList.size());
            component.addMessages(messageList);
        }
    }

    @Override
    public void removeLocalMessages(List<Message> messageList, String tag) {
        ChatMsgListComponent component = getComponent(ChatMsgPageType.Default);
        // The model is updated before the view, and the view removal runs only when a list view
        // exists.
        if (component != null && component.getMsgModel() != null && messageList != null) {
            component.getMsgModel().removeMessages(messageList);
            if (component.getListView() != null) {
                component.getListView().remove(messageList);
            }
        }
    }

    @Override
    public void addPageData(PageData data) {
        if (data != null) {
            pages.put(data.getPageType(), data);
        }
    }

    @Override
    public void removePageData(ChatMsgPageType type) {
        // Null is mapped to Default here, matching getComponent.
        pages.remove(type == null ? ChatMsgPageType.Default : type);
    }

    @Override
    public void anchorToLatestCategoryMsg(ChatMsgPageType type) {
        listViewForceToBottom(type, false, "anchorToLatestCategoryMsg");
    }

    @Override
    public void clearMsgList(ChatMsgPageType type) {
        ChatMsgListComponent component = getComponent(type);
        if (component != null) {
            // Model and view are cleared independently so either can be cleared when the other is
            // absent.
            if (component.getMsgModel() != null) {
                component.getMsgModel().clear();
            }
            if (component.getListView() != null) {
                component.getListView().clear();
            }
        }
    }

    @Override
    public void forceScrollToBottom(String caller) {
        listViewForceToBottom(ChatMsgPageType.Default, false, caller);
    }

    @Override
    public void getAnchorStatus(@NonNull Message msg, @NonNull String tag, @NonNull AnchorHelper.AnchorListener listener,
                                ChatMsgPageType type) {
        ChatMsgListView view = listView(type);
        // Reports -1 when there is no list view; otherwise the adapter's index for the message id.
        // The listener is called in both cases.
        int position = view == null ? -1 : view.getAdapter().indexOf(msg.messageId());
        listener.onAnchorStatus(msg, tag, position);
    }

    @Override
    public int getCurrentMsgCount(ChatMsgPageType type) {
        ChatMsgListView view = listView(type);
        // 0 when no list of that type is shown.
        return view == null ? 0 : view.getAdapter().getItemCount();
    }

    @Override
    public ViewGroup getListRootView() {
        ChatMsgListComponent component = getComponent(ChatMsgPageType.Default);
        View root = component == null ? null : component.getContentView();
        // Null if there is no component or its content view is not a ViewGroup.
        return root instanceof ViewGroup ? (ViewGroup) root : null;
    }

    @Override
    public int getListScrollState(ChatMsgPageType type) {
        ChatMsgListView view = listView(type);
        // With no list view this reports idle, so callers waiting for a still list are not
        // blocked.
        return view == null ? RecyclerView.SCROLL_STATE_IDLE : view.getRecyclerView().getScrollState();
    }

    @Override
    public View getListView(ChatMsgPageType type) {
        ChatMsgListView view = listView(type);
        return view == null ? null : view.getRecyclerView();
    }

    @Override
    public int getListViewPaddingBottom() {
        return getListViewPaddingBottom(ChatMsgPageType.Default);
    }

    @Override
    public int getListViewPaddingBottom(ChatMsgPageType type) {
        View view = getListView(type);
        return view == null ? 0 : view.getPaddingBottom();
    }

    @Override
    public void setListViewPaddingBottom(int paddingBottom) {
        setListViewPaddingBottom(ChatMsgPageType.Default, paddingBottom);
    }

    @Override
    public void setListViewPaddingBottom(ChatMsgPageType pageType, int paddingBottom) {
        View view = getListView(pageType);
        if (view != null) {
            // Keeps the left, top and right padding and changes only the bottom.
            view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), paddingBottom);
        }
    }

    @Nullable
    @Override
    public MessagesSelectManager getMessageSelectManager() {
        return selectManager;
    }

    @Nullable
    @Override
    public MessageSequenceAvatarManager getMessageSequenceAvatarManager() {
        return avatarManager;
    }

    @Override
    public void initMessageSequenceManager(View rootView) {
        // Created once; later calls reuse the same manager and only re-attach it to every list
        // registered now.
        if (avatarManager == null) {
            avatarManager = new MessageSequenceAvatarManager();
        }
        for (ChatMsgListComponent component : components.values()) {
            if (component.getListView() != null) {
                component.getListView().getScrollProxy().setAvatarManager(avatarManager);
            }
        }
    }

    @Override
    public IChatMsgMultiSelectDelegate getMultiSelectDelegate() {
        return multiSelectDelegate;
    }

    @Override
    public void setMultiSelectCallback(IChatMsgMultiSelectCallback callback) {
        this.multiSelectCallback = callback;
    }

    @Nullable
    @Override
    public List<BaseMsgViewModel> getViewModelList(ChatMsgPageType type) {
        ChatMsgListView view = listView(type);
        return view == null ? null : view.getAdapter().getItems();
    }

    @Nullable
    @Override
    public List<BaseMsgViewModel> getVisibleMsgList(@NonNull ChatMsgPageType pageType) {
        ChatMsgListView view = listView(pageType);
        if (view == null) {
            return null;
        }
        // The visible range gives first and last adapter positions. The start is clamped at 0, so
        // a range of {-1, 3} reads items 0 to 3, and a range whose end is below the clamped start
        // yields an empty list. Null items are skipped.
        int[] range = view.getVisibleRange();
        List<BaseMsgViewModel> visible = new ArrayList<>();
        for (int i = Math.max(0, range[0]); i <= range[1]; i++) {
            BaseMsgViewModel item = view.getAdapter().getItem(i);
            if (item != null) {
                visible.add(item);
            }
        }
        return visible;
    }

    @Override
    public void gotoAnchor(@NonNull Message msg, ChatMsgPageType pageType) {
        // Tries to scroll to a message already in the list. If it is not there, the component
        // loads its first page around the message id; with no list view nothing happens at all.
        ChatMsgListView view = listView(pageType);
        if (view != null && !view.scrollToMessage(msg.messageId())) {
            ChatMsgListComponent component = getComponent(pageType);
            if (component != null) {
                component.loadFirstPage(msg.messageId());
            }
        }
    }

    @Override
    public void hideDirectSendLoading() {
        ChatMsgListView view = listView(ChatMsgPageType.Default);
        if (view != null) {
            view.getLoadingAdapter().hide();
        }
    }

    @Override
    public void showDirectSendLoading() {
        ChatMsgListView view = listView(ChatMsgPageType.Default);
        if (view != null) {
            // Shows the loading indicator, then jumps to the bottom without animation.
            view.getLoadingAdapter().show(null, null);
            view.scrollToBottom(false);
        }
    }

    @Override
    public void initLoadMessage(LoadRequest request) {
        // A null request is ignored; otherwise the request's page type and anchor id drive the
        // first-page load.
        if (request == null) {
            return;
        }
        ChatMsgListComponent component = getComponent(request.pageType);
        if (component != null) {
            component.loadFirstPage(request.anchorMessageId);
        }
    }

    @Override
    public void keepListBottomOnInputViewportChanged(String tag) {
        ChatMsgListView view = listView(ChatMsgPageType.Default);
        // Only a list already at the bottom is kept there when the input area changes the
        // viewport; the Force variant below scrolls in every case.
        if (view != null && view.isAtBottom()) {
            view.scrollToBottom(false);
        }
    }

    @Override
    public void listViewForceToBottomOnInputViewportChanged(String tag) {
        listViewForceToBottom(ChatMsgPageType.Default, false, tag);
    }

    @Override
    public void listViewForceToBottom(ChatMsgPageType chatMsgPageType, boolean smoothIfNearBottom, String caller) {
        ChatMsgListView view = listView(chatMsgPageType);
        if (view != null) {
            // Scrolling is smooth only when the caller asks for it and the list is already at the
            // bottom; otherwise it jumps. For example, (true, at bottom) is smooth, while (true,
            // scrolled up) or (false, any) jumps.
            view.scrollToBottom(smoothIfNearBottom && view.isAtBottom());
        }
    }

    @Override
    public void listViewForceToBottom(boolean smoothIfNearBottom, String caller) {
        listViewForceToBottom(ChatMsgPageType.Default, smoothIfNearBottom, caller);
    }

    @Override
    public void loadByLastMsg(Message msg) {
        ChatMsgListComponent component = getComponent(ChatMsgPageType.Default);
        if (component != null) {
            // A null message passes 0 instead of a message id.
            component.loadFirstPage(msg == null ? 0L : msg.messageId());
        }
    }

    @Override
    public void loadHistoryMsg(Message msg, ChatMsgPageType type) {
        ChatMsgListComponent component = getComponent(type);
        if (component != null) {
            // Asks the component for a diff refresh of its current list instead of a first-page
            // load.
            component.triggerDiffRefresh();
        }
    }

    @Override
    public void loadMsg(long msgId, ChatMsgPageType chatMsgPageType, FirstScreenMode mode) {
        ChatMsgListComponent component = getComponent(chatMsgPageType);
        if (component != null) {
            // Only SHOW_ANCHOR passes the id; every other mode passes 0, as loadByLastMsg does for
            // a null message.
            component.loadFirstPage(mode == FirstScreenMode.SHOW_ANCHOR ? msgId : 0L);
        }
    }

    @Override
    public void loadToAnchorImpl(long msgId, boolean isUp, int times, Map<String, String> anchorContext,
                                 boolean forceAnchor, ChatMsgPageType pageType) {
        ChatMsgListView view = listView(pageType);
        // Unlike gotoAnchor, a missing list view still leads to a load. forceAnchor skips the
        // scroll attempt and always reloads around msgId, and a failed scroll also falls through
        // to the load.
        if (view != null && !forceAnchor && view.scrollToMessage(msgId)) {
            return;
        }
        ChatMsgListComponent component = getComponent(pageType);
        if (component != null) {
            component.loadFirstPage(msgId);
        }
    }

    @Override
    public void loadToCategoryMsgAnchor(long anchor, int pageCount, ChatMsgPageType msgType) {
        // Category anchors use the same path without forcing, so a message already shown is only
        // scrolled to.
        loadToAnchorImpl(anchor, true, pageCount, Collections.<String, String>emptyMap(), false, msgType);
    }

    @Override
    public void notifyMessageAdapter(ChatMsgPageType type) {
        ChatMsgListView view = listView(type);
        if (view != null) {
            view.getAdapter().notifyDataSetChanged();
        }
    }

    @Override
    public void refreshMessageAdapter(ChatMsgPageType type) {
        // Same as notifyMessageAdapter: a full data-set change on the named list.
        notifyMessageAdapter(type);
    }

    @Override
    public void requestMessageAdapterRefreshOnIdle(final ChatMsgPageType type) {
        final ChatMsgListView view = listView(type);
        if (view == null) {
            return;
        }
        // When the list is already still, notify at once; otherwise wait so a full rebind does not
        // run during a scroll or fling.
        if (view.getRecyclerView().getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
            notifyMessageAdapter(type);
            return;
        }
        // Each call made while scrolling adds its own listener, so several calls lead to several
        // notifications once the list stops.
        view.getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Removes itself first so it fires once. The list is looked up again by type
                    // when notifying, so it acts on whatever list is registered at that time.
                    recyclerView.removeOnScrollListener(this);
                    notifyMessageAdapter(type);
                }
            }
        });
    }

    @Override
    public void notifyVisibleItemsChanged(String caller) {
        ChatMsgListView view = listView(ChatMsgPageType.Default);
        if (view != null) {
            int[] range = view.getVisibleRange();
            // Skips an empty or unknown range. The count includes both ends: a range {4, 9}
            // notifies 6 items starting at position 4.
            if (range[0] >= 0 && range[1] >= range[0]) {
                view.getAdapter().notifyItemRangeChanged(range[0], range[1] - range[0] + 1);
            }
        }
    }

    @Override
    public void onGetView(int position, Message message, View convertView) {
    }

    @Override
    public void onListScrollIdle(ChatMsgPageType type) {
        // Avatar positions are recomputed only after the manager exists and the list has stopped,
        // using the RecyclerView and its current child count.
        if (avatarManager != null) {
            ChatMsgListView view = listView(type);
            if (view != null) {
                avatarManager.updateAvatarPosition(view.getRecyclerView(), view.getRecyclerView().getChildCount());
            }
        }
    }

    @Override
    public void onNewMessageAddToModel(List<Message> msgList) {
        // New model messages take the same path as local additions, so they always go to the
        // Default list.
        addLocalMessages(msgList, "onNewMessageAddToModel");
    }

    @Override
    public void prepareForCellSizeChange(@NonNull ChatMsgPageType pageType, @NonNull View changedView) {
        ChatMsgListView view = listView(pageType);
        // Whether the list is at the bottom is read now, before the cell changes size. The scroll
        // is posted to the changed view so it runs later on the UI thread, after the current work
        // there.
        if (view != null && view.isAtBottom()) {
            changedView.post(() -> view.scrollToBottom(false));
        }
    }

    @Override
    public void prepareForLongMessageCollapse(@NonNull ChatMsgPageType pageType, @NonNull View changedView) {
        // Collapsing a long message is handled as any other cell size change.
        prepareForCellSizeChange(pageType, changedView);
    }

    @Override
    public void refreshQuoteCardSummary(long messageId) {
        MessageService service = IMEngine.getIMService(MessageService.class);
        // Reads only the in-memory copy for this chat's cid. If the service is unavailable or the
        // message is not in memory, nothing is refreshed.
        Message message = service == null ? null : service.getMessageFromMemory(chatContext.getCid(), messageId);
        if (message != null) {
            updateMessage(Collections.singletonList(message));
        }
    }

    @Override
    public void updateMessage(List<Message> updatedMsgList) {
        ChatMsgListComponent component = getComponent(ChatMsgPageType.Default);
        if (component == null || component.getMsgModel() == null) {
            return;
        }
        // The model turns the updated messages into view models and hands them to the callback.
        // The list view is checked inside the callback, so updates to the model still apply when
        // no list view is present.
        component.getMsgModel().updateMessages(updatedMsgList, viewModels -> {
            if (component.getListView() != null) {
                component.getListView().update(viewModels);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops all registered components and page data and leaves multi-select mode; the avatar
        // manager and the multi-select callback fields are left as they are.
        components.clear();
        pages.clear();
        selectManager.exitSelectMode();
    }
}
