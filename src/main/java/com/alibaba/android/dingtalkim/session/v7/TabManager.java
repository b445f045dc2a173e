package com.alibaba.android.dingtalkim.session.v7;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.android.dingtalkim.viewmodel.SessionViewModel;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.CategoryServiceV2;
import com.alibaba.wukong.im.IMEngine;
import com.alibaba.wukong.im.category.CategoryObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.AppContextHolder;
import unnamed.R;
import unnamed.SessionTabItem;

/**
 * The tabs of the session list: category 0 ("all") first, then the user's conversation categories
 * as the IM library lists them. While started, {@link #refresh} reads the categories again; a
 * change in which tabs exist is reported as a show-list change, a change of titles or counts as a
 * tab info change. With the side panel, the strip shows the top-level tabs plus one temporary
 * tab; with category management, a selected group shows its children instead.
 */
public class TabManager {

    public interface TabChangeListener {
        /** Titles or unread counts changed; fromServer when new category data arrived. */
        void onTabInfoChange(boolean fromServer);

        /** The set of tabs changed: added are the new ones, list the whole new list. */
        void onTabShowListChange(List<SessionTabItem> added, List<SessionTabItem> list);
    }

    private final TabChangeListener listener;
    private final boolean managementEnabled;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private List<SessionTabItem> tabs = new ArrayList<>();
    private Long selectedGroupId;
    private Long tempTabId;
    private SessionViewModel sessionViewModel;
    private boolean started;
    private boolean destroyed;

    public TabManager(TabChangeListener listener, boolean managementEnabled) {
        this.listener = listener;
        this.managementEnabled = managementEnabled;
        tabs.add(createDefaultTab());
    }

    /** The "all conversations" tab (category 0). */
    public static SessionTabItem createDefaultTab() {
        CategoryObject category = new CategoryObject(0L, 0L);
        category.title = AppContextHolder.getInstance().getApplication() != null
                ? AppContextHolder.getString(R.string.im_session_tab_all) : "All";
        return new SessionTabItem(category);
    }

    /** Every tab, groups and their children included. */
    public List<SessionTabItem> getAllTabs() {
        return Collections.unmodifiableList(tabs);
    }

    /** The tabs of the classic strip: all of them, in order. */
    public List<SessionTabItem> getTabs() {
        return Collections.unmodifiableList(tabs);
    }

    /** The side panel strip: the top-level tabs that are no group, plus the temporary tab. */
    public List<SessionTabItem> getShownTabs() {
        List<SessionTabItem> shown = new ArrayList<>();
        for (SessionTabItem tab : tabs) {
            boolean topLevel = !tab.isGroup() && tab.getCategory().parentId == 0L;
            if (topLevel || (tempTabId != null && tab.getCategoryId() == tempTabId)) {
                shown.add(tab);
            }
        }
        return shown;
    }

    /**
     * With category management: the top-level tabs that are no group, and the children of the
     * selected group.
     */
    public List<SessionTabItem> getGlobalTabs() {
        if (!managementEnabled) {
            return getTabs();
        }
        List<SessionTabItem> result = new ArrayList<>();
        for (SessionTabItem tab : tabs) {
            long parentId = tab.getCategory().parentId;
            if (!tab.isGroup() && (parentId == 0L || isTabSelected(parentId))) {
                result.add(tab);
            }
        }
        return result;
    }

    /** The selected group's tab, else the first tab. */
    public SessionTabItem getSelectedTab() {
        if (selectedGroupId != null) {
            for (SessionTabItem tab : tabs) {
                if (tab.getCategoryId() == selectedGroupId) {
                    return tab;
                }
            }
        }
        return tabs.isEmpty() ? null : tabs.get(0);
    }

    public boolean isTabSelected(long categoryId) {
        return selectedGroupId != null && selectedGroupId == categoryId;
    }

    /** Selects a group (its children join the global tabs); null clears it. */
    public void setSelectedGroupId(Long groupId) {
        if (groupId == null ? selectedGroupId == null : groupId.equals(selectedGroupId)) {
            return;
        }
        selectedGroupId = groupId;
        notifyShowListChanged(Collections.emptyList());
    }

    /** Shows one more tab in the side panel strip; null removes it. */
    public void setTempTabId(Long tabId) {
        if (tabId == null ? tempTabId == null : tabId.equals(tempTabId)) {
            return;
        }
        tempTabId = tabId;
        notifyShowListChanged(Collections.emptyList());
    }

    public void setSessionViewModel(SessionViewModel sessionViewModel) {
        this.sessionViewModel = sessionViewModel;
    }

    public SessionViewModel getSessionViewModel() {
        return sessionViewModel;
    }

    public void setStarted(boolean started) {
        this.started = started;
    }

    /** Reads the categories again (while started); the result comes on the main thread. */
    public void refresh() {
        if (!started || destroyed) {
            return;
        }
        CategoryServiceV2 service = IMEngine.getIMService(CategoryServiceV2.class);
        if (service == null) {
            return;
        }
        service.listCategory(false, true, new Callback<List<CategoryObject>>() {
            @Override
            public void onSuccess(List<CategoryObject> result) {
                mainHandler.post(() -> applyCategories(result));
            }

            @Override
            public void onException(String code, String reason) {
            }

            @Override
            public void onProgress(List<CategoryObject> data, int progress) {
            }
        });
    }

    /** Tells the listener that titles or unread counts changed. */
    public void notifyTabInfoChanged(boolean fromServer) {
        if (!destroyed && listener != null) {
            listener.onTabInfoChange(fromServer);
        }
    }

    public void destroy() {
        destroyed = true;
        mainHandler.removeCallbacksAndMessages(null);
    }

    private void applyCategories(List<CategoryObject> categories) {
        if (destroyed) {
            return;
        }
        List<SessionTabItem> newTabs = new ArrayList<>();
        newTabs.add(findOrCreate(createDefaultTab().getCategory()));
        if (categories != null) {
            for (CategoryObject category : categories) {
                if (category != null && category.id != 0L) {
                    newTabs.add(findOrCreate(category));
                }
            }
        }
        List<SessionTabItem> added = new ArrayList<>();
        for (SessionTabItem tab : newTabs) {
            if (indexOf(tabs, tab.getCategoryId()) < 0) {
                added.add(tab);
            }
        }
        boolean sameIds = added.isEmpty() && newTabs.size() == tabs.size();
        for (int i = 0; sameIds && i < newTabs.size(); i++) {
            sameIds = newTabs.get(i).getCategoryId() == tabs.get(i).getCategoryId();
        }
        tabs = newTabs;
        if (sameIds) {
            notifyTabInfoChanged(true);
        } else {
            notifyShowListChanged(added);
        }
    }

    /** Keeps the tab object (and its unread count) of a category already shown. */
    private SessionTabItem findOrCreate(CategoryObject category) {
        int index = indexOf(tabs, category.id);
        SessionTabItem tab = new SessionTabItem(category);
        if (index >= 0) {
            tab.unreadCount = tabs.get(index).getUnreadCount();
        }
        return tab;
    }

    private static int indexOf(List<SessionTabItem> list, long categoryId) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getCategoryId() == categoryId) {
                return i;
            }
        }
        return -1;
    }

    private void notifyShowListChanged(List<SessionTabItem> added) {
        if (!destroyed && listener != null) {
            listener.onTabShowListChange(added, getTabs());
        }
    }
}
