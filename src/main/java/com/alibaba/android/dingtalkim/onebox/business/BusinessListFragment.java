/*
 * Shows, in a full-screen list built in code, the nicknames of the users whose ids the arguments
 * carry, with a centred message over the list when there is nothing to show. Making the view
 * starts one profile fetch through ContactInterface. A successful answer replaces the adapter's
 * contents and sets the message's visibility, and a failure shows the error's reason in the
 * message. Both callbacks return early once the fragment is no longer added, so a late answer
 * leaves the views alone.
 */
package com.alibaba.android.dingtalkim.onebox.business;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.android.dingtalkim.base.DataFetchProgressCallback;

import java.util.ArrayList;
import java.util.List;

import unnamed.R;

/**
 * Lists the people of a business in an organisation. Arguments: "org_id" and "uid_list" (a
 * long[]; without it the list is empty). Their profiles are fetched when the view is made.
 */
public class BusinessListFragment extends Fragment {
    private DataFetchProgressCallback dataFetchProgressCallback;
    private ArrayAdapter<String> adapter;
    private TextView emptyView;

    public void setDataFetchProgressCallback(DataFetchProgressCallback callback) {
        this.dataFetchProgressCallback = callback;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(inflater.getContext());
        ListView listView = new ListView(inflater.getContext());
        // Backed by an empty ArrayList so that the later clear and addAll can change it; the list
        // stays blank until the fetch answers.
        adapter = new ArrayAdapter<>(inflater.getContext(), android.R.layout.simple_list_item_1, new ArrayList<>());
        listView.setAdapter(adapter);
        root.addView(listView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        emptyView = new TextView(inflater.getContext());
        emptyView.setText(R.string.imimpl_business_list_empty);
        // The message starts visible and stays visible when there are no ids, because load then
        // returns before any fetch.
        root.addView(emptyView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // Runs on every view creation, so a recreated view fetches the profiles again.
        load();
        return root;
    }

    private void load() {
        Bundle args = getArguments();
        long[] uids = args == null ? null : args.getLongArray("uid_list");
        if (uids == null || uids.length == 0) {
            return;
        }
        List<Long> uidList = new ArrayList<>();
        for (long uid : uids) {
            uidList.add(uid);
        }
        ContactInterface.getInstance().fetchUserProfiles(uidList, new ApiEventListener<List<UserProfileObject>>() {
            @Override
            public void onDataReceived(List<UserProfileObject> profiles) {
                // The answer can arrive after the fragment has left its activity; the views are
                // not touched then.
                if (!isAdded() || profiles == null) {
                    return;
                }
                List<String> names = new ArrayList<>();
                for (UserProfileObject profile : profiles) {
                    // Profiles without a nick are dropped: with three profiles of which one has a
                    // null nick, two names show and the message is hidden.
                    if (profile != null && profile.nick != null) {
                        names.add(profile.nick);
                    }
                }
                adapter.clear();
                adapter.addAll(names);
                emptyView.setVisibility(names.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onException(String code, String reason) {
                if (!isAdded()) {
                    return;
                }
                // The reason replaces the empty text for the rest of this view's life.
                emptyView.setText(reason);
                emptyView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onProgress(Object data, int progress) {
            }
        });
    }
}
