/*
 * Stand-in for the dynamic template engine's entry (outside code, not served by any registry): it
 * takes the app's start configuration and keeps it; no template is ever rendered.
 */
package com.taobao.android.dinamicx;

import android.content.Context;

import unnamed.DxInitConfig;

public final class DinamicXEngine {
    private static volatile DxInitConfig config;

    private DinamicXEngine() {
    }

    /** Starts the engine with the configuration; a null context is refused. */
    public static void z(Context context, DxInitConfig initConfig) {
        if (context == null || initConfig == null) {
            throw new IllegalArgumentException("context and config are required");
        }
        config = initConfig;
    }

    /** The configuration the engine was started with; null before it was started. */
    public static DxInitConfig config() {
        return config;
    }
}
