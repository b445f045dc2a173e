/*
 * Resolves the current process to MAIN or SECONDARY by comparing its name with the package name; a
 * name that cannot be found counts as MAIN.
 */
package unnamed;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;

import com.alibaba.dingtalk.startup.process.Process;

import java.util.List;

/** Tells which of the app's processes the code runs in: the main one bears the package's name. */
public final class ProcessResolver {
    private ProcessResolver() {
    }

    public static Process resolve(Context context) {
        String name = processName(context);
        return name == null || name.equals(context.getPackageName()) ? Process.MAIN : Process.SECONDARY;
    }

    private static String processName(Context context) {
        // From API 28 the platform reports the process name directly; earlier versions search the
        // running processes for this process's pid.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return Application.getProcessName();
        }
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = manager == null ? null : manager.getRunningAppProcesses();
        if (processes != null) {
            int pid = android.os.Process.myPid();
            for (ActivityManager.RunningAppProcessInfo info : processes) {
                if (info.pid == pid) {
                    return info.processName;
                }
            }
        }
        // With no manager, no list or no matching pid, the name stays null, which resolve treats
        // as MAIN.
        return null;
    }
}
