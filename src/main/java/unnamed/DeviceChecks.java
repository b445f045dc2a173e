package unnamed;

import android.os.Build;

public class DeviceChecks {

    /**
     * Checks whether the device board is "ailabs_s1".
     *
     */
    public static boolean isAilabsBoard() {
        // Exact, case-sensitive match. Any other board returns false.
        String board = Build.BOARD;
        switch (board) {
            case "ailabs_s1":
                return true;
        }
        return false;
    }

    /**
     * Checks whether the device model is "HM NOTE 1S".
     *
     */
    public static boolean isHmNote1S() {
        // Exact, case-sensitive match on the model string. Anything else returns false.
        String model = com.alibaba.wireless.security.aopsdk.replace.android.os.Build.getMODEL();
        switch (model) {
            case "HM NOTE 1S":
                return true;
        }
        return false;
    }

}
