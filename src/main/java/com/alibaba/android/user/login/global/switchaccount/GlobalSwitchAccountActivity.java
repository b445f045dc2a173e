/*
 * Shows the login records as rows and forwards taps to the presenter, which loads and switches
 * accounts and reports back through the View methods. The screen keeps three pieces of state: the
 * busy account, its status text and the failed account. Every callback that changes them rebuilds
 * all rows from items. In each row a busy status outranks a failure, which outranks the
 * current-account mark. The presenter field is filled through setPresenter, not from the
 * constructor's result.
 */
package com.alibaba.android.user.login.global.switchaccount;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.dingtalkbase.widgets.AvatarImageView;
import com.alibaba.android.user.UserBaseActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.GlobalSwitchAccountPresenter;
import unnamed.R;

/**
 * The account-switch screen (route page/account_switch): one row for each account that signed
 * in on this device, the signed-in one marked; a tap switches to the account, and the last row
 * logs in to another one. The route's "source" argument tells where the screen was opened from.
 */
public class GlobalSwitchAccountActivity extends UserBaseActivity implements GlobalSwitchAccountContract.View {
    public GlobalSwitchAccountContract.Presenter presenter;
    public final List<GlobalSwitchAccountItem> items = new ArrayList<>();
    private ViewGroup listView;
    private long busyOpenId;
    private int busyText;
    private long failedOpenId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri route = getIntent().getData();
        // An explicit intent_key_source_from extra wins; only when it is absent is the route's
        // source argument copied in, possibly as null when the route has none.
        if (route != null && !getIntent().hasExtra("intent_key_source_from")) {
            getIntent().putExtra("intent_key_source_from", route.getQueryParameter("source"));
        }
        setContentView(R.layout.activity_global_switch_account);
        mActionBar.setTitle(R.string.user_setting_switch_account);
        listView = findViewById(R.id.switch_account_list);
        findViewById(R.id.switch_account_login_other).setOnClickListener(v -> presenter.loginOther());
        // The constructed presenter is not kept here; the next line works only because it has
        // already passed itself to setPresenter.
        new GlobalSwitchAccountPresenter(this, this);
        presenter.loadLoginRecordsAsync();
    }

    @Override
    protected void onResume() {
        super.onResume();
        presenter.resume();
    }

    @Override
    protected void onPause() {
        // The presenter is paused before the activity's own pause and destroyed before its own
        // destroy, the reverse of the resume order.
        presenter.pause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        presenter.destroy();
        super.onDestroy();
    }

    @Override
    public void setPresenter(GlobalSwitchAccountContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public boolean isActive() {
        // False as soon as finishing starts, not only after destruction, so results that arrive
        // while the screen is closing can be dropped.
        return !isFinishing() && !isDestroyed();
    }

    @Override
    public void showLoading() {
        showLoadingDialog();
    }

    @Override
    public void dismissLoading() {
        dismissLoadingDialog();
    }

    @Override
    public void setAccountList(List<GlobalSwitchAccountItem> accounts) {
        items.clear();
        if (accounts != null) {
            items.addAll(accounts);
        }
        bindRows();
    }

    @Override
    public void showLogoutInProcess(long openId) {
        markBusy(openId, R.string.user_switch_account_logging_out);
    }

    @Override
    public void showLoginInProcess(long openId) {
        markBusy(openId, R.string.user_switch_account_logging_in);
    }

    @Override
    public void resetLoginStatus() {
        // A zero text means no row shows a busy status, and markBusy also clears the failure mark.
        markBusy(0L, 0);
    }

    @Override
    public void setSwitchError(long openId) {
        // A failure clears the busy account but keeps busyText; the next markBusy overwrites both.
        busyOpenId = 0L;
        failedOpenId = openId;
        bindRows();
    }

    private void markBusy(long openId, int text) {
        busyOpenId = openId;
        busyText = text;
        failedOpenId = 0L;
        bindRows();
    }

    private void bindRows() {
        // Rows are rebuilt from scratch on every change, so each row's state text and click target
        // match the current items and marks.
        listView.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(this);
        for (final GlobalSwitchAccountItem item : items) {
            View row = inflater.inflate(R.layout.item_global_switch_account, listView, false);
            String nick = item.record.nick;
            ((AvatarImageView) row.findViewById(R.id.switch_account_avatar)).loadAvatar(nick, item.record.mediaId);
            ((TextView) row.findViewById(R.id.switch_account_nick)).setText(nick);
            TextView org = row.findViewById(R.id.switch_account_org);
            org.setText(item.orgName);
            org.setVisibility(TextUtils.isEmpty(item.orgName) ? View.GONE : View.VISIBLE);
            TextView state = row.findViewById(R.id.switch_account_state);
            // Requiring a non-zero text means the reset pair (0, 0) marks no row, even one whose
            // openId is 0.
            if (item.record.openId == busyOpenId && busyText != 0) {
                state.setText(busyText);
            } else if (item.record.openId == failedOpenId) {
                state.setText(R.string.user_switch_account_failed);
            } else if (item.status == GlobalSwitchAccountItem.Status.CURRENT) {
                state.setText(R.string.user_switch_account_current);
            } else {
                state.setText(null);
            }
            row.setOnClickListener(v -> presenter.switchAccount(item.record));
            listView.addView(row);
        }
    }
}
