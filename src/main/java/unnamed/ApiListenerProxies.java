package unnamed;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * Wraps listeners and callbacks so that they are told on the main thread; the form that takes an
 * activity also drops every call once that activity is finishing or destroyed.
 */
public final class ApiListenerProxies {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private ApiListenerProxies() {
    }

    /** The listener, told on the main thread. */
    public static <T> ApiEventListener<T> wrap(final ApiEventListener<T> listener) {
        if (listener == null) {
            return null;
        }
        return new ApiEventListener<T>() {
            @Override
            public void onDataReceived(final T data) {
                runOnMain(() -> listener.onDataReceived(data));
            }

            @Override
            public void onException(final String code, final String reason) {
                runOnMain(() -> listener.onException(code, reason));
            }

            @Override
            public void onProgress(final Object data, final int progress) {
                runOnMain(() -> listener.onProgress(data, progress));
            }
        };
    }

    /**
     * A proxy of the listener interface type: each call reaches the listener on the main thread,
     * unless the activity is finishing or destroyed by then, when it is dropped.
     */
    @SuppressWarnings("unchecked")
    public static <T> T wrap(final T listener, Class<T> type, final Activity activity) {
        if (listener == null || type == null || !type.isInterface()) {
            return listener;
        }
        InvocationHandler handler = new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, final Method method, final Object[] args) throws Throwable {
                if (method.getDeclaringClass() == Object.class) {
                    return method.invoke(listener, args);
                }
                runOnMain(() -> {
                    if (activity != null && (activity.isFinishing() || activity.isDestroyed())) {
                        return;
                    }
                    try {
                        method.invoke(listener, args);
                    } catch (Exception e) {
                        Logger.e("ApiListenerProxies", "listener call failed: ", method.getName(), " ", e);
                    }
                });
                return null;
            }
        };
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, handler);
    }

    private static void runOnMain(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            MAIN.post(runnable);
        }
    }
}
