package com.alibaba.lightapp.runtime;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Runs a page's API calls on its plugins: finds the {@link PluginAction} method of the plugin,
 * runs it (off the main thread when async) and hands its answer, or the answers it sends later
 * through the callback id, to the page's listener on the main thread.
 */
public class ActionDispatcher implements IPluginManagerContext {

    /** The page side: receives every answer on the main thread. */
    public interface ResponseListener {
        void onResponse(String callbackId, ActionResponse response, boolean keepCallback);
    }

    private static final Executor DEFAULT_EXECUTOR = Executors.newCachedThreadPool(r -> {
        Thread thread = new Thread(r, "lightapp-action");
        thread.setDaemon(true);
        return thread;
    });

    private final Context context;
    private final ResponseListener listener;
    private final Executor asyncExecutor;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Map<Class<? extends Plugin>, Plugin> plugins = new LinkedHashMap<>();
    private volatile String pageUrl;

    public ActionDispatcher(Context context, ResponseListener listener) {
        this(context, listener, DEFAULT_EXECUTOR);
    }

    public ActionDispatcher(Context context, ResponseListener listener, Executor asyncExecutor) {
        this.context = context;
        this.listener = listener;
        this.asyncExecutor = asyncExecutor;
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public void sendResponse(String callbackId, ActionResponse response, boolean keepCallback) {
        if (listener == null || response == null) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            listener.onResponse(callbackId, response, keepCallback);
        } else {
            mainHandler.post(() -> listener.onResponse(callbackId, response, keepCallback));
        }
    }

    /** The address of the page the calls come from; each request carries it. */
    public void setPageUrl(String pageUrl) {
        this.pageUrl = pageUrl;
    }

    /** The page's instance of the plugin, made and bound on first use. */
    public synchronized <T extends Plugin> T getPlugin(Class<T> type) {
        Plugin plugin = plugins.get(type);
        if (plugin == null) {
            try {
                plugin = type.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException("cannot create plugin " + type.getName(), e);
            }
            plugin.initialize(this);
            plugins.put(type, plugin);
        }
        return type.cast(plugin);
    }

    /** Runs the named action of the plugin with the page's arguments. */
    public void dispatch(Class<? extends Plugin> type, String action, JSONObject args, String callbackId) {
        Plugin plugin = getPlugin(type);
        Method method = findAction(type, action);
        if (method == null) {
            sendResponse(callbackId, new ActionResponse(ActionResponse.Status.ERROR,
                    Plugin.buildErrorResult(1, "no such action: " + action)), false);
            return;
        }
        ActionRequest request = new ActionRequest(args, callbackId);
        request.url = pageUrl;
        Runnable run = () -> invoke(plugin, method, request);
        if (method.getAnnotation(PluginAction.class).async()) {
            asyncExecutor.execute(run);
        } else {
            run.run();
        }
    }

    private void invoke(Plugin plugin, Method method, ActionRequest request) {
        ActionResponse response;
        try {
            response = (ActionResponse) method.invoke(plugin, request);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause() != null ? e.getCause() : e;
            response = new ActionResponse(ActionResponse.Status.ERROR,
                    Plugin.buildErrorResult(3, String.valueOf(cause.getMessage())));
        } catch (IllegalAccessException e) {
            response = new ActionResponse(ActionResponse.Status.ERROR,
                    Plugin.buildErrorResult(3, e.getMessage()));
        }
        // A further answer arrives later through the plugin's callback.
        if (response != null && !response.further) {
            sendResponse(request.callbackId, response, false);
        }
    }

    private static Method findAction(Class<?> type, String action) {
        for (Method method : type.getMethods()) {
            if (method.getName().equals(action) && method.getAnnotation(PluginAction.class) != null
                    && method.getParameterCount() == 1
                    && method.getParameterTypes()[0] == ActionRequest.class) {
                return method;
            }
        }
        return null;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        for (Plugin plugin : snapshot()) {
            plugin.onActivityResult(requestCode, resultCode, data);
        }
    }

    /** Ends the page: every plugin is told and dropped. */
    public void destroy() {
        List<Plugin> all = snapshot();
        synchronized (this) {
            plugins.clear();
        }
        for (Plugin plugin : all) {
            plugin.onDestroy();
        }
    }

    private synchronized List<Plugin> snapshot() {
        return new ArrayList<>(plugins.values());
    }
}
