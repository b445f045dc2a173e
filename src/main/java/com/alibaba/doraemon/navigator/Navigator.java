package com.alibaba.doraemon.navigator;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.doraemon.Doraemon;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Opens the app's pages by their route URL. A route is an ACTION_VIEW intent for the URL,
 * limited to this app's package, so the activity whose intent filter declares the URL's scheme,
 * host and path opens. Use {@link #from} to navigate from a context (an activity keeps the new
 * page in its task and can get a result back).
 */
public class Navigator {
    public static final String NAVIGATOR_ARTIFACT = "NAVIGATOR";
    private static final String TAG = "Navigator";
    private static final List<NavHook> HOOKS = new CopyOnWriteArrayList<>();

    private final Context context;

    public Navigator(Context context) {
        this.context = context;
    }

    /** Adds a hook that sees every navigation before its page is started (once per hook). */
    public static void addHook(NavHook hook) {
        if (hook != null && !HOOKS.contains(hook)) {
            HOOKS.add(hook);
        }
    }

    public static void removeHook(NavHook hook) {
        HOOKS.remove(hook);
    }

    /** A navigator that starts pages from the given context. */
    public Navigator from(Context context) {
        return new Navigator(context);
    }

    public boolean to(String url) {
        return to(url, null, -1);
    }

    public boolean to(String url, IntentRewriter rewriter) {
        return to(url, rewriter, -1);
    }

    /**
     * Opens the page of the route; with a request code of 0 or more, from an activity, the page
     * answers that activity's onActivityResult. Returns whether a page was started or a hook
     * consumed the navigation.
     */
    public boolean to(String url, IntentRewriter rewriter, int requestCode) {
        Context from = context != null ? context : Doraemon.getContext();
        if (from == null || TextUtils.isEmpty(url)) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.setPackage(from.getPackageName());
        if (rewriter != null) {
            intent = rewriter.onIntentRewrite(intent);
            if (intent == null) {
                return false;
            }
        }
        for (NavHook hook : HOOKS) {
            if (hook.hook(from, intent, requestCode)) {
                return true;
            }
        }
        if (!(from instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        if (intent.getComponent() == null && from.getPackageManager().resolveActivity(intent, 0) == null) {
            Log.w(TAG, "no page for route " + url);
            return false;
        }
        try {
            if (requestCode >= 0 && from instanceof Activity) {
                ((Activity) from).startActivityForResult(intent, requestCode);
            } else {
                from.startActivity(intent);
            }
            return true;
        } catch (ActivityNotFoundException | SecurityException e) {
            Log.w(TAG, "cannot open route " + url, e);
            return false;
        }
    }
}
