package unnamed;

import android.app.Activity;

import com.alibaba.doraemon.threadpool.Thread;

/** Worker threads by group, and whether a page is still alive. */
public final class AppUtils {
    private AppUtils() {
    }

    public static Thread getThread(String group) {
        return DensityUtils.newThread(group);
    }

    public static boolean isActivityAlive(Activity activity) {
        return ActivityUtils.isActivityAlive(activity);
    }
}
