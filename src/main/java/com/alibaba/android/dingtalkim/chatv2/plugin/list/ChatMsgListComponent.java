/*
 * Builds the list view once, then on the first onCreate creates the data model, registers with the
 * list, conversation and IM message services, and loads the first page. Loads and live message
 * events go through the same path: the data model first, then the view, then the data listeners,
 * which get load start, complete and error events and a data change whose payload names the cause.
 * Two flags keep older-page and newer-page loads from overlapping. onDestroy removes what onCreate
 * added and releases the view.
 */
package com.alibaba.android.dingtalkim.chatv2.plugin.list;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.dingtalkim.chatv2.consts.ChatMsgPageType;
import com.alibaba.android.dingtalkim.chatv2.core.ConversationChangeType;
import com.alibaba.android.dingtalkim.chatv2.multiselect.ChatMsgMultiSelectController;
import com.alibaba.android.dingtalkim.chatv2.plugin.list.view.viewholder.OnItemListener;
import com.alibaba.android.dingtalkim.chatv2.service.impls.ChatMsgListServiceImpl;
import com.alibaba.android.dingtalkim.chatv2.service.impls.ChatMsgLoader;
import com.alibaba.android.dingtalkim.chatv2.service.interfaces.ChatMsgConversationService;
import com.alibaba.android.dingtalkim.chatv2.service.interfaces.ChatMsgEmotionService;
import com.alibaba.android.dingtalkim.chatv2.service.interfaces.ChatMsgInputService;
import com.alibaba.android.dingtalkim.chatv2.service.interfaces.ChatMsgListService;
import com.alibaba.android.dingtalkim.adapters.AbsChatViewHolder;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.IMEngine;
import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.MessageListener;
import com.alibaba.wukong.im.MessageService;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.BaseComponent;
import unnamed.BaseMsgViewModel;
import unnamed.CallbackScope;
import unnamed.ChatMsgContext;
import unnamed.DataChangeListener2;
import unnamed.Logger;
import unnamed.PageResult;
import unnamed.R;

/**
 * The chat page's message list: it loads the conversation's latest page (or a window around the
 * message the page was opened at), shows older pages on pull-to-refresh or when the user scrolls
 * near the top, and adds the messages the conversation receives or sends while the page is open.
 * One component serves one list (ChatMsgPageType): the chat itself or a thread page.
 */
public class ChatMsgListComponent extends BaseComponent {
    private static final String TAG = "ChatMsgListComponent";
    /** Load kinds reported to the data listeners. */
    public static final int LOAD_FIRST = 1;
    /**
     * Pairs with the payload "list_pre_load" in triggerDiffRefresh, as LOAD_FIRST pairs with
     * "refresh" in loadFirstPage.
     */
    public static final int LOAD_PREVIOUS = 2;
    public static final int LOAD_NEXT = 3;

    /**
     * The view and the data model take the page type when they are built, so setPageType must come
     * before onViewCreated and onCreate; later changes reach neither of them.
     */
    private ChatMsgPageType pageType = ChatMsgPageType.Default;
    private ChatMsgListView listView;
    private ChatMsgListDataModel msgModel;
    /**
     * Kept so that a setter called before the view exists still takes effect: onViewCreated passes
     * both listeners to the new view.
     */
    private RecyclerView.OnScrollListener scrollListener;
    private ChatMsgListView.OnFirstPageDataSubmitListener<BaseMsgViewModel> firstPageListener;
    /**
     * A copy-on-write list, so the notify loops iterate over a snapshot; a listener added during
     * an event gets only the events that follow.
     */
    private final List<DataChangeListener2> dataListeners = new CopyOnWriteArrayList<>();
    /**
     * Registered in onCreate for Extension and MemberCount changes and removed in onDestroy with
     * the same two types.
     */
    private final ConvChangeListener convChangeListener = new ConvChangeListener(this);
    /**
     * Set just before a load starts and cleared on both success and error, so a second trigger
     * during a load returns at once.
     */
    private boolean loadingPrevious;
    private boolean loadingNext;
    private boolean skipScrollCheck;
    /**
     * Starts true; isFeatureEnabled also needs the page context to be active.
     */
    private boolean selected = true;
    /**
     * Guards onCreate: the model, the service registrations and the first load happen only once.
     */
    private boolean created;

    /**
     * Registered with the engine-wide message service, so every callback first keeps only the
     * messages of this page's conversation.
     */
    private final MessageListener messageListener = new MessageListener() {
        @Override
        public void onAdded(List<Message> list, DataType dataType) {
            List<Message> mine = ofThisConversation(list);
            // New messages are dropped until the first page has arrived; markLoaded runs even for
            // an empty first page, so later messages still show.
            if (!mine.isEmpty() && msgModel != null && msgModel.isLoaded()) {
                addMessages(mine);
            }
        }

        @Override
        public void onRemoved(List<Message> list) {
            // Unlike added messages, removals apply whether or not the first page has arrived:
            // model first, then view, then listeners.
            List<Message> mine = ofThisConversation(list);
            if (!mine.isEmpty() && msgModel != null) {
                msgModel.removeMessages(mine);
                if (listView != null) {
                    listView.remove(mine);
                }
                notifyDataChange("removed");
            }
        }

        @Override
        public void onChanged(List<Message> list) {
            List<Message> mine = ofThisConversation(list);
            if (!mine.isEmpty() && msgModel != null) {
                // The callback runs only when some changed message is held; the view is updated
                // with the rebuilt view models, not the raw messages.
                msgModel.updateMessages(mine, viewModels -> {
                    if (listView != null) {
                        listView.update(viewModels);
                    }
                    notifyDataChange("changed");
                });
            }
        }
    };

    public ChatMsgListComponent(ChatMsgContext msgContext) {
        super(msgContext);
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_chat_msg_list;
    }

    @Override
    public String getComponentName() {
        return "ChatMsgListComponent";
    }

    public ChatMsgPageType getPageType() {
        return pageType;
    }

    public void setPageType(ChatMsgPageType pageType) {
        // A null page type falls back to Default.
        this.pageType = pageType == null ? ChatMsgPageType.Default : pageType;
    }

    public ChatMsgListDataModel getMsgModel() {
        return msgModel;
    }

    public ChatMsgListView getListView() {
        return listView;
    }

    /** The list's view, once made. */
    public View getContentView() {
        // Null until onViewCreated has built the list view.
        return listView == null ? null : listView.getRootView();
    }

    /** Whether the list's extra features (read state, guides) apply: on the chat's own list. */
    public boolean isFeatureEnabled() {
        // Example: on an active page with setSelected(false), this returns false.
        return msgContext.isActive() && selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setScrollListener(RecyclerView.OnScrollListener scrollListener) {
        this.scrollListener = scrollListener;
        // If the view exists, the new listener reaches its scroll proxy now; otherwise
        // onViewCreated applies it later.
        if (listView != null) {
            listView.getScrollProxy().setExternalScrollListener(scrollListener);
        }
    }

    public void setFirstPageListener(ChatMsgListView.OnFirstPageDataSubmitListener<BaseMsgViewModel> listener) {
        this.firstPageListener = listener;
        if (listView != null) {
            listView.setFirstPageListener(listener);
        }
    }

    public void addDataChangeListener(DataChangeListener2 listener) {
        // Nulls are ignored but duplicates are not, so a listener added twice gets each event
        // twice.
        if (listener != null) {
            dataListeners.add(listener);
        }
    }

    public void setItemListener(OnItemListener itemListener) {
        // Replaces the ListItemListener that onViewCreated installs; called before the view
        // exists, it does nothing.
        if (listView != null) {
            listView.getAdapter().setItemListener(itemListener);
        }
    }

    @Override
    public void onViewCreated() {
        super.onViewCreated();
        // Makes the method idempotent: onCreate may call it too, and the view must be built only
        // once.
        if (listView != null) {
            return;
        }
        listView = new ChatMsgListView(msgContext, pageType, getRootView());
        listView.setFirstPageListener(firstPageListener);
        listView.getScrollProxy().setExternalScrollListener(scrollListener);
        listView.getScrollProxy().setListScrollListener(new ScrollListener(false, this));
        listView.getScrollProxy().setPreviousPageEnabled(true);
        // Default row actions; setItemListener can replace them.
        listView.getAdapter().setItemListener(new ListItemListener());
        listView.getAdapter().setItemLongClickListener(new ChatMsgLongClickMenu(msgContext, listView.getAdapter()));
        if (listView.getRefreshLayout() != null) {
            // Pulling to refresh loads older messages. The refresh callback is added as a data
            // listener so it gets the load events this class sends.
            listView.getRefreshLayout().setOnRefreshListener(this::triggerDiffRefresh);
            addDataChangeListener(new RefreshLoadCallback(this, listView.getRefreshLayout()));
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        if (created) {
            return;
        }
        // Set before any work, so a second onCreate returns at once.
        created = true;
        if (listView == null) {
            // Builds the view when the host has not yet done so, so the multi-select controller
            // and the first page have a view.
            onViewCreated();
        }
        // msgModel exists only from here on; loadFirstPage, triggerDiffRefresh,
        // triggerCacheRefresh and addMessages return early while it is null.
        msgModel = new ChatMsgListDataModel(msgContext, pageType, new ChatMsgLoader(getConversation()),
                new CallbackScope(msgContext.lifecycleOwner));
        ChatMsgListService listService = msgContext.getService(ChatMsgListService.class);
        if (listService instanceof ChatMsgListServiceImpl) {
            ((ChatMsgListServiceImpl) listService).register(this);
        }
        // Multi-select needs both the list service and the view's RecyclerView.
        if (listService != null && listView != null) {
            ChatMsgMultiSelectController selectController = new ChatMsgMultiSelectController(msgContext, listService);
            selectController.attach(listView.getRecyclerView());
            listService.setMultiSelectCallback(selectController);
        }
        ChatMsgConversationService convService = msgContext.getService(ChatMsgConversationService.class);
        if (convService != null) {
            List<ConversationChangeType> types = new ArrayList<>();
            types.add(ConversationChangeType.Extension);
            types.add(ConversationChangeType.MemberCount);
            // The same two change types are rebuilt in onDestroy to remove this listener.
            convService.addCurrentConvChangedListener(types, convChangeListener);
        }
        MessageService messageService = IMEngine.getIMService(MessageService.class);
        if (messageService != null) {
            messageService.addMessageListener(messageListener);
        }
        // The page context's msgId is the anchor; zero or less loads the latest page.
        loadFirstPage(msgContext.msgId);
    }

    /** Loads the first page: around the message to open at, else the latest one. */
    public void loadFirstPage(long anchorMessageId) {
        if (msgModel == null) {
            return;
        }
        // Listeners get the start event before the load kind is chosen, so both kinds report under
        // LOAD_FIRST.
        notifyLoadStart(LOAD_FIRST, "refresh");
        if (anchorMessageId > 0) {
            MessageService service = IMEngine.getIMService(MessageService.class);
            // The anchor is looked up only in memory. Example: msgId 42 not in memory falls
            // through to the latest page just as msgId 0 does.
            Message anchor = service == null ? null : service.getMessageFromMemory(msgContext.getCid(), anchorMessageId);
            if (anchor != null) {
                msgModel.loadAround(anchor, new Callback<List<BaseMsgViewModel>>() {
                    @Override
                    public void onSuccess(List<BaseMsgViewModel> viewModels) {
                        submitFirstPage(viewModels);
                        // The view scrolls to the anchor only after the window has been submitted,
                        // so its row exists.
                        if (listView != null) {
                            listView.scrollToMessage(anchorMessageId);
                        }
                    }

                    @Override
                    public void onException(String code, String reason) {
                        onFirstPageFailed(code, reason);
                    }

                    @Override
                    public void onProgress(List<BaseMsgViewModel> data, int progress) {
                    }
                });
                return;
            }
        }
        msgModel.loadLatest(new Callback<PageResult>() {
            @Override
            public void onSuccess(PageResult result) {
                // Takes only the view models; the replacing load in the data model has already
                // recorded the messages.
                submitFirstPage(result.viewModels);
            }

            @Override
            public void onException(String code, String reason) {
                onFirstPageFailed(code, reason);
            }

            @Override
            public void onProgress(PageResult data, int progress) {
            }
        });
    }

    private void submitFirstPage(List<BaseMsgViewModel> viewModels) {
        // Marks the model loaded before anything else, so live messages that arrive from now on
        // are added.
        msgModel.markLoaded();
        if (listView != null) {
            // A null page is shown as an empty one.
            listView.submitFirstPage(viewModels == null ? new ArrayList<BaseMsgViewModel>() : viewModels);
        }
        // hasMore tells the listeners whether older pages may follow.
        notifyLoadComplete(LOAD_FIRST, "refresh", msgModel != null && msgModel.hasPre());
        notifyDataChange("first_page");
    }

    /**
     * On failure the model stays unloaded, so live messages are ignored until a first page
     * succeeds; the view shows its empty state.
     */
    private void onFirstPageFailed(String code, String reason) {
        logInfo("load first page failed code=" + code + " reason=" + reason);
        notifyLoadError(LOAD_FIRST, code, reason, "refresh");
        updateEmptyState("load_failed");
    }

    /** Loads the page of older messages (pull-to-refresh, scrolling near the top). */
    public void triggerDiffRefresh() {
        if (msgModel == null || loadingPrevious) {
            return;
        }
        // With no older messages left, listeners still get a completion with hasMore false, but
        // nothing is loaded.
        if (msgModel.isLoaded() && !msgModel.hasPre()) {
            notifyLoadComplete(LOAD_PREVIOUS, "list_pre_load", false);
            return;
        }
        // Before the first page the model has no oldest message, and loadPrevious falls back to
        // the latest page.
        loadingPrevious = true;
        notifyLoadStart(LOAD_PREVIOUS, "list_pre_load");
        msgModel.loadPrevious(new Callback<PageResult>() {
            @Override
            public void onSuccess(PageResult result) {
                loadingPrevious = false;
                if (listView != null) {
                    // The data model has already put the page in front of its own lists; only the
                    // view is updated here.
                    listView.prepend(result.viewModels);
                }
                // Reads hasPre after the model's prepend has updated it from the page size.
                notifyLoadComplete(LOAD_PREVIOUS, "list_pre_load", msgModel.hasPre());
                notifyDataChange("previous_page");
            }

            @Override
            public void onException(String code, String reason) {
                loadingPrevious = false;
                // An error is reported to the listeners but causes no data change.
                notifyLoadError(LOAD_PREVIOUS, code, reason, "list_pre_load");
            }

            @Override
            public void onProgress(PageResult data, int progress) {
            }
        });
    }

    /** Loads newer messages than the newest shown (after the list was opened at an older one). */
    public void triggerCacheRefresh() {
        // Newer pages make sense only after a first page, and only one may load at a time.
        if (msgModel == null || !msgModel.isLoaded() || loadingNext) {
            return;
        }
        loadingNext = true;
        msgModel.loadNext(new Callback<PageResult>() {
            @Override
            public void onSuccess(PageResult result) {
                loadingNext = false;
                // Unlike older pages, the model records a newer page here; append skips messages
                // it already holds.
                msgModel.append(result.rawMessages, result.viewModels);
                if (listView != null) {
                    // false: the list is not scrolled to the bottom for a loaded page.
                    listView.append(result.viewModels, false);
                }
                notifyDataChange("next_page");
            }

            @Override
            public void onException(String code, String reason) {
                // A failed newer-page load only clears the flag; listeners hear nothing.
                loadingNext = false;
            }

            @Override
            public void onProgress(PageResult data, int progress) {
            }
        });
    }

    /** Adds messages the conversation received or sent; a message of the user takes the list down. */
    public void addMessages(List<Message> messages) {
        if (msgModel == null) {
            return;
        }
        boolean ownMessage = false;
        // The loop never breaks, but the result is the same. Example: of two messages, one sent by
        // the current user makes toBottom true.
        for (Message message : messages) {
            if (message != null && message.senderId() == IMEngine.getUid()) {
                ownMessage = true;
            }
        }
        // A final copy so the callback below can read it.
        final boolean toBottom = ownMessage;
        // Already-held messages are filtered out; when none are left the callback never runs and
        // listeners hear nothing.
        msgModel.addNewMessages(messages, viewModels -> {
            if (listView != null) {
                listView.append(viewModels, toBottom);
            }
            notifyDataChange("added");
        });
    }

    private List<Message> ofThisConversation(List<Message> list) {
        List<Message> mine = new ArrayList<>();
        String cid = msgContext.getCid();
        // A null event list or conversation id yields an empty list, so the event is ignored.
        if (list == null || cid == null) {
            return mine;
        }
        for (Message message : list) {
            if (message != null && cid.equals(message.conversationId())) {
                mine.add(message);
            }
        }
        return mine;
    }

    /** The conversation changed: rows that show its state are drawn again. */
    public void onConversationChange(ConversationChangeType type) {
        logInfo("onConversationChange type=" + type);
        if (listView != null) {
            // Redraws every row in the adapter, not only those that show conversation state.
            listView.getAdapter().notifyItemRangeChanged(0, listView.getAdapter().getItemCount());
        }
    }

    /** Shows the empty hint while the list holds no message. */
    public void updateEmptyState(String reason) {
        if (listView != null) {
            listView.updateEmptyState();
        }
    }

    public void setSkipScrollCheck(boolean skip) {
        this.skipScrollCheck = skip;
    }

    public boolean isSkipScrollCheck() {
        return skipScrollCheck;
    }

    /** Closes the emotion board when it is open; whether it was. */
    public boolean isEmotionBackConsumed() {
        ChatMsgEmotionService emotionService = msgContext.getService(ChatMsgEmotionService.class);
        // False when the emotion service is not registered or did not handle back.
        return emotionService != null && emotionService.onBackPressed();
    }

    /** Closes the input panel (the list is being scrolled or tapped). */
    public void closeInputPanelOf(String reason) {
        ChatMsgInputService inputService = msgContext.getService(ChatMsgInputService.class);
        // Acts only while the panel is showing.
        if (inputService != null && inputService.isInputPanelShowing()) {
            inputService.closeInputPanel(0L, reason);
        }
    }

    public void logInfo(String message) {
        Logger.i(TAG, "[" + pageType + "] " + message);
    }

    private void notifyLoadStart(int type, Object payload) {
        for (DataChangeListener2 listener : dataListeners) {
            listener.onLoadStart(type, payload);
        }
    }

    private void notifyLoadComplete(int type, Object payload, boolean hasMore) {
        for (DataChangeListener2 listener : dataListeners) {
            listener.onLoadComplete(type, payload, hasMore);
        }
    }

    private void notifyLoadError(int type, String code, String reason, Object payload) {
        for (DataChangeListener2 listener : dataListeners) {
            listener.onLoadError(type, code, reason, payload);
        }
    }

    private void notifyDataChange(Object payload) {
        for (DataChangeListener2 listener : dataListeners) {
            // Row positions are always passed as 0, 0; the payload names the cause: "first_page",
            // "previous_page", "next_page", "added", "removed" or "changed".
            listener.onDataChange(0, 0, payload);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the engine-wide listener first, so the released view gets no further message
        // events.
        MessageService messageService = IMEngine.getIMService(MessageService.class);
        if (messageService != null) {
            messageService.removeMessageListener(messageListener);
        }
        ChatMsgConversationService convService = msgContext.getService(ChatMsgConversationService.class);
        if (convService != null) {
            List<ConversationChangeType> types = new ArrayList<>();
            types.add(ConversationChangeType.Extension);
            types.add(ConversationChangeType.MemberCount);
            // Uses the same two change types that onCreate registered.
            convService.removeCurrentConvChangedListener(types, convChangeListener);
        }
        ChatMsgListService listService = msgContext.getService(ChatMsgListService.class);
        if (listService instanceof ChatMsgListServiceImpl) {
            ((ChatMsgListServiceImpl) listService).unregister(this);
        }
        if (listView != null) {
            listView.release();
        }
        // Listeners are cleared last, after the view is released; load callbacks still pending
        // then notify no one.
        dataListeners.clear();
    }

    /**
     * What the rows ask of the list: a reply or comment opens the input panel; likes need the
     * server and are reported as not done.
     */
    private final class ListItemListener implements OnItemListener {
        @Override
        public void onReply(Message message) {
            ChatMsgInputService inputService = msgContext.getService(ChatMsgInputService.class);
            if (inputService != null) {
                // Reply and comment both open the input panel; the message itself is not passed
                // on.
                inputService.openInputPanel(0);
            }
        }

        @Override
        public void onComment(Message message) {
            onReply(message);
        }

        @Override
        public void onGoodLike(Message message, AbsChatViewHolder.OnProcessingListener listener) {
            if (listener != null) {
                // Reports the like as not done, keyed by the message id as a string; the unlike
                // below does the same.
                listener.onFinish(String.valueOf(message.messageId()), false);
            }
        }

        @Override
        public void onGoodLikeCancel(Message message, AbsChatViewHolder.OnProcessingListener listener) {
            if (listener != null) {
                listener.onFinish(String.valueOf(message.messageId()), false);
            }
        }
    }
}
