package com.alibaba.android.dingtalkim.chatv2.plugin.list;

import com.alibaba.android.dingtalkim.chatv2.consts.ChatMsgPageType;
import com.alibaba.android.dingtalkim.chatv2.load.LoadDirection;
import com.alibaba.android.dingtalkim.chatv2.plugin.list.view.ChatMsgItemViewFactory;
import com.alibaba.android.dingtalkim.chatv2.plugin.list.view.ChatMsgViewModelChecker;
import com.alibaba.android.dingtalkim.chatv2.service.interfaces.IChatMsgLoader;
import com.alibaba.android.dingtalkim.chatv2.thread.CoroutineCallback;
import com.alibaba.android.dingtalkim.chatv2.utils.MsgCallback;
import com.alibaba.android.dingtalkim.preload.task.IMsgProcessHost;
import com.alibaba.android.dingtalkim.preload.task.MsgProcessTaskRunner;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.Message;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.AnchorLoadState;
import unnamed.BaseMsgViewModel;
import unnamed.CallbackScope;
import unnamed.ChatMsgContext;
import unnamed.CreateChatMsgItemParam;
import unnamed.Logger;
import unnamed.PageResult;

/**
 * The messages of one chat list and their view models, oldest first, read a page at a time from
 * the loader: the latest page, older pages as the user scrolls up, newer ones after a jump, or a
 * window around a message. The filter keeps out what the list must not show, duplicates included.
 * Results are handed on in the page's scope (on the main thread). The latest and older pages go
 * through the chat's message-processing steps first, with this model as their host.
 */
public class ChatMsgListDataModel implements IMsgProcessHost {
    public static final int PAGE_SIZE = 20;
    private static final String TAG = "ChatMsgListDataModel";

    private final ChatMsgContext context;
    private final ChatMsgPageType pageType;
    private final IChatMsgLoader loader;
    private final CallbackScope scope;
    private final ChatMsgListFilter messageFilter = new ChatMsgListFilter();
    private final List<Message> messageList = new ArrayList<>();
    private final List<BaseMsgViewModel> viewModelList = new ArrayList<>();
    private final MsgProcessTaskRunner processRunner = new MsgProcessTaskRunner();
    private ChatMsgViewModelChecker viewModelChecker;
    private boolean loaded;
    private boolean hasPre;

    public ChatMsgListDataModel(ChatMsgContext context, ChatMsgPageType pageType, IChatMsgLoader loader,
                                CallbackScope scope) {
        this.context = context;
        this.pageType = pageType == null ? ChatMsgPageType.Default : pageType;
        this.loader = loader;
        this.scope = scope;
    }

    public static void log(ChatMsgListDataModel model, String message) {
        Logger.i(TAG, "[" + model.pageType + "] " + message);
    }

    /** A page that came back full means older messages may exist. */
    public static boolean hasMore(ChatMsgListDataModel model, int pageSize, int loadedSize) {
        return loadedSize >= pageSize;
    }

    public static ChatMsgListFilter getMessageFilter(ChatMsgListDataModel model) {
        return model.messageFilter;
    }

    public static List<Message> getMessageList(ChatMsgListDataModel model) {
        return model.messageList;
    }

    public static List<BaseMsgViewModel> getViewModelList(ChatMsgListDataModel model) {
        return model.viewModelList;
    }

    public static ChatMsgPageType getPageType(ChatMsgListDataModel model) {
        return model.pageType;
    }

    /**
     * Builds the view models of the messages and hands them on. A fresh page (replace) becomes the
     * model's whole content; other pages are added by the list when it shows them.
     */
    public static void convertToViewModels(final ChatMsgListDataModel model, final List<Message> messages,
                                           final boolean replace, boolean disableAsyncLoad, LoadDirection direction,
                                           final boolean hasPre, Boolean hasNext, final String tag,
                                           final MsgCallback<List<BaseMsgViewModel>> callback) {
        final List<Message> source = messages == null ? new ArrayList<Message>() : new ArrayList<>(messages);
        model.messageFilter.markShown(source);
        CreateChatMsgItemParam param = new CreateChatMsgItemParam(model.context, source, disableAsyncLoad,
                model.pageType, model.viewModelChecker, direction, hasNext);
        ChatMsgItemViewFactory.INSTANCE.getMsgViewModelList(param, new MsgCallback<List<BaseMsgViewModel>>() {
            @Override
            public void execute(List<BaseMsgViewModel> result) {
                List<BaseMsgViewModel> viewModels = result == null ? new ArrayList<BaseMsgViewModel>() : result;
                if (replace) {
                    model.messageList.clear();
                    model.messageList.addAll(source);
                    model.viewModelList.clear();
                    model.viewModelList.addAll(viewModels);
                    model.loaded = true;
                    model.hasPre = hasPre;
                }
                log(model, "convertToViewModels tag=" + tag + " size=" + viewModels.size());
                if (callback != null) {
                    callback.execute(viewModels);
                }
            }
        });
    }

    public ChatMsgContext getContext() {
        return context;
    }

    public ChatMsgPageType getPageType() {
        return pageType;
    }

    public void setViewModelChecker(ChatMsgViewModelChecker viewModelChecker) {
        this.viewModelChecker = viewModelChecker;
    }

    /** Whether the first page has arrived. */
    public boolean isLoaded() {
        return loaded;
    }

    /** The first page has arrived, an empty one too: messages that come after it are added. */
    public void markLoaded() {
        loaded = true;
    }

    /** Whether older messages may exist before the first one held. */
    public boolean hasPre() {
        return hasPre;
    }

    /** The view models held, oldest first. */
    public List<BaseMsgViewModel> getMessages() {
        return Collections.unmodifiableList(viewModelList);
    }

    /** The messages held, oldest first. */
    public List<Message> getMessageList() {
        return Collections.unmodifiableList(messageList);
    }

    @Override
    public Conversation getConversation() {
        return context.getConversation();
    }

    /** The messages shown (held), oldest first. */
    @Override
    public List<Message> getListData() {
        return Collections.unmodifiableList(messageList);
    }

    /** Replaces the content with the latest page. */
    public void loadLatest(Callback<PageResult> callback) {
        loader.loadPre(null, PAGE_SIZE, false,
                processed(new LoadMessagesCallback(this, callback, PAGE_SIZE, true, scope, null)));
    }

    /** Loads the page before the oldest message held and adds it in front. */
    public void loadPrevious(final Callback<PageResult> callback) {
        Message oldest = messageList.isEmpty() ? null : messageList.get(0);
        if (oldest == null) {
            loadLatest(callback);
            return;
        }
        loader.loadPre(oldest, PAGE_SIZE, false, processed(new LoadPreviousCallback(this, callback, scope)));
    }

    /** Loads the page after the newest message held and adds it at the end. */
    public void loadNext(Callback<PageResult> callback) {
        Message newest = messageList.isEmpty() ? null : messageList.get(messageList.size() - 1);
        loader.loadNext(newest, PAGE_SIZE + 1, false, new LoadNextCallback(callback, this, scope, null));
    }

    /** Replaces the content with a window of messages around the anchor. */
    public void loadAround(Message anchor, final Callback<List<BaseMsgViewModel>> callback) {
        messageFilter.reset();
        AnchorLoadState state = new AnchorLoadState();
        List<Message> window = Collections.synchronizedList(new ArrayList<Message>());
        loader.loadPreAroundAnchor(anchor, PAGE_SIZE, false, new AroundAnchorCallback(callback, false, state,
                this, "around", window, anchor, PAGE_SIZE, scope, null));
        loader.loadNextAroundAnchor(anchor, PAGE_SIZE, false, false, new AroundAnchorCallback(callback, true, state,
                this, "around", window, anchor, PAGE_SIZE, scope, null));
    }

    /** Adds messages that arrived (sent or received); those already held are left out. */
    public void addNewMessages(List<Message> messages, MsgCallback<List<BaseMsgViewModel>> callback) {
        List<Message> fresh = new ArrayList<>();
        if (messages != null) {
            for (Message message : messages) {
                if (message != null && !messageFilter.shouldFilter(message)) {
                    fresh.add(message);
                }
            }
        }
        if (fresh.isEmpty()) {
            return;
        }
        messageList.addAll(fresh);
        convertToViewModels(this, fresh, false, true, LoadDirection.NEXT, hasPre, null, "new_message", result -> {
            viewModelList.addAll(result);
            if (callback != null) {
                callback.execute(result);
            }
        });
    }

    /** Records a page added in front of the content. */
    public void prepend(List<Message> messages, List<BaseMsgViewModel> viewModels, boolean morePrevious) {
        if (messages != null) {
            messageList.addAll(0, messages);
        }
        if (viewModels != null) {
            viewModelList.addAll(0, viewModels);
        }
        hasPre = morePrevious;
    }

    /** Records a page added at the end of the content. */
    public void append(List<Message> messages, List<BaseMsgViewModel> viewModels) {
        if (messages != null) {
            for (Message message : messages) {
                if (!messageList.contains(message)) {
                    messageList.add(message);
                }
            }
        }
        if (viewModels != null) {
            viewModelList.addAll(viewModels);
        }
    }

    /** Rebuilds the view models of changed messages that the list holds. */
    public void updateMessages(List<Message> messages, MsgCallback<List<BaseMsgViewModel>> callback) {
        List<Message> held = new ArrayList<>();
        if (messages != null) {
            for (Message message : messages) {
                if (message != null && indexOf(message.messageId()) >= 0) {
                    held.add(message);
                }
            }
        }
        if (held.isEmpty()) {
            return;
        }
        convertToViewModels(this, held, false, true, null, hasPre, null, "update", result -> {
            for (BaseMsgViewModel viewModel : result) {
                int index = indexOfViewModel(viewModel.getMessage().messageId());
                if (index >= 0) {
                    viewModelList.set(index, viewModel);
                }
            }
            if (callback != null) {
                callback.execute(result);
            }
        });
    }

    /** Takes messages out of the content. */
    public void removeMessages(List<Message> messages) {
        if (messages == null) {
            return;
        }
        for (Message message : messages) {
            if (message == null) {
                continue;
            }
            messageFilter.forget(message, messageList);
            int index = indexOfViewModel(message.messageId());
            if (index >= 0) {
                viewModelList.remove(index);
            }
        }
    }

    public void clear() {
        messageList.clear();
        viewModelList.clear();
        messageFilter.reset();
        loaded = false;
        hasPre = false;
    }

    /** A loaded page goes through the message-processing steps before the target gets it. */
    private Callback<List<Message>> processed(final Callback<List<Message>> target) {
        return new Callback<List<Message>>() {
            @Override
            public void onSuccess(final List<Message> result) {
                final List<Message> page = result == null ? new ArrayList<Message>() : new ArrayList<>(result);
                processRunner.process(page, ChatMsgListDataModel.this, () -> target.onSuccess(page));
            }

            @Override
            public void onException(String code, String reason) {
                target.onException(code, reason);
            }

            @Override
            public void onProgress(List<Message> data, int progress) {
            }
        };
    }

    private int indexOf(long messageId) {
        for (int i = 0; i < messageList.size(); i++) {
            if (messageList.get(i).messageId() == messageId) {
                return i;
            }
        }
        return -1;
    }

    private int indexOfViewModel(long messageId) {
        for (int i = 0; i < viewModelList.size(); i++) {
            Message message = viewModelList.get(i).getMessage();
            if (message != null && message.messageId() == messageId) {
                return i;
            }
        }
        return -1;
    }

    /** Hands on an older page: its messages not yet held, and whether more may exist. */
    private static final class LoadPreviousCallback extends CoroutineCallback<List<Message>> {
        private final ChatMsgListDataModel model;
        private final Callback<PageResult> callback;

        LoadPreviousCallback(ChatMsgListDataModel model, Callback<PageResult> callback, CallbackScope scope) {
            super(scope, null, null);
            this.model = model;
            this.callback = callback;
        }

        @Override
        public void onSuccess(List<Message> result) {
            final List<Message> raw = result == null ? new ArrayList<Message>() : result;
            final boolean more = hasMore(model, PAGE_SIZE, raw.size());
            final List<Message> kept = new ArrayList<>();
            for (Message message : raw) {
                if (!model.messageFilter.shouldFilter(message)) {
                    kept.add(message);
                }
            }
            convertToViewModels(model, kept, false, false, LoadDirection.PREVIOUS, more, null, "load_previous",
                    viewModels -> {
                        model.prepend(kept, viewModels, more);
                        if (callback != null) {
                            callback.onSuccess(new PageResult(raw, viewModels));
                        }
                    });
        }

        @Override
        public void onError(String code, String reason) {
            if (callback != null) {
                callback.onException(code, reason);
            }
        }

        @Override
        public void onCancel() {
            if (callback != null) {
                callback.onException("-100", "cancel");
            }
        }
    }
}
