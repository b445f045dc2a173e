package com.alibaba.alimei.restfulapi.utils;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Helpers of the mail server client.
 */
public final class CommonUtils {
    private CommonUtils() {
    }

    /** The stack trace of the throwable as text; empty for null. */
    public static String getStackTrace(Throwable throwable) {
        if (throwable == null) {
            return "";
        }
        StringWriter writer = new StringWriter();
        throwable.printStackTrace(new PrintWriter(writer));
        return writer.toString();
    }
}
