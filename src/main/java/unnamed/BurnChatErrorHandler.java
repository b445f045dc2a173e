package unnamed;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.android.dingtalkui.widget.toast.DtToastTool;

/**
 * Tells the user that a secret (burn after reading) chat could not be made: the server's reason
 * when it gave one, else a general notice.
 */
public final class BurnChatErrorHandler {
    private static final String TAG = "BurnChatErrorHandler";

    private BurnChatErrorHandler() {
    }

    public static void showError(Activity activity, String code, String reason) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        Logger.e(TAG, "create burn chat failed: ", code, " ", reason);
        CharSequence text = TextUtils.isEmpty(reason)
                ? activity.getText(R.string.im_chatv2_burn_chat_create_failed) : reason;
        DtToastTool.showToast(text, Toast.LENGTH_SHORT);
    }
}
