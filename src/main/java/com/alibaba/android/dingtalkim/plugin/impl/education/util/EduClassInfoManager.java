package com.alibaba.android.dingtalkim.plugin.impl.education.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.AppContextHolder;

/**
 * Which class of a school each education group stands for (group id to class name), kept on the
 * device; init() loads it into memory.
 */
public final class EduClassInfoManager {
    private static final String PREFS = "im_edu_class_info";
    private static final Map<String, String> CLASS_NAMES = new ConcurrentHashMap<>();

    private EduClassInfoManager() {
    }

    public static void init() {
        SharedPreferences prefs = prefs();
        if (prefs == null) {
            return;
        }
        CLASS_NAMES.clear();
        for (Map.Entry<String, ?> entry : prefs.getAll().entrySet()) {
            if (entry.getValue() instanceof String) {
                CLASS_NAMES.put(entry.getKey(), (String) entry.getValue());
            }
        }
    }

    /** The class name of the group, or null when it is no class group. */
    public static String getClassName(String cid) {
        return cid == null ? null : CLASS_NAMES.get(cid);
    }

    public static void setClassName(String cid, String className) {
        if (cid == null) {
            return;
        }
        SharedPreferences prefs = prefs();
        if (className == null) {
            CLASS_NAMES.remove(cid);
            if (prefs != null) {
                prefs.edit().remove(cid).apply();
            }
        } else {
            CLASS_NAMES.put(cid, className);
            if (prefs != null) {
                prefs.edit().putString(cid, className).apply();
            }
        }
    }

    private static SharedPreferences prefs() {
        Context context = AppContextHolder.getInstance().getContext();
        return context == null ? null : context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
