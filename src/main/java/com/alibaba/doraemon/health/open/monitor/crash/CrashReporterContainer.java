/*
 * Supplies crash-report reporters through a container that holds a RawConfig, taken from
 * PluginManager at construction and replaceable through setRawConfig. getDefaultReporter builds a
 * fresh DefaultReporter for CrashInfo on each call. getPluginReporter resolves the pluginReporter
 * slot list from whatever config is current at the time of the call. Each method first offers the
 * call to the instrumentation dispatcher and returns early when InstrumentAPI reports support for
 * its id.
 */
package com.alibaba.doraemon.health.open.monitor.crash;

import com.alibaba.dingtalk.dingtalkframework.api.config.RawConfig;
import com.alibaba.dingtalk.dingtalkframework.api.plugin.RegisterContainer;
import com.alibaba.dingtalk.dingtalkframework.api.slot.Slot;
import com.alibaba.dingtalk.dingtalkframework.api.slot.SlotDefaultValue;
import com.alibaba.dingtalk.dingtalkframework.impl.config.RawConfigHolder;
import com.alibaba.doraemon.health.open.reporter.DefaultReporter;
import com.alibaba.doraemon.health.open.reporter.IMonitorReporter;
import com.alibaba.doraemon.health.open.reporter.IReporterContainer;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.util.List;

import unnamed.PluginManager;
import unnamed.PluginRegistry;

/**
 * Reporter container registered as crash_reporter_container. Its raw config is looked up in
 * PluginManager under that same name.
 */
@RegisterContainer("crash_reporter_container")
public class CrashReporterContainer implements IReporterContainer, RawConfigHolder {
    private static transient ISurgeon $surgeonFlag;
    /**
     * Read on every getPluginReporter call, so a later setRawConfig changes what the following
     * lookups resolve.
     */
    private RawConfig mRawConfig = null;

    public CrashReporterContainer() {
        // With no PluginManager instance the config stays null until setRawConfig provides one.
        mRawConfig = (PluginManager.getInstance() == null? null : PluginManager.getInstance().getRawConfig("crash_reporter_container"));
    }

    @Override
    public IMonitorReporter<CrashInfo> getDefaultReporter() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "165889376")) {
            return (IMonitorReporter<CrashInfo>) surgeon.surgeon$dispatch("165889376", new Object[]{this});
        }
        return new DefaultReporter<CrashInfo>();
    }

    @Override
    @Slot(description = "", value = "pluginReporter", defaultValue = SlotDefaultValue.EMPTY)
    public List getPluginReporter() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1416775849")) {
            return (List) surgeon.surgeon$dispatch("-1416775849", new Object[]{this});
        }
        // The slot name passed here matches the @Slot value, and IMonitorReporter.class sets the
        // element type of the resolved list.
        return PluginRegistry.resolveSlotList(mRawConfig, "pluginReporter", this, "", IMonitorReporter.class);
    }

    @Override
    public RawConfig getRawConfig() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1070669276")) {
            return (RawConfig) surgeon.surgeon$dispatch("1070669276", new Object[]{this});
        }
        return mRawConfig;
    }

    @Override
    public void setRawConfig(RawConfig rawConfig) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1192941336")) {
            surgeon.surgeon$dispatch("-1192941336", new Object[]{this, rawConfig});
            return;
        }
        // Stored without checks, so passing null clears the config for later lookups.
        mRawConfig = rawConfig;
    }
}
