/*
 * Writes module-tagged log lines: each public trace method passes a fixed module name to trace,
 * which builds one message of the form "tag=<tag> <item> <item> " from the tag and every vararg
 * item and hands it to AppLogger.log with the module and tag. The module name keeps logs from
 * different areas apart, and no state is kept between calls.
 */
package com.alibaba.lightapp.runtime.weex.monitor;

import com.alibaba.android.dingtalkbase.utils.StringUtils;
import com.alibaba.doraemon.performance.DDStringBuilder;
import com.alibaba.doraemon.performance.DDStringBuilderProxy;

import unnamed.AppLogger;

/**
 * 分模块的log工具类
 */
public class WeexLogger {

    private static final String MODULE_API = "weex_api";
    private static final String MODULE_CORE = "weex_core";
    private static final String MODULE_APP = "weex_app";
    private static final String MODULE_MAIN = "weex_main";
    private static final String MODULE_NET = "weex_net";
    private static final String MODULE_PERF = "weex_perf";
    private static final String MODULE_TASK = "weex_task";
    private static final String MODULE_DATA = "weex_data";
    private static final String MODULE_DEBUG = "weex_debug";

    /**
     * Public, unlike the other module names, so callers can pass it straight to trace or compare
     * against it.
     */
    public final static String MODULE_SDK_LOG = "weex_log_sdk";

    private static final String TAG = "WeexLogger";

    public static void traceApi(String tag, Object... msgArray) {
        trace(MODULE_API, tag, msgArray);
    }

    public static void traceCore(String tag, Object... msgArray) {
        trace(MODULE_CORE, tag, msgArray);
    }

    public static void traceApp(String tag, Object... msgArray) {
        trace(MODULE_APP, tag, msgArray);
    }

    public static void traceMain(String tag, Object... msgArray) {
        trace(MODULE_MAIN, tag, msgArray);
    }

    public static void traceNet(String tag, Object... msgArray) {
        trace(MODULE_NET, tag, msgArray);
    }

    public static void tracePerf(String tag, Object... msgArray) {
        trace(MODULE_PERF, tag, msgArray);
    }

    public static void traceTask(String tag, Object... msgArray) {
        trace(MODULE_TASK, tag, msgArray);
    }

    public static void traceData(String tag, Object... msgArray) {
        trace(MODULE_DATA, tag, msgArray);
    }

    public static void traceDebug(String tag, Object... msgArray) {
        trace(MODULE_DEBUG, tag, msgArray);
    }

    public static void traceSDKLog(String tag, Object... msgArray) {
        trace(MODULE_SDK_LOG, tag, msgArray);
    }

    /**
     * Any module string is accepted, not just the constants above. With tag "Net" and items "a", 3
     * the message becomes "tag=Net a 3 ", since each item gets one trailing space.
     */
    public static void trace(String module, String tag, Object... msgArray) {
        try {
            DDStringBuilder ddStringBuilder = DDStringBuilderProxy.getDDStringBuilder();
            ddStringBuilder.append("tag=");
            ddStringBuilder.append(tag);
            ddStringBuilder.append(" ");
            for (Object item : msgArray) {
                ddStringBuilder.append(item);
                ddStringBuilder.append(" ");
            }
            final String s = ddStringBuilder.toString();
            AppLogger.log(module, tag, s);
            StringUtils.concat("module=", module, ", ", s);
        } catch (Throwable ignore) {
            ignore.printStackTrace();
        }
    }
}
