/*
 * Stores a single RawConfig so the config framework can reach it through the RawConfigHolder
 * interface. The getter and setter only read and replace the field, and each first offers the call
 * to the instrumentation hook.
 */
package unnamed;

import com.alibaba.dingtalk.dingtalkframework.api.config.RawConfig;
import com.alibaba.dingtalk.dingtalkframework.impl.config.RawConfigHolder;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

public class RawConfigOwner extends ConfigBase2 implements RawConfigHolder {
    private static transient ISurgeon $surgeonFlag;

    /**
     * Null until setRawConfig runs; the setter stores whatever it gets, including null.
     */
    public RawConfig rawConfig;

    @Override
    public RawConfig getRawConfig() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-898306007")) {
            return (RawConfig) surgeon.surgeon$dispatch("-898306007", new Object[] {this});
        }
        return rawConfig;
    }

    @Override
    public void setRawConfig(RawConfig config) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-2101632965")) {
            surgeon.surgeon$dispatch("-2101632965", new Object[] {this, config});
            return;
        }
        this.rawConfig = config;
    }
}
