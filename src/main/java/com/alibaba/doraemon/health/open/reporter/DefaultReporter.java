package com.alibaba.doraemon.health.open.reporter;

import unnamed.AppLogger;

/**
 * The built-in reporter: writes what it is given to the app log.
 *
 * @param <T> the kind of information the monitor collects
 */
public class DefaultReporter<T> implements IMonitorReporter<T> {
    private static final String TAG = "HealthReporter";

    @Override
    public void report(T info) {
        AppLogger.warn("doraemon", TAG, String.valueOf(info));
    }
}
