package com.alibaba.doraemon.health.open.reporter;

/**
 * Receives what a health monitor observed (a crash, a freeze, ...) and sends it where it belongs.
 *
 * @param <T> the kind of information the monitor collects
 */
public interface IMonitorReporter<T> {
    void report(T info);
}
