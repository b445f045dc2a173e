package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

/**
 * Hooks the IM module to the application's start: the first screen resumed marks the end of
 * start-up in ImStartupMonitor.
 */
public final class ImStartupRegistry {
    public static final ImStartupRegistry instance = new ImStartupRegistry();

    private boolean registered;

    private ImStartupRegistry() {
    }

    public synchronized void register() {
        Context context = AppContextHolder.getInstance().getContext();
        if (registered || !(context instanceof Application)) {
            return;
        }
        registered = true;
        final Application application = (Application) context;
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityResumed(Activity activity) {
                ImStartupMonitor.instance.markReady();
                application.unregisterActivityLifecycleCallbacks(this);
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }
}
