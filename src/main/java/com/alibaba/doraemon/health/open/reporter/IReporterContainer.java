package com.alibaba.doraemon.health.open.reporter;

import java.util.List;

/**
 * The reporters of one health monitor: the built-in one, and those that plug-ins contribute
 * through the container's config.
 *
 * @param <T> the kind of information the monitor collects
 */
public interface IReporterContainer<T> {
    IMonitorReporter<T> getDefaultReporter();

    List<IMonitorReporter<T>> getPluginReporter();
}
