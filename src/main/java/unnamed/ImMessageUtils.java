package unnamed;

import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface;
import com.alibaba.wukong.im.Message;

/** Rules on picture messages in the browser. */
public final class ImMessageUtils {
    private ImMessageUtils() {
    }

    /** A protected picture: its message carries "secure_image" = "1". */
    public static boolean isSecureImage(Message message) {
        return message != null && "1".equals(message.extension("secure_image"));
    }

    /** Whether the picture may be saved or sent on: not while screenshots or saving are forbidden. */
    public static boolean canSave(Message message, boolean screenshotForbidden, boolean saveDisabled) {
        return !screenshotForbidden && !saveDisabled;
    }

    /** Whether the editor opens with the picture's tip (remote switch, off). */
    public static boolean isEditTipEnabled() {
        return GaeaConfigInterface.getInstance().getBoolean("im", "pic_edit_tip_android", false);
    }
}
