package com.alibaba.android.search.presenter;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.android.dingtalk.userbase.ContactInterface;

import unnamed.PageNavigator;
import unnamed.R;
import unnamed.UrlNavigator;

/**
 * The org's custom contact search (finding colleagues by fields the org defines): its entry shows
 * on the "all" tab when the contact module allows it, and opens the custom search page with the
 * keyword.
 */
public class CustomSearchPresenter {
    private final Activity activity;
    private final RealmSearchView view;

    public CustomSearchPresenter(Activity activity, RealmSearchView view) {
        this.activity = activity;
        this.view = view;
    }

    public void onInit() {
        onSwitchFragment(true);
    }

    /** The page switched tabs; the entry shows only on the "all" tab. */
    public void onSwitchFragment(boolean allTab) {
        if (activity == null || !ContactInterface.getInstance().isCustomSearchEnabled()) {
            return;
        }
        view.setCustomSearchView(activity.getString(R.string.dt_search_custom_contact_search), allTab);
    }

    public void onClickCustomSearchView(String keyword) {
        Uri.Builder route = Uri.parse(PageNavigator.ROUTE_BASE + "contact_custom_search").buildUpon();
        if (!TextUtils.isEmpty(keyword)) {
            route.appendQueryParameter("keyword", keyword);
        }
        UrlNavigator.open(activity, route.build().toString(), null);
    }
}
