/*
 * Stand-in for the IM client library's entry point (outside code, not served by any registry).
 * getIMService hands out the in-memory services (ConversationService, MessageService,
 * MessageBuilder). Any other service interface gets a stand-in that answers each call as the
 * library does offline: a callback among the arguments gets onException, and the call returns
 * null, false or 0.
 */
package com.alibaba.wukong.im;

import com.alibaba.wukong.Callback;
import com.alibaba.wukong.CallbackUtils;
import com.alibaba.wukong.auth.AuthService;
import com.alibaba.wukong.im.categoryv2.IConvSpecialMessageHandler;

import java.lang.reflect.Proxy;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.WkPlugin;

public final class IMEngine {
    static final String CODE_OFFLINE = "err_offline";

    private static final Map<Class<?>, Object> offlineServices = new ConcurrentHashMap<>();

    /** Media access rules of the account. */
    public interface AuthProvider {
        /** Whether media ids must be exchanged for authorized ones before use. */
        boolean useAuth();
    }

    private static final AuthProvider AUTH_PROVIDER = () -> false;

    private IMEngine() {
    }

    private static volatile IConvSpecialMessageHandler specialMessageHandler;

    /** The app's hook that tells which messages count as special for the conversation list. */
    public static void setConvSpecialMessageHandler(IConvSpecialMessageHandler handler) {
        specialMessageHandler = handler;
    }

    private static final List<WkPlugin> plugins = new CopyOnWriteArrayList<>();

    /** Adds a plug-in that takes part in sending messages (see WkPlugin); each is kept once. */
    public static void registerPlugin(WkPlugin plugin) {
        if (plugin != null && !plugins.contains(plugin)) {
            plugins.add(plugin);
        }
    }

    static List<WkPlugin> plugins() {
        return plugins;
    }

    private static final MarkdownToRichTextConvertor MARKDOWN_CONVERTOR = new MarkdownToRichTextConvertor();

    /** The library's markdown to rich-text converter. */
    public static MarkdownToRichTextConvertor getMarkdownToRichTextConvertor() {
        return MARKDOWN_CONVERTOR;
    }

    /** Whether the library has been started; it needs nothing to start, so it always is. */
    public static boolean isInitialized() {
        return true;
    }

    /** The logged-in user's id (see AuthService). */
    public static long getUid() {
        return AuthService.getInstance().getOpenId();
    }

    /** No media is authorized without a server, so useAuth() is false. */
    public static AuthProvider getAuthProvider() {
        return AUTH_PROVIDER;
    }

    @SuppressWarnings("unchecked")
    public static <T> T getIMService(Class<T> service) {
        if (service == null) {
            return null;
        }
        LocalIMStore store = LocalIMStore.get();
        if (service.isInstance(store)) {
            return (T) store;
        }
        if (!service.isInterface()) {
            return null;
        }
        return (T) offlineServices.computeIfAbsent(service, IMEngine::offlineService);
    }

    private static Object offlineService(final Class<?> service) {
        return Proxy.newProxyInstance(service.getClassLoader(), new Class<?>[]{service}, (proxy, method, args) -> {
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
            if (args != null) {
                for (Object arg : args) {
                    if (arg instanceof Callback) {
                        CallbackUtils.onException((Callback<?>) arg, CODE_OFFLINE, method.getName() + " needs the server");
                    }
                }
            }
            Class<?> type = method.getReturnType();
            if (type == boolean.class) {
                return false;
            }
            if (type == void.class || !type.isPrimitive()) {
                return null;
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
            if (type == int.class) {
                return 0;
            }
            if (type == short.class) {
                return (short) 0;
            }
            return (byte) 0;
        });
    }
}
