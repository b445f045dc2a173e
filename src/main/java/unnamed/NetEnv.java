package unnamed;

import com.alibaba.doraemon.Doraemon;

/**
 * The app's network environment: whether this is a debug build.
 */
public final class NetEnv {

    private NetEnv() {
    }

    public static boolean isDebug() {
        return Doraemon.isDebugMode();
    }
}
