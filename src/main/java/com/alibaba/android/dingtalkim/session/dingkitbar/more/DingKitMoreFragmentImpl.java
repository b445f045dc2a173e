/*
 * Builds, when its view is created, a list of every tool DingKitManager holds. Each row shows the
 * tool's name, or its appId when the name is empty. The items are copied into a local list that
 * the click handler indexes by row position. A tap navigates to the tool's url when it has one and
 * then, in either case, asks the event listener to close this page.
 */
package com.alibaba.android.dingtalkim.session.dingkitbar.more;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.alibaba.android.dingtalkim.base.fragments.DingKitMoreFragment;
import com.alibaba.android.dingtalkim.base.fragments.IDingKitMorePage;
import com.alibaba.android.dingtalkim.session.dingkitbar.model.DingKitItemObject;
import com.alibaba.doraemon.navigator.Navigator;

import java.util.ArrayList;
import java.util.List;

import unnamed.DingKitManager;

/**
 * The page of all DING-kit tools: one row per tool of the bar, by name; a tap opens the tool's
 * page and asks the host to close this one.
 */
public class DingKitMoreFragmentImpl extends DingKitMoreFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A copy taken now, so later changes in the manager cannot shift the positions the click
        // handler relies on.
        final List<DingKitItemObject> items = new ArrayList<>(DingKitManager.getInstance().getItems());
        List<String> names = new ArrayList<>();
        for (DingKitItemObject item : items) {
            // String.valueOf shows the text "null" when both the name is empty and appId is null.
            names.add(TextUtils.isEmpty(item.name) ? String.valueOf(item.appId) : item.name);
        }
        ListView listView = new ListView(inflater.getContext());
        listView.setAdapter(new ArrayAdapter<>(inflater.getContext(), android.R.layout.simple_list_item_1, names));
        listView.setOnItemClickListener((parent, view, position, id) -> {
            DingKitItemObject item = items.get(position);
            // A tool without a url opens nothing, but the page is still asked to close below.
            if (!TextUtils.isEmpty(item.url)) {
                new Navigator(getActivity()).to(item.url);
            }
            IDingKitMorePage.EventListener listener = getEventListener();
            if (listener != null) {
                listener.onCloseMorePage(false);
            }
        });
        // Assigned to the base class's mRootView as well as returned.
        mRootView = listView;
        return listView;
    }
}
