/*
 * Shows one organization's CRM contacts in a list fragment and switches the screen between list,
 * empty, loading and error states for a CrmPresenter that reports back through IPresenterListener.
 * onCreate reads the organization id and choose mode from the arguments and resolves the staff id.
 * onCreateView binds the views and builds a hidden footer. onActivityCreated then attaches the
 * footer and a CrmAdapter and starts the first load. The presenter's callbacks swap view
 * visibility, and onSuccess copies the presenter's model list into the adapter.
 */
package com.alibaba.android.user.contact.organization.crm;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.dingtalk.userbase.UserEngine;
import com.alibaba.android.dingtalk.userbase.model.OrgEmployeeObject;
import com.alibaba.android.dingtalkbase.widgets.views.MotionTrackListView;
import com.alibaba.android.dingtalkbase.widgets.views.RimetListEmptyView;
import com.alibaba.android.user.contact.organization.base.BaseContactFragment;
import com.alibaba.android.user.contact.organization.base.IPresenterListener;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import unnamed.R;
import unnamed.CrmAdapter;
import unnamed.CrmPresenter;

public class CrmContactFragment extends BaseContactFragment implements IPresenterListener {
    /**
     * Every method checks this handler first: when InstrumentAPI.support accepts the method's key,
     * the arguments go to surgeon$dispatch and the method returns without running its own body.
     */
    private static transient ISurgeon $surgeonFlag;
    /**
     * Passed to the CrmAdapter constructor; defaults to 2 when the argument bundle has no
     * "choose_mode".
     */
    public int chooseMode;
    /**
     * Zero means no organization was given, and then no staff lookup happens.
     */
    public long enterpriseOid;
    /**
     * Stays null when enterpriseOid is 0 or UserEngine has no employee record for it; it is passed
     * to every loadContacts call as it stands.
     */
    public String orgStaffId;
    public CrmAdapter adapter;
    public CrmPresenter presenter;
    public MotionTrackListView listView;
    public RimetListEmptyView emptyView;
    public RelativeLayout progressLayout;

    /**
     * Inflated hidden in onCreateView and added to the list in onActivityCreated, so it must exist
     * before the activity-created step runs.
     */
    public View footerView;

    @Override public void onActivityCreated(Bundle savedInstanceState) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1380956350")) {
            surgeon.surgeon$dispatch("1380956350", new Object[]{this, savedInstanceState});
            return;
        }
        // The footer goes on before setAdapter because older ListView versions reject
        // addFooterView once an adapter is set.
        super.onActivityCreated(savedInstanceState);
        listView.addFooterView(footerView);
        adapter = new CrmAdapter(getActivity(), chooseMode);
        listView.setAdapter(adapter);
        // The same enterpriseOid and orgStaffId are reused by the retry click in showError, so
        // both must be settled in onCreate before this first load.
        presenter.loadContacts(getActivity(), enterpriseOid, orgStaffId, false);
        // The empty state shows until the presenter calls onSuccess, showProgress or showError.
        showEmptyView();
    }

    @Override public void onCreate(Bundle arg) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-153842923")) {
            surgeon.surgeon$dispatch("-153842923", new Object[]{this, arg});
            return;
        }
        super.onCreate(arg);
        // The presenter is created here, before any view exists, so its later callbacks land on
        // this fragment's view-state methods.
        presenter = new CrmPresenter();
        presenter.setPresenterListener(this);
        // args is the argument bundle held by the base fragment; a missing bundle would fail on
        // the getLong below.
        Bundle bundle = args;
        enterpriseOid = bundle.getLong("display_enterprise_oid", 0);
        chooseMode = bundle.getInt("choose_mode", 2);
        if (enterpriseOid != 0) {
            OrgEmployeeObject org =
                    UserEngine.getInstance().getOrgEmployee(enterpriseOid);
            if (org != null) {
                orgStaffId = org.orgStaffId;
            }
        }
    }

    @Override public void canScroll(boolean flag) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "780995201")) {
            surgeon.surgeon$dispatch("780995201", new Object[]{this, flag});
            return;
        }
        // Passes the presenter's scroll decision to the base fragment's setCanScroll.
        setCanScroll(flag);
    }

    @Override public int getLayoutId() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "291573384")) {
            return (Integer) surgeon.surgeon$dispatch("291573384", new Object[]{this});
        }
        // onCreateView looks up its list, empty view, progress and header ids inside this layout.
        return R.layout.common_list_layout;
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1774026063")) {
            return (View) surgeon.surgeon$dispatch("1774026063",
                    new Object[]{this, inflater, container, savedInstanceState});
        }
        // The base call fills rootView; every findViewById below depends on it.
        super.onCreateView(inflater, container, savedInstanceState);
        rootView.findViewById(R.id.ll_choose_header).setVisibility(View.GONE);
        listView = (MotionTrackListView) rootView.findViewById(R.id.list_view);
        emptyView = (RimetListEmptyView) rootView.findViewById(R.id.list_empty_view);
        progressLayout = (RelativeLayout) rootView.findViewById(R.id.rl_progress);
        listView.setOnScrollListener(new ScrollListener());
        // The footer is inflated with no parent, so it is detached until onActivityCreated adds it
        // to listView.
        footerView = LayoutInflater.from(getActivity()).inflate(R.layout.footer_loading_view, null);
        footerView.setVisibility(View.GONE);
        return rootView;
    }

    @Override public void onSuccess(boolean b, int number) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "204740251")) {
            surgeon.surgeon$dispatch("204740251", new Object[]{this, b, number});
            return;
        }
        // Both callback arguments are ignored; the adapter always gets the presenter's full
        // current model list.
        showContent();
        footerView.setVisibility(View.GONE);
        adapter.setData(presenter.getModelList());
    }

    @Override public void refresh() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1036811160")) {
            surgeon.surgeon$dispatch("1036811160", new Object[]{this});
            return;
        }
        // The adapter is null until onActivityCreated runs, so an earlier refresh is a no-op.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override public void showContent() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "799693716")) {
            surgeon.surgeon$dispatch("799693716", new Object[]{this});
            return;
        }
        listView.setVisibility(View.VISIBLE);
        progressLayout.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
    }

    @Override public void showEmptyView() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-714499621")) {
            surgeon.surgeon$dispatch("-714499621", new Object[]{this});
            return;
        }
        progressLayout.setVisibility(View.GONE);
        listView.setVisibility(View.GONE);
        // Only emptyView is null-checked; progressLayout and listView must already be bound by
        // onCreateView.
        if (null != emptyView) {
            emptyView.setVisibility(View.VISIBLE);
            emptyView.setEmptyImageResource(R.drawable.icon_empty_people);
            emptyView.setEmptyTextContent(R.string.empty_no_people);
            emptyView.setEmptyDescription("");
        }
    }

    @Override public void showError(String code, String message) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2069632057")) {
            surgeon.surgeon$dispatch("2069632057", new Object[]{this, code, message});
            return;
        }
        // The progress layout doubles as the error panel: its spinner is hidden, its text becomes
        // a retry prompt, and the whole panel becomes clickable.
        progressLayout.setVisibility(View.VISIBLE);
        listView.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
        progressLayout.findViewById(R.id.progress_bar).setVisibility(View.GONE);
        progressLayout.setOnClickListener(new View.OnClickListener() {
            private static transient ISurgeon $surgeonFlag;

            @Override public void onClick(View v) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "-1143389219")) {
                    surgeon.surgeon$dispatch("-1143389219", new Object[]{this, v});
                    return;
                }
                // A retry repeats the initial load with the same arguments and the same false
                // flag.
                presenter.loadContacts(getActivity(), enterpriseOid, orgStaffId, false);
            }
        });
        TextView textView = (TextView) progressLayout.findViewById(R.id.tv_empty);
        textView.setText(R.string.load_error_retry);
    }

    @Override public void showProgress() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "542704112")) {
            surgeon.surgeon$dispatch("542704112", new Object[]{this});
            return;
        }
        // Unlike showContent, emptyView is left as it is, and a retry listener set by showError
        // stays attached to progressLayout.
        progressLayout.setVisibility(View.VISIBLE);
        listView.setVisibility(View.GONE);
        progressLayout.findViewById(R.id.progress_bar).setVisibility(View.VISIBLE);
        TextView textView = (TextView) progressLayout.findViewById(R.id.tv_empty);
        textView.setText(R.string.loading);
    }

    /**
     * Attached to listView in onCreateView; neither callback reacts to scrolling or paging.
     */
    class ScrollListener implements AbsListView.OnScrollListener {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        }
    }
}
