/*
 * Lets a BaseConfigModel carry a RawConfig so it satisfies RawConfigHolder. setRawConfig stores
 * the value in the rawConfig field and getRawConfig returns it, and each accessor first offers the
 * call to the instrumentation hook.
 */
package unnamed;

import com.alibaba.dingtalk.dingtalkframework.api.config.RawConfig;
import com.alibaba.dingtalk.dingtalkframework.impl.config.RawConfigHolder;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

public class RawConfigContainer2 extends BaseConfigModel implements RawConfigHolder {

    /**
     * Public, so it can also be read or replaced directly, bypassing the accessors.
     */
    public RawConfig rawConfig;
    private static transient ISurgeon $surgeonFlag;

    @Override
    public RawConfig getRawConfig() {
        ISurgeon incrementalChange = $surgeonFlag;
        return InstrumentAPI.support(incrementalChange, "-1553464818") ? (RawConfig) incrementalChange.surgeon$dispatch("-1553464818", new Object[]{this}) : this.rawConfig;
    }

    @Override
    public void setRawConfig(RawConfig rawConfig2) {
        ISurgeon incrementalChange = $surgeonFlag;
        if (InstrumentAPI.support(incrementalChange, "-936719626")) {
            incrementalChange.surgeon$dispatch("-936719626", new Object[]{this, rawConfig2});
            return;
        }
        this.rawConfig = rawConfig2;
    }
}
