/*
 * Turns each report into one android.util.Log call through a single shared instance. The module
 * becomes the tag, for example module "im" gives "Holmes_im", and the message is "flag: content".
 * The level picks the log method, and any level not listed goes to info.
 */
package unnamed;

import android.util.Log;

import com.alibaba.dingtalk.holmesinterface.HolmesLevel;

/**
 * Writes diagnosis reports (module, flag, content) to the device log at the report's level.
 */
public final class HolmesReporter {

    private static final HolmesReporter INSTANCE = new HolmesReporter();

    private HolmesReporter() {
    }

    public static HolmesReporter getInstance() {
        return INSTANCE;
    }

    public void report(String module, String flag, HolmesLevel level, String content) {
        String tag = "Holmes_" + module;
        String msg = flag + ": " + content;
        // Defaulting a null level here matters because a switch on a null enum throws
        // NullPointerException.
        if (level == null) {
            level = HolmesLevel.HolmesLevelInfo;
        }
        switch (level) {
            case HolmesLevelDebug:
                Log.d(tag, msg);
                break;
            case HolmesLevelWarn:
                Log.w(tag, msg);
                break;
            case HolmesLevelError:
                Log.e(tag, msg);
                break;
            default:
                Log.i(tag, msg);
                break;
        }
    }
}
