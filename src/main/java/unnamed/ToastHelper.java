/*
 * One shared instance shows the meeting notices as toasts. The resource-id and line-limited forms
 * resolve or trim their text and pass it on to the string form, and only the string form shows it,
 * dropping empty text.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.dingtalkui.widget.toast.DtToastTool;
import com.alibaba.android.teleconf.mozi.view.toast.IToast;

/** The meeting pages' notices, shown as short toasts; empty texts are not shown. */
public final class ToastHelper implements IToast {
    private static final ToastHelper INSTANCE = new ToastHelper();

    private ToastHelper() {
    }

    public static ToastHelper get() {
        return INSTANCE;
    }

    @Override
    public void commonNotify(int resId) {
        Context context = AppContextHolder.getAppContext();
        if (context != null && resId != 0) {
            commonNotify(context.getString(resId));
        }
    }

    @Override
    public void commonNotify(String message) {
        if (!TextUtils.isEmpty(message)) {
            DtToastTool.showToast(message, 0);
        }
    }

    public void commonStringNotify(String message) {
        commonNotify(message);
    }

    /** A notice cut to at most the given number of lines. */
    public void commonStringNotifyWithMaxLine(String message, int maxLines) {
        if (TextUtils.isEmpty(message) || maxLines <= 0) {
            return;
        }
        // The limit of -1 keeps trailing empty lines, so "a\nb\n" with maxLines 2 splits into
        // three lines and is cut to "a\nb".
        String[] lines = message.split("\n", -1);
        if (lines.length > maxLines) {
            message = TextUtils.join("\n", java.util.Arrays.copyOf(lines, maxLines));
        }
        commonNotify(message);
    }
}
