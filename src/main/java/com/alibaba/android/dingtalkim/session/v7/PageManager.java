package com.alibaba.android.dingtalkim.session.v7;

import android.content.res.Resources;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.dingtalkim.base.IMInterface;
import com.alibaba.android.dingtalkim.base.fragments.SessionFragment;
import com.alibaba.android.dingtalkim.base.model.DingtalkConversation;
import com.alibaba.android.dingtalkim.base.session.SessionListener;
import com.alibaba.android.dingtalkim.session.v7.data.AllDataLoadListener;
import com.alibaba.android.dingtalkim.viewmodel.SessionViewModel;
import com.alibaba.wukong.im.conversation.SubDomain;

import java.util.ArrayList;
import java.util.List;

import unnamed.ScrollOffsetListener;

/**
 * What the session pages share: the recycled item views, the host fragment (through its
 * callback), the IM sub-domain, the conversation filter and the page display options.
 */
public class PageManager {

    /** The fragment side, as the pages need it. */
    public interface IPageContextCallback {
        AllDataLoadListener getAllDataLoadListener();

        IContentScrollingListener getContentScrollingListener();

        /** The font scale the fragment was created with. */
        float getCreateStateFontScale();

        SessionFragment.CustomConversationClickListener getCustomConversationClickListener();

        /** The host fragment, null when it is not to be exposed. */
        Fragment getFragment();

        String getPageName();

        String getPageSpmCnt();

        List<SessionListener> getSessionListeners();

        /** The host's conversation filter; null shows every conversation. */
        IMInterface.ConversationFilter getConversationFilter();

        SessionViewModel getSessionViewModel();

        boolean isEfficientModeOpen();

        boolean isSupportSessionListPageDropDown();

        void setRefreshEfficientDataListener(ScrollOffsetListener listener);

        /** Starts loading the fragment's data. */
        void loadData();

        void onActivityCreated();

        void onSessionDataChange(ArrayList<DingtalkConversation> conversations);

        void onSessionDataLoaderFinish(boolean success, ArrayList<DingtalkConversation> conversations);

        void onUpdateDisplayViewUnreadCount(int unreadCount);
    }

    /** Click source of a conversation opened from the home session list. */
    public static final int CLICK_SOURCE_HOME = 1;

    private final RecyclerView.RecycledViewPool recycledViewPool;
    private final IPageContextCallback callback;
    private final SubDomain subDomain;
    private ScrollOffsetListener scrollOffsetListener;
    private SessionFragment.CustomConversationClickListener customConversationClickListener;
    private boolean pageOption;
    private boolean roundAvatar;
    private int bottomSafeAreaHeight;
    private boolean destroyed;

    public PageManager(RecyclerView.RecycledViewPool recycledViewPool, IPageContextCallback callback, SubDomain subDomain) {
        this.recycledViewPool = recycledViewPool;
        this.callback = callback;
        this.subDomain = subDomain;
    }

    public RecyclerView.RecycledViewPool getRecycledViewPool() {
        return recycledViewPool;
    }

    public IPageContextCallback getCallback() {
        return callback;
    }

    public SubDomain getSubDomain() {
        return subDomain;
    }

    /** The host's filter; null shows every conversation. */
    public IMInterface.ConversationFilter getConversationFilter() {
        return callback == null ? null : callback.getConversationFilter();
    }

    public IContentScrollingListener getScrollingListener() {
        return callback == null ? null : callback.getContentScrollingListener();
    }

    public SessionViewModel getViewModel() {
        return callback == null ? null : callback.getSessionViewModel();
    }

    public Fragment getFragment() {
        return callback == null ? null : callback.getFragment();
    }

    public int getClickSource() {
        return CLICK_SOURCE_HOME;
    }

    public void setScrollOffsetListener(ScrollOffsetListener listener) {
        this.scrollOffsetListener = listener;
    }

    public ScrollOffsetListener getScrollOffsetListener() {
        return scrollOffsetListener;
    }

    public void setCustomConversationClickListener(SessionFragment.CustomConversationClickListener listener) {
        this.customConversationClickListener = listener;
    }

    public SessionFragment.CustomConversationClickListener getCustomConversationClickListener() {
        return customConversationClickListener;
    }

    public void setPageOption(boolean pageOption) {
        this.pageOption = pageOption;
    }

    public boolean isPageOption() {
        return pageOption;
    }

    public void setRoundAvatar(boolean roundAvatar) {
        this.roundAvatar = roundAvatar;
    }

    public boolean isRoundAvatar() {
        return roundAvatar;
    }

    public void setBottomSafeAreaHeight(int height) {
        this.bottomSafeAreaHeight = Math.max(0, height);
    }

    /** Space the lists leave free at their bottom (the bottom safe area). */
    public int getBottomPadding() {
        return bottomSafeAreaHeight;
    }

    /** The lists start at the top of their page: the headers sit above the pager. */
    public int getItemTopOffset() {
        return 0;
    }

    /** The font scale the rows are drawn with: the one the fragment was created with. */
    public float getTextScale() {
        return callback == null ? 1F : callback.getCreateStateFontScale();
    }

    /** True when the system font scale differs from the one the rows were created with. */
    public boolean shouldRefreshTextStyle() {
        return Math.abs(Resources.getSystem().getConfiguration().fontScale - getTextScale()) > 0.001F;
    }

    public boolean isDestroyed() {
        return destroyed;
    }

    public void destroy() {
        destroyed = true;
        recycledViewPool.clear();
        scrollOffsetListener = null;
        customConversationClickListener = null;
    }
}
