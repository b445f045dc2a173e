package com.alibaba.doraemon.impl.statistics.ut;

import android.util.Log;
import android.view.View;

import java.util.Map;

/**
 * User-tracking events: clicks and exposures of page controls, with their tracking position
 * ("spm"). There is no tracking server here, so each event is written to the log under the tag
 * "DoraemonUT".
 */
public final class DoraemonUT {
    private static final String TAG = "DoraemonUT";

    private DoraemonUT() {
    }

    /** A click on a control; spm is the full tracking position. */
    public static void uploadClickProps(View view, String controlName, Map<String, String> args, String spm) {
        log("click", view, controlName, args, "spm=" + spm);
    }

    /** A click on a control; spmD is the last part of the tracking position, under the page's. */
    public static void uploadClickPropsWithSpmD(View view, String controlName, Map<String, String> args, String spmD) {
        log("click", view, controlName, args, "spmD=" + spmD);
    }

    /** A click on a control of the named page. */
    public static void ctrlClicked(String page, String controlName, Map<String, String> args) {
        log("click", null, page + "/" + controlName, args, null);
    }

    /** An exposure of something on the named page, reported by the caller itself. */
    public static void exposureManual(String page, String name, String arg1, String arg2, Map<String, String> args) {
        log("exposure", null, page + "/" + name, args, "arg1=" + arg1 + " arg2=" + arg2);
    }

    private static void log(String event, View view, String name, Map<String, String> args, String extra) {
        if (!Log.isLoggable(TAG, Log.DEBUG)) {
            return;
        }
        StringBuilder line = new StringBuilder(event).append(' ').append(name);
        if (view != null) {
            line.append(" view=").append(view.getClass().getSimpleName());
        }
        if (args != null && !args.isEmpty()) {
            line.append(" args=").append(args);
        }
        if (extra != null) {
            line.append(' ').append(extra);
        }
        Log.d(TAG, line.toString());
    }
}
