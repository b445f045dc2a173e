package com.alibaba.android.dingtalkui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatDialogFragment;

/**
 * A dialog kept in a fragment, made by a factory the caller gives (so any kind of dialog can be
 * shown), with the alert's params deciding whether it can be cancelled. The factory lives in memory
 * only: a dialog recreated by the system without it closes itself.
 */
public class DtCommonDialogFragment extends AppCompatDialogFragment {

    /** Makes the dialog for the fragment's context. */
    public interface DialogFactory {
        Dialog create(Context context);
    }

    private DialogFactory factory;
    private DialogInterface.OnShowListener onShowListener;
    private DialogInterface.OnCancelListener onCancelListener;
    private DialogInterface.OnDismissListener onDismissListener;

    public static DtCommonDialogFragment newInstance(DialogFactory factory,
                                                     DtAlertDialogFragment.AlertParams params,
                                                     DialogInterface.OnShowListener onShowListener,
                                                     DialogInterface.OnCancelListener onCancelListener,
                                                     DialogInterface.OnDismissListener onDismissListener) {
        DtCommonDialogFragment fragment = new DtCommonDialogFragment();
        fragment.factory = factory;
        fragment.onShowListener = onShowListener;
        fragment.onCancelListener = onCancelListener;
        fragment.onDismissListener = onDismissListener;
        fragment.setCancelable(params == null || params.cancelable);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        if (factory == null) {
            return super.onCreateDialog(savedInstanceState);
        }
        Dialog dialog = factory.create(requireContext());
        if (onShowListener != null) {
            dialog.setOnShowListener(onShowListener);
        }
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (factory == null) {
            // Recreated by the system without its factory: nothing to show.
            dismissAllowingStateLoss();
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        if (onCancelListener != null) {
            onCancelListener.onCancel(dialog);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (onDismissListener != null) {
            onDismissListener.onDismiss(dialog);
        }
    }
}
