/*
 * Hosts one mail page at a time in a container it builds itself, and swaps that page as the
 * account's state changes. When the view is first created it picks a page from the current
 * account: the mail list if the account is logged in, the guide web page if it has no account name
 * but has a promptPageUrl, and otherwise the login page (also when there is no current account).
 * Each page gets this fragment as its wrapper listener so it can ask for another switch. A local
 * "mail_login_success" broadcast, listened to for as long as the view exists, switches to the
 * account named in it. Every page gets a copy of this fragment's own arguments plus the account
 * under "account_model".
 */
package com.alibaba.alimei.mail.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.alimei.db.model.CMailAccountModel;
import com.alibaba.alimei.mail.fragment.maillist.CMailMainV7Fragment;
import com.alibaba.alimei.mail.utils.MailLoginStateUtils;
import com.alibaba.dingtalk.cmailbase.mail.BaseMailFragment;

import unnamed.AppContextHolder;
import unnamed.MailAccountManager;
import unnamed.R;

/**
 * The mail page (the home screen's mail tab, or the mail screen): shows the current account's
 * mail list when it is logged in, the web page offering a mailbox to an org account that has none,
 * else its login page; a login that succeeds anywhere in the app
 * switches to that account's list. Arguments ("show_back", "bottom_safe_area") go on to the page
 * shown.
 */
public class CMailMainWrapperFragment extends BaseMailFragment implements CMailMainWrapperListener {
    /**
     * The last non-null account passed to switchToAccount, switchToGuidPage or
     * onAccountModelChanged; switching to the login page leaves it unchanged.
     */
    private CMailAccountModel accountModel;

    /**
     * Registered in onViewCreated and unregistered in onDestroyView, so a login broadcast only
     * changes the page while the view exists.
     */
    private final BroadcastReceiver loginReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String accountName = intent.getStringExtra("account_name");
            // Looks up the account by the current uid and the broadcast's "account_name"; an
            // unknown name gives null, and the broadcast is ignored.
            CMailAccountModel model = MailAccountManager.getInstance().getCMailAccountByAccountName(
                    AppContextHolder.getInstance().getCurrentUid(), accountName);
            // isAdded keeps a broadcast that arrives while detached from touching the child
            // fragment manager.
            if (model != null && isAdded()) {
                switchToAccount(model);
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The container is built in code, with no layout, and given the id that the child
        // transactions and findFragmentById use.
        FrameLayout root = new FrameLayout(inflater.getContext());
        root.setId(R.id.cmail_container);
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LocalBroadcastManager.getInstance(requireContext()).registerReceiver(loginReceiver,
                new IntentFilter("mail_login_success"));
        // After a configuration change the restored child is already in the container; skipping
        // the choice keeps that page and its state instead of replacing it.
        if (getChildFragmentManager().findFragmentById(R.id.cmail_container) == null) {
            CMailAccountModel current = MailAccountManager.getInstance().getCurrentAccountModel();
            if (current != null && MailLoginStateUtils.isAccountLogin(current.accountName)) {
                switchToAccount(current);
            } else if (current != null && TextUtils.isEmpty(current.accountName)
                    && !TextUtils.isEmpty(current.promptPageUrl)) {
                switchToGuidPage(current);
            } else {
                switchToLoginPage(current);
            }
        }
    }

    @Override
    public void onDestroyView() {
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(loginReceiver);
        super.onDestroyView();
    }

    /** The account the page shows; null before one is shown. */
    public CMailAccountModel getAccountModel() {
        return accountModel;
    }

    @Override
    public void switchToAccount(CMailAccountModel model) {
        CMailMainV7Fragment fragment = new CMailMainV7Fragment();
        fragment.setArguments(pageArguments(model));
        fragment.setWrapperListener(this);
        show(fragment);
        // The account is recorded after show, even when show skipped the transaction because state
        // was already saved.
        onAccountModelChanged(model);
    }

    @Override
    public void switchToLoginPage(CMailAccountModel model) {
        CMailMainLoginV7Fragment fragment = new CMailMainLoginV7Fragment();
        Bundle args = pageArguments(model);
        // With a null model the login page gets no "account_name", only the copied arguments and a
        // null "account_model".
        if (model != null) {
            args.putString("account_name", model.accountName);
        }
        fragment.setArguments(args);
        fragment.setWrapperListener(this);
        show(fragment);
    }

    /** An account without mail yet: the web page that offers to open one (its promptPageUrl). */
    @Override
    public void switchToGuidPage(CMailAccountModel model) {
        // Without a prompt address there is nothing to open, so the login page is shown instead.
        if (model == null || TextUtils.isEmpty(model.promptPageUrl)) {
            switchToLoginPage(model);
            return;
        }
        CMailMainH5V7Fragment fragment = new CMailMainH5V7Fragment();
        Bundle args = pageArguments(model);
        args.putString("url", model.promptPageUrl);
        fragment.setArguments(args);
        fragment.setWrapperListener(this);
        show(fragment);
        onAccountModelChanged(model);
    }

    @Override
    public void onAccountModelChanged(CMailAccountModel model) {
        // A null model is ignored, so the last account shown stays available through
        // getAccountModel.
        if (model != null) {
            accountModel = model;
        }
    }

    @Override
    public boolean onBackPressed() {
        Fragment child = getChildFragmentManager().findFragmentById(R.id.cmail_container);
        // Back goes only to a child that is a BaseMailFragment; otherwise false is returned and
        // the host handles the key.
        return child instanceof BaseMailFragment && ((BaseMailFragment) child).onBackPressed();
    }

    private Bundle pageArguments(CMailAccountModel model) {
        Bundle args = new Bundle();
        Bundle own = getArguments();
        if (own != null) {
            // The own arguments are copied first, so the "account_model" put afterwards replaces
            // any value of that key.
            args.putAll(own);
        }
        args.putParcelable("account_model", model);
        return args;
    }

    private void show(Fragment fragment) {
        // commitNow throws once state is saved, so the switch is skipped then, and also while
        // detached; the requested page is not shown.
        if (!isAdded() || getChildFragmentManager().isStateSaved()) {
            return;
        }
        // commitNow runs at once, so findFragmentById (for example in onBackPressed) sees the new
        // page straight away.
        getChildFragmentManager().beginTransaction().replace(R.id.cmail_container, fragment).commitNow();
    }
}
