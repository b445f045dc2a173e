/*
 * Keeps the blocked people in one list that the ListView's adapter shares, so each change is
 * followed by refresh to redraw it. loadBlacklist fetches the server's list page by page, the
 * first page replacing the list and each full page asking for the next. addBlacklistUser and
 * removeAndUnblock change the list only from the server's success callback. Failures of these
 * calls go through ResultListener, which toasts them while the fragment is added.
 */
package com.alibaba.android.user.settings.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalk.userbase.idl.UserProfileExtensionModel;
import com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject;
import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;
import com.alibaba.android.dingtalkbase.DingtalkBaseFragment;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.android.dingtalkui.widget.toast.DtToastTool;
import com.alibaba.android.user.idl.services.ContactIService;

import java.util.ArrayList;
import java.util.List;

import unnamed.ApiCallbackBase;
import unnamed.BlackListAdapter;
import unnamed.R;
import unnamed.ServiceLocator2;

/**
 * The blocked contacts: the list the server keeps for the signed-in user, a button that picks a
 * contact to block (the contact chooser answers the blacklist screen), and the removals that
 * the screen forwards. A person is blocked or unblocked once the server agrees.
 */
public class BlacklistFragment extends DingtalkBaseFragment {
    /**
     * Sent as the chooser's activity_identify so its pick can be told apart as one meant for this
     * list; the field is package visible.
     */
    static final String IDENTIFY_BLACK_LIST = "IDENTIFIY_BLACK_LIST";
    /**
     * A page holding this many entries is taken to mean more may follow.
     */
    private static final int PAGE_SIZE = 100;

    /**
     * The same list object the adapter reads, kept final so that reference stays valid; it is
     * changed in place and never replaced.
     */
    private final List<UserProfileObject> blacklist = new ArrayList<>();
    private BlackListAdapter adapter;
    private TextView emptyView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Built in code: the list fills the space above the add button, and the empty text shows
        // in the list's place while the list has no rows.
        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        FrameLayout listFrame = new FrameLayout(getActivity());
        ListView listView = new ListView(getActivity());
        listView.setId(R.id.list_view);
        adapter = new BlackListAdapter(getActivity(), blacklist);
        listView.setAdapter(adapter);
        listFrame.addView(listView);
        emptyView = new TextView(getActivity());
        emptyView.setId(R.id.tv_empty);
        emptyView.setGravity(Gravity.CENTER);
        emptyView.setText(R.string.black_list_empty);
        listFrame.addView(emptyView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        listView.setEmptyView(emptyView);
        // Zero height with weight 1 gives the list all the height the button does not take.
        root.addView(listFrame, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        Button addButton = new Button(getActivity());
        addButton.setId(R.id.btn_add);
        addButton.setText(R.string.black_list_add);
        addButton.setOnClickListener(v -> pickContactToBlock());
        root.addView(addButton, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // Stored in the base class's root view field as well as returned.
        mRootView = root;
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Loading starts once the view exists, so the first page has an adapter to refresh.
        loadBlacklist();
    }

    /** The people shown as blocked. */
    public List<UserProfileObject> getBlacklist() {
        // Returns the live list itself, so a caller's changes reach the adapter's data without a
        // refresh.
        return blacklist;
    }

    /** Blocks the picked person; they join the list once the server agrees. */
    public void addBlacklistUser(final UserProfileObject profile) {
        // Ignores a missing person or a uid of zero or less; no request is sent.
        if (profile == null || profile.uid <= 0) {
            return;
        }
        ServiceLocator2.getService(ContactIService.class).addBlacklist(profile.uid,
                new ApiCallbackBase<Void, Void>(new ResultListener<Void>() {
                    @Override
                    public void onDataReceived(Void result) {
                        // On success the person is added through addBlacklistItem, which skips
                        // them if a reload already listed them.
                        addBlacklistItem(profile);
                    }
                }) {
                    @Override
                    public Void convertDo(Void model) {
                        // The call carries no data, so there is nothing to convert.
                        return null;
                    }
                });
    }

    /** Shows a person blocked elsewhere, unless shown already. */
    public void addBlacklistItem(UserProfileObject profile) {
        if (profile == null) {
            return;
        }
        // Duplicates are matched by uid, skipping null entries; the first match ends the call
        // without a change.
        for (UserProfileObject shown : blacklist) {
            if (shown != null && shown.uid == profile.uid) {
                return;
            }
        }
        // New people go to the top of the list.
        blacklist.add(0, profile);
        refresh();
    }

    /** Unblocks the person; their row goes once the server agrees. */
    public void removeAndUnblock(long uid, final int position) {
        if (uid <= 0) {
            return;
        }
        final long target = uid;
        ServiceLocator2.getService(ContactIService.class).removeBlacklist(uid,
                new ApiCallbackBase<Void, Void>(new ResultListener<Void>() {
                    @Override
                    public void onDataReceived(Void result) {
                        // The position comes from the row tapped before the request; by the time
                        // the server answers, a reload or another removal may have moved the row,
                        // so the uid at that position is checked first. Example: removing uid 7 at
                        // position 3 after the row at 1 was dropped finds uid 7 at 2 through the
                        // scan below; if uid 7 is gone, nothing changes.
                        if (position >= 0 && position < blacklist.size() && blacklist.get(position).uid == target) {
                            removeItem(position);
                            return;
                        }
                        for (int i = 0; i < blacklist.size(); i++) {
                            if (blacklist.get(i).uid == target) {
                                removeItem(i);
                                return;
                            }
                        }
                    }
                }) {
                    @Override
                    public Void convertDo(Void model) {
                        return null;
                    }
                });
    }

    /** Drops the row at the position; an unknown position changes nothing. */
    public void removeItem(int position) {
        // Out-of-range positions are ignored.
        if (position < 0 || position >= blacklist.size()) {
            return;
        }
        blacklist.remove(position);
        refresh();
    }

    private void loadBlacklist() {
        // Starts at offset 0, which clears the list when that page arrives.
        loadBlacklistPage(0);
    }

    private void loadBlacklistPage(final int offset) {
        // Carries the size of the server's page from convertDo to onDataReceived; the paging
        // decision rests on convertDo storing it before onDataReceived reads it.
        final int[] received = new int[1];
        ServiceLocator2.getService(ContactIService.class).getBlacklist(offset, PAGE_SIZE,
                new ApiCallbackBase<List<UserProfileExtensionModel>, List<UserProfileObject>>(
                        new ResultListener<List<UserProfileObject>>() {
                            @Override
                            public void onDataReceived(List<UserProfileObject> profiles) {
                                // Only the first page replaces the list; later pages append to it.
                                if (offset == 0) {
                                    blacklist.clear();
                                }
                                if (profiles != null) {
                                    blacklist.addAll(profiles);
                                }
                                refresh();
                                // Paging uses the count the server sent, not how many converted:
                                // with 100 models of which 2 fail to convert, 98 are added and the
                                // next page is asked from offset 100. A short page, such as 40,
                                // ends the loading.
                                if (received[0] >= PAGE_SIZE) {
                                    loadBlacklistPage(offset + received[0]);
                                }
                            }
                        }) {
                    @Override
                    public List<UserProfileObject> convertDo(List<UserProfileExtensionModel> models) {
                        received[0] = models == null ? 0 : models.size();
                        List<UserProfileObject> profiles = new ArrayList<>();
                        if (models != null) {
                            for (UserProfileExtensionModel model : models) {
                                // Models that do not convert are skipped.
                                UserProfileExtensionObject profile = UserProfileExtensionObject.fromIDLModel(model);
                                if (profile != null) {
                                    profiles.add(profile);
                                }
                            }
                        }
                        return profiles;
                    }
                });
    }

    private void pickContactToBlock() {
        // Without an activity the chooser cannot open.
        if (getActivity() == null) {
            return;
        }
        Bundle params = new Bundle();
        params.putString("activity_identify", IDENTIFY_BLACK_LIST);
        // The chooser allows one person per pick.
        params.putInt("count_limit", 1);
        ContactInterface.getInstance().startContactChooser(getActivity(), params);
    }

    private void refresh() {
        // Before onCreateView there is no adapter; the list still changes, and the adapter created
        // later shows it.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /** Shows a failure as a toast while the page is shown. */
    private abstract class ResultListener<T> implements ApiEventListener<T> {
        @Override
        public void onException(String code, String reason) {
            // Failures are toasted only while the fragment is added; an empty reason shows the
            // generic retry text.
            if (isAdded()) {
                DtToastTool.show(TextUtils.isEmpty(reason) ? getString(R.string.load_error_retry) : reason,
                        Toast.LENGTH_SHORT);
            }
        }

        /**
         * Progress is not reported.
         */
        @Override
        public void onProgress(Object data, int progress) {
        }
    }
}
