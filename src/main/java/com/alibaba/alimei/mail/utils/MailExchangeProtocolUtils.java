package com.alibaba.alimei.mail.utils;

import android.app.Activity;

import com.alibaba.alimei.framework.exception.AlimeiSdkException;
import com.alibaba.android.dingtalkui.widget.toast.DtToastTool;

import unnamed.R;

/**
 * Handles the errors special to Exchange mail servers.
 */
public final class MailExchangeProtocolUtils {
    /** HTTP-like codes an Exchange server answers when the device must be approved first. */
    private static final int DEVICE_NEEDS_PROVISIONING = 449;
    private static final int DEVICE_BLOCKED = 451;

    /** Where the error happened. */
    public enum Scene {
        SyncMail,
        SendMail,
        Login
    }

    private MailExchangeProtocolUtils() {
    }

    /**
     * Tells the user when the Exchange server wants the device approved; returns whether the
     * error was such a case (then nothing else should handle it).
     */
    public static boolean handleDeviceNotAllowed(Activity activity, String accountName, AlimeiSdkException e, Scene scene, Object extra) {
        if (e == null || activity == null) {
            return false;
        }
        int code = e.getRpcResultCode();
        if (code != DEVICE_NEEDS_PROVISIONING && code != DEVICE_BLOCKED) {
            return false;
        }
        DtToastTool.show(activity.getString(R.string.cmail_exchange_device_not_allowed), 0);
        return true;
    }
}
