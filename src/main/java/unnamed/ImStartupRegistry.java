package unnamed;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.lifecycle.APPStateListener;
import com.alibaba.doraemon.lifecycle.LifecycleMonitor;

/**
 * Hooks the IM module to the application's start: the app's first coming to the foreground marks
 * the end of start-up in ImStartupMonitor.
 */
public final class ImStartupRegistry {
    public static final ImStartupRegistry instance = new ImStartupRegistry();

    private boolean registered;

    private ImStartupRegistry() {
    }

    public synchronized void register() {
        if (registered) {
            return;
        }
        Object artifact = Doraemon.getArtifact(LifecycleMonitor.LIFECYCLE_ARTIFACT);
        if (!(artifact instanceof LifecycleMonitor)) {
            return;
        }
        registered = true;
        ((LifecycleMonitor) artifact).registerAppStateListener(new APPStateListener() {
            @Override
            public void onEnterForeground() {
                ImStartupMonitor.instance.markReady();
            }

            @Override
            public void onEnterBackground() {
            }
        });
    }
}
