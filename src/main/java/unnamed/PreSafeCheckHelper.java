package unnamed;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;

import com.alibaba.android.dingtalkim.base.safe.PreSafeCheckResult;

import java.util.List;

/**
 * The check before sending into a chat whose members changed: with no change the send goes on;
 * otherwise the user confirms sending to the changed members, or stops.
 */
public final class PreSafeCheckHelper {

    private PreSafeCheckHelper() {
    }

    public static void check(Activity activity, String conversationId, List<Long> changedUserIds, final PreSafeCheckResult result) {
        if (result == null) {
            return;
        }
        if (changedUserIds == null || changedUserIds.isEmpty()) {
            result.onContinue();
            return;
        }
        if (activity == null || activity.isFinishing()) {
            result.onStop();
            return;
        }
        new AlertDialog.Builder(activity)
                .setMessage(activity.getString(R.string.im_safe_members_changed, changedUserIds.size()))
                .setPositiveButton(R.string.sure, (dialog, which) -> result.onContinue())
                .setNegativeButton(R.string.cancel, (dialog, which) -> result.onStop())
                .setOnCancelListener(dialog -> result.onStop())
                .show();
    }
}
