package com.alibaba.android.dingtalkim.session.v7;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.dingtalkim.base.fragments.ISessionListPageScrollListener;
import com.alibaba.android.dingtalkim.session.v7.view.NestedFrameLayout;
import com.alibaba.android.dingtalkim.session.v7.view.SLinearLayout;
import com.alibaba.android.dingtalkim.session.v7.view.SessionHomeDropDownLayout;
import com.alibaba.android.dingtalkim.viewmodel.SessionViewModel;

import unnamed.ScrollTranslationController;

/**
 * Layout of the session list with the pull-down area: the headers and the tab panel are laid out
 * and pinned like in the plain layout, and a pull on the list moves the pull-down area. Released
 * past half its height it opens fully (and, in efficient mode, the data is refreshed), otherwise
 * it closes.
 */
public class HomeMainLayoutHelper2 {

    /** Asked to refresh the list's data (efficient mode). */
    public interface IRefreshDataObserver {
        void onRefreshData();
    }

    private final Fragment host;
    private final View tabPanel;
    private final boolean efficientModeOpen;
    private final boolean tabPanelFloat;
    private final ISessionListPageScrollListener dropDownScrollListener;
    private final SessionViewModel sessionViewModel;
    private final ScrollTranslationController translationController;
    private IRefreshDataObserver refreshDataObserver;
    private boolean dropDownEnabled;
    private float scrollProgress;
    private boolean destroyed;

    public HomeMainLayoutHelper2(Fragment host, NestedFrameLayout scrollLayout, SessionHomeDropDownLayout dropDownLayout,
                                 ViewPager viewPager, View tabPanel, SLinearLayout firstHeader, SLinearLayout secondHeader,
                                 SLinearLayout headerPanel, View tabBottomLine, boolean efficientModeOpen,
                                 float scrollProgress, int tabPanelHeight, boolean showFirstHeader,
                                 boolean showSecondHeader, boolean headerTransparent,
                                 ISessionListPageScrollListener pageScrollListener,
                                 ISessionListPageScrollListener dropDownScrollListener,
                                 SessionViewModel sessionViewModel, boolean tabPanelFloat) {
        this.host = host;
        this.tabPanel = tabPanel;
        this.efficientModeOpen = efficientModeOpen;
        this.scrollProgress = scrollProgress;
        this.dropDownScrollListener = dropDownScrollListener;
        this.sessionViewModel = sessionViewModel;
        this.tabPanelFloat = tabPanelFloat;
        this.translationController = headerPanel == null ? null : new ScrollTranslationController(scrollLayout,
                viewPager, tabPanel, firstHeader, secondHeader, headerPanel, tabBottomLine, tabPanelHeight,
                showFirstHeader, showSecondHeader, headerTransparent, pageScrollListener);
    }

    public void setRefreshDataObserver(IRefreshDataObserver observer) {
        this.refreshDataObserver = observer;
    }

    public void setDropDownEnabled(boolean enabled) {
        this.dropDownEnabled = enabled;
    }

    /** Moves the pull-down area by distance pixels (positive closes it), within its height. */
    public void onDropDownScrollBy(NestedFrameLayout scrollLayout, SessionHomeDropDownLayout layout, int distance) {
        if (destroyed || !dropDownEnabled || layout == null) {
            return;
        }
        int target = Math.max(0, Math.min(layout.getHeight(), layout.getScrollY() + distance));
        layout.scrollTo(0, target);
        if (dropDownScrollListener != null) {
            dropDownScrollListener.onScrollChange(0, target);
        }
    }

    /** Opens the area fully when pulled past half, else closes it. */
    public void onDropDownScrollStop(SessionHomeDropDownLayout layout) {
        if (destroyed || layout == null) {
            return;
        }
        if (layout.getScrollY() < layout.getHeight() / 2) {
            layout.scrollToStart();
            if (efficientModeOpen && refreshDataObserver != null) {
                refreshDataObserver.onRefreshData();
            }
        } else {
            layout.scrollToEnd();
        }
    }

    public void onPageSelected() {
        if (translationController != null) {
            translationController.resetHeader();
        }
    }

    public void onTabScrolled(int position, float offset) {
        scrollProgress = offset;
    }

    public void onTabOffsetChanged(float offset) {
        scrollProgress = offset;
    }

    public float getScrollProgress() {
        return scrollProgress;
    }

    /** A floating tab panel draws over the list, so it keeps the background it was given. */
    public void onBackgroundChanged() {
        if (!tabPanelFloat && tabPanel != null) {
            tabPanel.invalidate();
        }
    }

    public void destroy() {
        destroyed = true;
        refreshDataObserver = null;
        if (translationController != null) {
            translationController.cancelTranslationAnimation();
        }
    }
}
