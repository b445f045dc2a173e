/*
 * Static device probes: the model name, with a cache, model lists for blocked, low-end and special
 * devices, CPU core count from sysfs, total RAM, the debuggable flag and the ARMv7 ABI.
 * isLowEndDevice combines the core count with total memory. The shared static state is
 * cachedModel, filled lazily by getModel, and application, which callers must assign before
 * isDebuggable can report anything but false. The model-list checks call the imported Build
 * wrapper on each use instead of the cache.
 */
package unnamed;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.text.TextUtils;

import com.alibaba.wireless.security.aopsdk.replace.android.os.Build;

import java.io.File;
import java.io.FileFilter;
import java.util.Arrays;
import java.util.HashSet;
import java.util.regex.Pattern;

public class DeviceInfo {
    /**
     * Matched with contains in isBlockedModel, so any model string that includes a keyword counts
     * as blocked.
     */
    public static final String[] blockedModelKeywords = {
            "GT-I9500"
    };

    /**
     * Checked by exact set membership, unlike the substring match used for blocked models, so "MI
     * 2S" matches but "MI 2SC" does not.
     */
    public static HashSet<String> specialModels = new HashSet<String>(Arrays.asList("MI 2S"));


    public static String cachedModel;

    public static String getModel() {
        // A null model is never stored, so getModel queries Build again on the next call until a
        // non-null value arrives.
        if (cachedModel != null) {
            return cachedModel;
        } else {
            cachedModel = Build.getMODEL();
            return cachedModel;
        }
    }

    public static int getCpuCoreCount() {
        // Counts entries named cpu followed by exactly one digit, for example cpu0 to cpu7 gives 8
        // while cpufreq and cpuidle are skipped; cpu10 and above are not matched, so the count
        // tops out at 10. Any exception, including the NullPointerException when listFiles returns
        // null, falls back to 1.
        try {
            // Get directory containing CPU info
            final File dir = new File("/sys/devices/system/cpu/");
            // Filter to only list the devices we care about
            final File[] files = dir.listFiles(new FileFilter() {

                @Override
                public boolean accept(File file) {
                    //Check if filename is "cpu", followed by a single digit number
                    if (Pattern.matches("cpu[0-9]", file.getName())) {
                        return true;
                    }

                    return false;
                }

            });

            // Return the number of cores (virtual CPU devices)
            return files.length;

        } catch (Exception e) {
            // Print exception
            e.printStackTrace();
            // Default to return 1 core
            return 1;
        }
    }

    @TargetApi(16)
    public static long getTotalMemoryMb(Context context) {
        ActivityManager.MemoryInfo memoryInfo = null;
        long totalMb = 0;
        if (context != null) {
            ActivityManager activityManager = (ActivityManager) context.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
            memoryInfo = new ActivityManager.MemoryInfo();
            if (activityManager != null) {
                activityManager.getMemoryInfo(memoryInfo);
            }
            // Divides bytes by 1048576 (2^20), so 2147483648 bytes gives 2048. A missing
            // ActivityManager leaves totalMem at 0, and a null context returns 0 too; either way
            // isLowEndDevice then reports true.
            totalMb = memoryInfo.totalMem / 1048576L;
        }
        return totalMb;
    }

    public static Application application;

    /**
     * 是否是 debug 环境，只有初始化后才能正确获取
     */
    public static boolean isDebuggable() {
        if (application == null) {
            return false;
        }
        try {
            ApplicationInfo info = application.getApplicationInfo();
            return (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static boolean isArmeabiV7() {
        // Reads the platform android.os.Build, not the imported Build wrapper; the substring test
        // accepts any ABI string containing armeabi-v7a.
        String cpuAbi = android.os.Build.CPU_ABI;
        if (TextUtils.isEmpty(cpuAbi)) {
            return false;
        }
        if (cpuAbi.contains("armeabi-v7a")) {
            return true;
        }
        return false;
    }

    public static boolean isBlockedModel() {
        try {
            for (String key : DeviceInfo.blockedModelKeywords) {
                // An empty model makes the first iteration return false before any keyword is
                // tried.
                if (TextUtils.isEmpty(Build.getMODEL())) {
                    return false;
                }
                if (Build.getMODEL().contains(key)) {
                    return true;
                }
            }
            return false;
        } catch (Throwable throwable) {
            throw throwable;
        }

    }

    public static boolean isLowEndModel() {
        try {
            if (TextUtils.isEmpty(Build.getMODEL())) {
                return false;
            }
            // ZTE U930 must match exactly, while the other two names only need to appear somewhere
            // in the model string.
            if (Build.getMODEL().equals("ZTE U930")) {
                return true;
            }
            if (Build.getMODEL().contains("GT-S7568")) {
                return true;
            }
            if (Build.getMODEL().contains("HUAWEI C8816")) {
                return true;
            }
            return false;
        } catch (Throwable throwable) {
            throw throwable;
        }
    }

    public static int getSpecialModelCode() {
        if (specialModels.contains(getModel()))
            return 1;
        return 0;
    }

    /**
     * The mirror of getSpecialModelCode: for a given model exactly one of the two returns 1.
     */
    public static int getNormalModelCode() {
        if (specialModels.contains(getModel()))
            return 0;
        return 1;
    }

    /**
     * 是否是低端机
     */
    public static boolean isLowEndDevice(Context context) {
        // Fewer than 2 cores or under 800 MB total memory both mark the device low-end; 4 cores
        // with 768 MB returns true, and so does a null context because the memory reads 0.
        if (getCpuCoreCount() < 2) {
            return true;
        }
        if (getTotalMemoryMb(context) < 800) {
            return true;
        }
        return false;
    }
}
