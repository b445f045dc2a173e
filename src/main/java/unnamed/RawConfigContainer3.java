/*
 * Holds a RawConfig for the framework's RawConfigHolder contract. The getter and setter read and
 * write the public field directly, unless the static ISurgeon flag claims the call. The field can
 * also be set without going through the setter.
 */
package unnamed;

import com.alibaba.dingtalk.dingtalkframework.api.config.RawConfig;
import com.alibaba.dingtalk.dingtalkframework.impl.config.RawConfigHolder;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

public class RawConfigContainer3 extends ConfigBase implements RawConfigHolder {
    private static transient ISurgeon $surgeonFlag;

    public RawConfig rawConfig;

    @Override
    public RawConfig getRawConfig() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "402833826")) {
            return (RawConfig) surgeon.surgeon$dispatch("402833826", new Object[]{this});
        }
        return rawConfig;
    }

    @Override
    public void setRawConfig(RawConfig rawConfig) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-421003806")) {
            surgeon.surgeon$dispatch("-421003806", new Object[]{this, rawConfig});
            return;
        }
        this.rawConfig = rawConfig;
    }

}
