/*
 * Lets the user set a password by typing it twice. show() picks a dialog container by device type
 * and passes along whether the panel was opened from settings. The panel builds its form in code
 * and checks that both entries match before calling the login service. On success it records that
 * the account now has a password and closes the surrounding dialog; failures appear in an error
 * line under the fields and as a toast.
 */
package com.alibaba.android.user.pwd;

import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.dingtalk.userbase.service.LoginIService;
import com.alibaba.android.dingtalkui.widget.toast.DtToastTool;
import com.alibaba.android.user.contact.utils.UserUtils;

import unnamed.DensityUtils;
import unnamed.LoadCallback;
import unnamed.R;
import unnamed.ServiceLocator2;

/**
 * The panel that asks an account without a password to set one: the password twice and a
 * button; the server sets it. Shown as a centred dialog on tablets and a bottom sheet on phones.
 */
public class FillInfoPanel extends Fragment {
    /**
     * Fragment tag under which the dialog container is shown.
     */
    static final String TAG = "FillInfoPanel";

    private EditText passwordView;
    private EditText confirmView;
    private TextView errorView;

    /** Shows the panel over the activity. */
    public static void show(FragmentActivity activity, boolean fromSettings) {
        // Nothing is shown for a finishing activity, or after its state is saved, where committing
        // the dialog transaction would throw.
        if (activity == null || activity.isFinishing() || activity.getSupportFragmentManager().isStateSaved()) {
            return;
        }
        // Tablets get the pad container and other devices the phone container; both receive the
        // from_settings flag in their arguments.
        DialogFragment container = DensityUtils.isPad(activity)
                ? new FillInfoPanelPadContainerFragment()
                : new FillInfoPanelPhoneContainerFragment();
        Bundle args = new Bundle();
        args.putBoolean("from_settings", fromSettings);
        container.setArguments(args);
        container.show(activity.getSupportFragmentManager(), TAG);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        int padding = Math.round(24 * getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(requireContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(padding, padding, padding, padding);
        TextView title = new TextView(requireContext());
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        title.setText(R.string.dt_user_set_password);
        root.addView(title);
        passwordView = passwordField(R.id.et_password, R.string.dt_login_password_hint);
        root.addView(passwordView);
        confirmView = passwordField(R.id.et_password_confirm, R.string.dt_user_password_confirm_hint);
        root.addView(confirmView);
        errorView = new TextView(requireContext());
        errorView.setId(R.id.tv_error);
        errorView.setVisibility(View.GONE);
        root.addView(errorView);
        Button submit = new Button(requireContext());
        submit.setId(R.id.btn_submit);
        submit.setText(R.string.ok);
        submit.setOnClickListener(v -> submit());
        root.addView(submit);
        return root;
    }

    private EditText passwordField(int id, int hintResId) {
        EditText field = new EditText(requireContext());
        field.setId(id);
        field.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        field.setHint(hintResId);
        return field;
    }

    private void submit() {
        String password = passwordView.getText().toString();
        // An empty first entry counts as a mismatch too, so one error text covers both cases.
        if (TextUtils.isEmpty(password) || !password.equals(confirmView.getText().toString())) {
            errorView.setText(R.string.dt_user_password_mismatch);
            errorView.setVisibility(View.VISIBLE);
            return;
        }
        errorView.setVisibility(View.GONE);
        ServiceLocator2.getService(LoginIService.class).setPassword(password, new LoadCallback<Boolean>() {
            @Override
            public void onLoadSuccess(Boolean done) {
                // A null or false result is handled like a failure with no reason, so the generic
                // retry text is shown.
                if (done != null && done) {
                    // Both flags are updated, so later checks see the account as having a
                    // password.
                    UserUtils.setHasPassword(true);
                    UserUtils.setNoPassword(false);
                    close();
                } else {
                    showFailure(null);
                }
            }

            @Override
            public void onException(String code, String reason, Throwable error) {
                showFailure(reason);
            }
        });
    }

    private void showFailure(String reason) {
        // The reply may arrive after the fragment is detached, when getString and the views can't
        // be used, so the failure is dropped.
        if (!isAdded()) {
            return;
        }
        // An empty reason falls back to the retry string.
        errorView.setText(TextUtils.isEmpty(reason) ? getString(R.string.load_error_retry) : reason);
        errorView.setVisibility(View.VISIBLE);
        DtToastTool.show(errorView.getText(), Toast.LENGTH_SHORT);
    }

    private void close() {
        // Only a parent DialogFragment is dismissed, allowing state loss so that a reply arriving
        // after state is saved does not throw; with any other parent the panel stays.
        Fragment parent = getParentFragment();
        if (parent instanceof DialogFragment) {
            ((DialogFragment) parent).dismissAllowingStateLoss();
        }
    }
}
