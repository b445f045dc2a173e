package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;

import com.alibaba.doraemon.utils.CommonUtils;

public class ReceiverUtils {
    /**
     * Apps targeting API 34 running on API 34 or above must pass an export flag when registering a
     * receiver at runtime, so the exported form is used there.
     */
    public static void registerReceiverCompat(Context context, BroadcastReceiver receiver, IntentFilter intentFilter) {
        if (isAndroid14Target(context)) {
            context.registerReceiver(receiver, intentFilter, Context.RECEIVER_EXPORTED);
        } else {
            context.registerReceiver(receiver, intentFilter);
        }
    }

    // True when both the device and the app's target SDK are at API level 34 or above.
    public static boolean isAndroid14Target(Context context) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE && CommonUtils.getTargetSdkVersion(context) >= 34;
    }
}
