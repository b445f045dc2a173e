package com.alibaba.doraemon.performance;

/**
 * Hands out string builders. Each call returns a new, empty builder, so a caller may hold several
 * at once.
 */
public final class DDStringBuilderProxy {
    private DDStringBuilderProxy() {
    }

    public static DDStringBuilder getDDStringBuilder() {
        return new DDStringBuilder();
    }
}
