/*
 * Stand-in for the trace log of the long-link client (outside code, not served by any
 * registry). Lines go to the Android log under the tag "TraceLogger".
 */
package com.laiwang.protocol.android.log;

import android.util.Log;

import com.laiwang.protocol.log.ILog;

public final class TraceLogger {
    private static final String TAG = "TraceLogger";

    private TraceLogger() {
    }

    /** A general line. */
    public static void g(String message) {
        Log.i(TAG, String.valueOf(message));
    }

    /** A line of the given part of the client. */
    public static void x(String tag, String message) {
        Log.i(TAG, tag + ": " + message);
    }

    /** A formatted line of the given part of the client. */
    public static void y(String tag, String format, Object... args) {
        Log.i(TAG, tag + ": " + String.format(format, args));
    }

    /** A line of the part of the client with the tag. */
    public static void x(ILog.LogTag tag, String message) {
        x(String.valueOf(tag), message);
    }

    /** A formatted line of the part of the client with the tag. */
    public static void y(ILog.LogTag tag, String format, Object... args) {
        y(String.valueOf(tag), format, args);
    }

    /** A plain line. */
    public static void log(String message) {
        Log.i(TAG, String.valueOf(message));
    }
}
