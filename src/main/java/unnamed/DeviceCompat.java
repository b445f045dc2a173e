package unnamed;

import android.os.Build;

/** What the device's system lets the app do. */
public final class DeviceCompat {

    private DeviceCompat() {
    }

    /**
     * Whether the input method may be told to send on enter in a multi-line text box (the expand
     * edit): input methods follow IME_ACTION_SEND on a text box without the multi-line flag from
     * Android 5 on.
     */
    public static boolean isExpandEditSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }
}
