/*
 * Holds a RawConfig so this config model can serve as a RawConfigHolder; both accessors give the
 * static $surgeonFlag hook first chance to handle the call before touching the field.
 */
package unnamed;

import com.alibaba.dingtalk.dingtalkframework.api.config.RawConfig;
import com.alibaba.dingtalk.dingtalkframework.impl.config.RawConfigHolder;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

public class RawConfigWidget extends BaseConfigModel implements RawConfigHolder {
    private static transient ISurgeon $surgeonFlag;

    public RawConfig rawConfig;

    @Override
    public RawConfig getRawConfig() {
        if (InstrumentAPI.support($surgeonFlag, "1096084608")) {
            return (RawConfig) $surgeonFlag.surgeon$dispatch("1096084608", new Object[]{this});
        }

        return rawConfig;
    }

    @Override
    public void setRawConfig(RawConfig rawConfig) {
        // A handled dispatch skips the assignment, so rawConfig keeps its previous value.
        if (InstrumentAPI.support($surgeonFlag, "-405066044")) {
            $surgeonFlag.surgeon$dispatch("-405066044", new Object[]{this, rawConfig});
            return;
        }

        this.rawConfig = rawConfig;
    }
}
