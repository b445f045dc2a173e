package unnamed;

import android.app.Activity;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * Wraps a callback so that it is dropped once the screen it belongs to is gone: calls made after
 * the activity finished (or after the lifecycle owner, when one is given, was destroyed) do not
 * reach it. The screen is held weakly, so a pending request does not keep it alive.
 */
public final class CallbackProxy {

    private CallbackProxy() {
    }

    /** The callback seen through the interface type, bound to the context (an activity). */
    public static <T> T wrap(Object callback, Class<T> type, Object context) {
        return wrap(callback, type, context, null);
    }

    /** As {@link #wrap(Object, Class, Object)}, bound to the lifecycle owner as well when given. */
    @SuppressWarnings("unchecked")
    public static <T> T wrap(final Object callback, Class<T> type, Object context, LifecycleOwner owner) {
        if (callback == null || type == null || !type.isInterface()) {
            return (T) callback;
        }
        final WeakReference<Object> contextRef = new WeakReference<>(context);
        final WeakReference<LifecycleOwner> ownerRef = owner == null ? null : new WeakReference<>(owner);
        InvocationHandler handler = new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                if (method.getDeclaringClass() == Object.class) {
                    return method.invoke(callback, args);
                }
                if (isGone(contextRef, ownerRef)) {
                    return defaultValue(method.getReturnType());
                }
                try {
                    return method.invoke(callback, args);
                } catch (InvocationTargetException e) {
                    throw e.getCause() != null ? e.getCause() : e;
                }
            }
        };
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, handler);
    }

    private static boolean isGone(WeakReference<Object> contextRef, WeakReference<LifecycleOwner> ownerRef) {
        Object context = contextRef.get();
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (activity.isFinishing() || activity.isDestroyed()) {
                return true;
            }
        }
        if (ownerRef != null) {
            LifecycleOwner owner = ownerRef.get();
            return owner == null || owner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED;
        }
        return false;
    }

    private static Object defaultValue(Class<?> type) {
        if (type == boolean.class) {
            return Boolean.FALSE;
        } else if (type == int.class || type == short.class || type == byte.class) {
            return 0;
        } else if (type == long.class) {
            return 0L;
        } else if (type == float.class) {
            return 0f;
        } else if (type == double.class) {
            return 0d;
        } else if (type == char.class) {
            return '\0';
        }
        return null;
    }
}
