package unnamed;

import android.app.ActivityManager;
import android.content.Context;

import com.alibaba.doraemon.Doraemon;

/**
 * How capable the device is: 2 for a low-end one (the system says low-RAM, or it has less than
 * 3 GB of memory), 1 for a middle one (under 6 GB), 0 for a high-end one.
 */
public final class DeviceGrade {
    public static final int HIGH = 0;
    public static final int MIDDLE = 1;
    public static final int LOW = 2;

    private static final long GB = 1024L * 1024 * 1024;

    private DeviceGrade() {
    }

    public static int getGrade() {
        Context context = Doraemon.getContext();
        if (context == null) {
            return MIDDLE;
        }
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager == null) {
            return MIDDLE;
        }
        if (manager.isLowRamDevice()) {
            return LOW;
        }
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        manager.getMemoryInfo(info);
        if (info.totalMem <= 0) {
            return MIDDLE;
        }
        if (info.totalMem < 3 * GB) {
            return LOW;
        }
        return info.totalMem < 6 * GB ? MIDDLE : HIGH;
    }
}
