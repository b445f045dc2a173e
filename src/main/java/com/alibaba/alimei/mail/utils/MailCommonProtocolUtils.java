package com.alibaba.alimei.mail.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.text.TextUtils;

import com.alibaba.android.dingtalkui.widget.toast.DtToastTool;

import unnamed.ProtocolActionCallback;
import unnamed.R;

/**
 * Shows a failed mail call to the user: where the user can act (loosen the mailbox's security
 * settings, trust the server's certificate) a dialog offers it, else the message is shown.
 */
public final class MailCommonProtocolUtils {
    /** Error codes of a mail server that refused the client's security level or certificate. */
    public static final String CODE_SECURITY_POLICY = "SecurityPolicyRefused";
    public static final String CODE_UNTRUSTED_CERTIFICATE = "UntrustedServerCertificate";

    /** Where the error happened. */
    public enum Scene {
        MAIL_LIST,
        MAIL_DETAIL,
        LOGIN
    }

    private MailCommonProtocolUtils() {
    }

    public static void showProtocolError(Activity activity, String title, Scene scene, String errorCode, String errorMsg,
            final ProtocolActionCallback callback) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (callback != null && (CODE_SECURITY_POLICY.equals(errorCode) || CODE_UNTRUSTED_CERTIFICATE.equals(errorCode))) {
            final boolean security = CODE_SECURITY_POLICY.equals(errorCode);
            new AlertDialog.Builder(activity)
                    .setTitle(title)
                    .setMessage(errorMsg)
                    .setPositiveButton(security ? R.string.cmail_adjust_security_policy : R.string.cmail_trust_certificate,
                            (dialog, which) -> {
                                if (security) {
                                    callback.onAdjustSecurityPolicy();
                                } else {
                                    callback.onTrustServerCertificate();
                                }
                            })
                    .setNegativeButton(android.R.string.cancel, null)
                    .show();
            return;
        }
        if (!TextUtils.isEmpty(errorMsg)) {
            DtToastTool.show(errorMsg, 0);
        }
    }
}
