/*
 * One shared instance is the tracking, navigation and callback helper. Tracking calls are logged
 * at debug level. The navigator comes from the Doraemon artifact, or a new one on the application
 * context. Callbacks are wrapped in a dynamic proxy that checks, on each call, whether their
 * activity or fragment is still alive, and answers dropped calls with a zero value.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.Log;

import androidx.fragment.app.Fragment;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.navigator.Navigator;
import com.alibaba.doraemon.statistics.Statistics;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.Map;

/**
 * The app's user-action tracker and its helpers. Clicks, exposures and custom events are written
 * as a log line (no analytics server exists); data points, counts and rates go through the
 * statistics this class extends. It also hands out the navigator and wraps callbacks so that an
 * answer arriving after their page has gone is dropped.
 */
public class ControlTracker extends Statistics {
    private static final String TAG = "ControlTracker";

    /**
     * Every getter below returns this same object, so counters and state inherited from Statistics
     * are shared app-wide.
     */
    public static final ControlTracker instance = new ControlTracker();

    public static ControlTracker getInstance() {
        return instance;
    }

    public static ControlTracker instance() {
        return instance;
    }

    public static ControlTracker get() {
        return instance;
    }

    public static ControlTracker getStatistics() {
        return instance;
    }

    public static ControlTracker statistics() {
        return instance;
    }

    public static ControlTracker getTracker() {
        return instance;
    }

    public static ControlTracker getCallbackFactory() {
        return instance;
    }

    public static ControlTracker getCallbackManager() {
        return instance;
    }

    public static ControlTracker getCallbackHelper() {
        return instance;
    }

    public static ControlTracker callbacks() {
        return instance;
    }

    /**
     * Like the other tracking methods, this only writes the arguments to the debug log with
     * Arrays.toString, so any argument shape is accepted.
     */
    public void ctrlClicked(Object... args) {
        Log.d(TAG, "click " + Arrays.toString(args));
    }

    public void uploadClickPropsWithSpmD(Object... args) {
        Log.d(TAG, "click " + Arrays.toString(args));
    }

    public void exposureManual(Object... args) {
        Log.d(TAG, "exposure " + Arrays.toString(args));
    }

    public void customEvent(String eventName, Map<String, String> properties) {
        Log.d(TAG, "custom " + eventName + " " + properties);
    }

    public static Navigator getNavigator() {
        Object navigator = Doraemon.getArtifact(Navigator.NAVIGATOR_ARTIFACT);
        // Uses the registered navigator artifact when it is one; otherwise each call builds a
        // fresh Navigator on the application context.
        return navigator instanceof Navigator ? (Navigator) navigator : new Navigator(AppContextHolder.getAppContext());
    }

    public static Navigator getNavigator(Context context) {
        return from(context);
    }

    /** The navigator starting from the given context. */
    public static Navigator from(Context context) {
        return getNavigator().from(context);
    }

    public static Navigator navigator(Context context) {
        return from(context);
    }

    public static Navigator navigatorFor(Context context) {
        return from(context);
    }

    public static Navigator navigatorFrom(Context context) {
        return from(context);
    }

    /**
     * The callback seen through the interface, bound to the activity: once the activity is
     * finishing or destroyed, calls are dropped.
     */
    public static <T> T wrapForActivity(Object callback, Class<T> iface, final Activity activity) {
        return bind(callback, iface, new Alive() {
            @Override
            public boolean alive() {
                return isActivityAlive(activity);
            }
        });
    }

    public static <T> T wrap(Object callback, Class<T> iface, Activity activity) {
        return wrapForActivity(callback, iface, activity);
    }

    public static <T> T wrapCallback(Object callback, Class<T> iface, Activity activity) {
        return wrapForActivity(callback, iface, activity);
    }

    public static <T> T bindLifecycle(Object callback, Class<T> iface, Activity activity) {
        return wrapForActivity(callback, iface, activity);
    }

    public <T> T newCallback(Object callback, Class<T> iface, Activity activity) {
        return wrapForActivity(callback, iface, activity);
    }

    /** As wrapForActivity, bound to the fragment: calls are dropped once it is no longer added. */
    public static <T> T wrapForFragment(Object callback, Class<T> iface, final Fragment fragment) {
        return bind(callback, iface, new Alive() {
            @Override
            public boolean alive() {
                // A detached fragment, or one whose activity is finishing or destroyed, counts as
                // gone.
                return fragment != null && fragment.isAdded() && isActivityAlive(fragment.getActivity());
            }
        });
    }

    private interface Alive {
        boolean alive();
    }

    private static boolean isActivityAlive(Activity activity) {
        // isDestroyed exists only from API 17, so older devices rely on isFinishing alone.
        return activity != null && !activity.isFinishing()
                && !(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed());
    }

    private static <T> T bind(final Object callback, Class<T> iface, final Alive alive) {
        // Without a usable interface no proxy can be built, so the callback itself is returned
        // unguarded (null when callback or iface is null).
        if (callback == null || iface == null || !iface.isInterface() || !iface.isInstance(callback)) {
            return iface == null || callback == null ? null : iface.cast(callback);
        }
        // The liveness check runs at each call rather than at wrap time, so a callback stays
        // usable until its page ends.
        Object proxy = Proxy.newProxyInstance(iface.getClassLoader(), new Class<?>[]{iface}, new InvocationHandler() {
            @Override
            public Object invoke(Object self, Method method, Object[] args) throws Throwable {
                // Methods declared by Object bypass the liveness check, so hashCode and toString
                // always reach the callback.
                if (method.getDeclaringClass() == Object.class) {
                    if ("equals".equals(method.getName())) {
                        // equals holds only for the proxy itself, keeping the wrapper distinct
                        // from the raw callback in collections.
                        return args != null && args.length == 1 && args[0] == self;
                    }
                    return method.invoke(callback, args);
                }
                if (!alive.alive()) {
                    Log.d(TAG, "dropped " + method.getName() + ", its page is gone");
                    // A dropped call must still return something the caller can unbox, hence the
                    // zero value for primitive return types.
                    return defaultValue(method.getReturnType());
                }
                try {
                    return method.invoke(callback, args);
                } catch (InvocationTargetException e) {
                    // Rethrows the callback's own exception rather than the reflection wrapper, so
                    // callers see what the callback threw.
                    throw e.getCause();
                }
            }
        });
        return iface.cast(proxy);
    }

    private static Object defaultValue(Class<?> type) {
        // A proxy returning null for a primitive return type would cause a NullPointerException on
        // unboxing, so each primitive gets its boxed zero instead.
        if (!type.isPrimitive() || type == void.class) {
            return null;
        }
        if (type == boolean.class) {
            return false;
        }
        if (type == char.class) {
            return '\0';
        }
        if (type == long.class) {
            return 0L;
        }
        if (type == float.class) {
            return 0f;
        }
        if (type == double.class) {
            return 0d;
        }
        if (type == byte.class) {
            return (byte) 0;
        }
        if (type == short.class) {
            return (short) 0;
        }
        // The remaining primitive type is int.
        return 0;
    }
}
