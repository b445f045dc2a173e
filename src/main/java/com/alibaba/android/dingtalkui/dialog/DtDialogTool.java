/*
 * Builds an alert with a title, a message and negative and positive buttons through
 * DtAlertDialogFragment.Builder, shows it on the given fragment manager, and returns what the
 * builder's show() gives.
 */
package com.alibaba.android.dingtalkui.dialog;

import android.content.DialogInterface;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

/**
 * Shows the standard two-button alert dialog.
 */
public final class DtDialogTool {
    /**
     * Only static helpers here, so the class is never instantiated.
     */
    private DtDialogTool() {
    }

    /** Shows the dialog over the fragment manager's screen; null when it cannot show. */
    public static DialogFragment show(FragmentManager fragmentManager, CharSequence title, CharSequence message,
                                      CharSequence negativeText, DialogInterface.OnClickListener negativeListener,
                                      CharSequence positiveText, DialogInterface.OnClickListener positiveListener) {
        // With no manager, or one whose state is already saved (after onSaveInstanceState), the
        // dialog is not shown and the caller gets null.
        if (fragmentManager == null || fragmentManager.isStateSaved()) {
            return null;
        }
        DtAlertDialogFragment.Builder builder = new DtAlertDialogFragment.Builder(null, fragmentManager);
        return builder.setTitle(title)
                .setMessage(message)
                .setNegativeButton(negativeText, negativeListener)
                .setPositiveButton(positiveText, positiveListener)
                .show();
    }
}
