package com.alibaba.android.search.template.tab;

import com.alibaba.android.dingtalkbase.DingtalkBaseActivity;
import com.alibaba.android.search.model.idl.objects.SearchEntryObject;
import com.alibaba.android.search.utils.log.SearchLogConsts;

import java.util.ArrayList;
import java.util.List;

import unnamed.ProcessLogger;
import unnamed.R;

/**
 * The tabs of the global search: all results, people, groups and messages (the tabs the search
 * over this device's data has; the server's extra tabs are not reachable here). On creation it
 * hands itself to the view, shows the tabs and opens the initial tab, or the "all" tab when that
 * is not among them and the view does not take care of it.
 */
public class TabPresenter implements TabContract.Presenter {
    private final TabContract.View view;
    private final List<SearchEntryObject> tabs = new ArrayList<>();
    private int currentTab = SearchLogConsts.SearchTabCode.ALL.getValue();
    private String keyword;

    public TabPresenter(DingtalkBaseActivity activity, TabContract.View view, int initialTab, int tabShowFlag, int flags) {
        this.view = view;
        tabs.add(new SearchEntryObject(SearchLogConsts.SearchTabCode.ALL.getValue(), R.string.dt_search_tab_all));
        tabs.add(new SearchEntryObject(SearchLogConsts.SearchTabCode.CONTACT.getValue(), R.string.dt_search_tab_contact));
        tabs.add(new SearchEntryObject(SearchLogConsts.SearchTabCode.GROUP.getValue(), R.string.dt_search_tab_group));
        tabs.add(new SearchEntryObject(SearchLogConsts.SearchTabCode.MESSAGE.getValue(), R.string.dt_search_tab_message));
        ProcessLogger.log("TabPresenter:initialTab=%s,tabShowFlag=%s,flags=%s", initialTab, tabShowFlag, flags);
        view.setPresenter(this);
        if (initialTab > 0 && containsTab(initialTab)) {
            currentTab = initialTab;
        }
        view.updateTabView(new ArrayList<>(tabs));
        int target = SearchLogConsts.SearchTabCode.ALL.getValue();
        if (initialTab > 0) {
            if (containsTab(initialTab)) {
                target = initialTab;
            } else if (view.onInitialTabMissing(initialTab)) {
                return;
            }
        }
        currentTab = target;
        view.switchFragment(getTabEntry(target), false);
        view.scrollList();
        view.showGuideView(target);
    }

    /** Sets the flag bit in the flags. */
    public static int addFlag(int flags, int flag) {
        return flags | flag;
    }

    @Override
    public int getCurrentSelectedTab() {
        return currentTab;
    }

    @Override
    public void setCurrentSelectedTab(int tab) {
        currentTab = tab;
    }

    @Override
    public boolean containsTab(int tab) {
        return getTabPosition(tab) >= 0;
    }

    @Override
    public SearchEntryObject getTabEntry(int tab) {
        int position = getTabPosition(tab);
        return position >= 0 ? tabs.get(position) : null;
    }

    @Override
    public int getTabPosition(int tab) {
        for (int i = 0; i < tabs.size(); i++) {
            if (tabs.get(i).getTab() == tab) {
                return i;
            }
        }
        return -1;
    }

    /** Switches to the tab when it is one of the tabs; the view does the switch. */
    @Override
    public void switchTab(int tab) {
        if (containsTab(tab) && view.isActive()) {
            ProcessLogger.log("TabPresenter.switchTab:tab=%s,keyword=%s", tab, keyword);
            view.switchTab(tab);
        }
    }

    @Override
    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    @Override
    public void reset() {
        keyword = null;
        currentTab = SearchLogConsts.SearchTabCode.ALL.getValue();
    }
}
