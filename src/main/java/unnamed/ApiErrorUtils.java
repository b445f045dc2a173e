package unnamed;

import android.text.TextUtils;

import com.alibaba.android.dingtalkui.widget.toast.DtToastTool;

/** Tells the user why a server call failed. */
public final class ApiErrorUtils {
    private ApiErrorUtils() {
    }

    /** Logs the failure and shows its reason, or its code when it has none. */
    public static void handleException(String code, String reason) {
        Logger.e("ApiErrorUtils", "api failed, code:" + code + ", reason:" + reason);
        DtToastTool.showToast(TextUtils.isEmpty(reason) ? String.valueOf(code) : reason, 0);
    }
}
