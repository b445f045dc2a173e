/*
 * Shows the mail pages' dialogs through one shared instance. The follow-up tip appears at most
 * once per install: a flag in the "mail_dialogs" preferences is checked first and set just before
 * the dialog is built. The confirmation dialog passes its OK and Cancel button clicks on to the
 * given View listeners.
 */
package com.alibaba.alimei.mail.account;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

import unnamed.AppContextHolder;
import unnamed.R;

/**
 * The mail pages' dialogs: confirmations and the one-time follow-up tip.
 */
public final class MailDialogManager {
    private static final MailDialogManager INSTANCE = new MailDialogManager();

    public static MailDialogManager getInstance() {
        return INSTANCE;
    }

    /** Explains the follow-up tag the first time the user opens it. */
    public void showFollowUpTipDialog(Activity activity) {
        android.content.SharedPreferences prefs = AppContextHolder.getAppContext()
                .getSharedPreferences("mail_dialogs", Context.MODE_PRIVATE);
        // A finishing activity has no usable window to show a dialog in, so nothing is shown and
        // the flag stays unset.
        if (activity == null || activity.isFinishing() || prefs.getBoolean("follow_up_tip", false)) {
            return;
        }
        // The flag is saved before the dialog shows, so the tip does not come back however the
        // user closes it.
        prefs.edit().putBoolean("follow_up_tip", true).apply();
        new AlertDialog.Builder(activity)
                .setMessage(R.string.cmail_follow_up_tip)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    /** Asks to confirm; the confirm listener hears the confirm button, the cancel one the other. */
    public void showConfirmDialog(Activity activity, String title, String content, final View.OnClickListener confirm,
            final View.OnClickListener cancel) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // Only the two buttons reach the listeners; closing the dialog with back or an outside
        // touch calls neither.
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(content)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    if (confirm != null) {
                        // The listeners get null as their View, so they must not use that
                        // argument.
                        confirm.onClick(null);
                    }
                })
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> {
                    if (cancel != null) {
                        cancel.onClick(null);
                    }
                })
                .show();
    }
}
