package com.alibaba.android.dingtalkui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.alibaba.android.dingtalkbase.iconfont.IconFontTextView;

/**
 * An alert dialog kept in a fragment, made with its {@link Builder}: title, message, an icon glyph,
 * and positive and negative buttons. The builder's content lives in memory only: a dialog
 * recreated by the system without it closes itself.
 */
public class DtAlertDialogFragment extends AppCompatDialogFragment {
    private static final String TAG = "DtAlertDialogFragment";

    private Builder builder;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        if (builder == null) {
            return super.onCreateDialog(savedInstanceState);
        }
        return builder.createDialog(requireContext());
    }

    @Override
    public void onStart() {
        super.onStart();
        if (builder == null) {
            // Recreated by the system without its content: nothing to show.
            dismissAllowingStateLoss();
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        if (builder != null && builder.onCancelListener != null) {
            builder.onCancelListener.onCancel(dialog);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (builder != null && builder.onDismissListener != null) {
            builder.onDismissListener.onDismiss(dialog);
        }
    }

    /**
     * What an alert shows: texts, icon glyph, buttons and whether it can be cancelled.
     */
    public static class AlertParams {
        public CharSequence title;
        public CharSequence message;
        public CharSequence icon;
        public View customTitle;
        public CharSequence positiveText;
        public DialogInterface.OnClickListener positiveListener;
        public CharSequence negativeText;
        public DialogInterface.OnClickListener negativeListener;
        public boolean cancelable = true;
    }

    /**
     * Collects the alert's content and shows it with the fragment manager. Subclasses may give a
     * custom header ({@link #createCustomHeader(Context)}) or their own fragment ({@link #create()}).
     */
    public static class Builder {
        protected final Context context;
        protected final FragmentManager fragmentManager;
        protected final AlertParams params = new AlertParams();
        protected DialogInterface.OnShowListener onShowListener;
        protected DialogInterface.OnCancelListener onCancelListener;
        protected DialogInterface.OnDismissListener onDismissListener;
        private DialogFragment shownFragment;

        public Builder(Context context, FragmentManager fragmentManager) {
            this.context = context;
            this.fragmentManager = fragmentManager;
        }

        public Builder setTitle(CharSequence title) {
            params.title = title;
            return this;
        }

        public Builder setTitle(int titleResId) {
            return setTitle(context.getText(titleResId));
        }

        public Builder setMessage(CharSequence message) {
            params.message = message;
            return this;
        }

        public Builder setMessage(int messageResId) {
            return setMessage(context.getText(messageResId));
        }

        /**
         * The icon glyph shown before the title, in the icon font.
         */
        public Builder setIcon(CharSequence iconGlyph) {
            params.icon = iconGlyph;
            return this;
        }

        public Builder setCustomTitle(View customTitle) {
            params.customTitle = customTitle;
            return this;
        }

        public Builder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
            params.positiveText = text;
            params.positiveListener = listener;
            return this;
        }

        public Builder setPositiveButton(int textResId, DialogInterface.OnClickListener listener) {
            return setPositiveButton(context.getText(textResId), listener);
        }

        /**
         * A positive button that only closes the dialog.
         */
        public Builder setPositiveButton(int textResId) {
            return setPositiveButton(textResId, null);
        }

        /**
         * A positive button with this text that only closes the dialog.
         */
        public Builder setPositiveButton(CharSequence text) {
            return setPositiveButton(text, null);
        }

        public Builder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
            params.negativeText = text;
            params.negativeListener = listener;
            return this;
        }

        public Builder setNegativeButton(int textResId, DialogInterface.OnClickListener listener) {
            return setNegativeButton(context.getText(textResId), listener);
        }

        /**
         * A negative button with this text that only closes the dialog.
         */
        public Builder setNegativeButton(CharSequence text) {
            return setNegativeButton(text, null);
        }

        /**
         * Told when the alert goes away, whatever closed it.
         */
        public Builder setOnDismissListener(DialogInterface.OnDismissListener listener) {
            this.onDismissListener = listener;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            params.cancelable = cancelable;
            return this;
        }

        /**
         * The fragment that shows the alert.
         */
        public DialogFragment create() {
            DtAlertDialogFragment fragment = new DtAlertDialogFragment();
            fragment.builder = this;
            fragment.setCancelable(params.cancelable);
            return fragment;
        }

        /**
         * Shows the alert and returns its fragment; nothing is shown once the fragment manager
         * has saved its state.
         */
        public DialogFragment show() {
            DialogFragment fragment = create();
            if (fragmentManager != null && !fragmentManager.isStateSaved()) {
                fragment.show(fragmentManager, TAG);
                shownFragment = fragment;
            }
            return fragment;
        }

        /**
         * Whether the alert last shown by this builder is on screen.
         */
        public boolean isShowing() {
            Dialog dialog = shownFragment == null ? null : shownFragment.getDialog();
            return dialog != null && dialog.isShowing();
        }

        /**
         * A header to use in place of the title; none by default.
         */
        protected View createCustomHeader(Context context) {
            return null;
        }

        /**
         * Puts the collected content into the framework builder.
         */
        protected void applyParams(Context context, AlertDialog.Builder builder) {
            if (params.customTitle != null) {
                builder.setCustomTitle(params.customTitle);
            } else if (!TextUtils.isEmpty(params.icon)) {
                builder.setCustomTitle(createIconTitle(context));
            } else if (params.title != null) {
                builder.setTitle(params.title);
            }
            if (params.message != null) {
                builder.setMessage(params.message);
            }
            if (params.positiveText != null) {
                builder.setPositiveButton(params.positiveText, params.positiveListener);
            }
            if (params.negativeText != null) {
                builder.setNegativeButton(params.negativeText, params.negativeListener);
            }
            builder.setCancelable(params.cancelable);
        }

        private View createIconTitle(Context context) {
            float density = context.getResources().getDisplayMetrics().density;
            LinearLayout header = new LinearLayout(context);
            header.setOrientation(LinearLayout.HORIZONTAL);
            header.setGravity(Gravity.CENTER_VERTICAL);
            int padding = Math.round(24 * density);
            header.setPadding(padding, padding, padding, 0);
            TextView icon = new IconFontTextView(context);
            icon.setText(params.icon);
            icon.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            iconParams.rightMargin = Math.round(8 * density);
            header.addView(icon, iconParams);
            TextView title = new TextView(context);
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            title.setText(params.title);
            header.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            return header;
        }

        Dialog createDialog(Context context) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            View header = createCustomHeader(context);
            if (header != null) {
                builder.setCustomTitle(header);
            }
            applyParams(context, builder);
            AlertDialog dialog = builder.create();
            if (onShowListener != null) {
                dialog.setOnShowListener(onShowListener);
            }
            return dialog;
        }
    }
}
