/*
 * Asks the user to confirm signing out, using a DialogFragment whose fields are filled by the
 * nested Builder and then turned into an AlertDialog by onCreateDialog. When the title, check box
 * text or confirm text is empty, a string resource is used instead; the message and description
 * rows are left out when they are empty. Each button reports to the result interface if one is
 * set, and confirm passes the check box state at the moment of the press. The settings are plain
 * fields written by the Builder, not fragment arguments.
 */
package com.alibaba.android.user.login.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import unnamed.R;

/**
 * Asks before signing out: a title, an optional message, a check box (by default "keep quick
 * login" or "clear this account's data") with its description, and the confirm and cancel
 * buttons. The answer, with the check box's state, reaches the result interface.
 */
public class LogoutConfirmDialog extends DialogFragment {
    /**
     * Fragment tag under which Builder.show adds the dialog.
     */
    static final String TAG = "LogoutConfirmDialog";

    /** The user's answer. */
    public interface IResultInterface {
        void onConfirm(boolean checked);

        void onCancel();
    }

    private CharSequence title;
    private CharSequence message;
    private CharSequence checkboxText;
    private CharSequence checkboxDescription;
    private CharSequence confirmText;
    /**
     * The box starts checked unless Builder.setCheckboxChecked(false) is called before the dialog
     * is created.
     */
    private boolean checkboxChecked = true;
    private IResultInterface resultInterface;
    /**
     * Assigned in onCreateDialog and read by the confirm listener, so it always holds the box of
     * the dialog on screen.
     */
    private CheckBox checkBox;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Context context = requireContext();
        // 24dp converted to pixels; at density 3 this gives 72 px on the sides and 36 px on top.
        int padding = Math.round(24 * context.getResources().getDisplayMetrics().density);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setPadding(padding, padding / 2, padding, 0);
        if (!TextUtils.isEmpty(message)) {
            TextView messageView = new TextView(context);
            messageView.setText(message);
            content.addView(messageView);
        }
        checkBox = new CheckBox(context);
        checkBox.setId(R.id.logout_confirm_checkbox);
        // Any custom text replaces the default "keep quick login" resource.
        checkBox.setText(TextUtils.isEmpty(checkboxText) ? getString(R.string.logout_keep_quick_login) : checkboxText);
        checkBox.setChecked(checkboxChecked);
        content.addView(checkBox);
        if (!TextUtils.isEmpty(checkboxDescription)) {
            TextView descriptionView = new TextView(context);
            descriptionView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            descriptionView.setText(checkboxDescription);
            content.addView(descriptionView);
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(TextUtils.isEmpty(title) ? getString(R.string.confirm_log_out) : title)
                .setView(content)
                .setPositiveButton(TextUtils.isEmpty(confirmText) ? getString(R.string.login_ok) : confirmText,
                        (dialog, which) -> {
                            if (resultInterface != null) {
                                // The box is read when the button is pressed, so a toggle the user
                                // just made counts.
                                resultInterface.onConfirm(checkBox.isChecked());
                            }
                        })
                .setNegativeButton(R.string.cancel, (dialog, which) -> {
                    if (resultInterface != null) {
                        resultInterface.onCancel();
                    }
                });
        return builder.create();
    }

    /** Puts the dialog together and shows it over the activity. */
    public static class Builder {
        private final FragmentActivity activity;
        private final FragmentManager fragmentManager;
        /**
         * Created together with the Builder; each setter writes its field directly, so every
         * setter must run before show for the dialog to use it.
         */
        private final LogoutConfirmDialog dialog = new LogoutConfirmDialog();

        public Builder(FragmentActivity activity, FragmentManager fragmentManager) {
            this.activity = activity;
            this.fragmentManager = fragmentManager;
        }

        public Builder setTitle(int titleResId) {
            // The resource is resolved right away through the activity, so the dialog stores only
            // the text.
            dialog.title = activity.getString(titleResId);
            return this;
        }

        public Builder setTitleText(CharSequence title) {
            dialog.title = title;
            return this;
        }

        public Builder setMessage(int messageResId) {
            dialog.message = activity.getString(messageResId);
            return this;
        }

        public Builder setCheckboxText(int textResId) {
            dialog.checkboxText = activity.getString(textResId);
            return this;
        }

        public Builder setCheckboxDescription(int textResId) {
            dialog.checkboxDescription = activity.getString(textResId);
            return this;
        }

        public Builder setConfirmText(int textResId) {
            dialog.confirmText = activity.getString(textResId);
            return this;
        }

        public Builder setCheckboxChecked(boolean checked) {
            dialog.checkboxChecked = checked;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            // Passed to DialogFragment; false stops back press and outside taps from dismissing
            // the dialog.
            dialog.setCancelable(cancelable);
            return this;
        }

        public Builder setResultInterface(IResultInterface resultInterface) {
            dialog.resultInterface = resultInterface;
            return this;
        }

        /** Shows the dialog; nothing when the activity is finishing. */
        public LogoutConfirmDialog show() {
            // DialogFragment.show commits a fragment transaction, and committing after state is
            // saved throws, so the dialog is returned without being shown in that case.
            if (activity.isFinishing() || fragmentManager.isStateSaved()) {
                return dialog;
            }
            dialog.show(fragmentManager, TAG);
            return dialog;
        }
    }
}
