package unnamed;

import android.util.Log;

import java.lang.reflect.Method;

/**
 * Calls a method by name where it may not exist on this platform or object; a failed call is
 * logged and gives null.
 */
public final class ReflectUtils {

    private ReflectUtils() {
    }

    public static Object invokeMethod(Class<?> cls, Object target, String name, Class<?>[] types, Object[] args) {
        if (cls == null || name == null) {
            return null;
        }
        try {
            Method method = cls.getMethod(name, types);
            return method.invoke(target, args);
        } catch (Exception e) {
            Log.w("ReflectUtils", "invoke " + cls.getName() + "." + name + " failed: " + e);
            return null;
        }
    }
}
