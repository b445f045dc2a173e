package unnamed;

import com.alibaba.dingtalk.dingtalkframework.api.config.RawConfig;
import com.alibaba.dingtalk.dingtalkframework.impl.config.RawConfigHolder;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

/**
 * Holds a single RawConfig for the RawConfigHolder interface: setRawConfig overwrites it and
 * getRawConfig returns it. The value is null until first set, and each call goes to the
 * $surgeonFlag hook when that hook handles its id.
 */
public class RawConfigContainer4 extends ConfigHolderBase implements RawConfigHolder {
    private static transient ISurgeon $surgeonFlag;
    public RawConfig rawConfig;

    @Override
    public RawConfig getRawConfig() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1582132752")) {
            return (RawConfig) surgeon.surgeon$dispatch("-1582132752", new Object[]{this});
        }
        // The stored reference is returned as is, so the same instance given to setRawConfig comes
        // back.
        return rawConfig;
    }

    @Override
    public void setRawConfig(RawConfig rawConfig) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1825425580")) {
            surgeon.surgeon$dispatch("-1825425580", new Object[]{this, rawConfig});
            return;
        }
        this.rawConfig = rawConfig;
    }
}
