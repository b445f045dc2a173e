/*
 * Hands out one proxy per interface, cached in CLIENTS, unless a local server is registered for
 * that interface; getService checks for a local server first. Each call on a proxy goes through
 * OfflineCall, which tries every argument as a callback to fail and returns the zero value of the
 * method's return type. Failures are posted to the main thread, so a callback runs only after the
 * call has returned.
 */
package unnamed;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Gives the client of a server interface (an RPC service). No server is reachable here, so each
 * call answers the way a call made without a network does: the callback among its arguments hears
 * onException with "network_unavailable" on the main thread, and the call itself returns no value.
 * A callback is a LoadCallback, or any object with a public onException(String, String[, Throwable]).
 */
public final class ServiceLocator2 {
    public static final String ERROR_CODE = "network_unavailable";
    public static final String ERROR_REASON = "no network connection";

    /**
     * Proxies by interface, built on first lookup and kept for the process, so repeated lookups
     * get the same proxy.
     */
    private static final Map<Class<?>, Object> CLIENTS = new ConcurrentHashMap<>();
    /** Servers on this machine that answer a service in place of the unreachable one. */
    private static final Map<Class<?>, Object> LOCAL_SERVERS = new ConcurrentHashMap<>();

    private ServiceLocator2() {
    }

    public static <T> T getService(Class<T> service) {
        // A registered local server wins over a proxy, even one built earlier, so setLocalServer
        // takes effect at the next lookup.
        Object local = LOCAL_SERVERS.get(service);
        if (local != null) {
            return service.cast(local);
        }
        Object client = CLIENTS.get(service);
        if (client == null) {
            // Proxy.newProxyInstance throws IllegalArgumentException when service is a class
            // rather than an interface.
            client = Proxy.newProxyInstance(service.getClassLoader(), new Class<?>[]{service}, new OfflineCall(service));
            CLIENTS.put(service, client);
        }
        return service.cast(client);
    }

    public static <T> T get(Class<T> service) {
        return getService(service);
    }

    /**
     * Points the service at a server on this machine (a stand-in of the service); null points it
     * back at the unreachable server.
     */
    public static <T> void setLocalServer(Class<T> service, T server) {
        // After removal, the next getService returns the cached proxy, or a newly built one.
        if (server == null) {
            LOCAL_SERVERS.remove(service);
        } else {
            LOCAL_SERVERS.put(service, server);
        }
    }

    private static final class OfflineCall implements InvocationHandler {
        private final Class<?> service;

        OfflineCall(Class<?> service) {
            this.service = service;
        }

        @Override
        public Object invoke(Object proxy, Method method, Object[] args) {
            // Object methods are answered by the proxy itself: equals is identity, hashCode is the
            // identity hash, and toString (the default case) gives the interface name followed by
            // "(offline)".
            if (method.getDeclaringClass() == Object.class) {
                switch (method.getName()) {
                    case "equals":
                        return proxy == args[0];
                    case "hashCode":
                        return System.identityHashCode(proxy);
                    default:
                        return service.getName() + "(offline)";
                }
            }
            // Every argument is tried, so a call with two callbacks fails both; a call with no
            // arguments gets null args and only returns the default.
            if (args != null) {
                for (Object arg : args) {
                    fail(arg);
                }
            }
            return defaultValue(method.getReturnType());
        }

        private static void fail(final Object callback) {
            // Checked first: a LoadCallback hears the three-argument onException with a null
            // cause.
            if (callback instanceof LoadCallback) {
                MainThreadHandler.getInstance().post(
                        () -> ((LoadCallback<?>) callback).onException(ERROR_CODE, ERROR_REASON, null));
                return;
            }
            if (callback == null) {
                return;
            }
            if (callback instanceof com.laiwang.idl.client.RequestHandler) {
                MainThreadHandler.getInstance().post(() -> ((com.laiwang.idl.client.RequestHandler<?>) callback).caught(
                        new com.laiwang.idl.service.ResultError(ERROR_CODE, ERROR_REASON),
                        new java.io.IOException(ERROR_REASON)));
                return;
            }
            // getMethods lists public methods only, inherited ones included; the first onException
            // taking (String, String) or (String, String, Throwable) is used. An argument with
            // neither, such as a plain String, is left alone.
            for (final Method method : callback.getClass().getMethods()) {
                if (!"onException".equals(method.getName())) {
                    continue;
                }
                Class<?>[] types = method.getParameterTypes();
                boolean withCause = types.length == 3 && types[2] == Throwable.class;
                if ((types.length == 2 || withCause) && types[0] == String.class && types[1] == String.class) {
                    final Object[] values = withCause
                            ? new Object[]{ERROR_CODE, ERROR_REASON, null}
                            : new Object[]{ERROR_CODE, ERROR_REASON};
                    MainThreadHandler.getInstance().post(() -> {
                        try {
                            // Needed when the method is public but its declaring class is not, as
                            // with an anonymous callback class.
                            method.setAccessible(true);
                            method.invoke(callback, values);
                        } catch (ReflectiveOperationException e) {
                            // A reflection failure is thrown on the main thread, not in the code
                            // that called the service.
                            throw new IllegalStateException(e);
                        }
                    });
                    return;
                }
            }
        }

        private static Object defaultValue(Class<?> type) {
            // Reference types and void get null; a null returned for a primitive return type would
            // make the proxy throw NullPointerException, so primitives get a boxed zero instead.
            if (!type.isPrimitive() || type == void.class) {
                return null;
            }
            if (type == boolean.class) {
                return false;
            }
            if (type == char.class) {
                return (char) 0;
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
            // int is the only primitive type left, so it gets Integer 0.
            return 0;
        }
    }
}
