package unnamed;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Lets the user report a message this app cannot show: a long press on its hint copies the
 * message's reference (conversation and message id) for the report.
 */
public class UnsupportedMsgHintHelper {

    public void bind(final Activity activity, TextView hintView, final String conversationId, final long messageId) {
        if (activity == null || hintView == null) {
            return;
        }
        hintView.setOnLongClickListener(v -> {
            ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
            if (clipboard == null) {
                return false;
            }
            clipboard.setPrimaryClip(ClipData.newPlainText("message", conversationId + ":" + messageId));
            Toast.makeText(activity, R.string.dt_common_copy_success, Toast.LENGTH_SHORT).show();
            return true;
        });
    }
}
