package com.alibaba.android.search.template.tab;

import com.alibaba.android.search.model.idl.objects.SearchEntryObject;

import java.util.List;

/**
 * The contract between a search page's tab bar (View) and the tabs' state (Presenter).
 */
public interface TabContract {

    interface View {
        void setPresenter(Presenter presenter);

        /** Shows the tabs, with the presenter's selected tab selected. */
        void updateTabView(List<SearchEntryObject> tabs);

        /** Puts the tab's page in place, with or without a slide. */
        void switchFragment(SearchEntryObject entry, boolean animateSwitch);

        /** Switches to the tab (page, selection and tab bar). */
        void switchTab(int tab);

        /** Scrolls the tab bar to the selected tab. */
        void scrollList();

        /** Shows the first-use guide next to the tab. */
        void showGuideView(int tab);

        /** The page was opened for a tab it lacks; true when the view took care of it. */
        boolean onInitialTabMissing(int tab);

        /** Refreshes what depends on the keyword and the selected tab. */
        void updateStatus();

        boolean isActive();
    }

    interface Presenter {
        int getCurrentSelectedTab();

        void setCurrentSelectedTab(int tab);

        boolean containsTab(int tab);

        SearchEntryObject getTabEntry(int tab);

        /** The tab's position in the bar, -1 when it is not there. */
        int getTabPosition(int tab);

        void switchTab(int tab);

        void setKeyword(String keyword);

        /** Forgets the view's state when the view goes. */
        void reset();
    }
}
