package com.alibaba.android.search.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.PopupMenu;

import com.alibaba.android.search.model.idl.objects.SearchEntryObject;

import java.util.ArrayList;
import java.util.List;

import unnamed.R;
import unnamed.SearchTabAdapter;

/**
 * The tab bar of the search page, a sideways scrolling row of tabs. In its second version, tabs
 * marked folded go into a "more" entry at the end (tab -999) that opens a menu of them; a tab
 * picked there goes to the tab selected listener.
 */
public class SearchTabBarView extends DDHorizontalScrollView {
    /** The tab code of the "more" entry; it never switches tabs itself. */
    public static final int MORE_TAB = -999;

    private final List<SearchEntryObject> foldedTabs = new ArrayList<>();
    private OnTabSelectedListener tabSelectedListener;
    private PopupMenu moreMenu;

    /** Told of a tab picked from the "more" menu. */
    public interface OnTabSelectedListener {
        void onTabSelected(int tab);
    }

    public SearchTabBarView(Context context) {
        this(context, null);
    }

    public SearchTabBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows the tabs that are not folded, and the "more" entry when some are. */
    public void setTabs(List<SearchEntryObject> tabs, SearchTabAdapter adapter) {
        List<SearchEntryObject> shown = new ArrayList<>();
        foldedTabs.clear();
        if (tabs != null) {
            for (SearchEntryObject tab : tabs) {
                if (tab == null) {
                    continue;
                }
                if (tab.isFolded()) {
                    foldedTabs.add(tab);
                } else {
                    shown.add(tab);
                }
            }
        }
        if (!foldedTabs.isEmpty()) {
            shown.add(new SearchEntryObject(MORE_TAB, R.string.dt_search_tab_more));
        }
        adapter.setTabs(shown);
    }

    public void setOnTabSelectedListener(OnTabSelectedListener listener) {
        this.tabSelectedListener = listener;
    }

    /** Handles a tap on the "more" entry (opens its menu); false for any other tab. */
    public boolean handleItemClick(View view, long id) {
        if (id != MORE_TAB || foldedTabs.isEmpty()) {
            return false;
        }
        moreMenu = new PopupMenu(getContext(), view);
        for (int i = 0; i < foldedTabs.size(); i++) {
            moreMenu.getMenu().add(0, i, i, foldedTabs.get(i).getName());
        }
        moreMenu.setOnMenuItemClickListener(item -> {
            if (tabSelectedListener != null) {
                tabSelectedListener.onTabSelected(foldedTabs.get(item.getItemId()).getTab());
            }
            return true;
        });
        moreMenu.setOnDismissListener(menu -> moreMenu = null);
        moreMenu.show();
        return true;
    }

    /** The view of the tab at the position. */
    public View getTabView(int position) {
        return getItemViewAt(position);
    }

    public void setTabBarVisibility(int visibility) {
        setVisibility(visibility);
    }

    /** Back closes the "more" menu when it is open. */
    public boolean handleBack() {
        if (moreMenu != null) {
            moreMenu.dismiss();
            moreMenu = null;
            return true;
        }
        return false;
    }

    public void release() {
        handleBack();
    }
}
