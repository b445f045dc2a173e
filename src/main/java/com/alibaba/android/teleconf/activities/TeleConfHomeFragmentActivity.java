package com.alibaba.android.teleconf.activities;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.dingtalkui.widget.toast.DtToastTool;
import com.alibaba.android.teleconf.data.ConfRecordItem;
import com.alibaba.android.teleconf.home.history.ConfHistoryInfo;
import com.alibaba.android.teleconf.home.history.ConfHistoryType;
import com.alibaba.android.teleconf.home.ui.PhoneCallConfirmDialog;
import com.alibaba.android.teleplugin.home.video.history.IConfHistoryPresenter;
import com.alibaba.android.teleplugin.home.video.history.IConfHistoryView;
import com.alibaba.android.teleplugin.home.video.viewhoder.HistoryViewHolder;
import com.alibaba.android.teleplugin.home.video.viewhoder.HomeBaseViewHolder;
import com.alibaba.android.teleplugin.home.video.viewhoder.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

import unnamed.ConfHistoryPresenter;

import unnamed.R;

/**
 * Hosts one page of the meetings home full screen: the fragment class and its arguments come in
 * the starting intent.
 */
public class TeleConfHomeFragmentActivity extends FragmentActivity {
    public static final String EXTRA_FRAGMENT_CLASS = "fragment_class";
    public static final String EXTRA_FRAGMENT_ARGS = "fragment_args";

    public static void startFragment(Activity activity, Class<? extends Fragment> fragmentClass,
            @Nullable Bundle args) {
        if (activity == null || fragmentClass == null) {
            return;
        }
        Intent intent = new Intent(activity, TeleConfHomeFragmentActivity.class);
        intent.putExtra(EXTRA_FRAGMENT_CLASS, fragmentClass.getName());
        if (args != null) {
            intent.putExtra(EXTRA_FRAGMENT_ARGS, args);
        }
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        container.setId(View.generateViewId());
        setContentView(container);
        if (savedInstanceState != null) {
            return;
        }
        String className = getIntent().getStringExtra(EXTRA_FRAGMENT_CLASS);
        if (className == null) {
            finish();
            return;
        }
        Fragment fragment = getSupportFragmentManager().getFragmentFactory()
                .instantiate(getClassLoader(), className);
        fragment.setArguments(getIntent().getBundleExtra(EXTRA_FRAGMENT_ARGS));
        getSupportFragmentManager().beginTransaction().replace(container.getId(), fragment).commit();
    }

    /**
     * The business-call page of the meetings home: the business and phone calls of the call
     * history. Tapping a call to a phone number calls the number again through the phone, after
     * the user confirms it.
     */
    public static class BizCallFragment extends Fragment implements IConfHistoryView {
        public IConfHistoryPresenter presenter;
        public final List<ConfRecordItem> records = new ArrayList<>();
        private RecyclerView list;
        private View emptyView;

        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                @Nullable Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.fragment_conf_biz_call, container, false);
            emptyView = view.findViewById(R.id.conf_biz_call_empty);
            list = view.findViewById(R.id.conf_biz_call_list);
            list.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
            list.setAdapter(new RecordAdapter());
            return view;
        }

        @Override
        public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            presenter = new ConfHistoryPresenter(this, ConfHistoryType.BIZ_CALL);
            presenter.onActivityCreated();
        }

        @Override
        public void onDestroyView() {
            super.onDestroyView();
            if (presenter != null) {
                presenter.onDestroy();
            }
        }

        @Override
        public void refreshConfHomeList() {
            presenter.invalidate();
        }

        @Override
        public void showHistorySpinner(View anchorView, Runnable onDismiss) {
        }

        @Override
        public ConfHistoryInfo getHistoryInfo() {
            return new ConfHistoryInfo(ConfHistoryType.BIZ_CALL, R.string.dt_conf_history_type_biz_call);
        }

        @Override
        public void loadHistoryMore() {
            presenter.loadRecordMore();
        }

        @Override
        public void deleteConfHistory(ConfRecordItem item) {
            presenter.removeRecord(item);
        }

        /** A call to a phone number is made by the phone after the user confirms the number. */
        @Override
        public void gotoRecordCall(ConfRecordItem item) {
            if (item != null && item.isPhoneNumExist && !TextUtils.isEmpty(item.phoneNum)) {
                PhoneCallConfirmDialog.show(getChildFragmentManager(), item.phoneNum, () -> {
                    Intent dial = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + item.phoneNum));
                    try {
                        startActivity(dial);
                    } catch (ActivityNotFoundException e) {
                        DtToastTool.showToast(getString(R.string.tele_conf_no_phone_app));
                    }
                });
                return;
            }
            presenter.gotoRecordCall(item);
        }

        @Override
        public void gotoRecordDetail(ConfRecordItem item) {
            presenter.gotoRecordDetail(item);
        }

        @Override
        public boolean refreshHistoryList(List<ConfRecordItem> historyList) {
            if (list == null) {
                return false;
            }
            records.clear();
            if (historyList != null) {
                records.addAll(historyList);
            }
            emptyView.setVisibility(records.isEmpty() ? View.VISIBLE : View.GONE);
            list.getAdapter().notifyDataSetChanged();
            return true;
        }

        private class RecordAdapter extends RecyclerView.Adapter<HistoryViewHolder> {
            @NonNull
            @Override
            public HistoryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                View view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.layout_conf_home_item_history, parent, false);
                HistoryViewHolder holder = new HistoryViewHolder(view, true, true);
                holder.setItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, HomeBaseViewHolder<?> clicked) {
                        gotoRecordCall((ConfRecordItem) clicked.getItemData());
                    }

                    @Override
                    public boolean onItemLongClick(View view, HomeBaseViewHolder<?> clicked) {
                        return false;
                    }
                });
                return holder;
            }

            @Override
            public void onBindViewHolder(@NonNull HistoryViewHolder holder, int position) {
                holder.bind(records.get(position));
            }

            @Override
            public int getItemCount() {
                return records.size();
            }
        }
    }
}
