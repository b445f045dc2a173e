package unnamed;

import com.alibaba.dingtalk.dock.ota.OtaState;
import com.alibaba.dingtalk.dock.ota.OtaTrigger;

/** Keeps automatic update checks from running while an update is being offered or applied. */
public final class AutoCheckGuard {
    private AutoCheckGuard() {
    }

    /** Whether the check must not run now: an automatic one while the update is past idle and not ended. */
    public static boolean blocksAutoCheck(OtaTrigger trigger, OtaState state) {
        if (trigger == OtaTrigger.MANUAL || state == null) {
            return false;
        }
        switch (state) {
            case IDLE:
            case SUCCESS:
            case FAILED:
            case CANCELLED:
                return false;
            default:
                return true;
        }
    }
}
