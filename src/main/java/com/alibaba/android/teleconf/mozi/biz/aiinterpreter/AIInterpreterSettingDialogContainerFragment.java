/*
 * Shows a one-button dialog asking the user to set up AI interpretation. Callers go through the
 * static show method, which adds the dialog under TAG.
 */
package com.alibaba.android.teleconf.mozi.biz.aiinterpreter;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import unnamed.R;

/**
 * The dialog that sets up a meeting's AI interpretation when none is configured yet.
 */
public class AIInterpreterSettingDialogContainerFragment extends DialogFragment {
    public static final String TAG = "AIInterpreterSettingDialog";

    public static void show(FragmentManager fragmentManager) {
        // Nothing is shown when there is no manager, or when its state is already saved (showing
        // then would throw). It is also skipped when a fragment under TAG is already attached, so
        // a second call while the dialog is open adds no copy.
        if (fragmentManager == null || fragmentManager.isStateSaved()
                || fragmentManager.findFragmentByTag(TAG) != null) {
            return;
        }
        new AIInterpreterSettingDialogContainerFragment().show(fragmentManager, TAG);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // The OK button has no listener: pressing it only closes the dialog.
        return new AlertDialog.Builder(requireContext())
                .setTitle(R.string.dt_conf_ai_interpreter_setting_title)
                .setMessage(R.string.dt_conf_ai_interpreter_setting_message)
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }
}
