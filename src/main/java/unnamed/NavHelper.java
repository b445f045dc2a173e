package unnamed;

import android.app.Activity;

import com.alibaba.android.dingtalk.search.base.SearchInterface;
import com.alibaba.lightapp.runtime.home.navbar.HomeWebViewNavBarListener;
import com.alibaba.lightapp.runtime.home.navbar.NavBarConstants$MenuAction;
import com.alibaba.lightapp.runtime.plugin.biz.Navigation;
import com.alibaba.lightapp.runtime.plugin.delegate.NavigationModel;

/**
 * The navigation model of a page shown in a home header: keeps the menus the page set and passes
 * the title and menus on to the header (its listener); the header's search opens the app's search.
 */
public class NavHelper implements NavigationModel {
    private final Activity activity;
    private final HomeWebViewNavBarListener listener;
    private NavBarConstants$MenuAction menuAction;
    private Navigation.ItemModel[] menuItems;
    private Navigation.ItemModel moreMenuItem;

    public NavHelper(Activity activity, HomeWebViewNavBarListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    /** Takes the page's menu (how it was set, its items, the item behind "more"). */
    public void setMenu(NavBarConstants$MenuAction action, Navigation.ItemModel[] items, Navigation.ItemModel more) {
        this.menuAction = action;
        this.menuItems = items;
        this.moreMenuItem = more;
    }

    @Override
    public NavBarConstants$MenuAction getMenuAction() {
        return menuAction;
    }

    @Override
    public void setActionBarTitle(String title, boolean showLoading, boolean showTitleIcon, boolean clickable) {
        if (listener != null) {
            listener.setTitle(title);
        }
    }

    @Override
    public Navigation.ItemModel[] getMenuItems() {
        return menuItems;
    }

    @Override
    public Navigation.ItemModel getMoreMenuItem() {
        return moreMenuItem;
    }

    /** The page heard of the click through the header's event; nothing more is done here. */
    @Override
    public void onMenuItemClick(String id) {
    }

    /** The page heard of the click through the header's event; the app's search page opens. */
    @Override
    public void onSearchClick() {
        SearchInterface.getInstance().startSearch(activity);
    }
}
