/*
 * Keeps one RawConfig for the RawConfigHolder interface on top of BaseConfig, in a public field
 * that getRawConfig reads and setRawConfig writes. Both accessors first route the call to the
 * ISurgeon in $surgeonFlag when InstrumentAPI supports their key. No null check is made, so
 * getRawConfig returns null until a config is set.
 */
package unnamed;

import com.alibaba.dingtalk.dingtalkframework.api.config.RawConfig;
import com.alibaba.dingtalk.dingtalkframework.impl.config.RawConfigHolder;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

public class RawConfigHolderImpl2 extends BaseConfig implements RawConfigHolder {
    private static transient ISurgeon $surgeonFlag;
    public RawConfig rawConfig;

    @Override // com.alibaba.dingtalk.dingtalkframework.impl.config.RawConfigHolder
    public RawConfig getRawConfig() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2004911658")) {
            return (RawConfig) surgeon.surgeon$dispatch("2004911658", new Object[]{this});
        }
        return this.rawConfig;
    }

    @Override // com.alibaba.dingtalk.dingtalkframework.impl.config.RawConfigHolder
    public void setRawConfig(RawConfig rawConfig) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1998768730")) {
            surgeon.surgeon$dispatch("1998768730", new Object[]{this, rawConfig});
            return;
        }
        this.rawConfig = rawConfig;
    }
}
