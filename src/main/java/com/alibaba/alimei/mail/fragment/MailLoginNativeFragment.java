/*
 * Password login form whose contents come from the apply setters, which a subclass or host calls
 * before refreshView. refreshView copies the placeholder, the address and the tip into the layout.
 * Pressing the login button runs login, which checks the address and password, disables the button
 * while the request runs, and then either forwards the result to the login callback or shows the
 * error under the form. The loggingIn flag allows only one request at a time.
 */
package com.alibaba.alimei.mail.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.alimei.cmail.utils.AliMailLoginUtils;
import com.alibaba.alimei.db.model.CMailAccountModel;
import com.alibaba.alimei.idl.model.OrgEmailLoginMode;
import com.alibaba.alimei.mail.utils.MailUtils;
import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalkbase.DingtalkBaseActivity;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;

import java.util.HashMap;
import java.util.Map;

import unnamed.R;

/**
 * The mail login form: address and password, a tip and a help link chosen by the kind of mail
 * service; logging in goes through the mail login, and its failure is shown under the form.
 * Subclasses fill the form through the apply methods, then call refreshView.
 */
public abstract class MailLoginNativeFragment extends MailBaseFragment {
    protected int loginChoose;
    protected String accountPlaceholder;
    protected String tips;
    protected String helpUrl;
    protected String domainSuffix;

    private DingtalkBaseActivity hostActivity;
    private String accountEmail;
    private boolean navToMailList;
    private ApiEventListener<Integer> loginCallback;
    private final Map<String, String> loginParams = new HashMap<>();
    private String bindAlertMessage;
    private CMailAccountModel accountInfo;
    private boolean switchable;
    private OrgEmailLoginMode orgLoginMode;
    private boolean showLoginOption;
    private boolean switchAccountEnabled = true;
    private boolean showLoginTip;
    /**
     * Set from a valid submit until the login answers; login returns at once while it is set, so
     * repeated taps send a single request.
     */
    private boolean loggingIn;

    /** Whether the page handles the back key itself. */
    public boolean isBackHandled() {
        return false;
    }

    /** The organisation whose mail the form logs in to: the user's current one. */
    public long getOrgId() {
        // Read from ContactInterface on each call, not cached, so it follows org switches.
        return ContactInterface.getInstance().getCurrentOrgId();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        View button = view.findViewById(R.id.cmail_login_button);
        // A layout without the button gets no click handler, so login is never triggered from the
        // form.
        if (button != null) {
            button.setOnClickListener(v -> login());
        }
    }

    public void applyActivity(DingtalkBaseActivity activity) {
        hostActivity = activity;
    }

    public void applyAccountEmail(String email, String password) {
        // applyEmail writes the same field; whichever is called last decides the address shown.
        accountEmail = email;
    }

    public void applyLoginChoose(int choose) {
        loginChoose = choose;
    }

    public void applyNavToMailList(boolean nav) {
        navToMailList = nav;
    }

    public void applyLoginCallback(ApiEventListener<Integer> callback) {
        loginCallback = callback;
    }

    public void applyPlaceholder(String placeholder) {
        accountPlaceholder = placeholder;
    }

    public void applyTips(String tips) {
        this.tips = tips;
    }

    public void applyHelpUrl(String helpUrl) {
        this.helpUrl = helpUrl;
    }

    public void applyLoginParams(Map<String, String> params) {
        // The map is cleared and refilled from the caller's entries, so later changes to the
        // caller's map do not reach it; null leaves it empty.
        loginParams.clear();
        if (params != null) {
            loginParams.putAll(params);
        }
    }

    public void applyBindAlertMessage(String message) {
        bindAlertMessage = message;
    }

    public void applyAccountInfo(CMailAccountModel account) {
        accountInfo = account;
    }

    public void applyEmail(String email) {
        accountEmail = email;
    }

    public void applySwitchable(boolean switchable) {
        this.switchable = switchable;
    }

    public void applyDomainSuffix(String suffix) {
        domainSuffix = suffix;
    }

    public void applyOrgLoginMode(OrgEmailLoginMode mode) {
        orgLoginMode = mode;
    }

    public void applyShowLoginOption(boolean show) {
        showLoginOption = show;
    }

    public void applySwitchAccountEnabled(boolean enabled) {
        switchAccountEnabled = enabled;
    }

    public void applyShowLoginTip(boolean show) {
        showLoginTip = show;
    }

    /** Shows the applied values in the form. */
    public void refreshView() {
        View root = getRootView();
        if (root == null) {
            // Before the view exists nothing is shown; the values stay stored and appear on a
            // later call made after onCreateView.
            return;
        }
        EditText account = root.findViewById(R.id.cmail_login_account);
        if (account != null) {
            account.setHint(accountPlaceholder);
            // An empty applied address leaves whatever the user already typed.
            if (!TextUtils.isEmpty(accountEmail)) {
                account.setText(accountEmail);
            }
        }
        TextView tipsView = root.findViewById(R.id.cmail_login_tips);
        if (tipsView != null) {
            // For example, with showLoginTip true and a bind alert "X" the tip reads "X";
            // otherwise it reads tips. The view is hidden when the resulting text is empty or
            // null.
            tipsView.setText(showLoginTip && !TextUtils.isEmpty(bindAlertMessage) ? bindAlertMessage : tips);
            tipsView.setVisibility(TextUtils.isEmpty(tipsView.getText()) ? View.GONE : View.VISIBLE);
        }
    }

    /** Logs in with the form's address (the domain added when missing) and password. */
    protected void login() {
        View root = getRootView();
        if (root == null || loggingIn) {
            return;
        }
        EditText accountView = root.findViewById(R.id.cmail_login_account);
        EditText passwordView = root.findViewById(R.id.cmail_login_password);
        String account = accountView.getText().toString().trim();
        String password = passwordView.getText().toString();
        if (!TextUtils.isEmpty(account) && !account.contains("@") && !TextUtils.isEmpty(domainSuffix)) {
            account = account + domainSuffix;
        }
        if (!MailUtils.isEmailAddress(account)) {
            showError(getString(R.string.cmail_login_invalid_account));
            return;
        }
        if (TextUtils.isEmpty(password)) {
            showError(getString(R.string.cmail_login_empty_password));
            return;
        }
        // Clears any earlier error before the request starts.
        showError(null);
        loggingIn = true;
        Button button = root.findViewById(R.id.cmail_login_button);
        button.setEnabled(false);
        AliMailLoginUtils.loginWithPassword(account, password, true, new ApiEventListener<Integer>() {
            @Override
            public void onDataReceived(Integer data) {
                // The button is enabled again before the callback runs, so it is usable even if
                // the callback moves to another page.
                finishLogin();
                if (loginCallback != null) {
                    loginCallback.onDataReceived(data);
                }
            }

            @Override
            public void onException(String code, String reason) {
                finishLogin();
                // getString needs an attached context, so the message is shown only while added;
                // it uses the reason, or the code when the reason is empty.
                if (isAdded()) {
                    showError(getString(R.string.cmail_login_failed, TextUtils.isEmpty(reason) ? code : reason));
                }
                if (loginCallback != null) {
                    loginCallback.onException(code, reason);
                }
            }

            @Override
            public void onProgress(Object data, int progress) {
            }
        });
    }

    private void finishLogin() {
        loggingIn = false;
        View root = getRootView();
        // After onDestroy the button is left alone even though the view reference is still held.
        if (root != null && !isDestroyed()) {
            root.findViewById(R.id.cmail_login_button).setEnabled(true);
        }
    }

    private void showError(String message) {
        View root = getRootView();
        // Without a view or an error view the message is dropped.
        TextView error = root == null ? null : root.findViewById(R.id.cmail_login_error);
        if (error != null && !isDestroyed()) {
            error.setText(message);
            error.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
        }
    }
}
