package unnamed;

import android.content.Context;

import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Conversation;

/**
 * The tip shown under a group's QR code about who may join through it: a group that belongs to an
 * organization takes only that organization's members; other groups get no tip.
 */
public final class GroupQrCodeOrgTipHelper {
    private GroupQrCodeOrgTipHelper() {
    }

    /** Gives the tip (empty when there is none) to callback; a missing group is an error. */
    public static void getGroupQrCodeOrgTip(Context context, Conversation conversation, Callback<String> callback) {
        if (callback == null) {
            return;
        }
        if (context == null || conversation == null) {
            callback.onException("invalid_param", "context or conversation is null");
            return;
        }
        if (conversation.isGroupChat() && conversation.getOrgId() > 0) {
            callback.onSuccess(context.getString(R.string.im_group_qrcode_org_tip));
        } else {
            callback.onSuccess("");
        }
    }
}
