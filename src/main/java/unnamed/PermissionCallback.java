package unnamed;

import android.util.Log;

/**
 * The outcome of a runtime permission request made through PermissionHelper: grant when every
 * permission is held, onDenied when one was refused, onNeverAsk when one was refused for good (the
 * system will not ask again). The base methods only log the outcome.
 */
public abstract class PermissionCallback {
    private static final String TAG = "PermissionCallback";

    public void grant() {
        Log.i(TAG, "granted");
    }

    public void onDenied() {
        Log.i(TAG, "denied");
    }

    public void onNeverAsk() {
        Log.i(TAG, "denied, never ask again");
    }
}
