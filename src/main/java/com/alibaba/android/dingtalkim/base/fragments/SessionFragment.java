package com.alibaba.android.dingtalkim.base.fragments;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;

import com.alibaba.android.dingtalkbase.DingtalkBaseFragment;
import com.alibaba.android.dingtalkbase.event.EventCenterAPI;
import com.alibaba.android.dingtalkim.base.IMInterface;
import com.alibaba.android.dingtalkim.base.model.DingtalkConversation;
import com.alibaba.android.dingtalkim.base.session.SessionListener;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.DingKitBarConfig;

/**
 * The session (conversation list) page as other modules see it. This base keeps what the page is
 * told (the conversation filter, category, burn mode, listeners, the empty-list picture ...);
 * the implementation loads and shows the conversations and answers the queries.
 */
public abstract class SessionFragment extends DingtalkBaseFragment {

    /** Takes over a tap on a conversation of the list. */
    public interface CustomConversationClickListener {
        /** True when the tap was handled and the chat is not opened. */
        boolean onConversationClick(DingtalkConversation conversation);
    }

    protected final List<SessionListener> sessionListeners = new CopyOnWriteArrayList<>();
    private final List<ViewTreeObserver.OnGlobalLayoutListener> globalLayoutListeners = new ArrayList<>();
    private IMInterface.ConversationFilter conversationFilter;
    protected CustomConversationClickListener customConversationClickListener;
    /** The fragment's view, set when it is created. */
    protected View rootView;
    /** Kept equal to the burn mode: true for the secret chat list. */
    protected boolean isBurnSession;
    /** Kept equal to the conversation filter: the one new pages start with. */
    protected IMInterface.ConversationFilter sessionConfig;
    /** Which apps the DingKit bar of the list leaves out; null leaves none out. */
    protected DingKitBarConfig dingKitBarConfig;
    /** Told how far the list's headers and pages have scrolled. */
    protected ISessionListPageScrollListener pageStyle;
    /** Told how far the list's pull-down area has scrolled. */
    protected ISessionListPageScrollListener dropDownScrollListener;
    /** Whether efficient mode (AI reply guide) was on when last asked. */
    protected boolean aiReplyGuide;
    private EventCenterAPI.EventListener loadEventListener;
    private AbsListView.OnScrollListener onScrollListener;
    private EmptyViewResourceInitListener emptyViewResourceInitListener;
    private int emptyViewResId;
    private long categoryId;
    private boolean burnMode;
    private boolean listEnabled = true;
    private boolean pageOption;

    /** Shows only the conversations the filter accepts; null shows all. */
    public void setConversationFilter(IMInterface.ConversationFilter filter) {
        if (filter == null) {
            unFilterConversations();
        } else {
            filterConversations(filter);
        }
    }

    public void filterConversations(IMInterface.ConversationFilter conversationFilter) {
        this.conversationFilter = conversationFilter;
        this.sessionConfig = conversationFilter;
    }

    public void unFilterConversations() {
        this.conversationFilter = null;
        this.sessionConfig = null;
    }

    public IMInterface.ConversationFilter getConversationFilter() {
        return conversationFilter;
    }

    public void setCustomConversationClickListener(CustomConversationClickListener listener) {
        this.customConversationClickListener = listener;
    }

    public CustomConversationClickListener getCustomConversationClickListener() {
        return customConversationClickListener;
    }

    /** Told once the page's data has loaded. */
    public void setLoadEventListener(EventCenterAPI.EventListener eventListener) {
        this.loadEventListener = eventListener;
    }

    public void addSessionListener(SessionListener listener) {
        if (listener != null && !sessionListeners.contains(listener)) {
            sessionListeners.add(listener);
        }
    }

    public void removeSessionListener(SessionListener listener) {
        sessionListeners.remove(listener);
    }

    /** The listeners added with {@link #addSessionListener}. */
    public List<SessionListener> getSessionListeners() {
        return sessionListeners;
    }

    /** Adds the listener to the page's view (now, or when the view is made). */
    public void addOnGlobalLayoutListener(ViewTreeObserver.OnGlobalLayoutListener listener) {
        if (listener == null) {
            return;
        }
        globalLayoutListeners.add(listener);
        View view = getView();
        if (view != null) {
            view.getViewTreeObserver().addOnGlobalLayoutListener(listener);
        }
    }

    public void removeOnGlobalLayoutListener(ViewTreeObserver.OnGlobalLayoutListener listener) {
        globalLayoutListeners.remove(listener);
        View view = getView();
        if (view != null) {
            view.getViewTreeObserver().removeOnGlobalLayoutListener(listener);
        }
    }

    @Override
    public View onCreateView(android.view.LayoutInflater inflater, android.view.ViewGroup container,
                             android.os.Bundle savedInstanceState) {
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        return rootView;
    }

    public void setDingKitBarConfig(DingKitBarConfig config) {
        this.dingKitBarConfig = config;
    }

    public void setSessionListPageScrollListener(ISessionListPageScrollListener listener) {
        this.pageStyle = listener;
    }

    public void setSessionListPageDropDownScrollListener(ISessionListPageScrollListener listener) {
        this.dropDownScrollListener = listener;
    }

    public ISessionListPageScrollListener getSessionListPageDropDownScrollListener() {
        return dropDownScrollListener;
    }

    @Override
    public void onViewCreated(View view, android.os.Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        for (ViewTreeObserver.OnGlobalLayoutListener listener : globalLayoutListeners) {
            view.getViewTreeObserver().addOnGlobalLayoutListener(listener);
        }
    }

    public void setOnScrollListener(AbsListView.OnScrollListener listener) {
        this.onScrollListener = listener;
    }

    public AbsListView.OnScrollListener getOnScrollListener() {
        return onScrollListener;
    }

    /** The picture shown while the list is empty, and who is told when it is set up. */
    public void setEmptyViewResource(int resId, EmptyViewResourceInitListener listener) {
        this.emptyViewResId = resId;
        this.emptyViewResourceInitListener = listener;
    }

    public int getEmptyViewResId() {
        return emptyViewResId;
    }

    public EmptyViewResourceInitListener getEmptyViewResourceInitListener() {
        return emptyViewResourceInitListener;
    }

    public EventCenterAPI.EventListener getLoadEventListener() {
        return loadEventListener;
    }

    public void setCategoryId(long categoryId) {
        this.categoryId = categoryId;
    }

    public long getCategoryId() {
        return categoryId;
    }

    /** True for the list of secret (burn-after-reading) chats. */
    public void setBurnMode(boolean burnMode) {
        this.burnMode = burnMode;
        this.isBurnSession = burnMode;
    }

    public boolean isBurnMode() {
        return burnMode;
    }

    public void setListEnabled(boolean enabled) {
        this.listEnabled = enabled;
    }

    public boolean isListEnabled() {
        return listEnabled;
    }

    /** Whether the page's options (its menu entries) are offered. */
    public void setPageOption(boolean enabled) {
        this.pageOption = enabled;
    }

    public boolean isPageOption() {
        return pageOption;
    }

    /** The conversations listed; empty until the implementation has loaded them. */
    public ArrayList<DingtalkConversation> getAllConversations() {
        return new ArrayList<>();
    }

    public int getUnreadCount() {
        return 0;
    }

    public boolean isDataReady() {
        return false;
    }

    /** 0 for the main list; implementations number their other modes. */
    public int getSessionMode() {
        return 0;
    }

    public boolean canSessionListScrollUp(int direction) {
        return false;
    }

    public void enableSessionListPageDropDown(boolean enabled) {
    }

    public void cancelSessionListPageDropDown() {
    }

    public void onSessionListPageDropDownScrollBy(int distance) {
    }

    public void onSessionListPageDropDownScrollStop() {
    }

    public void onSessionListPageDropDownScrollToEnd() {
    }

    public void onSessionListPageDropDownScrollToStart() {
    }

    /** The session tab was tapped twice. */
    public void onTabDoubleClick() {
    }

    /** Reloads what the page shows about the user's work (efficiency data). */
    public void refreshEfficientData() {
    }
}
