package com.alibaba.lightapp.runtime.plugin.delegate;

import com.alibaba.lightapp.runtime.Component;
import com.alibaba.lightapp.runtime.home.navbar.NavBarConstants$MenuAction;
import com.alibaba.lightapp.runtime.plugin.biz.Navigation;

/** What the page's navigation bar does for the page: its title, its menus and their clicks. */
public interface NavigationModel extends Component.DelegateModel {
    /** How the page set the bar's menu; null before it set one. */
    NavBarConstants$MenuAction getMenuAction();

    void setActionBarTitle(String title, boolean showLoading, boolean showTitleIcon, boolean clickable);

    /** The page's menu items; null before it set any. */
    Navigation.ItemModel[] getMenuItems();

    /** The item behind the "more" button; null when there is none. */
    Navigation.ItemModel getMoreMenuItem();

    void onMenuItemClick(String id);

    void onSearchClick();
}
