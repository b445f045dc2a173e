/*
 * Listens to the OTA UI controller's state. DIALOG_SHOWING opens an update question, and SUCCESS
 * or FAILED closes any open question and shows a short toast with the outcome; every other state
 * is only logged. The open question is kept in one field, which both dismiss() and the dialog's
 * own dismiss listener clear, so showPrompt keeps at most one question up at a time. The update
 * button starts a manual check through the supplied UpdateChecker, whose answers are only logged
 * here. release() closes the question when the page goes away.
 */
package com.alibaba.android.sharpeyes.dialog;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.alibaba.dingtalk.dock.ota.CheckUpdateCallback;
import com.alibaba.dingtalk.dock.ota.OtaState;
import com.alibaba.dingtalk.dock.ota.OtaTrigger;
import com.alibaba.dingtalk.dock.ota.OtaUIController;

import unnamed.R;
import unnamed.SeLogger;
import unnamed.UpdateInfo;

/**
 * Asks the user whether to update the dock firmware when the update flow reaches its prompt, and
 * tells how the update ended. Shown only while the page allows the prompt.
 */
public class OtaUpdatePrompt implements OtaUIController.Listener {
    private static final String TAG = "OtaUpdatePrompt";

    /** Starts a check for a firmware update. */
    public interface UpdateChecker {
        void checkUpdate(OtaTrigger trigger, @Nullable CheckUpdateCallback callback);
    }

    private final Context context;
    private final OtaUIController controller;
    private final UpdateChecker checker;
    private final Activity host;
    @Nullable
    private AlertDialog dialog;

    public OtaUpdatePrompt(@NonNull Context context, @NonNull OtaUIController controller,
                           @NonNull UpdateChecker checker, @NonNull Activity host) {
        this.context = context;
        this.controller = controller;
        this.checker = checker;
        this.host = host;
    }

    @Override
    public void onOtaStateChanged(OtaState state) {
        SeLogger.i(TAG, "[onOtaStateChanged] " + state);
        if (state == OtaState.DIALOG_SHOWING) {
            showPrompt();
        } else if (state == OtaState.SUCCESS || state == OtaState.FAILED) {
            dismiss();
            // The question is closed before the toast, so a result that arrives while the question
            // is still showing does not leave it behind.
            showResult(state == OtaState.SUCCESS);
        }
    }

    private void showPrompt() {
        // There are three reasons to skip: the controller does not allow the prompt right now, the
        // activity is finishing, or a question is already up. This class does not show a skipped
        // question later.
        if (!controller.isUpgradePromptAllowed() || host.isFinishing() || dialog != null) {
            return;
        }
        // The dialog is built on the host activity. Its dismiss listener clears the field on every
        // way of closing, including the later button, whose null listener just closes the dialog.
        dialog = new AlertDialog.Builder(host)
                .setTitle(R.string.sharpeyes_ota_prompt_title)
                .setMessage(R.string.sharpeyes_ota_prompt_message)
                .setPositiveButton(R.string.sharpeyes_ota_prompt_update,
                        (d, which) -> checker.checkUpdate(OtaTrigger.MANUAL, new CheckUpdateCallback() {
                            @Override
                            public void onUpdateAvailable(UpdateInfo updateInfo) {
                                SeLogger.i(TAG, "[update] available " + updateInfo.getVersion());
                            }

                            @Override
                            public void onNoUpdate() {
                                SeLogger.i(TAG, "[update] none");
                            }

                            @Override
                            public void onError(String message) {
                                SeLogger.i(TAG, "[update] error " + message);
                            }

                            @Override
                            public void onSkippedByDismissThreshold() {
                                SeLogger.i(TAG, "[update] skipped, dismissed too often");
                            }
                        }))
                .setNegativeButton(R.string.sharpeyes_ota_prompt_later, null)
                .setOnDismissListener(d -> dialog = null)
                .show();
    }

    private void showResult(boolean success) {
        // No toast is shown while the host activity is finishing.
        if (host.isFinishing()) {
            return;
        }
        android.widget.Toast.makeText(context, success ? R.string.sharpeyes_ota_success
                : R.string.sharpeyes_ota_failed, android.widget.Toast.LENGTH_SHORT).show();
    }

    private void dismiss() {
        // The field is cleared here and again by the dialog's dismiss listener. Either order
        // leaves it null, so a later DIALOG_SHOWING can open a new question.
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    /** The page is going away: the prompt closes. */
    public void release() {
        dismiss();
    }
}
