package unnamed;

import android.app.Activity;
import android.util.Log;

import com.alibaba.doraemon.utils.CallbackUtils;
import com.alibaba.laiwang.photokit.picker.commercial.GetHDVideoRightsResponse;
import com.alibaba.wukong.Callback;

/**
 * Asks the server for the user's high-definition video right. The rights service is reached only
 * through the network layer, which has no connection here: a request answers through its error
 * path, as on a device without a network.
 */
public final class HdVideoRightsHelper {
    private static final String TAG = "HdVideoRights";

    private HdVideoRightsHelper() {
    }

    public static void requestRights(Activity activity, long uid, Callback<GetHDVideoRightsResponse> callback) {
        Log.i(TAG, "request hd video rights, uid=" + uid);
        if (callback != null) {
            CallbackUtils.onException(callback, "-1", "network unavailable");
        }
    }

    /** Logs the outcome of a rights check. */
    public static void onRightsChecked(boolean hasRight, boolean showUpgradeNote) {
        Log.i(TAG, "hd video rights checked, right=" + hasRight + ", upgradeNote=" + showUpgradeNote);
    }
}
